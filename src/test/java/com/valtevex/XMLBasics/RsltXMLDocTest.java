/*
 * Tests RsltXMLDoc: parse and XSLT failures must be recorded in the result's added info and print
 * nothing to stderr. A document is also built in memory, saved, parsed back and queried by path.
 * stderrOf captures System.err around a call so the tests can assert that nothing was printed
 * there.
 */
package com.valtevex.XMLBasics;

import static org.junit.jupiter.api.Assertions.*;

import com.valtevex.Basics.Rslt;
import com.valtevex.Basics.RsltStatVal;
import com.valtevex.Basics.RsltString;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Supplier;

import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class RsltXMLDocTest {
  @TempDir
  Path tmp;

  /** Runs p_Call and returns what it printed to stderr. */
  static <T> String stderrOf(Supplier<T> p_Call, Object[] p_Res) {
    // The call's result goes out through p_Res[0], because the return value carries the captured
    // stderr text.
    PrintStream old = System.err;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setErr(new PrintStream(buf, true));
    try {
      p_Res[0] = p_Call.get();
    } finally {
      // Restoring in finally keeps stderr redirected for no longer than the call, even if the call
      // throws.
      System.setErr(old);
    }
    return buf.toString();
  }

  @Test
  void malformedFileNamesLine() throws Exception {
    Path bad = tmp.resolve("bad.xml");
    Files.writeString(bad, "<a>\n<b>\n</a>\n");
    Object[] res = new Object[1];
    String err = stderrOf(() -> new RsltXMLDoc(bad.toString()), res);
    RsltXMLDoc doc = (RsltXMLDoc) res[0];
    assertTrue(doc.isInStat(RsltStatVal.inError));
    String info = doc.getRsltAddInfo().toString();
    assertTrue(info.matches(".*Fatal Error: URI=file:\\S*bad\\.xml Line=3: .*"), info);
    assertEquals("", err);
  }

  @Test
  void failingStylesheetIsRecordedInResult() {
    // A null file name with a root name builds an in-memory document holding just that root, which
    // gives the stylesheet a source.
    RsltXMLDoc doc = new RsltXMLDoc(null, "root");
    String xsl = "<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'>"
               + "<xsl:template match='/'><xsl:message terminate='yes'>no way</xsl:message></xsl:template>"
               + "</xsl:stylesheet>";
    Object[] res = new Object[1];
    // xsl:message with terminate='yes' aborts the transform. Its text "no way" must end up in the
    // result's added info, next to transform's own failure message.
    String err = stderrOf(() -> doc.transform(new StreamSource(new StringReader(xsl)),
                                              new StreamResult(new StringWriter())), res);
    Rslt rslt = (Rslt) res[0];
    assertTrue(rslt.isInStat(RsltStatVal.inError));
    String info = rslt.getRsltAddInfo().toString();
    assertTrue(info.contains("no way"), info);
    assertTrue(info.contains("RsltXMLDoc.transform() failed."), info);
    assertEquals("", err);

    // The same document transforms normally after the failure, so a failed transform must not
    // leave it unusable.
    StringWriter out = new StringWriter();
    String copy = "<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'>"
                + "<xsl:output omit-xml-declaration='yes'/><xsl:template match='/'><out/></xsl:template>"
                + "</xsl:stylesheet>";
    assertTrue(doc.transform(new StreamSource(new StringReader(copy)), new StreamResult(out)).isOK());
    assertEquals("<out/>", out.toString());
  }

  @Test
  void buildSaveAndParseBack() throws Exception {
    RsltXMLDoc doc = new RsltXMLDoc(null, "catalog");
    assertTrue(doc.isOK());
    RsltXMLNode top = doc.getTopNode();
    RsltXMLNode item = top.appNode("item");
    item.addAttribute("id", "7");
    // addAttrAsHTML stores the escaped text, so reading the attribute back yields "a&lt;b", not
    // "a<b".
    item.addAttrAsHTML("label", "a<b");
    item.appTxtNode("name", "Plum");
    top.appTxtNode("note", "fresh");
    doc.addComment("made by a test");
    assertTrue(top.isOK() && item.isOK());

    Path file = tmp.resolve("built.xml");
    doc.save(file.toString());
    assertTrue(doc.isOK());
    assertTrue(Files.readString(file).contains("<!--made by a test-->"));

    RsltXMLDoc back = new RsltXMLDoc(file.toString());
    assertTrue(back.isOK());
    assertEquals("fresh", back.getNodeVal("catalog/note").getString());
    assertEquals("Plum", back.getNodeVal("catalog/item/name").getString());
    RsltXMLNode rItem = back.getTopNode().getSubNodes("item").getNode(0);
    assertEquals("7", rItem.getAttrVal("id").getString());
    assertEquals("a&lt;b", rItem.getAttrVal("label").getString());

    // A path that matches no node gives isEmpty status rather than an error. The same holds when
    // the first step is not the root's name.
    RsltString missing = back.getNodeVal("catalog/none");
    assertTrue(missing.isInStat(RsltStatVal.isEmpty));
    assertTrue(back.getNodeVal("other").isInStat(RsltStatVal.isEmpty));

    Path cfg = tmp.resolve("cfg.xml");
    Files.writeString(cfg, "<cfg>on</cfg>");
    // A root holding only text is reached by a path of just its own name.
    assertEquals("on", new RsltXMLDoc(cfg.toString()).getNodeVal("cfg").getString());

    // an element name that XML does not allow leaves both nodes in error
    RsltXMLNode bad = top.appTxtNode("no name", "x");
    assertTrue(bad.notOK());
    assertTrue(top.notOK());
  }
}
