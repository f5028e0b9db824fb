package matrix.db;

/**
 * Constants for the program hooks.
 */
public final class JPO
{
  /** The empty argument list. */
  public static final String[] NULL_ARGS = new String[0];

  private JPO()
  {
  }
}
