package com.belvovio.comparison.internal.shapes;

/**
 * Slide template
 */
public final class SlideTemplate implements TemplateBase {
    private final SlideWriter renderer;

    /**
     * Initializes a new instance of the {@link SlideTemplate} class.
     *
     * @param renderer The renderer.
     */
    private SlideTemplate(SlideWriter renderer) {
        this.renderer = renderer;
    }

    /**
     * Creates a slide template.
     *
     * @param contents The header contents.
     * @param entities The flag passed to the writer.
     * @return Slide template.
     */
    public static SlideTemplate create(String contents, boolean entities) {
        // The constructor is private, so every template wraps a writer built by createTemplate.
        return new SlideTemplate(createTemplate(contents, entities));
    }

    /**
     * Creates the template writer.
     *
     * @param contents    The header contents.
     * @param crossOrigin The flag passed to the writer.
     * @return Template.
     */
    /*package*/
    static HtmlSlideWriter createTemplate(String contents, boolean crossOrigin) {
        // The four patterns are, in order, document start, document end, slide start and slide
        // title. Placeholders {0}, {1} and {3} are filled by HtmlSlideWriter, so for example {1} =
        // 1 gives id "slide1". The meta tag sets IE=9 compatibility and the utf-8 charset.
        return new HtmlSlideWriter(contents, crossOrigin,
                "<!DOCTYPE html>\n<html>\n<head>\n<meta http-equiv=\"X-UA-Compatible\" content=\"IE=9\" charset=\"utf-8\" />{0}\n</head>\n<body>",
                "</body>\n</html>",
                "\n<div class=\"slide\" name=\"slide\" id=\"slide{1}\" {3}>{0}",
                "<div class=\"slideTitle\">{0}</div>"
        );
    }

    /**
     * Gets the renderer.
     *
     * @return The slide renderer.
     */
    /*package*/
    final SlideWriter getRenderer() {
        return this.renderer;
    }

    /**
     * Writes the start related to slide.
     *
     * @param context  The context.
     * @param document The document tree.
     */
    /*package*/
    final void writeStart(ShapeContext2 context, TextNode document) {
        // Each write method hands exactly one step to the renderer, and this class adds no state
        // of its own.
        this.renderer.writeStyleHeader(context, document);
    }

    /**
     * Writes the frame related to slide.
     *
     * @param context The context.
     * @param slide   The slide.
     */
    /*package*/
    final void writeFrame(ShapeContext2 context, RenderableNode slide) {
        this.renderer.writeSlideStart(context, slide);
    }

    /**
     * Writes the end related to slide.
     *
     * @param context The context.
     * @param slide   The slide.
     */
    /*package*/
    final void writeEnd(ShapeContext2 context, RenderableNode slide) {
        this.renderer.writeSlideEnd(context, slide);
    }

    /**
     * Writes the text related to slide.
     *
     * @param context The context.
     * @param slide   The slide.
     */
    /*package*/
    final void writeText(ShapeContext2 context, TextNode slide) {
        this.renderer.writeSlideLink(context, slide);
    }
}
