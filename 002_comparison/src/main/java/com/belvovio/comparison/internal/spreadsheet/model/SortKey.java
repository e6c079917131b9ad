/*
 * Reads and writes a sort-key element that holds a key code and an ascending flag. parseAttributes
 * maps text:key through BibliographyField and converts text:sort-ascending to a boolean.
 * readContent then skips any child content up to the element's own end tag, so nothing nested is
 * kept. write always emits text:key and adds text:sort-ascending only when it is false.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.formats.shapes.base.lang.ElementBase;
import com.belvovio.comparison.internal.core.formats.shapes.base.lang.StringUtil;
import com.belvovio.comparison.internal.core.formats.shapes.base.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.core.formats.shapes.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.formats.shapes.base.lang.xml.XmlWriter;

public class SortKey extends FormElementBase {
    private int sortKey; // text:key
    private boolean sortAscending; // text:sort-ascending
    //
    private static final NameIndex sortAttributes;

    /**
     * Empty abstract nested types that add no members to ElementBase.
     */
    public abstract static class SortKeyBase extends ElementBase {
    }

    public abstract static class SortKeyHandler extends ElementBase {
    }

    @Override
    protected void readContent(XmlReader reader) {
        String localTagName = reader.getName();
        parseAttributes( reader);// attribs
        if(!reader.isEmptyElement()) {
            // after a skip the reader already stands on the next node
            boolean expectNode = false;
            // After a skip has set expectNode, this pass examines the current node without reading
            // and then clears the flag. At EOF the read is attempted instead, and the loop stops
            // if that read returns false.
            while((expectNode && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 /* end element */ || !StringUtil.areEqual(reader.getName(), localTagName))) {
                expectNode = false;
                if(reader.getNodeType() == 1 /* element */) {
                    int index = sortAttributes.indexOf(reader.getName());

                    switch (index) {
                        default: {
                            // Every child element is discarded. Reading again before the next
                            // check would step past whatever node skip left the reader on,
                            // possibly this element's own end tag.
                            reader.skip();
                            expectNode = true;
                            break;
                        }
                    }
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while(reader.moveToNextAttribute()) {
            if("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            String name = getAttributeName( reader);
            int index = sortAttributes.indexOf(name);
            switch (index) {
                case 0:
                    // <text:key>
                     sortKey  = BibliographyField.fromName(reader.getValue());
                    break;
                case 1:
                    // <text:sort-ascending>
                     sortAscending  = ValueConverter.toBoolean(reader.getValue());
                    break;
            }
        }
        reader.moveToElement();
    }

    public SortKey(XmlReader reader) {
        this.readElement(reader);
    }

    // default constructor
    public SortKey() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
        // 0 is not treated as absent: write outputs text:key unconditionally and formats whatever
        // code is stored.
        sortKey  = 0;
        sortAscending  = true;
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String root) {
        // Write prefix and name
        writer.writeStartElement(prefix, root, null);
        // write attributes
        writer.writeAttribute("text:key", BibliographyField.toName(sortKey));
        // sortAscending resets to true, so only false is written. For example, an input of
        // text:sort-ascending="true" is dropped on output.
        if(!sortAscending) writer.writeAttribute("text:sort-ascending", sortAscending ? "true" : "false");;
        writer.writeEndElement();
    }

    // attributes related
    static {
        // text:key is case 0 and text:sort-ascending is case 1 in parseAttributes.
        sortAttributes = new NameIndex(new String[] {"text:key", "text:sort-ascending",});;
    }
}
