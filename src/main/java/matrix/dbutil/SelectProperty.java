/*
 * Reads the first value of each indexed entry held under the property key of a parsed data map.
 */
package matrix.dbutil;

import java.util.Map;

import matrix.util.MatrixException;

public final class SelectProperty extends Selectables
{
  public SelectProperty(Map<String, ?> mappedData) throws MatrixException
  {
    super(mappedData, "property");
  }

  public String getValue(String index)
  {
  	return get("value", index, 0);
  }
}
