/*
 * Holds a single range reference string taken from the ref attribute and written back as that
 * attribute. readContent reads the attributes first. It then skips every child element until it
 * meets event type 15 with the element's own local name, because the name table has no child
 * entry. resetDefaults sets nothing, so the reference stays null until a ref attribute is read.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.spreadsheet.base.common.NameIndex;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.util.ElementBase;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.util.StringUtil;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.util.xml.XmlReader;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.util.xml.XmlWriter;

public class RangeReference extends FormElementBase {
    /**
     * Copied verbatim from the ref attribute, with no parsing or checking applied.
     */
    private String reference;

    @Override
    protected void readContent(XmlReader reader) {
        String name = reader.getLocalName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // After a skipped element the reader already stands on the next node, so it is not advanced again.
        boolean skipped = false;
        while ((skipped && !reader.isEof() || reader.hasNext())
                && (reader.getEventType() != 15 || !StringUtil.isSameName(reader.getLocalName(), name))) {
            skipped = false;
            if (reader.getEventType() == 1) {
                // Every child falls to the default branch, because ref is only looked up as an
                // attribute.
                switch (attrNames.indexOf(reader.getLocalName())) {
                    default:
                        reader.skipUnknownElement();
                        skipped = true;
                        break;
                }
            }
        }
    }

    /**
     * Index 0 is the ref attribute; readContent also consults this table for child names.
     */
    private static final NameIndex attrNames = new NameIndex("ref");

    private void readAttributes(XmlReader reader) {
        while (reader.hasNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeRawName())) {
                continue;
            }
            switch (attrNames.indexOf(getAttributeName(reader))) {
                case 0:
                    // If the element carries several ref attributes, the last one read wins.
                    this.reference = reader.getAttributeValue();
                    break;
                default:
                    break;
            }
        }

        reader.finishAttributes();
    }

    public RangeReference(XmlReader reader) {
        this.readElement(reader);
    }

    public RangeReference() {
        this.init();
    }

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
    public void write(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, (String)null);
        // The attribute is written on every call, because there is no default to compare against.
        writer.writeAttribute("ref", this.reference);
        writer.writeEndElement();
    }

    public abstract static class Listener extends ElementBase {
        public abstract void visit(RangeReference reference);
    }

    public abstract static class Factory extends ElementBase {
    }
}
