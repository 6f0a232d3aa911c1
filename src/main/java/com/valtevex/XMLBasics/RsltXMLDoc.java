/*
 * Wraps a DOM document together with a result status, so failures are recorded on the object
 * rather than thrown. Each constructor first calls init to build a non-validating DocumentBuilder
 * and set the status to isInit, then either parses a file or creates an empty document; on success
 * it sets isOK. Once built, the document can be read with getNodeVal, wrapped as a RsltXMLNode
 * through getTopNode, run through an XSLT stylesheet with transform, or written to a file with
 * save.
 */
package com.valtevex.XMLBasics;

import com.valtevex.Basics.Rslt;
import com.valtevex.Basics.RsltStatVal;
import com.valtevex.Basics.RsltString;
import com.valtevex.Basics.TransRslt;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Comment;
import org.w3c.dom.DOMException;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class     RsltXMLDoc
       extends   XMLRslt
{
  /**
   * Built once by init and reused by each constructor; it stays null if the factory could not
   * create it.
   */
  private DocumentBuilder  m_DocBld;
  public Document          m_xDoc;

  public RsltXMLDoc()
  {
    init();
  }

  public RsltXMLDoc(String p_FileName)
  {
    init();
    try {
      // Parse errors reported to the XErrorHandler and I/O failures end in setRsltByExcp, leaving
      // m_xDoc null.
      m_xDoc = m_DocBld.parse( new File(p_FileName));
      m_ResStat = RsltStatVal.isOK;
    }
    catch (SAXException excp  ) {
      setRsltByExcp(excp);
    }
    catch (IOException  excp  ) {
      setRsltByExcp(excp);
    }
  }

  public RsltXMLDoc(String p_URI,String p_qName)
  {
    init();
    try {
      DOMImplementation DOMimpl = m_DocBld.getDOMImplementation();
      // A null document type means the new document has no DOCTYPE; the root element named p_qName
      // is created in namespace p_URI.
      m_xDoc = DOMimpl.createDocument(p_URI,p_qName,null);
      m_ResStat = RsltStatVal.isOK;
    }
    catch  ( DOMException  excp ) {
      setRsltByExcp(excp);
    }
  }

  public RsltXMLDoc(String p_URI,String p_qName,String p_SystemDTD,String p_PublicDTD)
  {
    init();
    try {
      DOMImplementation DOMimpl = m_DocBld.getDOMImplementation();
      // DOM expects the public ID before the system ID, so the arguments are swapped relative to
      // this constructor's parameter order.
      DocumentType dType = DOMimpl.createDocumentType(p_qName,p_PublicDTD,p_SystemDTD);
      m_xDoc = DOMimpl.createDocument( p_URI, p_qName, dType);
      m_ResStat = RsltStatVal.isOK;
    }
    catch  ( DOMException  excp ) {
      setRsltByExcp(excp);
    }
  }

public void addComment(String p_Comment)
  {
    try {
      Comment         xCom;
      xCom = m_xDoc.createComment(p_Comment) ;
      Element root = m_xDoc.getDocumentElement();
      // The comment goes before the root element at document level, so it is serialized ahead of
      // the root tag.
      m_xDoc.insertBefore(xCom,root);
    }
    catch (Exception excp ) {
      setRsltByExcp(excp);
      addRsltAddInfo("'com.valtevex.XMLBasics.RsltXMLDoc.addComment(..)' failed.");
    }
  }

  /**
   * Only the first slash is examined here: "root/a/b" gives s=4, and "a/b" is resolved below the
   * root by getSubNodeVal. The segment before the slash is not compared with the root's name.
   */
  public RsltString getNodeVal(String p_ValXPth)
  {
    RsltString rVal  = new RsltString();
    int    s     = p_ValXPth.indexOf("/");
    RsltXMLNode xNode = new RsltXMLNode(m_xDoc.getDocumentElement());
    // A path without a slash must equal the root's name exactly; for example, "config" against a
    // root named "config" returns the root's first child value, and anything else yields isEmpty.
    if (s==-1) {
      String name = xNode.m_xNode.getNodeName();
      if (p_ValXPth.compareTo(name)==0) {
        rVal = xNode.getText();
      }
      else {
        rVal.setRsltStat(RsltStatVal.isEmpty);
      }
    }
    else {
      String path = p_ValXPth.substring(s+1);
      rVal = xNode.getSubNodeVal(path);
    }
    return rVal;
  }


  public Rslt transform(StreamSource p_StyleSrc,StreamResult p_Out)
  {
    // The TransRslt is also the transformer's error listener, so problems reported during the
    // transform, as well as thrown exceptions, end up in the returned result rather than on this
    // document.
    TransRslt res = new TransRslt(true);
    try {
      TransformerFactory  tFactory = TransformerFactory.newInstance();
      Transformer         transformer = tFactory.newTransformer(p_StyleSrc);
      transformer.setErrorListener(res);
      DOMSource           source = new DOMSource(m_xDoc);
      transformer.transform(source,p_Out);
    }
    catch (TransformerException texcp) {
      res.setRsltByExcp(texcp);
      res.addRsltAddInfo("RsltXMLDoc.transform() failed.");
    }
    return res;
  }

  public RsltXMLNode getTopNode()
  {
    // Each call makes a new wrapper around the same root element, so changes made through it
    // change this document.
    return new RsltXMLNode(m_xDoc.getDocumentElement());
  }


  @Override
protected void init()
  {
    // The parent init runs first so that this class's settings are applied after the inherited
    // state is reset.
    super.init();
    DocumentBuilderFactory dBF = DocumentBuilderFactory.newInstance();
    dBF.setValidating(false);
    // Comments in parsed files are dropped, so they are not seen by getText or getSubNodes, which
    // take a node's first child.
    dBF.setIgnoringComments(true);
    dBF.setIgnoringElementContentWhitespace(true);
    try {
      // keep external entities out of parsed documents
      dBF.setFeature("http://xml.org/sax/features/external-general-entities", false);
      dBF.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    }
    catch (ParserConfigurationException pce) {
      // parser does not support these features; parse as before
    }
    m_xDoc   = null;
    m_DocBld = null;
    try {
      m_DocBld = dBF.newDocumentBuilder();
      m_DocBld.setErrorHandler(new XErrorHandler());
    }
    catch (ParserConfigurationException pce) {
      setRsltByExcp(pce);
      setInError("Creation of DocumentBuilder failed.");
    }
    // The status is set only after the builder exists; constructors move it to isOK once a
    // document is in place.
    m_ResStat = RsltStatVal.isInit;
  }

  public void save(String p_FileName)
  {
    try {
      File               file = new File(p_FileName);
      TransformerFactory tFactory =   TransformerFactory.newInstance();
      Transformer        transformer =   tFactory.newTransformer();
      DOMSource          source = new DOMSource(m_xDoc);
      StreamResult       result = new StreamResult(file);
      // The DOCTYPE ids are copied into output properties so the written file keeps its DOCTYPE
      // declaration. An id that is null or empty is not set.
      DocumentType dType = m_xDoc.getDoctype();
      if (dType!=null) {
        String val = dType.getSystemId();
        if ((val!=null)&&(val.length() > 0)) {
          transformer.setOutputProperty("doctype-system", val);
        }
        val = dType.getPublicId();
        if ((val!=null)&&(val.length() > 0)) {
          transformer.setOutputProperty("doctype-public", val);
        }
      }
      transformer.transform(source, result);
    }
    catch (TransformerConfigurationException tce) {
      addRsltAddInfo("* Transformer Factory error");
      setRsltByExcp(tce);
    }
    catch (TransformerException te) {
      addRsltAddInfo("* Transformation error");
      setRsltByExcp(te);
    }
  }


}
