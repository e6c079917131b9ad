/*
 * Models a chart legend element with any number of legend entries and at most one child each for
 * position, manual layout, overlay flag, shape properties, text properties and extension list. The
 * reading constructor dispatches each child by local name into the matching field, or appends it
 * to the entry list. The create methods build empty children for legends made in code and throw
 * DuplicateElementException if that child already exists, while addLegendEntry has no limit.
 * writeContents outputs every present child under prefix "c" in a fixed order, placing entries
 * after the position and before the layout whatever order they were read in.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.office.shapes.collections.lists.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.office.shapes.system.array.io.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

import java.util.Iterator;

public class ChartLegend2 extends OdfElementBase {
    private ValueElement17 legendPosition;
    /**
     * This is the only collection field. It is non-null after either constructor, so writeContents
     * and getLegendEntries iterate over it without a null check.
     */
    private ItemList<ChartSeriesElement> legendEntries;
    private ManualLayoutSection layout;
    private BooleanValue5 overlay;
    private ShapeProperties5 shapeProperties;
    private TextProperties2 textProperties;
    private ExtensionListElement extensionList;

    /**
     * These are the local names of the child elements. Each position is a case label in the reader
     * switch below.
     */
    private static final NameIndex ATTRIBUTE_NAMES =
            new NameIndex("legendPos", "legendEntry", "layout", "overlay", "spPr", "txPr", "extLst");

    public ChartLegend2(final XmlReader reader) {
        initDefaults();
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleReader(XmlReader childReader) {
                // A repeated single child, such as a second layout element, replaces the earlier
                // field value. Only legendEntry children accumulate.
                final int index = ATTRIBUTE_NAMES.indexOf(reader.getLocalName());
                switch (index) {
                    case 2:
                        layout = new ManualLayoutSection(reader);
                        return true;

                    case 6:
                        extensionList = new ExtensionListElement(reader);
                        return true;

                    case 1:
                        final ChartSeriesElement legendEntry = new ChartSeriesElement(reader);
                        legendEntries.addItem(legendEntry);
                        return true;

                    case 0:
                        legendPosition = new ValueElement17(reader);
                        return true;

                    case 3:
                        overlay = new BooleanValue5(reader);
                        return true;

                    case 4:
                        shapeProperties = new ShapeProperties5(reader);
                        return true;

                    case 5:
                        textProperties = new TextProperties2(reader);
                        return true;

                    default:
                        return false;
                }
            }
        });
    }

    public ChartLegend2() {
        initDefaults();
    }

    private void initDefaults() {
        legendEntries = new ItemList<ChartSeriesElement>();
    }

    @Override
    public void writeContents(final String prefix, final XmlWriter writer, final String name) {
        writer.writeStartElement(prefix, name, null);
        // Optional children are written only when present, so a legend built with the no-argument
        // constructor and never filled writes an empty element.
        if (legendPosition != null) {
            legendPosition.writeContents("c", writer, "legendPos");
        }

        {
            // Entries are written as c:legendEntry in list order. The iterator is disposed in
            // finally when it implements Disposable.
            final Iterator<ChartSeriesElement> enumerator = legendEntries.getEnumerator();
            try {
                while (enumerator.hasNext()) {
                    final ChartSeriesElement item = enumerator.next();
                    item.writeContents("c", writer, "legendEntry");
                }
            } finally {
                if (TypeChecks.isInstanceOf(enumerator, Disposable.class)) {
                    ((Disposable) enumerator).dispose();
                }
            }
        }

        if (layout != null) {
            layout.writeContents("c", writer, "layout");
        }
        if (overlay != null) {
            overlay.writeContents("c", writer, "overlay");
        }
        if (shapeProperties != null) {
            shapeProperties.writeContents("c", writer, "spPr");
        }
        if (textProperties != null) {
            textProperties.writeContents("c", writer, "txPr");
        }
        if (extensionList != null) {
            extensionList.writeContents("c", writer, "extLst");
        }

        writer.writeEndElement();
    }

    /**
     * Throws if a position already exists, whether it was read or created earlier. Otherwise it
     * stores an empty element and returns it for the caller to fill.
     */
    public final ValueElement17 createLegendPosition() {
        if (this.legendPosition != null) {
            throw new DuplicateElementException("Only one <legendPos> element can be added.");
        }
        this.legendPosition = new ValueElement17();
        return this.legendPosition;
    }

    /**
     * The new entry is appended at the end of the list and returned for the caller to fill.
     */
    public final ChartSeriesElement addLegendEntry() {
        final ChartSeriesElement legendEntry = new ChartSeriesElement();
        this.legendEntries.addItem(legendEntry);
        return legendEntry;
    }

    public final ManualLayoutSection createLayout() {
        if (this.layout != null) {
            throw new DuplicateElementException("Only one <layout> element can be added.");
        }
        this.layout = new ManualLayoutSection();
        return this.layout;
    }

    public final BooleanValue5 createOverlay() {
        if (this.overlay != null) {
            throw new DuplicateElementException("Only one <overlay> element can be added.");
        }
        this.overlay = new BooleanValue5();
        return this.overlay;
    }

    public final ShapeProperties5 createShapeProperties() {
        if (this.shapeProperties != null) {
            throw new DuplicateElementException("Only one <spPr> element can be added.");
        }
        this.shapeProperties = new ShapeProperties5();
        return this.shapeProperties;
    }

    public final TextProperties2 createTextProperties() {
        if (this.textProperties != null) {
            throw new DuplicateElementException("Only one <txPr> element can be added.");
        }
        this.textProperties = new TextProperties2();
        return this.textProperties;
    }

    public final ValueElement17 getLegendPosition() {
        return legendPosition;
    }

    /**
     * Returns the entries as an array of ChartSeriesElement built from the list.
     */
    public final ChartSeriesElement[] getLegendEntries() {
        return this.legendEntries.toArray(new ChartSeriesElement[0]);
    }

    public final ManualLayoutSection getLayout() {
        return layout;
    }

    public final BooleanValue5 getOverlay() {
        return overlay;
    }

    public final ShapeProperties5 getShapeProperties() {
        return this.shapeProperties;
    }

    public final TextProperties2 getTextProperties() {
        return this.textProperties;
    }

    /**
     * Returns the wider ChildContainerElement type. No create method exists for this field, so
     * only the reading constructor sets it.
     */
    public final ChildContainerElement getExtensionList() {
        return this.extensionList;
    }
}
