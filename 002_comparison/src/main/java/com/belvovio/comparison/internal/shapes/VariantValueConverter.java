/*
 * Converts between a VariantValue node and a plain Java value. Reading picks the variant kind by
 * the node's element name, and writing picks it by the value's runtime type. Colors are the only
 * kind that goes through ColorChoiceConverter instead of a direct get or set.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.base.common.InvalidElementException;
import com.belvovio.comparison.internal.core.api.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.api.shapes.model.BoolVariant;
import com.belvovio.comparison.internal.c.a.s.c.elements.ColorChoice;
import com.belvovio.comparison.internal.core.api.shapes.model.FloatVariant;
import com.belvovio.comparison.internal.core.api.shapes.model.IntVariant;
import com.belvovio.comparison.internal.core.api.shapes.model.StringVariant;
import com.belvovio.comparison.internal.core.api.shapes.model.VariantValue;

class VariantValueConverter
{
    /**
     * The order matters: a name's position in this list is its case number in getValue.
     */
    private static final NameIndex elementNames = new NameIndex("strVal", "intVal", "fltVal", "boolVal", "clrVal");

    public static Object getValue(VariantValue variant)
    {
        switch (elementNames.indexOf(variant.getNode().getName()))
        {
            case 0:
                return ((StringVariant) variant.getNode().getElement()).getValue();
            case 1:
                return ((IntVariant) variant.getNode().getElement()).getValue();
            case 2:
                return ((FloatVariant) variant.getNode().getElement()).getValue();
            case 3:
                return ((BoolVariant) variant.getNode().getElement()).getValue();
            case 4:
                // A color is read into a new ColorFormat, so callers get that object rather than
                // the raw ColorChoice.
                ColorChoice clrChoice = (ColorChoice)variant.getNode().getElement();
                ColorFormat format = new ColorFormat(null);
                ColorChoiceConverter.readColor(format, clrChoice);
                return format;
            default:
                // Any element name other than the five listed ends in InvalidElementException.
                throw new InvalidElementException();
        }
    }

    public static void setValue(Object value, VariantValue variant)
    {
        // Only these exact boxed types match. A Long or a Double, like a null value, falls through
        // to the exception.
        if (value instanceof String)
        {
            ((StringVariant)variant.getNodeForWrite().getChild("strVal").getElement()).setValue((String)value);
        }
        else if (value instanceof Integer)
        {
            ((IntVariant)variant.getNodeForWrite().getChild("intVal").getElement()).setValue((Integer)value);
        }
        else if (value instanceof Float)
        {
            ((FloatVariant)variant.getNodeForWrite().getChild("fltVal").getElement()).setValue((Float)value);
        }
        else if (value instanceof Boolean)
        {
            ((BoolVariant)variant.getNodeForWrite().getChild("boolVal").getElement()).setValue((Boolean)value);
        }
        else if (value instanceof ColorTransform)
        {
            // Colors are accepted here as a ColorTransform, while getValue returns a ColorFormat.
            ColorChoice clrChoice = (ColorChoice)variant.getNodeForWrite().getChild("clrVal").getElement();
            ColorChoiceConverter.writeColor((ColorTransform)value, clrChoice);
        }
        else
        {
            throw new InvalidElementException();
        }
    }
}
