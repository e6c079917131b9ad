/*
 * Reads and writes a color element described only by attributes. w:val and w:themeColor become
 * integer codes through ColorValueMap and ThemeColorMap, while w:color, w:themeTint and
 * w:themeShade stay raw strings. Both constructors start from resetDefaults; the reading
 * constructor then fills fields from matching attributes and skips all child content. writeElement
 * emits only the attributes that are not 0 or null.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.engine.shared.system.runtime.xml.XmlReader;

public class WordColor extends OdfElementBase {
    // ----------------------------------------
    // Private constants
    // ----------------------------------------
    private static final NameIndex ATTRIBUTES;

    // ----------------------------------------
    // Static initializer
    // ----------------------------------------
    static {
        // Attributes
        ATTRIBUTES = new NameIndex(
                "w:val",
                "w:color",
                "w:themeColor",
                "w:themeTint",
                "w:themeShade"
        );
    }

    // ----------------------------------------
    // Private variables
    // ----------------------------------------
    private int value;
    /**
     * Kept exactly as read; the text is not checked or converted.
     */
    private String color;
    private int themeColor;
    private String themeTint;
    private String themeShade;

    // ----------------------------------------
    // Constructors
    // ----------------------------------------
    public WordColor(final XmlReader reader) {
        this.resetDefaults();

        this.parseAttributes(
                reader,
                new OdfElementBase.AttributeValueHandler() {
                    @Override
                    public boolean handleAttribute(final String name, final String value) {
                        // Matching is on the full attribute name including its "w:" prefix; any
                        // other name falls to the default case.
                        switch (WordColor.ATTRIBUTES.indexOf(name)) {
                            case 0:
                                WordColor.this.value = ColorValueMap.parse(value);
                                break;
                            case 1:
                                WordColor.this.color = value;
                                break;
                            case 2:
                                WordColor.this.themeColor = ThemeColorMap.parse(value);
                                break;
                            case 3:
                                WordColor.this.themeTint = value;
                                break;
                            case 4:
                                WordColor.this.themeShade = value;
                                break;
                            default:
                                return false;
                        }

                        return true;
                    }
                }
        );

        // Child content is not kept, so a read-then-write round trip drops it.
        this.skipChildren(reader);
    }

    public WordColor() {
        this.resetDefaults();
    }

    /**
     * 0 is the unset code for both integers: writeElement leaves out w:val and w:themeColor when
     * they are 0. The string fields start as null.
     */
    private void resetDefaults() {
        this.value = 0;
        this.themeColor = 0;
    }

    // ----------------------------------------
    // Public methods
    // ----------------------------------------
    @Override
    public void writeElement(final String name, final XmlWriter writer, final String defaultNs) {
        writer.writeStartElement(name, defaultNs, (String)null);

        // A parsed w:val whose code is 0 counts as unset and is not written back; w:themeColor
        // below follows the same rule.
        if (this.value != 0) {
            writer.writeAttributeString("w:val", ColorValueMap.format(this.value));
        }

        if (this.color != null) {
            writer.writeAttributeString("w:color", this.color);
        }

        if (this.themeColor != 0) {
            writer.writeAttributeString("w:themeColor", ThemeColorMap.format(this.themeColor));
        }

        // Tint and shade are passed through as strings, so whatever text was read is written back
        // unchanged.
        if (this.themeTint != null) {
            writer.writeAttributeString("w:themeTint", this.themeTint);
        }

        if (this.themeShade != null) {
            writer.writeAttributeString("w:themeShade", this.themeShade);
        }

        writer.writeEndElement();
    }
}
