/*
 * Reads the first value of each indexed entry held under the setting key of a parsed data map.
 */
package matrix.dbutil;

import java.util.Map;

import matrix.util.MatrixException;

public final class SelectSetting extends Selectables
{
  public SelectSetting(Map<String, ?> mappedData) throws MatrixException
  {
    super(mappedData, "setting");
  }

  public String getValue(String index)
  {
  	return get("value", index, 0);
  }
}
