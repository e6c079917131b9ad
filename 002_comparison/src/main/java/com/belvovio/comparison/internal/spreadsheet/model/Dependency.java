/*
 * Models one dependency entry that carries a single table:id attribute. readAttributes captures
 * the id, readContent reads past any child elements without keeping them, and write emits a
 * childless element with that id.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.office.spreadsheet.base.collections.NameIndex;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.lang.ElementBase;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.lang.StringUtil;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.lang.xml.XmlWriter;

public class Dependency extends FormElementBase {
    private String id;
    /**
     * This key is used for attribute lookup. readContent also looks child names up here but has no
     * case for a match, so every child is skipped.
     */
    private static final NameIndex TABLE_ID_KEY = new NameIndex("table:id");

    @Override
    protected void readContent(XmlReader xmlReader) {
        String elementName = xmlReader.getName();
        readAttributes(xmlReader);
        if (xmlReader.isEmptyElement()) {
            return;
        }
        boolean skipped = false;
        // after skip() the reader already stands on the next node, so it is not read again
        while ((skipped && !xmlReader.isEof() || xmlReader.read())
                && (xmlReader.getNodeType() != 15 || !StringUtil.areEqual(xmlReader.getName(), elementName))) {
            skipped = false;
            if (xmlReader.getNodeType() == 1) {
                switch (TABLE_ID_KEY.indexOf(xmlReader.getName())) {
                    default:
                        xmlReader.skip();
                        skipped = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            // Namespace declarations are not data attributes and are left out of the lookup.
            if ("xmlns".equals(xmlReader.getPrefix())) {
                continue;
            }
            switch (TABLE_ID_KEY.indexOf(getAttributeName(xmlReader))) {
                case 0:
                    this.id = xmlReader.getValue();
                    break;
            }
        }
        // Moves the reader from the attributes back to the element, so that readContent's
        // isEmptyElement call and its closing-name check see the element itself.
        xmlReader.moveToElement();
    }

    public Dependency(XmlReader xmlReader) {
        readElement(xmlReader);
    }

    public Dependency() {
        init();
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
    public void write(String prefix, XmlWriter xmlWriter, String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        // The id is written as read; if the element had no table:id attribute, the field is still
        // null here.
        xmlWriter.writeAttribute(
                "table:id",
                this.id);
        xmlWriter.writeEndElement();
    }

    public static abstract class DependencyHandler extends ElementBase {
    }

    public static abstract class DependencyFactory extends ElementBase {
    }
}
