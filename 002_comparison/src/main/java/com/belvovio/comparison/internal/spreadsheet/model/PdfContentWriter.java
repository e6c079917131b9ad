/*
 * Holds a single fill choice: one of six named child kinds, each read into its own model class and
 * kept as one ChildElement in fillChoice. parseElement maps a recognized child name through
 * FILL_NAMES to a constructor. Each new match replaces the previous one, and other children are
 * skipped. write emits the stored child under the "a" prefix between the element's own tags.
 * createFill, reached through the ActionFactory from getFillChoiceProvider, is the building path
 * and throws rather than replace a fill that is already set.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.spreadsheet.core.util.NameIndex;
import com.belvovio.comparison.internal.spreadsheet.core.lang.InvalidElementException;
import com.belvovio.comparison.internal.spreadsheet.core.lang.StringUtil;
import com.belvovio.comparison.internal.spreadsheet.core.lang.xml.XmlReader;
import com.belvovio.comparison.internal.spreadsheet.core.lang.xml.XmlWriter;

public class PdfContentWriter extends FormElementBase {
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
                    // The FILL_NAMES index selects the type: 0 noFill→EmptyEffect, 1
                    // solidFill→ColorChoice2, 2 gradFill→Section, 3 blipFill→BlipFill, 4
                    // pattFill→TabStop, 5 grpFill→GroupFill. write and createFill rely on the same
                    // pairing, and a mismatch would make the casts in write throw
                    // ClassCastException.
                    switch (FILL_NAMES.indexOf(xmlReader.getLocalName())) {
                        case 0:
                            fillChoice = ChildElement.create("noFill", new EmptyEffect(xmlReader));
                            // These continue statements and the break in case 5 behave alike:
                            // skipped is false, so the loop condition reads the next node.
                            continue;
                        case 1:
                            fillChoice = ChildElement.create("solidFill", new ColorChoice2(xmlReader));
                            continue;
                        case 2:
                            fillChoice = ChildElement.create("gradFill", new Section(xmlReader));
                            continue;
                        case 3:
                            fillChoice = ChildElement.create("blipFill", new BlipFill(xmlReader));
                            continue;
                        case 4:
                            fillChoice = ChildElement.create("pattFill", new TabStop(xmlReader));
                            continue;
                        case 5:
                            fillChoice = ChildElement.create("grpFill", new GroupFill(xmlReader));
                            break;
                        default:
                            // Any other child is passed over with its subtree; skipped marks that
                            // the reader already stands on the following node, so the loop
                            // condition does not call read().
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

    public PdfContentWriter(XmlReader xmlReader) {
        readElement(xmlReader);
    }

    public PdfContentWriter() {
        init();
    }

    @Override
    protected void resetDefaults() {

    }

    @Override
    protected void initChildren() {
        // Created here per instance; getFillChoiceProvider returns null until initChildren has
        // run.
        fillChoiceProvider = new ChildElement.ActionFactory() {
            @Override
            public ChildElement createChoice(String localName) {
                return PdfContentWriter.this.createFill(localName);
            }
        };
    }

    @Override
    protected void initLinks() {

    }

    @Override
    public void write(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        // A null fillChoice writes an element with no children.
        if (fillChoice != null) {
            // Every path that sets fillChoice takes its name from FILL_NAMES, so exactly one of
            // the six cases matches and the cast fits the stored value.
            switch (FILL_NAMES.indexOf(fillChoice.getName())) {
                case 0:
                    ((EmptyEffect) fillChoice.getValue()).write("a", writer, fillChoice.getName());
                    break;
                case 1:
                    ((ColorChoice2) fillChoice.getValue()).write("a", writer, fillChoice.getName());
                    break;
                case 2:
                    ((Section) fillChoice.getValue()).write("a", writer, fillChoice.getName());
                    break;
                case 3:
                    ((BlipFill) fillChoice.getValue()).write("a", writer, fillChoice.getName());
                    break;
                case 4:
                    ((TabStop) fillChoice.getValue()).write("a", writer, fillChoice.getName());
                    break;
                case 5:
                    ((GroupFill) fillChoice.getValue()).write("a", writer, fillChoice.getName());
                    break;
            }
        }
        writer.writeEndElement();
    }

    /**
     * Order matters: positions 0 to 5 are the case numbers used by parseElement, write and
     * createFill, so inserting or reordering a name shifts all three switches.
     */
    private static final NameIndex FILL_NAMES = new NameIndex(
            "noFill",
            "solidFill",
            "gradFill",
            "blipFill",
            "pattFill",
            "grpFill"
    );

    /**
     * Null until a fill is parsed or created; getFill hands it out as it is.
     */
    private ChildElement fillChoice;

    private ChildElement.ActionFactory fillChoiceProvider;

    public ChildElement.ActionFactory getFillChoiceProvider() {
        return fillChoiceProvider;
    }

    private ChildElement createFill(String localName) {
        // Refuses to replace an existing fill, whether it came from parsing or from an earlier
        // call.
        if (fillChoice != null) {
            throw new InvalidElementException("FillProperties already is initialized.");
        }

        switch (FILL_NAMES.indexOf(localName)) {
            case 0:
                fillChoice = ChildElement.create(
                        "noFill",
                        new EmptyEffect()
                );
                break;
            case 1:
                fillChoice = ChildElement.create(
                        "solidFill",
                        new ColorChoice2()
                );
                break;
            case 2:
                fillChoice = ChildElement.create(
                        "gradFill",
                        new Section()
                );
                break;
            case 3:
                fillChoice = ChildElement.create(
                        "blipFill",
                        new BlipFill()
                );
                break;
            case 4:
                fillChoice = ChildElement.create(
                        "pattFill",
                        new TabStop()
                );
                break;
            case 5:
                fillChoice = ChildElement.create(
                        "grpFill",
                        new GroupFill()
                );
                break;
            default:
                // A name outside the table, such as "ln", throws "Wrong element: ln".
                throw new InvalidElementException(StringUtil.concat("Wrong element: ", localName));
        }

        // The caller gets the new ChildElement so it can fill in the empty model object through
        // getValue.
        return fillChoice;
    }

    public ChildElement getFill() {
        return fillChoice;
    }
}
