/*
 * Creates the calculation object for a requested CalculationBase subtype and passes it the
 * comparison element.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.common.interop.Iterables;
import com.belvovio.comparison.internal.layout5.common.lang.EmptyValues;
import com.belvovio.comparison.internal.layout5.common.lang.TypeInfo;
import com.belvovio.comparison.internal.parser.errors.LicenseException;

class ElementFactory
{
    static <T extends CalculationBase> CalculationBase create(Class<T> type, ComparisonElement document)
    {
        // The requested type is compared by identity of its TypeInfo against five known classes,
        // and the first match is constructed with the document.
        TypeInfo keyProperty = Iterables.typeOf(type);
        if (keyProperty == Iterables.typeOf(ItemLayoutProcessor.class))
        {
            return new ItemLayoutProcessor(document);
        }
        else if (keyProperty == Iterables.typeOf(LayoutBuilder.class))
        {
            return new LayoutBuilder(document);
        }
        else if (keyProperty == Iterables.typeOf(ShapeLayout.class))
        {
            return new ShapeLayout(document);
        }
        else if (keyProperty == Iterables.typeOf(FormulaRowLayout.class))
        {
            return new FormulaRowLayout(document);
        }
        else if (keyProperty == Iterables.typeOf(LineRenderer.class))
        {
            return new LineRenderer(document);
        }
        else
        {
            // Any other type ends in a LicenseException whose message is the concatenation of no
            // strings.
            throw new LicenseException(EmptyValues.concat(new String[]{}));
        }
    }
}
