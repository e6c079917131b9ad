/*
 * Writes a presentation's fonts into generated HTML as embedded @font-face rules, and passes
 * document, slide and shape start and end markers straight through to a formatter built from a
 * document template. Font bytes come from one of two routes. The first walks the fonts manager's
 * storage family by family and style by style. The second takes the fonts a collector finds in
 * use, reads their bytes through the FontDataProvider by font id and filters them by the exclude
 * list. Both routes map the style number to CSS values, skip styles that do not map, and hand the
 * result to one WriteFontHandler, which by default writes a base64 data URL inside a style block.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.KeyValuePair;
import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.c.a.s.ms.System.LineSeparator;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Predicate;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

import java.util.Iterator;

class EmbeddedFontsHtmlControllerInternal {
    /**
     * Shared zero-length array for callers that want no font names excluded.
     */
    static final String[] emptyExcludeList = new String[0];
    private final IHtmlFormattingController htmlFormatter;
    private final FontDataProvider fontDataProvider;
    /**
     * Receives each font that passes the style mapping; the first constructor points it at
     * writeAsBase64, the second takes a caller-supplied handler.
     */
    private final EmbeddedFontsHtmlControllerInternal.WriteFontHandler fontWriter;
    /**
     * Font names that writeUsedFonts skips, compared without regard to case;
     * writeFontsManagerFonts does not consult it.
     */
    private final String[] excludedFontNames;

    public EmbeddedFontsHtmlControllerInternal(FontDataProvider fontDataProvider, String[] fontNameExcludeList) {
        this.fontDataProvider = fontDataProvider;
        this.excludedFontNames = fontNameExcludeList;
        this.htmlFormatter = HtmlFormatter.createDocumentTemplate(null, true);
        // Default handler: a delegate whose invoke calls this instance's writeAsBase64 with the
        // same arguments.
        this.fontWriter = new EmbeddedFontsHtmlControllerInternal.WriteFontHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.Export.EmbeddedFontsHtmlControllerInternal.WriteAsBase64(Aspose.Slides.Export.IHtmlGenerator,Aspose.Slides.IFontData,Aspose.Slides.IFontData,System.String,System.String,System.Byte[])";
            }

            @Override
            public void invoke(IHtmlGenerator generator, IFontData originalFont, IFontData substitutedFont, String fontStyle, String fontWeight, byte[] fontData) {
                EmbeddedFontsHtmlControllerInternal.this.writeAsBase64(generator, originalFont, substitutedFont, fontStyle, fontWeight, fontData);
            }
        };
    }

    /**
     * Same setup as the first constructor, but a caller-supplied handler replaces the base64
     * writer.
     */
    public EmbeddedFontsHtmlControllerInternal(FontDataProvider fontDataProvider, String[] fontNameExcludeList, EmbeddedFontsHtmlControllerInternal.WriteFontHandler writeFontHandler) {
        this.fontDataProvider = fontDataProvider;
        this.htmlFormatter = HtmlFormatter.createDocumentTemplate(null, true);
        this.fontWriter = writeFontHandler;
        this.excludedFontNames = fontNameExcludeList;
    }

    /**
     * Returns the array stored by the constructor itself, so changes a caller makes to it affect
     * later writeUsedFonts calls.
     */
    public final String[] getExcludedFontNames() {
        return this.excludedFontNames;
    }

    /**
     * The document, slide and shape start and end calls go straight to the template formatter and
     * write no fonts themselves.
     */
    public final void writeDocumentStart(IHtmlGenerator generator, IPresentation presentation) {
        this.htmlFormatter.writeDocumentStart(generator, presentation);
    }

    public final void writeFontsManagerFonts(IHtmlGenerator generator, IPresentation presentation) {
        // The casts assume the presentation is a Presentation whose fonts manager is a
        // FontsManager; any other implementation throws ClassCastException here.
        FontDataCollection fonts = ((FontsManager)((Presentation)presentation).getFontsManager()).getFontDataStorage().getFonts();
        // When no fonts are stored, nothing is written; writeFonts itself would throw on null.
        if (fonts != null) {
            this.writeFonts(generator, fonts);
        }

    }

    public final void writeUsedFonts(IHtmlGenerator generator, IPresentation presentation) {
        Presentation pres = (Presentation)presentation;
        UsedFontsCollector collector = new UsedFontsCollector(pres);

        UsedFont[] usedFonts;
        // The collector is disposed even if getUsedFonts throws; in that case the exception
        // propagates and no font is written.
        try {
            usedFonts = collector.getUsedFonts();
        } finally {
            if (collector != null) {
                collector.dispose();
            }

        }

        UsedFont[] fonts = usedFonts;
        int index = 0;

        for(int count = usedFonts.length; index < count; ++index) {
            UsedFont usedFont = fonts[index];
            // A font is written only when its name matches no entry of the exclude list, ignoring
            // case; for example, with the exclude list {"arial"} a font named "Arial" is skipped.
            if (com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.findIndex(this.excludedFontNames, new Predicate() {
                public boolean matches(String fontName) {
                    return StringUtil.equalsIgnoreCase(fontName, usedFont.getFontName());
                }

                @Override
                public boolean invoke(Object arg) {
                    return matches((String)arg);
                }
            }) == -1) {
                // One-element arrays act as out parameters for mapFontWeightAndStyle.
                String[] styleHolder = new String[]{(String)null};
                String[] weightHolder = new String[]{(String)null};
                boolean unsupported = !mapFontWeightAndStyle(usedFont.getFontFace().getStyle(), styleHolder, weightHolder);
                String fontStyle = styleHolder[0];
                String fontWeight = weightHolder[0];
                if (!unsupported) {
                    // Bytes are looked up by the face's font id, and both the original and the
                    // substituted names are passed so the CSS family can use the substituted one.
                    this.invokeFontWriter(generator, this.fontDataProvider.getFontData(usedFont.getFontFace().getFontId()), usedFont.getOriginalFontName(), usedFont.getSubstitutedFontName(), fontStyle, fontWeight);
                }
            }
        }

    }

    public final void writeDocumentEnd(IHtmlGenerator generator, IPresentation presentation) {
        this.htmlFormatter.writeDocumentEnd(generator, presentation);
    }

    public final void writeSlideStart(IHtmlGenerator generator, ISlide slide) {
        this.htmlFormatter.writeSlideStart(generator, slide);
    }

    public final void writeSlideEnd(IHtmlGenerator generator, ISlide slide) {
        this.htmlFormatter.writeSlideEnd(generator, slide);
    }

    public final void writeShapeStart(IHtmlGenerator generator, IShape shape) {
        this.htmlFormatter.writeShapeStart(generator, shape);
    }

    public final void writeShapeEnd(IHtmlGenerator generator, IShape shape) {
        this.htmlFormatter.writeShapeEnd(generator, shape);
    }

    public final void writeAsBase64(IHtmlGenerator generator, IFontData originalFont, IFontData substitutedFont, String fontStyle, String fontWeight, byte[] fontData) {
        addHtmlLine(generator, "<style>");
        addHtmlLine(generator, "@font-face {");
        // The CSS family name is the substituted font's name when there is one, otherwise the
        // original's, passed through normalizeName.
        writeFontFaceStyles(generator, com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.normalizeName(substitutedFont == null ? originalFont.getFontName() : substitutedFont.getFontName()), fontStyle, fontWeight);
        String base64 = com.belvovio.comparison.internal.c.a.s.ms.System.IntUtils.toBase64String(fontData, 0, fontData.length);
        // The whole font is inlined as a data URL whose MIME type comes from the provider, so the
        // CSS needs no separate font file.
        addHtmlLine(generator, StringUtil.format("src: url('data:{0};base64,{1}');", this.fontDataProvider.getMimeType(), base64));
        addHtmlLine(generator, "}");
        addHtmlLine(generator, "</style>");
    }

    /**
     * Walks each family and, inside it, each style entry: the family key is the font name, each
     * entry key is the style number and each entry value is the raw font bytes.
     */
    private void writeFonts(IHtmlGenerator generator, FontDataCollection fonts) {
        if (fonts == null) {
            throw new ArgumentNullException("fonts");
        } else {
            Iterator familyIterator = fonts.getFamilies().iterator();

            try {
                while(familyIterator.hasNext()) {
                    KeyValuePair family = (KeyValuePair)familyIterator.next();
                    Iterator entryIterator = ((FontFaceEntries)family.getValue()).getEntries().iterator();

                    try {
                        while(entryIterator.hasNext()) {
                            KeyValuePair entry = (KeyValuePair)entryIterator.next();
                            String[] styleHolder = new String[]{(String)null};
                            String[] weightHolder = new String[]{(String)null};
                            // Entries whose style number does not map, such as 3, are skipped
                            // without error.
                            boolean unsupported = !mapFontWeightAndStyle((int)entry.getKey(), styleHolder, weightHolder);
                            String fontStyle = styleHolder[0];
                            String fontWeight = weightHolder[0];
                            if (!unsupported) {
                                // Stored fonts have no substitute, so the family name itself
                                // becomes the CSS font-family.
                                this.invokeFontWriter(generator, (byte[])entry.getValue(), (String)family.getKey(), (String)null, fontStyle, fontWeight);
                            }
                        }
                    } finally {
                        // Each iterator is disposed only when it implements IDisposable, inner
                        // before outer, even when writing throws.
                        if (com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.implementsType(entryIterator, IDisposable.class)) {
                            ((IDisposable)entryIterator).dispose();
                        }
                    }
                }
            } finally {
                if (com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.implementsType(familyIterator, IDisposable.class)) {
                    ((IDisposable)familyIterator).dispose();
                }
            }

        }
    }

    /**
     * Wraps the names in new FontData objects; a null substituted name stays null, so
     * writeAsBase64 falls back to the original name.
     */
    private void invokeFontWriter(IHtmlGenerator generator, byte[] fontData, String fontName, String substitutedFontName, String fontStyle, String fontWeight) {
        this.fontWriter.invoke(generator, new FontData(fontName), substitutedFontName == null ? null : new FontData(substitutedFontName), fontStyle, fontWeight, fontData);
    }

    /**
     * The family is quoted so that names with spaces stay one value, e.g. font-family: 'Times New
     * Roman';
     */
    private static void writeFontFaceStyles(IHtmlGenerator generator, String fontFamily, String fontStyle, String fontWeight) {
        addHtmlLine(generator, StringUtil.format("font-family: '{0}';", fontFamily));
        // Style and weight are written unquoted, e.g. font-weight: bold;
        addHtmlLine(generator, StringUtil.format("font-style: {0};", fontStyle));
        addHtmlLine(generator, StringUtil.format("font-weight: {0};", fontWeight));
    }

    // Maps a font style index to CSS font-style and font-weight; returns false for styles that are not written.
    private static boolean mapFontWeightAndStyle(int style, String[] fontStyle, String[] fontWeight) {
        // Clearing both holders first means a false return leaves null in them rather than a value
        // from an earlier call.
        fontStyle[0] = null;
        fontWeight[0] = null;
        switch(style) {
            // Example: style 1 gives weight bold and style normal; style 2 gives weight normal and
            // style italic.
            case 0:
                fontWeight[0] = "normal";
                fontStyle[0] = "normal";
                break;
            case 1:
                fontWeight[0] = "bold";
                fontStyle[0] = "normal";
                break;
            case 2:
                fontWeight[0] = "normal";
                fontStyle[0] = "italic";
                break;
            default:
                return false;
        }

        return true;
    }

    /**
     * Each HTML fragment is followed by the LineSeparator value, so each call yields one output
     * line.
     */
    private static void addHtmlLine(IHtmlGenerator generator, String html) {
        generator.addHtml(html);
        generator.addHtml(LineSeparator.getValue());
    }

    /**
     * Delegate type for the font writer; implementations receive the mapped CSS style and weight
     * strings plus the raw font bytes.
     */
    public abstract static class WriteFontHandler extends com.belvovio.comparison.internal.c.a.s.ms.System.Delegate {
        public abstract void invoke(IHtmlGenerator generator, IFontData originalFont, IFontData substitutedFont, String fontStyle, String fontWeight, byte[] fontData);
    }
}
