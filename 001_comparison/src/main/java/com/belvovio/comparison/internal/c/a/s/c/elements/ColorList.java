/*
 * Holds an ordered list of colour elements read from rgbColor children and writes them back out.
 * The reader constructor appends one ColorElement3 per rgbColor child and returns false for any
 * other child; the default constructor leaves the list empty. writeElement wraps the colours in
 * the caller's prefix and element name and writes each one as ssml:rgbColor.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.engine.office.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.engine.office.system.array.xml.XmlReader;

import java.util.Iterator;

@SuppressWarnings("FieldCanBeLocal")
public class ColorList extends OdfElementBase {
    /**
     * Both constructors create it, so it is never null. An element with no rgbColor children
     * writes an empty wrapper.
     */
    private ItemList<ColorElement3> colors;

    public ColorList(XmlReader reader) {
        initColors();
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 0:
                        ColorElement3 color = new ColorElement3(reader);
                        colors.addItem(color);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }


    @SuppressWarnings("UnusedDeclaration")
    public ColorList() {
        initColors();
    }

    private void initColors() {
        colors = new ItemList<ColorElement3>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        Iterator iterator = colors.itemIterator();
        try {
            while (iterator.hasNext())
                ((ColorElement3) iterator.next()).writeElement("ssml", writer, "rgbColor");
        } finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    private static final NameIndex childNames = new NameIndex("rgbColor");
}
