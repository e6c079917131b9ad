/*
 * Shared base for colorants in the xmpG namespace. The constructor puts the mode, name and type
 * into the inherited values collection. getXmpRepresentation turns each stored pair into one XML
 * element per line. Subclasses call it first and then append their own colour components.
 */
package com.belvovio.comparison.internal.shaded.vendor.imaging.xmp.types.complex.colorant;

import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.colorant.ColorantFieldNames;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.text.FormattingStringBuilder;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.utils.ImageUtils;
import com.belvovio.comparison.internal.shaded.vendor.imaging.system.IDisposable;
import com.belvovio.comparison.internal.shaded.vendor.imaging.system.collections.Generic.KeyValuePair;
import com.belvovio.comparison.internal.shaded.vendor.imaging.xmp.types.complex.ComplexTypeBase;

import java.util.Iterator;

/**
 * Colorant.
 */
public abstract class ColorantBase extends ComplexTypeBase {

    private String colorantName;
    private int colorantType;

    /**
     * No code here assigns colorantName or colorantType, so the name and type entries hold the
     * field defaults, null and 0. Mode is stored through set_Item, while name and type go through
     * addValue.
     */
    protected ColorantBase(int colorMode) {
        super("xmpG", "http://ns.adobe.com/xap/1.0/g/");
        this.setColorMode(colorMode);
        this.addValue(ColorantFieldNames.NAME, colorantName);
        this.addValue(ColorantFieldNames.TYPE, Integer.valueOf(colorantType));
    }

    private void setColorMode(int value) {
        values.set_Item(ColorantFieldNames.MODE, value);
    }

    @Override
    public String getXmpRepresentation() {
        FormattingStringBuilder sb = new FormattingStringBuilder();
        Iterator iterator = values.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair kvp = (KeyValuePair) iterator.next();
                // Each pair becomes a line such as <key>value</key> and a newline; {0} appears
                // twice so the closing tag repeats the key.
                sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{kvp.getKey(), kvp.getValue(), '\n'});
            }
        } finally {
            // The finally block disposes the iterator even if formatting throws, but only when the
            // iterator implements IDisposable.
            if (ImageUtils.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return sb.toString();
    }
}
