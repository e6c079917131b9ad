/*
 * Models a time field element with three optional attributes and free text content. readContent
 * parses the attributes, then skips every child element and joins all text and whitespace nodes
 * into text. write puts back only attributes that differ from their unset or default state,
 * followed by the text.
 */
package com.belvovio.comparison.internal.core.office.shapes.model;

import com.belvovio.comparison.internal.core.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.office.shapes.base.system.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.base.system.StyleValue;
import com.belvovio.comparison.internal.core.office.shapes.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.shapes.base.system.xml.XmlWriter;

public class TextTimeField extends FormElementBase {

    /**
     * Holds attribute names only; the child-element switch in readContent has no cases, so every
     * child element is skipped.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "text:fixed", //$NON-NLS-1$
            "style:data-style-name", //$NON-NLS-1$
            "text:duration" //$NON-NLS-1$
    );

    /**
     * Three states: -1, set by resetDefaults, means the attribute is absent. write emits "true"
     * for 1 and "false" for any other value.
     */
    private byte textFixed;
    private String dataStyleName;
    /**
     * This one StyleValue object stays in place; reading and resetting copy values into it through
     * copyTo instead of reassigning the field.
     */
    private StyleValue duration = new StyleValue();
    private String text;

    /**
     * Shared default. write compares duration to it with StyleValue.isEqual and omits
     * text:duration when they match.
     */
    public static final StyleValue DEFAULT_DURATION = StyleValue.DEFAULT.toItem();

    @Override
    protected void readContent(XmlReader reader) {
        String nodeName = reader.getName();

        readAttributes(reader);

        if (reader.isEmptyElement())
            return;

        boolean readed = false;

        // The loop also collects text: every text or whitespace node is passed to
        // StringUtil.append with the current text, starting from null. Fragments separated by
        // skipped child elements therefore end up in the one field.
        while ((readed && !reader.atEnd()) || reader.hasChildren()) {
            // node type 15: end element
            if (reader.getNodeType() == 15 && StringUtil.equalsName(reader.getName(), nodeName))
                break;

            readed = false;

            // node type 1: element
            if (reader.getNodeType() == 1) {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                    default:
                        reader.skip();
                        readed = true;
                        continue;
                }
            }

            // node types 3, 13, 14: text and whitespace
            if (reader.getNodeType() == 3
                    || reader.getNodeType() == 13
                    || reader.getNodeType() == 14)
                text = StringUtil.append(text, reader.getValue());
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeLocalName()))
                continue;

            switch (ATTRIBUTE_NAMES.indexOf(getAttributeName(reader))) {
                case 0:
                    // Whatever parseTriState returns is stored, and write treats only 1 as true.
                    textFixed = parseTriState(reader.getValue());
                    continue;
                case 1:
                    dataStyleName = reader.getValue();
                    continue;
                case 2:
                    // Copies the parsed duration into the existing field object instead of
                    // replacing the reference.
                    parseDuration(reader.getValue()).copyTo(duration);
                    continue;
                default:
                    // ignore unknown attribute
                    break;
            }
        }

        reader.moveToElement();
    }

    /// <summary>
    /// Load object from XML fragment.
    /// </summary>
    public TextTimeField(XmlReader reader) {
        readElement(reader);
    }

    /// <summary>
    /// Create new object. 
    /// </summary>
    public TextTimeField() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // Marks text:fixed absent; dataStyleName and text are left as they are, which is null on a
        // fresh object.
        textFixed = -1;
        DEFAULT_DURATION.copyTo(duration);
    }

    @Override
    protected void initChildren() {

    }

    @Override
    protected void initLinks() {

    }

    @Override
    public void write(String prefix, XmlWriter writer, String qName) {
        writer.writeStartElement(prefix, qName, null);
        // Skipped for -1, so a field that was never set or read keeps text:fixed out of the
        // output.
        if (textFixed != -1)
            writer.writeAttribute("text:fixed", textFixed == 1 ? "true" : "false"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        if (dataStyleName != null)
            writer.writeAttribute("style:data-style-name", dataStyleName); //$NON-NLS-1$ //$NON-NLS-2$
        if (!StyleValue.isEqual(duration, DEFAULT_DURATION))
            writer.writeAttribute("text:duration", formatDuration(duration.toItem())); //$NON-NLS-1$ //$NON-NLS-2$
        // Null text writes no content; any text that was read, including whitespace-only nodes, is
        // written back.
        if (text != null)
            writer.writeString(text);
        writer.writeEndElement();
    }
}
