package com.valtevex.Basics;

import java.io.IOException;
import java.util.ArrayList;

/**
 * A Result class.
 * <p>This class provides an easy way to pass results of methods from one method to
 * another.
 * <p>At first a Rslt object is created, its default status is set to 3.
 * OK means its status value is 0 which can be checked by calling {@link #isOK()}
 * For all other status values {@link #isOK()} returns false.
 * More details about status values please see {@link RsltStatVal}.
 * 
 */
public class Rslt implements IRslt
{

  /**
   * Informational text representation of the results; the
   * string contains informations about class and methods
   * that are related to the result.<br>
   * The first entry of this list describes the class of the result.
   */
  protected ArrayList<String>         m_ResInfo      = null;
  /**
   * These lists and m_ResInfo stay null until first written. The getters create them on demand, so
   * code inside this class must check them for null.
   */
  protected ArrayList<String>         m_ResInitInfo  = null;
  protected ArrayList<String>         m_ResFinalInfo = null;

  /**
   * Status value of the result, see RsltStatVal class
   */
  protected int                       m_ResStat;

  /**
   * Name of the class this result reports about.
   * <br> Not a static variable because sub-classes of
   * this class have the same fields and must be able to have different values.
   */
  protected String                    m_Self          = null;


  ////////////////////////////////////////////////////////////////////////////
  // constructors
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Default constructor: add information about the class that creates 
   * this Result (and all inherited classes).
   * 
   * Set the status to 3.
   */
  public Rslt()
  {setSelfReflect();
   // 3 is the default status. isOK() is true only for status 0.
   m_ResStat = RsltStatVal.notInit;}

  /**
   * Create a Rslt object and set
   * the Rslt status depending on <b>p_isOK</b>, the message will
   * be empty.
   * 
   * @param p_isOK Flag wether to set the status to OK.
   *               If false the status will be set for {@link #getRsltStatVal()}
   *               to the value 3; else it will be set to 0.
   */
  public Rslt( boolean p_isOK )
  {setSelfReflect();
   if ( p_isOK )
   {m_ResStat= RsltStatVal.isOK;}
   else
   {m_ResStat= RsltStatVal.notInit;}}

  /**
   * Constructor for any other class to use setRsltStat(aRes) to create 
   * this initial Result.
   * 
   * @param p_c class of another instance implementing IRslt
   */
  public Rslt( Class p_c)
  {setSelfReflect(p_c);
   // m_Self is taken from p_c instead of this class, so the info header names the class that
   // reports.
   m_ResStat = RsltStatVal.notInit; }

  /**
   * Clone the information of the result object.
   * The information added to the input result is added to the resulting
   * objects data.
   * 
   * @param p_aRes the result object that hold the information to be 
   *               cloned to this result.
   */
  public Rslt( IRslt p_aRes )
  {setSelfReflect( p_aRes.getClass());
   // Copies the status and appends the initial, additional and final info of p_aRes. m_Self names
   // the class of p_aRes.
   setRsltStat( p_aRes);}

  /**
   * Clone the information of the result object.
   * The information added to the input result is added to the resulting
   * objects data.
   * 
   * @param p_aRes the result object that hold the information to be 
   *               cloned to this result.
   */
  public Rslt( Rslt p_aRes )
  {setSelfReflect( p_aRes.getClass());
   // Overload resolution picks this constructor for Rslt arguments. It behaves like the IRslt
   // version.
   setRsltStat( p_aRes);}


  ////////////////////////////////////////////////////////////////////////////
  // Misc.methods
  ////////////////////////////////////////////////////////////////////////////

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
  public void addRsltAddFailInfo( String p_Class, String p_Fnct, String p_p1Inf, String p_p2Inf )
  {addRsltAddInfo( p_Class
                     +"."+p_Fnct+"()" + p_p1Inf
                     + " failed. " + p_p2Inf );}

  /**
   * Add all elements of a List to the result as additional information.
   * See {@link #addRsltAddInfo(String)}.
   * 
   * @param p_Lst an ArrayList from which the result will be added to its
   *                  list of additional information messages.
   */
  protected void addRsltAddInfo( ArrayList<String> p_Lst )
  {if ( p_Lst != null && p_Lst.size() > 0)
   {boolean isNew = createIfNewResInfo();
    // On first use the list starts with a "Class: <m_Self>" header and a "---" separator before
    // the copied entries. Those inner calls find the list already created, so no second header is
    // added.
    if ( isNew )
    {addRsltAddInfo("Class: "+m_Self);
     addRsltAddInfo("---");}
    m_ResInfo.addAll( p_Lst );}}

  /**
   * Add all elements of the given list to the result.
   * See {@link #addRsltFinalInfo(String)}.
   * 
   * @param p_Lst an ArrayList from which the result will be added to its
   *                  list of final information messages.
   */
  protected void addRsltFinalInfo( ArrayList<String> p_Lst )
  {if ( p_Lst != null && p_Lst.size() > 0)
   {if (m_ResFinalInfo == null)
    {m_ResFinalInfo = new ArrayList<String>();}
    m_ResFinalInfo.addAll( p_Lst );}}

  /**
   * Add all elements of a List to the result.
   * See {@link #addRsltInitialInfo(String)}.
   * 
   * @param p_Lst an ArrayList from which the result will be added to its
   *                  list of initial information messages.
   */
  protected void addRsltInitialInfo( ArrayList<String> p_Lst )
  {if ( p_Lst != null && p_Lst.size() > 0)
   {if (m_ResInitInfo == null)
    {m_ResInitInfo = new ArrayList<String>();}
    m_ResInitInfo.addAll( p_Lst );}}

  /**
   * Add a result to this result, just as additional information.
   * <br>All parts of <b>p_Res</b> will be added to the initial, the
   * addition and the final info section of the result.
   * 
   * @param p_aRes Result object to be added to the current result.
   */
  public void addRsltAddInfo(IRslt p_aRes)
  {ArrayList<String> lst = p_aRes.getRsltInitialInfo();
   addRsltInitialInfo( lst);
   lst = p_aRes.getRsltAddInfo();
   addRsltAddInfo( lst);
   lst = p_aRes.getRsltFinalInfo();
   addRsltFinalInfo( lst);}

  /**
   * Add an information to the result which can be read by the user.
   * <p>The first information added also becomes the initial information
   * if there is none yet.
   * 
   * @param p_AddInfo an Object that the result will be added to its
   *                  list of additional information messages.
   */
  public void addRsltAddInfo( String p_AddInfo )
  {if ( p_AddInfo != null && p_AddInfo.length() > 0 )
   {boolean isNew = createIfNewResInfo();
    // Only the first message creates the list. It is preceded by "Class: <m_Self>" and, if no
    // initial info exists yet, also becomes the initial info. addRsltInitialInfo calls back into
    // this method, which then adds the message once, with no second header.
    if ( isNew )
    {m_ResInfo.add( "Class: "+m_Self);
     if ( m_ResInitInfo == null )
     {addRsltInitialInfo( p_AddInfo ); return;}}
    m_ResInfo.add( p_AddInfo );}}

  /**
   * Add a final message to the result.<br>
   * The added information will also be added as additional information.
   * <br> If the final message is not used e.g. by a user interface following
   * this control this method can be called with the parameter p_FinalInfo == null;
   * the final message will then not be added.
   * 
   * @param p_FinalInfo an Object that the result will be added to its
   *                    final information messages.
   */
  public void addRsltFinalInfo( String p_FinalInfo )
  {if ( p_FinalInfo != null && p_FinalInfo.length() > 0 )
   {if (m_ResFinalInfo == null)
    {m_ResFinalInfo = new ArrayList<String>();}
    // Also recorded as additional info, so getRsltFinalMsg finds it through either list.
    m_ResFinalInfo.add( p_FinalInfo );
    addRsltAddInfo( p_FinalInfo );}}

  /**
   * Add a line of documentation to the initial information of the result.
   * The added information will also be added as additional information.
   * 
   * @param p_AddInfo an Object that the result will be added to its
   *                  initial information messages.
   */
  public void addRsltInitialInfo( String p_AddInfo )
  {if ( p_AddInfo != null && p_AddInfo.length() > 0 )
   {if (m_ResInitInfo == null)
    {m_ResInitInfo = new ArrayList<String>();}
    m_ResInitInfo.add( p_AddInfo );
    // Mirrored into the additional info list as well.
    addRsltAddInfo( p_AddInfo);}}

  /**
   * Clone the result of another result or use its status.
   * If the status of <b>p_Res</b> is not OK, its result information 
   * will be cloned to this result.
   * 
   * <p><b>'this' result will only be modified in case that <b>p_Res</b>
   * is not OK.</b>
   * 
   * @param p_Res Result that is checked in this object.
   * 
   * @return      OK status of this result.
   */
  public boolean checkRslt(IRslt p_Res)
  {if (p_Res.notOK()) 
   {setRsltStat(p_Res);}
   // Returns the status of this result, not of p_Res. An error already set here remains even when
   // p_Res is OK.
  return this.isOK();}

  /**
   * Clone the result of another result or use its status.
   * If the status of <b>p_Res</b> is not OK, its result information 
   * will be cloned to this result.
   * <br><b>'this' result will only be modified in case that <b>p_Res</b>
   * is not OK.</b>
   * 
   * @param p_Res Result that is checked in this object.
   * @param  p_EmptyIsOK   indicator wether an empty value is considered to be OK.
   * @return OK status of this result.
   */
  public boolean checkRslt(IRslt p_Res, boolean p_EmptyIsOK)
  {boolean isOK;
   if (p_Res.notOK(p_EmptyIsOK)) 
   {setRsltStat(p_Res);}
   // With p_EmptyIsOK, an EMPTY (5) p_Res is not copied, and an EMPTY status here counts as OK.
   isOK = this.isOK(p_EmptyIsOK);
  return isOK;}

  /**
   * Clone the result of another result or use its status.
   * If the status of <b>p_Res</b> is not OK, its result information 
   * will be cloned to this result.
   * <br> No additional information here.
   * <br> The result of destination result is not changed
   * 
   * @param p_Res Result that is checked in this object.
   * @return      OK status of this result.
   */
  public boolean checkRslt(Rslt p_Res)
  {if (p_Res.notOK()) 
   {setRsltStat(p_Res);}
  return this.isOK();}

  /**
   * Clone the result of another result or use its status.
   * If the status of <b>p_Res</b> is not OK, its result information 
   * will be cloned to this result.
   * <br> No additional information here.
   * <br> The result of destination result is not changed
   * 
   * @param p_Res Result that is checked in this object.
   * @param  p_EmptyIsOK   indicator wether an empty value of <b>p_Res</b> is considered to be OK.
   * @return OK status of this result.
   */
  public boolean checkRslt(Rslt p_Res, boolean p_EmptyIsOK)
  {if (p_Res.notOK(p_EmptyIsOK)) 
   {setRsltStat(p_Res);}
   // Unlike the IRslt overload, this uses isOK() without p_EmptyIsOK, so an EMPTY status here
   // returns false even when p_EmptyIsOK is true.
  return this.isOK();}


  /**
   * Create the empty information List of the result if it is not already done.
   * 
   * @return indicates wether this method created the new list.
   */
  protected boolean createIfNewResInfo()
  {boolean isNew = false;
   if ( m_ResInfo == null )
   {m_ResInfo = new ArrayList<String>();
   isNew = true;}
  return isNew;}

  /**
   * Retrieve the stored result.
   * <p><b>Override this method when the inherited class contains additional
   * data (fields) that shall be returned as well.</b>
   * 
   * @return This result copy.
   */
  public IRslt getRslt()
  {Rslt aRes = new Rslt();
   // The copy is a plain Rslt, so subclass fields are not carried over. Its info lists are new
   // lists filled with the entries of this result, and its header names Rslt.
   aRes.setRsltStat( this );
  return aRes; }

  /**
   * Get the value of the additional result information.
   * If no previous information exists information about
   * this result object will be added; an empty ArrayList will not be returned.
   * <p>You can add results from other classes by using 
   * {@link #addRsltAddInfo(IRslt)} anytime.
   * 
   * @return the additional information of the result.
   */
  public ArrayList<String> getRsltAddInfo()
  {boolean isNew = createIfNewResInfo();
   // Reading has a side effect: a result without info gains the "Class: <m_Self>" and "---"
   // header, so the returned list is never empty. The live list is returned, and changes to it
   // change this result.
   if ( isNew )
   {addRsltAddInfo("Class: "+m_Self);
    addRsltAddInfo("---");}
  return m_ResInfo; }

  /**
   * Get the final result information.
   * 
   * @return the final information of the result.
   */
  public ArrayList<String> getRsltFinalInfo()
  {if ( m_ResFinalInfo == null )
   {m_ResFinalInfo = new ArrayList<String>();}
  // Returns the live list, created empty on the first call.
  return m_ResFinalInfo; }

  /**
   * Get the initial result information.
   * 
   * @return the list with the initial result information.
   */
  public ArrayList<String> getRsltInitialInfo()
  {if ( m_ResInitInfo == null )
   {m_ResInitInfo = new ArrayList<String>();}
  return m_ResInitInfo; }


  /**
   * Get the first result info message.
   * @return the first result info message or an empty string.
   */
  public String getRsltInitialMsg()
  {String msg = "";
   if (m_ResInitInfo != null)
   {int x = m_ResInitInfo.size();
    // A null list and an empty list both yield "".
    if (x > 0)
    {msg = m_ResInitInfo.get( 0 );}}
  return msg;}


  /**
   * Get the final result message; the last additional
   * information if there is no final information.
   * @return the final result message or an empty string.
   */
  public String getRsltFinalMsg()
  {String  lastMsg = "";
   boolean notFound = true;
   if (m_ResFinalInfo != null)
   {int x = m_ResFinalInfo.size()-1;
    if (x > -1)
    {lastMsg = m_ResFinalInfo.get( x );
     notFound = false;}}
   // Falls back to the last additional-info entry. This may be the "---" separator or, after
   // setRsltByExcp, a stack-trace line.
   if ( notFound && m_ResInfo != null)
   {int x = m_ResInfo.size()-1;
   if (x > -1)
   {lastMsg = m_ResInfo.get( x );}}
  return lastMsg;}



  /**
   * Get the last line of the additional result information.
   * @return the last additional information message or an empty string.
   */
  public String getRsltLastMsg()
  {String msg = "";
   if (m_ResInfo != null)
   {int x = m_ResInfo.size()-1;
    if (x > -1)
    {msg = m_ResInfo.get( x );}}
  return msg;}


  /**
   * Get the value of the result status.
   * @return value of the status.
   */
  public int getRsltStatVal()
  {return m_ResStat;}

  /**
   * Get the label (text) of the result status.
   * @return label of the actual status.
   */
  public String getRsltStatValLbl()
  {return RsltStatVal.label[m_ResStat];}


  /**
   * Initialize the class.
   * Does nothing.
   */
  protected void init()
  {}

  /**
   * Check wether the current status equals the
   * input stat.
   * 
   * @return Indicator wether the current status
   *         has been set to the Status.
   */
  public boolean isInStat(int p_Stat)
  {boolean isStat = false;
   if ( m_ResStat == p_Stat )
   {isStat = true;}
  return isStat;}


  /**
   * Check whether the current status is OK. 
   * @return The actual OK status.
   */
  public boolean isOK()
  {boolean isOK=true;
   if ( m_ResStat != RsltStatVal.isOK)
   {isOK=false;}
  return isOK;}


  /**
   * Check whether the current status is OK. 
   * @param p_EmptyIsOK to force return an OK even if the checked date is empty.
   * @return The actual OK status.
   */
  public boolean isOK(boolean p_EmptyIsOK)
  {boolean isOK;
   // 5 is the EMPTY status and the only one p_EmptyIsOK affects. Every other status falls through
   // to isOK().
   if (m_ResStat == RsltStatVal.isEmpty && p_EmptyIsOK)
   {isOK=true;}
   else
   {isOK = isOK();}
  return isOK;}


  /**
   * Check whether the current result is not OK.
   * A shortcut for ! this.isOK()
   * @return The not OK status.
   */
  public boolean notOK()
  {return !isOK();}

  /**
   * Check whether the current result no OK status. 
   * A shortcut for ! this.isOK()
   * @param  p_EmptyIsOK to force return an OK even if the checked date is empty.
   * @return The not OK status.
   */
  public boolean notOK(boolean p_EmptyIsOK)
  {return !isOK(p_EmptyIsOK);}

  /**
   * Clear the result's additional information and set the status to 'OK'.
   */
  public void resetRslt()
  {if ( this.m_ResInfo != null )
   {this.m_ResInfo.clear();}
   // Only m_ResInfo is cleared, and it stays non-null. Initial and final info remain, so
   // getRsltInitialMsg and getRsltFinalMsg can still return earlier messages, and later additions
   // get no new "Class:" header.
   setOK();}

  /**
   * Set the status of this result to OK.
   */
  public void setOK()
  {m_ResStat=RsltStatVal.isOK;}

  /**
   * Manually set the current status to 'Error'.
   * 
   * @param p_ErrMsg the message added to the additional information of this result.
   */
  public void setInError(String p_ErrMsg)
  {setRsltStat(RsltStatVal.inError, p_ErrMsg);}


  /**
   * Manually set the current status by copying an exception's information and adding the
   * message given on creation of the Exception to the current information message.
   * 
   * @param p_Excp the exception.
   */
  public void setRsltByExcp(Exception p_Excp)
  {setRsltByExcp( (Throwable)p_Excp);}


  /**
   * Manually set the current status to 'Error' by copying an exception's information
   * (message, cause and stack trace) to the current information messages.
   * 
   * @param p_Excp the exception.
   */
  public void setRsltByExcp(Throwable p_Excp)
  {m_ResStat = RsltStatVal.inError;
   // The error status 1 is set first. The details are then appended in this order: message,
   // toString, cause, then one line per stack frame.
   String msg = p_Excp.getMessage();
   if ( msg != null)
   {this.addRsltAddInfo( "Msg: '"+msg+"'");}
   this.addRsltAddInfo( "Excp: '"+p_Excp.toString()+"'");
   Throwable cause = p_Excp.getCause();
   if ( cause != null)
   {this.addRsltAddInfo( "Cause: '"+cause.toString()+"'");}
   StackTraceElement[] ste = p_Excp.getStackTrace();
   int x = ste.length;
   if ( x > 0 )
   {this.addRsltAddInfo( "Stack Trace:");}
   for (int i=0; i<x; i++ )
   {this.addRsltAddInfo( "  "+ste[i].toString() );}}


  /**
   * Manually set the current status by copying an IOException's information and adding the
   * message given on creation of the IOException to the current information message.
   * 
   * @param p_Excp the IO exception.
   */
  public void setRsltByExcp(IOException p_Excp)
  {setRsltByExcp( (Throwable)p_Excp);}


  /**
   * Set the result status.
   * <br> -	<b>RsltStatVal.OK</b> Successfully processed.
   * <br> -	<b>RsltStatVal.ERROR</b> Error occured.
   * <br> -	<b>RsltStatVal.RUNNING</b> Running.
   * <br> -	<b>RsltStatVal.INIT</b> not yet executed/evaluated.
   * <br> -	<b>RsltStatVal.EMPTY</b> Result is empty.
   * <p>The information in Result <e>this</e> will not be changed.
   * 
   * @param p_Stat Status to be set to this Result, see {@link RsltStatVal}
   */
  public void setRsltStat(int p_Stat)
  {m_ResStat=p_Stat;}


  /**
   * Set the result's status and add an additional information to the class.
   * @param p_aResStat a status value, see {@link RsltStatVal}.
   * @param p_AddInfo an information String, usally describing in brief
   *                   why the result status changed.
   */
  public void setRsltStat(int p_aResStat, String p_AddInfo)
  {m_ResStat = p_aResStat;
   // A null or empty p_AddInfo changes only the status.
   this.addRsltAddInfo( p_AddInfo);}


  /**
   * Set the result's status based on an input result.
   * The status of <b>p_aRes</b> is copied and its information
   * is added to the information of this result.
   * 
   * @param p_aRes Result to be cloned in <e>this</e> result.
   */
  public void setRsltStat(IRslt p_aRes)
  {m_ResStat = p_aRes.getRsltStatVal();
   // The status is replaced but info is appended, so repeated calls accumulate the messages of
   // every source.
   this.addRsltAddInfo( p_aRes);}


  /**
   * Set the result's status based on an input result
   * and add a message to the additional information.
   * 
   * @param p_aRes Result to be cloned in <e>this</e> result.
   * @param p_ErrMsg the message added after the information of p_aRes.
   */
  public void setRsltStat(IRslt p_aRes, String p_ErrMsg)
  {setRsltStat( p_aRes);
   // p_ErrMsg is appended after the info copied from p_aRes.
   this.addRsltAddInfo( p_ErrMsg);}
  
  
  /**
   * Set the reflection information of this class's created instances.
   */
  public void setSelfReflect()
  {setSelfReflect(this.getClass());}

  /**
   * Set the reflection information of this class's created instances.
   * <p>This method is to allow creating this result object
   * by another method.
   * 
   * @param p_c the class of another instance implementing IRslt
   */
  protected void setSelfReflect( Class p_c )
  {m_Self       = p_c.getName(); }


}
