/*
 * Maps one content validation XML element to fields and back. The reader constructor parses
 * attributes first, then walks the child elements up to the matching end tag, building help
 * message, error message, error macro and event listener children. write emits them again in a
 * fixed order. attrNames is one shared lookup: its first four slots are child element names and
 * its last five are attributes, so every switch case number must stay in step with that table's
 * order. Optional attributes still at their resetDefaults values are left out on write.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.spreadsheet.base.collections.NameIndex;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.lang.ElementBase;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.lang.InvalidElementException;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.lang.StringUtil;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.lang.xml.XmlWriter;

public class ContentValidation extends FormElementBase {
    private String name;
    private String condition;
    private String baseCellAddress;
    private boolean allowEmptyCell;
    /**
     * Holds the code returned by DisplayListConverter; unsortedMode is both its default and the
     * value that keeps the attribute out of the output.
     */
    private int displayList;
    private HelpMessage helpMessage;
    private ErrorMacro errorMacro;
    private EventListeners eventListeners;
    /**
     * Pairs the error message with its element name; createErrorMessage lets it be filled only
     * once.
     */
    private ChildElement errorMessageHolder;

    private HelpMessage.Factory helpMessageFactory;
    private HelpMessage.Builder helpMessageBuilder;
    private EventListeners.Factory eventListenersFactory;
    private EventListeners.Builder eventListenersBuilder;
    private ChildElement.Factory errorMessageFactory;

    /**
     * Built by parsing the literal "unsorted" through the same converter used for the attribute,
     * so the comparison in write matches whatever code the converter gives for that text.
     */
    public static final int unsortedMode = DisplayListConverter.parse("unsorted");


    @Override
    protected void readContent(XmlReader reader) {
        String element = reader.getName();

        readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        // Node type 1 is an element, 15 an end element.
        boolean skipped = false;
        // After reader.skip() the reader already sits on the next node, so read() must not be
        // called again; the loop only checks for end of input. It stops at an end element named
        // like the one being read, or when read() returns false.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getName(), element))) {
            skipped = false;
            if (reader.getNodeType() == 1) {
                // Cases 0 to 3 are the child names in attrNames. A repeated child replaces the
                // earlier one, and anything unknown, including attribute names, goes to skip.
                switch (attrNames.indexOf(reader.getName())) {
                    case 0:
                        helpMessage = new HelpMessage(reader);
                        break;
                    case 1:
                        errorMessageHolder = ChildElement.create("error-message", new ErrorMessage(reader));
                        break;
                    case 2:
                        errorMacro = new ErrorMacro(reader);
                        break;
                    case 3:
                        eventListeners = new EventListeners(reader);
                        break;
                    default:
                        reader.skip();
                        skipped = true;
                        break;
                }
            }
        }
    }

    private static final NameIndex attrNames = new NameIndex(
            "help-message",
            "error-message",
            "error-macro",
            "event-listeners",
            "table:name",
            "table:condition",
            "table:base-cell-address",
            "table:allow-empty-cell",
            "table:display-list");

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations arrive as attributes with the xmlns prefix and carry no
            // validation data.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            // Only slots 4 to 8 are attributes; an attribute matching a child name, or nothing at
            // all, falls through the switch and is ignored.
            switch (attrNames.indexOf(getAttributeName(reader))) {
                case 4:
                    name = reader.getValue();
                    break;
                case 5:
                    condition = reader.getValue();
                    break;
                case 6:
                    baseCellAddress = reader.getValue();
                    break;
                case 7:
                    allowEmptyCell = ValueConverter.parseBoolean(reader.getValue());
                    break;
                case 8:
                    displayList = DisplayListConverter.parse(reader.getValue());
                    break;
            }
        }

        // Moves the reader from the last attribute back to the element node, so readContent's
        // isEmptyElement check and its read loop start from the element itself.
        reader.moveToElement();
    }

    public ContentValidation(XmlReader reader) {
        readElement(reader);
    }

    public ContentValidation() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // Empty cells are allowed unless the document says otherwise, which is why write only
        // emits the attribute when this is false.
        allowEmptyCell = true;
        displayList = unsortedMode;
    }

    @Override
    protected void initChildren() {
        helpMessageFactory = new HelpMessage.Factory() {

        };

        helpMessageBuilder = new HelpMessage.Builder() {

        };

        eventListenersFactory = new EventListeners.Factory() {

        };

        eventListenersBuilder = new EventListeners.Builder() {

        };

        errorMessageFactory = new ChildElement.Factory() {
            @Override
            public ChildElement createChild(String name) {
                // Routes child creation through createErrorMessage, so the single-holder rule and
                // the name check apply.
                return ContentValidation.this.createErrorMessage(name);
            }
        };
    }

    @Override
    protected void initLinks() {
        // A new element gets an empty errorMacro, so write emits one.
        errorMacro = new ErrorMacro();
    }

    @Override
    public void write(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        // Written unconditionally, unlike the optional attributes below.
        writer.writeAttributeString("table:name", this.name);

        if (condition != null) {
            writer.writeAttributeString("table:condition", condition);
        }
        if (baseCellAddress != null) {
            writer.writeAttributeString("table:base-cell-address", baseCellAddress);
        }
        // The branch runs only for false, so the attribute is always written as "false"; the
        // default, true, is never written.
        if (!allowEmptyCell) {
            writer.writeAttributeString("table:allow-empty-cell", allowEmptyCell ? "true" : "false");
        }
        if (displayList != unsortedMode) {
            writer.writeAttributeString("table:display-list", DisplayListConverter.format(displayList));
        }

        // Children are written in this fixed order, whatever order they were read in.
        if (helpMessage != null) {
            helpMessage.write("table", writer, "help-message");
        }

        if (errorMessageHolder != null) {
            // Writes only when the holder's name maps to slot 1 of attrNames, that is
            // "error-message"; any other name writes nothing.
            switch (attrNames.indexOf(errorMessageHolder.getName())) {
                case 1:
                    ((ErrorMessage) errorMessageHolder.getValue()).write("table", writer, errorMessageHolder.getName());
                    break;
            }
        }

        if (errorMacro != null) {
            errorMacro.write("table", writer, "error-macro");
        }

        if (eventListeners != null) {
            // Event listeners go under the office prefix, while the other children use table.
            eventListeners.write("office", writer, "event-listeners");
        }

        writer.writeEndElement();
    }

    /**
     * Creates an empty error message for a new element. Calling
     * createErrorMessage("error-message") on a fresh element returns the new holder; a second call
     * throws "ErrorMessage already is initialized.", and any other name throws "Wrong element: "
     * followed by that name.
     */
    private ChildElement createErrorMessage(String name) {
        if (errorMessageHolder != null) {
            throw new InvalidElementException("ErrorMessage already is initialized.");
        }

        switch (attrNames.indexOf(name)) {
            case 1:
                errorMessageHolder = ChildElement.create("error-message", new ErrorMessage());
                break;
            default:
                throw new InvalidElementException(StringUtil.concat("Wrong element: ", name));
        }

        return errorMessageHolder;
    }

    public abstract static class Factory extends ElementBase {

    }

    public abstract static class Builder extends ElementBase {

    }
}
