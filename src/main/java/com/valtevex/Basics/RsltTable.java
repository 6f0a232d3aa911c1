package com.valtevex.Basics;

import java.sql.SQLException;

public class RsltTable extends Rslt2DArray
{
	static final long serialVersionUID = 61940015;

  /**
   * The chain is handled first, so lines of the last exception in the chain come before this
   * one's, and each level sets inError. A null SQL state is logged as "SQL state: null".
   */
  public void setRsltByExcp (SQLException p_Excp)
	// interne Exceptions setzen diese Methode auf "inError"
	// Verkettete Exceptions werden rekursiv verarbeitet
	{ SQLException nxtExcp;
	  if ((nxtExcp = p_Excp.getNextException()) != null)
	  { setRsltByExcp(nxtExcp); }
	  addRsltAddInfo("SQL state: "+p_Excp.getSQLState());
	  addRsltAddInfo("Error code: "+p_Excp.getErrorCode());
		super.setRsltByExcp(p_Excp);
	} 

  public int findVal (String p_Val, int p_Col)
	// Methode sucht einen uebergebenen Wert und liefert den Index
	// der Tabellezeile, wo der Wert steht
	// Wenn nicht gefunden wird genau -1 geliefert
	{	int i, idx, x;
	  String val;
	  x = getRowNum();
	  String[] row;
	  idx = -1;
	  for (i=0; i<x; i++)
	  { row = getRow(i);
	    val = row[p_Col];
	  	if (val != null && val.compareTo(p_Val) == 0) 
	    { idx = i;
	  	  // Setting i to x stops the loop at the first match.
	  	  i = x;
	  	}
	  }
	  return idx;  	
	} 
  
	/**
	 * Without a match, or when the value cell is null, the result stays isEmpty with "". A match
	 * on an empty cell gives isOK.
	 */
	public RsltString getValWhere (String p_Val, int p_FindCol, int p_ValCol)
	// Methode sucht einen uebergebenen Wert in der uebergebenen Spalte und liefert
	// den Wert der Spalte p_ValCol in der ersten gefundenen Zeile
	{	int i, x;
	  String val;
	  x = getRowNum();
	  RsltString rVal = new RsltString();
	  String[] row;
	  for (i=0; i<x; i++)
  	{ row = getRow(i);
  		val = row[p_FindCol];            
  		if (val != null && val.compareTo(p_Val) == 0) 
    	{ i = x;
  	  	rVal.setString(row[p_ValCol]);
    	}
	  }
	  return rVal;  	
	} 

  /**
   * Unlike setSize(), these setters leave the status unchanged.
   */
  public void setColSize (int p_Size)
  {	m_ColSize = p_Size;}

  public void setRowSize (int p_Size)
  {	m_RowSize = p_Size;}

  @SuppressWarnings({"unchecked","rawtypes"})
	public SetList toSetLst()
	// Methode konvertiert eine Tabelle zu einer SetList
	{
  	SetList sLst;
	  // Only one-column tables convert. For any other column count the returned SetList gets
	  // setInError naming that count.
	  if (1 != getColSize())
	  { sLst = new SetList();
	  	sLst.setInError("rg.Basics.RsltTable.toSetLst(): Can not convert RsltTable with colsize "+getColSize()+" to SetList");
	  }
	  else 
	  { sLst = new SetList(this); }
	  return sLst;
	}

	/**
	 * The implicit super() runs init(), so the table starts isEmpty with column count 0.
	 * toSetLst() refuses it until setColSize(1) is called.
	 */
	public RsltTable ()
	{ }

	public RsltTable (boolean p_IsOK)
	{ super(p_IsOK); }

	public RsltTable (int p_Cols)
	{ super(p_Cols); }

	public RsltTable (int p_Cols, int p_Rows)
	{ super(p_Cols, p_Rows); }

}
