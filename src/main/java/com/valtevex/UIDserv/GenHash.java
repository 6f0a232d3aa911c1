package com.valtevex.UIDserv;

import com.valtevex.Basics.IRslt;
import com.valtevex.Basics.Rslt;
import com.valtevex.Basics.RsltStatVal;
import com.valtevex.Basics.RsltString;
import com.valtevex.Basics.SFormatter;
import com.valtevex.XMLBasics.RsltXMLDoc;
import com.valtevex.XMLBasics.RsltXMLNode;
import com.valtevex.XMLBasics.RsltXMLNodeLst;

import java.util.ArrayList;

import org.w3c.dom.NodeList;

/**
 * Utility to add the hash code to the license file.
 *
 */
public class GenHash {

	public static void main(String[] args) {
		if (args.length > 0) {
			// Rslt to work with:
			Rslt res = new Rslt(true);
			// Filename to read from/write to:
			String fileName = args[0];
			// String to contain the codes input string:
			String str = "QNLicense";
			System.out.println(fileName);
			// XML license file to work with:
			RsltXMLDoc xDoc = new RsltXMLDoc(fileName);
			if (res.checkRslt(xDoc)) {
				// File open: Read license information:
				RsltString rStr = xDoc.getNodeVal("QNLicense/Licensee");
				if (res.checkRslt(rStr)) {
					String lic = rStr.getString();
					str += lic;
					rStr = xDoc.getNodeVal("QNLicense/MAC");
				}
				if (res.checkRslt(rStr)) {
					str += rStr.getString();
					rStr = xDoc.getNodeVal("QNLicense/MaxUser");
				}
				if (res.checkRslt(rStr)) {
					str += rStr.getString();
					rStr = xDoc.getNodeVal("QNLicense/QNVer");
				}
				if (res.checkRslt(xDoc)) {
					str += rStr.getString();
				}
				System.out.println(str);
				// Generate hash code of QNLicense:
				String key = SFormatter.digestSHA(str);
				System.out.println(key);
				// Number of LKey nodes in the document:
				NodeList nLst = xDoc.m_xDoc.getElementsByTagName("LKey");
				System.out.println(nLst.getLength());
				// Set the LKey node, or add one if not existing:
				RsltXMLNode rNode = xDoc.getTopNode();
				RsltXMLNodeLst keyNodes = rNode.getSubNodes("LKey");
				if (keyNodes.isOK()) {
					RsltXMLNode keyNode = keyNodes.getNode(0);
					System.out.println("setting");
					System.out.println(keyNode.getText().getString());
					keyNode.setText(key);
					System.out.println(keyNode.getText().getString());
					res.checkRslt(keyNode);
				} else {
					System.out.println("appending");
					rNode.appTxtNode("LKey", key);
					res.checkRslt(rNode);
				}
			}
			if (res.isOK()) {
				// Everything OK (at least for now;-), save file:
				xDoc.save(fileName);
				res.checkRslt(xDoc);
			}
			// Result information:
			issueErrors(res);
		}
	}

	static void issueErrors(IRslt res) {
		ArrayList<String> addInfo = res.getRsltAddInfo();
		System.out.println("Messages:");
		int x = addInfo.size();
		for (int i = 0; i < x; i++)
			System.out.println(addInfo.get(i));
		System.out.println("Status: " + RsltStatVal.label[res.getRsltStatVal()]);
	}
}
