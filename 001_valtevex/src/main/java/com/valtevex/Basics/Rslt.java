package com.valtevex.Basics;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Plain result object. The message list is created on first use and then starts with a "Class: "
 * line naming m_Self. Status values index RsltStatVal.label.
 */
public class Rslt implements IRslt
// Klasse zur Verwaltung des Ergebnisstatus der Verarbeitungen sowie ergaenzende Informationen
{
	// Resultinformation = Anlageliste zur Aufnahme der Info´s zur durchgefuehrten Verarbeitung
	// Mit erster Zeile zum aktuellem Bearbeitungsschritt
	protected ArrayList<String> m_ResInfo = null;

	// Resultstatus ueber das Ergebnis der Verarbeitung
	protected int m_ResStat;

	//*****************************************************
	// Dem Objekt zugeordneter Klassenname
	protected String m_Self;

	//*****************************************************
	// Methoden zur Klasse

	public Rslt() 
	{	setSelfReflect();
	  // New results start as notInit, not isOK.
	  m_ResStat = RsltStatVal.notInit;
	}
	
	public Rslt (boolean p_isOK) 
	{ setSelfReflect();
		if (p_isOK) m_ResStat = RsltStatVal.isOK;
	}
	
	public Rslt (Class p_c) 
	{ setSelfReflect(p_c);
		m_ResStat = RsltStatVal.notInit;
	}
	
	/**
	 * Status and all message lines of p_aRes are copied. The header names the class of p_aRes, not
	 * Rslt.
	 */
	public Rslt (IRslt p_aRes) 
	{ setSelfReflect(p_aRes.getClass()); 
	  setRsltStat (p_aRes);
	}
	
	public Rslt (Rslt p_aRes) 
	// Das Objekt hat uebernimmt vom uebergebenem Rslt-Objekt den Ergebnissatus und alle Nachrichten
	{ setSelfReflect(p_aRes.getClass()); 
	  setRsltStat (p_aRes);
	}

	//*****************************************************
	// Methoden für Erzeugung von Resultaten
	//*****************************************************
	//

	public void addRsltAddFailInfo (String p_Class, String p_Fnct, String p_AddInf1, String p_AddInf2)
	// Methode haengt eine strukturierte Fehlerinformation an
	// Sie enthaelt den Namen der Klasse und der Funktion bei der der Fehler aufgetreten ist
	// Sowie zusaetzliche beschreibende Informationen
	{
		// Example: ("Db", "open", "(x)", "timeout") gives "Db.open()(x) failed. timeout".
		// p_AddInf1 follows "()" with no space.
		String InstanceInfo = p_Class+"."+p_Fnct+"()"+p_AddInf1+" failed. ";
		addRsltAddInfo (InstanceInfo+p_AddInf2); 
	}

	protected void addRsltAddInfo	(ArrayList<String> p_Lst)
	// Methode haengt die Informationen der uebergebenen Liste an die aktuelle Liste an
	{	
		// A null or empty list adds nothing, so it does not create the header line either.
		if (p_Lst != null && p_Lst.size() > 0) 
		{ createIfNewResInfo();
			m_ResInfo.addAll(p_Lst);
		}
	}
	
	public void addRsltAddInfo (IRslt p_aRes) 
	// Methode haengt die Informationen an die vorhandene ArrayList an
	{
		ArrayList<String> Lst = p_aRes.getRsltAddInfo();
		addRsltAddInfo (Lst);
	}

	public void addRsltAddInfo (String p_AddInfo) 
	// Methode haengt die Informationen an die vorhandene ArrayList an
	{
		// Null or empty text is ignored. The first real entry creates the list, which puts the
		// "Class: " header before it.
		if (p_AddInfo != null && p_AddInfo.length() > 0)
		{	createIfNewResInfo();
			m_ResInfo.add(p_AddInfo);
		}
	}

	/**
	 * Only a failed p_Res is copied in, and it also sets this status to the callee's value. An OK
	 * p_Res leaves this object untouched, so an earlier error here survives.
	 */
	public boolean checkRslt (IRslt p_Res)
	// Methode dient der Pruefung, ob eine aufgerufene Methode ohne Probleme bearbeitet wurde
	// Falls nicht positiv != isOK wird dann dessen Info uebernommen
	// Rueckgabewert ist isOK()
	{	if (p_Res.notOK()) setRsltStat (p_Res);
		return isOK();
	}

	public boolean checkRslt (IRslt p_Res, boolean p_EmptyIsOK)
	// Methode dient der Pruefung, ob eine aufgerufene Methode ohne Probleme bearbeitet wurde
	// Falls nicht positiv != isOK wird dann dessen Info uebernommen
	// Ob auch ein isEmpty positiv bewertet werden soll ist vom 2. Parameter abhaengig
	// Rueckgabewert ist isOK(p_EmptyIsOK)
	{	if (p_Res.notOK(p_EmptyIsOK)) setRsltStat (p_Res);
		return isOK(p_EmptyIsOK);
	}
	public boolean checkRslt (Rslt p_Res)
	// Methode dient der Pruefung, ob eine aufgerufene Methode ohne Probleme bearbeitet wurde
	// Falls nicht positiv != isOK wird dann dessen Info uebernommen
	// Rueckgabewert ist isOK()
	{	if (p_Res.notOK()) setRsltStat (p_Res);
		return isOK();
	}

	public boolean checkRslt (Rslt p_Res, boolean p_EmptyIsOK)
	// Methode dient der Pruefung, ob eine aufgerufene Methode ohne Probleme bearbeitet wurde
	// Falls nicht positiv != isOK wird dann dessen Info uebernommen
	// Ob auch ein isEmpty positiv bewertet werden soll ist vom 2. Parameter abhaengig
	// Rueckgabewert ist isOK()
	{	if (p_Res.notOK(p_EmptyIsOK)) setRsltStat (p_Res);
		// Unlike the IRslt overload, this returns plain isOK(), so isEmpty counts as not OK here
		// even when p_EmptyIsOK is true.
		return isOK();
	}

	protected void createIfNewResInfo()
	// Wenn die ResInfo noch nicht existiert, wird diese neu eingerichtet
	{
		// The list must be assigned before the header is added. addRsltAddInfo calls back into
		// this method and would recurse without end while m_ResInfo is still null.
		if (m_ResInfo == null) 
		{ m_ResInfo = new ArrayList<String>();
			addRsltAddInfo("Class: "+m_Self);
		}
	}

	public IRslt getRslt ()
	// Methode erstellt ein neues Rslt-Objekt und fuellt dies mit den aktelle Verarbeitungsinformationen
	{ Rslt aRes = new Rslt();
	  aRes.setRsltStat(this);
	  return aRes;
	}
	
  public ArrayList<String> getRsltAddInfo () 
	// Methode liefert umfangreiche Information zum Verarbeitungsstand, d.h. Exception- und Logging-Informationen
	{ createIfNewResInfo();
	  return m_ResInfo;
	}
	
  public String getRsltLastMsg ()
	// Methode liefert die letzte Information bzw. Zeile der Verarbeitungsprotokollierung
	{
		String Info = "";
		if (m_ResInfo != null) 
		{	int x = m_ResInfo.size()-1;
			if (x > -1) Info = m_ResInfo.get(x);
		}
		return Info;
	} 


  public int getRsltStatVal () 
	{return m_ResStat;}

	public String getRsltStatValLbl ()
	{ return RsltStatVal.label[m_ResStat];
	}

	protected void init ()
	{	}
	
	public boolean isInStat (int p_Stat)
	// Methode dient der Beurteilung des Verarbeitungsstatus, ob dieser den uebergebenen Wert hat
	{ boolean isStat = false;
		if (m_ResStat == p_Stat) isStat = true;
		return isStat;
	}

	public boolean isOK ()
	// Verarbeitungsstatus isOK?
	{ boolean isOK = true;
    if (m_ResStat != RsltStatVal.isOK) isOK = false;
    return isOK;
	}

	public boolean isOK (boolean p_EmptyIsOK)
	// Verarbeitungsstatus isOK?, oder isEmpty falls p_EmptyIsOK?
  {	boolean isOK;
		if ((m_ResStat == RsltStatVal.isEmpty) && p_EmptyIsOK) isOK = true;
		else isOK = isOK();
		return isOK;
	}

	public boolean notOK ()
	// Verarbeitungsstatus != isOK?
	{ boolean notOK = !isOK();
		return  notOK;
	}

	public boolean notOK (boolean p_EmptyIsOK)
	// Verarbeitungsstatus isOK? oder i.e. isEmpty?
	{ boolean notOK = !isOK (p_EmptyIsOK);
	  return notOK;
	}

  public void resetRslt ()
  // Ergebnis fuer Erneute Befuellung zuruecksetzen
  { if (m_ResInfo != null) m_ResInfo.clear();
	  setOK();
	}
   
  public void setInError (String p_ErrMsg)
  // Methode setzt einen Status auf inError
  { setRsltStat(RsltStatVal.inError,p_ErrMsg);}

  public void setOK ()
  // Methode setzt einen isOK
  { m_ResStat = RsltStatVal.isOK;}
   
  public void setRsltByExcp (Exception p_Excp)
	// interne Exceptions setzen diese Methode auf "inError"
	{	setRsltByExcp ((Throwable)p_Excp);}

	public void setRsltByExcp (Throwable p_Excp)
	{	m_ResStat = RsltStatVal.inError;
	  String msg = p_Excp.getMessage();
	  if (msg != null) addRsltAddInfo("Msg: '"+msg+"'");
	  addRsltAddInfo("Excp: '"+p_Excp.toString()+"'");
    Throwable cause = p_Excp.getCause();
    if (cause != null) addRsltAddInfo("Cause: '"+cause.toString()+"'");
    StackTraceElement[] ste = p_Excp.getStackTrace();
    int x = ste.length;
    if (x > 0) addRsltAddInfo ("Stack Trace:");
	  for (int i=0; i<x; i++)
	  { addRsltAddInfo("  "+ste[i].toString());
		}
	}

	/**
	 * The casts route Exception and IOException to the Throwable version. These overloads differ
	 * only in the compile-time type callers pass.
	 */
	public void setRsltByExcp (IOException p_Excp)
	// vom System aus bekommene Exceptions setzen diese Methode auf "inError"
	{	setRsltByExcp ((Throwable)p_Excp);}


  /**
   * No range check is made; any int is stored.
   */
  public void setRsltStat (int p_ResVal)
  // Methode setzt RsltStat auf den uebergebenen Wert
  { m_ResStat = p_ResVal; }

  public void setRsltStat (int p_ResVal, String p_ErrMsg)
  // Methode setzt RsltStat auf den uebergebenen Wert und uebernimmt den Fehlertext
	{ m_ResStat = p_ResVal; 
	  addRsltAddInfo(p_ErrMsg);
	}

	public void setRsltStat (IRslt p_aRes) 
	// Methode setzt das Ergebnisobjekt aus einem anderem Ergebnisobjekt und fuegt ggf. die ArrayList ein
	{ m_ResStat = p_aRes.getRsltStatVal();
	  ArrayList<String> Lst = p_aRes.getRsltAddInfo();
	  addRsltAddInfo(Lst);
	}
	
	public void setRsltStat (IRslt p_aRes, String p_ErrMsg) 
	// Methode setzt das Ergebnisobjekt aus einem anderem Ergebnisobjekt und haengt ein Message String an die CheckList
	{ setRsltStat (p_aRes);
		addRsltAddInfo(p_ErrMsg);
	}

	public void setSelfReflect() 
	// Klassenname aus der aktuellen Klasse einbringen
	{ setSelfReflect(this.getClass()); }


	/**
	 * Read only when the list is created, so changing it later does not touch an existing header.
	 */
	protected void setSelfReflect(Class p_c)
	// Eintrag des Klassennames in die Klassenvariable
	{ m_Self = p_c.getName(); }
}
