/*
 * Base class for PDF font objects built on FontMetrics. create maps font types 0 to 2 to
 * CompositeFont and type 3 to TrueTypeFont. The metric getters convert font units to a 1000-unit
 * scale through scale, and FontDescriptor reads them for its entries. The name is fixed once in
 * the constructor by the overridable buildFontName.
 */
package com.belvovio.comparison.internal.lib.base.modules.export.pdf.document.fonts;

import com.belvovio.comparison.internal.c.a.s.e.e.document.PdfContext;
import com.belvovio.comparison.internal.lib.base.modules.export.pdf.document.PdfObject;
import com.belvovio.comparison.internal.lib.base.modules.export.typography.FontMetrics;
import com.belvovio.comparison.internal.lib.base.modules.system.core.LicenseException;
import com.belvovio.comparison.internal.lib.base.modules.system.core.StringUtil;
import com.belvovio.comparison.internal.lib.base.modules.system.core.io.InputOutputStream;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;
import com.belvovio.comparison.internal.lib.base.modules.system.core.text.TextBuilder;

public abstract class PdfFont extends PdfObject {
    protected FontMetrics metrics;
    protected String fontName;
    protected boolean subset;

    private int flags;
    private int fontType;

    protected PdfFont(PdfContext pdfContext, int flags, FontMetrics metrics, int fontType) {
        super(pdfContext);
        this.flags = flags;
        this.metrics = metrics;
        this.fontType = fontType;
        // buildFontName runs last and may be overridden, so it can use flags and metrics but not
        // subclass fields, which are not yet assigned.
        this.fontName = buildFontName();
    }

    public void prepare(InputOutputStream outputStream) {
    }

    public static PdfFont create(PdfContext pdfContext, int flags, FontMetrics metrics, int fontType, int cid) {
        switch (fontType) {
            case 0:
            case 1:
            case 2:
                return new CompositeFont(pdfContext, flags, metrics, fontType, cid);
            case 3:
                return new TrueTypeFont(pdfContext, flags, metrics, fontType);
            default:
                throw new LicenseException("Unexpected font type.");
        }
    }

    protected final int scale(int value) {
        // Integer division truncates; with 2048 units per em, 1854 becomes 1854000 / 2048 = 905.
        return (value * 1000 / metrics.getUnitsPerEm());
    }

    public final boolean isItalic() {
        // True only when flags asks for italic and the metrics style lacks it, so the style is
        // added only where the font does not already carry it.
        return ((flags & 2) != 0) && ((metrics.getStyle() & 2) == 0);
    }

    public final boolean isBold() {
        return ((flags & 1) != 0) && ((metrics.getStyle() & 1) == 0);
    }

    public final String getFontName() {
        return fontName;
    }

    public final int getDescent() {
        // The scaled value is negated, so 434 at 2048 units per em becomes -211.
        return -this.scale(metrics.getDescent());
    }

    public final int getAscent() {
        return this.scale(metrics.getAscent());
    }

    public final int getCapHeight() {
        return this.scale(metrics.getCapHeight());
    }

    // Value written as the descriptor's /Flags entry.
    public final int getFlags() {
        // Bit 5 (Nonsymbolic) is always set. Bit 6 (Italic) and bit 18 (ForceBold) follow the
        // metrics style, so a style of 3 gives 32 | 64 | 262144 = 262240.
        return 0
                | (1 << 5)
                | (((metrics.getStyle() & 2) != 0) ? (1 << 6) : 0)
                | (((metrics.getStyle() & 1) != 0) ? (1 << 18) : 0);
    }

    public final Rect getBoundingBox() {
        return new Rect(
                this.scale(metrics.getXMin()),
                this.scale(metrics.getYMin()),
                this.scale(metrics.getXMax() - metrics.getXMin()),
                this.scale(metrics.getYMax() - metrics.getYMin()));
    }

    public final float getItalicAngle() {
        return metrics.getItalicAngle();
    }

    @Override
    public int getTypeCode() {
        return 1;
    }

    public final int getFontType() {
        return fontType;
    }

    public final boolean getSubset() {
        return subset;
    }

    public final void setSubset(boolean subset) {
        this.subset = subset;
    }

    protected final String getEncodedName() {
        String result = metrics.getPostScriptName();
        if (result == null) {
            // Without a PostScript name, spaces in the family name are escaped, so My Font becomes
            // My#20Font.
            result = StringUtil.replace(metrics.getFamilyName(), " ", "#20");
        }
        return result;
    }

    protected String buildFontName() {
        TextBuilder sb = new TextBuilder();
        if (getSubset() == false) {
            sb.append(namePrefix);
            sb.append("+");
        }

        sb.append(this.getEncodedName());
        if (isBold() && isItalic())
            sb.append(",BoldItalic");
        else if (isBold())
            sb.append(",Bold");
        else if (isItalic())
            sb.append(",Italic");

        return sb.replace(" ", StringUtil.EMPTY).toString();
    }
}
