package matrix.db;

import matrix.util.List;

/**
 * List of summary report data for an HTML report.
 *
 * @see matrix.db.WebReport
 * @see matrix.db.WebReportItr
 * @see matrix.db.WebReportList
 */
public final class WebReportSummaryList extends List<WebReportSummary>
{
  /**
   * Create web report summary list.
   * @deprecated  
   */
  @Deprecated
  public WebReportSummaryList(int size, int increment)
  {
  }

  /**
   * Create list with initial capacity of 'size'.
   */
  public WebReportSummaryList(int size)
  {
    // Only this constructor passes a capacity on. The deprecated constructor ignores size and
    // increment, just like the no-argument constructor.
    super(size);
  }

  /**
   * Create list with default initial size.
   */
  public WebReportSummaryList()
  {
  }
}
