/*
 * Holds one conditional-format icon, made of an icon set value and an icon id, both read from the
 * element's attributes and written back as attributes. readContent parses the attributes first and
 * then skips every child element, because the child lookup has only a default branch.
 * resetDefaults supplies the values used when an attribute is absent, and write leaves out the id
 * when it matches that default.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.office.spreadsheet.base.util.BitOps;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.util.NameIndex;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.system.StringUtil;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.system.xml.ValueConverter;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.system.xml.XmlWriter;

public class CfIcon extends FormElementBase {
    private int iconSet;
    /**
     * Starts at 4294967295 in resetDefaults. A value read from the document passes through
     * BitOps.convert before it is stored here.
     */
    private long iconId;

    @Override
    protected void readContent(XmlReader reader) {
        String ename = reader.getLocalName();
        parseAttributes(reader);
        if (reader.isEmptyElement())
            return;

        // node type 1 is an element start, 15 an element end
        boolean skip = false;
        // Loops until the end tag whose local name matches this element's own name. After a child
        // is skipped the reader already sits on the next node, so read() is not called again
        // unless the input has ended.
        while ((skip && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), ename))) {
            skip = false;

            switch (reader.getNodeType()) {

                case 1:
                    // Every child element falls to the default branch and is skipped, so only the
                    // attributes carry data.
                    switch (CfIcon.attrNames.indexOf(reader.getLocalName())) {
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
            // The reader reports namespace declarations as attributes, so they are passed over
            // here.
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            switch (CfIcon.attrNames.indexOf(this.getAttributeName(reader))) {

                case 0:
                    this.iconSet = IconSetType.parse(reader.getValue());
                    break;

                case 1:
                    this.iconId = BitOps.convert(ValueConverter.parseNumber(reader.getValue()), 11);
                    break;
            }
        }
        // Returns the reader from the attribute list to the element node, so that isEmptyElement
        // and the child loop test the element itself.
        reader.moveToElement();
    }


    public CfIcon(XmlReader reader) {
        readElement(reader);
    }

    public CfIcon() {
        init();
    }


    @Override
    protected void resetDefaults() {
        this.iconSet = 0;
        this.iconId = 4294967295L;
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
        writer.writeAttributeString("iconSet", IconSetType.format(this.iconSet));
        // iconSet is always written. iconId is written only when its BitOps.convert value differs
        // from that of the default, so a freshly reset icon writes just iconSet.
        if (BitOps.convert(this.iconId, 10) != BitOps.convert(4294967295L, 10)) {
            writer.writeAttributeString("iconId", ValueConverter.formatLong(this.iconId));
        }

        writer.writeEndElement();
    }


    private static final NameIndex attrNames = new NameIndex("iconSet", "iconId");

}
