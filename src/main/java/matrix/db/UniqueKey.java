package matrix.db;

import com.matrixone.jdl.bosUniqueKeySt;

import java.util.HashMap;
import java.util.Map;

import matrix.util.MatrixException;
import matrix.util.StringList;

/**
 * The UniqueKey class is used to access information about the unique keys
 * defined for a particular Business Interface.
 * <p>
 * Note: To run the examples below, a Business Interface must be defined using
 * the following attributes:
 * </p>
 * <pre>
 *    description "Test Unique Keys";
 *    attribute "Alias"  = string;
 *
 *    unique "Alias" { "Alias" }
 *      type = "ABA";
 * </pre>
 * <p>
 * The example below, shows how to get a list of all unique keys for the
 * definition above:
 * </p>
 * <pre>{@code   Context ctx = <database connection>;
 *   UniqueKeyList uniqueKeyList = UniqueKey.getAllUniqueKeys(ctx);
 *   UniqueKey uniqueKey;
 *
 *   for (UniqueKeyItr itr = new UniqueKeyItr(uniqueKeyList); itr.next();)
 *   {
 *       uniqueKey = itr.obj();
 *       uniqueKey.open(ctx);
 *
 *       // Print the name of the unique key
 *       System.out.println("Unique Key Name: " + uniqueKey.getName());
 *
 *       // Print the description of the unique keys method
 *       System.out.println("Description: " + uniqueKey.getDescription(ctx));
 *
 *       // Print the fields defined for the unique key
 *       Map<String, String> fields = uniqueKey.getUniqueKeyFields(ctx);
 *       for (Iterator<String> fieldItr = fields.keySet().iterator(); fieldItr.hasNext();)
 *       {
 *           String field = fieldItr.next();
 *           System.out.println("  Field Name: " + field + " - Attribute: " + fields.get(field));
 *       }
 *
 *       // Print if the unique key is global
 *       System.out.println("Global: " + uniqueKey.isGlobal(ctx));
 *
 *       // Print the business types that the unique key is used for
 *       StringList types = uniqueKey.getTypes(ctx);
 *       for (StringItr itrTypes = new StringItr(types); itrTypes.next(); )
 *       {
 *           System.out.println("  Type: " + itrTypes.obj());
 *       }
 *
 *       // Print if the unique key is enabled
 *       System.out.println("Enabled: " + uniqueKey.isEnabled(ctx));
 *
 *       // Print the business interface that is associated with the unique key
 *       BusinessInterface busIntf = uniqueKey.getBusinessInterface(ctx);
 *       busIntf.open(ctx);
 *       System.out.println("Business Interface: " + busIntf.getName());
 *
 *       uniqueKey.close(ctx);
 *   }
 * }</pre>
 */
public final class UniqueKey extends ErrorObject<UniqueKey>
{

    private static final long serialVersionUID = 1L;

    /**
     * Attribute cache loaded by open or by the first getter. close clears it so the next getter
     * loads it again.
     */
    private bosUniqueKeySt _ukAttribs = null;

    private UniqueKey(String name)
    {
        super(name);
    }

    /**
     * Returns a list of all the uniquekeys defined in the system.
     *
     * @param context
     * @return Retrieved list or empty list.
     * @throws MatrixException
     */
    public static UniqueKeyList getAllUniqueKeys(Context context) throws MatrixException
    {
        try
        {
            // Only names are fetched; each UniqueKey loads its attributes lazily on first use.
            String[] ukNames = context.getInterface().listAllUniqueKeys(context.getSession());

            UniqueKeyList uniqueKeyList = new UniqueKeyList(ukNames.length);
            for (int i = 0; i < ukNames.length; i++)
            {
                uniqueKeyList.add(new UniqueKey(ukNames[i]));
            }

            return uniqueKeyList;
        } catch (Exception e)
        {
            throw new MatrixException(e);
        }
    }

    /**
     * Returns a list of all the uniquekeys defined for the specified business
     * type.
     *
     * @param context
     * @param type - business type
     * @param enabledOnly - if true return only Enabled
     * @param globalOnly - if true return only global (i.e. for any Business
     * Type)
     * @return Retrieved list or empty list.
     * @throws MatrixException
     */
    public static UniqueKeyList getUniqueKeys(Context context, String type, boolean enabledOnly, boolean globalOnly) throws MatrixException
    {
        try
        {
            String[] ukNames = context.getInterface().listUniqueKeys(context.getSession(),
                    type, enabledOnly, globalOnly);

            UniqueKeyList uniqueKeyList = new UniqueKeyList(ukNames.length);
            for (int i = 0; i < ukNames.length; i++)
            {
                uniqueKeyList.add(new UniqueKey(ukNames[i]));
            }

            return uniqueKeyList;
        } catch (Exception e)
        {
            throw new MatrixException(e);
        }
    }

    /**
     * Opens a <tt>UniqueKey</tt> object.
     *
     * @param context
     * @param name <tt>UniqueKey</tt> name
     * @return Retrieved uniquekey object
     * @throws MatrixException
     */
    public static UniqueKey open(Context context, String name) throws MatrixException
    {
        UniqueKey uniqueKey = new UniqueKey(name);
        try
        {
            // With a null context the key is returned unopened; getters load its attributes when a
            // context is given.
            if (context != null)
                uniqueKey.open(context);
        } catch (Exception e)
        {
            throw new MatrixException(e);
        }
        return uniqueKey;
    }

    /**
     * Looks up the unique key description.
     *
     * @param context
     * @return Unique key description.
     * @throws MatrixException
     */
    public String getDescription(Context context) throws MatrixException
    {
        try
        {
            // Loads the attributes only on first access. Later calls reuse the cache until close.
            if (_ukAttribs == null)
                _ukAttribs = context.getInterface().openUniqueKey(context.getSession(), getName());
        } catch (Exception e)
        {
            throw new MatrixException(e);
        }
        return _ukAttribs.description;
    }

    /**
     * Returns map of attribute names and properties of the unique key.
     *
     * @param context
     * @return List of all attributes used in unique key.
     * @throws MatrixException
     */
    public Map<String, String> getUniqueKeyFields(Context context) throws MatrixException
    {
        try
        {
            if (_ukAttribs == null)
                _ukAttribs = context.getInterface().openUniqueKey(context.getSession(), getName());

            Map<String, String> fields = new HashMap<String, String>();
            String[] keys = _ukAttribs.keys;
            String[] attributeProps = _ukAttribs.values;
            // When the key and value arrays differ in length, an empty map is returned rather than
            // a partial one.
            if (keys.length == attributeProps.length)
            {
                for (int i = 0; i < keys.length; i++)
                {
                    fields.put(keys[i], attributeProps[i]);
                }
            }

            return fields;
        } catch (Exception e)
        {
            throw new MatrixException(e);
        }
    }

    /**
     * Returns true if a non business type specific unique key.
     *
     * @param context - database context.
     * @return true is the unique key can be used for any business type.
     * @throws MatrixException - Matrix exception.
     */
    public boolean isGlobal(Context context) throws MatrixException
    {
        try
        {
            if (_ukAttribs == null)
                _ukAttribs = context.getInterface().openUniqueKey(context.getSession(), getName());

            return _ukAttribs.isGlobal;
        } catch (Exception e)
        {
            throw new MatrixException(e);
        }
    }

    /**
     * Looks up the business type(s) of a <tt>UniqueKey</tt> object.
     *
     * @param context
     * @return StringList if relevant types
     * @throws MatrixException
     */
    public StringList getTypes(Context context) throws MatrixException
    {
        try
        {
            if (_ukAttribs == null)
                _ukAttribs = context.getInterface().openUniqueKey(context.getSession(), getName());

            StringList typeList = new StringList();
            for (int i = 0; i < _ukAttribs.typeList.length; i++)
            {
                // Empty type names are left out, so a key with no types gives an empty list.
                if (_ukAttribs.typeList[i].length() > 0)
                    typeList.add(_ukAttribs.typeList[i]);
            }
            return typeList;
        } catch (Exception e)
        {
            throw new MatrixException(e);
        }
    }

    /**
     * Gets the relationship type for related business objects of the unique
     * key.
     *
     * @param context
     * @return a string value of the relationship type
     * @throws MatrixException
     */
    public String getRelationshipTypes(Context context) throws MatrixException
    {
        try
        {
            if (_ukAttribs == null)
                _ukAttribs = context.getInterface().openUniqueKey(context.getSession(), getName());

            return _ukAttribs.relType;
        } catch (Exception e)
        {
            throw new MatrixException(e);
        }
    }

    /**
     * Gets the status of the uniquekey is enable or not.
     *
     * @param context
     * @return true if the unique key is enabled.
     * @throws MatrixException if operation fails.
     */
    public boolean isEnabled(Context context) throws MatrixException
    {
        try
        {
            if (_ukAttribs == null)
                _ukAttribs = context.getInterface().openUniqueKey(context.getSession(), getName());

            return _ukAttribs.isEnabled;
        } catch (Exception e)
        {
            throw new MatrixException(e);
        }
    }

    /**
     * Looks up the business interface associated with the unique key.
     *
     * @param context
     * @return BusinessInterface object
     * @throws MatrixException
     */
    public BusinessInterface getBusinessInterface(Context context) throws MatrixException
    {
        try
        {
            if (_ukAttribs == null)
                _ukAttribs = context.getInterface().openUniqueKey(context.getSession(), getName());

            return new BusinessInterface(_ukAttribs.busIntf);
        } catch (Exception e)
        {
            throw new MatrixException(e);
        }
    }

    /**
     * Opens the <tt>UniqueKey</tt> object.
     *
     * @param context
     * @throws MatrixException open fails
     */
    @Override
    public void open(Context context) throws MatrixException
    {
        try
        {
            // Always reloads, replacing any cached attributes.
            _ukAttribs = context.getInterface().openUniqueKey(context.getSession(), getName());
        } catch (Exception e)
        {
            throw new MatrixException(e);
        }
    }

    /**
     * Closes the <tt>UniqueKey</tt> object
     *
     * @param context
     * @throws MatrixException close fails
     */
    @Override
    public void close(Context context) throws MatrixException
    {
        // Drops the low-level handle and the cache; the name is kept so the key can be reopened.
        setObject(null);
        _ukAttribs = null;
    }

    @Override
    protected String getClassName()
    {
        return "uniquekey";
    }
}
