/*
 * Reads single user fields from the user entry of a parsed data map, each getter returning the
 * first value stored for that field under the given user key. A getter gives null when the map had
 * no user entry or holds no such user, and an empty string when that user has no value for the
 * field.
 */
package matrix.dbutil;

import java.util.Map;

import matrix.util.MatrixException;

/**
 * Easy access to the user data
 *
 */
public final class SelectUser extends Selectables
{
  public SelectUser(Map<String, ?> mappedData) throws MatrixException
  {
    super(mappedData, "user");
  }

  public String getName(String user)
  {
  	return get("name", user, 0);
  }
  
  public String getDescription(String user)
  {
  	return get("description", user, 0);
  }
  
  public String getHidden(String user)
  {
  	return get("hidden", user, 0);
  }
  
  public String getId(String user)
  {
  	return get("id", user, 0);
  }
  
  public String getModified(String user)
  {
  	return get("modified", user, 0);
  }
  
  public String getOriginated(String user)
  {
  	return get("originated", user, 0);
  }
  
  public String getMask(String user)
  {
  	return get("mask", user, 0);
  }
  
  public String getAdmin(String user)
  {
  	return get("admin", user, 0);
  }
  
  public String getEmail(String user)
  {
  	return get("email", user, 0);
  }
  public String getIsaperson(String user)
  {
  	return get("isaperson", user, 0);
  }
  
  public String getIsagroup(String user)
  {
  	return get("isagroup", user, 0);
  }
  
  public String getIsarole(String user)
  {
  	return get("isarole", user, 0);
  }
}
