package com.valtevex.XMLDB;

import com.valtevex.Basics.RsltStatVal;
import com.valtevex.Basics.RsltString;
import com.valtevex.Basics.RsltTable;
import com.valtevex.XMLBasics.RsltXMLDoc;
import com.valtevex.XMLBasics.RsltXMLNode;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;

/**
 * An in-memory DOM copy of a stored subtree. Its root element is the node on m_UID.
 */
public class XMLDBNode extends RsltXMLNode {
  public  RsltXMLDoc     m_RxDoc;
  public  String             m_UID;
  private XMLDBbasics       m_xDB;
  
  public XMLDBNode( XMLDBbasics p_xDB, String p_UID ) {
  	m_xDB   = p_xDB;
    m_UID = p_UID;
    
    RsltTable nodeTbl = m_xDB.getNodeAsTable( p_UID ); 
    // A document is still built, so m_RxDoc and the root are never null. The table's error status
    // is then copied in.
    if( nodeTbl.notOKorEmpty() ) {
  		addRsltAddInfo( "XMLDBNode(): Node not found." );
      m_RxDoc = new RsltXMLDoc("Dummy", "Dummy", "Dummy", "Dummy"); 
      super.init( m_RxDoc.getTopNode() );
      setRsltStat( nodeTbl );
  	} else {
  	  // Column 1 of the node row holds the element name.
  	  String nodeName = nodeTbl.getCell(1, 0);

      String[] dtdInfo = m_xDB.getDTDInfo( p_UID );
      
  	  m_RxDoc = new RsltXMLDoc( null, nodeName,  dtdInfo[0], dtdInfo[1] );  // Attributes are added later
      super.init( m_RxDoc.getTopNode() );
    }  	
  	
    if( notOK() ) {
      addRsltAddInfo( "'RG.XMLDB.XMLDBNode.XMLDBNode(..)' failed." );
    }
  } // XMLDBNode

  @ Override
  public void addComment( String p_Com )
  {
    m_RxDoc.addComment(p_Com);
  } // addComment

  /**
   * The UID attribute is added first, so exported XML carries each node's UID ahead of its stored
   * attributes.
   */
  public void appAttrs( RsltXMLNode p_xNode, String p_UID ) 
  // appends the UID and all attributes of node 'p_UID' 
  // p_xNode: node to which the attributes are to be appended  
  // p_UID: UID of the node.
  {
    try {
      p_xNode.addAttribute( XMLDBDefs.c_AttrNmUID  , p_UID ); 
      RsltTable attrTbl = m_xDB.getNodeAttrs( p_UID ); 
      if( attrTbl.isOK(true) ) {
        int x = attrTbl.getRowNum();
        for( int i=0; i<x; i++ ) {
          p_xNode.addAttribute( attrTbl.getCell(0, i), attrTbl.getCell(1, i) ); 
        }
      } // if
    }catch( Exception excp ) {
      setRsltByExcp( excp );
    }
    if( notOK() ) {
      addRsltAddInfo( "'RG.XMLDB.XMLDBNode.appAttrs(..)' failed." );
    }
  } // appAttrs

  /**
   * Recursion depth equals tree depth. All nodes share this object's status, so a failure deep
   * down stops every level above it.
   */
  private void appSubNodes( RsltXMLNode p_parentNode, String p_parentUID ) 
  // appends attributes, value and, recursively, all child nodes of 'p_parentUID' to 'p_parentNode'
  {
    try {
      appAttrs( p_parentNode, p_parentUID );
      if( isOK() ) {
        appVal( p_parentNode, p_parentUID ); 
      }
      if( isOK() ) {
        RsltTable  nodeTbl = m_xDB.getXNodeLstByParent( p_parentUID ); 
        if( nodeTbl.isOK() ) {
          int x = nodeTbl.getRowNum(); // all node under p_parentUID
      
          for( int i=0; i<x; i++ ) { // for all nodes under p_parentUID
            String UID = nodeTbl.getCell(0, i);
            String    nodeName = nodeTbl.getCell(1, i);
            String strNodeType = nodeTbl.getCell(2, i);
            // Column 2 holds the numeric node type. A non-numeric value throws and is caught
            // below.
            short     nodeType   = Short.parseShort(strNodeType);
            switch( nodeType ) {
              case Node.PROCESSING_INSTRUCTION_NODE :
                RsltString val = m_xDB.getNodeVal( UID ); 
                if( val.notOK() ) {
                  setRsltStat( val );
                } else {
                  Document doc   = p_parentNode.m_xNode.getOwnerDocument();
                  ProcessingInstruction 
                        procInstr = doc.createProcessingInstruction(nodeName, val.getString());
                  Element       root = doc.getDocumentElement();
                  // A processing instruction is put before the document element, whatever the
                  // depth at which it is stored.
                  doc.insertBefore(procInstr, root);
                } 
                break;
              case Node.DOCUMENT_TYPE_NODE:
                break;
              default:
                // Every type other than 7 and 10 becomes a child element named nodeName.
                RsltXMLNode newNode = p_parentNode.appNode( nodeName );
                if( newNode.notOK() ) {
                  setRsltStat( newNode );
                } else {
                  appSubNodes( newNode, UID );
                }
                break; 
            } // switch
            if( notOK() ) {
              // Ends the loop at the first failure.
              i=x;
            }
          } // for all nodes under pUID
        } // if nodes found under parentUID
      } // if node found
    }catch( Exception excp ) {
      setRsltByExcp( excp );
    }
    if( notOK() ) {
      addRsltAddInfo( "'RG.XMLDB.XMLDBNode.appSubNodes(..)' failed." );
    }
  } // appSubNodes

  public void appVal( RsltXMLNode p_xNode, String p_UID )
  // appends the text in the value field, if any, to the node
  {
    RsltString val = m_xDB.getNodeVal( p_UID ); 
    if( val.isOK() ) {
      p_xNode.appTxt( val.getString() ); 
    } else {
      // A status of 5 from getNodeVal is ignored. Any other failure is copied.
      if( RsltStatVal.isEmpty != val.getRsltStatVal() ) {
        setRsltStat( val );
      }
    }
    if( notOK() ) {
      addRsltAddInfo( "'RG.XMLDB.XMLDBNode.appVal(..)' failed." );
    }
  } // appVal



  public void gatherSubTree() {
    // gathers sub tree below UID
    //   ... UID is XML-element by XML itself
  	// Starts at m_UID, with this object as the root element.
  	appSubNodes( this, m_UID );
    if( notOK() ) {
      addRsltAddInfo( "'RG.XMLDB.XMLDBNode.gatherSubTree(..)' failed." );
    }
  } // gatherSubTree

}
