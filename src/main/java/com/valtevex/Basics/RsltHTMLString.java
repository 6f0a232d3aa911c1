package com.valtevex.Basics;

/**
 * Real Result class with a String object as main information of the result object.
 * The String can be stored HTML encoded as well as not encoded.<br>
 * The decoding as well as encoding of the String itself return copies of the
 * input String.
 * 
 *
 */
public class RsltHTMLString extends Rslt
{

  /**
   * Information about the encoding status of the String.
   */
  private  boolean m_isEncoded;

  /**
   * The String itself.
   * <p>Any encoding will be transferred into the status of {@link #m_isEncoded}.
   */
  private  String  m_theString;

  ////////////////////////////////////////////////////////////////////////////
  // constructors
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Create a RsltHTMLString object and
   * set the Rslt status to <b>RsltStatVal.EMPTY</b>,
   * the Rslt message will be empty.
   */
  public RsltHTMLString()
  {super();
   // init() sets status 5 (EMPTY), an empty string and the encoded flag, replacing the 3 set by
   // super().
   init();
  }


  /**
   * Create a RsltHTMLString object and
   * set the Rslt status to <b>RsltStatVal.EMPTY</b>,
   * the Rslt message will be empty.
   * 
   * @param p_IsOK if true status will be set to OK, else to EMPTY.
   */
  public RsltHTMLString( boolean p_IsOK )
  {super();
   init();
   // Without p_IsOK the status stays EMPTY from init().
   if (p_IsOK)
   {setOK();}}


  /**
   * Create a RsltHTMLString object and
   * set the Rslt status to <b>RsltStatVal.OK</b>,
   * the Rslt message will be empty.
   * 
   * @param p_String the String; must not be null
   * @param p_isEncoded indicator wether p_String is HTML encoded. 
   */
  public RsltHTMLString( String p_String, boolean p_isEncoded )
  {super();
   // init() is not called here, so the status goes from the default 3 straight to OK.
   m_theString = p_String;
   m_isEncoded = p_isEncoded;
   setOK();
  }


  ////////////////////////////////////////////////////////////////////////////
  // Misc.methods
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Append the input String to the current String.
   * The String is only appended if the result is OK or EMPTY; the result
   * status is then set to OK.
   * 
   * @param p_Str the String to be added.
   * @param p_isEncoded indicator wether p_Str is HTML encoded.
   */
  public void appString( String p_Str, boolean p_isEncoded )
  {if ( isOK( true ) )
   {if ( m_isEncoded == p_isEncoded )
    {m_theString += p_Str;}
    else
    if ( p_isEncoded && ! m_isEncoded )
    // add the decoded input string to the decoded String
    {m_theString += SFormatter.decodeHTML( p_Str );}
    else
    // ! p_isEncoded && m_isEncoded
    // add the encoded input string to the encoded String
    {m_theString += SFormatter.encodeHTML( p_Str );}
    // Runs only when the status is OK or EMPTY. Otherwise p_Str is dropped and the status is left
    // as it is. Input in the other encoding is converted to the stored one, so m_isEncoded never
    // changes here.
    setOK();}}


  /**
   * Make sure that the String itself is not HTML encoded.
   * 
   * @return the	current encoding status, which is 'false' after
   *          calling this method; to decode without changing the
   *          actual status use the getString( false) method.
   */
  public boolean decString()
  {if ( m_isEncoded )
   {m_theString = SFormatter.decodeHTML( m_theString );
    // Converts in place. The flag makes repeated calls no-ops.
    m_isEncoded = false;}
  return m_isEncoded;}


  /**
   * Make sure that the String itself is HTML encoded.
   * 
   * @return the	current encoding status, which is 'true' aftercalling this
   *          method; to encode without changing the actual status use
   *          the getString( true) method.
   */
  public boolean encString()
  {if ( ! m_isEncoded )
   {m_theString = SFormatter.encodeHTML( m_theString );
    // Converts in place. The flag makes repeated calls no-ops.
    m_isEncoded = true;}
  return m_isEncoded;}


  /**
   * Get the String.
   * If the input parameter is different to the String's actual status conversion
   * from HTML encoded to decoded String or vice versa will be performed.
   * <br><b>Getting a non OK result will not throw any Exception.</b>
   * 
   * @param p_encoded to determin wether the expected returned String shall be
   *        encoded. 
   * @return  the String.
   */
  public String getString( boolean p_encoded )
  {String res = "";
   // Neither m_theString nor m_isEncoded is changed, and the status is not checked.
   if ( p_encoded == m_isEncoded )
   {res = m_theString;}
   else
   if ( p_encoded && ! m_isEncoded )
   {res = SFormatter.encodeHTML( m_theString );}
   else
   {// ! p_encoded && m_isEncoded
    res = SFormatter.decodeHTML( m_theString );}
  return res;}


  /**
   * Initializing the result status by reseting
   * result information to EMPTY.
   * The status is {@link RsltStatVal#isEmpty} --or 5.
   */
  @Override
  protected void init()
  {super.init();
   m_theString = "";
   // An empty string starts out flagged as encoded, so encoded input to appString is appended
   // unchanged.
   m_isEncoded = true;
   setRsltStat( RsltStatVal.isEmpty);}


  /**
   * Check wether the String of this Result is Empty.
   * 
   * <b>This method does not check wether this Result is OK!</b>
   * 
   * @return Indicator wether the result status is EMPTY or
   *          the String is empty.
   */
  public boolean isEmpty()
  {boolean isEmpty = false;
   // EMPTY status wins over content. Any other status with "" stored, error included, also counts
   // as empty.
   if ( m_ResStat == RsltStatVal.isEmpty )
   {isEmpty = true;}
   else
   {if ( m_theString.length() < 1 )
    {isEmpty = true;}}
  return isEmpty;}


  /**
   * Set the String and set the result status to OK;
   * a null String empties the String and sets the status to EMPTY.
   * 
   * @param p_String the String.
   * @param p_isEncoded indicator wether p_String is HTML encoded.
   */
  public void setString( String p_String, boolean p_isEncoded )
  {if ( p_String == null)
   {setRsltStat( RsltStatVal.isEmpty);
    // A null p_String restores the same state init() creates.
    m_isEncoded = true;
    m_theString = "";}
   else
   {m_theString = p_String;
    m_isEncoded = p_isEncoded;
    setOK();}}

}
