/*
 * Renders a font structure as XMP element text under the "stFnt" prefix. toXmpString writes the
 * font-names element only when the array is non-null. Next comes the bold flag, turned to text by
 * ByteStringConverter.booleanToString. The six string fields follow in a fixed order, each element
 * ending with a newline. Only the array is ever left out; everything else is written on every
 * call.
 */
package com.belvovio.comparison.internal.external.library.imaging2.xmp.types.structures.font;

import com.belvovio.comparison.internal.external.library.imaging2.xmp.types.structures.ByteStreamWrapper;
import com.belvovio.comparison.internal.external.library.imaging2.internal.stfnt.FontElements;
import com.belvovio.comparison.internal.external.library.imaging2.internal.system.ByteStringConverter;
import com.belvovio.comparison.internal.external.library.imaging2.internal.text.PropertyWriter;

public final class FontType extends ByteStreamWrapper {
    private String fontFace;
    private String fontFamily;
    private String fontName;
    private String fontType;
    private String versionString;
    private String documentUrl;
    private boolean bold;
    private String[] fontNames;

    /**
     * Initializes a new instance of the class.
     */
    public FontType() {
        super("stFnt", "http://ns.adobe.com/xap/1.0/sType/Font#");
    }

    /**
     * Gets the font names.
     *
     * @return The value.
     */
    public String[] getFontNames() {
        // Returns the stored array itself, so a caller that changes its entries changes what later
        // output contains.
        return this.fontNames;
    }

    /**
     * To the XMP string.
     *
     * @return The value.
     */
    @Override
    public String toXmpString() {
        final PropertyWriter writer = new PropertyWriter();


        // A null array drops the element entirely, while an empty array still gets written.
        if (this.getFontNames() != null) {
            writer.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{FontElements.FONT_NAMES, this.getFontNames(), '\n'});
        }
        // Bold is a primitive, so this element is always present and reads false unless the field
        // was set.
        writer.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{FontElements.BOLD, ByteStringConverter.booleanToString(this.bold), '\n'});
        // String fields are written even when null; what then appears depends on how the writer
        // formats a null argument.
        writer.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{FontElements.FONT_FAMILY, this.fontFamily, '\n'});
        writer.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{FontElements.FONT_FACE, this.fontFace, '\n'});
        writer.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{FontElements.FONT_NAME, this.fontName, '\n'});
        writer.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{FontElements.FONT_TYPE, this.fontType, '\n'});
        writer.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{FontElements.VERSION_STRING, this.versionString, '\n'});
        writer.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{FontElements.DOCUMENT_URL, this.documentUrl, '\n'});
        return writer.toString();
    }
}
