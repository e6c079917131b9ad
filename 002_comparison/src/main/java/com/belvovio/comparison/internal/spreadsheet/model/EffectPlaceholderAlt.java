/*
 * Represents an element whose attributes and children are read and dropped, so it always writes
 * back as an empty element with the caller's prefix and name. Building it from a reader runs the
 * inherited readElement; building it bare runs init.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.spreadsheet.system.util.NameIndex;
import com.belvovio.comparison.internal.spreadsheet.system.lang.StringUtil;
import com.belvovio.comparison.internal.spreadsheet.system.lang.xml.XmlReader;
import com.belvovio.comparison.internal.spreadsheet.system.lang.xml.XmlWriter;

public class EffectPlaceholderAlt extends FormElementBase {

    /**
     * Contains just an empty name, and the switch on it has only a default branch, so any child
     * element is skipped no matter what indexOf returns.
     */
    private static final NameIndex names = new NameIndex("");

    @Override
    protected void deserialize(XmlReader reader) {
        String elementName = reader.getLocalName();

        parseAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        // after a skipped child the reader already stands on the next node
        boolean __toSkipChild = false;
        // Once a skip has moved the reader forward, read is bypassed for one pass so that node is
        // not lost; isEof ends the loop if the skip ran to the end of the input.
        while (((__toSkipChild) && (!reader.isEof())) || reader.read()) {
            // Parsing stops at a node of type 15 whose local name equals the name captured at
            // entry.
            if ((reader.getNodeType() == 15) && StringUtil.areEqual(reader.getLocalName(),elementName)) {
                break;
            }
            if (__toSkipChild) {
                __toSkipChild = false;
            }

            if (reader.getNodeType() == 1) {
                switch (names.indexOf(reader.getLocalName())) {
                    default:
                        // The full child subtree is consumed here, including any nested elements.
                        reader.skip();
                        __toSkipChild = true;
                        break;
                }
            }


        }
    }

    private void parseAttributes(XmlReader reader){
    }
    public EffectPlaceholderAlt(XmlReader reader) {
        readElement(reader);
    }
    public EffectPlaceholderAlt() {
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
    public void write(String prefix, XmlWriter writer, String elementName) {
        // Start and end are written back to back because no content survived deserialization.
        writer.writeStartElement(prefix, elementName, null);




        writer.writeEndElement();

    }

}
