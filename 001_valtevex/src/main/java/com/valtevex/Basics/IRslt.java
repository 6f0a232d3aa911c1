package com.valtevex.Basics;

import java.util.ArrayList;

/**
 * Contract for a processing result: an int status taken from RsltStatVal plus a list of message
 * lines. Rslt stores both itself, while RsltLst and its subclasses forward every call to an inner
 * Rslt. The checkRslt methods copy another result in only when it is not OK, so a callee's success
 * never clears an error already recorded here. isOK(true) and notOK(true) also count isEmpty as
 * good.
 */
public interface IRslt 
// Verwalten eines Fehlerstatus und von Informationen zum Fehlerstatus
{
	// Methode dient der Ergaenzung einer vorher uebergebenen Information
	// Dazu steht eine ArrayList zur Verfuegung, welche um Elemente vergroesssert werden kann 
	abstract public void addRsltAddInfo (String p_AddInfo);

	// Methode dient der Ergaenzung mit den Informationen eines Result-Objekts
	abstract public void addRsltAddInfo (IRslt p_aRes);

	// Methode haengt eine strukturierte Fehlerinformation an:
	// Klasse, Funktion und zusaetzliche beschreibende Informationen
	public void addRsltAddFailInfo (String p_Class, String p_Fnct, String p_AddInf1, String p_AddInf2);

	// Methode dient der Rueckgabe von Informationen zur aktuellen Verarbeitung
	// Es steht je Verarbeitung eine ArrayList<String> zur Verfuegung
	// In der ersten Zeile sollte der Name der jeweiligen Klasse stehen
	abstract public ArrayList<String> getRsltAddInfo ();

	// Methode liefert Objekt zur Aufnahme des Ueberganganges
	abstract public IRslt getRslt();

	// Methode liefert das letzte Element
	abstract public String getRsltLastMsg ();

	// Methode liefert den Ergebnisstatus
	abstract public int getRsltStatVal ();

	// Methode liefert den String zum Ergebnisstatus
	abstract public String getRsltStatValLbl ();
	
	// Methode dient der Beurteilung, ob der Ergebnisstatus dem uebergebenen Wert entspricht
	abstract public boolean isInStat(int p_Stat);

	// Methode dient der Beurteilung, ob die im Parameter uebergebene Information positiv verarbeitet wurde
	// Falls nicht, wird die uebergebene Fehlerinformation uebernommen; Rueckgabe ist isOK
	abstract public boolean checkRslt (IRslt AnRslt);

	// Methode dient der Beurteilung, ob die im Parameter uebergebene Information positiv zu bewerten ist
	// Falls nicht, wird die uebergebene Fehlerinformation uebernommen; Rueckgabe ist isOK
	abstract public boolean checkRslt (IRslt AnRslt, boolean IsOK);

	// Methode dient der Beurteilung, ob der vorherige Ergebnisstatus positiv war
	abstract public boolean isOK ();

	// Methode dient der Beurteilung, ob der vorherige Ergebnisstatus positiv bewertet wird.
	// Ein leeres Ergebnis an sich, ist nur positiv zu bewerten, wenn der Parameter true ist.
	abstract public boolean isOK (boolean ChkEmpty);

	// Methode dient der Beurteilung, ob der vorherige Ergebnisstatus positiv war
	// Falls nicht positiv wird "True" zurueckgegeben
	abstract public boolean notOK ();

	// Methode dient der Beurteilung, ob der vorherige Ergebnisstatus positiv war
	// Falls nicht positiv wird "True" zurueckgegeben
	// Falls p_EmptyIsOK gleich true ist, wird auch der Status "isEmpty" als positiv bewertet
	abstract public boolean notOK (boolean p_EmptyIsOK);

	// Methode setzt den Ergebnisstatus auf "isOK"
	abstract public void resetRslt();
	
	// Methode setzt den Ergebnisstatus auf inError und uebernimmt die Fehlermeldung
	abstract public void setInError(String p_ErrMsg);

	// Methode setzt einen Status auf isOK
	abstract public void setOK ();

	// Methode setzt RsltStat auf inError
	abstract public void setRsltByExcp (Exception p_Excp);

	// Methode setzt das Ergebnisobjekt aus einem anderem Ergebnisobjekt und fuegt ggf. die CheckList ein
	abstract public void setRsltStat (IRslt p_aRes);

	// Methode setzt das Ergebnisobjekt aus einem anderem Ergebnisobjekt und haengt ein Message String an die CheckList
	abstract public void setRsltStat (IRslt p_aRes, String p_Info);

	// Methode setzt Ergebnisstatus auf den uebergebenen Wert, ohne aber die Fehlerliste zu veraendern
	abstract public void setRsltStat (int p_aResValue);

	// Methode setzt Ergebnisstatus auf den uebergebenen Wert und uebernimmt den Fehlertext
	abstract public void setRsltStat (int p_aResValue, String p_ErrMsg);

}
