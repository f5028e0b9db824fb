package matrix.db;

import matrix.util.IntList;

/**
 * HTML Summary report data.  Used in web report data.  Includes a
 * list of fields to be grouped, and a list of data fields.
 *
 * @see matrix.db.WebReport
 * @see matrix.db.WebReportList
 * @see matrix.db.WebReportItr
 * @see matrix.db.WebReportSummaryList
 */
public final class WebReportSummary
{
  /**
   * By default a summary applies to business objects but not to relationships. The name and both
   * index lists stay null until set, so callers must handle null lists.
   */
  private String  _name = null;
  private boolean _bus = true;
  private boolean _rel = false;
  private IntList _groupbyList = null;
  private IntList _dataList = null;

  public WebReportSummary() {}

  public WebReportSummary(String name)
  {
    _name = name;
  }

  public void setName(String name)
  {
    _name = name;
  }

  public String getName()
  {
    return _name;
  }

  public void setAppliesToBusinessObjects(boolean set)
  {
    _bus = set;
  }

  public boolean getAppliesToBusinessObjects()
  {
    return _bus;
  }

  public void setAppliesToRelationships(boolean set)
  {
    _rel = set;
  }

  public boolean getAppliesToRelationships()
  {
    return _rel;
  }

  /**
   * The reference is kept, not copied, so later changes to the passed list are visible here.
   */
  public void setGroupbyList(IntList list)
  {
    _groupbyList = list;
  }

  public void setDataList(IntList list)
  {
    _dataList = list;
  }

  public IntList getGroupbyList()
  {
    return _groupbyList;
  }

  public IntList getDataList()
  {
    return _dataList;
  }
}
