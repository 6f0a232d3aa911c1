package com.valtevex.XMLDB;

import com.valtevex.Basics.Rslt;
import com.valtevex.Basics.Rslt2DArray;
import com.valtevex.Basics.RsltStatVal;
import com.valtevex.Basics.RsltString;
import com.valtevex.Basics.RsltTable;
import com.valtevex.Basics.SetList;
import com.valtevex.DBacc.DBacc2;
import com.valtevex.DBacc.QuerySet;
import com.valtevex.UIDserv.UIDclient;

import java.io.File;
import java.util.Objects;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLDBbasics extends Rslt
{
  public DBacc2 m_DB;         /** The database accessor */

  protected UIDclient m_UIDServ;  /** UID server */


  /**  Construtor initializing the object with a database accessor
   * 
   * @param p_DBAcc
   * @param p_UIDservHostName
   */
  protected XMLDBbasics( DBacc2 p_DBAcc, String p_UIDservHostName )
  {
    // m_UIDServ is created only when the accessor is OK, so it stays null when construction
    // failed.
    setOK();
    m_DB = p_DBAcc;

    if( checkRslt(m_DB) )
    {
      m_UIDServ = new UIDclient( p_UIDservHostName );
    }
    else
    {
      addRsltAddInfo("'com.valtevex.XMLDB.XMLDBbasics.XMLDBbasics([1])' failed.");
    }
  }


  /** Constructor initializing the object with an other XMLDBbasics object
   * 
   * @param p_xDB
   */
  protected XMLDBbasics( XMLDBbasics p_xDB )
  {
    setOK();
    // The copy shares the accessor and the UID client with p_xDB. Transactions begun through one
    // object are committed or rolled back through the same connection.
    if( checkRslt(p_xDB) )
    {
      m_DB = p_xDB.m_DB;
      m_UIDServ = p_xDB.m_UIDServ;
    }
    else
    {
      addRsltAddInfo("'com.valtevex.XMLDB.XMLDBbasics.XMLDBbasics([2])' failed.");
    }
  }


  /**  Check if the given UID exists for XML document node
   * 
   * @param p_UID
   * @return evaluated return
   */
  public Rslt chkDoc( String p_UID )
  {
    Rslt res = new Rslt( true );
    // check, if root node exits
    String tblName = "Node";
    String []cols = {"UID"};
    String appx = "WHERE UID = '"+m_DB.escapeStr2(p_UID)+"'";
    RsltTable valTbl = m_DB.select( tblName, cols, appx );
    if( !res.checkRslt( valTbl ) )
    {
      res.addRsltAddInfo( "chkDoc(): Node for UID '"+p_UID+"' could not be found." );
    }

    return res;
  }


  /** Commit changes
   * 
   * @return result
   */
  protected Rslt commit()
  {
    Rslt res = m_DB.commit();
    if( res.notOK() )
    {
      res.addRsltAddInfo( "'com.valtevex.XMLDB.XMLDBbasics.commit()' failed." );
    }

    return res;
  }


  /** Deletes attributes belonging to UID 
   * 
   * @param p_UID
   * @return result
   */
  protected Rslt delAttrs(String p_UID)
  {
    String tblName = "Attrib";
    String whereClause = "UIDpNode = '"+m_DB.escapeStr2(p_UID)+"'";
    Rslt res = m_DB.delete( tblName, whereClause );
    if( res.notOK() )
    {
      res.addRsltAddInfo( "'com.valtevex.XMLDB.XMLDBbasics.delAttrs(..)' failed." );
    }

    return res;
  }


  /** Deletes node identified with UID 
   * 
   * @param p_UID
   * @return result
   */
  public Rslt deleteNode( String p_UID )
  {
    Rslt res = new Rslt( true );
    String tblName = "Node";
    // get subnodes
    SetList subUIDLst = getUIDLstByParent("", p_UID);
    // Children are deleted depth first before their parent's row. The empty name lists all
    // children except UID '0'.
    if( res.checkRslt( subUIDLst, true ))
    {
      int x = subUIDLst.size();
      if( x > 0 )
      {
        // for each subnode go delete its subnodes
        for( int i = 0; i < x; i++ )
        {
          String UID = subUIDLst.getString(i);
          Rslt aRes = deleteNode( UID );
          // Setting i to x ends the loop at the first failed child delete. The parent row is still
          // deleted afterwards, and the combined result stays failed.
          if( !res.checkRslt( aRes ) )
          {
            i = x;
          }
        }
      }

      String whereClause = "UID = '"+m_DB.escapeStr2(p_UID)+"'";
      Rslt aRes = m_DB.delete( tblName, whereClause );
      res.checkRslt( aRes );
    }

    if( res.notOK() )
    {
      this.addRsltAddInfo( "'com.valtevex.XMLDB.XMLDBbasics.deleteNode(..)' failed." );
    }

    return res;
  }



  /**  Deletes the XML info of given UID
   * 
   * @param p_UID
   * @return result
   */
  public Rslt deleteXML( String p_UID )
  {
    // The delete runs inside its own transaction, committed only when the whole subtree was
    // removed and rolled back otherwise.
    startTrans();

    Rslt res = deleteNode( p_UID );

    if( res.notOK() )
    {
      addRsltAddInfo("'com.valtevex.XMLDB.XMLDBbasics.deleteXML(..)' failed.");
      rollBack();
    }
    else
    {
      commit();
    }

    return res;
  }


  /** Gets tthe attribute value as string
   * 
   * @param p_UID
   * @param p_AttrName
   * @return value of the attribute. If not found, string is empty. If error, addInfo filled
   */
  public RsltString getAttrVal( String p_UID, String p_AttrName )
  {
    RsltString attrVal = new RsltString( true );

    String tblName = "Attrib";
    String []cols = {"Value"};
    String appx = "WHERE UIDpNode = '"+m_DB.escapeStr2(p_UID)+"'";
    appx += " AND Name = '"+m_DB.escapeStr2(p_AttrName)+"'";
    RsltTable attrTbl = m_DB.select( tblName, cols, appx );

    if( attrVal.checkRslt( attrTbl ) )
    {
      int x = attrTbl.getRowNum();
      // More than one matching row is an error. No row is not an error: it gives status 5 and an
      // empty string.
      if( x > 1 )
      {
        attrVal.setInError("Too many matching attributes found for '"+p_AttrName+"'.");
      }
      else if( x == 0 )
      {
        attrVal.setRsltStat( RsltStatVal.isEmpty, "" );
      }
      else
      {
        attrVal.setString( attrTbl.getCell( 0, 0 ) );
      }
    }

    if( attrVal.notOK() )
    {
      attrVal.addRsltAddInfo( "'com.valtevex.XMLDB.XMLDBbasics.getAttrVal(..)' failed." );
    }

    return attrVal;
  }


  /** Provide compare statement for 
   * 
   * @param p_valName
   * @param p_withCmp
   * @param p_AttrSet
   * @param p_i
   * @return
   */
  private String getCmpStmnt( String p_valName, boolean p_withCmp, Rslt2DArray p_AttrSet, int p_i )
  {
    String cmpStmt;

    // dB is case sensitive - Wrap column with LOWER( )
    String cVal = "LOWER( "+p_valName+" )";

    // Column 1 is the value, column 2 the operator and column 3 the numeric flag. The value is
    // lowercased and the column is wrapped in LOWER, so both sides compare in lower case.
    String sVal = p_AttrSet.getCell(1, p_i).toLowerCase();
    if( p_withCmp )
    {
      String op = p_AttrSet.getCell(2, p_i);
      // LIKE becomes a substring match, because the value is wrapped in % on both sides.
      if( op.compareTo( "LIKE" ) == 0 )
      {
        cmpStmt = cVal+" LIKE '%"+m_DB.escapeStr2(sVal)+"%'";
      }
      else if( (op.compareTo( "<=" ) == 0) || (op.compareTo( ">=" ) == 0) )
      {
        String cmpIsNum = p_AttrSet.getCell(3, p_i);
        // Multiplying both sides by 1 makes the database compare numbers instead of strings. As
        // strings '10' is less than '9' because '1' sorts before '9'; as numbers 10 is greater
        // than 9.
        if( cmpIsNum.compareTo( "true" ) == 0 )
        {
          // if constant is numerical we multiply by 1 to convert to numbers
          cmpStmt = "1*("+cVal+") "+op+" 1*('"+m_DB.escapeStr2(sVal)+"')";
        }
        else
        {
          cmpStmt = cVal+" "+op+" '"+m_DB.escapeStr2(sVal)+"'";
        }
      }
      else
      {
        // encapsulate for injection protection
        cmpStmt = cVal+" = '"+m_DB.escapeStr2(sVal)+"'";
      }
    }
    else // encapsulate for injection protection
    {
      cmpStmt = cVal+" = '"+m_DB.escapeStr2(sVal)+"'";
    }

    // specifies a case insensitive comparison
    cmpStmt += " COLLATE latin1_general_ci";

    return cmpStmt;
  }


  /** Returns system and public DTD ID
   * 
   * @param p_parentUID
   * 
   * @return string array with DTD info
   */
  public String[] getDTDInfo( String p_parentUID )
  {
    String[] dTDInfo = {"",""};

    try
    {
      // get all child node elements of node type Node
      RsltTable rT = getNodeLstByElemType( p_parentUID, Node.DOCUMENT_TYPE_NODE );
      // Only the first doctype row is used. With none, both entries stay empty strings.
      if( rT.isNotEmpty() )
      {
        String UID = rT.getCell( 0, 0 );

        // get the content of the first if there is more than one anyway
        // should be only be one
        RsltString val = getNodeVal( UID );
        // get system and public ID
        int pos = val.getString().indexOf("SYSTEM");
        // The value starts one character after the keyword, which skips the following space. For
        // "SYSTEM x.dtd", pos is 0 and nPos is 7, giving "x.dtd". The public id ends where "SYSTEM"
        // begins, as writeAMetaNode puts the system id right after it.
        if( pos > -1 )
        {
          int nPos = pos+"SYSTEM".length( ) + 1;
          dTDInfo[0] =val.getString().substring( nPos );
        }
        pos = val.getString().indexOf("PUBLIC");
        if( pos > -1 )
        {
          int nPos = pos+"PUBLIC".length( ) + 1;
          int ePos = val.getString().indexOf("SYSTEM", nPos);
          dTDInfo[1] = val.getString().substring( nPos, ePos > -1 ? ePos : val.getString().length( ) );
        }
      }
    }
    catch (Exception excp)
    {
      setRsltByExcp(excp);
    }


    return dTDInfo;
  }


  /** Gets file directory of file belonging to the given node and file name
   * 
   * @param p_UID
   * @return name and path of the file containing the node values
   */
  public RsltTable getFileInfo( String p_UID )
  {
    String tblName = "XMLFile";
    String [] cols = {"Name","Path"};
    String appx = "WHERE UIDpNode = '"+m_DB.escapeStr2(p_UID)+"'";
    RsltTable fInfoTbl = m_DB.select(tblName, cols, appx);

    if( fInfoTbl.notOK() )
    {
      fInfoTbl.addRsltAddInfo("'com.valtevex.XMLDB.XMLDBbasics.getFileInfo(..)' failed.");
    }

    return fInfoTbl;
  }


  /**  Retrieves the last query command executed 
   * 
   * @return last query command
   */
  public String getLastQCommand()
  {
    return m_DB.m_LastQCmnd;
  }


  /** Gets Node info as table rowx3: UIDpNode, Name, NodeType
   * 
   * @param p_UID
   * @return node info as table
   */
  public RsltTable getNodeAsTable( String p_UID )
  {
    String tblName = "Node";
    String [] cols = {"UIDpNode", "Name", "NodeType"};
    String appx = "WHERE UID = '"+m_DB.escapeStr2(p_UID)+"'";
    RsltTable nodeTbl = m_DB.select(tblName, cols, appx);

    if( nodeTbl.notOK() )
    {
      nodeTbl.addRsltAddInfo("'com.valtevex.XMLDB.XMLDBbasics.getNodeAsTable(..)' failed.");
    }

    return nodeTbl;
  }


  /** Get node attributes as RsltTable
   * 
   * @param p_UID
   * @return node attributes as table
   */
  public RsltTable getNodeAttrs( String p_UID )
  {
    String tblName = "Attrib";
    String [] cols = {"Name", "Value"};
    String appx = "WHERE UIDpNode = '"+m_DB.escapeStr2(p_UID)+"'";
    RsltTable attrTbl = m_DB.select(tblName, cols, appx);

    if( attrTbl.notOK() )
    {
      attrTbl.addRsltAddInfo("'com.valtevex.XMLDB.XMLDBbasics.getNodeAttrs(..)' failed.");
    }

    return attrTbl;
  }


  /** Gets Nodes of given parent ID and given node type (ELEMENT, ...)with UID, node name and node type
   * 
   * @param p_ParUID
   * @param p_eType
   * 
   * @return node elements as RsltTable
   */
  protected RsltTable getNodeLstByElemType( String p_ParUID, short p_eType )
  {
    String tblName = "Node";
    String [] cols = {"UID","Name","NodeType"};
    String appx = "WHERE UIDpNode = '"+m_DB.escapeStr2(p_ParUID)+"'";
    // NodeType is stored as the decimal text of the DOM constant. For example, DOCUMENT_TYPE_NODE
    // (10) is matched as '10'.
    appx += " AND "+"NodeType"+" = '"+String.valueOf( p_eType )+"'";
    RsltTable nodeTbl = m_DB.select(tblName, cols, appx);

    if( nodeTbl.notOK() )
    {
      nodeTbl.addRsltAddInfo("'com.valtevex.XMLDB.XMLDBbasics.getXNodeLstByParent(..)' failed.");
    }

    return nodeTbl;
  }


  /** Gets element name of node with the given UID
   * 
   * @param p_UID
   * @return element name
   */
  public RsltString getNodeName( String p_UID )
  {
    RsltString val = new RsltString( true );
    String tblName = "Node";
    String []cols = {"Name"};
    String appx = "WHERE UID = '"+m_DB.escapeStr2(p_UID)+"'";
    RsltTable valTbl = m_DB.select( tblName, cols, appx );
    if( val.checkRslt( valTbl ) )
    {
      val.setString( valTbl.getCell(0, 0) );
    }

    if( val.notOK() )
    {
      val.addRsltAddInfo( "'com.valtevex.XMLDB.XMLDBbasics.getNodeName()' failed." );
    }

    return val;
  }


  /** Gets all ELEMENT_NODES from database with the given element name
   * 
   * @param p_ElemType
   * @return UID List as SetList
   */
  public SetList getNodes(String p_ElemType)
  {
    short iElem = Node.ELEMENT_NODE;
    String col = "UID";
    String qTail = " FROM Node";
    qTail += " WHERE Name = '"+m_DB.escapeStr2(p_ElemType)+"'";
    qTail += " AND NodeType = '"+String.valueOf(iElem)+"'";

    SetList UIDLst = m_DB.getKeys( col, qTail );
    if( UIDLst.notOK(true) )
    {
      UIDLst.addRsltAddInfo("'com.valtevex.XMLDB.XMLDBbasics.getNodes(..)' failed.");
    }

    return UIDLst;
  }


  /** Gets nodes associated with the attributes
   * 
   * @param p_AttrSet  Column 1 is attribute name, column 2 is attribute value, Column 3 is compare operator, Column 4 is type , if value is numeric
   * @return
   */
  public SetList getNodesByAttr(Rslt2DArray p_AttrSet)
  {
    // Operator and numeric columns are used only when the set has more than two columns. Otherwise
    // every row is an equality test.
    boolean withCmp = (p_AttrSet.getColSize() > 2);
    int x = p_AttrSet.getRowNum();
    String qMid = " FROM Attrib";
    String qTail = "";
    // With an empty condition set there is no WHERE clause, so every node owning at least one
    // attribute is returned.
    if( x > 0 )
    {
      String cmp = getCmpStmnt( "Value", withCmp, p_AttrSet, 0 );
      qTail = qMid + " WHERE ( Name = '"+m_DB.escapeStr2(p_AttrSet.getCell(0, 0))+"'"+" AND "+cmp+" )";
    }
    else
    {
      qTail = qMid;
    }
    String col = "UIDpNode";
    SetList UIDLst = m_DB.getKeys( col, qTail );
    // Each attribute condition runs as its own query and the results are intersected, so every
    // condition must hold. A single query cannot test two names, because each Attrib row carries
    // only one name. The loop stops as soon as the list is no longer OK.
    for( int i = 1; (i < x) && UIDLst.isOK(true); i++ )
    {
      String cmp = getCmpStmnt( "Value", withCmp, p_AttrSet, i );
      qTail = qMid + " WHERE ( Name = '"+m_DB.escapeStr2(p_AttrSet.getCell(0, i))+"'"+" AND "+cmp+" )";
      SetList UIDLst2 = m_DB.getKeys( col, qTail );

      if( UIDLst.checkRslt( UIDLst2, true ) )
      {
        // intersect with first result
        UIDLst.intersect( UIDLst2 );
      }
    }

    if( UIDLst.notOK() )
    {
      UIDLst.addRsltAddInfo("'com.valtevex.XMLDB.XMLDBbasics.getNodesByAttr(..)' failed.");
    }

    return UIDLst;
  }


  /** Gets Nodes for given Element and condition set of attributes
   * 
   * @param p_ElemType
   * @param p_AttrSet  Attribute set for including. Column 1 is attribute name, column 2 is attribute value. optional: Column 3 is compare operator, 
   *                   Column 4 indicates with optional true, if it is numeric compare 
   * @return Nodes for given Element and condition as UID-List
   */
  public SetList getNodesByAttr( String p_ElemType, Rslt2DArray p_AttrSet)
  {
    String attrName = "Attrib.Name";
    String attrVal = "Attrib.Value";
    String nodeUID = "Node.UID";

    boolean withCmp = (p_AttrSet.getColSize() > 2);
    int x = p_AttrSet.getRowNum();
    String qMid = " FROM Node";
    qMid += " LEFT JOIN Attrib";
    qMid += " ON "+nodeUID+" = "+"Attrib"+"."+"UIDpNode";
    qMid += " WHERE Node.Name = '"+m_DB.escapeStr2(p_ElemType)+"'";
    String qTail = "";
    // With an empty condition set, every node with the given element name is returned. The LEFT
    // JOIN can list a node once per attribute it has.
    if( x > 0 )
    {
      String cmp = getCmpStmnt( attrVal, withCmp, p_AttrSet, 0 );
      qTail = qMid + " AND ("+attrName+" = '"+m_DB.escapeStr2(p_AttrSet.getCell(0, 0))+"'"+" AND "+cmp+")";
    }
    else
    {
      qTail = qMid;
    }
    String col = nodeUID;
    SetList UIDLst = m_DB.getKeys( col, qTail );
    for( int i = 1; (i < x) && UIDLst.isOK(true); i++ )
    {
      String cmp = getCmpStmnt( attrVal, withCmp, p_AttrSet, i );
      qTail = qMid + " AND ("+attrName+" = '"+m_DB.escapeStr2(p_AttrSet.getCell(0, i))+"'"+" AND "+cmp+")";
      SetList UIDLst2 = m_DB.getKeys( col, qTail );

      if( UIDLst.checkRslt( UIDLst2, true ) )
      {
        // intersect with first result
        UIDLst.intersect( UIDLst2 );
      }
    }

    if( UIDLst.notOK() )
    {
      UIDLst.addRsltAddInfo("'com.valtevex.XMLDB.XMLDBbasics.getNodesByAttr(..)' failed.");
    }

    return UIDLst;
  }


  /** Gets Nodes for given Element and condition and exclusion set of attributes
   * 
   * @param p_ElemType
   * @param p_AttrSet  Attribute set for including. Column 1 is attribute name, column 2 is attribute value. optional: Column 3 is compare operator, 
   *                   Column 4 indicates with optional true, if it is numeric compare 
   * @param p_ExclAttrSet optional: Attribute set for excluding. Column 1 is attribute name, column 2 is attribute value
   * @return Nodes for given Element and condition and minus exclusion set of attributes as UID-List
   */
  public SetList getNodesByAttrExclByAttr( String p_ElemType, Rslt2DArray p_AttrSet, Rslt2DArray p_ExclAttrSet)
  {
    String cmp = "";
    String attrName = "Attrib.Name";
    String attrVal = "Attrib.Value";
    String nodeUID = "Node.UID";

    int x = p_AttrSet.getRowNum();
    boolean withCmp = (p_AttrSet.getColSize() > 2);
    String qMid = " FROM Node";
    qMid += " LEFT JOIN Attrib";
    qMid += " ON "+nodeUID+" = "+"Attrib"+"."+"UIDpNode";
    qMid += " WHERE Node.Name = '"+m_DB.escapeStr2(p_ElemType)+"'";
    String qTail = "";
    if( x > 0 )
    {
      cmp = getCmpStmnt(attrVal, withCmp, p_AttrSet, 0);
      qTail = qMid + " AND ("+attrName+" = '"+m_DB.escapeStr2(p_AttrSet.getCell(0, 0))+"'"+" AND "+cmp+")";
    }
    else
    {
      qTail = qMid;
    }
    String col = nodeUID;
    SetList UIDLst = m_DB.getKeys( col, qTail );
    for( int i = 1; (i < x) && UIDLst.isOK(true); i++ )
    {
      cmp = getCmpStmnt( attrVal, withCmp, p_AttrSet, i );
      qTail = qMid + " AND ("+attrName+" = '"+m_DB.escapeStr2(p_AttrSet.getCell(0, i))+"'"+" AND "+cmp+")";
      SetList UIDLst2 = m_DB.getKeys( col, qTail );

      if( UIDLst.checkRslt( UIDLst2, true ) )
      {
        // intersect with first result
        UIDLst.intersect( UIDLst2 );
      }
    }

    // exclusion
    x = p_ExclAttrSet.getRowNum();
    // for each attribute exclusion value pair 
    for( int i = 0; (i < x) && UIDLst.isOK(true); i++ )
    {
      // An exclusion row selects nodes that carry the named attribute with the given value. They
      // are removed from the list; nodes that lack the attribute stay.
      qTail = qMid + " AND ("+attrName+" = '"+m_DB.escapeStr2(p_ExclAttrSet.getCell(0, i))+"'"+" AND ( "+attrVal+
          " = '"+m_DB.escapeStr2( p_ExclAttrSet.getCell(1, i) )+"' ))";
      SetList UIDLst2 = m_DB.getKeys( col, qTail );

      if( UIDLst.checkRslt( UIDLst2, true ) )
      {
        // remove from first result
        UIDLst.removeAll( UIDLst2 );
      }
    }

    if( UIDLst.notOK(true) )
    {
      UIDLst.addRsltAddInfo("'com.valtevex.XMLDB.XMLDBbasics.getNodesByAttrExclByAttr(..)' failed.");
    }


    return UIDLst;
  }


  /** Gets Nodes of type
   * 
   * @param p_ElemType
   * 
   * @return Node info as RsltTable (UID, Name, NodeType)
   */
  public RsltTable getNodesByType( String p_ElemType )
  {
    String tblName = "Node";
    String []cols = {"Node.UID","Node.Name","Node.NodeType"};
    String appx = "WHERE ";
    // do not show node with UID 0
    appx +=  " NOT (UID = '0' )";
    if( p_ElemType.length( ) > 0 )
    {
      appx += " AND Name = '"+m_DB.escapeStr2(p_ElemType)+"'";
    }

    RsltTable nodeTbl = m_DB.select( tblName, cols, appx );
    if( nodeTbl.notOK() )
    {
      nodeTbl.addRsltAddInfo( "'com.valtevex.XMLDB.XMLDBbasics.getNodesByType(..)' failed." );
    }

    return nodeTbl;
  }


  /**  Retieves String value associated with Node (if there is one)
   * 
   * @param p_UID
   * @return node element's value (if there is one)
   */
  public RsltString getNodeVal( String p_UID )
  {
    RsltString val = new RsltString( true );
    String tblName = "NodeVal";
    String []cols = {"Value"};
    String appx = "WHERE UIDpNode = '"+m_DB.escapeStr2(p_UID)+"'";
    RsltTable valTbl = m_DB.select( tblName, cols, appx );
    if( val.checkRslt( valTbl ) )
    {
      val.setString( valTbl.getCell(0, 0) );
    }
    else
    {
      val.addRsltAddInfo( "'com.valtevex.XMLDB.XMLDBbasics.getNodeVal()' for '"+p_UID+"' failed." );
    }

    return val;
  }


  /** Get parent UID by UID
   * 
   * @param p_UID
   * @return parent UID
   */
  public RsltString getParentID( RsltString p_UID )
  {
    String tblName = "Node";
    String []cols = {"UIDpNode"};
    String appx = "WHERE UID = '"+m_DB.escapeStr2(p_UID.getString())+"'";
    RsltTable parTbl = m_DB.select( tblName, cols, appx );
    RsltString parUID = new RsltString( true );
    if( parUID.checkRslt( parTbl ) )
    {
      String pUID = parTbl.getCell(0, 0);
      parUID.setString(pUID);
    }

    if( parUID.notOK() )
    {
      parUID.addRsltAddInfo( "'com.valtevex.XMLDB.XMLDBbasics.getParentID(..)' failed." );
    }

    return parUID;
  }


  /** Gets all subvalues of the given parent node UID with the given subnode name as one result table 
   * 
   * @param p_UID
   * @param p_SubNodeName
   * 
   * @return subnode values as RsltTable
   */
  public RsltTable getSubNodeVals( String p_UID, String p_SubNodeName )
  {
    String qHead = "SELECT ";
    String []cols = {"NodeVal.Value"};
    String qTail = " FROM NodeVal LEFT JOIN Node ON NodeVal.UIDpNode = Node.UID";
    qTail += " WHERE Node.Name = '"+m_DB.escapeStr2(p_SubNodeName)+"'";
    qTail += " AND Node.UIDpNode";
    qTail += " = '"+m_DB.escapeStr2(p_UID)+"'";

    RsltTable valTbl = m_DB.freeSelect( qHead, cols, qTail );

    if( valTbl.notOK() )
    {
      valTbl.addRsltAddInfo("'com.valtevex.XMLDB.XMLDBbasics.getSubNodeVals(..)' failed.");
    }  

    return valTbl;
  }


  /** Gets the UID of top node of node with given UID, recursive method
   *  top node is the node whose parent UID is "0"
   * 
   * @param p_UID
   *  
   * @return UID of node in hierarchy
   */
  public RsltString getTopNodeUID(RsltString p_UID)
  {
    RsltString parUID = getParentID(p_UID);
    RsltString topUID;

    if( parUID.notOK() )
    {
      // Do not overwrite UID in topUID, it includes the UID string
      topUID = new RsltString();
      topUID.setRsltStat( parUID );
    }
    else
    {
      String pUID = parUID.getString();
      // The recursion climbs one parent per call until it reaches a node whose parent is "0". That
      // node's UID is returned.
      if( pUID.compareTo( XMLDBDefs.c_DummyTopUID ) != 0 )
      {
        // go a level higher and call getTopNodeUID recursively
        topUID = getTopNodeUID(parUID);
      }
      else
      {
        topUID = p_UID;
      }
    }

    if( topUID.notOK() )
    {
      topUID.addRsltAddInfo("'com.valtevex.XMLDB.XMLDBbasics.getTopNode([1])' failed.");
    }

    return topUID;
  }


  /** Gets the UID of top node of node with given UID, recursive method
   * 
   * @param p_tNodeElem
   * @param p_UID
   * @return UID of node in hierarchy
   */
  public RsltString getTopNodeUID( RsltString p_tNodeElem, RsltString p_UID )
  {
    RsltString parUID = getParentID(p_UID);
    RsltString topUID;

    if( parUID.notOK() )
    {
      // Do not overwrite UID in topUID, it includes the UID string
      topUID = new RsltString();
      topUID.setRsltStat( parUID );
    }
    else
    {
      // Once the top node is found, its element name must match p_tNodeElem. Otherwise status 5 is
      // returned with an empty string.
      if( !XMLDBDefs.c_DummyTopUID.equals( parUID.getString() ) )
      {
        // go a level higher and call getTopNodeUID recursively
        topUID = getTopNodeUID( p_tNodeElem, parUID );
      }
      else
      {
        // check, if top node element type is the one, we are looking for
        RsltString nodeName = getNodeName( p_UID.getString() );
        if( !Objects.equals( nodeName.getString(), p_tNodeElem.getString() ) )
        {
          // Do not overwrite UID in topUID, it includes the UID string
          topUID = new RsltString();
          topUID.setRsltStat( RsltStatVal.isEmpty, "" );
        }
        else
        {
          topUID = p_UID;
        }
      }
    }

    if( topUID.notOK() )
    {
      topUID.addRsltAddInfo( "'com.valtevex.XMLDB.XMLDBbasics.getTopNode([2])' failed." );
    }

    return topUID;
  }


  /** Gets UID from the element or creates a new one
   * 
   * @param p_Elem
   * @return UID, if not available it is generated
   */
  protected RsltString getUID( Element p_Elem )
  {
    RsltString UID = new RsltString();

    // get UID from attribute name exactly "UID""
    String val = p_Elem.getAttribute( "UID" );
    // Per DOM, getAttribute returns "" when the attribute is absent. A single length check
    // therefore covers both a missing and an empty UID, and either one gets a new UID from the
    // server.
    if(val.length() < 1)  // check length in case user have set it to ""
    {
      // get new UID
      UID = m_UIDServ.getUID();
    }
    else
    {
      UID.setString(val);
    }

    return UID;
  }


  /** Gets UID from the node attributes or creates a new one
   * 
   * @param p_Node
   * @return UID
   */
  protected RsltString getUID( Node p_Node )
  {
    int attrColCnt = 0;
    RsltString UID = new RsltString();
    boolean hasNoUID = true;

    try
    {
      // get UID from attribute name exactly "UID""
      NamedNodeMap attrCol = p_Node.getAttributes();
      // get UID attribute
      if(attrCol != null)
      {
        attrColCnt = attrCol.getLength();
        if( attrColCnt > 0 ) 
        {
          Node attrib = attrCol.getNamedItem( "UID" );
          // check, if there is UID attribute
          if( attrib != null )
          {
            UID.setString( attrib.getNodeValue() );
            hasNoUID = false;
          }
        }
      }

      if( hasNoUID )
      {
        // get new UID
        UID = m_UIDServ.getUID();
      }
    }
    catch (Exception e)
    {
      UID.setRsltByExcp(e);
    }

    if( UID.notOK() )
    {
      UID.addRsltAddInfo("'com.valtevex.XMLDB.XMLDBbasics.getUID(..)' failed.");
    }

    return UID;
  }



  /** Gets the first UID with the given node name filtered by parent UID
   * 
   * @param p_ElemType Name of element, empty string supported for any element
   * @param p_ParUID Parent UID
   * 
   * @return UID
   */
  public RsltString getFirstUIDByParent( String p_ElemType, String p_ParUID)
  {
    RsltString rUID = new RsltString();

    // get UIDs
    SetList uidLst = getUIDLstByParent(p_ElemType, p_ParUID);
    // save first nodes informations
    if(uidLst.size() > 0)
    {
      rUID.setString( uidLst.getString(0) );
    }

    return rUID;
  }

  /** Gets UIDs of given parent ID and name
   * 
   * @param p_ElemType Name of element, empty string supported for any element
   * @param p_ParUID parent UID
   * 
   * @return list of UIDs
   */
  public SetList getUIDLstByParent( String p_ElemType, String p_ParUID)
  {
    String col = "UID";
    String qTail = " FROM Node";
    qTail += " WHERE UIDpNode = '"+m_DB.escapeStr2(p_ParUID)+"'";
    // if no name is given, look for any name
    if( p_ElemType.length( ) < 1 )
    {
      // exclude node with UID 0
      qTail += " AND NOT (UID = '0' )";
    }
    else
    {
      qTail += " AND Name = '"+m_DB.escapeStr2(p_ElemType)+"'";
    }

    SetList UIDLst = m_DB.getKeys( col, qTail );

    // The failure note is added to this object, not to the returned list.
    if( UIDLst.notOK(true) )
    {
      addRsltAddInfo( "'com.valtevex.XMLDB.XMLDBbasics.getUIDLstByParent(..)' failed." );
    }

    return UIDLst;
  }


  /** Gets Nodes of given parent ID with UID, node name and node type as one result table
   * 
   * @param p_ParUID
   * 
   * @return node elements as RsltTable
   */
  public RsltTable getXNodeLstByParent( String p_ParUID )
  {
    String tblName = "Node";
    String [] cols = {"UID", "Name", "NodeType"};
    String appx = "WHERE UIDpNode = '"+m_DB.escapeStr2(p_ParUID)+"'";
    RsltTable nodeTbl = m_DB.select( tblName, cols, appx );

    if( nodeTbl.notOK() )
    {
      nodeTbl.addRsltAddInfo("'com.valtevex.XMLDB.XMLDBbasics.getXNodeLstByParent(..)' failed.");
    }

    return nodeTbl;
  }


  /** Imports XML. If exists, deletes old nodes, in any case writes a new one
   * 
   * @param p_XMLdoc
   * 
   * @return UID of the file top node
   */
  public RsltString importXML( Document p_XMLdoc )
  {
    Rslt aRes = new Rslt( true );
    RsltString UID = new RsltString( true );

    try
    {
      Element root = p_XMLdoc.getDocumentElement();
      if( root == null )
      {
        UID.setInError("No root node found.");
      }
      else
      {
        startTrans();
      }

      if( UID.isOK( ) )
      {
        NodeList nodeLst = p_XMLdoc.getChildNodes();
        int x = nodeLst.getLength();

        // get the UID object of the root or create UID
        UID = getUID(root);

        // delete the database nodes for this tree, if there are any. Here UID can be used as parameter
        String UIDstr = UID.getString();
        // If a tree with the root's UID is already stored, it is deleted first, within this import's
        // transaction, so the import replaces it instead of merging into it.
        RsltTable NodeTbl = getNodeAsTable( UIDstr );
        if( NodeTbl.isNotEmpty( ) )
        {
          aRes = deleteNode(UIDstr);
        }

        // create DB content of new xml object
        if( UID.checkRslt( aRes )  )
        {
          // top node has no parent, therefore omit parent node UID
          UID.checkRslt( writeNodes(root, XMLDBDefs.c_DummyTopUID, UIDstr) );
          // Only non-element document children are handled here: the doctype, processing
          // instructions and comments. The root element was already written above. They are stored
          // under the root's UID.
          for( int i = 0; (i < x) && isOK( ); i++ )
          {
            Node xNode = nodeLst.item(i);
            short nodeType = xNode.getNodeType();
            // normal nodes are already known
            if(Node.ELEMENT_NODE != nodeType)
            {
              // do not create UID for meta objects
              UID.checkRslt( writeAMetaNode(xNode, UIDstr) );
            }
          }
        }
      }
    }
    catch(Exception excp)
    {
      UID.setRsltByExcp(excp);
    }

    // Everything written since startTrans is committed only if the whole import succeeded. Any
    // failure or exception rolls it all back.
    if( UID.isOK() )
    {
      UID.checkRslt( commit() );
    }
    else
    {
      UID.addRsltAddInfo("'com.valtevex.XMLDB.XMLDBbasics.importXML(..)' failed.");
      rollBack();
    }

    return UID;
  }


  /** Generates new UID
   * 
   * @return the UID
   */
  public RsltString newUID()
  {
    return m_UIDServ.getUID();
  }


  /** Roll back transaction (if there was one)
   */
  protected void rollBack()
  {
    m_DB.rollBack();
  }


  /** Start transaction. Must be followed by either commit or rollBack.
   * 
   * @return
   */
  protected Rslt startTrans()
  {
    Rslt res = m_DB.startTrans();
    if( res.notOK() )
    {
      res.addRsltAddInfo( "'com.valtevex.XMLDB.XMLDBbasics.startTrans()' failed." );
    }

    return res;
  }


  /** Gets meta Node from XML. Gets Attributes from XML. Writes meta to database, but not sub nodes; 
   *  uses the node's UID attribute or creates a new UID
   * 
   * @param p_aNode
   * @param p_UID of the parent node
   * @return
   */
  protected Rslt writeAMetaNode(Node p_aNode, String p_UID)
  {
    Rslt res = new Rslt( true );

    try
    {
      String aName =  p_aNode.getNodeName();
      short nodeType = p_aNode.getNodeType();
      String aVal = p_aNode.getNodeValue();

      switch( nodeType )
      {
      case Node.PROCESSING_INSTRUCTION_NODE:
      {
        // aVal contains content
        RsltString nodeUID = getUID(p_aNode);
        String UIDstr = nodeUID.getString();
        res.checkRslt( writeNode2DB(aName, nodeType, p_UID, UIDstr) );
        res.checkRslt( writeValNode2DB( UIDstr, aVal ) );
        break;
      }
      // The doctype value is built from "" as "PUBLIC <id>" followed by "SYSTEM <id>", and
      // getDTDInfo reads it back by searching for these keywords.
      case Node.DOCUMENT_TYPE_NODE:
        DocumentType dType = p_aNode.getOwnerDocument().getDoctype();
        aVal = "";
        String bVal = dType.getPublicId();
        if(bVal != null)
          aVal = "PUBLIC "+bVal;
        bVal = dType.getSystemId();
        if(bVal != null)
          aVal += "SYSTEM "+bVal;
        {
          RsltString nodeUID = getUID(p_aNode);
          String UIDstr = nodeUID.getString();
          res.checkRslt( writeNode2DB(aName, nodeType, p_UID, UIDstr) );
          res.checkRslt( writeValNode2DB( UIDstr, aVal ) );
        }
        break;
      // Comment nodes at document level are skipped without error. Any other type not listed here
      // makes the import fail.
      case Node.COMMENT_NODE:
        break;
      default:
      {
        res.setInError("'"+nodeType+"' is an unexpected type.");
        break;
      }
      }

      // Per DOM, getAttributes returns null for processing instructions and doctypes, so this loop
      // only runs for node types that have attributes.
      if( res.isOK() )
      {
        // write all attributes into DB
        NamedNodeMap AttrCol = p_aNode.getAttributes();
        if(AttrCol != null)
        {
          int x = AttrCol.getLength();
          for(int i = 0; i < x; i++)
          {
            aName = AttrCol.item(i).getNodeName();
            aVal = AttrCol.item(i).getNodeValue();
            Rslt aRes = writeAttrNode2DB(p_UID, aName, aVal);
            if( !res.checkRslt( aRes ) )
            {
              i = x;
            }
          }
        }
      }
    }
    catch (Exception excp)
    {
      res.setRsltByExcp(excp);
    }

    if( res.notOK() )
    {
      res.addRsltAddInfo( "'com.valtevex.XMLDB.XMLDBbasics.writeAMetaNode(..)' failed." );
    }

    return res;
  }


  /** Gets Node from XML. Gets Attributes from XML. Writes meta to database, but not sub nodes; 
   *  uses the node's UID attribute or creates a new UID
   * 
   * @param p_aNode
   * @param p_parentUID
   * @return UID
   */
  protected RsltString writeANode( Node p_aNode, String p_parentUID )
  {
    RsltString UID = getUID(p_aNode);
    if( UID.isOK() )
    {
      String UIDstr = UID.getString();
      Rslt aRes = writeANode( p_aNode, p_parentUID, UIDstr );
      if( !UID.checkRslt( aRes ) )
      {
        UID.addRsltAddInfo( "'com.valtevex.XMLDB.XMLDBbasics.writeANode([1])' failed." );
      }
    }
    return UID;
  }


  /** Gets Node from XML. Gets Attributes from XML. Writes meta to database, but not sub nodes
   * 
   * @param p_aNode
   * @param p_parentUID
   * @param p_UID
   * @return result
   */
  protected Rslt writeANode(Node p_aNode, String p_parentUID, String p_UID)
  {
    Rslt res = new Rslt( true );

    try
    {
      String aName =  p_aNode.getNodeName();
      String aVal;
      short nodeType = p_aNode.getNodeType();
      // Processing instructions and doctypes are refused here. They must go through
      // writeAMetaNode, which also stores their value.
      switch( nodeType )
      {
      case Node.PROCESSING_INSTRUCTION_NODE:
      case Node.DOCUMENT_TYPE_NODE:
      {
        res.setInError("'"+nodeType+"' is an unexpected type.");
        break;
      }
      default:
      {
        // No sub nodes for ELEMENT nodes
        // store the element node in DB
        Rslt aRes = writeNode2DB( aName, nodeType, p_parentUID, p_UID );
        res.checkRslt(aRes);
        break;
      }
      }

      // The stored attributes are cleared before the current ones are written. An attribute
      // removed from the XML therefore disappears from the database instead of surviving a
      // re-import.
      if( res.isOK() )
      {
        // delete all attributes in DB, if there are any
        Rslt aRes = delAttrs( p_UID );
        if( res.checkRslt( aRes ) )
        {
          // write all attributes into DB
          NamedNodeMap AttrCol = p_aNode.getAttributes();
          if(AttrCol != null)
          {
            int x = AttrCol.getLength();
            for(int i = 0; i < x; i++)
            {
              aName = AttrCol.item(i).getNodeName();
              // UID and node name is already added
              if( !"UID".equals( aName ) )
              {
                aVal = AttrCol.item(i).getNodeValue();
                aRes = writeAttrNode2DB(p_UID, aName, aVal);
                if( !res.checkRslt( aRes ) )
                {
                  i = x;
                }
              }
            }
          }
        }
      }
    }
    catch (Exception excp)
    {
      res.setRsltByExcp(excp);
    }

    if( res.notOK() )
    {
      res.addRsltAddInfo( "'com.valtevex.XMLDB.XMLDBbasics.writeANode([2])' failed." );
    }

    return res;
  }


  /** Writes a node attribute to the database with the given parent ID (UID)
   * 
   * @param p_parentUID
   * @param p_AttrName
   * @param p_AttrVal
   * 
   * @return result
   */
  protected Rslt writeAttrNode2DB(String p_parentUID, String p_AttrName, String p_AttrVal)
  {
    QuerySet qSet = new QuerySet(3, "Attrib");
    // Attributes are keyed by owner UID and name, so writing the same name again updates its
    // value.
    qSet.addKeyCol("UIDpNode", p_parentUID, false);
    qSet.addKeyCol("Name", p_AttrName, false);
    qSet.addQCol("Value", p_AttrVal, true);

    Rslt res = m_DB.insertUpdate( qSet );
    if( res.notOK() )
    {
      res.addRsltAddInfo( "'com.valtevex.XMLDB.XMLDBbasics.writeAttrNode2DB(..)' failed." );
    }

    return res;
  }


  /** Writes info of XMLFile for given parent UID
   * 
   * @param p_UID
   * @param p_XMLfile
   * @return If not OK, returns message
   */
  public Rslt writeFileInfo( String p_UID, String p_XMLfile )
  {
    // calculate absolute name
    File xFile = new File(p_XMLfile);

    QuerySet qSet = new QuerySet(3, "XMLFile");
    // File info is keyed by node UID, so each node holds at most one file record. A later write
    // replaces the name and path.
    qSet.addKeyCol( "UIDpNode", p_UID, false);
    // get simple name
    qSet.addQCol("Name", xFile.getName(), false);

    // get absolute path of file, not normalized
    String rawDir = xFile.getAbsolutePath();
    qSet.addQCol("Path", rawDir, true);

    Rslt res = m_DB.insertUpdate( qSet );

    if( res.notOK() )
    {
      res.addRsltAddInfo( "'com.valtevex.XMLDB.XMLDBbasics.writeFileInfo(..)' failed." );
    }

    return res;
  }


  /** Writes a node to the database with the given parent ID (UID)
   * 
   * @param p_NodeName
   * @param p_NodeType
   * @param p_ParentUID
   * @param p_UID
   * 
   * @return result
   */
  protected Rslt writeNode2DB( String p_NodeName, short p_NodeType, String p_ParentUID, String p_UID)
  {
    QuerySet qSet = new QuerySet(4, "Node");
    qSet.addKeyCol( "UID", p_UID, false);
    qSet.addKeyCol( "UIDpNode", p_ParentUID, false);
    qSet.addQCol("Name", p_NodeName, false);
    qSet.addQCol("NodeType", String.valueOf(p_NodeType), false);

    Rslt res = m_DB.insertUpdate( qSet );

    if( res.notOK() )
    {
      res.addRsltAddInfo( "'com.valtevex.XMLDB.XMLDBbasics.writeNode2DB(..)' failed." );
    }

    return res;
  }


  /** Gets Node and all sub nodes from XML. Gets Attributes from XML. Writes them to database; 
   *  uses the node's UID attribute or creates a new UID
   * 
   * @param p_aNode
   * @param p_parentUID
   * @return UID
   */
  protected RsltString writeNodes(Node p_aNode, String p_parentUID)
  {
    RsltString UID = getUID(p_aNode);
    String UIDstr = UID.getString();
    Rslt aRes = writeANode( p_aNode, p_parentUID, UIDstr );

    if( UID.checkRslt( aRes ) )
    {
      aRes = writeSubNodes( p_aNode, UIDstr );
      UID.checkRslt( aRes );
    }

    if( UID.notOK() )
    {
      UID.addRsltAddInfo( "'com.valtevex.XMLDB.XMLDBbasics.writeNodes([2])' failed." );
    }
    return UID;
  }


  /** Gets Node and all sub nodes from XML. Gets Attributes from XML. Writes them to database with the given UID
   * 
   * @param p_aNode
   * @param p_parentUID
   * @param p_UID
   * @return UID
   */
  protected RsltString writeNodes( Node p_aNode, String p_parentUID, String p_UID )
  {
    RsltString resUID = new RsltString();
    resUID.setString( p_UID );
    Rslt aRes = writeANode(p_aNode, p_parentUID, p_UID);
    if( resUID.checkRslt( aRes ) )
    {
      aRes = writeSubNodes( p_aNode, p_UID );
      resUID.checkRslt( aRes );
    }

    // On failure the info of this object is added to resUID, which keeps its failed status, so the
    // caller sees this object's accumulated info.
    if( resUID.notOK() )
    {
      addRsltAddInfo("'com.valtevex.XMLDB.XMLDBbasics.writeNodes([1])' failed.");
      resUID.addRsltAddInfo( this );
    }

    return resUID;
  }


  /** Gets all sub nodes to the given node UID from XML. Gets Attributes from XML. Writes them to database; 
   *  In case of TXT nodes they are overwriting each other on DB side: no exact one to one match
   * 
   * @param p_aNode
   * @param p_parentUID
   * @return Rslt info
   */
  protected Rslt writeSubNodes( Node p_aNode, String p_parentUID )
  {
    Rslt res = new Rslt( true );
    RsltString resUID = new RsltString();

    // sub nodes
    NodeList cNodes = p_aNode.getChildNodes();
    // get all children to p_parentUID from existing database
    XMLDBChildNodeLst existingChildLst = new XMLDBChildNodeLst( this, p_parentUID );
    // existingChildLst starts as every child currently stored under p_parentUID. Each child
    // written again is taken off the list. Whatever is left is deleted after the loop, so a
    // re-import drops children that are gone from the XML.
    if( res.checkRslt( existingChildLst ) )
    {
      // for every sub node check every existing child node with given p_parentUID - actually one
      int x = cNodes.getLength();
      for(int i = 0; i < x && res.isOK(); i++)
      {
        // get node from XML
        Node cNode = cNodes.item(i);
        // Text children are stored in NodeVal keyed by the parent UID, not under a UID of their
        // own. Several text children of one element therefore overwrite each other, and only the
        // last one written is kept. The parent's own UID is then taken off the list of stale
        // children.
        switch( cNode.getNodeType() )
        {
        case Node.TEXT_NODE:
        {
          Rslt aRes = writeTxtNode( cNode, p_parentUID );
          if( res.checkRslt( aRes ) )
          {
            // if successfully saved, remove from non-matching list
            existingChildLst.removeFromLst( p_parentUID );
          }
          break;
        }
        // Every non-text child, comment nodes included, is written as its own Node row through
        // writeNodes. Its UID comes from its UID attribute or from the UID server, and its subtree
        // is written by recursion.
        default:
        {
          // recursive call
          resUID = writeNodes( cNode, p_parentUID );
          if( res.checkRslt( resUID ) )
          {
            String UID = resUID.getString();
            existingChildLst.removeFromLst( UID );
          }
          break;
        }
        }
      }
    }

    // Leftover children are deleted only when every child was written. After a failure nothing is
    // removed, so existing children are not lost halfway.
    if( res.isOK() )
    {
      // delete unused childnodes from DB
      existingChildLst.deleteRemNodes();
    }
    else
    {
      res.addRsltAddInfo( "'com.valtevex.XMLDB.XMLDBbasics.writeSubNodes(..)' failed." );
    }

    return res;
  }


  /** Gets TEXT node from XML. Writes it to database;
   * 
   * @param p_aTxtNode
   * @param p_parentUID
   * @return result
   */
  protected Rslt writeTxtNode( Node p_aTxtNode, String p_parentUID )
  {
    String aVal = p_aTxtNode.getNodeValue();
    Rslt res = writeValNode2DB( p_parentUID, aVal );
    if( res.notOK() )
    {
      res.addRsltAddInfo( "'com.valtevex.XMLDB.XMLDBbasics.writeTxtNode(..)' failed." );
    }

    return res;
  }


  /** Writes node value to DB
   * 
   * @param p_parentUID
   * @param p_aVal
   * @return result
   */
  protected Rslt writeValNode2DB( String p_parentUID, String p_aVal )
  {
    // Values are keyed only by the owning node UID, so each node holds at most one value.
    QuerySet qSet = new QuerySet( 2, "NodeVal" );
    qSet.addKeyCol( "UIDpNode", p_parentUID, false);
    qSet.addQCol( "Value", p_aVal, true );

    Rslt res = m_DB.insertUpdate( qSet );

    if( res.notOK() )
    {
      res.addRsltAddInfo( "'com.valtevex.XMLDB.XMLDBbasics.writeValNode2DB(..)' failed." );
    }

    return res;
  }

}
