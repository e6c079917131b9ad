/*
 * Renders a whole presentation as one HTML page by writing raw markup, text and attribute pieces
 * in output order. render takes the presentation from the context value and its settings from the
 * parent context's options. It turns the chosen 1-based slide positions into 0-based indices and
 * drops hidden slides. It then either groups the slides into handout pages or writes each slide
 * followed by its comments block, handing each slide's markup to the applied "slide" template. The
 * page ends with SVG clip paths and motion paths sized to the slide, and two navigation buttons
 * placed under it.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.engine.slides.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.Compare;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.engine.slides.common.rendering.RenderContext;
import com.belvovio.comparison.internal.system.array.CssUtils;
import com.belvovio.comparison.internal.system.array.DateFormats;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

/**
 * A renderer bound to a context whose value is a PresentationDoc. Output order is the order of the
 * write calls in render, so moving a call moves its markup.
 */
class HtmlPresentationWriter extends HtmlElementRenderer<PresentationDoc> {
    public HtmlPresentationWriter(ScopedContext<PresentationDoc> context, RenderContext renderContext) {
        super(context, renderContext);
    }

    @Override
    public void render() {
        writeRaw("\r\n");

        // The context value must be a PresentationDoc, and every later slide lookup goes through
        // this reference.
        PresentationDoc presentation = (PresentationDoc) getContext().getValue();
        // Options are read from the parent context, not from this one. When transitions are off,
        // shape animation is switched off too, and this is written back to the parent options
        // before any slide template runs below.
        if (!(Boolean) getContext().getParent().getOption("animateTransitions")) {
            getContext().getParent().setOption("animateShapes", false);
        }

        // Slide size in points. These two values size the path-effects SVG further down.
        float width = ((SlideSize) presentation.getSlideSize()).getPointSize().getWidth();

        float height = ((SlideSize) presentation.getSlideSize()).getPointSize().getHeight();

        // commentsPosition is null when the option is absent. The only values this method compares
        // it with are "None" and "Right".
        String commentsPosition = getContext().getParent().hasOption("commentsPosition") ? (String) getContext().getParent().getOption("commentsPosition") : null;
        boolean showComments = !(commentsPosition == null) && !"None".equals(commentsPosition);

        int commentsAreaWidth = getContext().getParent().hasOption("commentsAreaWidth") ? ((Integer) getContext().getParent().getOption("commentsAreaWidth")).intValue() : 170;

        // Optional caller-chosen slides, given as 1-based positions. Null means every slide in the
        // deck.
        int[] slideIndicies = getContext().getParent().hasOption("slideIndicies") ? (int[]) getContext().getParent().getOption("slideIndicies") : null;

        // Handout mode is switched on just by the option being present. Its Integer value is the
        // layout number that picks the number of slides per page.
        boolean handout = getContext().getParent().hasOption("handout");

        // Outside handout mode the layout and the print flags take fixed defaults: layout 0, no
        // comments, and slide numbers and frame on.
        int handoutLayout = handout ? ((Integer) getContext().getParent().getOption("handout")).intValue() : 0;

        boolean printComments = handout ? (Boolean) getContext().getParent().getOption("printComments") : false;

        boolean printSlideNumbers = handout ? (Boolean) getContext().getParent().getOption("printSlideNumbers") : true;

        boolean printFrameSlide = handout ? (Boolean) getContext().getParent().getOption("printFrameSlide") : true;


        // Writes the document head: the title from the document properties, the presentation and
        // master stylesheets, and the animation, effects and navigation scripts. It then opens the
        // background container with two hidden full-slide overlays, one white (flash) and one
        // black (blackboard).
        writeRaw("\r\n<!DOCTYPE html>\r\n\r\n<html\r\n    xmlns=\"http://www.w3.org/1999/xhtml\"\r\n    xmlns:svg=\"http://www.w3.org/2000/svg\"\r\n    xmlns:xlink=\"http://www.w3.org/1999/xlink\">\r\n<head>\r\n    <meta charset=\"utf-8\" />\r\n    <title>");
        writeText(presentation.getDocumentProperties().getTitle());
        writeRaw("</title>\r\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"pres.css\" />\r\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"master.css\" />\r\n    <script src=\"https://code.jquery.com/jquery-3.6.0.min.js\">\r\n    </script>\r\n    <script src=\"https://cdnjs.cloudflare.com/ajax/libs/animejs/3.2.1/anime.min.js\">\r\n    </script>\r\n    <script src=\"animation.js\"></script>\r\n    <script src=\"effects.js\"></script>\r\n    <script src=\"navigation.js\"></script>\r\n</head>\r\n<body>\r\n    <div class=\"bg\">\r\n        <div id=\"flash\" class=\"slide\" style=\"background-color: #FFFFFF; outline: 0; display: none;\">\r\n        </div>\r\n        <div id=\"blackboard\" class=\"slide\" style=\"background-color: #000000; outline: 0; display: none;\">\r\n        </div>\r\n");

        // slide positions are 1-based, indices below are 0-based
        if (slideIndicies == null)
        {
            // With no selection given, this collects each slide's position in enumerator order and
            // converts it to a 0-based index.
            int i = 0;
            slideIndicies = new int[presentation.getSlides().size()];
            Iterator s = presentation.getSlides().getEnumerator();
            try
            {
                while (s.hasNext())
                {
                    Slide slide = (Slide) s.next();

                    slideIndicies[i++] = slide.getPosition() - 1;
                }
            }
            finally
            {
                // This runs in finally so the enumerator is disposed even if reading a slide
                // fails. Enumerators that are not Disposable are left alone.
                if (TypeChecks.isInstance(s, Disposable.class))
                {
                    ((Disposable) s).dispose();
                }
            }
        }
        else
        {
            // Caller-supplied positions are converted to 0-based indices in place, so the array
            // held in the option itself changes. For example, {1, 3} becomes {0, 2}.
            for (int i = 0; i < slideIndicies.length; i++)
            {
                --slideIndicies[i];
            }
        }

        // Keeps only visible slides, in the given order and with any repeated index kept. Both
        // rendering branches below work from this filtered selection.
        ItemList<Integer> availableSlideIndicies = new ItemList<Integer>();

        for (int index : slideIndicies)
        {
            if (!presentation.getSlides().get(index).isHidden())
                availableSlideIndicies.addItem(index);
        }

        // The filtered list becomes an int array again and replaces slideIndicies.
        slideIndicies = Compare.toArray(availableSlideIndicies);
        writeRaw("\r\n");
        if (handout)
        {
            // count is the number of visible selected slides to spread over the handout pages.
            int count = slideIndicies.length;
            // number of slides placed on one handout page for each layout
            int slidesPerHandout = (handoutLayout == 0 ? 1 :
                    handoutLayout == 1 ? 2 :
                            handoutLayout == 2 ? 3 :
                                    handoutLayout == 3 ? 4 :
                                            handoutLayout == 4 ? 4 :
                                                    handoutLayout == 5 ? 6 :
                                                            handoutLayout == 6 ? 6 :
                                                                    handoutLayout == 7 ? 9 :
                                                                            handoutLayout == 8 ? 9 : 0);

            // Ceiling division. With 7 slides and layout 5 (6 per page), 7 / 6 gives 1, and since
            // 1 * 6 < 7 one more page is added, giving 2 pages.
            int numberOfPages = count / slidesPerHandout;

            if (numberOfPages * slidesPerHandout < count)
            {
                ++numberOfPages;
            }

            // Position in slideIndicies, shared across all pages so that each page continues where
            // the previous one stopped.
            int counterBySlides = 0;
            for (int page = 0; page < numberOfPages; page++)
            {
                // Each page opens with a date line formatted with the day.month.year pattern. Then
                // comes a page div whose id is "page" followed by the 1-based page number, e.g.
                // page1.
                writeRaw("                <div class=\"date\">");
                writeText(DateFormats.getInstance().format("dd.MM.yyyy"));
                writeRaw("</div>\r\n                <div class=\"page\"");
                writeAttribute("id", " id=\"", 4496, "\"", 4529, 2);
                writeAttribute("", 4501, "page", 4501, 4, true);
                writeAttribute("", 4505, CssUtils.toText(page + 1), 4505, 24, false);
                endAttributes();
                writeRaw(">\r\n");

                // Fills the page until it holds slidesPerHandout slides or the slides run out. In
                // the 7-slide example, page 1 takes entries 0 to 5 of slideIndicies and page 2
                // takes only the seventh.
                for (int slidesInHandout = 0; slidesInHandout < slidesPerHandout && counterBySlides < count; slidesInHandout++)
                {
                    // assignedIndex is the 0-based deck index, and the slide is looked up again
                    // from the presentation for each slot.
                    int assignedIndex = slideIndicies[counterBySlides];

                    Slide slide = (Slide) presentation.getSlides().get(assignedIndex);

                    if (slide.isHidden())
                    {
                        continue;
                    }
                    counterBySlides++;

                    writeRaw("                    <div class=\"slideframe\">\r\n                    ");
                    // Slide markup comes from the "slide" template, applied to a context derived
                    // with this slide as its value.
                    writeText(TemplateApplier.applyTemplate(Slide.class, renderContext, "slide", getContext().withValue(slide)));
                    writeRaw("\r\n");

                    if (printSlideNumbers)
                    {
                        writeRaw("                        <div class=\"slidenumber\">");
                        // The number shown is the slide's deck position (index + 1), not its place
                        // on the page. If slide 2 is hidden, the next visible slide still shows 3.
                        writeText(CssUtils.toText(assignedIndex + 1));
                        writeRaw("</div>\r\n");
                    }
                    writeRaw("                    </div>\r\n");
                }
                writeRaw("                </div>\r\n");
            }
        }
        else
        {
            // Presentation mode writes each visible slide in selection order, followed by its
            // comments block when it has comments.
            for (int index : slideIndicies)
            {
                Slide slide = (Slide) presentation.getSlides().get(index);
                if (slide.isHidden())
                {
                    continue;
                }

                writeText(TemplateApplier.applyTemplate(Slide.class, renderContext, "slide", getContext().withValue(slide)));

                // Comments are fetched for no specific author. The block is written when at least
                // one exists and the position is anything but "Right", which includes an absent
                // option (null).
                if (slide.getComments((CommentAuthor) null) != null && slide.getComments((CommentAuthor) null).length > 0
                        && !"Right".equals(commentsPosition))
                {
                    writeText(TemplateApplier.applyTemplate(Slide.class, renderContext, "comments", getContext().withValue(slide)));
                }
            }
        }
        // Defines nine clip paths, effectsclip and effectsclip1 to effectsclip8. Each has the same
        // viewbox, 0 0 width height, taken from the slide's point size.
        writeRaw("\r\n        <div id=\"svgdiv\">\r\n            <svg width=\"0\" height=\"0\" xmlns=\"http://www.w3.org/2000/svg\" style=\"width: 100%; height: auto;\">\r\n                <defs>\r\n                    <clipPath id=\"effectsclip\"");
        writeAttribute("viewbox", "  viewbox=\"", 6058, "\"", 6199, 4);
        writeAttribute("", 6069, "0", 6069, 1, true);
        writeAttribute(" ", 6070, "0", 6071, 2, true);
        writeAttribute(" ", 6072, FloatFormat.format(((SlideSize) ((PresentationDoc) getContext().getValue()).getSlideSize()).getPointSize().getWidth()), 6073, 62, false);
        writeAttribute(" ", 6135, FloatFormat.format(((SlideSize) ((PresentationDoc) getContext().getValue()).getSlideSize()).getPointSize().getHeight()), 6136, 63, false);
        endAttributes();
        writeRaw("></clipPath>\r\n                    <clipPath id=\"effectsclip1\"");
        writeAttribute("viewbox", " viewbox=\"", 6261, "\"", 6401, 4);
        writeAttribute("", 6271, "0", 6271, 1, true);
        writeAttribute(" ", 6272, "0", 6273, 2, true);
        writeAttribute(" ", 6274, FloatFormat.format(((SlideSize) ((PresentationDoc) getContext().getValue()).getSlideSize()).getPointSize().getWidth()), 6275, 62, false);
        writeAttribute(" ", 6337, FloatFormat.format(((SlideSize) ((PresentationDoc) getContext().getValue()).getSlideSize()).getPointSize().getHeight()), 6338, 63, false);
        endAttributes();
        writeRaw("></clipPath>\r\n                    <clipPath id=\"effectsclip2\"");
        writeAttribute("viewbox", " viewbox=\"", 6463, "\"", 6603, 4);
        writeAttribute("", 6473, "0", 6473, 1, true);
        writeAttribute(" ", 6474, "0", 6475, 2, true);
        writeAttribute(" ", 6476, FloatFormat.format(((SlideSize) ((PresentationDoc) getContext().getValue()).getSlideSize()).getPointSize().getWidth()), 6477, 62, false);
        writeAttribute(" ", 6539, FloatFormat.format(((SlideSize) ((PresentationDoc) getContext().getValue()).getSlideSize()).getPointSize().getHeight()), 6540, 63, false);
        endAttributes();
        writeRaw("></clipPath>\r\n                    <clipPath id=\"effectsclip3\"");
        writeAttribute("viewbox", " viewbox=\"", 6665, "\"", 6805, 4);
        writeAttribute("", 6675, "0", 6675, 1, true);
        writeAttribute(" ", 6676, "0", 6677, 2, true);
        writeAttribute(" ", 6678, FloatFormat.format(((SlideSize) ((PresentationDoc) getContext().getValue()).getSlideSize()).getPointSize().getWidth()), 6679, 62, false);
        writeAttribute(" ", 6741, FloatFormat.format(((SlideSize) ((PresentationDoc) getContext().getValue()).getSlideSize()).getPointSize().getHeight()), 6742, 63, false);
        endAttributes();
        writeRaw("></clipPath>\r\n                    <clipPath id=\"effectsclip4\"");
        writeAttribute("viewbox", " viewbox=\"", 6867, "\"", 7007, 4);
        writeAttribute("", 6877, "0", 6877, 1, true);
        writeAttribute(" ", 6878, "0", 6879, 2, true);
        writeAttribute(" ", 6880, FloatFormat.format(((SlideSize) ((PresentationDoc) getContext().getValue()).getSlideSize()).getPointSize().getWidth()), 6881, 62, false);
        writeAttribute(" ", 6943, FloatFormat.format(((SlideSize) ((PresentationDoc) getContext().getValue()).getSlideSize()).getPointSize().getHeight()), 6944, 63, false);
        endAttributes();
        writeRaw("></clipPath>\r\n                    <clipPath id=\"effectsclip5\"");
        writeAttribute("viewbox", " viewbox=\"", 7069, "\"", 7209, 4);
        writeAttribute("", 7079, "0", 7079, 1, true);
        writeAttribute(" ", 7080, "0", 7081, 2, true);
        writeAttribute(" ", 7082, FloatFormat.format(((SlideSize) ((PresentationDoc) getContext().getValue()).getSlideSize()).getPointSize().getWidth()), 7083, 62, false);
        writeAttribute(" ", 7145, FloatFormat.format(((SlideSize) ((PresentationDoc) getContext().getValue()).getSlideSize()).getPointSize().getHeight()), 7146, 63, false);
        endAttributes();
        writeRaw("></clipPath>\r\n                    <clipPath id=\"effectsclip6\"");
        writeAttribute("viewbox", " viewbox=\"", 7271, "\"", 7411, 4);
        writeAttribute("", 7281, "0", 7281, 1, true);
        writeAttribute(" ", 7282, "0", 7283, 2, true);
        writeAttribute(" ", 7284, FloatFormat.format(((SlideSize) ((PresentationDoc) getContext().getValue()).getSlideSize()).getPointSize().getWidth()), 7285, 62, false);
        writeAttribute(" ", 7347, FloatFormat.format(((SlideSize) ((PresentationDoc) getContext().getValue()).getSlideSize()).getPointSize().getHeight()), 7348, 63, false);
        endAttributes();
        writeRaw("></clipPath>\r\n                    <clipPath id=\"effectsclip7\"");
        writeAttribute("viewbox", " viewbox=\"", 7473, "\"", 7613, 4);
        writeAttribute("", 7483, "0", 7483, 1, true);
        writeAttribute(" ", 7484, "0", 7485, 2, true);
        writeAttribute(" ", 7486, FloatFormat.format(((SlideSize) ((PresentationDoc) getContext().getValue()).getSlideSize()).getPointSize().getWidth()), 7487, 62, false);
        writeAttribute(" ", 7549, FloatFormat.format(((SlideSize) ((PresentationDoc) getContext().getValue()).getSlideSize()).getPointSize().getHeight()), 7550, 63, false);
        endAttributes();
        writeRaw("></clipPath>\r\n                    <clipPath id=\"effectsclip8\"");
        writeAttribute("viewbox", " viewbox=\"", 7675, "\"", 7815, 4);
        writeAttribute("", 7685, "0", 7685, 1, true);
        writeAttribute(" ", 7686, "0", 7687, 2, true);
        writeAttribute(" ", 7688, FloatFormat.format(((SlideSize) ((PresentationDoc) getContext().getValue()).getSlideSize()).getPointSize().getWidth()), 7689, 62, false);
        writeAttribute(" ", 7751, FloatFormat.format(((SlideSize) ((PresentationDoc) getContext().getValue()).getSlideSize()).getPointSize().getHeight()), 7752, 63, false);
        endAttributes();
        writeRaw("></clipPath>\r\n                </defs>\r\n            </svg>\r\n        </div>\r\n        <div id=\"svgdivpaths\">\r\n            <svg id=\"patheffects\"");
        // The path-effects SVG gets a width, a height and a viewBox of 0 0 width height, all from
        // the size read at the start of render.
        writeAttribute("width", " width=\"", 7956, "\"", 8001, 1);
        writeAttribute("", 7964, FloatFormat.format(width), 7964, 37, false);
        endAttributes();
        writeAttribute("height", " height=\"", 8002, "\"", 8049, 1);
        writeAttribute("", 8011, FloatFormat.format(height), 8011, 38, false);
        endAttributes();
        writeAttribute("viewBox", " viewBox=\"", 8050, "\"", 8140, 4);
        writeAttribute("", 8060, "0", 8060, 1, true);
        writeAttribute(" ", 8061, "0", 8062, 2, true);
        writeAttribute(" ", 8063, FloatFormat.format(width), 8064, 37, false);
        writeAttribute(" ", 8101, FloatFormat.format(height), 8102, 38, false);
        endAttributes();
        // Fixed motion paths referenced by id: an entrance and an exit variant each for bounce,
        // spiral, centre revolve and curve up-down. Their coordinates do not depend on slide size,
        // and the markup is split across two writeRaw calls.
        writeRaw(">\r\n                <path id=\"entranceBouncePath\" d=\"M -310 -150 Q -200 -330 -110 -20 Q -80 -80 -60 -10 Q -40 -50 -20 0 Q -10 -30 0 0\" fill=\"none\"></path>\r\n                <path id=\"exitBouncePath\" d=\"M 0 0 Q 110 -180 200 130 Q 230 70 250 140 Q 270 100 290 150 Q 300 120 310 150\" fill=\"none\"></path>\r\n                <path id=\"entranceSpiralPath\" d=\"M -430 -210 C -310 -380 90 -380 200 -300 C 400 -200 350 60 110 130 C -130 150 -200 -70 20 -80 C 140 -70 70 50 0 0\" fill=\"none\"></path>\r\n                <path id=\"exitSpiralPath\" d=\"M 0 0 C -50 -10 0 -90 70 -40 C 150 40 -20 150 -110 30 C -160 -50 -70 -200 160 -150 C 370 -100 430 380 -350 400\" fill=\"none\"></path>\r\n                <path id=\"entranceCenterRevolvePath\" d=\"M 0 230 A 40 40 0 0 0 0 0\" fill=\"none\"></path>\r\n                <path id=\"exitCenterRevolvePath\" d=\"M 0 0 A 40 40 0 1 1 0 230\" fill=\"none\"></path>\r\n                <path id=\"entranceCurveUpDownPath\" d=\"M -70 240 C 40 260 140 180 140 70 C 140 -20 30 -70 0 0\" fill=\"none\"></path>\r\n                <path id=\"");
        writeRaw("exitCurveUpDownPath\" d=\"M 0 0 C 10 -40 120 -40 130 70 C 120 160 90 220 -70 240\" fill=\"none\"></path>\r\n            </svg>\r\n        </div>\r\n    </div>\r\n\r\n    <button class=\"navigationButton\" id=\"PrevSlide\"");
        // The Prev button sits below the slide, with left at width / 2 - 105 and top at height +
        // 40. A 720 by 540 slide gives left 255px and top 580px.
        writeAttribute("style", " style=\"", 9367, "\"", 9538, 7);
        writeAttribute("", 9375, "left:", 9375, 5, true);
        writeAttribute(" ", 9380, FloatFormat.format(((SlideSize) ((PresentationDoc) getContext().getValue()).getSlideSize()).getPointSize().getWidth() / 2.0f - 100.0f - 5.0f), 9381, 76, false);
        writeAttribute("", 9457, "px;", 9457, 3, true);
        writeAttribute(" ", 9460, "top:", 9461, 5, true);
        writeAttribute(" ", 9465, FloatFormat.format(((SlideSize) ((PresentationDoc) getContext().getValue()).getSlideSize()).getPointSize().getHeight() + 40.0f), 9466, 68, false);
        writeAttribute("", 9534, "px;", 9534, 3, true);
        writeAttribute(" ", 9537, "", 9538, 1, true);
        endAttributes();
        writeRaw(">Prev Slide</button>\r\n    <button class=\"navigationButton\" id=\"NextSlide\"");
        // The Next button starts 5 right of the centre line at the same top, so for a width of 720
        // its left is 365px.
        writeAttribute("style", " style=\"", 9612, "\"", 9777, 7);
        writeAttribute("", 9620, "left:", 9620, 5, true);
        writeAttribute(" ", 9625, FloatFormat.format((((SlideSize) ((PresentationDoc) getContext().getValue()).getSlideSize()).getPointSize().getWidth() / 2.0f + 5.0f)), 9626, 70, false);
        writeAttribute("", 9696, "px;", 9696, 3, true);
        writeAttribute(" ", 9699, "top:", 9700, 5, true);
        writeAttribute(" ", 9704, FloatFormat.format(((SlideSize) ((PresentationDoc) getContext().getValue()).getSlideSize()).getPointSize().getHeight() + 40.0f), 9705, 68, false);
        writeAttribute("", 9773, "px;", 9773, 3, true);
        writeAttribute(" ", 9776, "", 9777, 1, true);
        endAttributes();
        // Closes the body and the html element, and is the last output of render.
        writeRaw(">Next Slide</button>\r\n</body>\r\n</html>");
    }
}
