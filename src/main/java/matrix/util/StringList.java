package matrix.util;

/**
 * A list of strings.
 */
public class StringList extends List<String>
{
  public StringList()
  {
  }

  public String[] toStringArray()
  {
    return toArray(new String[size()]);
  }
}
