/*
 * Wraps the nested map stored under one type key, such as user, in a map shaped like the one
 * SelectUtils.processData builds, and looks up its SelectComplexData entries by index.
 */
package matrix.dbutil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Selectables implements Iterable<String>
{
  protected final HashMap<String, ?> _data;
  
  public Selectables(Map<String, ?> mappedData, String type)
  {
    if (mappedData.containsKey(type)) {
      // The cast throws ClassCastException if the entry is not a HashMap; a missing entry leaves
      // _data null, which lookups and the iterator treat as empty.
      _data = (HashMap<String, ?>)mappedData.get(type);
  	} else {
  	  _data = null;
  	}
  }
  
  public HashMap<String, ?> getData() {
    return _data;
  }
  
  /**
   * Returns null when the index is unknown and an empty string when that entry lacks the property.
   */
  public String get(String property, String index, int element) {
  	String value = null;
  	SelectComplexData comp = findElement(index);
  	if (comp != null) value = comp.get(property, element);
  	return value;
  }
  
  public String getValue(String property, String index) {
  	return get(property, index, 0);
  }

  protected SelectComplexData findElement(String index) {
  	if (_data == null) return null;
  	return (SelectComplexData) _data.get(index);
  }
  
  /**
   * One iterator shared by all instances; it comes from an empty list, so hasNext is always false.
   */
  private final static Iterator<String> EMPTY_ITERATOR = new ArrayList<String>().iterator();
  
  @Override
  public Iterator<String> iterator()
  {
    if (_data != null) return _data.keySet().iterator();
    else return EMPTY_ITERATOR;
  }
}
