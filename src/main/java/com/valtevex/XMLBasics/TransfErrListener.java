/*
 * Implements the XSLT ErrorListener by writing every warning, error and fatal error into one
 * shared Rslt supplied at construction. All three callbacks feed setRslt with a different label
 * and return normally without rethrowing.
 */
package com.valtevex.XMLBasics;

import com.valtevex.Basics.Rslt;

import javax.xml.transform.ErrorListener;
import javax.xml.transform.SourceLocator;
import javax.xml.transform.TransformerException;

public class TransfErrListener implements ErrorListener
{
  Rslt m_Rslt;

  public TransfErrListener(Rslt p_Rslt)
  {
    m_Rslt = p_Rslt;
  }

  public TransfErrListener(Rslt p_Rslt,String p_XSLTfile)
  {
    m_Rslt = p_Rslt;
    String xsltFile = "XSLT file: '"+p_XSLTfile+"'" ;
    // The stylesheet name is added up front so later messages can be traced to the file.
    m_Rslt.addRsltAddInfo(xsltFile);
  }

  public void warning(TransformerException p_TExc) throws TransformerException
  {
    setRslt(p_TExc,"Warning: ");
  }

  public void error(TransformerException p_TExc) throws TransformerException
  {
    setRslt(p_TExc,"Error: ");
  }

  public void fatalError(TransformerException p_TExc) throws TransformerException
  {
    setRslt(p_TExc,"Fatal Error: ");
  }

  private void setRslt(TransformerException p_TExc,String p_Lbl)
  {
    m_Rslt.addRsltAddInfo(p_Lbl);
    // A wrapped cause is recorded in place of the TransformerException when one is present, so the
    // status reflects the underlying failure.
    Throwable thr = p_TExc.getException();
    if ( thr != null ) {
      m_Rslt.setRsltByExcp(thr);
    }
    else {
      m_Rslt.setRsltByExcp(p_TExc);
    }
    String val = p_TExc.getLocalizedMessage();
    if ( val != null ) {
      m_Rslt.addRsltAddInfo("Localized Message: ");
      m_Rslt.addRsltAddInfo(val) ;
    }
    val = p_TExc.getLocationAsString();
    if ( val != null ) {
      m_Rslt.addRsltAddInfo("Location: ");
      m_Rslt.addRsltAddInfo(val) ;
    }
    // Only the locator's public ID is added; line and column are not recorded.
    SourceLocator loc = p_TExc.getLocator();
    if ( loc != null ) {
      m_Rslt.addRsltAddInfo("Locator: ");
      m_Rslt.addRsltAddInfo(loc.getPublicId()) ;
    }
  }
}
