/*
 * Wraps a server page found by kind "page" and name, and keeps a local copy of its contents.
 * create or open fills that copy, and setContents changes it. Only update writes it back, so edits
 * made without update never reach the server. getContents returns null for a page that was neither
 * created nor opened.
 */
package matrix.db;

import matrix.util.MatrixException;

/**
 * A named text object stored on the server.
 */
public class Page extends ErrorObject<Page>
{
  private static final long serialVersionUID = 1L;
  private static final String TYPE = "page";

  private String _contents;

  public Page(String name)
  {
    super(name);
  }

  public static Page create(Context context, String name, String description, String type, String contents) throws MatrixException
  {
    // Field names and their values are passed as alternating pairs.
    context.getInterface().addAdmin(context.getSession(), TYPE, name,
        "description", description, "mime", type, "content", contents);
    Page page = new Page(name);
    page._contents = contents;
    return page;
  }

  public boolean exists(Context context) throws MatrixException
  {
    return context.getInterface().existsAdmin(context.getSession(), TYPE, getName());
  }

  /** Reads the page's contents from the server. */
  @Override
  public void open(Context context) throws MatrixException
  {
    _contents = context.getInterface().getAdminField(context.getSession(), TYPE, getName(), "content");
  }

  public String getContents(Context context)
  {
    return _contents;
  }

  /** Changes the contents here; update writes them to the server. */
  public void setContents(Context context, String contents)
  {
    _contents = contents;
  }

  public void update(Context context) throws MatrixException
  {
    context.getInterface().setAdminField(context.getSession(), TYPE, getName(), "content", _contents);
  }

  public void remove(Context context) throws MatrixException
  {
    context.getInterface().removeAdmin(context.getSession(), TYPE, getName());
  }
}
