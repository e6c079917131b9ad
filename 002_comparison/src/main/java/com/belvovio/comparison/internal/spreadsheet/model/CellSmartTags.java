/*
 * Holds a list of smart-tag cell entries parsed from child elements and writes them back in the
 * same order. readContent reads no attributes. It builds a SmartTagCell from each cellSmartTag
 * child and appends it to the list, and it skips any other child together with its content. The
 * list must exist before readContent appends to it, and resetDefaults is where a fresh empty list
 * is created. write emits the wrapper element with each entry as a cellSmartTag child under the
 * ssml prefix.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.spreadsheet.base.common.NameIndex;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.util.ElementBase;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.util.StringUtil;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.util.xml.XmlReader;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.util.xml.XmlWriter;

import java.util.Iterator;

public class CellSmartTags extends FormElementBase {
    /**
     * Entries in document order; this list is created in resetDefaults and appended to by
     * readContent.
     */
    private com.belvovio.comparison.internal.core.formats.spreadsheet.data.collections.ItemList<SmartTagCell> smartTags;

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
                switch (attrNames.indexOf(reader.getLocalName())) {
                    case 0:
                        // Each cellSmartTag child becomes one entry, so two such children give two
                        // entries in the same order.
                        SmartTagCell smartTag = new SmartTagCell(reader);
                        this.smartTags.addItem(smartTag);
                        break;
                    default:
                        reader.skipUnknownElement();
                        skipped = true;
                        break;
                }
            }
        }
    }

    /**
     * Index 0 matches the cellSmartTag child name that both readContent and write use.
     */
    private static final NameIndex attrNames = new NameIndex("cellSmartTag");

    /**
     * The element has no attributes of its own, so nothing is read here.
     */
    private void readAttributes(XmlReader reader) {
    }

    public CellSmartTags(XmlReader reader) {
        this.readElement(reader);
    }

    public CellSmartTags() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
        this.smartTags = new com.belvovio.comparison.internal.core.formats.spreadsheet.data.collections.ItemList<>();
    }

    private SmartTagCell.SmartTagCellFactory factory;
    private SmartTagCell.SmartTagCellHandler listener;

    @Override
    protected void initChildren() {
        // Each instance gets its own empty anonymous factory and handler.
        this.factory = new SmartTagCell.SmartTagCellFactory() {};
        this.listener = new SmartTagCell.SmartTagCellHandler() {};
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, (String)null);
        Iterator iterator = this.smartTags.iterator();

        while(iterator.hasNext()) {
            SmartTagCell smartTag = (SmartTagCell)iterator.next();
            // Every entry is written as cellSmartTag under the ssml prefix, whatever prefix the
            // wrapper uses; an empty list writes only the wrapper element.
            smartTag.write("ssml", writer, "cellSmartTag");
        }

        writer.writeEndElement();
    }

    public abstract static class Factory extends ElementBase {
    }

    public abstract static class Listener extends ElementBase {
        public abstract void visit(CellSmartTags cellSmartTags);
    }
}
