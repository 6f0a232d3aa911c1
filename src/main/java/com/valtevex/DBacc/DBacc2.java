package com.valtevex.DBacc;

import com.valtevex.Basics.Rslt;
import com.valtevex.Basics.RsltStatVal;
import com.valtevex.Basics.RsltString;
import com.valtevex.Basics.RsltTable;
import com.valtevex.Basics.SetList;

//==============================================================================
/** container class to manage access to a DB via an {@link IDBaccBase}. </br>
 */
//==============================================================================
public class DBacc2 extends SQLRslt {
    public String m_LastQCmnd;

    private IDBaccBase m_DBBase;

    //=======================================================================
    /**
     * DBacc2(db-name, db-location db-user, db-pw) initialize an DBacc2 access
     * to a DB.
     *
     * We need the DataBase-name, the location, a User-name and a user password for authentication purposes.
     *
     * @param p_DBName '[IN] the name of the data base'
     * @param p_Location '[IN] the location of the data base'
     * @param p_User '[IN] the user name to access the data base'
     * @param p_PW  '[IN] the user password to access the data base'
     */
    //=======================================================================
    public DBacc2(String p_DBName, String p_Location, String p_User, String p_PW) {
        setOK();
        m_DBBase = new MyDBacc(p_DBName, p_Location, p_User, p_PW);
        if (!checkRslt(m_DBBase)) {
            addRsltAddInfo("'com.valtevex.DBacc.DBacc.DBacc(1)' failed.");
        }
    }

    //=======================================================================
    /**
     * addBLOB(table, key-col, key, content-col, content) insert a given content
     * (bytes into 'content'-col) correlated with the given key and the
     * key-column defined by 'key-col'.
     *
     * @param p_TblName '[IN] the name of the table'
     * @param p_KeyCol '[IN] the key column'
     * @param p_Key '[IN] the key'
     * @param p_ContentCol '[IN] the column for the content'
     * @param p_Content '[IN] the content to add'
     * @return the SQLRslt of this operation.
     */
    //=======================================================================
    public SQLRslt addBLOB(String p_TblName, String p_KeyCol, String p_Key, String p_ContentCol,
            byte[] p_Content) {
        SQLRslt res = m_DBBase.addBLOB(p_TblName, p_KeyCol, p_Key, p_ContentCol, p_Content);
        if (res.notOK()) {
            res.addRsltAddInfo("'com.valtevex.DBacc.DBacc.insertBLOB(..)' failed.");
        }
        return res;
    }

    //=======================================================================
    /**
     * close() gives the connection back and release all related resources.
     * @return the Rslt of this operation.
     */
    //=======================================================================
    public Rslt close() {
        Rslt res = m_DBBase.close();

        if (res.notOK()) {
            res.addRsltAddInfo("'com.valtevex.DBacc.DBacc.close(..)' failed.");
            this.setRsltStat(res);
        }
        return res;
    }

    //=======================================================================
    /**
     * commit the current transaction.
     * @return the Rslt of this operation.
     */
    //=======================================================================
    public Rslt commit() {
        Rslt res = m_DBBase.commit();
        if (res.notOK()) {
            res.addRsltAddInfo("'com.valtevex.DBacc.DBacc.commit(..)' failed.");
        }
        return res;
    }

    //=======================================================================
    /**
     * delete({tblName, WHERE-stmt}) remove records as defined by the WHERE-statement
     * in the given table.
     *
     * @param p_TableName the table to scan
     * @param p_WhereStmt the searching criteria
     * @return the Rslt of this operation
     */
    //=======================================================================
    public Rslt delete(String p_TableName, String p_WhereStmt) {
        String query = "DELETE FROM " + p_TableName +  " WHERE " + p_WhereStmt;
        Rslt res = this.execNoData(query);
        if (res.notOK()) {
            res.addRsltAddInfo("'com.valtevex.DBacc.DBacc.delete(..)' failed.");
        }
        return res;
    }

    //=======================================================================
    /**
     * doCommit(true) or doCommit(false)
     *
     * COMMIT-or-ROLLBACK oriented operations.
     * @param p_isOK true for COMMIT, false for ROLLBACK
     * @return the Rslt-position of this operation
     */
    //=======================================================================
    public Rslt doCommit(boolean p_isOK) {
        Rslt res;
        if (p_isOK)
            res = commit();
        else
            res = rollBack();
        return res;
    }

    //=======================================================================
    /**
     * escapeStr2(pStr) escapes the given String by means of the underlying DB-access.
     * @param p_Input the input String
     * @return the escaped string
     */
    //=======================================================================
    public String escapeStr2(String p_Input) {
        return m_DBBase.escapeStr2(p_Input);
    }


    //=======================================================================
    /**
     * execNoData(query) the given statement will not produce a read-back.
     *
     * @param p_Query the query statements
     * @return the SQLRslt-position of this operation
     */
    //=======================================================================
    private SQLRslt execNoData(String p_Query) {
        m_LastQCmnd = p_Query;
        SQLRslt res = m_DBBase.execNoData(p_Query);
        if (res.notOK()) {
            res.addRsltAddInfo("com.valtevex.DBacc.DBacc.execNoData(..) for  query '" +
                                p_Query  + "' failed.");
        }
        return res;
    }

    //=======================================================================
    /**
     * execRead(query) returns a ResultSet. The given query has to contain the
     * definition for the return-columns and the conditions as well.
     *
     * @param p_Query the query statements
     * @param p_ColNames the names of the return-columns
     * @return a ResultSet as {@link RsltTable}
     */
    //=======================================================================
    private RsltTable execRead(String p_Query, String[] p_ColNames) {
        m_LastQCmnd = p_Query;
        RsltTable resT = m_DBBase.execRead(p_Query, p_ColNames);
        if (resT.notOK(true)) { // allow last message
            resT.addRsltAddInfo("com.valtevex.DBacc.DBacc.execRead(..) for " +
                                " query '" + p_Query  + "' failed.");
        }
        return resT;
    }

    //=======================================================================
    /**
     * findAllByVal({tbl-name, value-column, condition-stmt}) collects all values in
     * the given value-column that match the given WHERE-statement.
     *
     * @param p_TableName '[IN: search in this table]'
     * @param p_ColName '[IN: read records with this column]'
     * @param p_WhereStmt '[IN: full WHERE-statement, key as well]'
     * @return a SetList with all found values or an empty SetList.
     */
    //=======================================================================
    public SetList findAllByVal(String p_TableName, String p_ColName, String p_WhereStmt) {
        String[] colNames = new String[]{p_ColName};
        String query = "SELECT " + p_ColName + " FROM " + p_TableName;
        query += " WHERE " + p_WhereStmt;

        SetList keyLst = this.execRead(query, colNames).toSetLst();
        if (keyLst.notOK(true)) { // allow last message
            keyLst.addRsltAddInfo(m_LastQCmnd);
            keyLst.addRsltAddInfo("'com.valtevex.DBacc.DBacc.findAllByVal(..)' failed.");
        }
        return keyLst;
    }

    //=======================================================================
    /**
     * freeSelect({SELECT-stmt-header, list-of-columns, SELECT-stmt-tail}) </br>
     * read the desired data from the corresponding part of the DB.</br>
     *
     *@param p_HeadStmnt '[IN] the first part up to the list of columns, "p_ColNames"]'
     *@param p_ColNames '[IN] the column names]'
     *@param p_TailStmnt '[IN] the second part, may be even the fully undefined part]'
     *@return the result'
     */
    //=======================================================================
    public RsltTable freeSelect(String p_HeadStmnt, String[] p_ColNames, String p_TailStmnt) {
        String cols = "";
        String query = p_HeadStmnt;
        int x = p_ColNames.length;
        for (int i = 0; i < x; i++) {
            if (i > 0)
                cols += ", ";
            cols += p_ColNames[i];
        }
        query += cols;
        query += p_TailStmnt;

        RsltTable resSel = this.execRead(query, p_ColNames);
        if (resSel.notOK()) {
            resSel.addRsltAddInfo("com.valtevex.DBacc.DBacc.freeSelect(..) for " +
                                   " query '" + p_HeadStmnt + "..." + p_TailStmnt + "'' failed. Cols: '" + cols + "'");
        }
        return resSel;
    }

    //=======================================================================
    /**
     * getIncrCounter(p_TblName, p_ColName) </br>
     *
     * get and increment counter within a transaction.
     *
     *@param p_TblName   '[IN: the desired table]'
     *@param p_ColName   '[IN: counter column]'
     *@return counter value before the increment'
     *
     */
    //=======================================================================
    public RsltString getIncrCounter(String p_TblName, String p_ColName) {

        RsltString res = new RsltString(true);
        String[] colNames = new String[]{p_ColName};

        String query = "START TRANSACTION; ";
        SQLRslt sqlRes = this.execNoData(query);

        if (res.checkRslt(sqlRes)) {
            query = "SELECT " + p_ColName + " FROM " + p_TblName + " FOR UPDATE; ";
            RsltTable resSel = this.execRead(query, colNames);
            if (res.checkRslt(resSel)) {
                query =  "UPDATE " + p_TblName + " SET " + p_ColName + " = " + p_ColName + " + 1; ";
                sqlRes = this.execNoData(query);
            }

            if (res.checkRslt(sqlRes)) {
                query = "COMMIT;";
                sqlRes = this.execNoData(query);
            }
            else {
                query = "ROLLBACK;";
                sqlRes = this.execNoData(query);
            }
            if (res.checkRslt(sqlRes)) {
                res.setString(resSel.getCell(0, 0));
            }
        }
        return res;
    }

    //=======================================================================
    /**
     * getKeys() </br>
     *
     * read back the keys of the desired data from the corresponding part of the DB.</br>
     *
     *@param  p_ColName   '[IN: the column for the keys]'
     *@param  p_TailStmnt '[IN: the rest of the SELECT-call]'
     *@return the desired key-list.
     */
    //=======================================================================
    public SetList getKeys(String p_ColName, String p_TailStmnt) {
        SetList keyLst = new SetList();
        String[] colNames = new String[] {p_ColName};
        String query = "SELECT ";

        query += p_ColName;
        query += p_TailStmnt;

        RsltTable rTbl = this.execRead(query, colNames);
        keyLst.setRsltStat(rTbl);
        if (keyLst.isOK())
            keyLst = rTbl.toSetLst();
        if (keyLst.notOK(true)) { // allow last message
            keyLst.addRsltAddInfo("'com.valtevex.DBacc.DBacc.getKeys(..)' failed.");
        }
        return keyLst;
    }

    //=======================================================================
    /**
     * insert(qset) inserts the given data into the given table.
     *
     * @param p_Qset '[IN] the definition of the INSERT statement']
     * @return the SQLRslt-position of this operation
     */
    //=======================================================================
    public SQLRslt insert(QuerySet p_Qset) {
        SQLRslt res = m_DBBase.insert(p_Qset);
        if (res.notOK()) {
            res.addRsltAddInfo("'com.valtevex.DBacc.DBacc.insert(..)' failed.");
        }
        return res;
    }

    //=======================================================================
    /**
     * insertUpdate(p_Qset) </br>
     * try to insert an OBJ into a table - in case of a reject-error (status 6) execute an update.
     *
     * @param p_Qset '[IN] the definition of the INSERT statement']
     * @return the Rslt-position of this operation
     */
    //=======================================================================
    public Rslt insertUpdate(QuerySet p_Qset) {
        Rslt res = new Rslt(true);

        SQLRslt sRes = this.insert(p_Qset);

        if (sRes.notOK() && sRes.getRsltStatVal() == RsltStatVal.isDupli) {
            sRes = this.update(p_Qset);
        }

        if (sRes.notOK()) {
            res.setRsltStat(sRes);
            res.addRsltAddInfo("'com.valtevex.DBacc.DBacc.insertUpdate(..)' failed.");
        }
        return res;
    }

    //=======================================================================
    /**
     * rollBack() undo all changes without COMMIT.
     *
     * @return the Rslt of this operation.
     */
    //=======================================================================
    public Rslt rollBack() {
        Rslt res = m_DBBase.rollBack();
        if (res.notOK()) {
            res.addRsltAddInfo("'com.valtevex.DBacc.DBacc.rollBack(..)' failed.");
        }
        return res;
    }

    //=======================================================================
    /**
     * select({table-name, list-of-columns, condition}) </br>
     * read the desired data from the corresponding part of the DB.</br>
     *
     *@param p_TableName '[IN] the table for the search]'
     *@param p_ColNames '[IN] the column names]'
     *@param p_Appx '[IN] the appendix for WHERE, ORDER BY ..]'
     *@return the result - may be empty, but never null !!!]'
     */
    //=======================================================================
    public RsltTable select(String p_TableName, String[] p_ColNames, String p_Appx) {
        RsltTable resSel = null;
        try {
            String selStmnt = "SELECT ";
            String appx = " FROM " + p_TableName + " " + p_Appx;
            resSel = this.freeSelect(selStmnt, p_ColNames, appx);
            if (resSel.notOK()) {
                resSel.addRsltAddInfo("'com.valtevex.DBacc.DBacc.select(..)' failed.");
            }
        }
        catch (Exception excp) {
            resSel = new RsltTable();
            resSel.setRsltByExcp(excp);

            resSel.addRsltAddInfo("select() failed for '" + p_TableName + "', appx '" + p_Appx + "'");
        }
        return resSel;
    }

    //=======================================================================
    /**
     * startTrans() begin a new transaction.
     *
     * @return the Rslt-position of this operation
     */
    //=======================================================================
    public Rslt startTrans() {
        Rslt res = m_DBBase.startTrans();
        if (res.notOK()) {
            res.addRsltAddInfo("'com.valtevex.DBacc.DBacc.startTrans(..)' failed.");
        }
        return res;
    }

    //=======================================================================
    /**
     * update(qset) perform an update operation as defined by the given queryset.
     *
     * @param p_Qset '[IN] the definition of the UPDATE statement']
     * @return the SQLRslt of this operation
     */
    //=======================================================================
    public SQLRslt update(QuerySet p_Qset) {
        SQLRslt res = m_DBBase.update(p_Qset);
        if (res.notOK()) {
            res.addRsltAddInfo("'com.valtevex.DBacc.DBacc.update(..)' failed.");
        }
        return res;
    }

}
