/*
 * Maps the 'text-transform' keywords to TextTransform values and back. parse lower-cases the name,
 * finds its index in NAMES and writes the matching constant into slot 0 of the caller's array,
 * while format picks a string from the value's numeric code.
 */
package com.belvovio.comparison.internal.core.shared.pdf.engine.properties;

import com.belvovio.comparison.internal.core.shared.pdf.engine.style.values.TextTransform;
import com.belvovio.comparison.internal.core.shared.pdf.engine.system.lang.AnnotationException;
import com.belvovio.comparison.internal.core.shared.pdf.engine.system.lang.StringUtils;
import com.belvovio.comparison.internal.core.shared.pdf.engine.util.FontStyleSet;

/**
 * <span>Implements work with 'text-transform' property.</span>
 *
 */
class TextTransformHandler extends Context<TextTransform>
{
    /**
     * The order here fixes the case numbers in parse, so index 1 is 'lowercase' and index 3 is
     * 'uppercase'.
     */
    private static final FontStyleSet NAMES = new FontStyleSet("capitalize", "lowercase", "none", "uppercase", "full-width");
    
    public String format(TextTransform value)
    {
        // Only codes 0 to 4 are handled. The first four strings come back with an initial capital,
        // while code 4 gives lower-case 'full-width'.
        switch (value.getValue())
        {
            case 0:
                return "Capitalize";
                
            case 1:
                return "Uppercase";
                
            case 2:
                return "Lowercase";
                
            case 3:
                return "None";
                
            case 4:
                return "full-width";
                
            default:
                throw new AnnotationException("value");
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean parse(String name, TextTransform[] value)
    {
        // Any name outside the five keywords throws AnnotationException, so the method never
        // returns false, and the array needs at least one slot.
        switch (NAMES.indexOf(StringUtils.toLower(name)))
        {
            case 0:
                value[0] = TextTransform.CAPITALIZE;
                break;
                
            case 1:
                value[0] = TextTransform.LOWERCASE;
                break;
                
            case 2:
                value[0] = TextTransform.NONE;
                break;
                
            case 3:
                value[0] = TextTransform.UPPERCASE;
                break;
                
            case 4:
                value[0] = TextTransform.FULL_WIDTH;
                break;
                
            default:
                throw new AnnotationException("value");
        }
        return true;
    }
}
