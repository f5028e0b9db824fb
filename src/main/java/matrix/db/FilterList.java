/*
 * Typed list of filters; the package-private constructor turns each server struct into a Filter,
 * in array order.
 */
package matrix.db;

import com.matrixone.jdl.bosVisualSt;

/** Filter list.
*/
public final class FilterList extends matrix.util.List<Filter>
{
  public FilterList()
  {
  }

  /** Copy ctor. */
  public FilterList(FilterList list)
  {
    super(list);
  }

  FilterList(bosVisualSt[] sts)
  {
    for (bosVisualSt st : sts)
      add(new Filter(st));
  }
}
