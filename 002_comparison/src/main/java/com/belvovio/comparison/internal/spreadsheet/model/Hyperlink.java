/*
 * Models one hyperlink whose data lives entirely in five string attributes: a cell reference, a
 * relationship id, a location, a tooltip and display text. parseAttributes fills the fields by
 * their position in attrNames, and readContent then skips every child element. write always emits
 * ref and emits each other attribute only when it was set.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.office.spreadsheet.base.util.NameIndex;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.system.ElementBase;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.system.StringUtil;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.system.xml.XmlWriter;

public class Hyperlink extends FormElementBase {
    private String ref;
    private String rId;
    private String location;
    private String tooltip;
    private String display;

    public abstract static class Handler extends ElementBase {
    }

    public abstract static class Factory extends ElementBase {
    }


    @Override
    protected void readContent(XmlReader reader) {
        String ename = reader.getLocalName();
        parseAttributes(reader);
        if (reader.isEmptyElement())
            return;

        // node type 1 is an element start, 15 an element end
        boolean skip = false;
        while ((skip && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), ename))) {
            skip = false;

            switch (reader.getNodeType()) {

                case 1:
                    // No case ever matches the lookup result, so every child element is skipped.
                    switch (Hyperlink.attrNames.indexOf(reader.getLocalName())) {
                        default:
                            reader.skip();
                            skip = true;
                            break;
                    }
                    break;
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            // The position in attrNames picks the field. For example, an attribute resolved as
            // "r:id" gives 1 and sets rId. The name comes from getAttributeName, so it matches
            // only when that method returns the prefixed form.
            switch (Hyperlink.attrNames.indexOf(this.getAttributeName(reader))) {

                case 0:
                    this.ref = reader.getValue();
                    break;

                case 1:
                    this.rId = reader.getValue();
                    break;

                case 2:
                    this.location = reader.getValue();
                    break;

                case 3:
                    this.tooltip = reader.getValue();
                    break;

                case 4:
                    this.display = reader.getValue();
                    break;
            }
        }
        reader.moveToElement();
    }


    public Hyperlink(XmlReader reader) {
        readElement(reader);
    }

    public Hyperlink() {
        init();
    }


    /**
     * Nothing is reset: all five fields keep Java's null default, and write skips every null field
     * except ref.
     */
    @Override
    protected void resetDefaults() {
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
    }


    @Override
    public void write(String nsPrefix, XmlWriter writer, String name) {
        writer.writeStartElement(nsPrefix, name, null);
        // ref is written even when it was never set; only the four fields below are guarded by
        // null checks.
        writer.writeAttributeString("ref", this.ref);
        if (this.rId != null) {
            writer.writeAttributeString("r:id", this.rId);
        }

        if (this.location != null) {
            writer.writeAttributeString("location", this.location);
        }

        if (this.tooltip != null) {
            writer.writeAttributeString("tooltip", this.tooltip);
        }

        if (this.display != null) {
            writer.writeAttributeString("display", this.display);
        }

        writer.writeEndElement();
    }


    private static final NameIndex attrNames = new NameIndex("ref", "r:id", "location", "tooltip", "display");

}
