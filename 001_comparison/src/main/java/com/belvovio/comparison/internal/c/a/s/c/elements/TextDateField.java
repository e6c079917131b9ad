package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.system.array.Duration2;
import com.belvovio.comparison.internal.engine.formats.shapes.system.array.xml.XmlReader;

/// <summary>
/// Element with the text:fixed, style:data-style-name, text:time-value and text:time-adjust
/// attributes and text content.
/// </summary>
public class TextDateField extends OdfElementBase {
    private byte fixed;
    private String dataStyleName;
    private String timeValue;
    private Duration2 timeAdjustValue;
    private String timeAdjust;

    /// <summary>
    /// The default <c>text:time-adjust</c> value.
    /// </summary>
    public static final Duration2 defaultTimeAdjust = Duration2.DEFAULT.copy();

    /// <summary>
    /// Stores the names of the attributes.
    /// </summary>
    private static final NameIndex attributeNames = new NameIndex(
        "text:fixed",
        "style:data-style-name",
        "text:time-value",
        "text:time-adjust");

    /// <summary>
    /// Initializes a new instance of the <see cref="TextDateField"/> class by reading the attributes
    /// and the text content.
    /// </summary>
    /// <param name="reader">The attribute reader for the node.</param>
    public TextDateField(XmlReader reader) {
        // timeAdjustValue must exist before resetDefaults, which copies the default duration into
        // it.
        timeAdjustValue = new Duration2();
        resetDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String value) {
                switch (TextDateField.attributeNames.indexOf(localName)) {
                    case 0:
                        fixed = parseBoolean(value);
                        return true;
                    case 1:
                        dataStyleName = value;
                        return true;
                    case 2:
                        timeValue = value;
                        return true;
                    case 3:
                        // The parsed duration is copied into the existing instance rather than
                        // replacing it.
                        parseDuration(value).copyTo(timeAdjustValue);
                        return true;
                    default:
                        return false;
                }
            }
        });

        // An empty element has no content and no end tag, so reading further would consume the
        // parent's nodes.
        if (reader.isEmptyElement()) {
            return;
        }

        String startName = reader.getLocalName();
        boolean skipped = false;
        // After a skip the reader already stands on the next node, so it is not advanced again.
        while ((skipped && !reader.isEof()) || reader.read()) {
            // The loop stops at the node of type 15 whose local name matches this element's,
            // leaving the reader on the closing tag.
            if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), startName)) {
                return;
            }

            skipped = false;
            switch (reader.getNodeType()) {
                case 1:
                    // Child elements are skipped whole; only text from node types 3, 13 and 14 is
                    // collected.
                    switch (TextDateField.attributeNames.indexOf(reader.getLocalName())) {
                        default:
                            reader.skip();
                            skipped = true;
                            continue;
                    }
                case 3:
                case 13:
                case 14:
                    // Successive text pieces are joined into timeAdjust, which is written back as
                    // the element's text content.
                    timeAdjust = StringUtil.concat(timeAdjust, reader.getValue());
                    break;
                default:
                    break;
            }
        }
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="TextDateField"/> class with default values.
    /// </summary>
    public TextDateField() {
        timeAdjustValue = new Duration2();
        resetDefaults();
    }

    private void resetDefaults() {
        // -1 marks text:fixed as absent. On write, 1 becomes "true" and any other value becomes
        // "false".
        this.fixed = -1;
        defaultTimeAdjust.copyTo(timeAdjustValue);
    }

    /// <summary>
    /// Writes the node and its content to the XML writer.
    /// </summary>
    /// <param name="prefix">The namespace prefix of the node.</param>
    /// <param name="writer">The XmlWriter.</param>
    /// <param name="localName">The local name of the node.</param>
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (fixed != -1) {
            writer.writeAttribute("text:fixed", fixed == 1 ? "true" : "false");
        }

        if (dataStyleName != null) {
            writer.writeAttribute("style:data-style-name", dataStyleName);
        }

        if (timeValue != null) {
            writer.writeAttribute("text:time-value", timeValue);
        }

        // time-adjust is written only when it differs from defaultTimeAdjust, so an explicit
        // default in the source is dropped.
        if (Duration2.notEquals(timeAdjustValue, defaultTimeAdjust)) {
            writer.writeAttribute("text:time-adjust", formatDuration(timeAdjustValue.copy()));
        }

        if (timeAdjust != null) {
            writer.writeString(timeAdjust);
        }

        writer.writeEndElement();
    }
}
