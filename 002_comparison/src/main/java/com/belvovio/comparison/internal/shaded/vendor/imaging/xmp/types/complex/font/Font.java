/*
 * Font description in the stFnt namespace. getXmpRepresentation writes the child font file list,
 * if any, and then one element each, per line, for the embedded flag, name, family, face, version,
 * composed name and document path. The representation reads the child list through
 * getChildFontFiles, which hands out the array field itself.
 */
package com.belvovio.comparison.internal.shaded.vendor.imaging.xmp.types.complex.font;

import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.font.FontFieldNames;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.primitives.BooleanFormatter;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.text.FormattingStringBuilder;
import com.belvovio.comparison.internal.shaded.vendor.imaging.xmp.types.complex.ComplexTypeBase;

public final class Font extends ComplexTypeBase {

    private boolean embedded;
    private String fontFamily;
    private String fontFace;
    private String fontName;
    private String fontVersion;
    private String composedName;
    private String documentPath;
    /**
     * Null means no child files; it is the only field the output checks before writing.
     */
    private String[] childFontFiles;

    /**
     * Creates new instance of the Font object
     */
    public Font() {
        super("stFnt", "http://ns.adobe.com/xap/1.0/sType/Font#");
    }

    /**
     * Returns the child font files.
     * 
     * @return The child font files, or null if none are set
     */
    public String[] getChildFontFiles() {
        // The field itself is returned, not a copy, so changing the returned array's elements
        // changes this instance.
        return this.childFontFiles;
    }

    @Override
    public String getXmpRepresentation() {
        FormattingStringBuilder sb = new FormattingStringBuilder();
        // The child file element is left out only when the array is null; an empty array still
        // produces an element.
        if (getChildFontFiles() != null) {
            // The array object itself fills {1}, so its text depends on how
            // FormattingStringBuilder renders an array argument.
            sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{FontFieldNames.CHILD_FONT_FILES, getChildFontFiles(), '\n'});
        }

        // BooleanFormatter supplies the text for the flag; the string fields below are passed
        // without conversion.
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{FontFieldNames.EMBEDDED, BooleanFormatter.format(this.embedded), '\n'});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{FontFieldNames.FONT_NAME, this.fontName, '\n'});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{FontFieldNames.FONT_FAMILY, this.fontFamily, '\n'});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{FontFieldNames.FONT_FACE, this.fontFace, '\n'});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{FontFieldNames.FONT_VERSION, this.fontVersion, '\n'});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{FontFieldNames.COMPOSED_NAME, this.composedName, '\n'});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{FontFieldNames.DOCUMENT_PATH, this.documentPath, '\n'});

        return sb.toString();
    }
}
