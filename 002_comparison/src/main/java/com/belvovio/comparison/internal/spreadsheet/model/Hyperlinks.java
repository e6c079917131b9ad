/*
 * Holds an ordered list of Hyperlink entries read from "hyperlink" child elements and written back
 * in the same order. readContent builds each entry by passing the reader to the Hyperlink
 * constructor and appends it to the list, and it skips any other child. resetDefaults creates the
 * list, so the list must exist before readContent appends to it.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.office.spreadsheet.collections.generic.ItemList;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.util.NameIndex;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.system.ElementBase;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.system.StringUtil;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.system.xml.XmlWriter;

import java.util.Iterator;

public class Hyperlinks extends FormElementBase {
    private ItemList<Hyperlink> hyperlinks;

    public abstract static class Listener extends ElementBase {
        public abstract void visit(Hyperlinks coll);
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
                    switch (Hyperlinks.childNames.indexOf(reader.getLocalName())) {
                        default:
                            reader.skip();
                            skip = true;
                            break;

                        case 0:
                            // The new Hyperlink reads its own attributes and content from the
                            // reader. Entries are kept in document order, and duplicates are kept
                            // too.
                            Hyperlink item = new Hyperlink(reader);
                            this.hyperlinks.addItem(item);
                            break;
                    }
                    break;
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
    }


    public Hyperlinks(XmlReader reader) {
        readElement(reader);
    }

    public Hyperlinks() {
        init();
    }


    @Override
    protected void resetDefaults() {
        // Replaces the list with a new empty one, which drops any entries already held.
        this.hyperlinks = new ItemList<Hyperlink>();
    }

    @Override
    protected void initChildren() {
        this.hyperlinkFactory = new Hyperlink.Factory() {
        };
        this.hyperlinkListener = new Hyperlink.Handler() {
        };
    }

    @Override
    protected void initLinks() {
    }


    @Override
    public void write(String nsPrefix, XmlWriter writer, String name) {
        writer.writeStartElement(nsPrefix, name, null);

        // Each entry is written as an ssml hyperlink element in list order. An empty list gives an
        // element with no children.
        Iterator iterator = this.hyperlinks.iterator();
        while (iterator.hasNext()) {
            ((Hyperlink) iterator.next()).write("ssml", writer, "hyperlink");
        }

        writer.writeEndElement();
    }


    private static final NameIndex childNames = new NameIndex("hyperlink");
    private Hyperlink.Factory hyperlinkFactory;
    private Hyperlink.Handler hyperlinkListener;

}
