/*
 * Reads and writes a container element whose customSheetView children are each parsed into a
 * SheetView and kept in order in sheetViews. The container has no attributes, and other children
 * are skipped. write re-emits each stored view under the tag customSheetView with the "ssml"
 * prefix, in the order the views were read.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.engine.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.office.engine.shapes.base.common.ElementBase;
import com.belvovio.comparison.internal.office.engine.shapes.base.common.StringUtil;
import com.belvovio.comparison.internal.office.engine.shapes.base.common.xml.XmlReader;
import com.belvovio.comparison.internal.office.engine.shapes.base.common.xml.XmlWriter;
import com.belvovio.comparison.internal.office.engine.shapes.collections.generic.ItemList;

public class CustomSheetViews extends FormElementBase {
    private ItemList<SheetView> sheetViews;
    private SheetView.SheetViewFactory sheetViewFactory;
    private SheetView.SheetViewHandler sheetViewHandler;

    private static final NameIndex ELEMENTS = new NameIndex("customSheetView");

    @Override
    protected void readContent(XmlReader reader) {
        String elementName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // Node type 15 closes this element; node type 1 is a child element.
        boolean outerLoop = false;
        // outerLoop is true only after reader.skip(), which already advances the reader, so the
        // next node is examined without another read().
        while (outerLoop && !reader.isEof() || reader.read()) {
            if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getName(), elementName)) {
                return;
            }

            outerLoop = false;
            if (reader.getNodeType() == 1) {
                switch (ELEMENTS.indexOf(reader.getName())) {
                    case 0:
                        SheetView sheetView = new SheetView(reader);
                        // sheetViews is created in resetDefaults, which must run before children
                        // are added.
                        sheetViews.addItem(sheetView);
                        break;
                    default:
                        reader.skip();
                        outerLoop = true;
                }
            }
        }
    }

    /**
     * The element takes no attributes, so nothing is read.
     */
    private void readAttributes(XmlReader reader) {
    }

    public CustomSheetViews(XmlReader reader) {
        readElement(reader);
    }

    public CustomSheetViews() {
        init();
    }

    @Override
    protected void resetDefaults() {
        sheetViews = new ItemList<SheetView>();
    }

    @Override
    protected void initChildren() {
        // Anonymous empty subclasses fill the two SheetView helper fields.
        sheetViewFactory = new SheetView.SheetViewFactory() {};
        sheetViewHandler = new SheetView.SheetViewHandler() {};
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String tagPrefix, XmlWriter writer, String tagName) {
        writer.writeStartElement(tagPrefix, tagName, null);
        for (SheetView item : sheetViews) {
            // The child prefix is fixed to "ssml" rather than taken from tagPrefix.
            item.write("ssml", writer, "customSheetView");
        }
        writer.writeEndElement();
    }

    public static abstract class CustomSheetViewsBase extends ElementBase {
        /**
         * Subclasses implement this to receive a CustomSheetViews instance.
         */
        public abstract void accept(CustomSheetViews views);
    }

    public static abstract class CustomSheetViewsItemBase extends ElementBase {
    }
}
