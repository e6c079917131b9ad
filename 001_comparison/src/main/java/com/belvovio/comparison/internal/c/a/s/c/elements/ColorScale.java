/*
 * Models a color scale made of conditional format value thresholds and colors, kept in two
 * separate lists. Parsing appends each cfvo or color child to its own list in the order read.
 * writeElement then writes every cfvo entry, then every color entry, all with the "ssml" prefix.
 * There are no attributes, and initDefaults creates both lists, so an element with no children
 * writes as an empty tag.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.formats.office.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.formats.office.system.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class ColorScale extends ElementBase {
    private ItemList<ConditionalFormatValue> cfvoList;
    private ItemList<ColorChoice> colorList;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("cfvo", "color");

    public ColorScale(final XmlReader reader) {
        super();
        this.initDefaults();
        this.parseChildren(reader, new ElementBase.ChildHandler() {
            @Override
            public boolean handleElement(final XmlReader childReader) {
                // Each of the two known names adds one entry; any other child name returns false
                // and adds nothing.
                switch (ColorScale.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        final ConditionalFormatValue cfvo = new ConditionalFormatValue(reader);
                        ColorScale.this.cfvoList.addItem(cfvo);
                        break;
                    case 1:
                        final ColorChoice color = new ColorChoice(reader);
                        ColorScale.this.colorList.addItem(color);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public ColorScale() {
        super();
        this.initDefaults();
    }

    private void initDefaults() {
        this.cfvoList = new ItemList<ConditionalFormatValue>();
        this.colorList = new ItemList<ColorChoice>();
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String tag) {
        writer.writeStartElement(prefix, tag, null);
        // Because the lists are separate, the input order between cfvo and color children is not
        // kept: a sequence cfvo, color, cfvo writes back as cfvo, cfvo, color.
        final Iterator iterator = this.cfvoList.createIterator();
        try {
            while (iterator.hasNext()) {
                final ConditionalFormatValue item = (ConditionalFormatValue) iterator.next();
                item.writeElement("ssml", writer, "cfvo");
            }
        } finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        // Same disposal pattern as the first loop: a Disposable iterator is released in finally
        // even when writing an item throws.
        final Iterator iterator2 = this.colorList.createIterator();
        try {
            while (iterator2.hasNext()) {
                final ColorChoice item2 = (ColorChoice) iterator2.next();
                item2.writeElement("ssml", writer, "color");
            }
        } finally {
            if (TypeChecks.isInstanceOf(iterator2, Disposable.class)) {
                ((Disposable)iterator2).dispose();
            }
        }
        writer.writeEndElement();
    }
}
