/*
 * Reads and writes one OLE object element as a flat set of attributes: readAttributes fills the
 * seven fields from matching attributes, parse skips any child element, and write emits the fields
 * back in table order. Enumerated values pass through DvAspect and OleUpdateMode in both
 * directions. Optional values are omitted when still null or equal to the defaults set in
 * resetDefaults, so an element read and written again keeps only attributes that differ from those
 * defaults, plus shapeId, which is always written.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.spreadsheet.base.util.BitOps;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.util.NameIndex;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.common.ElementBase;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.common.StringUtil;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.common.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.common.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.common.xml.XmlWriter;

/**
 * Represents a linked or embedded OLE object.
 */
public class OleObject extends FormElementBase {
    /**
     * progId, link and relId stay null unless parsed, and write omits each while null.
     */
    private String progId;
    private int dvAspect;
    private String link;
    private int oleUpdate;
    private boolean autoLoad;
    /**
     * Always written, so an element parsed without shapeId is written back with shapeId formatted
     * from 0.
     */
    private long shapeId;
    private String relId;

    /**
     * Parses a XmlElement instance.
     *
     * @param reader The XmlCursor sutable for parsing incoming instances.
     */
    @Override
    protected void parse(XmlReader reader) {
        // Captured so the loop can stop at this element's own end tag.
        String end = reader.getLocalName();
        readAttributes(reader);
        // A self-closing element has no end tag, so reading on would consume the parent's nodes.
        if (reader.isEmptyElement()) {
            return;
        }

        boolean readChild = false;
        // node type 15 is an end element, 1 a start element
        while ((readChild && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), end))) {
            // After skip the reader already sits on the next node, so the flag makes the loop test
            // it instead of calling read and stepping past it.
            readChild = false;
            if (reader.getNodeType() == 1) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    // No children are recognised, so every child element is skipped and none is
                    // stored.
                    default:
                        reader.skip();
                        readChild = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are passed over.
            if ("xmlns".equals(reader.getPrefix())) continue;
            switch (attributeNames.indexOf(getAttributeName(reader))) {
                case Names.PROG_ID:
                    progId = reader.getValue();
                    break;
                case Names.DV_ASPECT:
                    // Stored as the parsed int so write can compare it with DEFAULT_ASPECT.
                    dvAspect = DvAspect.parse(reader.getValue());
                    break;
                case Names.LINK:
                    link = reader.getValue();
                    break;
                case Names.OLE_UPDATE:
                    oleUpdate = OleUpdateMode.parse(reader.getValue());
                    break;
                case Names.AUTO_LOAD:
                    // A value that parses to false matches the default and is not written back.
                    autoLoad = ValueConverter.parseBoolean(reader.getValue());
                    break;
                case Names.SHAPE_ID:
                    shapeId = BitOps.convert(ValueConverter.parseNumber(reader.getValue()), 11);
                    break;
                case Names.R_ID:
                    relId = reader.getValue();
                    break;
            }
        }
        // Moves the cursor back to the element so parse can test isEmptyElement on it.
        reader.moveToElement();
    }

    /**
     * Constructs an instance and parses input tree from a cursor.
     *
     * @param reader The cursor to parse from.
     */
    public OleObject(XmlReader reader) {
        readElement(reader);
    }

    /**
     * Constructs an empty instance.
     */
    public OleObject() {
        init();
    }

    /**
     * Override to reset values before parsing.
     */
    @Override
    protected void resetDefaults() {
        // Initialization for value types.
        dvAspect = DEFAULT_ASPECT;
        // 0 doubles as the unset marker: write omits oleUpdate while it is 0, so a parsed value
        // that OleUpdateMode maps to 0 is omitted too.
        oleUpdate = 0;
        autoLoad = false;
    }

    /**
     * Override to create child elements.
     */
    @Override
    protected void initChildren() {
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
        if (progId != null) {
            writer.writeAttributeString("progId", progId);
        }
        // Compared against the parsed default, so an explicit DVASPECT_CONTENT in the input is
        // left out on output just like an absent one.
        if (dvAspect != DEFAULT_ASPECT) {
            writer.writeAttributeString("dvAspect", DvAspect.format(dvAspect));
        }
        if (link != null) {
            writer.writeAttributeString("link", link);
        }
        if (oleUpdate != 0) {
            writer.writeAttributeString("oleUpdate", OleUpdateMode.format(oleUpdate));
        }
        if (autoLoad) {
            // Only reached when autoLoad is true, so the value written is always "1".
            writer.writeAttributeString("autoLoad", autoLoad ? "1" : "0");
        }
        writer.writeAttributeString("shapeId", ValueConverter.format(shapeId));
        if (relId != null) {
            // Written under the same prefixed name the attribute table matches on read.
            writer.writeAttributeString("r:id", relId);
        }
        writer.writeEndElement();
    }

    /**
     * Base class factory for OleObject elements.
     */
    public static abstract class OleObjectFactory extends ElementBase {
    }

    /**
     * Base class builder for OleObject elements.
     */
    public static abstract class OleObjectBuilder extends ElementBase {
    }

    /**
     * Derived with the same parser used for input, so resetDefaults, readAttributes and write all
     * agree on the default's int value.
     */
    public static final int DEFAULT_ASPECT = DvAspect.parse("DVASPECT_CONTENT");

    /**
     * Order matches the Names indexes; an attribute whose name is not in the table falls through
     * the switch and is ignored.
     */
    private static final NameIndex attributeNames = new NameIndex("progId", "dvAspect", "link", "oleUpdate", "autoLoad", "shapeId", "r:id");

    private interface Names {
        int PROG_ID = 0;
        int DV_ASPECT = 1;
        int LINK = 2;
        int OLE_UPDATE = 3;
        int AUTO_LOAD = 4;
        int SHAPE_ID = 5;
        int R_ID = 6;
    }
}
