/*
 * Integration tests for DBacc2 and MyDBacc against a running database server reached over JDBC.
 * One DBacc2 is opened before all tests and closed after them; before each test its open
 * transaction is rolled back and both tables are dropped and rebuilt with plain JDBC, so every
 * test starts from the same three items and counter row. The tests cover selects, key lists,
 * inserts with duplicate keys, delete with rollback and commit, BLOB writes, statement cleanup,
 * the counter, value escaping and failure status.
 */
package com.valtevex.DBacc;

import static org.junit.jupiter.api.Assertions.*;

import com.valtevex.Basics.Rslt;
import com.valtevex.Basics.RsltStatVal;
import com.valtevex.Basics.RsltString;
import com.valtevex.Basics.RsltTable;
import com.valtevex.Basics.SetList;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Collection;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs against the local MariaDB of scripts/start-mariadb.sh. */
public class DBacc2Test {
  /**
   * Connection settings used both by the shared DBacc2 and by the plain JDBC helper.
   */
  public static final String DB = "xmldb", LOC = "127.0.0.1:3306", USER = "valtevex", PW = "valtevex";

  static DBacc2 db;

  /** Tables that are not part of the schema are made here, with plain JDBC. */
  public static void exec(String... p_Stmts) throws Exception {
    // Each call opens its own connection, and try-with-resources closes both it and the statement;
    // statements run in order and the first exception ends the call.
    try (Connection conn = DriverManager.getConnection("jdbc:mysql://" + LOC + "/" + DB, USER, PW);
         Statement stmt = conn.createStatement()) {
      for (String sql : p_Stmts) stmt.execute(sql);
    }
  }

  @BeforeAll
  static void open() {
    db = new DBacc2(DB, LOC, USER, PW);
    // On failure the assertion message shows the added info of the connection.
    assertTrue(db.isOK(), db.getRsltAddInfo().toString());
  }

  @AfterAll
  static void close() {
    db.close();
  }

  @BeforeEach
  void tables() throws Exception {
    // Discards any work the previous test left uncommitted on the shared connection before the
    // tables are rebuilt.
    db.rollBack();
    exec("DROP TABLE IF EXISTS T_Item", "DROP TABLE IF EXISTS T_Counter",
         "CREATE TABLE T_Item (K VARCHAR(20) PRIMARY KEY, V VARCHAR(100), N INT, B BLOB)",
         "INSERT INTO T_Item (K, V, N) VALUES ('a', 'x', 3), ('b', 'y', 1), ('c', 'x', 2)",
         "CREATE TABLE T_Counter (C INT)", "INSERT INTO T_Counter VALUES (41)");
  }

  static QuerySet item(String p_Key, String p_Val) {
    // A query set for T_Item with K as the key column and V as the value column.
    QuerySet qSet = new QuerySet(2, "T_Item");
    qSet.addKeyCol("K", p_Key, false);
    qSet.addQCol("V", p_Val, false);
    return qSet;
  }

  @Test
  void selectAndFreeSelect() {
    // Rows come back as string arrays in the order of the selected columns; ordered by N, c with 2
    // comes before a with 3.
    RsltTable tbl = db.select("T_Item", new String[] {"K", "N"}, "WHERE V = 'x' ORDER BY N");
    assertTrue(tbl.isOK());
    assertEquals(2, tbl.getRowNum());
    assertArrayEquals(new String[] {"c", "2"}, tbl.getRow(0));
    assertEquals("a", tbl.getCell(0, 1));

    // freeSelect joins the three parts around the column list, and the aggregates come back as
    // strings.
    tbl = db.freeSelect("SELECT ", new String[] {"COUNT(*)", "MAX(N)"}, " FROM T_Item");
    assertTrue(tbl.isOK());
    assertArrayEquals(new String[] {"3", "3"}, tbl.getRow(0));

    // No matching row gives EMPTY, not an error.
    tbl = db.select("T_Item", new String[] {"K"}, "WHERE V = 'none'");
    assertTrue(tbl.isInStat(RsltStatVal.isEmpty));
  }

  @Test
  void getKeysAndFindAllByVal() {
    // The second argument is the SQL after the column, so its ORDER BY sets the list order.
    SetList keys = db.getKeys("K", " FROM T_Item ORDER BY K DESC");
    assertTrue(keys.isOK());
    assertEquals(java.util.List.of("c", "b", "a"), keys);

    // The condition is passed without WHERE, and the test sorts the result itself before
    // comparing.
    SetList found = db.findAllByVal("T_Item", "K", "V = 'x'");
    found.sort();
    assertEquals(java.util.List.of("a", "c"), found);
  }

  @Test
  void insertDuplicateThenInsertUpdate() {
    SQLRslt res = db.insert(item("d", "new"));
    assertTrue(res.isOK());

    // Reusing key d is expected to give isDupli with error code 1062; insertUpdate then overwrites
    // the existing row.
    res = db.insert(item("d", "again"));
    assertTrue(res.isInStat(RsltStatVal.isDupli));
    assertEquals(1062, res.getLastErrorCode());

    Rslt upd = db.insertUpdate(item("d", "changed"));
    assertTrue(upd.isOK());
    assertEquals("changed", db.select("T_Item", new String[] {"V"}, "WHERE K = 'd'").getCell(0, 0));
  }

  @Test
  void deleteRollBackAndCommit() {
    // The delete is undone by rollback until commit; after commit a rollback no longer brings row
    // a back.
    assertTrue(db.delete("T_Item", "K = 'a'").isOK());
    assertTrue(db.select("T_Item", new String[] {"K"}, "WHERE K = 'a'").isInStat(RsltStatVal.isEmpty));
    assertTrue(db.rollBack().isOK());
    assertEquals(1, db.select("T_Item", new String[] {"K"}, "WHERE K = 'a'").getRowNum());

    assertTrue(db.delete("T_Item", "K = 'a'").isOK());
    assertTrue(db.commit().isOK());
    db.rollBack();
    assertTrue(db.select("T_Item", new String[] {"K"}, "WHERE K = 'a'").isInStat(RsltStatVal.isEmpty));
  }

  @Test
  void addBLOB() {
    SQLRslt res = db.addBLOB("T_Item", "K", "b", "B", "blob content".getBytes());
    assertTrue(res.isOK());
    // The BLOB bytes are read back through select as a string.
    assertEquals("blob content", db.select("T_Item", new String[] {"B"}, "WHERE K = 'b'").getCell(0, 0));
  }

  @Test
  void writesCloseTheirStatements() throws Exception {
    // A separate MyDBacc so the shared connection's statements do not count; reflection reads the
    // driver's private openStatements collection.
    MyDBacc base = new MyDBacc(DB, LOC, USER, PW);
    java.lang.reflect.Field open = com.mysql.jdbc.ConnectionImpl.class.getDeclaredField("openStatements");
    open.setAccessible(true);
    Collection<?> stmts = (Collection<?>) open.get(base.m_Conn);
    try {
      // Four writes, one of them failing as a duplicate, must leave no extra statement open.
      assertTrue(base.insert(item("f", "v")).isOK());
      assertTrue(base.insert(item("f", "again")).isInStat(RsltStatVal.isDupli));
      assertTrue(base.update(item("f", "w")).isOK());
      assertTrue(base.addBLOB("T_Item", "K", "f", "B", new byte[] {1}).isOK());
      assertEquals(1, stmts.size()); // m_Stmt alone
    } finally {
      // Undoes the writes to row f before closing the extra connection.
      base.rollBack();
      base.close();
    }
  }

  @Test
  void getIncrCounter() {
    // The first call returns the stored 41 and the next 42, so the stored value is raised after
    // being read.
    RsltString first = db.getIncrCounter("T_Counter", "C");
    assertTrue(first.isOK(), first.getRsltAddInfo().toString());
    assertEquals("41", first.getString());
    assertEquals("42", db.getIncrCounter("T_Counter", "C").getString());
  }

  @Test
  void escapedValuesComeBackAsWritten() {
    String val = "it's \"quoted\" & ~ \\ back";
    // escapeStr2 is expected to write quotes, & and ~ as numeric entities and the backslash as ~;
    // the value inserted through item still reads back exactly as given.
    assertEquals("it&#039;s &#034;quoted&#034; &#038; &#126; ~ back", db.escapeStr2(val));
    assertTrue(db.insert(item("e", val)).isOK());
    assertEquals(val, db.select("T_Item", new String[] {"V"}, "WHERE K = 'e'").getCell(0, 0));
  }

  @Test
  void closedConnectionFails() {
    DBacc2 other = new DBacc2(DB, LOC, USER, PW);
    // Closing reports OK, and a select on the closed DBacc2 then fails.
    assertTrue(other.close().isOK());
    assertTrue(other.select("T_Item", new String[] {"K"}, "").notOK());
  }

  @Test
  void wrongPasswordAndUnknownTableGiveSQLState() {
    // The wrong password fails already in the constructor, with SQL state 28000 in the info; an
    // unknown table gives inError with SQL state 42S02.
    DBacc2 bad = new DBacc2(DB, LOC, USER, "wrong");
    assertTrue(bad.isInStat(RsltStatVal.inError));
    assertTrue(bad.getRsltAddInfo().contains("SQL state: 28000"), bad.getRsltAddInfo().toString());

    RsltTable tbl = db.select("T_None", new String[] {"K"}, "");
    assertTrue(tbl.isInStat(RsltStatVal.inError));
    assertTrue(tbl.getRsltAddInfo().contains("SQL state: 42S02"), tbl.getRsltAddInfo().toString());
  }
}
