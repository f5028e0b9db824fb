package matrix.util;

import java.io.File;

/**
 * String helpers.
 */
public final class StringResource
{
  private StringResource()
  {
  }

  /** Turns '/' and '\' into this platform's file separator. */
  public static String adjustFileSeparator(String path)
  {
    return path.replace('/', File.separatorChar).replace('\\', File.separatorChar);
  }
}
