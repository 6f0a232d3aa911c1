/*
 * Holds the string names of the tables and columns that store XML nodes, node values, attributes,
 * XML files and file uploads, plus the attribute name used for node UIDs and a fixed top-node UID.
 */
package com.valtevex.XMLDB;

public class XMLDBDefs {
  public static final String  c_TblNmNode        = "Node";
  public static final String  c_TblNmNodeVal     = "NodeVal";
  public static final String  c_TblNmAttrib      = "Attrib";
  public static final String  c_TblNmXMLFile     = "XMLFile";
  public static final String  c_TblNmFileUp      = "FileUpLoad";
  
  public static final String  c_ColNmUID         = "UID";
  /**
   * Child lookups filter on this column to find a parent's nodes.
   */
  public static final String  c_ColNmParentUID   = "UIDpNode";
  public static final String  c_ColNmNodeType    = "NodeType";
  public static final String  c_ColNmPrefix      = "Prefix";
  public static final String  c_ColNmValue        = "Value";
  public static final String  c_ColNmDateTime    = "DateTime";
  public static final String  c_ColNmName        = "Name";
  public static final String  c_ColNmPath        = "Path";
  public static final String  c_ColNmContent     = "Content";
    
  /**
   * When a node is rebuilt into XML, its database UID is written under this attribute name.
   */
  public static final String  c_AttrNmUID        = "UID";
 
  public static final String  c_DummyTopUID      = "0";
}
