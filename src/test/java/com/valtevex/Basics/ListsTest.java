/*
 * Unit tests for SetList and RsltTable: set operations on string lists, sorting a table column as
 * text or as numbers, merging tables by a key column, lookups by value, and turning a one-column
 * table into a SetList. The static helpers build fresh inputs, so no test shares state with
 * another.
 */
package com.valtevex.Basics;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

public class ListsTest {

  /**
   * Builds a SetList from the values in the given order, duplicates included.
   */
  static SetList set(String... p_Vals) {
    return new SetList(List.of(p_Vals));
  }

  @Test
  void setListSortDistinctIntersect() {
    // Five values with two repeats: distinct is expected to drop the repeats and leave the list
    // sorted, giving a, b, c.
    SetList lst = set("b", "a", "c", "b", "a");
    lst.distinct();
    assertEquals(List.of("a", "b", "c"), lst);

    // From d, a, c, b and x, d, b, only b and d are in both, and they come back sorted rather than
    // in the order d, b.
    SetList mine = set("d", "a", "c", "b");
    mine.intersect(set("x", "d", "b"));
    assertEquals(List.of("b", "d"), mine);
  }

  @Test
  void setListJoinAndMerge() {
    // A SetList from the no-arg constructor starts in notInit, not EMPTY; the first join makes it
    // OK.
    SetList lst = new SetList();
    assertTrue(lst.isInStat(RsltStatVal.notInit));
    lst.join(set("b", "a"));
    assertTrue(lst.isOK());
    // join appends without dropping duplicates, so the second a stays.
    lst.join(set("a"));
    assertEquals(List.of("b", "a", "a"), lst);

    // merge, unlike join, is expected to give a sorted list without duplicates: c, a plus b, c
    // gives a, b, c.
    SetList merged = set("c", "a");
    merged.merge(set("b", "c"));
    assertEquals(List.of("a", "b", "c"), merged);
  }

  /**
   * Column 0 holds names and column 1 numeric text, with an empty cell in the last row to show
   * where sorting puts it.
   */
  static RsltTable table() {
    RsltTable tbl = new RsltTable(2);
    tbl.add(new String[] {"pear", "9"});
    tbl.add(new String[] {"apple", "10"});
    tbl.add(new String[] {"fig", ""});
    return tbl;
  }

  /**
   * getCell takes the column first and then the row; every cell, the last included, is followed by
   * a comma.
   */
  static String column(Rslt2DArray p_Tbl, int p_Col) {
    String col = "";
    for (int i = 0; i < p_Tbl.getRowNum(); i++) col += p_Tbl.getCell(p_Col, i) + ",";
    return col;
  }

  @Test
  void tableSortTextNumericDescending() {
    RsltTable tbl = table();
    // The sort arguments are column, descending and numeric, and false means success.
    assertFalse(tbl.sort(0, false, false));
    assertEquals("apple,fig,pear,", column(tbl, 0));

    // A numeric ascending sort puts the empty cell first and 9 before 10, where a text sort would
    // put 10 first.
    assertFalse(tbl.sort(1, false, true));
    assertEquals(",9,10,", column(tbl, 1));

    assertFalse(tbl.sort(1, true, true));
    assertEquals("10,9,,", column(tbl, 1));

    assertFalse(tbl.sort(0, true, false));
    assertEquals("pear,fig,apple,", column(tbl, 0));

    // text in a numeric sort fails and keeps the order
    assertTrue(tbl.sort(0, false, true));
    assertEquals("pear,fig,apple,", column(tbl, 0));
  }

  @Test
  void tableMergeFindAndGetValWhere() {
    RsltTable tbl = table();
    RsltTable more = new RsltTable(2);
    more.add(new String[] {"fig", "1"});
    more.add(new String[] {"kiwi", "2"});
    more.add(new String[] {"kiwi", "3"});
    // Merging on column 0 adds only rows with a new key: fig is already there and the second kiwi
    // row repeats a key, so one kiwi row holding 2 is added as row 3.
    tbl.merge(more, 0);
    assertEquals("pear,apple,fig,kiwi,", column(tbl, 0));
    assertEquals("2", tbl.getCell(1, 3));

    assertEquals(1, tbl.findVal("apple", 0));
    assertEquals(-1, tbl.findVal("plum", 0));

    RsltString val = tbl.getValWhere("apple", 0, 1);
    assertTrue(val.isOK());
    assertEquals("10", val.getString());
    assertTrue(tbl.getValWhere("plum", 0, 1).isEmpty());

    // a null cell before the match is passed over
    RsltTable gaps = new RsltTable(2);
    gaps.add(new String[] {null, "1"});
    gaps.add(new String[] {"kiwi", "2"});
    assertEquals(1, gaps.findVal("kiwi", 0));
    assertEquals("2", gaps.getValWhere("kiwi", 0, 1).getString());
  }

  @Test
  void toSetLstNeedsOneColumn() {
    RsltTable one = new RsltTable(1);
    one.add(new String[] {"x"});
    one.add(new String[] {"y"});
    SetList lst = one.toSetLst();
    assertTrue(lst.isOK());
    assertEquals(List.of("x", "y"), lst);

    // The two-column fixture is rejected with inError and a message naming its column size.
    SetList bad = table().toSetLst();
    assertTrue(bad.isInStat(RsltStatVal.inError));
    assertTrue(bad.getRsltLastMsg().contains("colsize 2"));
  }
}
