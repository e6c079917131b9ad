/*
 * Base for swatch colors, sharing the xmpG prefix and namespace. The constructor seeds the
 * dictionary with mode, swatch name and swatch type. Subclasses call super.asString first and then
 * append their own component elements. So every serialized swatch starts with the dictionary
 * entries, in the dictionary's iteration order.
 */
package com.belvovio.comparison.internal.shaded.graphics.engine.impl.swatch;

import com.belvovio.comparison.internal.shaded.graphics.engine.impl.types.TypeUtils;
import com.belvovio.comparison.internal.shaded.graphics.engine.impl.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.shaded.graphics.engine.impl.xmp.XmpProperty;
import com.belvovio.comparison.internal.shaded.graphics.engine.impl.swatchschema.SwatchFields;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;

import java.util.Iterator;

/**
 Represents colorant value
 */
public abstract class XmpSwatchBase extends XmpProperty {
    /**
     * Both fields still hold their defaults when the constructor copies them into the dictionary,
     * so the entries start as 0 and null.
     */
    private int swatchType;
    private String swatchName;

    /**
     Initializes a new instance of the <see cref="XmpSwatchBase"/> class.

     mode of colorant
     */
    protected XmpSwatchBase(int mode) {
        // The base constructor creates the properties dictionary, so it must run before setMode
        // and setProperty touch it.
        super("xmpG", "http://ns.adobe.com/xap/1.0/g/");
        this.setMode(mode);
        // With swatchName unset, this stores a null value under the name key.
        setProperty(SwatchFields.SWATCH_NAME, swatchName);
        setProperty(SwatchFields.SWATCH_TYPE, swatchType);
    }

    /**
     Mode of colorant
     */
    private void setMode(int value) {
        // Writes through set_Item directly instead of going through setProperty, which checks
        // containsKey first.
        properties.set_Item(SwatchFields.MODE, value);
    }

    /**
     Converts this instance to <c>String</c> representation.

     <returns>An <c>String</c> that represents this instance.</returns>
     */
    @Override
    public String asString() {
        // Unlike XmpProperty.asString, this loop does not skip null values. For example, the null
        // swatch name set in the constructor is still formatted.
        TextBuilder builder = new TextBuilder();
        {
            Iterator<KeyValuePair2<String, Object>> iterator = properties.iterator();
            try {
                while (iterator.hasNext()) {
                    KeyValuePair2<String, Object> kvp = iterator.next();
                    builder.appendFormat("<{0}>{1}</{0}>{2}", kvp.getKey(), kvp.getValue(), '\n');
                }
            } finally {
                // The iterator is disposed in the finally block, even if formatting an entry
                // throws, whenever it implements Disposable.
                if (TypeUtils.isInstanceOf(iterator, Disposable.class))
                    ((Disposable) iterator).dispose();
            }
        }

        return builder.toString();
    }
}
