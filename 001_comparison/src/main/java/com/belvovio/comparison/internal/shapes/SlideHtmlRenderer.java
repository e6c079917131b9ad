/*
 * Renders one slide as HTML by streaming literals and attributes into the shared writer.
 * writeSlide reads slideMargin, animateTransitions and the notes and comments positions from the
 * parent context. It may open a notes wrapper and fit the slide style to the notes master's
 * type-14 placeholder. It then opens the slide div and passes master, layout and slide shapes, in
 * that order, to writeAnimations. writeAnimations computes each shape's origin, builds
 * data-animation attributes from the slide's animation map and applies the template chosen by the
 * shape's runtime type. Comment marks, an optional comments template and the closing tags follow.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.common.drawing.PointInt;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.shapes.common.rendering.RenderContext;
import com.belvovio.comparison.internal.system.array.CssUtils;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.EnumNameUtils;
import com.belvovio.comparison.internal.system.array.FlagConverter;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

/**
 * Renders slide HTML directly into the writer.
 */
@SuppressWarnings("unchecked")
class SlideHtmlRenderer extends HtmlElementRenderer<Slide> {
    /**
     * Creates a slide renderer.
     *
     * @param context the scoped context for the current slide
     * @param writer  the shared output writer
     */
    public SlideHtmlRenderer(ScopedContext<Slide> context, RenderContext writer) {
        super(context, writer);
    }

    /**
     * Writes one shape. It computes an origin from the slide margin, slide height and shape count,
     * and turns the shape's animations into data-animation attributes. It then renders the shape
     * through the template picked by its runtime type, passing the origin and attributes as
     * context extras. A shape matching none of the branches produces no output, and printNotes
     * switches to the shorter origin used inside the notes wrapper.
     */
    private void writeAnimations(PageInfo2 shape, Slide slide, boolean animateTransitions, int shapesCount, Dictionary2<PageInfo2, ItemList<AnimationInfo<String, String, Float, Float, String, String, Integer, AnimationSettings>>> shapesAnimations, boolean printNotes, boolean fromSlide) {
        String animationAttributes = "";
        // slideMargin must be present in the parent context as an Integer, since the unboxing cast
        // throws on null or on any other type.
        int y = (int) getContext().getParent().get("slideMargin");
        // With animateTransitions, slideY is 1, so the height term below is multiplied by zero and
        // actualHeight is 0. Otherwise, with margin 10 and shapesCount 3, the rounded (slide
        // height + 5.5) is multiplied by 2 and 10 * 3 = 30 is added.
        int slideY = animateTransitions ? 1 : shapesCount;
        int actualHeight = TypeChecks.round(((SlideSize2) slide.getPresentation().getDocument()).getSlideSize().getHeight() + (float) (y + 1) / 2, 13) * (slideY - 1) + (animateTransitions ? 0 : y * slideY);
        // Inside the notes wrapper the shape count is ignored: with margin 10 the height is the
        // rounded 5.5 plus 10, or just the rounded 5.5 when transitions are animated.
        if (printNotes) {
            actualHeight = TypeChecks.round((float) (y + 1) / 2, 13) + (animateTransitions ? 0 : y);
        }

        // x is the margin when slides are stacked and 0 when transitions are animated.
        PointInt currentShapePosition = new PointInt(animateTransitions ? 0 : y, actualHeight);
        // A shape without an entry in the animation map keeps an empty attribute string.
        if (shapesAnimations.containsKey(shape)) {
            ItemList<AnimationInfo<String, String, Float, Float, String, String, Integer, AnimationSettings>> animations = shapesAnimations.get_Item(shape);
            // A single animation gets unsuffixed attribute names; item8 supplies the sound, repeat
            // and auto-reverse settings, and item7 the index.
            if (animations.size() == 1) {
                AnimationInfo<String, String, Float, Float, String, String, Integer, AnimationSettings> shapeAnimation = animations.get_Item(0);
                animationAttributes += StringUtil.concat(StringUtil.concat(StringUtil.concat(StringUtil.concat(StringUtil.concat(StringUtil.concat(StringUtil.concat(StringUtil.concat(StringUtil.concat(StringUtil.concatAll("data-animation-type=\"", shapeAnimation.getItem1(), "\" "), StringUtil.concatAll("data-animation-subtype=\"", shapeAnimation.getItem2(), "\" ")), StringUtil.concatAll("data-animation-duration=\"", FloatFormat.formatFloat(shapeAnimation.getItem3()), "\" ")), StringUtil.concatAll("data-animation-delay=\"", FloatFormat.formatFloat(shapeAnimation.getItem4()), "\" ")), StringUtil.concatAll("data-animation-clickTarget=\"", shapeAnimation.getItem5(), "\" ")), StringUtil.concatAll("data-animation-extra=\"", shapeAnimation.getItem6(), "\" ")), StringUtil.concatAll("data-animation-sound=\"", SlideHtmlHelper.getImageSource(shapeAnimation.getItem8().getSound(), getContext()), "\" ")), StringUtil.concatAll("data-animation-repeat=\"", FloatFormat.formatFloat(shapeAnimation.getItem8().getRepeat()), "\" ")), StringUtil.concatAll("data-animation-auto-reverse=\"", StringUtil.toLower(FlagConverter.toString(shapeAnimation.getItem8().isAutoReverse())), "\" ")), StringUtil.concatAll("data-animation-index=\"", CssUtils.toString(shapeAnimation.getItem7()), "\" "));
            } else {
                // Two or more animations get a count attribute plus names suffixed with the
                // zero-based position, e.g. data-animation-type-0 and data-animation-type-1. An
                // empty list also lands here and writes a count of 0 and nothing else.
                animationAttributes += StringUtil.concatAll("data-animation-count=\"", CssUtils.toString(animations.size()), "\" ");
                for (int i = 0; i < animations.size(); i++) {
                    AnimationInfo<String, String, Float, Float, String, String, Integer, AnimationSettings> shapeAnimation = animations.get_Item(i);
                    animationAttributes += StringUtil.concat(StringUtil.concat(StringUtil.concat(StringUtil.concat(StringUtil.concat(StringUtil.concat(StringUtil.concat(StringUtil.concat(StringUtil.concat(StringUtil.concatAll("data-animation-type-", CssUtils.toString(i), "=\"", shapeAnimation.getItem1(), "\" "), StringUtil.concatAll("data-animation-subtype-", CssUtils.toString(i), "=\"", shapeAnimation.getItem2(), "\" ")), StringUtil.concatAll("data-animation-duration-", CssUtils.toString(i), "=\"", FloatFormat.formatFloat(shapeAnimation.getItem3()), "\" ")), StringUtil.concatAll("data-animation-delay-", CssUtils.toString(i), "=\"", FloatFormat.formatFloat(shapeAnimation.getItem4()), "\" ")), StringUtil.concatAll("data-animation-clickTarget-", CssUtils.toString(i), "=\"", shapeAnimation.getItem5(), "\" ")), StringUtil.concatAll("data-animation-extra-", CssUtils.toString(i), "=\"", shapeAnimation.getItem6(), "\" ")), StringUtil.concatAll("data-animation-sound-", CssUtils.toString(i), "=\"", SlideHtmlHelper.getImageSource(shapeAnimation.getItem8().getSound(), getContext()), "\" ")), StringUtil.concatAll("data-animation-repeat-", CssUtils.toString(i), "=\"", FloatFormat.formatFloat(shapeAnimation.getItem8().getRepeat()), "\" ")), StringUtil.concatAll("data-animation-auto-reverse-", CssUtils.toString(i), "=\"", StringUtil.toLower(FlagConverter.toString(shapeAnimation.getItem8().isAutoReverse())), "\" ")), StringUtil.concatAll("data-animation-index-", CssUtils.toString(i), "=\"", CssUtils.toString(shapeAnimation.getItem7()), "\" "));
                }
            }
        }

        // The branches are tried in order and only the first match renders. A SlideShape whose
        // shape type is neither 5 nor -1 falls through to the later type checks.
        if ((TypeChecks.isInstanceOf(shape, SlideShape.class)) && (((SlideShape) shape).getShapeType() == 5 || ((SlideShape) shape).getShapeType() == -1)) {
            // Each branch renders with a child context whose value is the shape and whose extras
            // carry the origin and the attribute string for the template to read.
            ScopedContext softContext = getContext().withValue(((SlideShape) shape));
            softContext.getExtras().set("origin", currentShapePosition.copy());
            softContext.getExtras().set("animationAttributes", animationAttributes);
            write(TemplateApplier.applyTemplate(SlideShape.class, templates, "autoshape", softContext));
        } else if (TypeChecks.isInstanceOf(shape, VideoShape.class)) {
            ScopedContext softContext = getContext().withValue(((VideoShape) shape));
            softContext.getExtras().set("origin", currentShapePosition.copy());
            softContext.getExtras().set("animationAttributes", animationAttributes);
            write(TemplateApplier.applyTemplate(VideoShape.class, templates, "videoframe", softContext));
        } else if (TypeChecks.isInstanceOf(shape, AudioFrame.class)) {
            ScopedContext softContext = getContext().withValue(((AudioFrame) shape));
            softContext.getExtras().set("origin", currentShapePosition.copy());
            softContext.getExtras().set("animationAttributes", animationAttributes);
            write(TemplateApplier.applyTemplate(AudioFrame.class, templates, "audioframe", softContext));
        } else if (TypeChecks.isInstanceOf(shape, PictureFrame.class)) {
            ScopedContext softContext = getContext().withValue(((PictureFrame) shape));
            softContext.getExtras().set("origin", currentShapePosition.copy());
            softContext.getExtras().set("animationAttributes", animationAttributes);
            write(TemplateApplier.applyTemplate(PictureFrame.class, templates, "pictureframe", softContext));
        } else if (TypeChecks.isInstanceOf(shape, Table.class)) {
            ScopedContext softContext = getContext().withValue(((Table) shape));
            softContext.getExtras().set("origin", currentShapePosition.copy());
            softContext.getExtras().set("animationAttributes", animationAttributes);
            write(TemplateApplier.applyTemplate(Table.class, templates, "table", softContext));
        } else if (TypeChecks.isInstanceOf(shape, GenericShape.class)) {
            ScopedContext softContext = getContext().withValue(((GenericShape) shape));
            softContext.getExtras().set("origin", currentShapePosition.copy());
            softContext.getExtras().set("animationAttributes", animationAttributes);
            write(TemplateApplier.applyTemplate(GenericShape.class, templates, "shape", softContext));
        }
    }


    /**
     * Writes the slide HTML.
     */
    @Override
    public void writeSlide() {
        writeLiteral("\r\n");
        // The context value must be a Slide. The visible-shape count and the animation map are
        // computed once here and reused for every shape.
        Slide slide = (Slide) getContext().getValue();
        boolean animateTransitions = (boolean) getContext().getParent().get("animateTransitions");
        int shapesCount = SlideHtmlHelper.countVisibleShapes(slide);
        Dictionary2<PageInfo2, ItemList<AnimationInfo<String, String, Float, Float, String, String, Integer, AnimationSettings>>> shapesAnimations = SlideHtmlHelper.collectShapesBySlide(slide);
        // The id uses the visible-shape count, so a slide with 4 visible shapes gets id slide-4
        // and its notes wrapper slide-4-notes.
        String slideId = StringUtil.concatAll("slide-", CssUtils.toString(shapesCount));
        String style = SlideHtmlHelper.buildStyleCss(getContext());

        // Slides with animated transitions start hidden with display: none, and the computed style
        // follows the display rule.
        style = StringUtil.concatAll("display: ", animateTransitions ? "none" : "block", ";", style);
        String printNotes = getContext().getParent().containsKey("notesPosition") ? (String) getContext().getParent().get("notesPosition") : null;
        String printComments = getContext().getParent().containsKey("commentsPosition") ? (String) getContext().getParent().get("commentsPosition") : null;
        // Notes and comments count as visible only when their position setting exists and is not
        // "None".
        boolean notesVisible = printNotes != null && !"None".equals(printNotes);
        boolean commentsVisible = printComments != null && !"None".equals(printComments);
        // The handout flag is read from the printComments entry, but only when the parent context
        // has a handout key; otherwise it is false.
        boolean handoutComments = getContext().getParent().containsKey("handout") ? (boolean) getContext().getParent().get("printComments") : false;
        writeLiteral("\r\n");
        writeLiteral("\r\n");
        // Opens the notes wrapper, which stays open around the slide div until the end of this
        // method.
        if (notesVisible) {
            writeLiteral("\r\n\t    <div");
            beginWriteAttribute("id", "\r\n\t\t\tid=\"", 7692, "\"", 7715, 2);
            writeAttributeValue("", 7701, slideId, 7701, 8, false);
            writeAttributeValue("", 7709, "-notes", 7709, 6, true);
            endWriteAttribute();
            writeLiteral("\r\n\t\t\tclass=\"notes\">\r\n    ");
        }
        writeLiteral("\r\n");
        // notesMaster supplies the placeholder used to place the slide. master holds the slide's
        // own notes slide, whose shapes are drawn in the wrapper, and stays null when the slide
        // has no notes manager.
        MasterNotesSlide notesMaster = slide.getPresentation().getMasterNotesSlideManager().getMasterNotesSlide();
        MasterSlide master = null;

        if (slide.getNotesSlideManager() != null) {
            master = slide.getNotesSlideManager().getNotesSlide();
        }
        writeLiteral("\r\n");
        if (notesVisible) {
            Iterator slideVk = notesMaster.getShapes().getEnumerator();
            try {
                while (slideVk.hasNext()) {
                    PageInfo2 shape = (PageInfo2) slideVk.next();
                    // scale and offset the slide to the bounds of this placeholder
                    if (shape.getPlaceholder() != null && shape.getPlaceholder().getType() == 14) {
                        // The scale maps the full slide onto the placeholder: a 480-wide
                        // placeholder on a 960-wide slide gives 0.5.
                        double vkScaleX = (double) shape.getWidth() / ((SlideSize2) slide.getPresentation().getDocument()).getSlideSize().getWidth();
                        double vkScaleY = (double) shape.getHeight() / ((SlideSize2) slide.getPresentation().getDocument()).getSlideSize().getHeight();
                        int slideMargin = (int) getContext().getParent().get("slideMargin");
                        float mx = shape.getX();
                        float my = shape.getY();
                        float slideWidth = ((SlideSize2) slide.getPresentation().getDocument()).getSlideSize().getWidth();
                        float slideHeight = ((SlideSize2) slide.getPresentation().getDocument()).getSlideSize().getHeight();
                        // The offset moves the centre-scaled slide to the placeholder corner: with
                        // x 100, margin 10, scale 0.5 and width 960, mX = 100 - 10 - 0.5 * 960 / 2
                        // = -150.
                        double mX = mx - slideMargin - (1 - vkScaleX) * slideWidth / 2F;
                        double mY = my - slideMargin - (1 - vkScaleY) * slideHeight / 2F;
                        String notesStyle = StringUtil.format("border: {0};", BorderCssHelper.getBorderCss(shape.getLineFormat().getFillFormat()));
                        // The transform origin is the slide centre, matching the centre term in
                        // the offset. Each matching placeholder appends another transform, and in
                        // CSS the last duplicate declaration wins.
                        style = StringUtil.concat(style, StringUtil.format(" transform: matrix({0},0,0,{1},{2},{3}); transform-origin: {4}px {5}px; {6}", FloatFormat.formatDouble(vkScaleX), FloatFormat.formatDouble(vkScaleY), FloatFormat.formatDouble(mX), FloatFormat.formatDouble(mY),
                                FloatFormat.formatFloat(((SlideSize2) slide.getPresentation().getDocument()).getSlideSize().getWidth() / 2F),
                                FloatFormat.formatFloat(((SlideSize2) slide.getPresentation().getDocument()).getSlideSize().getHeight() / 2F), notesStyle));
                    }
                }
            } finally {
                // Enumerators are disposed in finally when they implement Disposable, so an
                // exception in the loop still releases them; every loop below follows the same
                // pattern.
                if (TypeChecks.isOfType(slideVk, Disposable.class)) {
                    ((Disposable) slideVk).dispose();
                }
            }
            // Notes-slide shapes are written before the slide div opens, so they sit inside the
            // notes wrapper. The type-14 placeholder is skipped because its bounds were already
            // applied to the slide style above.
            if (master != null) {
                Iterator masterVk = master.getShapes().getEnumerator();
                try {
                    while (masterVk.hasNext()) {
                        PageInfo2 shape = (PageInfo2) masterVk.next();
                        if (shape.getPlaceholder() != null && shape.getPlaceholder().getType() == 14) {
                            continue;
                        }

                        // notesVisible is always true on this path, so these shapes take the
                        // notes-wrapper origin.
                        writeAnimations(shape, slide, animateTransitions, shapesCount, shapesAnimations, notesVisible, false);
                    }
                } finally {
                    if (TypeChecks.isOfType(masterVk, Disposable.class)) {
                        ((Disposable) masterVk).dispose();
                    }
                }
            }
        }
        // The transition attributes come from the slide's transition type and speed and the
        // helper-derived effect class and tag. The style built above, including any notes
        // transform, goes into the style attribute.
        writeLiteral("\r\n<div");

        beginWriteAttribute("id", " id=\"", 9539, "\"", 9552, 1);
        writeAttributeValue("", 9544, slideId, 9544, 8, false);
        endWriteAttribute();
        writeLiteral(" class=\"slide master-bg\"\r\n     data-transition-type=\"");
        write(EnumNameUtils.getName(TransitionType2.class, slide.getTransition().getType()));

        writeLiteral("\"\r\n     data-transition-speed=\"");

        write(EnumNameUtils.getName(TransitionSpeed.class, slide.getTransition().getSpeed()));

        writeLiteral("\"\r\n     data-transition-direction=\"");
        write(SlideHtmlHelper.getEffectClassName(slide));
        writeLiteral("\"\r\n     data-transition-extra=\"");
        write(SlideHtmlHelper.getEffectTag(slide));
        writeLiteral("\"");
        beginWriteAttribute("style", "\r\n     style=\"", 9893, "\"", 9923, 1);
        writeAttributeValue("", 9907, raw(style), 9907, 16, false);
        endWriteAttribute();
        writeLiteral(">\r\n\r\n");
        // Shapes are written master first, then layout, then slide, so slide shapes come last in
        // the document.
        Iterator masterShapes = slide.getLayoutSlide().getMasterSlide().getShapes().getEnumerator();
        try {
            while (masterShapes.hasNext()) {
                PageInfo2 shape = (PageInfo2) masterShapes.next();
                // All master shapes are dropped when the layout hides master shapes, and single
                // ones are dropped when they are placeholders or hidden.
                if (!slide.getLayoutSlide().getShowMasterShapes() || shape.getPlaceholder() != null || shape.isHidden()) {
                    continue;
                }
                writeAnimations(shape, slide, animateTransitions, shapesCount, shapesAnimations, notesVisible, true);
            }
        } finally {
            if (TypeChecks.isOfType(masterShapes, Disposable.class)) {
                ((Disposable) masterShapes).dispose();
            }
        }
        writeLiteral("\r\n");
        Iterator layoutShapes = slide.getLayoutSlide().getShapes().getEnumerator();
        try {

            while (layoutShapes.hasNext()) {
                PageInfo2 shape = (PageInfo2) layoutShapes.next();
                // Layout placeholders are skipped, and unlike master and slide shapes, hidden
                // layout shapes are not filtered.
                if (!(shape.getPlaceholder() == null)) {
                    continue;
                }
                writeAnimations(shape, slide, animateTransitions, shapesCount, shapesAnimations, notesVisible, true);
            }
        } finally {
            if (TypeChecks.isOfType(layoutShapes, Disposable.class)) {
                ((Disposable) layoutShapes).dispose();
            }
        }
        writeLiteral("\r\n");
        Iterator shapes = slide.getShapes().getEnumerator();
        try {
            while (shapes.hasNext()) {
                PageInfo2 shape = (PageInfo2) shapes.next();
                // Slide shapes, placeholders included, are written unless they are hidden.
                if (shape.isHidden()) {
                    continue;
                }
                writeAnimations(shape, slide, animateTransitions, shapesCount, shapesAnimations, notesVisible, true);
            }
        } finally {
            if (TypeChecks.isOfType(shapes, Disposable.class))
                ((Disposable) shapes).dispose();
        }
        writeLiteral("\r\n");
        // Comment marks are drawn when comments are visible or the handout flag is set.
        if (commentsVisible || handoutComments) {

            int index = 0;
            // Items come from sortShapesByZOrder and are cast to Comment2, so the helper's result
            // must hold only comments.
            Iterator commentShapes = SlideHtmlHelper.sortShapesByZOrder(slide).getEnumerator();
            try {
                while (commentShapes.hasNext()) {
                    Comment2 shape = (Comment2) commentShapes.next();
                    // A top-level comment sits at its own position with z-index 10. A reply is
                    // placed on its parent's position with z-index 1, so the parent's mark stays
                    // on top.
                    String commentStyle = StringUtil.format("left: {0}px; top: {1}px; z-index: {2};", FloatFormat.formatFloat(((Comment) shape).getPositionValue().getX()), FloatFormat.formatFloat(((Comment) shape).getPositionValue().getY()), 10);
                    if (shape.getParent() != null) {
                        commentStyle = StringUtil.format("left: {0}px; top: {1}px; z-index: {2};", FloatFormat.formatFloat(((Comment) shape.getParent()).getPositionValue().getX()), FloatFormat.formatFloat(((Comment) shape.getParent()).getPositionValue().getY()), 1);
                    }
                    writeLiteral("        <div class=\"comment-mark\"");
                    beginWriteAttribute("style", " style=\"", 11448, "\"", 11465, 1);

                    writeAttributeValue("", 11456, commentStyle, 11456, 9, false);
                    endWriteAttribute();
                    writeLiteral(">");
                    // The mark text is the author's initials plus a 1-based running number, e.g.
                    // the third mark by initials AB reads AB3; replies share this counter.
                    write(StringUtil.concatAll(shape.getAuthor().getInitials(), CssUtils.toString(++index)));
                    writeLiteral("</div>\r\n");
                }
            } finally {
                if (TypeChecks.isOfType(commentShapes, Disposable.class)) {
                    ((Disposable) commentShapes).dispose();
                }
            }
        }

        // commentsVisible guarantees printComments is non-null here, so equals cannot throw. Only
        // the Right position renders the comments template, and it lands inside the slide div.
        if (commentsVisible && printComments.equals("Right")) {
            write(TemplateApplier.applyTemplate(Slide.class, templates, "comments", getContext().withValue(slide)));
        }
        writeLiteral("\r\n</div>\r\n\r\n");
        // Closes the notes wrapper opened at the start, after the slide div has been closed.
        if (notesVisible) {
            writeLiteral("\r\n        ");
            write(raw("</div>"));
            writeLiteral("\r\n    ");
        }
    }
}
