package com.valtevex.DBacc;

import com.valtevex.Basics.IRslt;
import com.valtevex.Basics.Rslt;

import java.sql.SQLException;

public class SQLRslt extends Rslt implements ISQLRslt {
        
    protected int m_lastErrCode;
        
    /**
     * This function resets the Rslt. 
     */
    @Override
    public void resetRslt(){
    	m_lastErrCode = 0;
        super.resetRslt();
    }

    /**
     * This function sets the state 
     * to the state as given by the exception.
     * @param p_Excp: Exception that is used to set the state.
     */
    public void setRsltByExcp(SQLException p_Excp) 
    {
		SQLException nxtExcp;
      
        // the recursive call handles the rest of the exception chain
        if ( (nxtExcp  = p_Excp.getNextException()) != null) {
            this.setRsltByExcp(nxtExcp);
        }

        // Info of later exceptions in the chain was already added by the recursion, so the entries
        // run from the last exception back to p_Excp.
        this.addRsltAddInfo("SQL state: " + p_Excp.getSQLState());
        this.addRsltAddInfo("Error code: " + p_Excp.getErrorCode());
        
        // Runs after the recursion, so for a chained exception the error code of p_Excp, the head
        // of the chain, is the one that stays.
        m_lastErrCode = p_Excp.getErrorCode();
        
        super.setRsltByExcp(p_Excp);
    }

    /**
     * This function checks whether the state of this result is OK.
     * If the parameter result is not OK, the actual result is also not OK.
     */
    public boolean checkRslt(ISQLRslt p_SQLRslt) 
    {
        boolean isOK = super.checkRslt(p_SQLRslt);
        
        // Taken over even when p_SQLRslt is OK, so a code of 0 there clears the code of this
        // result.
        m_lastErrCode = p_SQLRslt.getLastErrorCode();
        
        return isOK;
    }

    public int getLastErrorCode()
    {
    	return m_lastErrCode;
    }
    
    @Override
    protected void init() {
    	m_lastErrCode = 0;
    }
    
    public SQLRslt() {
        super();
        // Called after the super constructor, so a result copied from another one always starts
        // with error code 0.
        this.init();
    }
        
	public SQLRslt(boolean p_isOK) {
		super(p_isOK);
        this.init();
	}

    public SQLRslt(IRslt p_aRes) {
        super(p_aRes);
        this.init();
    }
        
    public SQLRslt(Rslt p_aRes) {
        super(p_aRes);
        this.init();
    }
}
