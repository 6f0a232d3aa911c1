/*
 * A list of RsltXMLNode wrappers that also carries a result status, filled by getSubNodes.
 */
package com.valtevex.XMLBasics;

import com.valtevex.Basics.RsltLst;

public class     RsltXMLNodeLst
       extends   RsltLst<RsltXMLNode>
{
  static final  long  serialVersionUID  = 61940016;

  public RsltXMLNodeLst()
  {
    super(1);
  }

  public RsltXMLNode getNode(int p_Idx)
  {
    // Throws IndexOutOfBoundsException for an out-of-range index instead of recording a status.
    return super.get(p_Idx);
  }
}
