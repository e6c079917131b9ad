/*
 * Formats a Transform2 as a transform function string. The transform's integer type selects the
 * function name and how many entries of its value list are read. Each value is rendered by the
 * formatter registered for Float, and an unrecognised type gives the empty-string constant.
 */
package com.belvovio.comparison.internal.formatting;

import com.belvovio.comparison.internal.external.graphics.svg.core.runtime.system.StringUtils;
import com.belvovio.comparison.internal.external.graphics.svg.core.serialization.FormatContext;
import com.belvovio.comparison.internal.external.graphics.svg.core.serialization.Formatter2;
import com.belvovio.comparison.internal.external.graphics.svg.core.serialization.Formatters;
import com.belvovio.comparison.internal.c.a.h.f.keys.TypeKey;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Transform2;

public class TransformFormatter
    extends Formatter2<Transform2>
{

    @Override
    public String format( final Transform2 transform, final FormatContext context )
    {
        // The type alone decides how many values are read: six for case 1, two for cases 2 and 3,
        // three for case 4, and one for cases 5 and 6. The value list must hold at least that many
        // entries.
        switch ( transform.getType() )
        {
            case 1:
                // Six values in index order fill the matrix arguments, separated by single spaces
                // rather than commas.
                return StringUtils.format( "matrix({0} {1} {2} {3} {4} {5})",
                    Formatters.getFormatter( TypeKey.forType( Float.class ) ).formatValue( transform.getValues().get_Item( 0 ) ),
                    Formatters.getFormatter( TypeKey.forType( Float.class ) ).formatValue( transform.getValues().get_Item( 1 ) ),
                    Formatters.getFormatter( TypeKey.forType( Float.class ) ).formatValue( transform.getValues().get_Item( 2 ) ),
                    Formatters.getFormatter( TypeKey.forType( Float.class ) ).formatValue( transform.getValues().get_Item( 3 ) ),
                    Formatters.getFormatter( TypeKey.forType( Float.class ) ).formatValue( transform.getValues().get_Item( 4 ) ),
                    Formatters.getFormatter( TypeKey.forType( Float.class ) ).formatValue( transform.getValues().get_Item( 5 ) )
                );
            case 2:
                // For example, type 2 with values [10, 20] gives "translate(10 20)", if the Float
                // formatter renders them as "10" and "20". Entries beyond index 1 are ignored.
                return StringUtils.format( "translate({0} {1})",
                    Formatters.getFormatter( TypeKey.forType( Float.class ) ).formatValue( transform.getValues().get_Item( 0 ) ),
                    Formatters.getFormatter( TypeKey.forType( Float.class ) ).formatValue( transform.getValues().get_Item( 1 ) )
                );
            case 3:
                // Reads only indices 0 and 1, so a uniform scale still needs two entries in the
                // list.
                return StringUtils.format( "scale({0} {1})",
                    Formatters.getFormatter( TypeKey.forType( Float.class ) ).formatValue( transform.getValues().get_Item( 0 ) ),
                    Formatters.getFormatter( TypeKey.forType( Float.class ) ).formatValue( transform.getValues().get_Item( 1 ) )
                );
            case 4:
                // Reads three values: index 0 first, followed by indices 1 and 2 in the same
                // space-separated list.
                return StringUtils.format( "rotate({0} {1} {2})",
                    Formatters.getFormatter( TypeKey.forType( Float.class ) ).formatValue( transform.getValues().get_Item( 0 ) ),
                    Formatters.getFormatter( TypeKey.forType( Float.class ) ).formatValue( transform.getValues().get_Item( 1 ) ),
                    Formatters.getFormatter( TypeKey.forType( Float.class ) ).formatValue( transform.getValues().get_Item( 2 ) )
                );
            case 5:
                // Only index 0 is read.
                return StringUtils.format( "skewX({0})",
                    Formatters.getFormatter( TypeKey.forType( Float.class ) ).formatValue( transform.getValues().get_Item( 0 ) )
                );
            case 6:
                // Like the case above, this reads index 0 only and differs just in the function
                // name.
                return StringUtils.format( "skewY({0})",
                    Formatters.getFormatter( TypeKey.forType( Float.class ) ).formatValue( transform.getValues().get_Item( 0 ) )
                );
            // Any other type code, such as 0 or 7, yields StringUtils.EMPTY without reading any
            // values.
            default:
                return StringUtils.EMPTY;
        }
    }

}
