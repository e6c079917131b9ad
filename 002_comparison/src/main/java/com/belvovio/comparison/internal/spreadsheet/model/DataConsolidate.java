/*
 * Models a consolidation block with a summary function, three flags and an optional reference
 * list, read from and written to XML. parseAttributes fills the function and the flags.
 * readContent turns a dataRefs child into a DataRefs object and skips anything else. write emits
 * only the attributes that differ from their defaults, followed by the reference list when one was
 * read.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.document.spreadsheet.base.lang.ElementBase;
import com.belvovio.comparison.internal.core.document.spreadsheet.base.lang.StringUtil;
import com.belvovio.comparison.internal.core.document.spreadsheet.base.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.core.document.spreadsheet.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.document.spreadsheet.base.lang.xml.XmlWriter;
import com.belvovio.comparison.internal.core.document.spreadsheet.base.util.NameIndex;

/**
 Properties describing the incoming data block that needs to be consolidated.
 */
public class DataConsolidate extends FormElementBase {
    /**
     Consolidate Function 
     @Default Sum
     */
    private int function;
    /**
     left labels flag 
     */
    private boolean leftLabels;
    /**
     top labels flag 
     */
    private boolean topLabels;
    /**
     Link flag 
     */
    private boolean link;
    private DataRefs dataRefs;
    private DataRefs.DataRefsFactory dataRefsMarker;
    private DataRefs.DataRefsVisitor dataRefsListener;
    /**
     * Computed once when the class loads by parsing "sum"; resetDefaults uses it as the starting
     * function, and write compares against it to decide whether to emit the attribute.
     */
    public static final int defaultFunction;

    static {
        defaultFunction = SubtotalFunction.parse("sum");
    }

    @Override
    protected void readContent(XmlReader reader) {
        String startName = reader.getLocalName();
        parseAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // after a skip the reader already stands on the next node; 1 is an element start, 15 an element end
        boolean loopFlag = false;
        // Stops at end of input or at the end tag matching the start name; after a skip, read() is
        // bypassed so the node the skip landed on gets examined.
        while ((loopFlag && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), startName))) {
            loopFlag = false;
            if (reader.getNodeType() == 1) {
                switch (knownAttributes.indexOf(reader.getLocalName())) {
                    case 0:
                        // A later dataRefs child replaces an earlier one, since the field holds a
                        // single object.
                        this.dataRefs = new DataRefs(reader);
                        break;
                    default:
                        reader.skip();
                        loopFlag = true;
                        break;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            switch (knownAttributes.indexOf(getAttributeName(reader))) {
                case 1:
                    // The function attribute is converted to its numeric code through
                    // SubtotalFunction, the same mapping write uses to turn the code back into a
                    // name.
                    this.function = SubtotalFunction.parse(reader.getValue());
                    break;
                case 2:
                    this.leftLabels = ValueConverter.toBoolean(reader.getValue());
                    break;
                case 3:
                    this.topLabels = ValueConverter.toBoolean(reader.getValue());
                    break;
                case 4:
                    this.link = ValueConverter.toBoolean(reader.getValue());
                    break;
            }
        }

        reader.moveToElement();
    }

    /**
     * Position 0 is the child element name and positions 1 to 4 are attribute names; the case
     * numbers in both switches are positions in this list.
     */
    private static final NameIndex knownAttributes = new NameIndex("dataRefs", "function",
            "leftLabels", "topLabels", "link");

    public DataConsolidate(XmlReader reader) {
        readElement(reader);
    }

    public DataConsolidate() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // dataRefs is not set here, so it stays null unless a dataRefs child is read, and write
        // then leaves it out.
        this.function = defaultFunction;
        this.leftLabels = false;
        this.topLabels = false;
        this.link = false;
    }

    @Override
    protected void initChildren() {
        this.dataRefsMarker = new DataRefs.DataRefsFactory() {
        };
        this.dataRefsListener = new DataRefs.DataRefsVisitor() {
        };
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String ns, XmlWriter writer, String outerTag) {
        writer.writeStartElement(ns, outerTag, null);

        // Example: a function equal to the parsed "sum" code writes nothing, while any other code
        // writes its name through SubtotalFunction.format.
        if (this.function != defaultFunction) {
            writer.writeAttributeString("function", SubtotalFunction.format(this.function));
        }

        // The three flags default to false, so each is written only when true, and then always as
        // "1".
        if (this.leftLabels) {
            writer.writeAttributeString("leftLabels", this.leftLabels ? "1" : "0");
        }

        if (this.topLabels) {
            writer.writeAttributeString("topLabels", this.topLabels ? "1" : "0");
        }

        if (this.link) {
            writer.writeAttributeString("link", this.link ? "1" : "0");
        }

        if (this.dataRefs != null) {
            this.dataRefs.write("ssml", writer, "dataRefs");
        }

        writer.writeEndElement();
    }

    public static abstract class DataRefsListener extends ElementBase {
        public abstract void handle(DataConsolidate el);
    }

    public static abstract class DataRefsMarker extends ElementBase {
    }
}
