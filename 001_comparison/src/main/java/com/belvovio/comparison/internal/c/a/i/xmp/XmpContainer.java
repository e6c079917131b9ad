/*
 * A list of XMP values that converts what is added to it: addValue and the add override route
 * input so that XmpValue nodes are what gets stored, and toString writes each item's XML on its
 * own line. getXmlString returns toString, so a subclass that overrides toString, such as
 * XmpArray, changes the XML output.
 */
package com.belvovio.comparison.internal.c.a.i.xmp;

import com.belvovio.comparison.internal.ext.lib.graphics.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.ext.lib.graphics.internal.text.PropertyWriter;
import com.belvovio.comparison.internal.ext.lib.graphics.internal.types.ValueHolder;
import com.belvovio.comparison.internal.ext.lib.graphics.internal.util.TypeCaster;
import com.belvovio.comparison.internal.ext.lib.graphics.internal.xml.XmlEscaper;
import com.belvovio.comparison.internal.ext.lib.graphics.xmp.types.XmpValue;
import com.belvovio.comparison.internal.ext.lib.graphics.xmp.types.basic.XmpTextNode;

import java.util.ArrayList;

public class XmpContainer extends ArrayList implements XmpValue {
    /**
     * Items that are XmpValue give their own XML; anything else is escaped text from toString.
     */
    protected static String formatItem(Object item) {
        return item instanceof XmpValue ? ((XmpValue) item).getXmlString() : XmlEscaper.escape(item.toString());
    }

    public final void append(Object item) {
        this.addValue(item);
    }

    public final void addValue(Object value) {
        // Branch order matters: a container is itself Iterable, so a nested XmpContainer is
        // flattened into this one before the XmpValue branch could store it whole. Other non-null
        // objects are re-added as their toString text.
        if (TypeCaster.isOfType(value, String.class)) {
            String text = (String) value;

            XmpTextNode node = new XmpTextNode(text);
            this.addNode(node);
        } else if (TypeCaster.isOfType(value, Iterable.class)) {
            Iterable<Object> collection = (Iterable<Object>) value;
            for (Object item : collection) {
                this.addValue(item);
            }
        } else if (TypeCaster.isOfType(value, XmpValue.class)) {
            XmpValue serializable = (XmpValue) value;
            this.addNode(serializable);
        } else if (value == null) {
            throw new ArgumentNullException("item");
        } else {
            this.addValue(value.toString());
        }
    }

    public final boolean addNode(XmpValue node) {
        // A ValueHolder node is not stored itself; its value is re-added through addValue and true
        // is returned.
        if (TypeCaster.isOfType(node, ValueHolder.class)) {
            this.addValue(((ValueHolder) node).getValue());
            return true;
        }

        return super.add(node);
    }

    @Override
    public final String getXmlString() {
        return this.toString();
    }

    @Override
    public String toString() {
        PropertyWriter writer = new PropertyWriter();
        for (Object element : this) {
            XmpValue item = (XmpValue) element;
            writer.appendLine(formatItem(item));
        }

        return writer.toString();
    }

    @Override
    public boolean add(Object item) {
        return this.addNode((XmpValue) item);
    }
}
