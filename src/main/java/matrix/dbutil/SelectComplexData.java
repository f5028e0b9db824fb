/*
 * Collects the values parsed for one indexed entry, mapping each field name to its values in the
 * order they were added; SelectUtils.processData builds one for each indexed key.
 */
package matrix.dbutil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class SelectComplexData {
  private Map<String,List<String>> _data;
  private String _name;

  public SelectComplexData(String name) {
    _name = name;
    _data = new HashMap<String,List<String>>();
  }
  
  public void add(String name, String value) {
    if (!_data.containsKey(name)) {
      _data.put(name, new ArrayList<String>());
    }
		_data.get(name).add(value);
  }

  public Iterator<String> iterator() {
    return _data.keySet().iterator();
  }

  /**
   * An unknown name yields an empty string; a known name with an out-of-range index throws
   * IndexOutOfBoundsException.
   */
  public String get(String name, int index) {
    if (!_data.containsKey(name)) {
      return "";
    }
    return get(name).get(index);
  }
  
  public Map<String,List<String>> getData() {
    return _data;
  }

  /**
   * For a known name the stored list itself is returned, so changes to it change this object; an
   * unknown name gets a new empty list.
   */
  public List<String> get(String name) {
    List<String> result = new ArrayList<String>();
    if (_data.containsKey(name)) {
      result = _data.get(name);
    }
    return result;
  }
}
