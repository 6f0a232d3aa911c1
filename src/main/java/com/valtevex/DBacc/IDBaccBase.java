/*
 * Declares the database operations that DBacc2 delegates to its MyDBacc instance; most return a
 * status-carrying result, to which DBacc2 appends a failure note when it is not OK.
 */
package com.valtevex.DBacc;

import com.valtevex.Basics.Rslt;
import com.valtevex.Basics.RsltTable;

//==============================================================================
//==============================================================================
/** interface to define the really necessary DBaccBase-functions </br>
 *
 */
//==============================================================================
public interface IDBaccBase extends ISQLRslt {

    SQLRslt addBLOB(String p_TblName, String p_KeyCol, String p_Key, String p_ContentCol,
                    byte[] p_Content);
    Rslt close();
    Rslt commit();
    String escapeStr2(String pStr);
    SQLRslt execNoData(String p_Query);
    /**
     * DBacc2 passes the selected columns' names; it reads the returned table by getCell or
     * toSetLst.
     */
    RsltTable execRead(String p_Query, String[] p_ColNames);
    boolean lastInsertDbl(ISQLRslt res);
    /**
     * DBacc2.insertUpdate retries as update only when this returns status isDupli.
     */
    SQLRslt insert(QuerySet p_Qset);
    Rslt rollBack();
    Rslt startTrans();
    String unescapeStr(String s);
    SQLRslt update(QuerySet p_Qset);
}
