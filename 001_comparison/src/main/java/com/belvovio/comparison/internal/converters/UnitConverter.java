/*
 * Converts between unit suffix strings and CssUnit values. parseUnit looks the normalized string
 * up in the units keyword list and maps its position to a CssUnit, while formatUnit maps the
 * unit's numeric value back to its suffix. The two orders differ, so each switch must be kept in
 * step with its own sequence. tryParse and format adapt these to the generic converter contract by
 * casting.
 */
package com.belvovio.comparison.internal.converters;

import com.belvovio.comparison.internal.render.engine.svg.core.runtime.lang.StringUtils;
import com.belvovio.comparison.internal.render.engine.svg.core.runtime.lang.UnsupportedTypeException;
import com.belvovio.comparison.internal.render.engine.svg.core.runtime.util.CssValue;
import com.belvovio.comparison.internal.render.engine.svg.core.runtime.util.KeywordList;
import com.belvovio.comparison.internal.css.unit.CssUnit;

/**
 * Provides value handler for CssUnit
 */
public class UnitConverter extends AbstractConverter
{
    /**
     * Array of defined units names
     */
    private static final KeywordList units = new KeywordList("em", "ex", "px", "cm", "mm", "in", "pt", "pc", "deg", "rad",
                                                             "grad", "ms", "s", "Hz", "khz", "dpi", "dpcm", "dppx", "%", "");

    /**
     * Converts unit of measure to string
     * 
     * @param unit a value of type CssUnit to convert to string
     * @return a message with CssUnit representation
     */
    public String formatUnit(CssUnit unit)
    {
        // Cases follow CssUnit's numeric values, not the order of the units list: for example,
        // value 1 gives "%", while "%" sits at position 18 in the list.
        switch (unit.getValue())
        {
            case 0:
                // unspecified unit has no suffix
                return StringUtils.EMPTY;
            case 1:
                return "%";
            case 2:
                return "em";
            case 3:
                return "ex";
            case 4:
                return "px";
            case 5:
                return "cm";
            case 6:
                return "mm";
            case 7:
                return "in";
            case 8:
                return "pt";
            case 9:
                return "pc";
            case 10:
                return "deg";
            case 11:
                return "rad";
            case 12:
                return "grad";
            case 13:
                return "ms";
            case 14:
                return "s";
            case 15:
                return "Hz";
            case 16:
                return "kHz";
            case 17:
                return "dpi";
            case 18:
                return "dpcm";
            case 19:
                return "dppx";
            // Values outside 0 to 19 throw instead of returning a fallback suffix.
            default:
                throw new UnsupportedTypeException("value");
        }
    }

    /**
     * Parses string value into CssUnit value
     *
     * @param unitStr a message to parse
     * @param unit a resulting parsed CssUnit
     * @return true, if parsing done successfully
     */
    public boolean parseUnit(String unitStr, CssUnit[] unit)
    {
        // Positions follow the units list: "px" is at index 2, so it yields CssUnit.px, and the
        // empty entry at index 19 yields CssUnit.unspecified. Adding a unit means appending it to
        // the list and adding the matching case here.
        switch (units.indexOf(StringUtils.normalize(unitStr)))
        {
            case 0: unit[0] = CssUnit.em; break;
            case 1: unit[0] = CssUnit.ex; break;
            case 2: unit[0] = CssUnit.px; break;
            case 3: unit[0] = CssUnit.cm; break;
            case 4: unit[0] = CssUnit.mm; break;
            case 5: unit[0] = CssUnit.inch; break;
            case 6: unit[0] = CssUnit.pt; break;
            case 7: unit[0] = CssUnit.pc; break;
            case 8: unit[0] = CssUnit.degree; break;
            case 9: unit[0] = CssUnit.radian; break;
            case 10: unit[0] = CssUnit.grad; break;
            case 11: unit[0] = CssUnit.millisecond; break;
            case 12: unit[0] = CssUnit.second; break;
            case 13: unit[0] = CssUnit.hertz; break;
            case 14: unit[0] = CssUnit.kiloHertz; break;
            case 15: unit[0] = CssUnit.dpi; break;
            case 16: unit[0] = CssUnit.dpcm; break;
            case 17: unit[0] = CssUnit.dppx; break;
            case 18: unit[0] = CssUnit.percent; break;
            case 19: unit[0] = CssUnit.unspecified; break;
            // A string not in the list throws rather than returning false, so this method returns
            // true whenever it returns at all.
            default:
                throw new UnsupportedTypeException("token");
        }

        return true;
    }

    @Override
    public boolean tryParse(String str, CssValue[] result)
    {
        // The cast needs result to have been created as a CssUnit array; a plain CssValue array
        // would throw ClassCastException.
        return parseUnit(str, (CssUnit[]) result);
    }

    @Override
    public String format(CssValue value)
    {
        return formatUnit((CssUnit) value);
    }
}
