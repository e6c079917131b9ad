package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.spreadsheet.base.util.NameIndex;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.common.ElementBase;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.common.StringUtil;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.common.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.common.xml.XmlWriter;
import com.belvovio.comparison.internal.core.office.spreadsheet.collections.generic.ItemList;

/**
 * Represents a collection of OLE objects.
 */
public class OleObjectList extends FormElementBase {
    private ItemList<OleObject> oleObjects;
    private OleObject.OleObjectFactory itemFactory;
    private OleObject.OleObjectBuilder itemBuilder;

    /**
     * Parses a XmlElement instance.
     *
     * @param reader The XmlCursor sutable for parsing incoming instances.
     */
    @Override
    protected void parse(XmlReader reader) {
        // The name is captured first so the loop stops at this list's own end tag.
        String end = reader.getLocalName();
        readAttributes(reader);
        // A self-closing list has no children and no end tag.
        if (reader.isEmptyElement()) {
            return;
        }

        // After skip(), the loop processes the node skip() stopped on instead of calling read()
        // again.
        boolean readChild = false;
        // node type 15 is an end element, 1 a start element
        while ((readChild && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), end))) {
            readChild = false;
            if (reader.getNodeType() == 1) {
                // Only "oleObject" children (index 0) are kept. Any other child is skipped with
                // its subtree.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case Names.OLE_OBJECT: {
                        // Each child parses itself from the current position and is appended in
                        // document order.
                        final OleObject obj = new OleObject(reader);
                        oleObjects.addItem(obj);
                        break;
                    }
                    default:
                        reader.skip();
                        readChild = true;
                        break;
                }
            }
        }
    }

    /**
     * No attributes are read, so the reader stays on the element for the isEmptyElement check.
     */
    private void readAttributes(XmlReader reader) {
    }

    /**
     * Constructs an instance and parses input tree from a cursor.
     *
     * @param reader The cursor to parse from.
     */
    public OleObjectList(XmlReader reader) {
        readElement(reader);
    }

    /**
     * Constructs an empty instance.
     */
    public OleObjectList() {
        init();
    }

    /**
     * Override to reset values before parsing.
     */
    @Override
    protected void resetDefaults() {
        // Initialization for list types.
        oleObjects = new ItemList<>();
    }

    /**
     * Override to create child elements.
     */
    @Override
    protected void initChildren() {
        itemFactory = new OleObject.OleObjectFactory() {
        };

        itemBuilder = new OleObject.OleObjectBuilder() {
        };
    }

    /**
     * Inits links between elements.
     */
    @Override
    protected void initLinks() {
    }

    /**
     * Writes current instance to output
     */
    @Override
    public void write(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        // Objects are written in list order as "oleObject" with the "ssml" prefix. An empty list
        // yields just the start and end of this element.
        for (final OleObject obj : oleObjects) {
            obj.write("ssml", writer, "oleObject");
        }

        writer.writeEndElement();
    }

    /**
     * Base class factory for OleObjectList elements.
     */
    public static abstract class OleObjectListFactory extends ElementBase {
    }

    /**
     * Base class builder for OleObjectList elements.
     */
    public static abstract class OleObjectListBuilder extends ElementBase {
        public abstract void apply(OleObjectList oleObjectList);
    }

    /**
     * "oleObject" must sit at index 0 to match Names.OLE_OBJECT.
     */
    private static final NameIndex attributeNames = new NameIndex("oleObject");

    private interface Names {
        int OLE_OBJECT = 0;
    }
}
