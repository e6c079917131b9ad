/*
 * Holds an element with an optional xml:id, a name and a list of InkContext children, built empty
 * or from an XmlReader and written back by writeTo. Reading runs in two passes, attributes first
 * and then child elements, each matched by position in one shared name table. The name starts as
 * "stroke" and is left out of the output while it still equals that.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.format.office.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.format.office.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class ActionSetting extends OdfElementBase {

    private String id;
    private String name;
    private ItemList<InkContext> actionData;
    /**
     * One table serves both passes: positions 0 and 1 are attribute names and position 2 is the
     * child element name, so both switches depend on this order.
     */
    private static final NameIndex attributeNames = new NameIndex("xml:id", "name", "actionData");

    public ActionSetting(final XmlReader reader) {
        // Defaults are set before parsing so that a name attribute overrides "stroke" and the list
        // exists before any child is added.
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                switch (ActionSetting.attributeNames.indexOf(name)) {
                    case 0: {
                        ActionSetting.this.id = value;
                        return true;
                    }
                    case 1: {
                        ActionSetting.this.name = value;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.parseChildren(reader, new ChildElementHandler() {
            @Override
            public boolean handleElement(final XmlReader childReader) {
                switch (ActionSetting.attributeNames.indexOf(reader.getLocalName())) {
                    case 2: {
                        InkContext element = new InkContext(reader);
                        ActionSetting.this.actionData.addItem(element);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }

    public ActionSetting() {
        this.initDefaults();
    }

    private void initDefaults() {
        this.name = "stroke";
        this.actionData = new ItemList<InkContext>();
    }

    @Override
    public void writeTo(final String ns, final XmlWriter writer, final String name) {
        writer.writeStartElement(ns, name, null);
        if (this.id != null) {
            writer.writeAttribute("xml:id", this.id);
        }
        // A name equal to the default is left out, so reading the output back restores "stroke"
        // either way.
        if (!"stroke".equals(this.name)) {
            writer.writeAttribute("name", this.name);
        }
        Iterator<InkContext> iterator = this.actionData.getIterator();
        try {
            while (iterator.hasNext()) {
                InkContext item = iterator.next();
                // Every child goes out under the iact prefix as actionData, in the order the list
                // iterates.
                item.writeTo("iact", writer, "actionData");
            }
        } finally {
            // The finally block disposes the iterator when it implements Disposable, even if a
            // write throws.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
}
