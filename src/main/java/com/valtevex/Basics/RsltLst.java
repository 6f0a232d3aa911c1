package com.valtevex.Basics;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A list of a typed objects with result support.
 * <p>
 * RsltLst<E> implements IRslt by
 * delegating all interface methods as well as
 * all inherited methods that are not
 * implemented in ArrayList to an instance of
 * class Rslt.
 * <p>The reason for not implementing the interface
 * by extending class Rslt is the fact that we need
 * the typed list; no danbgling reference from a result
 * to a not matching list.
 * <p>The initial result of a RsltLst<E> is EMPTY,
 * a result resulting from adding values sets
 * automatically itself OK.
 * 
 *
 * @param <E> Type of the base class of the list.
 * 
 */
public class RsltLst<E> extends ArrayList<E> implements IRslt
{

  /**
   * Serialization version number.
   */
  static final long serialVersionUID = 61940002;


  /**
   * the Result object for result information.
   * <p>All methods to get and set result information will be delegated to
   * the methods in Rslt.
   */
  protected  Rslt   m_Result;



  ////////////////////////////////////////////////////////////////////////////
  // constructor
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Default Constructor.
   */
  public RsltLst()
  {super();
   // Starts EMPTY (5). Only addVal, addRange and the collection constructor set OK. Inherited
   // ArrayList methods such as add, addAll, remove or clear leave the status unchanged, and equals
   // compares elements only.
   init();}


  /**
   * Constructs a list containing the elements of the specified
   * collection in the order returned by the collection's iterator.
   * The resulting status will be OK.
   * 
   * @param p_Coll the base collection that the list will be initialized with
   */
  public RsltLst(Collection<E> p_Coll)
  {super(p_Coll);
   init();
   // Status is OK even when p_Coll is empty.
   setOK();}
  


  /**
   * Constructor setting the initial capacity of the list;
   * resulting status will be EMPTY.
   * 
   * @param p_Size the initial capacity of the list and the
   *                number of possible slots befotre it must be increased.
   */
  public RsltLst(int p_Size)
  {super(p_Size);
   // p_Size sets capacity only. The size is 0 and the status EMPTY.
   init();}

  

  ////////////////////////////////////////////////////////////////////////////
  // Misc.methods
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Append all elements of the specified collection to the end of this list.
   * 
   * @param p_Col the elements that will be added to the list
   */
  public void addRange( Collection<E> p_Col)
  {super.addAll( p_Col );
   // Sets OK even when p_Col adds nothing.
   setOK();}


  /**
   * Method to implement the standard interface.
   * 
   * @see com.valtevex.Basics.IRslt#addRsltAddFailInfo(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
   */
  public void addRsltAddFailInfo( final String p_Class, final String p_Fnct, final String p_p1Inf, final String p_p2Inf)
  {addRsltAddInfo( p_Class
          +"."+p_Fnct+"()" + p_p1Inf
          + " failed. " + p_p2Inf );}

  /**
   * Method to implement the standard interface.
   * 
   * @see com.valtevex.Basics.IRslt#addRsltAddInfo(IRslt p_Info)
   */
  public void addRsltAddInfo(IRslt p_Info)
  {m_Result.addRsltAddInfo(p_Info);}


  /**
   * Method to implement the standard interface.
   * 
   * @see com.valtevex.Basics.IRslt#addRsltAddInfo(String p_Info)
   */
  public void addRsltAddInfo(String p_Info)
  {m_Result.addRsltAddInfo(p_Info);}

  


  /**
   * Method to implement the standard interface.
   * 
   * @see com.valtevex.Basics.IRslt#addRsltInitialInfo(String p_Info)
   */
  public void addRsltInitialInfo(String p_Info)
  {m_Result.addRsltInitialInfo(p_Info);}

  


  /**
   * Method to implement the standard interface.
   * 
   * @see com.valtevex.Basics.IRslt#addRsltFinalInfo(String p_Info)
   */
  public void addRsltFinalInfo(String p_Info)
  {m_Result.addRsltFinalInfo(p_Info);}


  /**
   * Append the specified element to the end of this list.
   * 
   * @param p_val the element that will be added to the list
   */
  public void addVal( E p_val )
  {add( p_val );
   // Wraps the inherited add() because add() alone does not touch the status.
   setOK();}


  /**
   * Method for interface.
   */
  public boolean checkRslt(final IRslt p_Res)
  {if (p_Res.notOK()) 
   {setRsltStat( p_Res);}
   // The status comes from m_Result, so an error already set here survives an OK p_Res.
  return this.isOK();}


  /**
   * Method for interface.
   */
  public boolean checkRslt(final IRslt p_Res, boolean p_EmptyIsOK)
  {if (p_Res.notOK(p_EmptyIsOK)) 
   {setRsltStat(p_Res);}
  return this.isOK(p_EmptyIsOK);}


  /**
   * Method to implement the standard interface.
   * 
   * Returns a copy of the result; not this result object itself !!.
   * 
   * @see com.valtevex.Basics.IRslt#getRslt()
   */
  public IRslt getRslt()
  // Returns a plain Rslt copy of the delegate. The list elements are not part of it.
  {return m_Result.getRslt();}


  /**
   * Method to implement the standard interface.
   * 
   * @see com.valtevex.Basics.IRslt#getRsltAddInfo()
   */
  public ArrayList<String> getRsltAddInfo()
  {return m_Result.getRsltAddInfo();}


  /**
   * Method to implement the standard interface.
   * 
   * @see com.valtevex.Basics.IRslt#getRsltFinalInfo()
   */
  public ArrayList<String> getRsltFinalInfo()
  {return m_Result.getRsltFinalInfo();}


  /**
   * Method to implement the standard interface.
   * 
   * @see com.valtevex.Basics.IRslt#getRsltInitialInfo()
   */
  public ArrayList<String> getRsltInitialInfo()
  {return m_Result.getRsltInitialInfo();}


  /**
   * Method to implement the standard interface.
   * 
   * @see com.valtevex.Basics.IRslt#getRsltFinalMsg()
   */
  public String getRsltFinalMsg()
  {return m_Result.getRsltFinalMsg();}


  /**
   * Method to implement the standard interface.
   * 
   * @see com.valtevex.Basics.IRslt#getRsltInitialMsg()
   */
  public String getRsltInitialMsg()
  {return m_Result.getRsltInitialMsg();}


  /**
   * Method to implement the standard interface.
   * 
   * @see com.valtevex.Basics.IRslt#getRsltLastMsg()
   */
  public String getRsltLastMsg()
  {return m_Result.getRsltLastMsg();}


  /**
   * Method to implement the standard interface.
   * 
   * @see com.valtevex.Basics.IRslt#getRsltStatVal()
   */
  public int getRsltStatVal()
  {return m_Result.getRsltStatVal();}


  /**
   * Method to implement the standard interface.
   * 
   * @see com.valtevex.Basics.IRslt#getRsltStatValLbl()
   */
  public String getRsltStatValLbl()
  {return m_Result.getRsltStatValLbl();}


  /**
   * Create the Result object and
   * set its status to EMPTY.
   */
  protected void init()
  {m_Result = new Rslt();
   // Every constructor calls this after super(), so m_Result is set once construction finishes. A
   // further call would replace the delegate and drop all result info.
   m_Result.setRsltStat( RsltStatVal.isEmpty);}


  /**
   * Method to implement the standard interface.      </br>
   * See {@link com.valtevex.Basics.IRslt#isInStat(int)}
   */
  public boolean isInStat(int p_Stat)
  {boolean isStat = false;
   int resStat = m_Result.getRsltStatVal();
   if ( resStat == p_Stat)
   {isStat=true;}
  return isStat;}


  /**
   * Method to implement the standard interface.      </br>
   * See {@link com.valtevex.Basics.IRslt#isOK()}
   */
  public boolean isOK()
  {boolean isOK = false;
   int resStat = m_Result.getRsltStatVal();
   if ( resStat == RsltStatVal.isOK)
   {isOK=true;}
  return isOK;}


  /**
   * Method to implement the standard interface.      </br>
   * See {@link com.valtevex.Basics.IRslt#isOK(boolean)}
   */
  public boolean isOK(final boolean p_EmptyIsOK)
  {boolean isOK;
   // Same rule as Rslt.isOK(boolean): only status 5 is affected by p_EmptyIsOK.
   int resStat = m_Result.getRsltStatVal();
   if (resStat == RsltStatVal.isEmpty && p_EmptyIsOK)
   {isOK=true;}
   else
   {isOK = isOK();}
  return isOK;}


  /**
   * Method to implement the standard interface.      </br>
   * See {@link com.valtevex.Basics.IRslt#notOK()}.
   */
  public boolean notOK()
  {return !isOK();}


  /**
   * Method to implement the standard interface.      </br>
   * See {@link com.valtevex.Basics.IRslt#notOK(boolean)}
   */
  public boolean notOK(final boolean p_EmptyIsOK)
  {return !isOK(p_EmptyIsOK);}


  /**
   * Removes from this List all of the elements whose index is between
   * fromIndex, inclusive and toIndex exclusive.
   * 
   * @param p_StartIdx the start Index to remove from.
   * @param p_EndIdx the exclusive end index of all elements to be
   *                  removed from the list.
   */
  @Override
  public void removeRange(int p_StartIdx, int p_EndIdx)
  {super.removeRange(p_StartIdx, p_EndIdx);}


  /**
   * Method to implement the standard interface.      </br>
   * See {@link com.valtevex.Basics.IRslt#resetRslt()}
   */
  public void resetRslt()
  {m_Result.resetRslt();}


  /**
   * Method to implement the standard interface.      </br>
   * See {@link com.valtevex.Basics.IRslt#setInError(String)}
   */
  public void setInError( final String p_ErrMsg)
  {m_Result.setInError( p_ErrMsg);}


  /**
   * Method to implement the standard interface.      </br>
   * See {@link com.valtevex.Basics.IRslt#setOK()}
   */
  public void setOK()
  {m_Result.setOK();}


  /**
   * Method to implement the standard interface.      </br>
   * See {@link com.valtevex.Basics.IRslt#setRsltByExcp(Exception)}
   */
  public void setRsltByExcp(final Exception p_Excp)
  {m_Result.setRsltByExcp( p_Excp);}


  /**
   * Method to implement the standard interface.      </br>
   * See {@link com.valtevex.Basics.IRslt#setRsltStat(int p_Stat)}
   */
  public void setRsltStat(final int p_aResStat)
  {m_Result.setRsltStat( p_aResStat );}


  /**
   * Method to implement the standard interface.      </br>
   * See {@link com.valtevex.Basics.IRslt#setRsltStat(int p_aResStat, String p_ErrMsg)}
   */
  public void setRsltStat( final int p_aResStat, final String p_ErrMsg)
  {m_Result.setRsltStat( p_aResStat, p_ErrMsg);}


  /**
   * Method to implement the standard interface.      </br>
   * See {@link com.valtevex.Basics.IRslt#setRsltStat(IRslt)}
   */
  public void setRsltStat(final IRslt p_aRes)
  {m_Result.setRsltStat( p_aRes);}


  /**
   * Method to implement the standard interface.      </br>
   * See {@link com.valtevex.Basics.IRslt#setRsltStat(IRslt, String)}
   */
  public void setRsltStat(final IRslt p_aRes, final String p_ErrMsg)
  {m_Result.setRsltStat( p_aRes, p_ErrMsg);}

}
