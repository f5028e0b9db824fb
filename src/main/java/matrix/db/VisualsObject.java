/*
 * Holds the selection settings of a visuals object on top of WorkspaceObject: an int type, an int
 * direction and six string patterns for type, name, revision, lattice, owner and where. Each field
 * has a plain getter and setter that store the value as given, with no range or null check, so the
 * public constants are the only guide to which type and direction values are meant.
 */
package matrix.db;

import com.matrixone.jdl.bosTraversalDirectionEn;
import com.matrixone.jdl.bosVisualsTypeEn;

public abstract class VisualsObject extends WorkspaceObject  
{
  /**
   * Type codes are read from bosVisualsTypeEn when the class loads, so they follow that enum's
   * values rather than fixed numbers.
   */
  public static final int OBJECTS = bosVisualsTypeEn.OBJECTS.value();
  public static final int RELATIONSHIPS = bosVisualsTypeEn.RELATIONSHIPS.value();
  public static final int OMNI = bosVisualsTypeEn.OMNI.value();
  public static final int CHAINS = bosVisualsTypeEn.CHAINS.value();

  /**
   * Direction codes are likewise taken from bosTraversalDirectionEn at class load.
   */
  public static final int TO = bosTraversalDirectionEn.TO.value();
  public static final int FROM = bosTraversalDirectionEn.FROM.value();
  public static final int BOTH = bosTraversalDirectionEn.BOTH.value();

  /**
   * Both ints start at 0 and every pattern at null until its setter runs; 0 need not equal any of
   * the constants above.
   */
  private int  _type;
  private int  _direction;
  private String _typePattern;
  private String _namePattern;
  private String _revisionPattern;
  private String _latticePattern;
  private String _ownerPattern;
  private String _wherePattern;

  /**
  * Create an empty visual object.
  */
  public VisualsObject()
  {
  }

  public VisualsObject(String name)
  {
    super(name);
  }

  /**
   * Gets the type.
   */
  public int getType()
  {
    return _type;
  }


  public void setType(int theType)
  {
    _type = theType;
  }


  public int getDirection()
  {
    return _direction;
  }


  public void setDirection(int theDirection)
  {
    _direction = theDirection;
  }


  public String getTypePattern()
  {
    return _typePattern;
  }


  public void setTypePattern(String theTypePattern)
  {
    _typePattern = theTypePattern;
  }


  public String getNamePattern()
  {
    return _namePattern;
  }


  public void setNamePattern(String theNamePattern)
  {
    _namePattern = theNamePattern;
  }


  public String getRevisionPattern()
  {
    return _revisionPattern;
  }


  public void setRevisionPattern(String theRevisionPattern)
  {
    _revisionPattern = theRevisionPattern;
  }


  public String getLatticePattern()
  {
    return _latticePattern;
  }


  public void setLatticePattern(String theLatticePattern)
  {
    _latticePattern = theLatticePattern;
  }


  public String getOwnerPattern()
  {
    return _ownerPattern;
  }


  public void setOwnerPattern(String theOwnerPattern)
  {
    _ownerPattern = theOwnerPattern;
  }


  public String getWherePattern()
  {
    return _wherePattern;
  }


  public void setWherePattern(String theWherePattern)
  {
    _wherePattern = theWherePattern;
  }
  
}
