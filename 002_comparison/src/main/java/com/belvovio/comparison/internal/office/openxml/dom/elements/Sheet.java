package com.belvovio.comparison.internal.office.openxml.dom.elements;

import com.belvovio.comparison.internal.office.openxml.dom.runtime.util.BitOps;
import com.belvovio.comparison.internal.office.openxml.dom.runtime.util.NameIndex;
import com.belvovio.comparison.internal.office.openxml.dom.runtime.system.ElementBase;
import com.belvovio.comparison.internal.office.openxml.dom.runtime.system.StringUtil;
import com.belvovio.comparison.internal.office.openxml.dom.runtime.system.xml.ValueConverter;
import com.belvovio.comparison.internal.office.openxml.dom.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.office.openxml.dom.runtime.system.xml.XmlWriter;

/**
 * SML Specific. Represents CT_Sheet.
 */
public class Sheet extends FormElementBase {
    /**
     * Represents CT_Sheet handler.
     */
    public static abstract class Handler extends ElementBase {

    }

    /**
     * Represents CT_Sheet factory.
     */
    public static abstract class Factory extends ElementBase {
        /**
         * Creates CT_Sheet.
         *
         * @return Returns CT_Sheet.
         */
        public abstract Sheet create();
    }

    /**
     * The sheet's name, its numeric sheetId, a SheetVisibility value and the relationship id read
     * from r:id.
     */
    private String name;
    private long sheetId;
    private int state;
    private String relationId;

    /**
     * The schema default for state. resetDefaults restores it, and write omits the state attribute
     * while state equals this value.
     */
    public static final int DEFAULT_STATE = SheetVisibility.parse("visible");

    /**
     * Reads the attributes and child elements of CT_Sheet.
     *
     * @param reader The specified reader.
     */
    @Override
    protected void readContent(XmlReader reader) {
        // The element's name is taken before the attributes are read so its matching end tag can
        // be recognised inside the loop.
        String name = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) return;
        boolean nextRequired = false;
        // nextRequired is true only right after a skipped child. It keeps the loop running until
        // isElementEnd even when hasMoreChildren reports no more.
        while ((nextRequired && !reader.isElementEnd()) || reader.hasMoreChildren()) {
            // node type 15 with this element's name closes it; child elements have node type 1
            if ((reader.getEventType() == 15)  && (StringUtil.isSameName(reader.getName(), name))) return;
            nextRequired = false;
            if (reader.getEventType() != 1) continue;
            // No child of CT_Sheet is handled here, so every child element is skipped.
            switch (NAMES.indexOf(reader.getName())) {
            default:
                reader.skipElement();
                nextRequired = true;
                break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.hasNextAttribute()) {
            // Namespace declarations arrive as attributes and are ignored.
            if (!"xmlns".equals(reader.getAttributePrefix())) {
                switch (NAMES.indexOf(getAttributeName(reader))) {

                case 0:
                    name = reader.getAttributeValue();
                    break;

                case 1:
                    // The parsed value passes through BitOps.mask with width 11. setSheetId stores
                    // its argument without this step.
                    sheetId = BitOps.mask(ValueConverter.parseLong(reader.getAttributeValue()), 11);
                    break;

                case 2:
                    state = SheetVisibility.parse(reader.getAttributeValue());
                    break;

                case 3:
                    relationId = reader.getAttributeValue();
                    break;

                }
            }
        }
        reader.finishAttributes();
    }

    //region Constructors

    public Sheet(XmlReader reader) {
        readElement(reader);
    }

    public Sheet() {
        init();
    }

    //endregion

    //region Virtual overriding methods

    /**
     * Resets CT_Sheet to default values.
     */
    @Override
    protected void resetDefaults() {
        // Only state has a non-zero default. name, sheetId and relationId stay null, 0 and null
        // until read or set.
        state = DEFAULT_STATE;
    }

    /**
     * Creates the factories and handlers of CT_Sheet children.
     */
    @Override
    protected void initChildren() {
    }

    /**
     * Creates the required CT_Sheet children.
     */
    @Override
    protected void initLinks() {
    }

    /**
     * Serializes CT_Sheet into the specified writer.
     *
     * @param writer The specified writer.
     */
    @Override
    public void write(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // name, sheetId and r:id are written unconditionally, so a Sheet built with the
        // no-argument constructor should have all three set before write.
        writer.writeAttribute("name", this.name);
        writer.writeAttribute("sheetId", ValueConverter.formatLong(sheetId));
        if (this.state != DEFAULT_STATE) writer.writeAttribute("state", SheetVisibility.format(this.state));
        writer.writeAttribute("r:id", this.relationId);
        writer.writeEndElement();
    }

    //endregion

    //region Attributes

    /**
     * Gets name.
     *
     * @return name.
     */
    public String getName() {
        return this.name;
    }

    /**
     * Sets name.
     *
     * @param value name.
     */
    public void setName(final String value) {
        this.name = value;
    }

    /**
     * Gets sheetId.
     *
     * @return sheetId.
     */
    public long getSheetId() {
        return this.sheetId;
    }

    /**
     * Sets sheetId.
     *
     * @param value sheetId.
     */
    public void setSheetId(final long value) {
        this.sheetId = value;
    }

    /**
     * Gets relationId.
     *
     * @return relationId.
     */
    public String getRelationId() {
        return this.relationId;
    }

    /**
     * Sets relationId.
     *
     * @param value relationId.
     */
    public void setRelationId(final String value) {
        this.relationId = value;
    }

    //endregion

    private static final NameIndex NAMES = new NameIndex("name", "sheetId", "state", "r:id");

}
