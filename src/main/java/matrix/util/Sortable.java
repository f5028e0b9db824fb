package matrix.util;

/**
 * An object that sorts by a string.
 */
public interface Sortable
{
  String getSortString();
}
