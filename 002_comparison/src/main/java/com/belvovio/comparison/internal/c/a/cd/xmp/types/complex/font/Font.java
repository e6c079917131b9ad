/*
 * Builds the stFnt XMP text for a font description. The child font file list is written only when
 * it is set. The composite flag, face, name, type, version string, file name and family then
 * follow in that fixed order, each as one element line.
 */
package com.belvovio.comparison.internal.c.a.cd.xmp.types.complex.font;

import com.belvovio.comparison.internal.c.a.cd.internal.core.Booleans;
import com.belvovio.comparison.internal.c.a.cd.internal.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.cd.internal.font.FontKeys;
import com.belvovio.comparison.internal.c.a.cd.xmp.types.complex.ComplexTypeBase;

public final class Font extends ComplexTypeBase {
    /**
     * Left null by default, which makes getXmpRepresentation omit its element.
     */
    private String[] childFontFiles; // null
    private boolean composite; // false
    private String fontFace;
    private String fontName;
    private String fontType;
    private String versionString;
    private String fontFileName;
    private String fontFamily;

    public Font() {
        super("stFnt", "http://ns.adobe.com/xap/1.0/sType/Font#");
    }

    /**
     * Returns the field itself, so changes made to the returned array's elements are seen by later
     * serialization.
     */
    public String[] getChildFontFiles() {
        return childFontFiles;
    }

    @Override
    public String getXmpRepresentation() {
        TextBuilder sb = new TextBuilder();
        // Only this field is guarded; the string fields below are passed to appendFormat even when
        // null.
        if (getChildFontFiles() != null) {
            sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{FontKeys.CHILD_FONT_FILES, getChildFontFiles(), Character.valueOf('\n')});
        }
        // The boolean is converted with Booleans.toString before formatting.
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{FontKeys.COMPOSITE, Booleans.toString(composite), Character.valueOf('\n')});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{FontKeys.FONT_FACE, fontFace, Character.valueOf('\n')});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{FontKeys.FONT_NAME, fontName, Character.valueOf('\n')});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{FontKeys.FONT_TYPE, fontType, Character.valueOf('\n')});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{FontKeys.VERSION_STRING, versionString, Character.valueOf('\n')});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{FontKeys.FONT_FILE_NAME, fontFileName, Character.valueOf('\n')});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{FontKeys.FONT_FAMILY, fontFamily, Character.valueOf('\n')});
        return sb.toString();
    }
}
