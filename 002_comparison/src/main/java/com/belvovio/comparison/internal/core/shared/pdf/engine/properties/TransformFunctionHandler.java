/*
 * Converts CSS transform function names to TransformFunction constants and back. parse lower-cases
 * the name, looks it up in NAMES and writes the constant into the caller's one-element array,
 * while format switches on the value's numeric code. The two switches do not share an order: NAMES
 * starts with 'scale', but format's codes start with 'none'. Each switch therefore has to be
 * edited against its own numbering, not by copying positions from the other.
 */
package com.belvovio.comparison.internal.core.shared.pdf.engine.properties;

import com.belvovio.comparison.internal.core.shared.pdf.engine.system.lang.AnnotationException;
import com.belvovio.comparison.internal.core.shared.pdf.engine.system.lang.StringUtils;
import com.belvovio.comparison.internal.core.shared.pdf.engine.transforms.TransformFunction;
import com.belvovio.comparison.internal.core.shared.pdf.engine.util.FontStyleSet;

public class TransformFunctionHandler extends Context<TransformFunction>
{
    /**
     * There are twelve names, with 'translatez' last at index 11. parse handles it even though
     * format has no string for it.
     */
    private static final FontStyleSet NAMES = new FontStyleSet(
            "scale",
            "none",
            "rotate",
            "scalex",
            "scaley",
            "skew",
            "skewx",
            "skewy",
            "translate",
            "translatex",
            "translatey",
            "translatez");
    
    public String format(TransformFunction value)
    {
        // Codes 0 to 10 cover eleven names from 'none' to 'translatey', and any other code throws
        // AnnotationException.
        switch (value.getValue())
        {
            case 0:
                return "none";
            case 1:
                return "rotate";
            case 2:
                return "scale";
            case 3:
                return "scalex";
            case 4:
                return "scaley";
            case 5:
                return "skew";
            case 6:
                return "skewx";
            case 7:
                return "skewy";
            case 8:
                return "translate";
            case 9:
                return "translatex";
            case 10:
                return "translatey";
            default:
                throw new AnnotationException("value");
        }
    }
    
    @Override
    public boolean parse(String name, TransformFunction[] value)
    {
        // For example, 'SkewX' lowers to 'skewx' at index 6 and gives SKEW_X. A name not in the
        // list, such as 'matrix', throws instead of returning false.
        switch (NAMES.indexOf(StringUtils.toLower(name)))
        {
            case 0:
                value[0] = TransformFunction.SCALE;
                break;
            case 1:
                value[0] = TransformFunction.NONE;
                break;
            case 2:
                value[0] = TransformFunction.ROTATE;
                break;
            case 3:
                value[0] = TransformFunction.SCALE_X;
                break;
            case 4:
                value[0] = TransformFunction.SCALE_Y;
                break;
            case 5:
                value[0] = TransformFunction.SKEW;
                break;
            case 6:
                value[0] = TransformFunction.SKEW_X;
                break;
            case 7:
                value[0] = TransformFunction.SKEW_Y;
                break;
            case 8:
                value[0] = TransformFunction.TRANSLATE;
                break;
            case 9:
                value[0] = TransformFunction.TRANSLATE_X;
                break;
            case 10:
                value[0] = TransformFunction.TRANSLATE_Y;
                break;
            case 11:
                // "translatez" has no own value and is treated as "none"
                value[0] = TransformFunction.NONE;
                break;
            default:
                throw new AnnotationException("value");
        }
        return true;
    }
    
}
