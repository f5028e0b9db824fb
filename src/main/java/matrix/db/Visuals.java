package matrix.db;

import com.matrixone.jdl.bosActiveFilterSt;
import com.matrixone.jdl.bosActiveVisualsSt;
import com.matrixone.jdl.bosAllVisualsSt;

import java.io.Serializable;

import matrix.util.StringList;

/**
 * The Visuals class encapsulates those configuration objects 
 * responsible for formatting and filtering the business and 
 * relationship data for display.
 *
 * @see matrix.db.Filter
 * @see matrix.db.Cue
 * @see matrix.db.Role
 *
 */

public class Visuals implements Serializable
{
  private ToolSetList _tools;
  private TableList _tables;
  private FilterList _filters;
  private CueList _cues;
  private RoleList _roles;

  /**
  * Create an in-memory copy of the Visuals that are loaded
  * from the database.
  */
  Visuals(Role role, bosAllVisualsSt visuals)
  {
    // Filters, cues and roles are built from the loaded structure alone; tool sets and tables also
    // take the role, so they are built for that role.
    _filters = new FilterList(visuals.filters);
    _cues = new CueList(visuals.cues);
    _roles = new RoleList(visuals.roles);
    _tools = new ToolSetList(role, visuals.tools);
    _tables = new TableList(role, visuals.tables);
  }

  /**
  * Load the context user's visuals for the role from the database.
  */
  public static Visuals getVisuals(Context context, Role role)
  {
    return new Visuals(role, context.getInterface().loadVisuals(context.getSession(), context.getUser(), role.getName()));
  }

  /**
  * Create empty visuals.
  */
  public Visuals()
  {
    _tools = new ToolSetList();
    _tables = new TableList();
    _filters = new FilterList();
    _cues = new CueList();
    _roles = new RoleList();
  }

  /**
  * Create a copy of the given visuals.
  */
  public Visuals(Visuals visuals)
  {
    // Each field gets a new list built from the other instance's current list, so the two
    // instances do not share list objects.
    _tools = new ToolSetList(visuals.getToolSets());
    _tables = new TableList(visuals.getTables());
    _filters = new FilterList(visuals.getFilters());
    _cues = new CueList(visuals.getCues());
    _roles = new RoleList(visuals.getRoles());
  }

  /**
   * Sets the tools visual object.
   *
   * @param toolSets ToolSetList containing visuals objects
   */
  public void setToolSets(ToolSetList toolSets)
  {
    _tools = toolSets;
  }


  /**
   * Gets the tools visual object.
   */
  public ToolSetList getToolSets()
  {
    return _tools;
  }


  /**
   * Sets the table visual object.
   *
   * @param tables TableList containing visuals objects
   */
  public void setTables(TableList tables)
  {
    _tables = tables;
  }


  /**
   * Gets the table visual object.
   *
   */
  public TableList getTables()
  {
    return _tables;
  }

  /**
  * Sets the roles visual object.
  *
  * @param roles RoleList containing visuals objects
  */
  public void setRoles(RoleList roles)
  {
    _roles = roles;
  }

  /**
  * Gets the roles visual object.
  */
  public RoleList getRoles()
  {
    return _roles;
  }

  /**
   * Sets the filters visual object.
   *
   * @param filters Filter List containing visuals objects
   */
  public void setFilters(FilterList filters)
  {
    _filters = filters;
  }


  /**
   * Gets the filters visual object.
   */
  public FilterList getFilters()
  {
    return _filters;
  }


  /**
   * Sets the cues visual object.
   *
   * @param cues CueList containing visuals objects
   */
  public void setCues(CueList cues)
  {
    _cues = cues;
  }

  /**
  * Gets the cues visual object.
  */
  public CueList getCues()
  {
    return _cues;
  }

  /**
   * Returns the active role's name, or "" when the list is null or empty, no role is active, or
   * the active role has no name. Never returns null.
   */
  String getActive(RoleList list)
  {
    String name = null;
    
    if (list != null && list.size() > 0) {
      Role activeRole = list.getActive();
      if (activeRole != null) 
        name = activeRole.getName();
    }
    if (name == null) name = "";
    return name;
  }

  /**
   * Two passes: the first counts active filters to size the array exactly, and the second fills it
   * in list order. Both passes must use the same isActive test, or slots are left null or the
   * index overruns the array. A null or empty list gives a zero-length array, not null.
   */
  bosActiveFilterSt[] getActive(FilterList list)
  {
    int length = 0;
    
    if (list != null && list.size() > 0) {
      for (Filter filter : list) {
        if (filter.isActive()) length++;
      }
    }
    bosActiveFilterSt[] filters = new bosActiveFilterSt[length];
    if (length > 0) {
      int index = 0;
      for (Filter filter : list) {
        if (filter.isActive()) {
          bosActiveFilterSt activeFilter = new bosActiveFilterSt();
          activeFilter.name = filter.getName();
          activeFilter.typePattern = filter.getTypePattern();
          // The direction is narrowed to short for the struct field, so values outside the short
          // range would wrap.
          activeFilter.traverseDirection = (short)filter.getDirection();
          filters[index] = activeFilter;
          index++;
        }
      }
    }
    return filters;
  }
    
  /**
   * Returns the names of active cues in list order. The list is empty, never null, when the input
   * is null or empty.
   */
  StringList getActive(CueList list)
  {
    StringList cues = new StringList();
    
    if (list != null && list.size() > 0) {
      for (Cue cue : list) {
        if (cue.isActive()) cues.add(cue.getName());
      }
    }
    return cues;
  }

  /**
  * Return active visuals configurations
  */
  public bosActiveVisualsSt getActiveVisuals()
  {
    // Every field of the returned struct is non-null, the same as in getEmptyVisuals.
    bosActiveVisualsSt activeVisuals = new bosActiveVisualsSt();
    
    activeVisuals.currentRole = getActive(_roles);
    activeVisuals.filters = getActive(_filters);
    activeVisuals.cues = getActive(_cues).toStringArray();

    return activeVisuals;
  }

  /**
   * A struct with no role, no filters and no cues. Its fields are empty values rather than null.
   */
  public static bosActiveVisualsSt getEmptyVisuals()
  {
    bosActiveVisualsSt activeVisuals = new bosActiveVisualsSt();
    activeVisuals.currentRole = "";
    activeVisuals.filters = new bosActiveFilterSt[0];
    activeVisuals.cues = new String[0];
    return activeVisuals;
  }
}
