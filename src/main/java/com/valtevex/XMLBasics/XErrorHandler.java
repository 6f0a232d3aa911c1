package com.valtevex.XMLBasics;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/* ************************************************************************************************
 * This class implements the interface org.xml.sax.ErrorHandler. 
 * Every warning, error and fatal error of the parser is turned into a SAXException.
 * */
public class XErrorHandler implements ErrorHandler 
{
  /**
   * This method is called by the parser, when a warning is 
   * given. An exception is thrown so that 
   * the application can be aborted even for warnings.
   */
  public void warning(SAXParseException sPE) throws SAXException 
  {
    /* Raise an exception in warning() */
    throw new SAXException("Warning: " + getExcInfo(sPE));
  }

  /**
   * This method is called by the parser, when an error is 
   * given. An exception is thrown so that 
   * the application can be aborted even for errors.
   */
  public void error(SAXParseException sPE) throws SAXException 
  {
    /* We detected an error. Raise an exception in error()  */
      throw new SAXException("Error: " + getExcInfo(sPE));
  }


  /**
   * This method is called by the parser, when the 
   * execution of the application should be forced 
   * to be aborted. So it raises an exception.
   */
  public void fatalError(SAXParseException sPE) throws SAXException 
  {
    /* We got a fatal error. Raise an exception in fatalError()  */
	  throw new SAXException("Fatal Error: " + getExcInfo(sPE));
  }

  /**
   * This method constructs a standardized information of 
   * the caused exception.
   */
  private String getExcInfo(SAXParseException sPE) 
  {
    String rslt;
    String sysID = sPE.getSystemId();
    
    // Keeps the URI field readable in the message when the parsed input has no system ID.
    if(sysID == null) {
      sysID = "null";
    }
        
    // Example: "URI=data.xml Line=7: message text". Warnings, errors and fatal errors share this
    // format and differ only by the prefix their caller adds.
    rslt = "URI=" + sysID +
           " Line=" + sPE.getLineNumber() +  ": " +
           sPE.getMessage();

    return rslt;
  }

}
