/*
 * Applies a list of string values to a ShapeRecord, one value per entry of the settings' font name
 * list. A shared lookup classifies each name, and that class picks the parser that turns the value
 * at the same index into a position, a unit value, a measure, a height or a width.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.platform.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.platform.runtime.FieldLookup;

abstract class AbstractStringBinder extends ContextHolder3 {
    protected AbstractStringBinder(DocumentContext context, FontFamilyIndex fontIndex) {
        super(context, fontIndex);
    }

    /**
     * values is read at the same index as the font name list, so it needs at least as many
     * entries. A name whose lookup result is not 0 to 4 leaves its value unused.
     */
    protected final void bindStrings(ShapeRecord target, ItemCollection<String> values) {
        for (int i = 0; i < this.getSettings().getFontNames().size(); ++i) {
            switch (typeLookup.lookup((String)this.getSettings().getFontNames().get(i))) {
                case 0: {
                    target.setPosition(ValueParser.parseKind(values.get(i)));
                    break;
                }
                case 1: {
                    target.apply(ValueParser.createUnitValue(this.getContext(), values.get(i)).getUnitValue());
                    break;
                }
                case 2: {
                    target.apply(ValueParser.parseMeasureToken(values.get(i)).getMeasure());
                    break;
                }
                case 3: {
                    target.setHeight(ValueParser.parseDoubleOrDefault(values.get(i)));
                    break;
                }
                case 4: {
                    target.setWidth(ValueParser.parseDoubleOrDefault(values.get(i)));
                }
            }
        }
    }

    private static final FieldLookup typeLookup = new FieldLookup(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
}
