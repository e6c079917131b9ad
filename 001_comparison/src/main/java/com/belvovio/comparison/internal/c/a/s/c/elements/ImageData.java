/*
 * Holds the attributes of an image-data element as raw strings, int flags and floats, read from an
 * XmlReader and written back through an XmlWriter. The reading constructor first resets defaults,
 * then maps each attribute name through ATTRIBUTE_NAMES to a switch case that stores the value in
 * its field, and passes over child elements. writeXml emits only the fields that differ from their
 * unset marker (null, 0 or NaN), in the same order as the name table. Before it writes any r:
 * attribute, it declares the relationships namespace if the writer has no prefix for it.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.core.base.shared.system.runtime.xml.NumericHelper;
import com.belvovio.comparison.internal.core.base.shared.system.runtime.xml.XmlReader;

public class ImageData extends OdfElementBase {
    /**
     * Each string field keeps the attribute text unchanged; null means the attribute was absent,
     * and writeXml then leaves it out.
     */
    private String id;
    private String cropLeft;
    private String cropTop;
    private String cropRight;
    private String cropBottom;
    private String oRelId;

    public final String getCropLeft() {
        return this.cropLeft;
    }

    public final String getCropTop() {
        return this.cropTop;
    }

    public final String getCropRight() {
        return this.cropRight;
    }

    public final String getCropBottom() {
        return this.cropBottom;
    }

    public final String getORelId() {
        return this.oRelId;
    }

    public final void setORelId(String value) {
        this.oRelId = value;
    }

    /**
     * initFields runs first so every attribute missing from the element keeps its unset marker;
     * parseAttributes then passes each name and value to the handler below, and skipChildren
     * passes over nested content, which this class does not keep.
     */
    public ImageData(XmlReader reader) {
        initFields();
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Case numbers are positions in ATTRIBUTE_NAMES, so inserting or reordering a name
                // there shifts every later case; for example "o:oleid" sits at position 17 and
                // lands in oOleId. Returning false reports a name this element does not handle.
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        id = value;
                        return true;
                    case 1:
                        src = value;
                        return true;
                    case 2:
                        cropLeft = value;
                        return true;
                    case 3:
                        cropTop = value;
                        return true;
                    case 4:
                        cropRight = value;
                        return true;
                    case 5:
                        cropBottom = value;
                        return true;
                    case 6:
                        gain = value;
                        return true;
                    case 7:
                        blackLevel = value;
                        return true;
                    case 8:
                        gamma = value;
                        return true;
                    case 9:
                        // Flags are stored as the int BooleanFlagCodec returns; writeXml emits
                        // them only when that int is not 0.
                        grayscale = BooleanFlagCodec.parseBooleanFlag(value);
                        return true;
                    case 10:
                        bilevel = BooleanFlagCodec.parseBooleanFlag(value);
                        return true;
                    case 11:
                        chromaKey = value;
                        return true;
                    case 12:
                        embossColor = value;
                        return true;
                    case 13:
                        recolorTarget = value;
                        return true;
                    case 14:
                        oHref = value;
                        return true;
                    case 15:
                        oAltHref = value;
                        return true;
                    case 16:
                        oTitle = value;
                        return true;
                    case 17:
                        // The text is parsed as a double and narrowed to float; NaN in this field
                        // means absent, so writeXml skips it.
                        oOleId = (float) parseDouble(value);
                        return true;
                    case 18:
                        // Stored as the position BooleanTokens2 reports for the token; position 0
                        // is treated as unset when writing.
                        oDetectMouseClick = BooleanTokens2.indexOf(value);
                        return true;
                    case 19:
                        oMovie = (float) parseDouble(value);
                        return true;
                    case 20:
                        oRelId = value;
                        return true;
                    case 21:
                        rId = value;
                        return true;
                    case 22:
                        rPict = value;
                        return true;
                    case 23:
                        rHref = value;
                        return true;
                }
                return false;
            }
        });
        skipChildren(reader);
    }
    /**
     * The fields from here on are filled by the matching cases above, and only writeXml reads
     * them.
     */
    private String src;
    private String gain;
    private String blackLevel;
    private String gamma;
    private int grayscale;
    private int bilevel;
    private String chromaKey;
    private String embossColor;
    private String recolorTarget;
    private String oHref;
    private String oAltHref;
    private String oTitle;
    private float oOleId;
    private int oDetectMouseClick;
    private float oMovie;
    private String rId;
    private String rPict;
    private String rHref;

    public ImageData() {
        initFields();
    }

    /**
     * Sets the non-string fields to their unset markers: 0 for the flag and token ints, NaN for
     * the two floats, while strings stay null. Both constructors call this, so an instance built
     * with no reader writes only its start and end tags.
     */
    private void initFields() {
        this.grayscale = 0;
        this.bilevel = 0;
        this.oOleId = Float.NaN;
        this.oDetectMouseClick = 0;
        this.oMovie = Float.NaN;
    }

    /**
     * Attribute names as the parser matches them; the index of each name is the switch case that
     * handles it, and writeXml writes the same names in the same order.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(new String[]{
            "id", "src", "cropleft", "croptop", "cropright", "cropbottom", "gain", "blacklevel", "gamma", "grayscale", "bilevel", "chromakey", "embosscolor", "recolortarget", "o:href", "o:althref", "o:title", "o:oleid", "o:detectmouseclick", "o:movie", "o:relid", "r:id", "r:pict", "r:href"
    });

    @Override
    public void writeXml(String elementNamespace, XmlWriter writer, String elementName) {
        // Attributes follow in a fixed order, and each is written only when its field differs from
        // its unset marker.
        writer.writeStartElement(elementNamespace, elementName, null);

        if (this.id != null) {
            writer.writeAttribute("id", this.id);
        }

        if (this.src != null) {
            writer.writeAttribute("src", this.src);
        }

        if (this.cropLeft != null) {
            writer.writeAttribute("cropleft", this.cropLeft);
        }

        if (this.cropTop != null) {
            writer.writeAttribute("croptop", this.cropTop);
        }

        if (this.cropRight != null) {
            writer.writeAttribute("cropright", this.cropRight);
        }

        if (this.cropBottom != null) {
            writer.writeAttribute("cropbottom", this.cropBottom);
        }

        if (this.gain != null) {
            writer.writeAttribute("gain", this.gain);
        }

        if (this.blackLevel != null) {
            writer.writeAttribute("blacklevel", this.blackLevel);
        }

        if (this.gamma != null) {
            writer.writeAttribute("gamma", this.gamma);
        }

        // Zero doubles as the unset marker, so a flag whose parsed value is 0 is not written back.
        if (this.grayscale != 0) {
            writer.writeAttribute("grayscale", BooleanFlagCodec.formatBooleanFlag(this.grayscale));
        }

        if (this.bilevel != 0) {
            writer.writeAttribute("bilevel", BooleanFlagCodec.formatBooleanFlag(this.bilevel));
        }

        if (this.chromaKey != null) {
            writer.writeAttribute("chromakey", this.chromaKey);
        }

        if (this.embossColor != null) {
            writer.writeAttribute("embosscolor", this.embossColor);
        }

        if (this.recolorTarget != null) {
            writer.writeAttribute("recolortarget", this.recolorTarget);
        }

        if (this.oHref != null) {
            writer.writeAttribute("o:href", this.oHref);
        }

        if (this.oAltHref != null) {
            writer.writeAttribute("o:althref", this.oAltHref);
        }

        if (this.oTitle != null) {
            writer.writeAttribute("o:title", this.oTitle);
        }

        // NaN never equals anything, itself included, so the unset check uses isNaN rather than a
        // comparison; formatFloat turns the stored float back into text.
        if (!FloatHelper.isNaN(this.oOleId)) {
            writer.writeAttribute("o:oleid", NumericHelper.formatFloat(this.oOleId));
        }

        if (this.oDetectMouseClick != 0) {
            writer.writeAttribute("o:detectmouseclick", BooleanTokens2.toToken(this.oDetectMouseClick));
        }

        if (!FloatHelper.isNaN(this.oMovie)) {
            writer.writeAttribute("o:movie", NumericHelper.formatFloat(this.oMovie));
        }

        if (this.oRelId != null) {
            writer.writeAttribute("o:relid", this.oRelId);
        }

        // Each r: attribute checks whether the writer already reports a prefix for the
        // relationships namespace and, if not, declares xmlns:r on this element before it uses the
        // r: prefix; the three blocks repeat the same check so that any one of them can appear
        // alone.
        if (this.rId != null) {
            if (writer.getPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
                writer.writeAttributeNs("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            }

            writer.writeAttribute("r:id", this.rId);
        }

        if (this.rPict != null) {
            if (writer.getPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
                writer.writeAttributeNs("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            }

            writer.writeAttribute("r:pict", this.rPict);
        }

        if (this.rHref != null) {
            if (writer.getPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
                writer.writeAttributeNs("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            }

            writer.writeAttribute("r:href", this.rHref);
        }

        writer.writeEndElement();
    }
}
