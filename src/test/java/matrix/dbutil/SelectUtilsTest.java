/*
 * Tests SelectUtils and MQLCommand against a context created for each test. Objects are added with
 * MQL commands and read back as maps of selectable values. Bracketed entries such as property[...]
 * and user[...] are read through the SelectProperty, SelectUser, Selectables and SelectComplexData
 * wrappers. The tests also check that MQLCommand keeps the last result or error, that $n arguments
 * keep values with spaces whole, and that a failed read can be repeated once the object exists.
 */
package matrix.dbutil;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import matrix.db.Context;
import matrix.db.MQLCommand;
import matrix.util.MatrixException;

class SelectUtilsTest
{
  private Context ctx;

  @BeforeEach
  void connect() throws Exception { ctx = new Context("selectutils-test", "creator"); }

  @AfterEach
  void disconnect() throws Exception { ctx.disconnect(); }

  @Test
  void addsPersonsListsThemAndReadsProperties() throws Exception
  {
    MQLCommand.exec(ctx, "add person jdoe email jdoe@example.com property[Color].value blue property[Size].value L");
    MQLCommand.exec(ctx, "add person asmith email asmith@example.com property[Color].value red property[Size].value M");

    // getList returns one map per object, keyed by selectable name; collecting to a set makes the
    // comparison ignore order.
    List<Map<String, ?>> persons = SelectUtils.getList(ctx, "person");
    assertEquals(Set.of("jdoe:jdoe@example.com", "asmith:asmith@example.com"),
        persons.stream().map(p -> p.get("name") + ":" + p.get("email")).collect(Collectors.toSet()));

    SelectProperty props = new SelectProperty(SelectUtils.getData(ctx, "person", "jdoe"));
    assertEquals("blue", props.getValue("Color"));
    assertEquals("L", props.getValue("Size"));

    // Reading an object that does not exist throws, with the server's text in the message.
    MatrixException e = assertThrows(MatrixException.class, () -> SelectUtils.getData(ctx, "person", "nobody"));
    assertTrue(e.getMessage().contains("person 'nobody' does not exist"), e.getMessage());
  }

  @Test
  void mqlCommandKeepsResultOrError() throws Exception
  {
    MQLCommand cmd = new MQLCommand();
    // $1 and $2 are replaced by the array entries in order.
    assertTrue(cmd.executeCommand(ctx, "add gear $1 description $2", new String[] {"g1", "Spur gear"}));
    assertTrue(cmd.executeCommand(ctx, "list gear"));
    assertEquals("g1", cmd.getResult());

    // A failed command returns false, keeps the server message in getError and empties getResult;
    // the next success empties the error again.
    assertFalse(cmd.executeCommand(ctx, "frobnicate gear"));
    assertTrue(cmd.getError().contains("Unknown command 'frobnicate gear'"), cmd.getError());
    assertEquals("", cmd.getResult());
    assertTrue(cmd.executeCommand(ctx, "list gear"));
    assertEquals("", cmd.getError());

    // The static exec returns the result directly and throws a MatrixException carrying the server
    // message on failure.
    assertEquals("g1", MQLCommand.exec(ctx, "list gear"));
    MatrixException e = assertThrows(MatrixException.class, () -> MQLCommand.exec(ctx, "list nosuchtype"));
    assertEquals("Unknown type 'nosuchtype'", e.getMessage());
  }

  @Test
  void getDataWithParentAndIndexReadsOneEntry() throws Exception
  {
    MQLCommand.exec(ctx, "add gadget x1 email x@example.com property[Color].value blue property[Size].value L");

    // With null arguments, the field list comes back separated by spaces, and property[].* stands
    // for every property entry; splitting on runs of spaces tolerates doubled separators.
    assertEquals(Set.of("email", "name", "property[].*"),
        Set.of(SelectUtils.getSelectFields(ctx, "gadget", null, null).trim().split(" +")));
    // Passing parent "property" and index "Color" narrows the result to that one entry's fields.
    assertEquals(Map.of("value", "blue"), SelectUtils.getData(ctx, "gadget", "x1", null, "property", "Color"));
    assertEquals(Map.of("value", "L"), SelectUtils.getData(ctx, "gadget", "x1", null, "property", "Size"));
  }

  @Test
  void quotedAndArgumentValuesStayWhole() throws Exception
  {
    MQLCommand.exec(ctx, "add widget w1 description 'three word text' property[Note].value \"it's here\"");
    assertTrue(new MQLCommand().executeCommand(ctx, "add widget $1 description $2",
        new String[] {"w 2", "a = b"}));

    Map<String, ?> w1 = SelectUtils.getData(ctx, "widget", "w1");
    // Values quoted with single or double quotes come back without their quotes, spaces and
    // apostrophe included.
    assertEquals("three word text", w1.get("description"));
    assertEquals("it's here", new SelectProperty(w1).getValue("Note"));
    // the name with a space goes back to the server as one $1 argument
    Map<String, ?> w2 = SelectUtils.getList(ctx, "widget").stream()
        .filter(m -> !"w1".equals(m.get("name"))).findFirst().get();
    assertEquals("w 2", w2.get("name"));
    assertEquals("a = b", w2.get("description"));
  }

  @Test
  void failedSelectableReadIsRetried() throws Exception
  {
    // The first read fails because the object does not exist yet. Once it is added, the same read
    // succeeds, so the earlier failure does not block a retry.
    assertThrows(MatrixException.class, () -> SelectUtils.getData(ctx, "gizmo", "z1"));
    MQLCommand.exec(ctx, "add gizmo z1 email z@example.com");
    assertEquals("z@example.com", SelectUtils.getData(ctx, "gizmo", "z1").get("email"));
  }

  @Test
  void wrappersReadBracketedEntries() throws Exception
  {
    MQLCommand.exec(ctx, "add account a1 email one email two user[jdoe].email jdoe@example.com user[jdoe].isaperson TRUE"
        + " user[ops].isagroup TRUE property[Color].value blue property[Color].value red");
    Map<String, ?> data = SelectUtils.getData(ctx, "account", "a1");

    // When email is given twice, the last value is the one kept.
    assertEquals("two", data.get("email"));
    SelectUser users = new SelectUser(data);
    Set<String> ids = new HashSet<>();
    users.forEach(ids::add);
    assertEquals(Set.of("jdoe", "ops"), ids);
    assertEquals("jdoe@example.com", users.getEmail("jdoe"));
    assertEquals("TRUE", users.getIsaperson("jdoe"));
    assertEquals("TRUE", users.getIsagroup("ops"));
    // ops has no email, so it reads as an empty string, while an entry that does not exist reads
    // as null.
    assertEquals("", users.getEmail("ops"));
    assertNull(users.getEmail("nobody"));

    assertEquals("blue", new SelectProperty(data).getValue("Color"));
    // Bracketed entries are also stored under parent_index, holding every value in order.
    // SelectProperty returns the first of them, and Selectables with index 1 returns the second.
    SelectComplexData color = (SelectComplexData) data.get("property_Color");
    assertEquals(List.of("blue", "red"), color.get("value"));
    assertEquals("red", new Selectables(data, "property").get("value", "Color", 1));

    // A parent with no entries gives null for any value and an iterator that is empty.
    Selectables none = new Selectables(data, "setting");
    assertNull(none.getValue("value", "x"));
    assertFalse(none.iterator().hasNext());
  }
}
