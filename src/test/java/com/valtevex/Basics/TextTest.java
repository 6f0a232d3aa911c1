/*
 * Tests for the text helpers of SFormatter, the HTML-aware RsltHTMLString, and the date, padding
 * and stream helpers of BTools. Each test compares fixed input with expected output, covering
 * encode and decode round trips, decoding that runs a single pass, fallback values for an unknown
 * charset, and inputs that are rejected.
 */
package com.valtevex.Basics;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

public class TextTest {

  @Test
  void htmlEncodeDecode() {
    String txt = "<b>Tom & Jerry</b>";
    // Encoding escapes <, > and &, and decoding restores the text.
    assertEquals("&lt;b&gt;Tom &amp; Jerry&lt;/b&gt;", SFormatter.encodeHTML(txt));
    assertEquals(txt, SFormatter.decodeHTML(SFormatter.encodeHTML(txt)));
    // Decoding runs a single pass: an encoded ampersand followed by lt gives &lt;, not <.
    assertEquals("&lt;", SFormatter.decodeHTML("&amp;lt;"));
  }

  @Test
  void urlAndIsoEncodeDecode() {
    String txt = "a b+c%d/e?f=g&h";
    String url = SFormatter.encodeURL(txt);
    // encodeURL writes the space as + and escapes the reserved characters; encodeISO differs only
    // in writing the space as %20.
    assertEquals("a+b%2Bc%25d%2Fe%3Ff%3Dg%26h", url);
    assertEquals(txt, SFormatter.decodeURL(url));
    assertEquals("a%20b%2Bc%25d%2Fe%3Ff%3Dg%26h", SFormatter.encodeISO(txt));
    // URL decoding is also a single pass: %253C becomes %3C.
    assertEquals("%3C", SFormatter.decodeURL("%253C"));
  }

  @Test
  void formatFields() {
    // A placeholder may appear more than once, and {3} without a fourth value is left as written.
    assertEquals("axbx", SFormatter.format("a{0}b{0}", "x"));
    assertEquals("1-2", SFormatter.format("{0}-{1}", "1", "2"));
    assertEquals("1-2-3 {3}", SFormatter.format("{0}-{1}-{2} {3}", "1", "2", "3"));
  }

  @Test
  void digestHexAndChop() {
    // The digest comes back as lower-case hex, and null gives an empty string.
    assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", SFormatter.digestSHA("abc"));
    assertEquals("", SFormatter.digestSHA(null));
    // Each byte becomes two upper-case hex digits and a space, the last one included.
    assertEquals("0A FF ", SFormatter.byteArrayToHexString(new byte[] {0x0A, (byte) 0xFF}));
    // chop cuts to at most the given length and leaves shorter text unchanged.
    assertEquals("abcd", SFormatter.chop("abcdef", 4));
    assertEquals("abc", SFormatter.chop("abc", 4));
  }

  @Test
  void charsetConversionErrorValues() {
    // An unknown charset gives a different fallback in each method: a marker text, an empty
    // string, or an inError RsltString.
    assertEquals("<error in conv2HidUTF8()>", SFormatter.conv2HidUTF8("x", "no-such-charset"));
    assertEquals("", SFormatter.conv2UTF8("x", "no-such-charset"));
    assertTrue(SFormatter.conv2UTF8(new RsltString("x"), "no-such-charset").isInStat(RsltStatVal.inError));
    // The two characters are read as ISO-8859-1 bytes, which together decode as one UTF-8
    // character.
    assertEquals("\u00e4", SFormatter.conv2UTF8("\u00c3\u00a4", "ISO-8859-1"));
  }

  @Test
  void htmlStringAppendsEncodedAndPlainText() {
    RsltHTMLString str = new RsltHTMLString();
    // The flag tells whether the text is already HTML-encoded; getString(true) returns the encoded
    // form and getString(false) the plain one.
    str.appString("a &amp; ", true);
    str.appString("b < c", false);
    assertTrue(str.isOK());
    assertEquals("a &amp; b &lt; c", str.getString(true));
    assertEquals("a & b < c", str.getString(false));

    RsltHTMLString plain = new RsltHTMLString("x", false);
    // The constructor takes the same flag, so the encoded &gt; appended here is > in the plain
    // output.
    plain.appString("&gt;", true);
    assertEquals("x>", plain.getString(false));

    plain.setInError("stop");
    // In error, appends are skipped, as in RsltString.
    plain.appString("y", false);
    assertEquals("x>", plain.getString(false));
  }

  @Test
  void isoDateFormatting() {
    // GregorianCalendar months are zero-based, hence Calendar.DECEMBER; every field is printed
    // zero-padded to two digits.
    Calendar cal = new GregorianCalendar(2008, Calendar.DECEMBER, 3, 6, 5, 7);
    assertEquals("2008-12-03", BTools.getISODate(cal));
    assertEquals("2008-12-03T06:05", BTools.getISODateTime(cal));
    assertEquals("2008-12-03T06:05:07", BTools.getISODateTimeSec(cal));
    assertEquals("2008-12-03T06:05", BTools.getISODateTime(cal.getTimeInMillis()));
    assertEquals("2008-12-03", BTools.getDateFromISODateTime("2008-12-03T06:05"));
    assertEquals("06:05:07", BTools.getTimeFromISODateTime("2008-12-03T06:05:07"));
    // A value without the T and time part gives an empty date.
    assertEquals("", BTools.getDateFromISODateTime("2008-12-03"));
  }

  @Test
  void timeInMillis() {
    Calendar cal = new GregorianCalendar(2008, Calendar.DECEMBER, 13, 16, 58);
    // The seconds in the text are dropped: the expected millis are for the same minute at 0
    // seconds.
    assertEquals(cal.getTimeInMillis(), BTools.getTimeInMillis("2008-12-13T16:58:30"));
    // A missing time part or non-digits give -1.
    assertEquals(-1, BTools.getTimeInMillis("2008-12-13"));
    assertEquals(-1, BTools.getTimeInMillis("2008-xx-13T16:58"));
  }

  @Test
  void padAndStream() {
    // Pads with zeros to the given width; longer input is kept whole.
    assertEquals("00042", BTools.padLZeros("42", 5));
    assertEquals("123456", BTools.padLZeros("123456", 3));

    // The line breaks are not kept, so the two lines are joined directly.
    RsltString str = BTools.streamIntoString(new ByteArrayInputStream("line one\nline two\n".getBytes()));
    assertTrue(str.isOK());
    assertEquals("line oneline two", str.getString());
    // an empty stream gives "" at once
    str = assertTimeoutPreemptively(Duration.ofSeconds(5), () -> BTools.streamIntoString(new ByteArrayInputStream(new byte[0])));
    assertTrue(str.isOK());
    assertEquals("", str.getString());
  }
}
