/*
 * Wraps a single DOM node and its owning document with a result status, offering building calls
 * (appNode, appTxt, attributes) and lookup calls (getSubNodes, getText, getAttrVal). Failures are
 * caught and recorded with setRsltByExcp on this object or on the returned result instead of being
 * thrown. Lookups use a slash-separated path of element names that getSubNodes resolves one level
 * at a time against direct children, recursing for the rest. A node built from a name creates its
 * own document through RsltXMLDoc; nodes from other documents are joined in by
 * appNode(RsltXMLNode), which adopts them.
 */
package com.valtevex.XMLBasics;

import com.valtevex.Basics.Rslt;
import com.valtevex.Basics.RsltStatVal;
import com.valtevex.Basics.RsltString;
import com.valtevex.Basics.SFormatter;

import org.w3c.dom.Attr;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class     RsltXMLNode
       extends   XMLRslt
{
  public Node     m_xNode;
  /**
   * Used as the factory for new elements, text and attributes, so it must be the document that
   * owns m_xNode.
   */
  public Document m_xDoc;

  public RsltXMLNode()
  {
    // Left in error until m_xNode and m_xDoc are assigned, as appNode and appTxt do before calling
    // setOK.
    setInError("Construction w/o node definition (RsltXMLNode()). Invalid until defined!");
  }

  public RsltXMLNode(Element p_XElem)
  {
    m_xDoc = p_XElem.getOwnerDocument();
    m_xNode = p_XElem;
    setOK();
  }

  public RsltXMLNode(Node p_XNode)
  {
    m_xDoc  = p_XNode.getOwnerDocument();
    m_xNode = p_XNode;
    setOK();
  }

  public RsltXMLNode(RsltXMLNode p_XMLNode)
  {
    m_xDoc  = p_XMLNode.m_xDoc;
    m_xNode = p_XMLNode.m_xNode;
    // The status is copied from the source wrapper along with the node references, so a failed
    // node stays failed.
    setRsltStat(p_XMLNode);
  }

  public RsltXMLNode(String p_NodeName)
  {
    init(p_NodeName);
  }

  public void addAttrAsHTML(String p_Name,String p_Val)
  { /*
    * the attribute value is escaped before being added to the result document
    */
    try {
      Attr            nAttr;
      nAttr = m_xDoc.createAttribute(p_Name);
      // Escaping happens before the DOM stores the value, so a serializer may escape the result
      // again when the document is written.
      String val  = SFormatter.encodeHTML(p_Val);
      nAttr.setNodeValue(val);
      NamedNodeMap nMap = m_xNode.getAttributes();
      // setNamedItem replaces any attribute that already has the same name.
      nMap.setNamedItem(nAttr)    ;
    }
    catch (Exception excp ) {
      setRsltByExcp(excp);
      addRsltAddInfo("'com.valtevex.XMLBasics.RsltXMLNode.addAttribute(..)' failed.");
    }
  }

  public void addAttribute(String p_Name,String p_Val)
  {
    try {
      Attr            nAttr;
      nAttr = m_xDoc.createAttribute(p_Name);
      nAttr.setNodeValue(p_Val);
      NamedNodeMap nMap = m_xNode.getAttributes();
      nMap.setNamedItem(nAttr)    ;
    }
    catch (Exception excp ) {
      setRsltByExcp(excp);
      addRsltAddInfo("'com.valtevex.XMLBasics.RsltXMLNode.addAttribute(..)' failed.");
    }
  }

  public void addComment(String p_Comment)
  {
    try {
      Comment         xCom;
      xCom = m_xDoc.createComment(p_Comment) ;
      Element root = m_xDoc.getDocumentElement();
      // The comment goes before the document's root element, not before or inside this node.
      m_xDoc.insertBefore(xCom,root);
    }
    catch (Exception excp ) {
      setRsltByExcp(excp);
      addRsltAddInfo("'"+getClass().getName()+".addComment()' failed.");
    }
  }

  public void addUID(String p_UID)
  {
    try {
      // An empty UID adds no attribute; a null UID throws inside the try and is recorded as a
      // failure.
      if ( p_UID.length() > 0 ) {
        addAttribute("UID",p_UID);
      }
    }
    catch (Exception excp ) {
      setRsltByExcp(excp);
      addRsltAddInfo("'com.valtevex.XMLBasics.RsltXMLNode.addUID(..)' failed.");
    }
  }

  public RsltXMLNode appNode(String p_NodeName)
  {
    // Starts in error and becomes OK only after the element has been created and appended, so the
    // caller can check isOK on the returned node.
    RsltXMLNode newNode = new RsltXMLNode();
    try {
      newNode.m_xDoc  = m_xDoc;
      newNode.m_xNode = m_xDoc.createElement(p_NodeName);
      m_xNode.appendChild(newNode.m_xNode);
      newNode.setOK();
      setOK();
    }
    catch (Exception excp ) {
      setRsltByExcp(excp);
      addRsltAddInfo("'com.valtevex.XMLBasics.RsltXMLNode.appNode(1)' failed.");
      // The returned node receives this node's failure status, so either object can be checked.
      newNode.setRsltStat(this);
    }
    return newNode;
  }


  public Rslt appNode(RsltXMLNode p_Node)
  { /*
    *  Adds the definition (as subtree) of a RsltXMLNode to this node.
    */
    Rslt res = new Rslt(true);
    try {
      // adoptNode moves the subtree into this document, detaching it from its old parent; the
      // wrapper passed in keeps pointing at the moved node.
      Node node = m_xDoc.adoptNode(p_Node.m_xNode);
      m_xNode.appendChild(node);
    }
    catch (Exception excp) {
      setRsltByExcp(excp);
      addRsltAddInfo("'com.valtevex.XMLBasics.RsltXMLNode.appNode(2)' failed.");
      res.setRsltStat(this);
    }
    return res;
  }

  public RsltXMLNode appTxt(String p_NodeVal)
  {
    // The returned wrapper has no node of its own; only its status tells whether the text was
    // appended.
    RsltXMLNode newNode = new RsltXMLNode();
    try {
      Text txtNode = m_xDoc.createTextNode(p_NodeVal);
      m_xNode.appendChild(txtNode);
      newNode.setOK();
      setOK();
    }
    catch (Exception excp ) {
      setRsltByExcp(excp);
      addRsltAddInfo("'com.valtevex.XMLBasics.RsltXMLNode.appTxt(..)' failed.");
      newNode.setRsltStat(this);
    }
    return newNode;
  }

  public RsltXMLNode appTxtNode(String p_NodeName,String p_NodeVal)
  {
    RsltXMLNode newNode = appNode(p_NodeName);
    // The failure status of appTxt is recorded on newNode, so the returned element carries it when
    // the text could not be added.
    if (newNode.appTxt(p_NodeVal).isOK()) {
      newNode.setOK();
      setOK();
    }
    return newNode;
  }



  public RsltString getAttrVal(String p_AttrName)
  {
    RsltString resVal = new RsltString();
    try {
      NamedNodeMap nMap = m_xNode.getAttributes();
      Node node = nMap.getNamedItem(p_AttrName);
      // A missing attribute is not a failure: the result keeps its default string and status.
      if (node != null) {
        resVal.setString(node.getNodeValue());
      }
    }
    catch (Exception excp ) {
      resVal.setRsltByExcp(excp);
      resVal.addRsltAddInfo("'com.valtevex.XMLBasics.RsltXMLNode.getAttrVal(..)' failed.");
    }
    return  resVal;
  }

  public RsltXMLNodeLst getSubNodes(String p_XPath)
  {
    Node           aNode  = null;
    RsltXMLNodeLst theLst = new RsltXMLNodeLst();
    try {
      int s    = p_XPath.indexOf("/");
      String name;
      // The path "a/b" gives s=1 and name "a"; all direct children named "a" are collected, not
      // only the first.
      if (s==-1) {
        name = p_XPath;
      }
      else {
        name = p_XPath.substring(0,s);
      }

      NodeList nLst = m_xNode.getChildNodes();
      int x = nLst.getLength();
      boolean notF = true;
      for (int i =0; i < x; i++) {
        aNode  = nLst.item(i);
        if (aNode.getNodeName().compareTo(name)==0) {
          RsltXMLNode rNode = new RsltXMLNode(aNode);
          theLst.add(rNode);
          notF = false;
        }
      } //for
      // No match marks the list as empty with an error message; the rest of the path is not
      // searched.
      if (notF) {
        theLst.setInError("A Node '"+name+"' could not be found.");
        theLst.setRsltStat(RsltStatVal.isEmpty);
        return theLst;
      }
      else {
        theLst.setOK();
        /* Search any remaining sub elements in p_XPath */
        if (s>-1) {
          name = p_XPath.substring(s+1);
          x = theLst.size();
          RsltXMLNodeLst bLst = new RsltXMLNodeLst();
          if (x==0) {
            bLst.addRsltAddInfo("The list is empty");
          }
          for (int i=0; i<x; i++) {
            RsltXMLNode rNode = theLst.getNode(i);
            RsltXMLNodeLst aLst = rNode.getSubNodes(name);
            bLst.addRange(aLst) ;
            /* If the last entry was NOT OK, add the error message */
            /* to the result of the new List */
            bLst.checkRslt(aLst);
          }
          theLst = bLst;
        }
      }
    }
    catch (Exception excp) {
      theLst.setRsltByExcp(excp);
    }
    return theLst;
  }

  public RsltString getSubNodeVal(String p_XPath)
  {
    RsltString xVal = new RsltString();
    RsltXMLNodeLst xNodes = getSubNodes(p_XPath);
    if (xNodes.notOK()) {
      xVal.setRsltStat(xNodes);
    }
    else {
      // Only the first match is used when the path selects several nodes.
      RsltXMLNode xNode = xNodes.getNode(0);
      xVal.setString(xNode.getText().getString());
    }
    return xVal;
  }

  public  RsltString  getText()
  {
    RsltString txt = new RsltString();
    NodeList cNodes = m_xNode.getChildNodes();
    if (cNodes.getLength()>0) {
      // Only the first child is read, so for mixed content or an element as first child the value
      // may be partial or, by DOM rules, null.
      Node cNode = cNodes.item(0);
      txt.setString(cNode.getNodeValue());
    }
    return txt;
  }

  /**
  * @return the UID of the node (specified as an attribute)
  */
  public String   getUID()
  {
    RsltString UID = getAttrVal("UID");
    return UID.getString();
  }


  protected void init(RsltXMLNode p_rNode)
  {
    m_xDoc  = p_rNode.m_xDoc;
    m_xNode = p_rNode.m_xNode;
    setRsltStat(p_rNode);
  }

  protected void init(String p_NodeName)
  {
    // An empty namespace URI is passed, and the new element becomes the root of its own separate
    // document.
    RsltXMLDoc xDoc = new RsltXMLDoc("",p_NodeName);
    m_xDoc = xDoc.m_xDoc;
    Element elem = m_xDoc.getDocumentElement();
    m_xNode = elem;
    setOK();
  }


  public Rslt  setText(String p_Txt)
  {
    Rslt res = new Rslt(true);
    try {
      NodeList cNodes = m_xNode.getChildNodes();
      if (cNodes.getLength()>0) {
        // An existing first child is overwritten instead of a new node being added; for a first
        // child that is an element, DOM ignores setting its value.
        Node cNode = cNodes.item(0);
        cNode.setNodeValue(p_Txt);
      }
      else {
        /* there is no child node yet --> append a text node */
        appTxt(p_Txt);
      }
    }
    catch (Exception excp) {
      res.setRsltByExcp(excp);
    }
    return res;
  }



}
