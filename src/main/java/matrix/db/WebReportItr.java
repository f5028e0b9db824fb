package matrix.db;

import matrix.util.ListItr;

/**
 * Iterator implementation for web reports list.
 *
 * @see matrix.db.WebReport
 * @see matrix.db.WebReportList
 * @see matrix.db.WebReportSummary
 * @see matrix.db.WebReportSummaryList
 */
public final class WebReportItr extends ListItr<WebReport>
{
  public WebReportItr(WebReportList theList)
  {
    super(theList);
  }

  /**
   * Returns value(), typed as WebReport, for callers that use obj().
   */
  @Override
  public WebReport obj()
  {
    return value();
  }
}
