/*
 * Port and request/reply keywords shared by server and client, matched by exact string equality.
 */
package com.valtevex.UIDserv;

/**
 * sock based UID server - common definitions. 
 */

public class UIDdefs {

	public static final int SockPort = 6194;
	public static final String reqMU = "MUsvp";
	public static final String reqUID = "UIDsvp";
	public static final String shutdUIDsrv = "Sebucco";
	public static final String commShutD = "Hai!";
	
}
