/*
 * Narrows DoubleType with a parse that rejects NaN and both infinities once the text has parsed as
 * a double.
 */
package com.belvovio.comparison.internal.xsd.datatypes;

import com.belvovio.comparison.internal.encoding.html.LayerSet;
import com.belvovio.comparison.logging.MessageFormatter;
import com.belvovio.comparison.internal.encoding.html.ParseContext;
import com.belvovio.comparison.internal.encoding.html.SurrogateExceptions;
import com.belvovio.comparison.internal.exceptions.InvalidValueException;
import com.belvovio.comparison.internal.mail.common.system.DoubleOps;

public class FiniteDoubleType extends DoubleType
{
    @Override
    public Object parse(final String valueStr, final ParseContext context, final LayerSet layer) {
        double parseDouble;
        try {
            parseDouble = SurrogateExceptions.parseDouble(valueStr);
        }
        catch (final RuntimeException cause) {
            throw new InvalidValueException(MessageFormatter.format("The value '{0}' is invalid according to its data type.", new Object[] { valueStr }), cause);
        }
        // This check comes after parsing, so input that parses to NaN or either infinity throws
        // even though the parse itself succeeded.
        if (DoubleOps.isNaN(parseDouble) || DoubleOps.isInfinite(parseDouble)) {
            throw new InvalidValueException("The value '{0}' is invalid according to its data type.", valueStr);
        }
        return parseDouble;
    }
}
