package com.belvovio.comparison.internal.c.a.s;

/**
 * Html controller that embeds the presentation fonts in EOT font format.
 */
public class EmbeddedEotFontsHtmlController implements IEmbeddedEotFontsHtmlController {
    /**
     * Created in the constructor. It receives every document, slide and shape callback.
     */
    private final EmbeddedFontsHtmlControllerInternal internalController;
    /**
     * A single EotFontDataProvider is created at class initialisation and shared by all instances.
     */
    private static final FontDataProvider fontDataProvider;

    static {
        // The provider is created once when the class loads, not for each controller.
        fontDataProvider = new EotFontDataProvider();
    }

    /**
     * Initializes a new instance of EmbeddedEotFontsHtmlController class.
     */
    public EmbeddedEotFontsHtmlController() {
        // Uses the empty exclude list and no font-writing handler, unlike
        // EmbedAllFontsHtmlController. Output depends only on the internal controller.
        internalController = new EmbeddedFontsHtmlControllerInternal(fontDataProvider,
                EmbeddedFontsHtmlControllerInternal.emptyExcludeList);
    }

    /**
     * Called at the beginning of a document.
     */
    @Override
    public final void writeDocumentStart(IHtmlGenerator generator, IPresentation presentation) {
        // Each callback below forwards its arguments unchanged to the internal controller.
        internalController.writeDocumentStart(generator, presentation);
    }

    /**
     * Called at the end of a document.
     */
    @Override
    public final void writeDocumentEnd(IHtmlGenerator generator, IPresentation presentation) {
        internalController.writeDocumentEnd(generator, presentation);
    }

    /**
     * Called before a slide is about to be processed.
     */
    @Override
    public final void writeSlideStart(IHtmlGenerator generator, ISlide slide) {
        internalController.writeSlideStart(generator, slide);
    }

    /**
     * Called after a slide is processed.
     */
    @Override
    public final void writeSlideEnd(IHtmlGenerator generator, ISlide slide) {
        internalController.writeSlideEnd(generator, slide);
    }

    /**
     * Called before a shape that is about to be processed.
     *
     * @param generator The IHtmlGenerator instance.
     * @param shape The IShape instance.
     */
    @Override
    public final void writeShapeStart(IHtmlGenerator generator, IShape shape) {
        internalController.writeShapeStart(generator, shape);
    }

    /**
     * Called after a shape is processed.
     *
     * @param generator The IHtmlGenerator instance.
     * @param shape The IShape instance.
     */
    @Override
    public final void writeShapeEnd(IHtmlGenerator generator, IShape shape) {
        internalController.writeShapeEnd(generator, shape);
    }
}
