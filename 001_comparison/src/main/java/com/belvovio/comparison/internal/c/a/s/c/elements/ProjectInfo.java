package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

/**
 * Holds a pattern and a direction as integer codes, each written only when it differs from its
 * default.
 */
public class ProjectInfo extends OdfElementBase {
    private int pattern;
    private int dir;
    /// 
    /// Default pattern value, parsed from the string "strip".
    /// 
    public static final int PATTERN_STRIP = TraceTypeCodec.parse("strip");
    /// 
    /// Default direction value, parsed from the string "in".
    /// 
    public static final int DIR_IN = DirectionMode.parseDirection("in");
    /**
     * Both names are attributes; this element has no recognized children.
     */
    private static final NameIndex names = new NameIndex("pattern", "dir");
    /// 
    /// Gets or sets the pattern, which defaults to {@link #PATTERN_STRIP}.
    /// 
    /// 
    /// The underlying setter stores the corresponding enumeration value directly.
    /// 
    public final int getPattern() {
        return pattern;
    }
    /**
     * The value is stored without checking that the codec can format it.
     */
    public final void setPattern(int value) {
        pattern = value;
    }

    /// 
    /// Gets or sets the direction, which defaults to {@link #DIR_IN}.
    /// 
    public final int getDir() {
        return dir;
    }
    public final void setDir(int value) {
        dir = value;
    }
    /// 
    /// Initializes an instance by reading attributes from the XML reader and skipping child elements. Defaults are applied
    /// when attributes are absent.
    /// 
    public ProjectInfo(XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (names.indexOf(name)) {
                    case 0:
                        ProjectInfo.this.setPattern(TraceTypeCodec.parse(value));
                        break;
                    case 1:
                        ProjectInfo.this.setDir(DirectionMode.parseDirection(value));
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
        // Child elements are discarded, so they do not appear when the element is written again.
        skipChildren(reader);
    }

    /// 
    /// Initializes a new instance with default values.
    /// 
    public ProjectInfo() {
        initDefaults();
    }

    private void initDefaults() {
        this.pattern = PATTERN_STRIP;
        this.dir = DIR_IN;
    }

    /// 
    /// Writes the element to the XML writer.
    /// 
    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        writer.writeStartElement(ns, name, null);
        // A value equal to the default is not written, so parsing and then writing drops an
        // explicit pattern="strip" or dir="in".
        if (this.pattern != PATTERN_STRIP) {
            writer.writeAttribute("pattern", TraceTypeCodec.format(this.pattern));
        }
        if (this.dir != DIR_IN) {
            writer.writeAttribute("dir", DirectionMode.formatDirection(this.dir));
        }
        writer.writeEndElement();
    }
}
