/*
 * Records XML transformer problems in a result object: each ErrorListener callback adds a severity
 * label to the additional info and then passes the exception to setRsltByExcp, which records the
 * wrapped cause if there is one, otherwise the exception itself, and then appends its localized
 * message, location and locator public id when present.
 */
package com.valtevex.Basics;

import javax.xml.transform.ErrorListener;
import javax.xml.transform.SourceLocator;
import javax.xml.transform.TransformerException;

public class TransRslt extends Rslt implements ErrorListener
// Klasse zur Aufnahme von Ergebnissen von Transformern
{
	public TransRslt ()
	{ super(); }
	
	public TransRslt (boolean p_isOK)
	{ super(p_isOK); }
	
	public TransRslt (Class c)
	{ super(c); }
	
	public TransRslt (IRslt p_aRes)
	{ super(p_aRes); }

	public TransRslt (Rslt p_aRes)
	{ super(p_aRes); }

	public void error(TransformerException texcp) throws TransformerException
	{
		addRsltAddInfo("Transformer Error");
		setRsltByExcp(texcp);
	}

	/**
	 * Like error and warning, it declares TransformerException but never rethrows, so the listener
	 * itself does not stop the transformation; even fatal errors are only recorded.
	 */
	public void fatalError(TransformerException texcp) throws TransformerException
	{
		addRsltAddInfo("Transformer Fatal Error");
		setRsltByExcp(texcp);
	}
	
	public void warning(TransformerException texcp) throws TransformerException
	{
		addRsltAddInfo("Transformer Warning");
		setRsltByExcp(texcp);
	}
	
  public void setRsltByExcp (TransformerException texcp)
	{
		Throwable thr = texcp.getException();
		if (thr != null)
		{ setRsltByExcp(thr); }
		else
		{	setRsltByExcp((Exception)texcp); }

		String val = texcp.getLocalizedMessage();
		if (val != null)
		{	addRsltAddInfo("Localized Message: ");
			addRsltAddInfo(val);
		}
		
    val = texcp.getLocationAsString();
		if (val != null)
		{	addRsltAddInfo("Location: ");
		  addRsltAddInfo(val);
		}
		
		SourceLocator loc = texcp.getLocator();
    if (loc != null)
		{ addRsltAddInfo("Locator: ");
		  addRsltAddInfo(loc.getPublicId());
		}
	}       

}
