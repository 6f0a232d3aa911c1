package com.valtevex.DBacc;

import com.valtevex.Basics.Rslt2DArray;

/**
 * The memory object of a database record. Inherits from <code>Rslt2DArray</code> for holding the 
 * content.<br>
 * @see com.valtevex.Basics.Rslt2DArray
 *
 */
public class QuerySet extends Rslt2DArray {
	final static long serialVersionUID = 61940016L;
	/**
	 * The name of the ('physical') table into which the QuerySet should be stored/updated/manipulated.
	 */
	protected String m_TableName;
	protected boolean[] m_isKey;
	protected boolean[] m_isBlob;
	/**
	 * Retrieve the name of the column.
	 * @param i the number of the column of interest.
	 * @return the column name of column <code>i</code>.
	 */
	public String getQColName(int i) {
		return getCell(0,i);
	}
	/**
	 * Retrieve the value of the column.
	 * @param i the number of the column of interest.
	 * @return the column value of column <code>i</code>.
	 */
	public String getQColVal(int i) {
		return getCell(1,i);
	}
	/**
	 * Check if the column <code>i</code> is defined as an BLOB type.
	 * @param i the number of the column of interest.
	 * @return <code>true</code> if the column is of the Blob type.
	 */
	public boolean isBlob(int i) {
		return m_isBlob[i];
	}
	/**
	 * Check if column <code>i</code> is a key column of the QuerySet.
	 * @param i the number of the column of interest.
	 * @return <code>true</code> if <code>i</code> is a key column of the QuerySet.
	 */
	public boolean isKey(int i) {
		return m_isKey[i];
	}
	/**
	 * Update (i.e. fill in) the query object (open row) with the passed column name and value entry.
	 * <p>
	 * Contrary to <code>addQCol(String p_Name, String p_Val, boolean p_isBlob)</code> this method also marks the entry as a key column
	 * of the query. An empty value is stored as "NULL".
	 * 
	 * @param p_Name the column name of column in the physical table.
	 * @param p_Val the current setting of the value in the table.
	 * @param p_isBlob <code>true</code> if the current column value is a binary data type to the database.
	 */
	public void addKeyCol(String p_Name, String p_Val, boolean p_isBlob) {
		String[] aRow = new String[2];
		aRow[0] = p_Name;
		if (p_Val.length() < 1) aRow[1] = "NULL";
		else aRow[1] = p_Val;
		
		int i = size();
		add(aRow);
		m_isBlob[i] = p_isBlob;
		m_isKey[i] = true;
	}
	/**
	 * Update (i.e. fill in) the query object (open row) with the passed column name and value entry.
	 * @param p_Name the column name of column in the physical table.
	 * @param p_Val the current setting of the value in the table.
	 * @param p_isBlob <code>true</code> if the current column value is a binary data type to the database.
	 */
	public void addQCol(String p_Name, String p_Val, boolean p_isBlob) {
		String[] aRow = new String[2];
		aRow[0] = p_Name;
		aRow[1] = p_Val;
		int i = size();
		add(aRow);
		m_isBlob[i] = p_isBlob;
		m_isKey[i] = false;
	}
	/**
	 * Constructor.
	 * @param p_QCols Number of columns in the table.
	 * @param p_TableName Name of the table that is represented by the present data set.
	 */
	public QuerySet(int p_QCols, String p_TableName) {
		super(2, p_QCols);
		m_isBlob = new boolean[p_QCols];
		m_isKey = new boolean[p_QCols];
		m_TableName = p_TableName;
	}
}
