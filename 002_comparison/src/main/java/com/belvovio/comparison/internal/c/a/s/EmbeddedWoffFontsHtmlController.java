/*
 * Adapts the shared font controller to the embedded-fonts interface by forwarding each call to it.
 * Document start also embeds the fonts stored in the presentation's fonts manager, using a default
 * font data provider and no excluded names.
 */
package com.belvovio.comparison.internal.c.a.s;

public class EmbeddedWoffFontsHtmlController implements IEmbeddedWoffFontsHtmlController {
    /**
     * Referring to the static provider declared below is valid because static fields are
     * initialized before any instance field.
     */
    private final EmbeddedFontsHtmlControllerInternal internalController = new EmbeddedFontsHtmlControllerInternal(woffFontDataProvider, EmbeddedFontsHtmlControllerInternal.emptyExcludeList);
    private static final FontDataProvider woffFontDataProvider = new DefaultFontDataProvider();

    @Override
    public final void writeDocumentStart(IHtmlGenerator generator, IPresentation presentation) {
        this.internalController.writeDocumentStart(generator, presentation);
        // The fonts are written right after the document-start markup, so the font-face blocks
        // come before all slide output.
        this.internalController.writeFontsManagerFonts(generator, presentation);
    }

    @Override
    public final void writeDocumentEnd(IHtmlGenerator generator, IPresentation presentation) {
        this.internalController.writeDocumentEnd(generator, presentation);
    }

    @Override
    public final void writeSlideStart(IHtmlGenerator generator, ISlide slide) {
        this.internalController.writeSlideStart(generator, slide);
    }

    @Override
    public final void writeSlideEnd(IHtmlGenerator generator, ISlide slide) {
        this.internalController.writeSlideEnd(generator, slide);
    }

    @Override
    public final void writeShapeStart(IHtmlGenerator generator, IShape shape) {
        this.internalController.writeShapeStart(generator, shape);
    }

    @Override
    public final void writeShapeEnd(IHtmlGenerator generator, IShape shape) {
        this.internalController.writeShapeEnd(generator, shape);
    }
}
