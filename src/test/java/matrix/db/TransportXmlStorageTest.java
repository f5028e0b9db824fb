/*
 * Tests file transfer through Transport and JAXB page storage through XmlStorage, each against a
 * context opened fresh for every test. Local files live in a JUnit temp directory. Byte-for-byte
 * comparisons show that uploads and downloads keep both text and random binary content. The error
 * cases check that failures leave local files as they were. The storage tests store, read and
 * remove Item objects on a page, round-trip XML text, and reject XML that declares an external
 * entity.
 */
package matrix.db;

import static org.junit.jupiter.api.Assertions.*;

import jakarta.xml.bind.JAXBException;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;
import matrix.db.xml.Item;
import matrix.util.MatrixException;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TransportXmlStorageTest {
  @TempDir Path dir;
  Context ctx;
  Transport transport;

  @BeforeEach void connect() throws Exception {
    ctx = new Context("transport-xml-test", "jdoe");
    transport = new Transport(ctx);
  }

  @AfterEach void disconnect() throws Exception { ctx.disconnect(); }

  private Path write(String name, byte[] bytes) throws Exception {
    return Files.write(dir.resolve(name), bytes);
  }

  /**
   * Builds an Item by setting its public fields; Item is the JAXB root type the storage tests use.
   */
  private static Item item(String name, int count) {
    Item i = new Item();
    i.name = name;
    i.count = count;
    return i;
  }

  @Test void uploadThenDownloadGivesSameBytes() throws Exception {
    byte[] text = "line one\nline two\n".getBytes();
    byte[] bin = new byte[300_000];
    // The fixed seed makes the 300,000 random bytes the same on every run.
    new Random(7).nextBytes(bin);
    Path t = write("a.txt", text), b = write("b.bin", bin);
    // The third argument asks for the source to be deleted: only a.txt, uploaded with true,
    // disappears.
    transport.upload(t.toString(), "up/a.txt", true, false);
    transport.upload(b.toString(), "up/b.bin", false, true);
    assertFalse(Files.exists(t), "deleteSource removes the local file");
    assertTrue(Files.exists(b));

    // The new/sub folders do not exist yet, so downloading to that path has to create them.
    Path t2 = dir.resolve("new/sub/a.txt"), b2 = dir.resolve("b2.bin");
    transport.download("up/a.txt", t2.toString(), false, false);
    transport.download("up/b.bin", b2.toString(), true, false);
    assertArrayEquals(text, Files.readAllBytes(t2));
    assertArrayEquals(bin, Files.readAllBytes(b2));

    boolean[] closed = {false};
    ByteArrayOutputStream out = new ByteArrayOutputStream() {
      @Override public void close() { closed[0] = true; }
    };
    // The bytes are written to the given stream, and download closes the stream, which the
    // overridden close records.
    transport.download("up/b.bin", true, out);
    assertArrayEquals(bin, out.toByteArray());
    assertTrue(closed[0], "the caller's stream is closed");
  }

  @Test void downloadOverExistingFile() throws Exception {
    transport.upload(write("src.txt", "new".getBytes()).toString(), "over.txt", false, false);
    Path local = write("local.txt", "old".getBytes());
    // With the fourth argument false, the existing local content is kept; the call below passes
    // true and replaces it.
    transport.download("over.txt", local.toString(), false, false);
    assertEquals("old", Files.readString(local));
    transport.download("over.txt", local.toString(), false, true);
    assertEquals("new", Files.readString(local));
  }

  @Test void missingRemoteFileIsError() throws Exception {
    String local = dir.resolve("missing.txt").toString();
    // A missing remote file fails before any local file is made. With overwrite set, an existing
    // local file keeps its content, and the stream variant fails as well.
    assertThrows(MatrixException.class, () -> transport.download("no/such.txt", local, false, true));
    assertFalse(Files.exists(dir.resolve("missing.txt")), "no empty local file is left");
    Path kept = write("kept.txt", "old".getBytes());
    assertThrows(MatrixException.class, () -> transport.download("no/such.txt", kept.toString(), false, true));
    assertEquals("old", Files.readString(kept), "overwrite does not empty the local file");
    assertThrows(MatrixException.class,
        () -> transport.download("no/such.txt", false, new ByteArrayOutputStream()));
  }

  @Test void failedUploadWritesServerMessagesAndKeepsSource() throws Exception {
    Path src = write("keep.txt", "data".getBytes());
    ByteArrayOutputStream err = new ByteArrayOutputStream();
    PrintStream old = System.err;
    System.setErr(new PrintStream(err, true));
    try {
      // A blank remote name fails. The server's message goes to System.err, which is captured here
      // and restored in finally, even if the assertion throws.
      assertThrows(MatrixException.class, () -> transport.upload(src.toString(), " ", true, false));
    } finally {
      System.setErr(old);
    }
    assertTrue(err.toString().contains("No file name given"), err.toString());
    assertTrue(Files.exists(src), "a failed upload does not delete the source");
  }

  @Test void storeOverwriteGetAndRemovePage() throws Exception {
    XmlStorage<Item> storage = new XmlStorage<>("items.xml", Item.class);
    // The second store overwrites the same page, so get returns the last item stored.
    storage.store(ctx, item("bolt", 1));
    storage.store(ctx, item("nut", 2));
    Item back = storage.get(ctx);
    assertEquals("nut", back.name);
    assertEquals(2, back.count);
    storage.remove(ctx);
    assertFalse(new Page("items.xml").exists(ctx));
    // After remove, the page is gone and the class loader no longer finds it as a resource.
    assertNull(MatrixClassLoader.getLoader(ctx).getResourceAsStream("items.xml"));
  }

  @Test void xmlStringRoundTripsAndIsNotStandalone() throws Exception {
    XmlStorage<Item> storage = new XmlStorage<>("unused", Item.class);
    String xml = storage.getXmlString(item("washer", 5));
    // The serialized text leaves out the standalone declaration and parses back to the same field
    // values.
    assertFalse(xml.contains("standalone"), xml);
    Item back = storage.get(xml);
    assertEquals("washer", back.name);
    assertEquals(5, back.count);
  }

  @Test void externalEntityInDtdIsRefused() throws Exception {
    Path secret = write("secret.txt", "SECRET".getBytes());
    XmlStorage<Item> storage = new XmlStorage<>("unused", Item.class);
    // The DOCTYPE declares an entity that points at a local file; parsing throws JAXBException
    // rather than putting the file's text into the name.
    assertThrows(JAXBException.class, () -> storage.get(
        "<!DOCTYPE item [<!ENTITY x SYSTEM \"" + secret.toUri() + "\">]><item><name>&x;</name></item>"));
  }
}
