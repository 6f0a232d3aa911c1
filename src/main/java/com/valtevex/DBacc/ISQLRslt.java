package com.valtevex.DBacc;

import com.valtevex.Basics.IRslt;

import java.sql.SQLException;

/**
 * This interface extends the interface com.valtevex.Basics.IRslt. It gives 
 * the functions related to the connecting to and the accessing of a relational 
 * database the possibility to return results that carry the specific information 
 * provided by the exception java.sql.SQLException, like
 * <ul>
 * <li> the error code and</li>
 * <li> the SQL state</li>
 * </ul>
 */
public interface ISQLRslt extends IRslt {
	/**
	 * This function resets the result. The error code is set to 0.
     */
    public void resetRslt();
    
    /**
     * This function checks whether the state of the actual result is OK.
     * If the parameter result is not OK, the actual result is also not OK.
     * The error code of the parameter result is taken over.
     * */
    public boolean checkRslt(ISQLRslt p_SQLRslt);
	/**
	 * This function sets the state to the state as given by the exception.
	 * In addition the error code is filled.
	 * 
	 * @param p_Excp: Exception that is used to set the state.
	 * 
	 */
	public void setRsltByExcp(SQLException p_Excp);
	
	/**
	 * This function returns the latest error code, that is returned by an instance 
	 * of the exception java.sql.SQLException. If no such error code exists, 0 is returned. 
	 * 
	 * @return: The latest error code of an instance of the exception 
	 * 			java.sql.SQLException which is passed to this.setRsltByExcp(...). 
	 *  		If no such instance was passed or the function resetRslt() 
	 * 			was called, 0 is returned. 
	 */
	public int getLastErrorCode();
}
