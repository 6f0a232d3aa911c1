package com.valtevex.Basics;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Table of String[] rows. m_ColSize and m_RowSize are only recorded: add() checks neither, and
 * getRowNum() uses the real list size.
 */
public class Rslt2DArray extends RsltLst<String[]>
// Tabelle aus Zeilen von String-Arrays
{
	static final long serialVersionUID = 61940005;

	// Anzahl der Spalten
	protected int m_ColSize;
	// Anzahl der Zeilen 
	protected int m_RowSize;

	//*****************************************************
	// Methoden zur Klasse
//

	public Rslt2DArray ()
	{ init(); }

	public Rslt2DArray (boolean p_isOK)
	{ init();
		if (p_isOK) setOK(); 
	}

	/**
	 * The rows are copied before init(), and setOK() runs last, so the table ends as isOK even for
	 * an empty collection.
	 */
	public Rslt2DArray (Collection p_Coll, int p_Cols)
	{ super((Collection<String[]>)p_Coll);
	  init();
	  int rowSize = super.size();
    setSize(p_Cols, rowSize);
	  setOK();
	}

	public Rslt2DArray (int p_Cols)
	{ init();
	  setSize(p_Cols, 0);
	}
	
  public Rslt2DArray (int p_Cols, int p_Rows) 
	{ super(p_Rows);
	  init();
	  setSize(p_Cols, p_Rows);
	}

	@Override
	public boolean add (String[] p_Val)
	// Zeile anhaengen und Status auf isOK setzen
	{ boolean ret = super.add(p_Val);
		setOK();
		return ret;
	}

	@Override
	public void addRange (@SuppressWarnings("rawtypes") Collection p_Col)
	{ super.addAll(p_Col);
		setOK();
	}

  /**
   * Bubble sort over the index array only; the rows themselves are not moved. In numeric mode an
   * empty cell counts as Integer.MIN_VALUE, so it comes first ascending and last descending. Any
   * exception, such as non-numeric text in numeric mode or a null cell, returns true with the
   * array partly reordered.
   */
  protected boolean getOrder(int p_SrtCol, int[] p_IdxLst, boolean p_Desc, boolean p_Numeric)
	// Methode sortiert die uebergebene Liste von Zeilenindizes nach den Werten der Spalte p_SrtCol
	// Rueckgabe ist true, wenn die Sortierung fehlgeschlagen ist
  // Falls p_Desc true ist wird absteigend sortiert
	{	int e1 = 0, e2 = 0;
	  String entry1, entry2;
	  boolean notSorted, swap;
	  int c, i, ia, ib, x;
	  c = p_SrtCol;
	  x = p_IdxLst.length;
	  notSorted = true;
	  try
	  { while (notSorted)
	    { notSorted = false;
		  	if (x > 1)
				{ ia = p_IdxLst[0];
					entry1 = getCell(c, ia);
					if (p_Numeric)
				  { if (entry1.length() == 0) e1 = Integer.MIN_VALUE;
				    else
					    e1 = Integer.valueOf(entry1);
				  }
		  		for (i=1; i<x; i++)
		  	  { ib = p_IdxLst[i];
	  			  entry2 = getCell(c, ib);
	  			  if (p_Numeric)
	  				{ if (entry2.length() == 0) e2 = Integer.MIN_VALUE;
	  				  else 
	  				    e2 = Integer.valueOf(entry2);
	  				  if (p_Desc) swap = e1 < e2;
	  				  else        swap = e1 > e2;
		  			}
	  				else
	  				{ if (p_Desc) swap = (entry1.compareTo(entry2) < 0);
	  				  else swap = (entry1.compareTo(entry2) > 0);
	  				}
		  		  if (swap)
		  	    { p_IdxLst[i-1] = ib;
		  	      p_IdxLst[i  ] = ia;
		  	  	  notSorted = true;
		  		  }
		  	    else
		  	    { ia     = ib;
		  	  	  entry1 = entry2;
		  	  	  e1     = e2;
		  	    }
		  	  }
				}
		  }
		}
		catch (Exception exc)
		{ notSorted = true;
	  }
	  return notSorted;
	}

	public boolean isNotEmpty()
	// Return true wenn es nicht leer und OK ist
	{
		boolean isNotEmpty = false;
		// Rows alone are not enough; the status must also be isOK.
		int resStat = m_Result.getRsltStatVal();
		if ((resStat == RsltStatVal.isOK) &&
		    (getRowNum() > 0))
				isNotEmpty = true;
		return isNotEmpty;
	}
    
	public boolean notOKorEmpty()
	// Return ist true wenn der Status nicht isOK ist
	{
		// Only the status is checked. Any status other than isOK gives true, whatever the row
		// count.
		boolean notOK = true;
		int resStat = m_Result.getRsltStatVal();
		if (resStat == RsltStatVal.isOK)
			notOK = false;
		return notOK;
	}

  public String getCell(int p_col, int p_row)
	// Methode liefert aus der Arrayliste in der Zelle gespeicherte String
  // Achtung: Es wird nicht geprueft, ob ueberhaupt genug Spalten oder Zeilen abgespeichert sind!!!
  {	String[] rowVal = get(p_row);
	  return rowVal[p_col];
	}

  public int getColSize ()
  {	return m_ColSize;
  }
  public String[] getRow(int p_row)
	{	return get(p_row);
	}
	public int getRowNum ()
	{	return size();
  }

	@Override
	protected void init ()
	{ super.init();
	  // Replaces the Rslt made by super.init(), so the header names the actual table class.
	  m_Result = new Rslt (this.getClass());
		m_ColSize = 0;
		m_RowSize = 0;
	}

	/**
	 * Rows of p_Tbl whose p_Col value is already present are skipped. Newly added rows are
	 * searched too, so duplicates inside p_Tbl are kept only once. The row arrays are shared, not
	 * copied.
	 */
	public void merge(Rslt2DArray p_Tbl, int p_Col)
	// Methode haengt die Elemente der uebergebenen Tabelle an, sofern diese nicht bereits enthalten sind
	{
	  String val, tVal;
	  boolean notIn;
	  int i, k, x, y;
	  x = p_Tbl.getRowNum();
	  for (i=0; i<x; i++)
	  { notIn = true;
	  	y = getRowNum();
	  	val = p_Tbl.getCell(p_Col, i);
	  	for (k=0; k<y; k++)
	  	{ tVal = getCell(p_Col, k);
	  	  if (tVal.compareTo(val) == 0)
  		  { y = k;
    	  	notIn = false;
    	  }
      }
      if (notIn) add(p_Tbl.getRow(i));
	  }
	}
 
	@Override
	public void resetRslt()
	// Result neu besetzen
	{ m_Result.resetRslt();}

	protected void setSize (int p_NewColSize, int p_NewRowSize)
	// Containerdimensionen setzen und Status auf isInit
	{
  	m_ColSize = p_NewColSize;
  	m_RowSize = p_NewRowSize;
  	setRsltStat(RsltStatVal.isInit);
	}

  public boolean sort (int p_SortCol, boolean p_Desc, boolean p_Numeric)
  // Sortieren der ArrayList nach dem Wert einer Spalte
	{ int i, idx[], x;
	  ArrayList<String[]> cpy;
	  String[] row;
	  boolean notSorted;
	  x = getRowNum();
	  // This shallow copy keeps the rows reachable while this list is emptied and refilled in
	  // sorted order.
	  cpy = new ArrayList<String[]> (this); 
	  idx = new int[x];
	  for (i=0; i<x; i++) idx[i] = i;
		notSorted = getOrder(p_SortCol, idx, p_Desc, p_Numeric);
	  // On failure the rows keep their old order. On success each add() sets isOK.
	  if (!notSorted)
	  { removeAll(this);
  	  for (i=0; i<x; i++)
  	  { row = cpy.get(idx[i]);
  	  	add(row);
  	  }
	  }
	  cpy = null;
	  return notSorted;
	}
}
