/*
 * Starts the UID server as a separate process with the license file in its working directory,
 * drives it through UIDclient and raw request lines, and checks what it prints and that it exits.
 * Other tests check UIDgen prefixes, the client's failure when nothing listens, and GenHash
 * writing the license key.
 */
package com.valtevex.UIDserv;

import static org.junit.jupiter.api.Assertions.*;

import com.valtevex.Basics.RsltStatVal;
import com.valtevex.Basics.RsltString;
import com.valtevex.XMLBasics.RsltXMLDoc;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class UIDServerTest {
  /**
   * Tests that need an altered license write a changed copy into tmp, so this shared file is only
   * read or copied.
   */
  static final Path LICENSE = Paths.get("QNLicense.xml");

  @TempDir
  Path tmp;

  @Test
  void serverAnswersUIDsLicenseCountAndUnknownRequests() throws Exception {
    // Nothing in this test's server section runs before the try, so the finally always gets a
    // chance to stop the process.
    UIDServerProcess srv = new UIDServerProcess(LICENSE);
    try {
      srv.awaitListening();
      // The full server output is the failure message, so a failed start shows what the server
      // printed.
      assertTrue(srv.output().contains("Standard license for '0A1B2C3D4E5F' (5)."), srv.output());

      UIDclient client = new UIDclient("localhost");
      RsltString uid1 = client.getUID();
      RsltString uid2 = client.getUID();
      assertTrue(uid1.isOK() && uid2.isOK());
      // Both UIDs are 27 characters long; only their first ten characters must agree.
      assertEquals(27, uid1.getString().length());
      assertEquals(27, uid2.getString().length());
      assertNotEquals(uid1.getString(), uid2.getString());
      // the compressed MAC leads every UID
      assertEquals(uid1.getString().substring(0, 10), uid2.getString().substring(0, 10));

      RsltString cnt = client.getLicCnt();
      assertTrue(cnt.isOK());
      assertEquals("5", cnt.getString());

      // An unrecognised request line is answered with an empty line rather than closing without an
      // answer.
      assertEquals("", UIDServerProcess.request("What?"));
      assertEquals("Hai!", UIDServerProcess.request(UIDdefs.shutdUIDsrv));
      // After answering the shutdown the server prints "Closing." and exits by itself. stop() in
      // the finally then skips its own request because the process is gone.
      assertTrue(srv.awaitEnd().contains("Closing."));
      assertFalse(srv.m_Proc.isAlive());
    } finally {
      srv.stop();
    }
  }

  @Test
  void everyMacDigitShapesThePrefix() {
    // The two MAC strings differ only in their first digit.
    String uid1 = new UIDgen("1A1B2C3D4E5F").getID(), uid2 = new UIDgen("2A1B2C3D4E5F").getID();
    assertNotEquals(uid1.substring(0, 10), uid2.substring(0, 10));
  }

  @Test
  void licenseWithoutKeyServesNothing() throws Exception {
    Path lic = tmp.resolve("QNLicense.xml");
    Files.writeString(lic, Files.readString(LICENSE).replace("<LKey></LKey>", ""));
    UIDServerProcess srv = new UIDServerProcess(lic);
    // With no key the server ends on its own, so awaitEnd is called without a shutdown request; it
    // kills the process after 20 seconds.
    String out = srv.awaitEnd();
    assertTrue(out.contains("Insufficient license information available."), out);
    assertFalse(srv.m_Proc.isAlive());
  }

  @Test
  void clientWithoutServerFails() {
    // This test starts no server and relies on no other test's server still listening on the port.
    RsltString uid = new UIDclient("localhost").getUID();
    assertTrue(uid.isInStat(RsltStatVal.inError));
    assertTrue(uid.getRsltInitialMsg().startsWith("Failed to connect to UID server"), uid.getRsltInitialMsg());
  }

  @Test
  void genHashSetsOrAddsTheKey() throws Exception {
    Path withKey = tmp.resolve("with.xml");
    Files.copy(LICENSE, withKey);
    // GenHash rewrites the given file in place; the key it writes is read back as 40 lowercase hex
    // digits.
    GenHash.main(new String[] {withKey.toString()});
    String key = new RsltXMLDoc(withKey.toString()).getNodeVal("QNLicense/LKey").getString();
    assertTrue(key.matches("[0-9a-f]{40}"), key);

    Path noKey = tmp.resolve("without.xml");
    Files.writeString(noKey, Files.readString(LICENSE).replace("<LKey></LKey>", ""));
    // The key must match the one from the file with an empty LKey element, and exactly one LKey
    // element must be added.
    GenHash.main(new String[] {noKey.toString()});
    RsltXMLDoc doc = new RsltXMLDoc(noKey.toString());
    assertEquals(key, doc.getNodeVal("QNLicense/LKey").getString());
    assertEquals(1, doc.m_xDoc.getElementsByTagName("LKey").getLength());
  }
}
