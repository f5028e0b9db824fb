package matrix.util;

/**
 * Walks a List: call next() before each obj(), and stop when next() returns false.
 */
public class ListItr<T>
{
  private final List<T> _list;
  private int _index = -1;

  public ListItr(List<T> list)
  {
    _list = list;
  }

  /** Moves to the next element; false past the end. */
  public boolean next()
  {
    if (_index < _list.size())
      _index++;
    return _index < _list.size();
  }

  public T obj()
  {
    return value();
  }

  public T value()
  {
    return _list.get(_index);
  }
}
