package com.valtevex.Basics;

public final class RsltStatVal
// Klasse definiert verschiedene Stati, in denen sich eine Klasse bewegt
{
	// Verarbeitungsstatus der Klasse =
	// Ok oder Check-Info, wenn Darunterliegende Information vorhanden ist
	public final static int isOK      = 0;
	/**
	 * Each value is the previous one plus one, giving 0 to 7 in this order.
	 */
	public final static int inError   = isOK	   + 1;
	public final static int isInit    = inError + 1;
	public final static int notInit   = isInit  + 1;
	public final static int notFound  = notInit + 1;
	public final static int isEmpty   = notFound+ 1;
	public final static int isDupli   = isEmpty + 1;
	public final static int isAmbig   = isDupli + 1;
	/**
	 * Indexed by status value, so a new status needs its label at the same position.
	 */
	public final static String[] label = {"isOK", "inError", "isInit", "notInit", "notFound", "isEmpty", "IsDuplicate", "isAmbiguous"}; 

}
