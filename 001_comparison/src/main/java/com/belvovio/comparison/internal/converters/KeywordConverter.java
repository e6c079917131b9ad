package com.belvovio.comparison.internal.converters;

import com.belvovio.comparison.internal.render.engine.svg.core.counters.CounterStyleType;
import com.belvovio.comparison.internal.render.engine.svg.core.runtime.lang.StringUtils;
import com.belvovio.comparison.internal.render.engine.svg.core.runtime.lang.UnsupportedTypeException;
import com.belvovio.comparison.internal.render.engine.svg.core.runtime.util.CssValue;
import com.belvovio.comparison.internal.render.engine.svg.core.runtime.util.KeywordList;

/*
 * Provides keyword handler for counter style types
 */
public class KeywordConverter extends AbstractConverter
{
    /**
     * List of supported keywords
     */
    private static final KeywordList keywords = new KeywordList("additive", "alphabetic", "non-repeating", "numeric", "override", "repeating", "symbolic");

    /**
     * Returns string representation of counter style type value
     *
     * @param value a counter style type value
     * @return a keyword representing the value
     */
    public String formatKeyword(CounterStyleType value)
    {
        // This switch follows CounterStyleType.getValue(), not the keyword list order. For
        // example, "numeric" is index 3 in the list but value 1 here. Both mappings must change
        // together when a type is added.
        switch (value.getValue())
        {
        case 0: return "repeating";
        case 1: return "numeric";
        case 2: return "alphabetic";
        case 3: return "symbolic";
        case 4: return "additive";
        case 5: return "non-repeating";
        case 6: return "override";
        default:
            throw new UnsupportedTypeException("value");
        }
    }

    /**
     * Parses counter style value from string representation
     * @param str a message to parse
     * @param result a resulting counter style type value
     * @return true, if parsing done successfully, else - false
     */
    public boolean parseKeyword(String str, CounterStyleType[] result)
    {
        // The input is normalized before lookup. The list is alphabetical, so index 0 is ADDITIVE.
        // Any index outside 0 to 6 throws UnsupportedTypeException, so this method never returns
        // false.
        switch (keywords.indexOf(StringUtils.normalize(str)))
        {
            case 0: result[0] = CounterStyleType.ADDITIVE; break;
            case 1: result[0] = CounterStyleType.ALPHABETIC; break;
            case 2: result[0] = CounterStyleType.NON_REPEATING; break;
            case 3: result[0] = CounterStyleType.NUMERIC; break;
            case 4: result[0] = CounterStyleType.OVERRIDE; break;
            case 5: result[0] = CounterStyleType.REPEATING; break;
            case 6: result[0] = CounterStyleType.SYMBOLIC; break;
            default:
                throw new UnsupportedTypeException("token");
        }
        return true;
    }

    @Override
    public boolean tryParse(String str, CssValue[] result)
    {
        // The result array must have CounterStyleType as its component type, or the cast throws
        // ClassCastException.
        return parseKeyword(str, (CounterStyleType[]) result);
    }

    @Override
    public String format(CssValue value)
    {
        // Only CounterStyleType values can be formatted here. A value outside 0 to 6 throws
        // UnsupportedTypeException.
        return formatKeyword((CounterStyleType) value);
    }
}
