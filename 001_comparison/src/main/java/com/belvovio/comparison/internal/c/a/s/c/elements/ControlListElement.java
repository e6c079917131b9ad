/*
 * Reads and writes a list of control entries, each parsed into and written from a
 * NonVisualProperties3. Both constructors create the empty list first, so the parse handler can
 * append to it and writeElement never sees null. An element with no controls writes as an empty
 * wrapper.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.bundled.office.core.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.bundled.office.core.platform.system.xml.XmlReader;

import java.util.Iterator;

/**
 * Contains a collection of control elements.
 */

public class ControlListElement extends OdfElementBase {
    private ItemList<NonVisualProperties3> controls;

    private static final NameIndex controlKey = new NameIndex("control");

    public ControlListElement(XmlReader reader) {
        // This must run before parseChildren, because the handler adds each control to this list.
        resetDefaults();

        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // Only children named control are kept, in document order, and any other child
                // returns false.
                switch (controlKey.indexOf(reader.getLocalName())) {
                    case 0:
                        NonVisualProperties3 properties = new NonVisualProperties3(reader);
                        controls.addItem(properties);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public ControlListElement() {
        resetDefaults();
    }

    private void resetDefaults() {
        controls = new ItemList<NonVisualProperties3>();
    }

    /**
     * Writes this element.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.startElement(prefix, name, null);

        // Each control is written with the ssml prefix. The iterator is disposed in the finally
        // block when it implements Disposable, even if a write throws.
        Iterator iterator = controls.getIterator();
        try {
            while (iterator.hasNext())
                ((NonVisualProperties3) iterator.next()).writeElement("ssml", writer, "control");
        } finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        writer.endElement();
    }
}
