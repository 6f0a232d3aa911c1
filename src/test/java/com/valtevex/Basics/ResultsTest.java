/*
 * Tests for the result-status classes: messages and status changes on Rslt, how checkRslt passes a
 * callee's failure up to the caller, recording of exceptions, delegation in RsltLst and
 * RsltString, the SQL results with their error codes, and the console output of
 * ToolsBase.handleErrors. Each test builds its own result objects.
 */
package com.valtevex.Basics;

import static org.junit.jupiter.api.Assertions.*;

import com.valtevex.DBacc.ISQLRslt;
import com.valtevex.DBacc.SQLRslt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.sql.SQLException;
import java.util.List;

import org.junit.jupiter.api.Test;

public class ResultsTest {

  @Test
  void rsltStatusAndMessages() {
    // A new Rslt starts in notInit, which counts as not OK.
    Rslt res = new Rslt();
    assertTrue(res.isInStat(RsltStatVal.notInit));
    assertTrue(res.notOK());

    // Besides the message, setInError is expected to put a class-name entry first in the added
    // info; until final info is set, the last and final message are both the newest text.
    res.setInError("first");
    res.addRsltAddInfo("second");
    assertEquals("inError", res.getRsltStatValLbl());
    assertEquals("Class: com.valtevex.Basics.Rslt", res.getRsltAddInfo().get(0));
    assertTrue(res.getRsltAddInfo().contains("first"));
    assertEquals("first", res.getRsltInitialMsg());
    assertEquals("second", res.getRsltLastMsg());
    assertEquals("second", res.getRsltFinalMsg());

    // Once final info is set, getRsltFinalMsg keeps returning it while later added info changes
    // only the last message.
    res.addRsltFinalInfo("done");
    res.addRsltAddInfo("later");
    assertEquals("done", res.getRsltFinalMsg());
    assertEquals("later", res.getRsltLastMsg());

    // Built as Class.Fnct() plus p1, then " failed. " and p2, the same pattern
    // RsltLst.addRsltAddFailInfo uses.
    res.addRsltAddFailInfo("Db", "open", "(x)", "timeout");
    assertEquals("Db.open()(x) failed. timeout", res.getRsltLastMsg());

    // resetRslt is expected to set OK, not notInit, and clear the messages.
    res.resetRslt();
    assertTrue(res.isOK());
    assertEquals("", res.getRsltLastMsg());
  }

  @Test
  void checkRsltHandsFailureUpAndKeepsEarlierError() {
    // Rslt(true) starts OK, so checking another OK result keeps the caller OK and returns true.
    Rslt outer = new Rslt(true);
    assertTrue(outer.checkRslt(new Rslt(true)));

    Rslt inner = new Rslt(true);
    // The failed callee's status and message are copied into the caller, and checkRslt returns
    // false.
    inner.setInError("inner failed");
    assertFalse(outer.checkRslt(inner));
    assertTrue(outer.isInStat(RsltStatVal.inError));
    assertTrue(outer.getRsltAddInfo().contains("inner failed"));

    // an OK callee does not clear the error recorded before
    assertFalse(outer.checkRslt(new Rslt(true)));
    assertTrue(outer.isInStat(RsltStatVal.inError));

    // empty counts as OK only where asked for
    RsltString empty = new RsltString();
    // With p_EmptyIsOK set, an EMPTY callee leaves the caller OK; without it the caller takes the
    // EMPTY status, which isOK(true) still accepts.
    Rslt other = new Rslt(true);
    assertTrue(other.checkRslt((IRslt) empty, true));
    assertTrue(other.isOK());
    assertFalse(other.checkRslt((IRslt) empty));
    assertTrue(other.isInStat(RsltStatVal.isEmpty));
    assertTrue(other.isOK(true));
  }

  @Test
  void setRsltByExcpRecordsMessageCauseAndStack() {
    // The exception has a cause, so message, exception text and cause are all expected in the
    // info, ahead of the stack trace.
    Rslt res = new Rslt(true);
    res.setRsltByExcp(new IOException("disk full", new IllegalStateException("quota")));
    assertTrue(res.isInStat(RsltStatVal.inError));
    List<String> info = res.getRsltAddInfo();
    assertTrue(info.contains("Msg: 'disk full'"));
    assertTrue(info.contains("Excp: 'java.io.IOException: disk full'"));
    assertTrue(info.contains("Cause: 'java.lang.IllegalStateException: quota'"));
    assertTrue(info.indexOf("Stack Trace:") > info.indexOf("Cause: 'java.lang.IllegalStateException: quota'"));
  }

  @Test
  void rsltLstAndSubclassesDelegateStatus() {
    RsltLst<String> lst = new RsltLst<String>();
    assertTrue(lst.isInStat(RsltStatVal.isEmpty));
    lst.add("plain add keeps the status");
    assertTrue(lst.isInStat(RsltStatVal.isEmpty));
    lst.addVal("x");
    assertTrue(lst.isOK());
    lst.setInError("list failed");
    assertEquals("list failed", lst.getRsltLastMsg());
    assertEquals("list failed", lst.getRsltFinalMsg());
    // RsltLst is an IRslt, so a list in error fails an OK caller through checkRslt.
    assertFalse(new Rslt(true).checkRslt(lst));

    RsltString str = new RsltString();
    assertTrue(str.isEmpty());
    assertEquals("", str.getString());
    // appString checks isOK(true), so it works on a new EMPTY string and each append sets OK.
    str.appString("ab");
    str.appString("c");
    assertTrue(str.isOK());
    assertEquals("abc", str.getString());
    str.setInError("broken");
    // After setInError, isOK(true) is false, so this append is skipped and the text stays abc.
    str.appString("d");
    assertEquals("abc", str.getString());

    // null takes the EMPTY branch of setString, giving empty text and status EMPTY.
    RsltString nul = new RsltString((String) null);
    assertTrue(nul.isEmpty());
    assertEquals("", nul.getString());
  }

  /**
   * Two chained SQLExceptions: the head has error code 1064, the next one 1062, each with its own
   * SQL state.
   */
  static SQLException chain() {
    SQLException head = new SQLException("syntax", "42000", 1064);
    head.setNextException(new SQLException("duplicate", "23000", 1062));
    return head;
  }

  @Test
  void sqlResultsRecordTheChainedExceptions() {
    SQLRslt res = new SQLRslt(true);
    // The last error code is expected to be the head's, 1064, while the info lists the chained
    // exception's SQL state before the head's.
    res.setRsltByExcp(chain());
    assertTrue(res.isInStat(RsltStatVal.inError));
    assertEquals(1064, res.getLastErrorCode());
    List<String> info = res.getRsltAddInfo();
    assertTrue(info.indexOf("SQL state: 23000") < info.indexOf("SQL state: 42000"));
    assertTrue(info.contains("Error code: 1062"));

    SQLRslt caller = new SQLRslt(true);
    // The cast picks the ISQLRslt overload of checkRslt, which is expected to carry the error code
    // over; resetRslt sets it back to 0.
    assertFalse(caller.checkRslt((ISQLRslt) res));
    assertEquals(1064, caller.getLastErrorCode());
    caller.resetRslt();
    assertEquals(0, caller.getLastErrorCode());

    RsltTable tbl = new RsltTable(1);
    // RsltTable is expected to record the same chain in the same order as SQLRslt.
    tbl.setRsltByExcp(chain());
    assertTrue(tbl.isInStat(RsltStatVal.inError));
    info = tbl.getRsltAddInfo();
    assertTrue(info.indexOf("SQL state: 23000") < info.indexOf("SQL state: 42000"));
  }

  @Test
  void handleErrorsPrintsFailedResultOnly() {
    PrintStream old = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    // Output is captured in a buffer; the finally block puts System.out back even when an
    // assertion fails.
    System.setOut(new PrintStream(buf, true));
    try {
      // An OK result prints nothing.
      ToolsBase.handleErrors(new Rslt(true));
      assertEquals("", buf.toString());

      Rslt res = new Rslt(true);
      res.setInError("it broke");
      ToolsBase.handleErrors(res);
    } finally {
      System.setOut(old);
    }
    // The printout starts with the numeric status, 1 for inError here, then the last message, then
    // every added message starting with the class entry.
    String nl = System.lineSeparator();
    assertTrue(buf.toString().startsWith("Status: 1" + nl + "Last Message: it broke" + nl + "Messages:" + nl
                                         + "Class: com.valtevex.Basics.Rslt" + nl + "it broke" + nl));
  }
}
