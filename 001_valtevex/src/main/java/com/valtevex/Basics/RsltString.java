package com.valtevex.Basics;

public class RsltString extends Rslt
// Klasse zur Aufnahme einer Stringverarbeitung
{
	// String zur Aufnahme einer String-Verarbeitung
	private String m_theString;

	public RsltString ()
	{ init();}

	public RsltString (boolean p_IsOK)
	{ init(); 
	if (p_IsOK) setOK();
	}

	/**
	 * Does not call init(). The status goes from notInit to isOK.
	 */
	public RsltString (String p_String)
	{ m_theString = p_String;
	  setOK();
	}

	/**
	 * Appends only while the status is isOK or isEmpty; in any other state the call does nothing.
	 * A null p_Str appends the text "null".
	 */
	public void appString(String p_Str)
	{ if (isOK(true))
		{ m_theString += p_Str;
		  setOK();
		}
	}

	public String getString()
	{	return m_theString;
	}

	@Override
	protected void init ()
	// Rslt-Objekt init()
	{ super.init();
	  m_theString = "";
	  setRsltStat(RsltStatVal.isEmpty);
	}  
	
	public boolean isEmpty()
	// Status ist isEmpty?
	{	boolean isEmpty = false;
		if (m_ResStat == RsltStatVal.isEmpty) isEmpty = true;
		return isEmpty;
	}

	/**
	 * Null becomes "" with status isEmpty. An empty string is stored with status isOK.
	 */
	public void setString (String p_String)
	{ if (p_String == null)
		{	setRsltStat(RsltStatVal.isEmpty);
		  m_theString = "";
		}
	  else
		{ m_theString = p_String;
		  setOK();
		}
	}

	public void setString (String p_String, boolean p_ChgStat)
	// Ohne p_ChgStat aendert die Methode den Status nicht, sondern uebernimmt nur den uebergebenen Wert
	// Gilt auch fuer null = "" 
	{ if (p_ChgStat) setString(p_String);
	  else 
		{ if (p_String == null) m_theString = "";
		  else m_theString = p_String;
		}
	}

}
