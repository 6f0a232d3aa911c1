package com.valtevex.UIDserv;

import com.valtevex.Basics.RsltString;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Communication with the sock based service providing user ids. 
 */

public class UIDclient {

	private String m_HostName;
	
	public UIDclient(String p_HostName)
	{
		m_HostName = p_HostName;
	}
	
	/**
	 * Obtain the maximum allowed number of user licenses by communication with the socket based server partner.
	 * @return The the number as a string if successful or an describing RsltString. 
	 */
	public RsltString getLicCnt()
	{
		Socket echoSocket = null;
		PrintWriter out = null;
		BufferedReader in = null;
		RsltString lCntStr = new RsltString();
		// Initialize and handle exceptions:
		try {
			echoSocket = new Socket(m_HostName, UIDdefs.SockPort);
			out = new PrintWriter(echoSocket.getOutputStream(), true);
			in = new BufferedReader(new InputStreamReader(echoSocket.getInputStream()));
			out.println(UIDdefs.reqMU);
			lCntStr.setString(in.readLine());
			out.close();
			in.close();
			echoSocket.close();
		} catch (UnknownHostException e) {
			lCntStr.addRsltInitialInfo("Failed to connect to UID server, host '"+m_HostName+"' is unknown.");
			lCntStr.setRsltByExcp(e);
		} catch (IOException e) {
			lCntStr.addRsltInitialInfo("Failed to connect to UID server at '"+m_HostName+"' and port "+UIDdefs.SockPort);
			lCntStr.setRsltByExcp(e);
		} catch (Exception e) {
			lCntStr.addRsltInitialInfo("Failed to communicate with UID server at '"+m_HostName+"' and port "+UIDdefs.SockPort);
			lCntStr.setRsltByExcp(e);
		}
		return  lCntStr;
	}

	/**
	 * Obtain a UID by communication with the socket based server partner.
	 * @return The ID as a string if successful or an describing RsltString. 
	 */
	public RsltString getUID()
	{
		Socket echoSocket = null;
		PrintWriter out = null;
		BufferedReader in = null;
		RsltString UID = new RsltString();
		// Initialize and handle exceptions:
		try {
			echoSocket = new Socket(m_HostName, UIDdefs.SockPort);
			out = new PrintWriter(echoSocket.getOutputStream(), true);
			in = new BufferedReader(new InputStreamReader(echoSocket.getInputStream()));
			out.println(UIDdefs.reqUID);
			UID.setString(in.readLine());
			out.close();
			in.close();
			echoSocket.close();
		} catch (UnknownHostException e) {
			UID.addRsltInitialInfo("Failed to connect to UID server, host '"+m_HostName+"' is unknown.");
			UID.setRsltByExcp(e);
		} catch (IOException e) {
			UID.addRsltInitialInfo("Failed to connect to UID server at '"+m_HostName+"' and port "+UIDdefs.SockPort);
			UID.setRsltByExcp(e);
		} catch (Exception e) {
			UID.addRsltInitialInfo("Failed to communicate with UID server at '"+m_HostName+"' and port "+UIDdefs.SockPort);
			UID.setRsltByExcp(e);
		}
		return  UID;
	}
}
