package com.valtevex.DBacc;

import com.valtevex.Basics.Rslt;
import com.valtevex.Basics.RsltStatVal;
import com.valtevex.Basics.RsltTable;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;

/**
 * This class provides a basic database access class for MySQL using the JAVA 
 * JDBC driver "com.mysql.jdbc.Driver".
 */
public class MyDBacc extends SQLRslt implements IDBaccBase {
	public String ver = "V04.00.000 2009-07-27";
	protected Connection m_Conn;
	
	/**
	 * This constructor initiates a database connection for a MySQL database via the JDBC driver.<br>
	 * The connection string is built from the parameters as
	 * <pre>
	 *  "jdbc:mysql://"+p_Location+"/"+p_DBName+
	 *  "?user="+p_User+
	 *  "&password="+p_PW
	 * </pre>
	 * where the user and password parts are only appended if they are not empty.<br>
	 * After connection has been established the method <code>init(p_DBName)</code> is additionally invoked to check 
	 * the connection.
	 * 
	 * @param p_DBName The name of the database catalog that needs to be handled by this instance of the database connection.
	 * @param p_Location The location (incl. optional port) of the database server.
	 * @param p_User The user name for the database connection.
	 * @param p_PW The password for the database connection.
	 */
	public MyDBacc(
			String p_DBName,
			String p_Location,
			String p_User,
			String p_PW
			) {
		try {
			// load the MySQL JDBC driver
			Class.forName("com.mysql.jdbc.Driver");
			String connStr = "jdbc:mysql://"+p_Location+"/"+p_DBName;
			if (p_User.length() > 0) {
				connStr +="?user="+p_User;
			}
			if (p_PW.length() > 0) {
				connStr +=(p_User.length() > 0 ? "&" : "?")+"password="+p_PW;
			}
			m_Conn = DriverManager.getConnection(connStr);
			init(p_DBName);
		} catch (SQLException excp) {
			setRsltByExcp(excp);
		} catch (Exception excp) {
			setRsltByExcp(excp);
		}
	}
	/**
	* addBLOB enters a LOB (Binary Large Object) to an already existing table data set.
	* 
	* @param p_TblName the table name where the LOB needs to be updated.
	* @param p_KeyCol the column name of the key column. Data for 'p_KeyCol' is expected to be alphanumeric (VARCHAR) or numeric data.
	* @param p_Key the key of the table where the LOB needs to be entered to.
	* @param p_ContentCol the column name where the LOB needs to be entered.
	* @param p_Content the byte array of the LOB to enter.
	* @return a plain <code>SQLRslt</code> result only containing the information about the status of 
	* the execution of the method SQL update statement.
	*/
	public SQLRslt addBLOB(String p_TblName, 
			   				String p_KeyCol, 
			   				String p_Key, 
			   				String p_ContentCol, 
			   				byte[] p_Content) {
		SQLRslt res = new SQLRslt(true);
		try {
			String sqlStmnt = "update "+p_TblName+" set "+p_ContentCol+" = ?"+
								" where "+p_KeyCol+" = ?";
			
			try (PreparedStatement prepStmnt = m_Conn.prepareStatement(sqlStmnt)) {
			prepStmnt.setBytes(1, p_Content);
			prepStmnt.setString(2, escapeStr2(p_Key));
			prepStmnt.executeUpdate(); }
		} catch (SQLException sqlExcp) {
			res.setRsltByExcp(sqlExcp);
			res.addRsltAddInfo("'com.valtevex.DBacc.MyDBacc.insertBLOB(..)' failed.");
		}
		return res;
	}
	/**
	* Close MySQL connection.
	*/
	public Rslt close() {
		Rslt res = new Rslt(true);
		
		try {
		      if (m_Stmt != null) m_Stmt.close();
			  if (m_Conn != null) m_Conn.close();
	    } catch (SQLException sqlExcp) {
	      setRsltByExcp(sqlExcp);
	      res.setRsltByExcp(sqlExcp);
	    }	
		return res;
	}
	/**
	* Commit the changes that have been done since connection start or the last commit.
	* @return A (logical) 'OK' result (e.g. check via method <code>Rslt isOK()</code>) if commit was successful.
	*/
	public Rslt commit() {
		Rslt res = new Rslt(true);
		try {
			m_Conn.commit();
		} catch (SQLException sqlExcp) {
      		res.setRsltByExcp(sqlExcp);
		}
		return res;
	}
	/**
	 * Replaces quotes, apostrophes, ampersands and tildes by their numeric HTML entities
	 * and backslashes by '~'.
	 */
	public String escapeStr2(String p_Str) {
		String rStr = p_Str.replaceAll("&", "&#038;");
		rStr = rStr.replaceAll("\"", "&#034;");
		rStr = rStr.replaceAll("'", "&#039;");
		rStr = rStr.replaceAll("~", "&#126;");
		rStr = rStr.replaceAll("\\\\", "~");
		return rStr;
	}
	/**
	* execNoData invoke an SQL statement that does not expect any data as return value.<br>
	* E.g. DELETE, UPDATE and INSERT statements.<br>
	* <br>Security: The variable <code>p_Query</code> needs to be checked by the caller since SQL injection may happen
	* due to manipulation of the GUI.
	* 
	* @param p_Query the SQL statement
	* @return An <code>SQLRslt</code> indicating the success of the execution of the SQL statement.
	* Any SQL warnings of the statement are added to the result info.
	*/
	public SQLRslt execNoData(String p_Query) {
		SQLRslt res = new SQLRslt(true);
		try {
			m_Stmt.execute(p_Query);
			// create SQL status message
			   SQLWarning warning = m_Stmt.getWarnings();
	           if (warning != null) {
	        	   res.addRsltAddInfo("SQLWarning");
	        	   // add the description to the result info.
		           for (; warning != null; warning = warning.getNextWarning()) {
		        	   res.addRsltAddInfo("Message: " + warning.getMessage());
		        	   res.addRsltAddInfo("SQLState: " + warning.getSQLState());
		        	   res.addRsltAddInfo("Vendor error code: " + warning.getErrorCode());
		           }
	           }
		} catch (SQLException sqlExcp) {
		    res.setRsltByExcp(sqlExcp);
		}

		return res;
	}
	/**
	* execRead invokes an SQL read statement.<br>
	* 
	* @param p_Query The SQL statement to be executed for reading information with a constant number of columns.
	* @param p_ColNames The names of the columns that are expected to be in the result; only their number is used.
	* @return An <code>RsltTable</code> containing the requested table data if the processing was OK. In this case the number of columns
	* is of size p_ColNames.length and the number of rows is equal to the found data sets.
	*/
	public RsltTable execRead(String p_Query, String[] p_ColNames) {
		RsltTable resT = new RsltTable();
		try {
		     ResultSet resSet = m_Stmt.executeQuery(p_Query);
			   SQLWarning warning = resSet.getWarnings();
	           if (warning != null) {
	        	   resT.addRsltAddInfo("SQLWarning");
	        	   // add the description to the result info.
		           for (; warning != null; warning = warning.getNextWarning()) {
		        	   resT.addRsltAddInfo("Message: " + warning.getMessage());
		        	   resT.addRsltAddInfo("SQLState: " + warning.getSQLState());
		        	   resT.addRsltAddInfo("Vendor error code: " + warning.getErrorCode());
		           }
	           }
			
			setRTbl(resT, resSet, p_ColNames.length);
		} catch (SQLException sqlExcp) {
			SQLRslt sRes = new SQLRslt();
			sRes.setRsltByExcp(sqlExcp);
			resT.setRsltStat(sRes, "MyDBacc.execRead() failed.");
		}
		return resT;
	}
	@Override
	protected void finalize() throws Throwable {
	    m_Stmt.close();
		m_Conn.close();
		super.finalize();
	}
	/**
	 * Local JDBC statement that is re-used through the lifetime of the DBacc object.
	 */
	protected Statement m_Stmt;
	/**
	 * This method checks the database connection established by the constructor.<br>
	 * If the connection is open the JDBC statement <code>m_Stmt</code> is created, autocommit is
	 * switched off and the result is set to OK; otherwise the result is set to an error.
	 * 
	 * @param p_Connection Name of the connection, used in the error message.
	 */
	private void init(String p_Connection) {
		try {
			if (m_Conn.isClosed()) {
				setInError("Connection to MySQL server for '"+p_Connection+"' failed .");
			} else {
				m_Stmt = m_Conn.createStatement(); 
				m_Conn.setAutoCommit(false);
				setOK();
			}
		} catch (Exception excp) {
			setRsltByExcp(excp);
		}
	}
	/**
	 * Inserts the columns of a <code>QuerySet</code> as a new record into the table <code>p_Qset.m_TableName</code>.
	 * <h2>Notes: </h2>
	 * <ol><li>E.g. <code>\</code> or <code>"</code> within the insert value is replaced by '~' or '&amp;#034;' to avoid that the
	 * SQL insert statement is broken due to syntactical exceptions.</li>
	 * <li>The same is true for single apostrophes, that are replaced by their escape equivalences.</li></ol>
	 * 
	 * @param p_Qset the set of columns and column values that need to be inserted into the table <code>p_Qset.m_TableName</code>
	 * @return <code>SQLRslt</code> result indicating if the execution of the insert was successful. A duplicate entry
	 * is marked with a separate result status.
	 */
	public SQLRslt insert(QuerySet p_Qset) {
		SQLRslt res = new SQLRslt(true);
		String sqlStmnt = "";
        try {
        	sqlStmnt = "INSERT INTO "+p_Qset.m_TableName+" (";
    		int k = 0;
    		int rows = p_Qset.getRowNum();
    		// fill the column part of the statement
    		for (int i = 0; i < rows; i++) {
    			if (i > 0) sqlStmnt += ", ";
    			sqlStmnt += p_Qset.getQColName(i);
    		} // loop columns		
    		sqlStmnt += ") VALUES ( ";
      		// fill the value part of the statement with placeholders
    		for (int i = 0; i < rows; i++) {
    			if (i > 0) sqlStmnt += ", ";
    			sqlStmnt += "?";
    		} // loop columns		
    		
    		sqlStmnt +=" )";
			try (PreparedStatement prepStmnt = m_Conn.prepareStatement(sqlStmnt)) {
			k = 1;
	        for (int i = 0; i < rows; i++) {
	            if (p_Qset.isBlob(i)) {
	            	byte bVal[] = escapeStr2(p_Qset.getQColVal(i)).getBytes();
	            	prepStmnt.setBytes(k, bVal);
	            }
	            else {
	  	            prepStmnt.setString(k, escapeStr2(p_Qset.getQColVal(i)));
	            }
                k++;
	        }
	        prepStmnt.executeUpdate(); }
		} catch (SQLException sqlExcp) {
			res.setRsltByExcp(sqlExcp);
		}
		if (res.notOK()) {
			if (!lastInsertDbl(res)) {
	            res.addRsltAddInfo("SQL: '"+sqlStmnt+"'.");
				int rows = p_Qset.getRowNum();
	    		for (int i = 0; i < rows; i++) {
	    			res.addRsltAddInfo(escapeStr2(p_Qset.getQColVal(i)));
	    		} // loop columns
				res.addRsltAddInfo("'com.valtevex.DBacc.MyDBacc.insert(..)' failed.");
				return res;
			} // not a double entry .. therefore return the error...
			// double entry status
			res.setRsltStat(RsltStatVal.isDupli);
		}
		return res;
	}
	/**
	* lastInsertDbl checks if the last insert statement was a double instance failure.
	* This can happen if the data base table level checks no double entries to exist, e.g. the combination of a unique
	* but not primary key column was violated.<br>
	* The method only refers to the current status of the <code>ISQLRslt</code>.
	* 
	* @param p_SQLRes The current SQL execution result.
	* @return <code>true</code> if the SQL operation failed with the MySQL duplicate entry error code 1062.
	*/
	public boolean lastInsertDbl(ISQLRslt p_SQLRes) {
		boolean isDbl = false;
        if ((1062 == p_SQLRes.getLastErrorCode())) {
			isDbl = true;
		}
		return isDbl;
	}
	/**
	 * Reset method for the result status information. In addition to the <code>Rslt</code> the JDBC warnings of the
	 * connection as well as of the statement are also cleared. This is needed since the SQL execution 
	 * also could have succeeded but nevertheless caused warnings.
	 */
	@Override
	public void resetRslt() {
    	try {
			m_Conn.clearWarnings();
			m_Stmt.clearWarnings();
		} catch (SQLException sqlExcp) {
			setRsltByExcp(sqlExcp);
		}
		super.resetRslt();
	}
	/**
	 * Rollback the changes to the database in the period since the last commit.
	 * @return A <code>Rslt</code> result containing the execution status of the called SQL statement.
	 */
	public Rslt rollBack() {
		Rslt res = new Rslt(true);
		try {
	      m_Conn.rollback();
		} catch (SQLException sqlExcp) {
	      res.setRsltByExcp(sqlExcp);
		}
		return res;
	}
/**
 * Internal method to set the values for a character based result table.<br>
 * The column size of the <code>RsltTable</code> is set to <code>p_ColNum</code> and the row size to the number
 * of rows read. If no rows are found the result status is set to "no data"; on an SQL exception the
 * <code>RsltTable</code>'s result is set from the exception.<br><br>
 * Notice that <code>ResultSet.first()</code> is invoked to start reading from the first row.
 * 
 * @param p_RTbl the <code>RsltTable</code> to put the SQL query in.
 * @param p_ResSet the JDBC <code>ResultSet</code> containing the SQL query result.
 * @param p_ColNum the number of columns to read.
 */
	private void setRTbl(	RsltTable	p_RTbl, 
			 					   	ResultSet 	p_ResSet, 
			 					   	int 		p_ColNum) {
		p_RTbl.setColSize(p_ColNum);
			int rowSize = 0;
		
		try {
			int x = p_ColNum;
	    	boolean ok = p_ResSet.first();
	    	while (ok) { 
	    		String[] cols = new String[x];
	    	    for (int i = 0; i < x; i++) {
			        String val = p_ResSet.getString(i+1);
			        if (val == null) cols[i] = "";
					else cols[i] = unescapeStr(val);
	    		} // loop columns
	    	    p_RTbl.add(cols);
	    	    rowSize += 1;
    	    	ok = p_ResSet.next();
	    	}		
	    	if (rowSize < 1) {
	    		// no data status
	    		p_RTbl.setRsltStat(RsltStatVal.isEmpty);
	    		return;
	    	} 
	    	p_RTbl.setRowSize(rowSize);			
   		    p_RTbl.setOK();
			return;
		} catch (SQLException excp) {
			p_RTbl.setRsltByExcp(excp);
		}
	}
	/**
	 * Autocommit is already switched off when the connection is initialized, so nothing needs to be done here.
	 * @return An 'OK' <code>Rslt</code>.
	 */
	public Rslt startTrans() {
		return new Rslt(true);
	}
	/**
	 * Reverts the replacements done by <code>escapeStr2</code>.
	 */
	public String unescapeStr(String p_Str) {
		String rStr = p_Str.replaceAll("~", "\\\\");
		rStr = rStr.replaceAll("&#126;", "~");
		rStr = rStr.replaceAll("&#039;", "'");
		rStr = rStr.replaceAll("&#034;", "\"");
		rStr = rStr.replaceAll("&#038;", "&");
		return rStr;
	}
	/**This method updates the records matching all key column values of the query set.
	* 
	* Data for key values is expected to be alphanumeric (VARCHAR) or numeric data.
	* <h2>Notes: </h2>
	* <ol><li><code>\</code> or <code>"</code> within the value is replaced by '~' or '&amp;#034;' to avoid that the
	* SQL statement is broken due to syntactical exceptions.</li>
	* <li>The same is true for single apostrophes, that are replaced by their escape equivalences.</li></ol>
	* @param p_Qset the set of columns and column values that need to be updated into the table <code>p_Qset.m_TableName</code>
	* Standard <code>update</code> will only succeed if the key value is already existing.
	* @return <code>SQLRslt</code> result indicating if the execution of the update was successful.
	*/
	
	public SQLRslt update(QuerySet p_Qset) {
		SQLRslt res = new SQLRslt(true);
		String sqlStmnt = "";
        try {
        	sqlStmnt = "UPDATE "+p_Qset.m_TableName+" SET ";
    		int k = 0;
    		int rows = p_Qset.getRowNum();
    		// fill all non-key columns data
    		for (int i = 0; i < rows; i++) {
    			if (!p_Qset.isKey(i)) {
	    			if (k > 0) sqlStmnt += ", ";
	    			sqlStmnt += p_Qset.getQColName(i);
	    			sqlStmnt += " = ?";
	    			k++;
    			}
    		} // loop columns		
    		k = 0;
    		// fill all key columns data
    		for (int i = 0; i < rows; i++) {
    			if (p_Qset.isKey(i)) {
    				if (k < 1) sqlStmnt += " WHERE ";
	    			if (k > 0) sqlStmnt += " AND ";
	    			sqlStmnt += p_Qset.getQColName(i);
	    			sqlStmnt += " = ?";
	    			k++;
    			}
    		} // loop columns		
			try (PreparedStatement prepStmnt = m_Conn.prepareStatement(sqlStmnt)) {
			k = 1;
	        for (int i = 0; i < rows; i++) {
	        	if (!p_Qset.isKey(i)) {
		            if (p_Qset.isBlob(i)) {
		            	byte bVal[] = escapeStr2(p_Qset.getQColVal(i)).getBytes();
		            	prepStmnt.setBytes(k, bVal);
		            }
		            else {
		  	            prepStmnt.setString(k, escapeStr2(p_Qset.getQColVal(i)));
		            }
	                k++;
	        	}
	        }
	        for (int i = 0; i < rows; i++) {
	        	if (p_Qset.isKey(i)) {
	        		prepStmnt.setString(k, escapeStr2(p_Qset.getQColVal(i)));
	        		k++;
	        	}
	        }
	        prepStmnt.executeUpdate(); }
		} catch (SQLException sqlExcp) {
			res.setRsltByExcp(sqlExcp);
			res.addRsltAddInfo("SQL: '"+sqlStmnt+"'.");
			int rows = p_Qset.getRowNum();
    		for (int i = 0; i < rows; i++) {
    			res.addRsltAddInfo(escapeStr2(p_Qset.getQColVal(i)));
    		} // loop columns
			res.addRsltAddInfo("'com.valtevex.DBacc.MyDBacc.update(..)' failed.");
		}
		return res;
	}
}
