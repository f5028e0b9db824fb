/*
 * Tests workspace visuals: filters, cues, tables and tool sets that belong to a user, which
 * Visuals gathers for a role. One test seeds a server as one user, plus a filter made by another
 * user that must not show. It loads Visuals for a role and checks both the full lists and the
 * active-only summary in bosActiveVisualsSt. Other tests run create, clone, rename and remove
 * cycles, and check the merge rules of ToolSetList, TableList and TipList. The ctx field holds the
 * latest connection so that the after-each hook can disconnect it.
 */
package matrix.db;

import static org.junit.jupiter.api.Assertions.*;

import com.matrixone.jdl.bosActiveVisualsSt;
import java.util.List;
import java.util.function.Supplier;
import matrix.util.MatrixException;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class VisualsTest
{
  private Context ctx;

  /**
   * Keeps the context in the field as well as returning it. Tests that never connect leave the
   * field null, and the hook then skips disconnect.
   */
  private Context connect(String user) throws MatrixException
  {
    return ctx = new Context("visuals-test", user);
  }

  @AfterEach
  void disconnect() throws MatrixException
  {
    if (ctx != null)
      ctx.disconnect();
  }

  /**
   * Sets the active flag, type pattern and direction on a filter or cue, and returns the same
   * object for chaining.
   */
  private static <T extends VisualsObject> T visual(T v, boolean active, String pattern, int direction)
  {
    v.setActive(active);
    v.setTypePattern(pattern);
    v.setDirection(direction);
    return v;
  }

  /**
   * Builds a tool set owned by role Eng with one Program for each given name, in order.
   */
  private static ToolSet toolSet(String name, String... programs)
  {
    ToolSet ts = new ToolSet(new Role("Eng"), name);
    for (String p : programs)
      ts.addProgram(new Program(p));
    return ts;
  }

  private static List<String> names(List<? extends ErrorObject<?>> list)
  {
    return list.stream().map(ErrorObject::getName).toList();
  }

  @Test
  void loadsUserVisualsAndActiveOnes() throws MatrixException
  {
    connect("ann");
    MQLCommand.exec(ctx, "add role Eng");
    MQLCommand.exec(ctx, "add role Buyer");
    visual(new Filter("F1"), false, "Doc", VisualsObject.TO).create(ctx);
    visual(new Filter("F2"), true, "Part*", VisualsObject.BOTH).create(ctx);
    visual(new Cue("C1"), true, "Part", VisualsObject.FROM).create(ctx);
    new Cue("C2").create(ctx);
    toolSet("T1", "p1", "p2").create(ctx);
    Table table = new Table(new Role("Eng"), "Tb1");
    table.setActive(true);
    table.create(ctx);
    Context bob = new Context("visuals-test", "bob");
    new Filter("Other").create(bob);
    // This filter belongs to another user and must not appear among the visuals loaded below.
    bob.disconnect();

    Visuals v = Visuals.getVisuals(ctx, new Role("Eng"));
    assertEquals(List.of("F1", "F2"), names(v.getFilters()));
    assertEquals("Part*", v.getFilters().get(1).getTypePattern());
    assertEquals(List.of("C1", "C2"), names(v.getCues()));
    assertEquals(List.of("T1"), names(v.getToolSets()));
    assertEquals(List.of("p1", "p2"), names(v.getToolSets().get(0).getPrograms()));
    assertEquals("Tb1", v.getTables().getActive().getName());
    assertEquals("Eng", v.getRoles().getActive().getName());

    // The summary holds only the active filters (F2, not F1) and the active cues (C1, not C2), and
    // each filter keeps its pattern and direction.
    bosActiveVisualsSt active = v.getActiveVisuals();
    assertEquals("Eng", active.currentRole);
    assertEquals(1, active.filters.length);
    assertEquals("F2", active.filters[0].name);
    assertEquals("Part*", active.filters[0].typePattern);
    assertEquals(VisualsObject.BOTH, active.filters[0].traverseDirection);
    assertArrayEquals(new String[] {"C1"}, active.cues);

    // The copy keeps the same visuals, in lists of its own.
    Visuals copy = new Visuals(v);
    // Clearing the original's filters and one tool set's programs leaves the copy untouched. The
    // copy keeps its active filter and both programs, so the copy constructor made its own lists
    // down to each tool set's programs.
    v.getFilters().clear();
    v.getToolSets().get(0).getPrograms().clear();
    bosActiveVisualsSt copied = copy.getActiveVisuals();
    assertEquals("Eng", copied.currentRole);
    assertEquals("F2", copied.filters[0].name);
    assertArrayEquals(new String[] {"C1"}, copied.cues);
    assertEquals(2, copy.getToolSets().get(0).getPrograms().size());

    // No role of that name: none is active.
    assertEquals("", Visuals.getVisuals(ctx, new Role("Nobody")).getActiveVisuals().currentRole);
  }

  @Test
  void emptyVisualsHaveNoActiveOnes()
  {
    // Both the static empty visuals and a default-constructed Visuals give an empty role name and
    // zero-length filter and cue arrays.
    for (bosActiveVisualsSt st : new bosActiveVisualsSt[] {Visuals.getEmptyVisuals(), new Visuals().getActiveVisuals()}) {
      assertEquals("", st.currentRole);
      assertEquals(0, st.filters.length);
      assertEquals(0, st.cues.length);
    }
  }

  @Test
  void toolSetLifecycle() throws MatrixException
  {
    connect("carl");
    ToolSet ts = toolSet("Tools", "a", "b");
    ts.create(ctx);
    assertTrue(ts.exists(ctx));
    // Creating another tool set under a name already in use throws.
    assertThrows(MatrixException.class, () -> toolSet("Tools", "c").create(ctx));

    ToolSet opened = new ToolSet(new Role(), "Tools");
    // Opening a fresh object by name loads the stored programs into it.
    opened.open(ctx, true);
    assertEquals(List.of("a", "b"), names(opened.getPrograms()));

    ts.removeProgram(ts.getPrograms().get(0));
    ts.addProgram(new Program("c"));
    // update replaces the stored programs with the in-memory list, so a reopen shows b and c.
    ts.update(ctx);
    opened.open(ctx, true);
    assertEquals(List.of("b", "c"), names(opened.getPrograms()));

    // The clone is stored under the new name with the same programs: clearing them in memory and
    // reopening brings them back. Cloning again to the same name throws.
    ToolSet clone = (ToolSet) ts.clone(ctx, "Tools2");
    assertEquals(List.of("b", "c"), names(clone.getPrograms()));
    clone.getPrograms().clear();
    clone.open(ctx, true);
    assertEquals(List.of("b", "c"), names(clone.getPrograms()));
    assertThrows(MatrixException.class, () -> ts.clone(ctx, "Tools2"));

    ts.rename(ctx, "Renamed");
    // After rename, ts no longer finds a stored tool set, and its later update throws, while an
    // object made with the new name does exist.
    assertFalse(ts.exists(ctx));
    assertTrue(new ToolSet(new Role(), "Renamed").exists(ctx));

    clone.remove(ctx);
    assertFalse(clone.exists(ctx));
    assertThrows(MatrixException.class, () -> clone.remove(ctx));
    assertThrows(MatrixException.class, () -> ts.update(ctx));
  }

  @Test
  void filterCueTableLifecycle() throws MatrixException
  {
    connect("dora");
    // Each supplier makes a new, unsaved object of one kind named V, so that a second get can test
    // a duplicate create.
    List<Supplier<WorkspaceObject>> kinds = List.of(
        () -> visual(new Filter("V"), true, "Part", VisualsObject.FROM),
        () -> visual(new Cue("V"), true, "Part", VisualsObject.FROM),
        () -> { Table t = new Table(new Role("Eng"), "V"); t.setActive(true); return t; });
    for (Supplier<WorkspaceObject> kind : kinds) {
      WorkspaceObject obj = kind.get();
      obj.create(ctx);
      assertTrue(obj.exists(ctx));
      assertThrows(MatrixException.class, () -> kind.get().create(ctx));

      WorkspaceObject clone = obj.clone(ctx, "V2");
      assertEquals(obj.getClass(), clone.getClass());
      assertEquals("V2", clone.getName());
      assertTrue(clone.isActive());
      // Filters and cues carry their type pattern and direction into the clone; tables are checked
      // only for name, class and active flag.
      if (clone instanceof VisualsObject vo) {
        assertEquals("Part", vo.getTypePattern());
        assertEquals(VisualsObject.FROM, vo.getDirection());
      }
      assertThrows(MatrixException.class, () -> obj.clone(ctx, "V2"));

      obj.remove(ctx);
      clone.remove(ctx);
      assertFalse(obj.exists(ctx));
      assertFalse(clone.exists(ctx));
      assertThrows(MatrixException.class, () -> obj.remove(ctx));
    }
  }

  @Test
  void toolSetListMerges()
  {
    ToolSetList list = new ToolSetList();
    list.add(toolSet("A"));
    ToolSetList more = new ToolSetList();
    ToolSet b = toolSet("B", "p");
    b.setActive(true);
    more.add(toolSet("A"));
    more.add(b);
    more.add(toolSet("B"));

    ToolSetList byName = new ToolSetList(list);
    // addByName adds only names not yet present: A stays single, and B arrives once, as an object
    // other than b and not active.
    byName.addByName(more);
    assertEquals(List.of("A", "B"), names(byName));
    assertFalse(byName.find("B").isActive());
    assertNotSame(b, byName.find("B"));

    // Plain add also skips names that are already present, yet the B it keeps is active and has
    // program p, the first B in more.
    list.add(more);
    assertEquals(List.of("A", "B"), names(list));
    assertTrue(list.find("B").isActive());
    assertEquals(List.of("p"), names(list.find("B").getPrograms()));

    // The copy constructor copies each tool set, so changing the flag or the programs in the copy
    // leaves the list alone.
    ToolSetList copy = new ToolSetList(list);
    copy.find("B").setActive(false);
    copy.find("B").getPrograms().clear();
    assertTrue(list.find("B").isActive());
    assertEquals(1, list.find("B").getPrograms().size());

    ToolSetList gone = new ToolSetList();
    gone.add(toolSet("A"));
    gone.add(toolSet("Z"));
    // removeByName drops entries whose names appear in the argument list; Z, which is not present,
    // is ignored.
    list.removeByName(gone);
    assertEquals(List.of("B"), names(list));
    assertNull(list.find("A"));
  }

  @Test
  void tableListMerges()
  {
    Table a = new Table(new Role(), "A"), b = new Table(new Role(), "B");
    b.setActive(true);
    TableList list = new TableList();
    list.add(a);
    assertNull(list.getActive());
    TableList more = new TableList();
    more.add(new Table(new Role(), "A"));
    more.add(b);
    more.add(new Table(new Role(), "B"));

    TableList byName = new TableList(list);
    // As with tool sets, addByName gives one B that is not b, so no table is active.
    byName.addByName(more);
    assertEquals(List.of("A", "B"), names(byName));
    assertNull(byName.getActive());
    assertNotSame(b, byName.find("B"));

    list.add(more);
    list.add(more);
    // Unlike tool sets, tables with the same name are kept: both adds together leave four entries,
    // and getActive returns b itself.
    assertEquals(4, list.size());
    assertSame(b, list.getActive());

    TableList gone = new TableList();
    gone.add(new Table(new Role(), "A"));
    list.removeByName(gone);
    assertEquals(List.of("A", "B", "B"), names(list));
    // removeByName takes out one A, and the A that is left is not the original a.
    assertNotSame(a, list.find("A"));
  }

  @Test
  @SuppressWarnings("deprecation")
  void tipListMerges()
  {
    Tip a = new Tip("A"), b = new Tip("B");
    b.setActive(true);
    TipList list = new TipList();
    list.add(a);
    TipList more = new TipList();
    more.add(b);
    more.add(new Tip("B"));
    more.add(new Tip("A"));

    TipList byName = new TipList(list);
    byName.addByName(more);
    assertEquals(List.of("A", "B"), names(byName));
    // byName holds no active tip, so no name in more matches an active one.
    assertFalse(byName.anyActiveByName(more));

    list.add(more);
    assertEquals(List.of("A", "B"), names(list));
    // Plain add skips the existing A and stores B as a different object that is still active.
    assertNotSame(b, list.find("B"));
    assertTrue(list.anyActiveByName(byName));
    // The copied B is active and byName names it, so the check is true; a null list gives false.
    assertFalse(list.anyActiveByName(null));

    TipList copy = new TipList(list);
    copy.find("B").setActive(false);
    assertTrue(list.find("B").isActive());

    TipList gone = new TipList();
    gone.add(new Tip("B"));
    list.removeByName(gone);
    assertEquals(List.of("A"), names(list));
    // Once B is removed, only the inactive A remains, so no active name matches.
    assertFalse(list.anyActiveByName(more));
  }
}
