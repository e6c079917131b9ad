/*
 * Narrows the Decimal type by checking parsed values against its facets with the extra arguments
 * 18, 4, true and true, in both a throwing parse and a non-throwing tryParse. Both paths cast the
 * facets to MarkupNode, so getFacets must return a MarkupNode.
 */
package com.belvovio.comparison.internal.xsd.datatypes;

import com.belvovio.comparison.internal.encoding.html.LayerSet;
import com.belvovio.comparison.logging.MessageFormatter;
import com.belvovio.comparison.internal.encoding.html.ParseContext;
import com.belvovio.comparison.internal.encoding.html.SurrogateExceptions;
import com.belvovio.comparison.internal.exceptions.BaseRuntimeException;
import com.belvovio.comparison.internal.exceptions.InvalidValueException;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.Decimal;
import com.belvovio.comparison.internal.mail.common.interop.BitMask;

public class AttributeListValueType extends AttributeListTypeHandler
{
    @Override
    public Object parse(final String valueStr, final ParseContext context, final LayerSet layer) {
        try {
            final MarkupNode markupNode = BitMask.<MarkupNode>castTo(this.getFacets(), MarkupNode.class);
            final Decimal copy = SurrogateExceptions.parseDecimal(valueStr).copy();
            final BaseRuntimeException z1 = markupNode.validate(copy.copy(), 18, 4, true, true);
            if (z1 != null) {
                // BaseRuntimeException is unchecked here. A validation failure that is not an
                // InvalidValueException therefore falls into the second catch and is wrapped with
                // the input text.
                throw z1;
            }
            return copy;
        }
        catch (final InvalidValueException ex) {
            throw ex;
        }
        catch (final RuntimeException cause) {
            throw new InvalidValueException(MessageFormatter.format("The value '{0}' is invalid according to its data type.", new Object[] { valueStr }), cause);
        }
    }
    
    @Override
    public RuntimeException tryParse(final String valueStr, final ParseContext context, final LayerSet layer, final Object[] value) {
        value[0] = null;
        Decimal value2 = new Decimal();
        final Decimal[] array = { value2 };
        final BaseRuntimeException z1 = SurrogateExceptions.tryParse(valueStr, array);
        value2 = array[0];
        if (z1 != null) {
            return z1;
        }
        final BaseRuntimeException z2 = BitMask.<MarkupNode>castTo(this.getFacets(), MarkupNode.class).validate(value2.copy(), 18, 4, true, true);
        if (z2 != null) {
            return z2;
        }
        value[0] = value2;
        return null;
    }
}
