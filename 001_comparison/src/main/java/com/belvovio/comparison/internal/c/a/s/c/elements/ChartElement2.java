/*
 * Models a chart element with a dimension code, an optional name and style name, an optional
 * title, an optional categories range and any number of grid children. The reading constructor
 * fills the three attributes through one NameIndex, then walks the children, whose local names
 * share that index at positions 3 to 5. writeElement always emits the dimension, emits the other
 * attributes and the title and categories only when they are set, then writes every grid in the
 * order read. All child elements are written under the "chart" prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class ChartElement2 extends OdfElementBase {
    private int dimension;
    private String name;
    private String styleName;
    private ChartTitle title;
    private CellRangeAddressElement categories;
    private ItemList<ChartProperties> grids;
    /**
     * Attribute names sit at indices 0 to 2 and child element names at 3 to 5; both switches rely
     * on these positions.
     */
    private static final NameIndex attributeNames = new NameIndex("chart:dimension", "chart:name", "chart:style-name", "title", "categories", "grid");

    public ChartElement2(XmlReader reader) {
        // Sets dimension to 0 and creates the empty grid list before parsing, so grid children
        // found during parsing can be appended.
        this.initDefaults();

        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public final boolean handleAttribute(String s, String s1) {
                switch (ChartElement2.attributeNames.indexOf(s)) {
                    case 0: {
                        ChartElement2.this.dimension = Axis3DMap.parseAxis(s1);
                        return true;
                    }
                    case 1: {
                        ChartElement2.this.name = s1;
                        return true;
                    }
                    case 2: {
                        ChartElement2.this.styleName = s1;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });

        this.parseChildren(reader, new ElementHandler() {
            @Override
            public final boolean handleElement(XmlReader childReader) {
                // A repeated title or categories child replaces the earlier one, while each grid
                // child is appended to the list.
                switch (ChartElement2.attributeNames.indexOf(reader.getLocalName())) {
                    case 3: {
                        ChartElement2.this.title = new ChartTitle(reader);
                        break;
                    }
                    case 4: {
                        ChartElement2.this.categories = new CellRangeAddressElement(reader);
                        break;
                    }
                    case 5: {
                        ChartProperties grid = new ChartProperties(reader);
                        ChartElement2.this.grids.addItem(grid);
                        break;
                    }
                    default: {
                        // Returning false marks the child as not handled by this element; nothing
                        // is stored for it.
                        return false;
                    }
                }

                return true;
            }
        });
    }

    public ChartElement2() {
        this.initDefaults();
    }

    private void initDefaults() {
        this.dimension = 0;
        this.grids = new ItemList<ChartProperties>();
    }

    @Override
    public void writeElement(String s, XmlWriter writer, String s1) {
        writer.writeStartElement(s, s1, null);
        // Written with no check, so an element read without a dimension is still written with the
        // value formatted from 0.
        writer.writeAttribute("chart:dimension", Axis3DMap.formatAxis(this.dimension));
        if (this.name != null) {
            writer.writeAttribute("chart:name", this.name);
        }
        if (this.styleName != null) {
            writer.writeAttribute("chart:style-name", this.styleName);
        }
        if (this.title != null) {
            this.title.writeElement("chart", writer, "title");
        }
        if (this.categories != null) {
            this.categories.writeElement("chart", writer, "categories");
        }

        Iterator<ChartProperties> iterator = this.grids.getIterator();
        // The finally block disposes the iterator when it implements Disposable, even if writing
        // one of the grids throws.
        try {
            while (iterator.hasNext()) {
                iterator.next().writeElement("chart", writer, "grid");
            }
        } finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    public final int getDimension() {
        return this.dimension;
    }

    public final String getName() {
        return this.name;
    }

    public final String getStyleName() {
        return this.styleName;
    }

    public final ChartTitle getTitle() {
        return this.title;
    }

    public final CellRangeAddressElement getCategories() {
        return this.categories;
    }

    public final ChartProperties[] getGrids() {
        // Converts the grid list into an array whose type comes from the zero-length argument.
        return this.grids.toArray(new ChartProperties[0]);
    }
}
