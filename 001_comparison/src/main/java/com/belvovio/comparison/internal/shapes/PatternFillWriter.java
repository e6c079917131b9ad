/*
 * Turns a pattern format into a picture fill on the given fill context. The fill type is set to 2,
 * pattern image bytes are built from the pattern style and its two colors, and then the image is
 * added to the registry owner's image collection and assigned as the picture fill.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.net.system.lang.ArgumentNullException2;

class PatternFillWriter
{
    public static void applyPatternFill(RecordSource __patternFormat, FillFormatContext fillFormatContext, MediaRegistry mediaRegistry) 
    {
        if (__patternFormat == null) throw new ArgumentNullException2("patternFormat");
        if (fillFormatContext == null) throw new ArgumentNullException2("fillFormatContext");
        fillFormatContext.setFillType(2);
        byte[] bytes;
        // The first argument is one of two constants, chosen by whether the foreground or the
        // background color has an alpha below 255, that is, any transparency.
        bytes = PatternFormatImpl.createPatternImage((((((PatternFormatImpl) __patternFormat).getForeColor().getAlpha() & 255) < 255) || (((PatternFormatImpl) __patternFormat).getBackColor().getAlpha() & 255) < 255) ? 2498570 : 137224,
                __patternFormat.getPatternStyle(),
                ((PatternFormatImpl) __patternFormat).getForeColor().getColor(),
                ((PatternFormatImpl) __patternFormat).getBackColor().getColor());
        // The object returned by addImage is cast to PictureFill before it is handed to the
        // registry.
        mediaRegistry.setPictureFill(fillFormatContext,
                (PictureFill)((ImageFactory) mediaRegistry.getOwner().getImages()).addImage(bytes));
    }
}
