/*
 * Models a change-tracking container that holds a flag for whether tracking is on and a list of
 * changed regions. Reading sets the flag from the text:track-changes attribute and appends a
 * ChangeMarkElement for each changed-region child. Writing emits the attribute only when tracking
 * is off and writes each region with the text prefix. The class exposes no accessors, so its
 * parsed state is used only by writeElement.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.engine.office.core.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.office.core.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.engine.office.core.system.array.xml.ValueConverter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class TrackChanges extends ElementBase {
    /**
     * Defaults to true, so an element without the attribute means tracking is enabled.
     */
    private boolean trackChangesEnabled;
    private ItemList<ChangeMarkElement> changedRegions;
    private static final NameIndex attributeKeys;

    public TrackChanges(XmlReader reader) {
        this.initFields();
        this.parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (TrackChanges.attributeKeys.indexOf(name)) {
                    case 0:
                        // Index 0 of the shared key table is the text:track-changes attribute.
                        TrackChanges.this.trackChangesEnabled = ValueConverter.parseBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.parseChildren(reader, new ChildHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // Child names use the same table, where index 1 is changed-region; a child that
                // matches index 0 or no entry returns false.
                switch (TrackChanges.attributeKeys.indexOf(reader.getLocalName())) {
                    case 1:
                        ChangeMarkElement changeMark = new ChangeMarkElement(reader);
                        TrackChanges.this.changedRegions.addItem(changeMark);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public TrackChanges() {
        this.initFields();
    }

    private void initFields() {
        this.trackChangesEnabled = true;
        this.changedRegions = new ItemList();
    }

    @Override
    public void writeElement(String ns, XmlWriter xw, String name) {
        xw.writeStartElement(ns, name, null);
        // True is the default, so only false is written, and inside this branch the attribute
        // value is always "false".
        if (!this.trackChangesEnabled) {
            xw.writeAttribute("text:track-changes", this.trackChangesEnabled ? "true" : "false");
        }

        Iterator iterator = this.changedRegions.itemIterator();

        try {
            while (iterator.hasNext()) {
                ChangeMarkElement region = (ChangeMarkElement) iterator.next();
                region.writeElement("text", xw, "changed-region");
            }
        } finally {
            // Releases a Disposable iterator even if writing a region throws.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

        xw.writeEndElement();
    }

    static {
        attributeKeys = new NameIndex(new String[]{"text:track-changes", "changed-region"});
    }
}
