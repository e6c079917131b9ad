/*
 * Converts the 'ruby-position' keywords auto, alphabetic, below, left and right between text and
 * RubyPosition values. parse matches a name regardless of case and fills the caller's one-slot
 * array, while format turns a value's numeric code back into a keyword.
 */
package com.belvovio.comparison.internal.core.shared.pdf.engine.properties;

import com.belvovio.comparison.internal.core.shared.pdf.engine.style.values.RubyPosition;
import com.belvovio.comparison.internal.core.shared.pdf.engine.system.lang.AnnotationException;
import com.belvovio.comparison.internal.core.shared.pdf.engine.system.lang.StringUtils;
import com.belvovio.comparison.internal.core.shared.pdf.engine.util.FontStyleSet;

/**
 * <span>Implements work with 'ruby-position' property.</span>
 *
 */
class RubyPositionHandler extends Context<RubyPosition>
{
    /**
     * This is the lookup list for parse, whose case numbers follow this order, so inserting a name
     * means renumbering those cases.
     */
    private static final FontStyleSet NAMES = new FontStyleSet("auto", "alphabetic", "below", "left", "right");
    
    public String format(RubyPosition value)
    {
        // Codes 0 to 4 give the keywords in the same order as NAMES, and any other code raises
        // AnnotationException.
        switch (value.getValue())
        {
            case 0:
                return "auto";
            case 1:
                return "alphabetic";
            case 2:
                return "below";
            case 3:
                return "left";
            case 4:
                return "right";
            default:
                throw new AnnotationException("value");
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean parse(String name, RubyPosition[] value)
    {
        // Lower-casing first makes 'Below' and 'BELOW' both land on index 2. An unknown name
        // throws instead of returning false, so true is the only result.
        switch (NAMES.indexOf(StringUtils.toLower(name)))
        {
            case 0:
                value[0] = RubyPosition.AUTO;
                break;
            case 1:
                value[0] = RubyPosition.ALPHABETIC;
                break;
            case 2:
                value[0] = RubyPosition.BELOW;
                break;
            case 3:
                value[0] = RubyPosition.LEFT;
                break;
            case 4:
                value[0] = RubyPosition.RIGHT;
                break;
            default:
                throw new AnnotationException("value");
        }
        return true;
    }
}
