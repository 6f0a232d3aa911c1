/*
 * Reads QNLicense.xml, rebuilds the check string from Licensee, MAC, MaxUser and QNVer, hashes it
 * with SFormatter.digestSHA and compares the result with the stored LKey to settle the user limit.
 * It then serves one client connection at a time on UIDdefs.SockPort, answering each request line
 * with a UID from a UIDgen seeded by the MAC, the max-user count, or a shutdown acknowledgement.
 */
package com.valtevex.UIDserv;

import com.valtevex.Basics.BTools;
import com.valtevex.Basics.Rslt;
import com.valtevex.Basics.RsltString;
import com.valtevex.Basics.SFormatter;
import com.valtevex.XMLBasics.RsltXMLDoc;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;

/**
 * A sock based server providing user ids. 
 */

public class UIDSockServ {

	public static String m_Ver = "01.02.000";
	
	/**
	 * @param args - not used
	 */
	public static void main(String[] args) throws Exception {
		// Server socket:
		ServerSocket serverSocket = null;
		// MAC address and max users from the license: 
		String macAddr = "", maxUser = "";
		// Rslt to work with:
		Rslt res = new Rslt(true); 
		// Licensee info:
		String lic = "-";
		// String to contain the checked string:
		String str = "QNLicense";
		// Check string:
		String cstr = "";
		System.out.println("QA Navigation UID Server V" + m_Ver);
		System.out.println("Started " + BTools.getNowISODateTimeSec()); 
		// XML license file to work with:
		RsltXMLDoc xDoc = new RsltXMLDoc("QNLicense.xml");
		if (res.checkRslt(xDoc)) {
			// File open: Read license information:
			RsltString rStr = xDoc.getNodeVal("QNLicense/Licensee");
			if (res.checkRslt(rStr)) {
				lic = rStr.getString();
				str += rStr.getString();
				// LKey is not appended to str: it holds the expected hash and is kept apart in
				// cstr for the comparison.
				rStr = xDoc.getNodeVal("QNLicense/LKey");
			}
			if (res.checkRslt(rStr)) {
				cstr = rStr.getString();
				rStr = xDoc.getNodeVal("QNLicense/MAC");
				// Adds a specific message before checkRslt stops the remaining reads.
				if (!rStr.isOK()) res.setInError("Unable to detect MAC value.");
			}
			if (res.checkRslt(rStr)) {
				macAddr = rStr.getString();
				str += rStr.getString();
				rStr = xDoc.getNodeVal("QNLicense/MaxUser");
			}
			if (res.checkRslt(rStr)) {
				maxUser = rStr.getString();
				str += rStr.getString();
				rStr = xDoc.getNodeVal("QNLicense/QNVer");
			}
			if (res.checkRslt(xDoc)) {
				str += rStr.getString();
				// Generate hash code of QNLicense:
				String key = SFormatter.digestSHA(str);
				// Matches only if str was built in the same order GenHash uses: "QNLicense" +
				// Licensee + MAC + MaxUser + QNVer.
				if (cstr.compareTo(key) == 0) {
				System.out.println("Valid license for '" + macAddr + "' (" + maxUser + ").");
				System.out.println("Licensee: '" + lic + "'.");
			  } else {
				  // A non-matching key still starts the server, but the reported user limit drops
				  // to 5.
				  maxUser = "5";
				  System.out.println("Standard license for '" + macAddr + "' (" + maxUser + ").");				  
			  }
			}
		}
		if (!res.isOK())
			System.out.println("Insufficient license information available.");
		else {
			// MAC details => Use to base UIDs on...
			// Start the generator:
			UIDgen uidGen = new UIDgen(macAddr);
			try {
				serverSocket = new ServerSocket(UIDdefs.SockPort);
			} catch (IOException e) {
				System.err.println("Failed to open service for port: " + UIDdefs.SockPort);
				System.exit(1);
			}
			boolean cont = true;
			// Clients are handled one after another; cont is only tested after the current
			// connection ends, so a shutdown takes effect once that client closes.
			do {
				Socket clientSocket = null;
				try {
					clientSocket = serverSocket.accept();
				} catch (IOException e) {
					System.err.println("Accept failed.");
					System.exit(1);
				}
				PrintWriter out =
					new PrintWriter(clientSocket.getOutputStream(), true);
				BufferedReader in =
					new BufferedReader(
							new InputStreamReader(clientSocket.getInputStream()));
				String inputLine, outputLine;
				try {
					boolean reqOK = false;
					// Several requests may arrive on one connection; readLine returns null when
					// the client closes its side.
					while ((inputLine = in.readLine()) != null)
					{
						// Received input...
						reqOK = false;
						if (inputLine.equals(UIDdefs.reqUID)) {
							// Return a UID:
							reqOK = true;
							outputLine = uidGen.getID();
							out.println(outputLine);
						} else if (inputLine.equals(UIDdefs.reqMU)) {
							// Return number of max users:
							reqOK = true;
							out.println(maxUser);
						} else if (inputLine.equals(UIDdefs.shutdUIDsrv)) {
							// Shutdown of server received:
							reqOK = true;
							cont = false;
							out.println(UIDdefs.commShutD);
						}
						if (!reqOK) {
							System.out.print("Unknown request '" + inputLine + "'");
							// An empty reply line is sent so a client waiting in readLine still
							// receives an answer.
							out.println("");
						}
								
					}
				} catch (SocketException sExc) {
					System.err.println(sExc.toString());
				}
				out.close();
				in.close();
				clientSocket.close();
			} while (cont);
			System.out.println("Closing.");
			serverSocket.close();
		}
		System.out.println("(Hit any key to end)");
		// Blocks until console input arrives before the process exits.
		System.in.read();
	}
}
