/*
 * Builds a SolidFillStyle from the current property set. The colour and its alpha are gathered in
 * locals while iterating and combined into the fill colour once, after the loop. If the iterator
 * implements Disposable, it is disposed in a finally block.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.core.TextRun.MathUtil;
import com.belvovio.comparison.internal.c.a.n.core.common.ByteConverter;
import com.belvovio.comparison.internal.c.a.n.core.common.Disposable;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.core.debug.Assert;
import com.belvovio.comparison.internal.c.a.n.core.drawing.ColorValue2;
import com.belvovio.comparison.internal.c.a.n.b.model.Property;

import java.util.Iterator;

class SolidFillReader extends ObjectReferenceTracker<SolidFillStyle> {
    public SolidFillReader(PropertySetSource documentContext, ReaderContext reader, ObjectId identifier) {
        super(documentContext, reader, identifier);
    }

    public SolidFillStyle readSolidFill() {
        SolidFillStyle fill = new SolidFillStyle(getDocumentContext().getObjectId());
        // Stays opaque unless a property below changes it.
        int alpha = 255;
        ColorValue2 originalColor = ColorValue2.getEmpty().copy();
        Iterator iterator = getDocumentContext().getPropertySet().getProperties().iterator();
        try {
            while (iterator.hasNext()) {
                Property property = (Property) iterator.next();
                switch (property.getPropertyId().getCode()) {
                    case 0x340c:
                    case 0x340d:
                        // Keeps the largest value seen. The style starts at 0, so negative floats
                        // leave it at 0.
                        fill.setAlpha(com.belvovio.comparison.internal.c.a.n.core.common.MathUtil.max(fill.getAlpha(), ByteConverter.toFloat(property.getData(), 0)));
                        break;

                    case 0x340f:
                        byte[] rgba = property.getData();
                        // Bytes 0 to 2 give red, green and blue. The 255 alpha here is replaced
                        // when the colour is combined at the end.
                        ColorValue2.fromArgb(255, rgba[0] & 0xff, rgba[1] & 0xff, rgba[2] & 0xff).copyTo(originalColor);
                        // A zero fourth byte keeps the alpha already set, so this property cannot
                        // make the fill fully transparent.
                        if ((rgba[3] & 0xff) != 0) {
                            alpha = rgba[3] & 0xff;
                        }
                        break;

                    case 0x3411:
                        Assert.check(property.getValue());
                        fill.setBlendMode(0);
                        break;

                    case 0x3414:
                        // The byte is inverted, so 64 gives alpha 191. Between this property and a
                        // colour property with a non-zero fourth byte, whichever comes last wins.
                        alpha = 255 - (property.getData()[0] & 0xff);
                        break;
                    default:
                        handleOperation(fill, property);
                        break;
                }
            }
        } finally {
            if (MathUtil.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Applies the final alpha to the collected colour. With no colour property, the empty
        // colour's components are used with that alpha.
        fill.setFillColor(ColorValue2.fromArgb(alpha, originalColor));
        return fill;
    }

    @Override
    public Element2 readElement() {
        return readSolidFill();
    }
}
