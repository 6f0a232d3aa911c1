package com.valtevex.Basics;

import java.util.ArrayList;
import java.util.Collection;

/**
 * ArrayList that carries its status in a separate Rslt, with all IRslt calls going to m_Result.
 * Plain add() from ArrayList leaves the status unchanged; addVal() and addRange() set isOK.
 */
public class RsltLst<E> extends ArrayList<E> implements IRslt
// Verwalten eines Fehlerstatus und von Informationen zum Fehlerstatus
//
// Merke: Als Ergebnis ist durchaus auch ein Array<E> denkbar, womit man jedoch keine
// Mehrwertigen Strukturen (trotz E) erreichen kann.
//
{
  static final long serialVersionUID = 61940002;

  // Verarbeitungsergebnisobjekt
  protected Rslt m_Result;

	//*****************************************************
  // Methoden zur Klasse
  //

	public RsltLst ()
	{ init(); }
		
	public RsltLst (Collection<E> p_Coll)
	{ super(p_Coll);
		init();
	  // Copying a collection sets isOK even when it is empty. The other constructors leave the
	  // status at isEmpty.
	  setOK();
	}

  public RsltLst (int p_Size)
	{ super(p_Size); 
	  init();
  }

	public void addRange (Collection<E> p_Col)
	{ super.addAll(p_Col);
		// isOK is set even when p_Col adds nothing.
		setOK();
	}

	@Override
	public void addRsltAddFailInfo (String p_Class, String p_Fnct, String p_AddInf1, String p_AddInf2)
	{
		// Example: ("Db", "open", "(x)", "timeout") gives "Db.open()(x) failed. timeout".
		String InstanceInfo = p_Class+"."+p_Fnct+"()"+p_AddInf1+" failed. ";
		addRsltAddInfo (InstanceInfo+p_AddInf2); 
	}
	
	@Override
	public void addRsltAddInfo (IRslt p_Res) 
	{ m_Result.addRsltAddInfo (p_Res); }
	
	@Override
	public void addRsltAddInfo (String p_Info) 
	// Methode haengt die Informationen an die vorhandene ArrayList an
	{ m_Result.addRsltAddInfo(p_Info); }
	
	public void addVal (E p_val)
	// Element anhaengen und Status auf isOK setzen
	{ add(p_val);
		setOK();
	}
	
  @Override
	public boolean checkRslt (IRslt p_Res)
	// Methode dient der Pruefung, ob eine aufgerufene Methode ohne Probleme bearbeitet wurde
	// Falls nicht positiv != isOK wird dann dessen Info uebernommen
	// Rueckgabewert ist isOK()
	{	if (p_Res.notOK()) setRsltStat(p_Res);
		return isOK();
	}

	@Override
	public boolean checkRslt (IRslt p_Res, boolean p_EmptyIsOK)
	// Methode dient der Pruefung, ob eine aufgerufene Methode ohne Probleme bearbeitet wurde
	// Falls nicht positiv != isOK wird dann dessen Info uebernommen
	// Ob auch ein isEmpty positiv bewertet werden soll ist vom 2. Parameter abhaengig
	// Rueckgabewert ist isOK(p_EmptyIsOK)
	{	if (p_Res.notOK(p_EmptyIsOK)) setRsltStat(p_Res);
	  return isOK(p_EmptyIsOK);
	}

	@Override
	public IRslt getRslt ()
	{ return m_Result.getRslt();} 

  @Override
  public ArrayList<String> getRsltAddInfo()
  { return m_Result.getRsltAddInfo();}

  @Override
	public String getRsltLastMsg ()
	{ return m_Result.getRsltLastMsg();}

	@Override
  public int getRsltStatVal ()
  { return m_Result.getRsltStatVal(); }

	@Override
  public String getRsltStatValLbl ()
  { return m_Result.getRsltStatValLbl();}

	protected void init ()
	// Resultinformation und Stat initieren 	
	{ m_Result = new Rslt();
	  // The inner object is a plain Rslt, so its header reads "Class:
	  // com.valtevex.Basics.Rslt" unless a subclass replaces m_Result.
	  m_Result.setRsltStat(RsltStatVal.isEmpty);
	}

	@Override
	public boolean isInStat (int p_Stat)
	{ boolean isStat = false;
	  int resStat = m_Result.getRsltStatVal();
		if (resStat == p_Stat) isStat = true;
		return isStat;
	}

	@Override
	public boolean isOK ()
	{	boolean isOK = false;
	  int resStat = m_Result.getRsltStatVal();
    if (resStat == RsltStatVal.isOK) isOK = true;
    return isOK;
	}
	
	@Override
	public boolean isOK (boolean p_EmptyIsOK)
	{	boolean isOK;
	  int resStat = m_Result.getRsltStatVal();
    if ((resStat == RsltStatVal.isEmpty) && p_EmptyIsOK) isOK = true;
		else isOK = isOK();
		return isOK;
	}
		
	public boolean notOK ()
	{ boolean notOK = !isOK();
		return  notOK;
	}

	public boolean notOK (boolean p_EmptyIsOK)
	{ boolean notOK = !isOK (p_EmptyIsOK);
	  return notOK;
	}

	@Override
	public void removeRange(int p_StartIdx, int p_EndIdx)
	// Methode entfernt Elemente zwischen Start- und End-Index
	{
		// Public, unlike in ArrayList, so any caller can drop indices from p_StartIdx inclusive to
		// p_EndIdx exclusive. The status is not changed.
		super.removeRange(p_StartIdx, p_EndIdx); 
	}

	public void resetRslt()
	// Result neu besetzen
	{ m_Result.resetRslt();}
	
  public void setInError(String p_ErrMsg)
  { m_Result.setInError(p_ErrMsg); }

	public void setOK ()
  { m_Result.setOK(); }

	public void setRsltByExcp (Exception p_Excp)
	// interne Exceptions setzen diese Methode auf "inError"
	{	m_Result.setRsltByExcp(p_Excp); } 

  public void setRsltStat (int p_ResVal)
  { m_Result.setRsltStat(p_ResVal); }

  public void setRsltStat (int p_ResVal, String p_ErrMsg)
  { m_Result.setRsltStat(p_ResVal,p_ErrMsg); }

	@Override
	public void setRsltStat (IRslt p_Res) 
	{ m_Result.setRsltStat(p_Res); }

	@Override
	public void setRsltStat (IRslt p_Res, String p_Info) 
	{ m_Result.setRsltStat(p_Res,p_Info); }

}
