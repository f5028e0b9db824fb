package matrix.db;

import matrix.util.List;

/**
 * Web reports list class for html reports.
 *
 * @see matrix.db.WebReport
 * @see matrix.db.WebReportItr
 * @see matrix.db.WebReportSummary
 * @see matrix.db.WebReportSummaryList
 */
public final class WebReportList extends List<WebReport>
{
  /**
   * Create web report list.
   * @deprecated  
   */
  @Deprecated
  public WebReportList(int size, int increment)
  {
  }

  /**
   * Create list with initial capacity of 'size'.
   */
  public WebReportList(int size)
  {
    // Only this constructor passes a capacity on. The deprecated constructor ignores size and
    // increment, just like the no-argument constructor.
    super(size);
  }

  /**
   * Create list with default initial size.
   */
  public WebReportList()
  {
  }
}
