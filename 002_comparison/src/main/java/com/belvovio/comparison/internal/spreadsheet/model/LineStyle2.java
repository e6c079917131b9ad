/*
 * Holds at most one line-style child, kept as a ChildElement named either "ln" (wrapping a
 * ByteSink) or "lnRef" (wrapping a RangeOptions). Parsing stores each matching child element it
 * meets, each one replacing the last, and skips all others. write emits the stored child under the
 * "a" prefix. Code that builds a model obtains the ActionFactory from getLineStyleProvider; its
 * createChoice routes to createLineStyle, which fills the empty slot once and refuses to replace
 * it.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.spreadsheet.core.util.NameIndex;
import com.belvovio.comparison.internal.spreadsheet.core.lang.ElementBase;
import com.belvovio.comparison.internal.spreadsheet.core.lang.InvalidElementException;
import com.belvovio.comparison.internal.spreadsheet.core.lang.StringUtil;
import com.belvovio.comparison.internal.spreadsheet.core.lang.xml.XmlReader;
import com.belvovio.comparison.internal.spreadsheet.core.lang.xml.XmlWriter;

public class LineStyle2 extends FormElementBase {
    @Override
    protected void parseElement(XmlReader xmlReader) {
        String elementName = xmlReader.getLocalName();
        parseAttributes(xmlReader);
        if (xmlReader.isEmptyElement()) {
            return;
        }
        boolean skipped = false;
        // after a skip the reader already stands on the next node
        while (skipped && !xmlReader.isEof() || xmlReader.read()) {
            skipped = false;
            if (xmlReader.getNodeType() != 15 || !StringUtil.areEqual(xmlReader.getLocalName(), elementName)) {
                if (xmlReader.getNodeType() != 1) {
                } else {
                    // The index in LINE_NAMES picks the case: 0 for "ln", 1 for "lnRef". The
                    // nested constructor is handed the reader while it stands on that child.
                    switch (LINE_NAMES.indexOf(xmlReader.getLocalName())) {
                        case 0:
                            lineStyleChoice = ChildElement.create("ln", new ByteSink(xmlReader));
                            // Here continue and the break below end up in the same place: skipped
                            // stays false, so the loop condition calls read() next either way.
                            continue;
                        case 1:
                            lineStyleChoice = ChildElement.create("lnRef", new RangeOptions(xmlReader));
                            break;
                        default:
                            // Unrecognized children are dropped together with their subtree;
                            // setting skipped keeps the loop from calling read() once more, which
                            // would pass over the node that skip() left the reader on.
                            xmlReader.skip();
                            skipped = true;
                    }
                }
            } else {
                return;
            }
        }
    }

    private void parseAttributes(XmlReader xmlReader) {
    }

    public LineStyle2(XmlReader xmlReader) {
        readElement(xmlReader);
    }

    public LineStyle2() {
        init();
    }

    @Override
    protected void resetDefaults() {

    }

    @Override
    protected void initChildren() {
        // The factory is created per instance here, so getLineStyleProvider returns null until
        // initChildren has run.
        lineStyleProvider = new ChildElement.ActionFactory() {
            @Override
            public ChildElement createChoice(String localName) {
                return LineStyle2.this.createLineStyle(localName);
            }
        };
    }

    @Override
    protected void initLinks() {

    }

    @Override
    public void write(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        // With no choice set, only an empty element is written.
        if (lineStyleChoice != null) {
            // The stored name always comes from LINE_NAMES, whether the child was parsed or
            // created, so one case applies and the value is cast to the type paired with that
            // name.
            switch (LINE_NAMES.indexOf(lineStyleChoice.getName())) {
                case 0:
                    ((ByteSink) lineStyleChoice.getValue()).write("a", writer, lineStyleChoice.getName());
                    break;
                case 1:
                    ((RangeOptions) lineStyleChoice.getValue()).write("a", writer, lineStyleChoice.getName());
                    break;
            }
        }
        writer.writeEndElement();
    }

    public abstract static class LineStyleProvider extends ElementBase {
        public abstract LineStyle2 provide();
    }

    public static abstract class LineStyleBase extends ElementBase {
    }

    private ChildElement.ActionFactory lineStyleProvider;

    private static final NameIndex LINE_NAMES = new NameIndex(
            "ln",
            "lnRef"
    );

    private ChildElement lineStyleChoice;

    public ChildElement.ActionFactory getLineStyleProvider() {
        return lineStyleProvider;
    }

    private ChildElement createLineStyle(String localName) {
        // The slot is one-shot on this path: a second call, or a call after parsing has stored a
        // child, throws InvalidElementException instead of replacing the child.
        if (lineStyleChoice != null) {
            throw new InvalidElementException("ThemeableLineStyle already is initialized.");
        }

        switch (LINE_NAMES.indexOf(localName)) {
            case 0:
                lineStyleChoice = ChildElement.create(
                        "ln",
                        new ByteSink()
                );
                break;
            case 1:
                lineStyleChoice = ChildElement.create(
                        "lnRef",
                        new RangeOptions()
                );
                break;
            default:
                // Any name outside LINE_NAMES is rejected; for example "noFill" throws with the
                // message "Wrong element: noFill".
                throw new InvalidElementException(StringUtil.concat("Wrong element: ", localName));
        }

        // The new ChildElement is returned so the caller can fill the fresh ByteSink or
        // RangeOptions through getValue.
        return lineStyleChoice;
    }

    public ChildElement getLineStyle() {
        return lineStyleChoice;
    }
}
