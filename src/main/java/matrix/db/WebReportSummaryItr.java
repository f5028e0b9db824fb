package matrix.db;

import matrix.util.ListItr;

/**
 * Iterator implementation for summary-report list.
 *
 * @see matrix.db.WebReportSummary
 * @see matrix.db.WebReportSummaryList
 * @see matrix.db.WebReport
 * @see matrix.db.WebReportList
 */
public final class WebReportSummaryItr extends ListItr<WebReportSummary>
{
  /**
   * Unlike WebReportItr, this iterator adds no typed obj() override.
   */
  public WebReportSummaryItr(WebReportSummaryList theList)
  {
    super(theList);
  }
}
