package matrix.util;

import java.util.ArrayList;

import matrix.db.ErrorObject;

/**
 * Base of the library's typed lists.
 */
public class List<T> extends ArrayList<T>
{
  public List()
  {
  }

  public List(int capacity)
  {
    super(capacity);
  }

  /** Copies the elements, not the element objects. */
  public List(List<T> list)
  {
    super(list);
  }

  /**
   * The first element whose name is the given name, or null.
   */
  protected T _find(String name)
  {
    for (T obj : this) {
      if (name != null && name.equals(((ErrorObject<?>) obj).getName()))
        return obj;
    }
    return null;
  }

  /**
   * Appends the elements of list that this list does not already hold.
   */
  public void addAllExclusive(List<T> list)
  {
    if (list == null)
      return;
    for (T obj : list) {
      if (!contains(obj))
        add(obj);
    }
  }
}
