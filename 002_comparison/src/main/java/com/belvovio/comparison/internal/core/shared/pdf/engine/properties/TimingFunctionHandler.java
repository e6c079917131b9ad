/*
 * Translates the six timing-function keywords, linear through cubic-bezier, to TimingFunction
 * constants and back. parse matches the name regardless of case against NAMES and stores the
 * result in the first element of the supplied array. format maps the value's numeric code 0 to 5
 * back to a keyword.
 */
package com.belvovio.comparison.internal.core.shared.pdf.engine.properties;

import com.belvovio.comparison.internal.core.shared.pdf.engine.style.values.TimingFunction;
import com.belvovio.comparison.internal.core.shared.pdf.engine.system.lang.AnnotationException;
import com.belvovio.comparison.internal.core.shared.pdf.engine.system.lang.StringUtils;
import com.belvovio.comparison.internal.core.shared.pdf.engine.util.FontStyleSet;

/**
 * <span>Implements work with 'timing-function' property.</span>
 *
 */
class TimingFunctionHandler extends Context<TimingFunction>
{
    /**
     * parse switches on the position in this list, so 'ease-in-out' sits at index 4 and yields
     * EASE_IN_OUT.
     */
    private static final FontStyleSet NAMES = new FontStyleSet("linear", "ease", "ease-in", "ease-out", "ease-in-out", "cubic-bezier");
    
    public String format(TimingFunction value)
    {
        // The strings are listed in the same order as NAMES, and codes outside 0 to 5 throw
        // AnnotationException.
        switch (value.getValue())
        {
            case 0:
                return "linear";
            case 1:
                return "ease";
            case 2:
                return "ease-in";
            case 3:
                return "ease-out";
            case 4:
                return "ease-in-out";
            case 5:
                return "cubic-bezier";
            default:
                throw new AnnotationException("value");
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean parse(String name, TimingFunction[] value)
    {
        // Unknown names throw with the message 'token', not 'value' as the other branches do. The
        // array must have at least one slot or the store fails.
        switch (NAMES.indexOf(StringUtils.toLower(name)))
        {
            case 0:
                value[0] = TimingFunction.LINEAR;
                break;
            case 1:
                value[0] = TimingFunction.EASE;
                break;
            case 2:
                value[0] = TimingFunction.EASE_IN;
                break;
            case 3:
                value[0] = TimingFunction.EASE_OUT;
                break;
            case 4:
                value[0] = TimingFunction.EASE_IN_OUT;
                break;
            case 5:
                value[0] = TimingFunction.CUBIC_BEZIER;
                break;
            default:
                throw new AnnotationException("token");
        }
        return true;
    }
}
