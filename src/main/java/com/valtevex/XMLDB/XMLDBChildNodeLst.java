/*
 * Finds the UIDs of all node-table rows whose parent column matches a given parent UID, keeps them
 * in a list, and can delete each remaining one. Callers may first drop UIDs from the list with
 * removeFromLst so that deleteRemNodes deletes only those left.
 */
package com.valtevex.XMLDB;

import com.valtevex.Basics.Rslt;
import com.valtevex.Basics.RsltTable;

import java.util.ArrayList;

class XMLDBChildNodeLst extends Rslt {
  private ArrayList<String> m_List;
  private XMLDBbasics    m_xDB;
  
  public XMLDBChildNodeLst( XMLDBbasics p_xDB, String p_ParentUID ) {
  	
  	m_xDB = p_xDB;

    String      tblName = XMLDBDefs.c_TblNmNode;
    String [] cols = {XMLDBDefs.c_ColNmUID};
    // The parent UID is escaped before it is quoted into the WHERE clause.
    String      appx = "WHERE "+XMLDBDefs.c_ColNmParentUID+" = '"+m_xDB.m_DB.escapeStr2(p_ParentUID)+"'";
    
    RsltTable nodeTbl = m_xDB.m_DB
                             .select( tblName, cols, appx );  
    if( nodeTbl.isOK(true) ) {
    	int x = nodeTbl.getRowNum();
      m_List = new ArrayList<String>();
      for( int i=0; i<x; i++ ) {
        m_List.add( nodeTbl.getCell(0, i) );
      }
    }
    // If the select fails, the table's status is copied into this result.
    if( nodeTbl.isOK(true) ) {
	    setOK();
    } else {
	    setRsltStat( nodeTbl );
    }
  } // XMLDBChildNodeLst
  
  /**
   * Returns the list size, which is the number of delete calls made, whatever each call reports.
   */
  public int deleteRemNodes() {
    int x = m_List.size();
    for( int i=0; i<x; i++ ) {
      String UID = m_List.get(i); 
      m_xDB.deleteNode( UID );
    } // for all nodes
    return x;
  } // deleteRemNodes
  
  public void removeFromLst(String UID) {
  	int ix = m_List.indexOf(UID);
  	// Only the first matching entry is removed; a UID not in the list is ignored.
  	if(ix>-1) m_List.remove(ix);
  }
  
}
