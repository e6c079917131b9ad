/*
 * Reads and writes an element that holds any number of guide children, kept in order in an
 * ItemList of AxisDefinition, and an optional extLst child. The reader constructor appends each
 * guide as it meets it and keeps only the last extLst. writeElement always uses the "p15" prefix
 * and declares the "a" and "p" namespaces only when the writer has none bound for them. It then
 * writes the guides before extLst.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class PresentationExtension extends OdfElementBase {
    private static final NameIndex KEYS = new NameIndex("guide", "extLst");
    private ItemList<AxisDefinition> guides;
    private ParagraphContainer extList;

    public PresentationExtension(final XmlReader reader) {
        // The list has to exist before parsing because the guide case appends to it directly.
        resetDefaults();
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childElementReader) {
                switch (KEYS.indexOf(reader.getLocalName()))
                {
                    case 0:
                        AxisDefinition axisDefinition = new AxisDefinition(reader);
                        guides.addItem(axisDefinition);
                        break;
                    case 1:
                        extList = new ParagraphContainer(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public PresentationExtension() {
        resetDefaults();
    }

    private void resetDefaults() {
        guides = new ItemList<>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String wrapperName) {
        writer.writeStartElement("p15", wrapperName, "http://schemas.microsoft.com/office/powerpoint/2012/main");
        if (writer.getPrefixOfNamespace("http://schemas.openxmlformats.org/drawingml/2006/main") == null) {
            writer.writeAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }

        if (writer.getPrefixOfNamespace("http://schemas.openxmlformats.org/presentationml/2006/main") == null) {
            writer.writeAttribute("xmlns", "p", null, "http://schemas.openxmlformats.org/presentationml/2006/main");
        }

        // The iterator is disposed in a finally block when it implements Disposable, so this runs
        // even if writing a guide throws.
        Iterator iterator = guides.iterator();
        try {
            while (iterator.hasNext()) {
                AxisDefinition axisDefinition = (AxisDefinition) iterator.next();
                axisDefinition.writeElement("p15", writer, "guide");
            }
        } finally {
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        if (extList != null) {
            extList.writeElement("p15", writer, "extLst");
        }

        writer.writeEndElement();
    }

    /**
     * Appends to the same list that parsing fills, so added guides are written after any parsed
     * ones.
     */
    public final void addGuide(AxisDefinition value) {
        guides.addItem(value);
    }

    public final AxisDefinition[] getGuides() {
        // Converts the guide list to an AxisDefinition array with toArray; use addGuide to add
        // guides.
        return guides.toArray(new AxisDefinition[0]);
    }
}
