/*
 * Holds the shared part of every colorant XMP value under the xmpG prefix. The constructor stores
 * the color mode number and adds swatch name and color type entries to the inherited key-value
 * store. getXmpRepresentation turns each stored pair into one element line. Subclasses call it
 * first and append their own channel elements, so the base entries always come before the
 * channels.
 */
package com.belvovio.comparison.internal.c.a.cd.xmp.types.complex.colorant;

import com.belvovio.comparison.internal.c.a.cd.internal.core.Disposable;
import com.belvovio.comparison.internal.c.a.cd.internal.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.cd.internal.lang.TypeChecks;
import com.belvovio.comparison.internal.c.a.cd.internal.colorant.ColorantKeys;
import com.belvovio.comparison.internal.c.a.cd.system.collections.Generic.KeyValuePair;
import com.belvovio.comparison.internal.c.a.cd.xmp.types.complex.ComplexTypeBase;

import java.util.Iterator;

public abstract class ColorantBase extends ComplexTypeBase {

    private int colorType;
    private String swatchName;

    /**
     * colorMode is one of the ColorMode numbers (1 CMYK, 2 RGB, 3 Lab), and it is set before the
     * swatch name and color type entries are added.
     */
    protected ColorantBase(int colorMode) {
        super("xmpG", "http://ns.adobe.com/xap/1.0/g/");
        this.setColorMode(colorMode);
        this.addValue(ColorantKeys.SWATCH_NAME, swatchName);
        this.addValue(ColorantKeys.COLOR_TYPE, Integer.valueOf(colorType));
    }

    private void setColorMode(int value) {
        values.set_Item(ColorantKeys.COLOR_MODE, value);
    }

    /**
     * Each pair yields one line that uses the key as both the opening and closing tag name, so key
     * K with value 2 gives <K>2</K> followed by a newline.
     */
    @Override
    public String getXmpRepresentation() {
        TextBuilder sb = new TextBuilder();
        Iterator iterator = values.iterator();
        // The finally block disposes the iterator when it implements Disposable, and it does so
        // even if formatting a pair throws.
        try {
            while (iterator.hasNext()) {
                KeyValuePair kvp = (KeyValuePair) iterator.next();
                sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{kvp.getKey(), kvp.getValue(), Character.valueOf('\n')});
            }
        } finally {
            // release the iterator if it holds resources
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return sb.toString();
    }
}
