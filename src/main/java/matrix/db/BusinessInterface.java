package matrix.db;

/**
 * A business interface, known by its name.
 */
public class BusinessInterface extends ErrorObject<BusinessInterface>
{
  private static final long serialVersionUID = 1L;

  public BusinessInterface(String name)
  {
    super(name);
  }
}
