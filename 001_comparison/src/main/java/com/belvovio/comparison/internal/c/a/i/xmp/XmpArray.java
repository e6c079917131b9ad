/*
 * Container of XMP values rendered as one RDF array element whose tag comes from the array type
 * code, with each item wrapped in rdf:li. Values given to the constructor go through addValue, so
 * strings become text nodes and nested collections are flattened.
 */
package com.belvovio.comparison.internal.c.a.i.xmp;

import com.belvovio.comparison.internal.ext.lib.graphics.internal.text.PropertyWriter;
import com.belvovio.comparison.internal.ext.lib.graphics.system.collections.generic.ObjectList;
import com.belvovio.comparison.internal.ext.lib.graphics.xmp.types.XmpValue;

public class XmpArray extends XmpContainer {
    protected String arrayTag;

    /**
     * The no-argument constructor uses type 0, an rdf:Bag with no items.
     */
    public XmpArray() {
        this(0, null);
    }

    public XmpArray(int arrayType) {
        this(arrayType, null);
    }

    public XmpArray(int arrayType, String[] values) {
        this.arrayTag = XmpArrayTypes.getArrayTypeName(arrayType);
        if (values != null) {
            for (String val : values) {
                this.addValue(val);
            }
        }
    }

    /**
     * Returns each item's toString in list order.
     */
    public final String[] toStringArray() {
        ObjectList<String> stringlist = new ObjectList<String>(this.size());
        for (Object element : this) {
            XmpValue item = (XmpValue) element;
            stringlist.addItem(item.toString());
        }

        return (String[]) stringlist.toArray(new String[0]);
    }

    @Override
    public String toString() {
        // With type 1 and two items the result is
        // <rdf:Seq><rdf:li>…</rdf:li><rdf:li>…</rdf:li></rdf:Seq>, each item's text coming from
        // formatItem.
        PropertyWriter writer = new PropertyWriter("<");
        writer.append(this.arrayTag);
        writer.appendChar('>');

        for (Object element : this) {
            XmpValue item = (XmpValue) element;
            writer.appendFormat("<{0}>", new Object[]{"rdf:li"});
            writer.append(formatItem(item));
            writer.appendFormat("</{0}>", new Object[]{"rdf:li"});
        }

        writer.append("</");
        writer.append(this.arrayTag);
        writer.appendChar('>');
        return writer.toString();
    }

}
