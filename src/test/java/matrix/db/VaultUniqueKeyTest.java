/*
 * Checks how vaults and unique keys are listed and read. Each test connects to its own server name
 * and seeds it with MQL commands. It then compares sorted, comma-joined names from the list
 * methods and values from the getters. Vault lists depend on the all, hidden and partition
 * arguments and on a deprecation system property. Unique keys are read either after open or lazily
 * by each getter, and the values stay cached until the key is reopened or closed.
 */
package matrix.db;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import matrix.util.MatrixException;

class VaultUniqueKeyTest
{
  /**
   * Builds the server name from the suffix so that tests do not share data, then runs each seed
   * command in order before returning the context.
   */
  private static Context connect(String server, String... mql) throws MatrixException
  {
    Context ctx = new Context("vault-uk-test-" + server, "jdoe");
    for (String cmd : mql)
      MQLCommand.exec(ctx, cmd);
    return ctx;
  }

  /**
   * Sorts the names before joining them, so assertions do not depend on list order; an empty list
   * gives "".
   */
  private static String names(matrix.util.List<? extends ErrorObject<?>> list)
  {
    return list.stream().map(ErrorObject::getName).sorted().collect(Collectors.joining(","));
  }

  @Test
  void vaultsAreListedAndOpened() throws Exception
  {
    Context ctx = connect("vaults", "add vault Prod description 'Released parts' host h1 path /v/prod partition P1",
        "add vault Test description Trials host h2 path /v/test partition P1", "add vault Archive hidden true");
    // The hidden vault Archive appears only when the third argument is true.
    assertEquals("Prod,Test", names(Vault.getVaults(ctx, true)));
    assertEquals("Archive,Prod,Test", names(Vault.getVaults(ctx, true, true)));
    // With all false and partition P1, only the two vaults added with P1 are listed.
    VaultList p1 = Vault.getVaults(ctx, false, false, "P1");
    assertEquals("Prod,Test", names(p1));
    Vault prod = p1.find("Prod");
    prod.open(ctx);
    assertEquals("Released parts", prod.getDescription(ctx));
    assertEquals("h1", prod.getHost(ctx));
    assertEquals("/v/prod", prod.getPath(ctx));
    Vault test = p1.find("Test");
    test.open(ctx);
    assertEquals("Trials", test.getDescription(ctx));
    assertEquals("h2", test.getHost(ctx));
    assertEquals("/v/test", test.getPath(ctx));
    assertNull(p1.find("Archive"));
    ctx.disconnect();
  }

  @Test
  void vaultListsHonourPartitionHiddenAndDeprecation() throws Exception
  {
    Context ctx = connect("partition", "add vault X partition P2", "add vault Y", "add vault Z hidden true partition P2");
    assertEquals("X", names(Vault.getVaults(ctx, false, false, "P2")));
    assertEquals("X,Z", names(Vault.getVaults(ctx, false, true, "P2")));
    // With the first argument true the partition is ignored, but the hidden Z is still left out.
    assertEquals("X,Y", names(Vault.getVaults(ctx, true, false, "P2")), "all ignores the partition");
    assertEquals("X,Y,Z", names(Vault.getVaults(ctx, false, true)));
    assertTrue(Vault.getVaults(ctx, true, true).find("Z")._isHidden);
    String old = System.getProperty("matrix.deprecated");
    // The property is a comma list. With MX_DEPRECATE_HIDDEN in it, hidden Z shows in both lists,
    // so the hidden filter no longer applies. finally restores the old value, or clears the
    // property if it had none.
    System.setProperty("matrix.deprecated", "OTHER,MX_DEPRECATE_HIDDEN");
    try {
      assertEquals("X,Y,Z", names(Vault.getVaults(ctx, false)));
      assertEquals("X,Z", names(Vault.getVaults(ctx, false, false, "P2")));
    } finally {
      if (old == null)
        System.clearProperty("matrix.deprecated");
      else
        System.setProperty("matrix.deprecated", old);
    }
    ctx.disconnect();
  }

  @Test
  void vaultRefusals() throws Exception
  {
    Context ctx = connect("refuse", "add vault V");
    Vault v = new Vault("V");
    // remove and update on an existing vault throw, and so does opening a vault that does not
    // exist.
    assertThrows(MatrixException.class, () -> v.remove(ctx));
    assertThrows(MatrixException.class, () -> v.update(ctx));
    assertThrows(MatrixException.class, () -> new Vault("Nope").open(ctx));
    ctx.disconnect();
  }

  @Test
  void uniqueKeysAreListedAndRead() throws Exception
  {
    Context ctx = connect("keys", "add uniquekey PartNumber description 'Part numbers' key Number value PartNo"
        + " key Rev value Revision global true enabled true relationship EBOM interface Numbered",
        "add uniquekey Legacy description Old type Part enabled false");
    assertEquals("Legacy,PartNumber", names(UniqueKey.getAllUniqueKeys(ctx)));
    // For type Part both keys match, while for Other only the global PartNumber matches. A third
    // argument of true keeps only enabled keys, which drops Legacy.
    assertEquals("Legacy,PartNumber", names(UniqueKey.getUniqueKeys(ctx, "Part", false, false)));
    assertEquals("PartNumber", names(UniqueKey.getUniqueKeys(ctx, "Part", true, false)));
    assertEquals("PartNumber", names(UniqueKey.getUniqueKeys(ctx, "Other", false, false)));
    UniqueKey pn = UniqueKey.open(ctx, "PartNumber");
    assertEquals("Part numbers", pn.getDescription(ctx));
    assertEquals(Map.of("Number", "PartNo", "Rev", "Revision"), pn.getUniqueKeyFields(ctx));
    assertTrue(pn.isGlobal(ctx));
    assertTrue(pn.isEnabled(ctx));
    // PartNumber names no type, so getTypes gives an empty result.
    assertEquals("", String.join(",", pn.getTypes(ctx)));
    assertEquals("EBOM", pn.getRelationshipTypes(ctx));
    assertEquals("Numbered", pn.getBusinessInterface(ctx).getName());
    // not opened: each getter loads the attributes itself
    UniqueKey legacy = UniqueKey.getAllUniqueKeys(ctx).find("Legacy");
    assertEquals("Old", legacy.getDescription(ctx));
    assertFalse(legacy.isGlobal(ctx));
    assertFalse(legacy.isEnabled(ctx));
    assertEquals("Part", String.join(",", legacy.getTypes(ctx)));
    assertNull(UniqueKey.getAllUniqueKeys(ctx).find("Nope"));
    ctx.disconnect();
  }

  @Test
  void enabledAndGlobalAreApart() throws Exception
  {
    Context ctx = connect("flags", "add uniquekey Draft type Part enabled true", "add uniquekey Wide global true");
    UniqueKeyList keys = UniqueKey.getAllUniqueKeys(ctx);
    assertTrue(keys.find("Draft").isEnabled(ctx));
    assertFalse(keys.find("Draft").isGlobal(ctx));
    assertFalse(keys.find("Wide").isEnabled(ctx));
    assertTrue(keys.find("Wide").isGlobal(ctx));
    // The third argument filters on enabled and the fourth on global, and each flag is stored
    // separately: Draft is enabled but not global, Wide the reverse.
    assertEquals("Draft", names(UniqueKey.getUniqueKeys(ctx, "Part", true, false)));
    assertEquals("Wide", names(UniqueKey.getUniqueKeys(ctx, "Part", false, true)));
    ctx.disconnect();
  }

  @Test
  void uniqueKeyLoadingAndOddData() throws Exception
  {
    Context ctx = connect("load", "add uniquekey K description one key A key B value X type '' type Part");
    assertThrows(MatrixException.class, () -> UniqueKey.open(ctx, "Nope"));
    // Opening with a null context gives back a key without checking the server. Its first getter
    // then fails because no key has that name.
    UniqueKey unopened = UniqueKey.open(null, "Nope");
    assertThrows(MatrixException.class, () -> unopened.getDescription(ctx));
    UniqueKey k = UniqueKey.getAllUniqueKeys(ctx).find("K");
    // K has two key names but one value, so no field map is built.
    assertEquals(Map.of(), k.getUniqueKeyFields(ctx), "keys and values differ in number");
    assertEquals("Part", String.join(",", k.getTypes(ctx)), "empty type names are left out");
    ctx.getInterface().setAdminField(ctx.getSession(), "uniquekey", "K", "description", "two");
    // k was loaded by its first getter, so the server-side change is not seen. open reloads the
    // key, and close drops the cache so that the next getter reads the new value.
    assertEquals("one", k.getDescription(ctx), "cached until reopened or closed");
    k.open(ctx);
    assertEquals("two", k.getDescription(ctx));
    ctx.getInterface().setAdminField(ctx.getSession(), "uniquekey", "K", "description", "three");
    k.close(ctx);
    assertEquals("three", k.getDescription(ctx));
    ctx.disconnect();
  }
}
