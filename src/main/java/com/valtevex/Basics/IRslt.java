package com.valtevex.Basics;

import java.util.ArrayList;

/**
 * Interface on result classes.
 * <p>Each result class implementing this interface
 * supports the objects status as well as more information
 * that helps users to understand the meaning of 
 * method invocations.
 * <p>Result information can be:
 * <br> - initial information, e.g. the plain input parameters with checks.
 * <br> - additional informatio, e.g. the plain msg in case of an IOException
 * <br> - final informatio, e.g. a final message when a process finishes normal
 * <br> - failed informatio, a fail message when an IF statement or method call fails
 * <p>A class using results can anytime (re)initialize its status by using
 * one of the following methods:
 * <br> - {@link #setOK()}
 * <br> - {@link #setInError(String)}
 * <br> - {@link #setRsltByExcp(Exception)}
 * 
 *
 */
public interface IRslt
{

  /**
   * Add a fail information to the result which can be read by the user.
   * <p>The following message will be added:
   * <br> <tt>p_Class.p_Fnct()p_p1Inf failed. p_p2Inf</tt>
   * 
   * @param p_Class Class of the method that failed.
   * @param p_Fnct Name of the method that failed.
   * @param p_p1Inf toString representation of the parameter1 of the 
   *                method that failed.  
   * @param p_p2Inf toString representation of the parameter2 of the 
   *                method that failed.
   */
  public abstract void addRsltAddFailInfo(String p_Class, String p_Fnct, String p_p1Inf, String p_p2Inf);


  /**
   * Add an information to the result which can be read by the user.
   * 
   * @param p_AddInfo an Object that the result will be added to its
   *                  list of additional information messages.
   */
  public abstract void addRsltAddInfo(String p_AddInfo);


  /**
   * Add a result to this result, just as additional information.
   * <br>All parts of <b>p_Res</b> will be added to the initial, the
   * addition and the final info section of the result.
   * 
   * @param p_aRes Result object to be added to the current result.
   */
  public abstract void addRsltAddInfo(IRslt p_aRes);

  
  /**
   * Add a final message to the result.
   * <br> If the final message is not used e.g. by a user interface following
   * this control this method can be called with the parameter p_FinalInfo == null;
   * the final message will then not be added.
   * 
   * @param p_FinalInfo an Object that the result will be added to its
   *                    final information messages.
   */
  public abstract void addRsltFinalInfo(String p_FinalInfo);


  /**
   * Add an initial information to the result which can be read by the user.
   * 
   * @param p_AddInfo an Object that the result will be added to its
   *                  initial information messages.
   */
  public abstract void addRsltInitialInfo(String p_AddInfo);


  /**
   * Retrieve the stored result.
   * 
   * @return a copy of this result object.
   */
  public abstract IRslt getRslt();


  /**
   * Get the final result message.
   * 
   * @return the final result message or an empty string.
   */
  public abstract String getRsltFinalMsg();


  /**
   * Get the first result info message.
   * 
   * @return the first result info message or an empty string.
   */
  public abstract String getRsltInitialMsg();


  /**
   * Get the last line of the additional result information.
   * 
   * @return the last additional information message or an empty string.
   */
  public abstract String getRsltLastMsg();


  /**
   * Get the value of the result status.
   * @return value of the status.
   */
  public abstract int getRsltStatVal();


  /**
   * Get the label (text) of the result status.
   * @return label of the actual status.
   */
  public abstract String getRsltStatValLbl();


  /**
   * Clone the result of another result or use its status.
   * If the status of <b>p_Res</b> is not OK, its result information 
   * will be cloned to this result.
   * <p>'this' result will only be modified in case that <b>p_Res</b>
   * is not OK.
   * 
   * @param p_Res         Result that is checked in this object.
   * @return              OK status of this result.
   */
  public abstract boolean checkRslt(IRslt p_Res);

  /**
   * Clone the result of another result or use its status.
   * If the status of <b>p_Res</b> is not OK, its result information 
   * will be cloned to this result.
   * <p>'this' result will only be modified in case that <b>p_Res</b>
   * is not OK.
   * 
   * @param p_Res         Result that is checked in this object.
   * @param p_EmptyIsOK   indicator wether an empty value is considered to be OK.
   * @return              OK status of this result.
   */
  public abstract boolean checkRslt(IRslt p_Res, boolean p_EmptyIsOK);


  /**
   * Get the value of the additional result 
   * information (might be empty).
   * 
   * @return the additional information of the result.
   */
  public abstract ArrayList<String> getRsltAddInfo();


  /**
   * Get the final result information (might be empty).
   * 
   * @return the final information of the result.
   */
  public abstract ArrayList<String> getRsltFinalInfo();


  /**
   * Get the initial result information (might be empty).
   * 
   * @return the initial information of the result.
   */
  public abstract ArrayList<String> getRsltInitialInfo();


  /**
   * Check wether the current status equals the
   * input stat.
   * 
   * @return Indicator wether the current status
   *         has been set to the Status.
   */
  public abstract boolean isInStat(int p_Stat);


  /**
   * Check whether the current status is OK. 
   * 
   * @return The actual OK status.
   */
  public abstract boolean isOK();


  /**
   * Check whether the current status is OK. 
   * 
   * @param p_EmptyIsOK to force return an OK even if the checked date is empty.
   * @return The actual OK status.
   */
  public abstract boolean isOK( boolean p_EmptyIsOK );


  /**
   * Check whether the current status is not OK.
   * A shortcut for ! isOK
   * 
   * @return The not OK status.
   */
  public abstract boolean notOK();


  /**
   * Check whether the current result has not an OK status. 
   * A shortcut for ! isOK
   * 
   * @param p_EmptyIsOK to force return an OK even if the checked date is empty.
   * @return The not OK status.
   */
  public abstract boolean notOK( boolean p_EmptyIsOK );


  /**
   * Set the result to OK.
   * The current result message information will be removed.
   */
  public abstract void resetRslt();

  
  /**
   * Set the current status to 'Error' ({@link #isOK()}
   * will then be false); an error message can be added.
   * 
   * @param p_ErrMsg User provided Error message. 
   */
  public abstract void setInError(String p_ErrMsg);


  /**
   * Set the result status to OK.
   */
  public abstract void setOK();


  /**
   * Set the current status by copying an exception's information.
   * 
   * @param p_Excp        the exception.
   */
  public abstract void setRsltByExcp(Exception p_Excp);


  /**
   * Set the result status.
   * <br> -	<b>RsltStatVal.OK</b> Successfully processed.
   * <br> -	<b>RsltStatVal.ERROR</b> Error occured.
   * <br> -	<b>RsltStatVal.RUNNING</b> Running.
   * <br> -	<b>RsltStatVal.INIT</b> not yet executed/evaluated.
   * <br> -	<b>RsltStatVal.EMPTY</b> Result is empty.
   * 
   * @param p_aResStat Status to be set to this Result.
   */
  public abstract void setRsltStat(int p_aResStat);


  /**
   * Set the result's status and add an additional information to the class.
   * 
   * @param p_aResStat value of the result status.
   * @param p_ErrMsg   an Object that the result will be added to its
   *                   list of additional information messages.
   */
  public abstract void setRsltStat(int p_aResStat, String p_ErrMsg);


  /**
   * Set the result's status and add an additional information to the class
   * by cloning the status and the information of another result.
   * 
   * @param p_aRes     Result object.
   */
  public abstract void setRsltStat(IRslt p_aRes);


  /**
   * Set the result's status and add an additional information to the class
   * by cloning the status and the information of another result.
   * 
   * @param p_aRes     Result object.
   * @param p_AddInfo  an Object that the result will be added to its
   *                   list of additional information messages.
   */
  public abstract void setRsltStat(IRslt p_aRes, String p_AddInfo);

}
