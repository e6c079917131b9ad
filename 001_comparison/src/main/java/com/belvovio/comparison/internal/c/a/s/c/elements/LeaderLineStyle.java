/*
 * Holds a set of style attributes with leader settings, converting type, leader type and leader
 * style to integer codes through helper classes and the char attribute to a char, while the rest
 * stay as text. Child content is skipped. On write each optional attribute is emitted only when it
 * differs from the value set by initDefaults.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.common.lib.runtime.system.xml.Convert;
import com.belvovio.comparison.internal.core.common.lib.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class LeaderLineStyle extends ElementBase {

    private String position;
    /**
     * Code from AlignmentCodes2; 0 is the default and is left out on write.
     */
    private int type;
    /**
     * '\0' means not given; any other character is written through Convert.charToString.
     */
    private char character;
    private int leaderType;
    private int leaderStyle;
    private String leaderWidth;
    private String leaderColor;
    /**
     * Defaults to a single space, which writeElement treats as not given.
     */
    private String leaderText;
    private String leaderTextStyle;

    private static final NameIndex ATTRIBUTE_KEYS = new NameIndex(
            "style:position",
            "style:type",
            "style:char",
            "style:leader-type",
            "style:leader-style",
            "style:leader-width",
            "style:leader-color",
            "style:leader-text",
            "style:leader-text-style"
    );

    public LeaderLineStyle(XmlReader reader) {
        initDefaults();

        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTRIBUTE_KEYS.indexOf(name)) {
                    case 0:
                        position = value;
                        return true;
                    case 1:
                        // parseCode and formatCode convert between text and code; text that parses
                        // to 0 is not written back.
                        type = AlignmentCodes2.parseCode(value);
                        return true;
                    case 2:
                        character = Convert.parseChar(value);
                        return true;
                    case 3:
                        // BorderStyleValues and DashStyleConverter play the same role for the two
                        // leader codes, with 0 meaning absent.
                        leaderType = BorderStyleValues.parse(value);
                        return true;
                    case 4:
                        leaderStyle = DashStyleConverter.parseDashStyle(value);
                        return true;
                    case 5:
                        leaderWidth = value;
                        return true;
                    case 6:
                        leaderColor = value;
                        return true;
                    case 7:
                        leaderText = value;
                        return true;
                    case 8:
                        leaderTextStyle = value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Child content is read past and discarded.
        skipChildren(reader);
    }

    public LeaderLineStyle() {
        initDefaults();
    }

    private void initDefaults() {
        type = 0;
        character = '\0';
        leaderType = 0;
        leaderStyle = 0;
        // Because this default is one space, an input that sets leader-text to a single space
        // loses the attribute on output, and a missing one is not added.
        leaderText = " ";
    }

    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        // position is written every time, unlike the attributes that follow.
        xmlWriter.writeAttribute("style:position", position);
        if (type != 0) {
            xmlWriter.writeAttribute("style:type", AlignmentCodes2.formatCode(type));
        }

        if (character != '\0') {
            xmlWriter.writeAttribute("style:char", Convert.charToString(character));
        }

        if (leaderType != 0) {
            xmlWriter.writeAttribute("style:leader-type", BorderStyleValues.format(leaderType));
        }

        if (leaderStyle != 0) {
            xmlWriter.writeAttribute("style:leader-style", DashStyleConverter.formatDashStyle(leaderStyle));
        }

        if (leaderWidth != null) {
            xmlWriter.writeAttribute("style:leader-width", leaderWidth);
        }

        if (leaderColor != null) {
            xmlWriter.writeAttribute("style:leader-color", leaderColor);
        }

        if (!" ".equals(leaderText)) {
            xmlWriter.writeAttribute("style:leader-text", leaderText);
        }

        if (leaderTextStyle != null) {
            xmlWriter.writeAttribute("style:leader-text-style", leaderTextStyle);
        }

        xmlWriter.writeEndElement();
    }

    /**
     * The only setter; the other fields change only through the reading constructor.
     */
    public final void setPosition(String value) {
        position = value;
    }
}
