package matrix.db;

/**
 * An HTML report.
 *
 * @see matrix.db.WebReportList
 */
public final class WebReport
{
}
