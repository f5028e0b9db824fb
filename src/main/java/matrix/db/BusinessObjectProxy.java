package matrix.db;

import java.io.Serializable;

/**
 * Stands for a business object by its id, without loading it.
 */
public class BusinessObjectProxy implements Serializable
{
  private static final long serialVersionUID = 1L;

  private final String _objectId;

  public BusinessObjectProxy(String objectId)
  {
    _objectId = objectId;
  }
}
