/*
 * Reads and writes a control element made of a persistence code, a relationship id and a list of
 * ocxPr children. The reader constructor resets defaults first, then fills attributes and child
 * items. Callers can also build one with addControl and setPersistence. writeElement emits only
 * the attributes that are set, declares the r prefix when the writer lacks it, and then writes
 * each child as ax:ocxPr.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.c.a.s.util.collections.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class ActiveXControl extends ElementBase {
    /**
     * Persistence code produced by PersistTypeMap; -1 means unset and suppresses the
     * ax:persistence attribute on write.
     */
    private int persistence;
    private String relationId;
    private ItemList<AxisNamedValue> controls;
    /**
     * The case numbers in both handlers match each name's position here (persistence 0, r:id 1,
     * ocxPr 2), so reordering the names changes which branch runs.
     */
    private static final NameIndex KEYS;

    public ActiveXControl(XmlReader reader) {
        // Must run before parsing, because it creates the controls list that the child handler
        // appends to.
        this.resetDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (KEYS.indexOf(name)) {
                    case 0:
                        ActiveXControl.this.persistence = PersistTypeMap.parseType(value);
                        return true;
                    case 1:
                        ActiveXControl.this.relationId = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // Only ocxPr children become AxisNamedValue items; any other element name takes
                // the false branch.
                switch (KEYS.indexOf(reader.getLocalName())) {
                    case 2:
                        AxisNamedValue control = new AxisNamedValue(reader);
                        ActiveXControl.this.controls.addItem(control);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public ActiveXControl() {
        this.resetDefaults();
    }

    private void resetDefaults() {
        this.persistence = -1;
        this.controls = new ItemList<>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (this.persistence != -1) {
            writer.writeAttributeString("ax:persistence", PersistTypeMap.formatType(this.persistence));
        }

        if (this.relationId != null) {
            // The r prefix is declared only when no prefix is already bound to the relationships
            // namespace, so r:id resolves without a second declaration.
            if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
                writer.writePrefixedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            }

            writer.writeAttributeString("r:id", this.relationId);
        }

        Iterator iterator = this.controls.getIterator();

        try {
            while (iterator.hasNext()) {
                AxisNamedValue control = (AxisNamedValue) iterator.next();
                control.writeElement("ax", writer, "ocxPr");
            }
        } finally {
            // The finally block disposes the iterator when it implements Disposable, even if
            // writing a child throws.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

        writer.writeEndElement();
    }

    /**
     * Appends an empty AxisNamedValue and returns it for the caller to fill; it is later written
     * as an ax:ocxPr element.
     */
    public final AxisNamedValue addControl() {
        AxisNamedValue control = new AxisNamedValue();
        this.controls.addItem(control);
        return control;
    }

    public final int getPersistence() {
        return this.persistence;
    }

    public final void setPersistence(int value) {
        this.persistence = value;
    }

    public final AxisNamedValue[] getControls() {
        return this.controls.toArray(new AxisNamedValue[0]);
    }

    static {
        KEYS = new NameIndex("ax:persistence", "r:id", "ocxPr");
    }
}
