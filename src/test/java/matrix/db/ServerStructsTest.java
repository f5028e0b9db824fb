/*
 * Unit tests that fill server structs by hand and check how the client classes read them: unit
 * conversion, table rows and columns, ticket wrappers, roles and web report lists. The row helper
 * wraps a single struct in a TableRowList and returns its only row.
 */
package matrix.db;

import static org.junit.jupiter.api.Assertions.*;

import com.dassault_systemes.fcs.backend.FcsTicketWrapper;
import com.dassault_systemes.fcs.backend.model.LogicalFile;
import com.matrixone.fcs.backend.M1LogicalFile;
import com.matrixone.jdl.*;
import java.util.List;
import matrix.util.StringList;
import org.junit.jupiter.api.Test;

class ServerStructsTest {
  static bosUnitSt unit(String name, String mult, String off) {
    bosUnitSt st = new bosUnitSt();
    st.name = name; st.multiplier = mult; st.offset = off; st.label = name;
    return st;
  }

  static TableRow row(String name, String... values) {
    bosTableDataSt st = new bosTableDataSt();
    st.bo = new bosBusinessObjectSt();
    st.bo.type = "Part"; st.bo.name = name; st.bo.revision = "A";
    st.cells = new bosTableCellSt[values.length];
    for (int i = 0; i < values.length; i++) {
      st.cells[i] = new bosTableCellSt();
      st.cells[i].value = values[i];
      // Cell i gets time value 100 + i, so cell 1 reads back 101.
      st.cells[i].timeValue = 100 + i;
    }
    return new TableRowList(new bosTableDataSt[] {st}).get(0);
  }

  @Test
  void unitNormalizesAndDenormalizes() {
    UnitList units = new UnitList(new bosUnitSt[] {unit("F", "1.8", "32"), unit("in", "2,54", "")});
    Unit f = units.get(0);
    // Expected values follow value × multiplier + offset and its inverse: 100 × 1.8 + 32 = 212 and
    // (212 − 32) / 1.8 = 100.
    assertEquals("212.0", f.normalize("100"));
    assertEquals("100.0", f.denormalize("212"));
    // The comma in "2,54" is read as a decimal point, and the empty offset adds nothing: 1 × 2.54
    // = 2.54.
    assertEquals("2.54", units.get(1).normalize("1"));
  }

  @Test
  void unitReadsCommasAndEmptyFields() {
    Unit f = new Unit(unit("F", "1.8", "32"));
    // 1,5 is read as 1.5: 1.5 × 1.8 + 32 = 34.7.
    assertEquals("34.7", f.normalize("1,5"));
    assertEquals("100.0", f.denormalize("212,0"));
    assertEquals("2.0", new Unit(unit("in", "2,54", "")).denormalize("5.08"));
    // With an empty multiplier, normalize is expected to give only the offset, while denormalize
    // gives NaN.
    Unit none = new Unit(unit("x", "", "3"));
    assertEquals("3.0", none.normalize("5"));
    assertEquals("NaN", none.denormalize("5"));
  }

  @Test
  void rowSplitsCellOnNewlines() {
    TableRow r = row("P1", "a\n\nb", "x");
    assertEquals("P1", r.getBusinessObject().getName());
    // Each newline splits the cell, so the blank between two newlines stays as an empty element.
    assertEquals(List.of("a", "", "b"), r.getCellStringList(0));
    // The separator follows every piece, the last one included.
    assertEquals("a,,b,", r.getCellStringReplace(0, ","));
    assertEquals("x", r.getCellString(1));
    assertEquals(101, r.getCellDateTime(1));
  }

  @Test
  void rowCellEdgeCases() {
    TableRow r = row("P2", "", "a\n", "\na", "a\nb");
    // An empty cell still yields one empty element and one separator.
    assertEquals(List.of(""), r.getCellStringList(0));
    assertEquals(",", r.getCellStringReplace(0, ","));
    // A trailing newline adds no empty element, while a leading one does (index 2).
    assertEquals(List.of("a"), r.getCellStringList(1));
    assertEquals("a;", r.getCellStringReplace(1, ";"));
    assertEquals(List.of("", "a"), r.getCellStringList(2));
    assertEquals(",a,", r.getCellStringReplace(2, ","));
    assertEquals("a - b - ", r.getCellStringReplace(3, " - "));
    // Only four cells exist, so index 4 is out of range.
    assertThrows(IndexOutOfBoundsException.class, () -> r.getCellString(4));
  }

  @Test
  void columnsKeepServerOrder() {
    bosTableColumnSt a = new bosTableColumnSt(), b = new bosTableColumnSt();
    a.name = "Name"; b.name = "Owner";
    TableColumnList cols = new TableColumnList(new bosTableColumnSt[] {a, b});
    assertEquals("Name", cols.get(0).getName());
    assertEquals("Owner", cols.get(1).getName());
  }

  @Test
  void ticketParamReadsFcsUrl() {
    // The earlier fcs.url value is saved and put back in finally; if there was none, the property
    // stays cleared.
    String old = System.getProperty("fcs.url");
    try {
      System.setProperty("fcs.url", "http://fcs.example:9/f");
      assertEquals("http://fcs.example:9/f", new TicketParam().getUrl());
      System.clearProperty("fcs.url");
      // With fcs.url cleared, getUrl is expected to return a built-in default.
      assertEquals("http://localhost:8080/fcs", new TicketParam().getUrl());
    } finally {
      if (old != null) System.setProperty("fcs.url", old);
    }
  }

  @Test
  void ticketWrapperGivesBopsToSync() {
    BusinessObjectProxy p1 = new BusinessObjectProxy("1.2.3"), p2 = new BusinessObjectProxy("4.5.6");
    // Each file carries the proxy of its object, and the proxies are expected back in file order.
    TicketWrapper w = new TicketWrapper(new FcsTicketWrapper("http://u", "exp",
        List.of(new M1LogicalFile("a.txt", p1), new M1LogicalFile("b.txt", p2))));
    assertTrue(w.isSyncNeeded());
    assertEquals(List.of(p1, p2), w.getBopsToSync());
    // A ticket with no files needs no sync and gives an empty list.
    TicketWrapper none = new TicketWrapper(new FcsTicketWrapper("http://u", "exp", List.of()));
    assertFalse(none.isSyncNeeded());
    assertTrue(none.getBopsToSync().isEmpty());
  }

  @Test
  void ticketWrapperSourcesAndErrors() {
    TicketWrapper w = new TicketWrapper(new FcsTicketWrapper("http://u", "exp",
        List.of(new LogicalFile("plain.txt"))));
    // For a wrapper built from a ticket, setActionURL is expected to leave getActionURL reporting
    // the ticket's URL.
    w.setActionURL("http://other");
    assertEquals("http://u", w.getActionURL());
    assertEquals("exp", w.getExportString());
    assertEquals("FcsTicket http://u exp", w.toString());
    // A file of the plain LogicalFile type makes getBopsToSync throw ClassCastException.
    assertThrows(ClassCastException.class, w::getBopsToSync);
    // Built from an export string and a URL instead, the wrapper reports the URL set by
    // setActionURL, and isSyncNeeded throws NullPointerException.
    TicketWrapper s = new TicketWrapper("exp2", "http://s");
    s.setActionURL("http://t");
    assertEquals("http://t", s.getActionURL());
    assertEquals("exp2", s.getExportString());
    assertEquals("URL: http://t\nExport String: exp2", s.toString());
    assertThrows(NullPointerException.class, s::isSyncNeeded);
  }

  @Test
  void roleFromStructIsListedAndSortedByName() {
    bosRoleSt st = new bosRoleSt();
    st.name = "Designer"; st.isActive = true;
    Role role = new Role(st);
    assertEquals("Designer", role.getName());
    assertTrue(role.isActive());
    // A role's sort string is its name.
    assertEquals("Designer", role.getSortString());
    UserList users = new UserList();
    users.add(role);
    users.add(new Role("Manager"));
    UserItr it = new UserItr(users);
    assertTrue(it.next());
    assertSame(role, it.obj());
    assertTrue(it.next());
    assertEquals("Manager", it.obj().getName());
    assertFalse(it.next());
    // A second next past the end must still return false.
    assertFalse(it.next());
  }

  @Test
  void webReportListsIterate() {
    WebReportSummary s = new WebReportSummary("Totals");
    // A new summary applies to business objects and not to relationships.
    assertTrue(s.getAppliesToBusinessObjects());
    assertFalse(s.getAppliesToRelationships());
    WebReportSummaryList sums = new WebReportSummaryList();
    sums.add(s);
    WebReportSummaryItr si = new WebReportSummaryItr(sums);
    assertTrue(si.next());
    assertSame(s, si.obj());
    assertFalse(si.next());
    WebReport r = new WebReport();
    WebReportList reports = new WebReportList(1);
    reports.add(r);
    WebReportItr ri = new WebReportItr(reports);
    assertTrue(ri.next());
    assertSame(r, ri.obj());
    assertFalse(ri.next());
  }
}
