package com.belvovio.comparison.internal.core.shared.pdf.engine.properties;

import com.belvovio.comparison.internal.core.shared.pdf.engine.style.values.Visibility;
import com.belvovio.comparison.internal.core.shared.pdf.engine.system.lang.AnnotationException;
import com.belvovio.comparison.internal.core.shared.pdf.engine.system.lang.StringUtils;
import com.belvovio.comparison.internal.core.shared.pdf.engine.util.FontStyleSet;

/**
 * <span>Implements work with 'visibility' properties.</span>
 */
class VisibilityHandler extends Context<Visibility>
{
    
    /**
     * Position 0 must stay "visible" and position 1 "hidden" to match the cases in parse.
     */
    private static final FontStyleSet NAMES = new FontStyleSet("visible", "hidden");
    
    /**
     * Invoked to get out the textual representation from the
     * value previously parsed.
     *
     * @param value previously parsed value.
     * @return textual representation of the 'visibility' value.
     */
    public String format(Visibility value)
    {
        // Only codes 0 and 1 are formatted; any other code throws.
        switch (value.getValue())
        {
            case 0:
                return "visible";
            case 1:
                return "hidden";
            default:
                throw new AnnotationException("value");
        }
    }
    
    /**
     * Invoked to parse the 'visibility' value.
     *
     * @param name  string representation of the 'visibility' value.
     * @param value the resulting value.
     * @return true when the string was parsed; unrecognized values raise an exception.
     */
    @Override
    public boolean parse(String name, Visibility[] value)
    {
        // The input is lowercased first, so "HIDDEN" parses like "hidden". Only value[0] of the
        // caller's array is written, and only on success.
        switch (NAMES.indexOf(StringUtils.toLower(name)))
        {
            case 0:
                value[0] = Visibility.VISIBLE;
                break;
            case 1:
                value[0] = Visibility.HIDDEN;
                break;
            default:
                throw new AnnotationException("value");
        }
        return true;
    }
}
