package com.valtevex.Basics;

//==============================================================================
/** class to hold a String result (see also {@link Rslt}).</br>
 *
 * if initialized with null, then the content is empty and the status is 'empty' (5).
 *</br>
 */
//==============================================================================
public class RsltString extends Rslt {
    private String m_theString;

    //=======================================================================
    /**
     * Provide RsltString with empty content.
     */
    //=======================================================================
    public RsltString() {
        init();
    }

    //=======================================================================
    /**
     * Provide RsltString with empty content.
     * If 'p_IsOK == true', then the status is set to OK.
     * @param p_IsOK '[IN] set the status to OK, if true'
     */
    //=======================================================================
    public RsltString(boolean p_IsOK) {
        init();
        if (p_IsOK)
            setOK();
    }

    //=======================================================================
    /**
     * if "p_String == null", then the content is empty and the status is 'empty' (5),
     * otherwise the status is OK.
     * @param p_String '[IN] initial content'
     */
    //=======================================================================
    public RsltString(String p_String) {
        setString(p_String);
    }

    //=======================================================================
    /**
     * appends the String of "p_Str" to the current String.
     *
     * This operation is skipped if "p_Str == null" or the current status is 'notOK'.
     *
     * @param p_Str   '[IN] the String to append.'
     */
    //=======================================================================
    public void appString(String p_Str) {
        if ((null != p_Str) && isOK(true)) {
            m_theString += p_Str;
            setOK();
        }
    }

    //=======================================================================
    /**
     * return the current String
     *
     * @return the current String.
     */
    //=======================================================================
    public String getString() {
        return m_theString;
    }

    //=======================================================================
    /**
     * initialize the String as empty String with the status 'empty' (5).
     */
    //=======================================================================
    @Override
    protected void init() {
        super.init();
        m_theString = "";
        setRsltStat(RsltStatVal.isEmpty);
    }

    //=======================================================================
    /**
     * check the status only.
     *
     * @return true, if the status is 'empty' (5)
     */
    //=======================================================================
    public boolean isEmpty() {
        return isInStat(RsltStatVal.isEmpty);
    }

    //=======================================================================
    /**
     * if "p_String == null" then the current String is set to an empty String and the status to 'empty' (5),
     * else the String is taken over and the status is set to OK.
     * @param p_String '[IN] as the new String.'
     */
    //=======================================================================
    public void setString(String p_String) {
        if (null == p_String) {
            setRsltStat(RsltStatVal.isEmpty);
            m_theString = "";
        }
        else {
            m_theString = p_String;
            setOK();
        }
    }

    //=======================================================================
    /**
     * the String and the status are set, if "p_ChgStat == true",
     * otherwise only the String is set (an empty String, if p_String is null) and the status is not changed.
     *
     * @param p_String    '[IN] the String to use.
     * @param p_ChgStat '[IN] status will be changed according to p_String and this parameter'
     */
    //=======================================================================
    public void setString(String p_String, boolean p_ChgStat) {
        if (p_ChgStat)
            setString(p_String);
        else {
            if (null == p_String)
                m_theString = "";
            else
                m_theString = p_String;
        }
    }
}
