/*
 * Forwards every document, slide and shape hook of the HTML formatting controller to an
 * EmbeddedFontsHtmlControllerInternal built with the default font data provider and an empty
 * exclude list. At document start it lets the internal controller write first, then asks it to
 * write the used fonts. The internal controller also receives a callback that routes into this
 * class's writeFont, which passes the font bytes to writeAsBase64.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentOutOfRangeException;

/**
 * Html controller that writes all fonts of a presentation.
 */
public class EmbedAllFontsHtmlController implements IHtmlFormattingController {
    public EmbedAllFontsHtmlController() {
        // Format 0 picks DefaultFontDataProvider; this constructor is the only caller of
        // createFontDataProvider.
        FontDataProvider fontDataProvider = createFontDataProvider(0);
        m_controllerInternal = new EmbeddedFontsHtmlControllerInternal(fontDataProvider,
                EmbeddedFontsHtmlControllerInternal.emptyExcludeList, new EmbeddedFontsHtmlControllerInternal.WriteFontHandler() {
                    @Override
                    public String getDelegateId() {
                        return "Aspose.Slides.Export.EmbedAllFontsHtmlController.WriteFont(Aspose.Slides.Export.IHtmlGenerator,Aspose.Slides.IFontData,Aspose.Slides.IFontData,System.String,System.String,System.Byte[])";
                    }

                    @Override
                    public void invoke(IHtmlGenerator generator, IFontData originalFont, IFontData substitutedFont,
                            String fontStyle, String fontWeight, byte[] fontData) {
                        // The outer-instance call keeps dispatch virtual, so a subclass that
                        // overrides writeFont changes what the callback does.
                        EmbedAllFontsHtmlController.this.writeFont(generator, originalFont, substitutedFont, fontStyle,
                                fontWeight, fontData);
                    }
                });
    }

    /**
     * Assigned once in the constructor and shared by all hooks and both font methods.
     */
    private final EmbeddedFontsHtmlControllerInternal m_controllerInternal;

    final EmbeddedFontsHtmlControllerInternal getControllerInternal() {
        return m_controllerInternal;
    }

    @Override
    public void writeDocumentStart(IHtmlGenerator generator, IPresentation presentation) {
        m_controllerInternal.writeDocumentStart(generator, presentation);
        // Runs after the internal start handling, so font output comes after whatever that step
        // writes.
        writeAllFonts(generator, presentation);
    }

    @Override
    public void writeDocumentEnd(IHtmlGenerator generator, IPresentation presentation) {
        m_controllerInternal.writeDocumentEnd(generator, presentation);
    }

    @Override
    public void writeSlideStart(IHtmlGenerator generator, ISlide slide) {
        m_controllerInternal.writeSlideStart(generator, slide);
    }

    @Override
    public void writeSlideEnd(IHtmlGenerator generator, ISlide slide) {
        m_controllerInternal.writeSlideEnd(generator, slide);
    }

    @Override
    public void writeShapeStart(IHtmlGenerator generator, IShape shape) {
        m_controllerInternal.writeShapeStart(generator, shape);
    }

    @Override
    public void writeShapeEnd(IHtmlGenerator generator, IShape shape) {
        m_controllerInternal.writeShapeEnd(generator, shape);
    }

    public void writeAllFonts(IHtmlGenerator generator, IPresentation presentation) {
        m_controllerInternal.writeUsedFonts(generator, presentation);
    }

    public void writeFont(IHtmlGenerator generator, IFontData originalFont, IFontData substitutedFont,
            String fontStyle, String fontWeight, byte[] fontData) {
        m_controllerInternal.writeAsBase64(generator, originalFont, substitutedFont, fontStyle, fontWeight,
                fontData);
    }

    /**
     * Maps 0 to DefaultFontDataProvider and 1 to EotFontDataProvider; any other value, such as 2,
     * throws ArgumentOutOfRangeException for the parameter format, passing the FontFormat name
     * lookup of that value.
     */
    private FontDataProvider createFontDataProvider(int format) {
        switch (format) {
            case 0:
                return new DefaultFontDataProvider();
            case 1:
                return new EotFontDataProvider();
            default:
                throw new ArgumentOutOfRangeException("format",
                        com.belvovio.comparison.internal.c.a.s.ms.System.EnumUtil.getName(FontFormat.class, format), null);
        }
    }
}
