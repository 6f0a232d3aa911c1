package com.valtevex.XMLBasics;

import com.valtevex.Basics.IRslt;
import com.valtevex.Basics.Rslt;

import javax.xml.parsers.ParserConfigurationException;

/**
 * This class is a specialization of the class Rslt for results 
 * related to XML.  
 * 
 * @see com.valtevex.Basics.Rslt
 *
 */
public class XMLRslt extends Rslt {
	public XMLRslt() {
		super();
	}
	public XMLRslt(IRslt p_aRes) {
		super(p_aRes);
	}
	public XMLRslt(Rslt p_aRes) {
		super(p_aRes);
	}
	public XMLRslt(Class p_c) {
		super(p_c);
	}
	/**
	 * Overload for parser setup failures; the exception is passed unchanged to the Rslt handling,
	 * which sets the state.
	 */
	public void setRsltByExcp(ParserConfigurationException p_Excp) 
	{
		super.setRsltByExcp(p_Excp);
	}	
}
