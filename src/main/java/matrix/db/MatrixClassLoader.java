package matrix.db;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import matrix.util.MatrixException;

/**
 * Loads resources from the server: a resource is the page of that name.
 */
public class MatrixClassLoader extends ClassLoader
{
  private final Context _context;

  private MatrixClassLoader(Context context)
  {
    super(MatrixClassLoader.class.getClassLoader());
    _context = context;
  }

  public static MatrixClassLoader getLoader(Context context)
  {
    return new MatrixClassLoader(context);
  }

  /** The contents of the server page of that name, or null when there is none. */
  @Override
  public InputStream getResourceAsStream(String name)
  {
    try {
      Page page = new Page(name);
      if (!page.exists(_context))
        return null;
      page.open(_context);
      return new ByteArrayInputStream(page.getContents(_context).getBytes(StandardCharsets.UTF_8));
    } catch (MatrixException e) {
      return null;
    }
  }
}
