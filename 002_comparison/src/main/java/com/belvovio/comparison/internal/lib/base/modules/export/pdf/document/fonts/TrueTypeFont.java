/*
 * Simple font whose widths come from SimpleFont. In PDF/A mode it also passes every marked
 * character to a FontSubsetter, and prepare writes the subset into the given stream; otherwise no
 * subsetter exists.
 */
package com.belvovio.comparison.internal.lib.base.modules.export.pdf.document.fonts;

import com.belvovio.comparison.internal.c.a.s.e.e.document.PdfContext;
import com.belvovio.comparison.internal.lib.base.modules.export.typography.FontMetrics;
import com.belvovio.comparison.internal.lib.base.modules.export.typography.FontSubsetter;
import com.belvovio.comparison.internal.lib.base.modules.system.core.StringUtil;
import com.belvovio.comparison.internal.lib.base.modules.system.core.io.InputOutputStream;
import com.belvovio.comparison.internal.lib.base.modules.system.core.text.TextBuilder;

public class TrueTypeFont extends SimpleFont {
    private FontSubsetter subsetter;


    public TrueTypeFont(PdfContext pdfContext, int flags, FontMetrics metrics, int fontType) {
        super(pdfContext, flags, metrics, fontType);

        setDescriptor(new FontDescriptor(pdfContext, this));
        // With maxChar at 255, firstChar starts high and lastChar at 0, so the first marked
        // character sets both bounds. usedGlyphs indexes codes 0 to 255.
        setFirstChar((char) maxChar);
        setUsedGlyphs(new boolean[maxChar + 1]);
        // The subsetter exists only when isSubsetting holds, and prepare and markUsedChars test
        // that same condition before using it.
        if (isSubsetting())
            this.subsetter = new FontSubsetter(metrics, false, false);
    }


    @Override
    public String getSubtype() {
        return "/TrueType";
    }


    @Override
    public void prepare(InputOutputStream output) {
        if (isSubsetting()) {
            subsetter.writeSubset(output, true, false);
        }
        super.prepare(output);
    }


    private boolean isSubsetting() {
        return pdfContext.isPdfA();
    }


    @Override
    public void markUsedChars(String text) {
        if (isSubsetting()) {
            for (int i = 0; i < text.length(); i++) {
                // Characters above maxChar still reach the subsetter, although
                // SimpleFont.markUsedChars skips them for widths.
                char c = text.charAt(i);
                subsetter.addChar(c);
            }
        }
        super.markUsedChars(text);
    }


    @Override
    protected String buildFontName() {
        TextBuilder sb = new TextBuilder();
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
