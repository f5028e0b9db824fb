package matrix.db;

import com.matrixone.jdl.bosUnitSt;

/**
 * The Matrix Unit class extends ErrorObject and contains information about a
 * measurement unit.
 *
 */
public class Unit extends ErrorObject<Unit>
{

    private String _multiplier;
    private String _offset;
    private String _label;
    private double _dmultiplier;
    private double _doffset;

    /**
     * for internal use by native code only: create a Unit object by using the
     * lowlevel JDL unit object
     */
    Unit(bosUnitSt st)
    {
        _name = st.name;
        _multiplier = st.multiplier;
        // An empty multiplier or offset is stored as 0.0. Commas are turned into dots so "2,54"
        // parses as 2.54.
        if (_multiplier.length() > 0)
            _dmultiplier = Double.parseDouble(_multiplier.replace(',', '.'));
        else
            _dmultiplier = 0.0;
        _offset = st.offset;
        if (_offset.length() > 0)
            _doffset = Double.parseDouble(_offset.replace(',', '.'));
        else
            _doffset = 0.0;
        _label = st.label;
        _isHidden = st.isHidden;
    }

    @Override
    public String getName()
    {
        return _name;
    }

    /**
     * Return the multiplier for this Unit as a String if it was set as a
     * string, or converted to a String if it was set as a number.
     *
     * @return multiplier
     */
    public String getMultiplier()
    {
        return _multiplier;
    }

    /**
     * Return the offset for this Unit.
     *
     * @return offset
     */
    public String getOffset()
    {
        return _offset;
    }

    /**
     * Get label for unit.
     *
     * @return label
     */
    public String getLabel()
    {
        return _label;
    }

    /**
     * Normalize string based on multiplier and offset.
     *
     * @param value String to normalize
     * @return normalized string
     */
    public String normalize(String value)
    {
        // value * multiplier + offset. With multiplier 1.8 and offset 32, normalize("100") gives
        // "212.0". An input such as "1,5" is read as 1.5.
        return String.valueOf(Double.parseDouble(value.replace(',', '.')) * _dmultiplier + _doffset);
    }

    /**
     * Denormalize string based on multiplier and offset.
     *
     * @param value String to denormalize
     * @return denormalized string
     */
    public String denormalize(String value)
    {
        // Inverse of normalize: (value - offset) / multiplier. With multiplier 1.8 and offset 32,
        // denormalize("212") gives "100.0". A 0.0 multiplier gives an infinite or NaN result.
        return String.valueOf(Double.parseDouble(value.replace(',', '.')) / _dmultiplier
                - _doffset / _dmultiplier);
    }
}
