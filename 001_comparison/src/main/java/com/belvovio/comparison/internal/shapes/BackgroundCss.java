/*
 * Turns a fill description into one CSS declaration string for the object held in the context. The
 * public method switches on the fill type. A solid fill gives a color, or the parent slide's CSS
 * when the shape uses its parent background. A gradient is built by gradient2 from the stops that
 * gradientStops sorts and formats. A pattern becomes a repeated image URL. An image fill is either
 * saved as a tile file, rendered as an inline slide PNG, or turned into a URI by SlideImages.
 * Image fills read the imagesPath and slidesPath settings from the context's parent.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.api.shapes.common.io.ByteStream;
import com.belvovio.comparison.internal.core.api.shapes.common.io.Paths;
import com.belvovio.comparison.internal.system.array.ComparatorAdapter;
import com.belvovio.comparison.internal.core.api.shapes.system.lang.ConvertUtil;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.api.shapes.util.collections.ItemList;

import java.util.Iterator;

class BackgroundCss {
    /**
     * Returns an empty string for a fill type outside 1 to 4. The context value is the object
     * being styled, and its parent supplies the path settings used by image fills.
     */
    public static <T> String background(StyleInfo styleInfo, ScopedContext<T> context) {
        String value = "";

        switch (styleInfo.getFillType()) {
            case 1:
                // A slide shape that uses its parent background takes the whole CSS of its parent
                // slide instead of the fill's own color. That CSS is built by SlideHtmlHelper with
                // the context re-pointed at the slide.
                if (TypeChecks.isInstanceOf(context.getValue(), SlideShape.class)
                        && TypeChecks.as(context.getValue(), SlideShape.class).usesParentBackground()) {
                    value = SlideHtmlHelper.buildStyleCss(context.withValue(TypeChecks.as(TypeChecks.as(context.getValue(), SlideShape.class).getParentSlide(), Slide.class)));
                } else {
                    value = StringUtil.format("background-color: {0};", CssColors.toCss(((SolidFill) styleInfo).getFillColor().resolveColor()));
                }
                break;
            case 2:
                // gradient2 supplies the whole gradient function text, so this only wraps it in a
                // background declaration.
                value = StringUtil.format("background: {0};", gradient2(styleInfo.getGradientFill()));
                break;
            case 3:
                // The pattern is emitted as an image URL tiled with repeat. The URL is built from
                // the pattern style and the resolved fore and back colors.
                value = StringUtil.format("background: url('{0}') repeat;", PatternImages.buildPatternUrl(styleInfo.getPatternFill().getPatternStyle(), ((PatternFill) styleInfo.getPatternFill()).getForeColor().resolveColor(), ((PatternFill) styleInfo.getPatternFill()).getBackColor().resolveColor()));
                break;
            case 4:
                WriteContext fillContext = styleInfo.getImageFill();
                GenericShape shape = TypeChecks.as(context.getValue(), GenericShape.class);
                // Fill mode 0 on a GenericShape renders the tile to a PNG under imagesPath, named
                // after the shape's unique id. Each shape gets its own file, and a later call for
                // the same shape writes the same path again.
                if (shape != null && fillContext.getFillMode() == 0) {
                    String path = Paths.combine((String) context.getParent().getSetting("imagesPath"), StringUtil.format("tileimage{0}.png", shape.getUniqueId()));
                    Document bitmap = SlideImages.clearTextRuns(shape, styleInfo);
                    try {
                        // The bitmap is disposed in finally, so a failed save still releases it.
                        bitmap.save(path);
                    } finally {
                        bitmap.dispose();
                    }

                    String slidesPath = (String) context.getParent().getSetting("slidesPath");
                    // The CSS url is the saved file path combined with slidesPath by
                    // combineImagePath.
                    value = StringUtil.format("background-image: url('{0}');", ShapeCssHelper.combineImagePath(path, slidesPath));
                    break;
                }

                ShowSetting fillStyle = styleInfo.getImageFill().getShowSetting();
                ImageData2 data = fillStyle.getImageData();
                // When the show setting has entries and the context is a Slide, the slide is
                // rendered to an inline PNG. In every other case the image data is turned into a
                // URI by SlideImages.
                if (fillStyle.getEntries().size() > 0) {
                    Slide slide = TypeChecks.as(context.getValue(), Slide.class);
                    if (slide != null) {
                        // Renders a bare copy of the slide into an inline PNG
                        PresentationDoc presentation = new PresentationDoc();
                        try {
                            // The scratch presentation copies only the source's slide size type.
                            // Its slide at index 0 is removed before the clone is added.
                            presentation.getSlideSize().setSize(slide.getPresentation().getSlideSize().getType(), 0);
                            presentation.getSlides().removeAt(0);
                            // getSlideNumber is one-based, so slide 3 is read from index 2 of the
                            // source presentation.
                            Slide cloned = (Slide) presentation.getSlides().addClone(slide.getPresentation().getSlides().getAt(slide.getSlideNumber() - 1));

                            // Clearing the clone's shapes and the shapes of its layout's base
                            // slide leaves only background content in the rendered image.
                            cloned.getShapes().clear();
                            cloned.getLayoutSlide().getBaseSlide().getShapes().clear();

                            ByteStream stream = new ByteStream();
                            try {
                                Document img = cloned.renderImage(1.0F, 1.0F);
                                try {
                                    ((ImageSaver) img).saveTo(stream, 6);
                                } finally {
                                    img.dispose();
                                }

                                // The PNG bytes are flushed, then base64-encoded into a data URI,
                                // so no file is written in this case.
                                stream.flush();
                                value = StringUtil.format("background-image: url('data:image/png;base64, {0}');", ConvertUtil.toBase64String(stream.toArray()));
                            } finally {
                                if (stream != null) stream.dispose();
                            }
                        } finally {
                            if (presentation != null) presentation.dispose();
                        }
                        break;
                    }

                    value = StringUtil.format("background-image: url('{0}');", SlideImages.imageDataUri(data, context));
                    break;
                }

                value = StringUtil.format("background-image: url('{0}');", SlideImages.imageDataUri(data, context));
                break;
        }

        return value;
    }

    /**
     * Builds the color-stop tail of a CSS gradient, with each entry led by ", " so it can follow
     * the angle or shape directly. Stops are first copied into a list and sorted, so they are
     * written in ascending position order.
     */
    private static String gradientStops(GradientFill fill) {
        String result = "";
        ItemList<GradientStop> stops = new ItemList<GradientStop>();
        Iterator<GradientStop> iterator = fill.getStops().enumerate();
        try {
            while (iterator.hasNext()) {
                stops.addItem(iterator.next());
            }
        } finally {
            if (TypeChecks.isOfType(iterator, Disposable.class)) ((Disposable) iterator).dispose();
        }

        stops.sortWith(new ComparatorAdapter() {
            public int compareStops(GradientStop x, GradientStop y) {
                // Only the sign of the position difference matters, and equal positions compare as
                // 0.
                return (x.getPosition() - y.getPosition()) < 0 ? -1 : (x.getPosition() - y.getPosition()) > 0 ? 1 : 0;
            }

            @Override
            public int compareItems(Object x, Object y) {
                return compareStops((GradientStop) x, (GradientStop) y);
            }
        });

        iterator = stops.enumerateItems();
        try {
            while (iterator.hasNext()) {
                GradientStop stop = iterator.next();
                result = StringUtil.concat(result, StringUtil.format(", {0}", CssColors.toCss(((ColorStop) stop).getStopColor().resolveColor())));

                // Positions 0 and 1 are the gradient's ends and get no percentage. Example: red at
                // 0, blue at 0.5 and green at 1 give red, then blue with a 50 percent position,
                // then green, each color in CssColors form.
                if (stop.getPosition() > 0 && stop.getPosition() < 1) {
                    result = StringUtil.concat(result, StringUtil.format(" {0}%", stop.getPosition() * 100));
                }
            }
        } finally {
            if (TypeChecks.isOfType(iterator, Disposable.class)) ((Disposable) iterator).dispose();
        }

        return result;
    }

    // Builds a CSS linear or radial gradient from the fill
    private static String gradient2(GradientFill fill) {
        String value = "";

        String stops = gradientStops(fill);

        // Kind 0 is linear, and the fill angle is offset by 90 degrees, so an angle of 45 becomes
        // 135deg. Kind 2 is radial around the focus corner. Any other kind leaves the value empty.
        if (fill.getGradientKind() == 0) {
            value = StringUtil.format("linear-gradient({0}deg{1})", fill.getAngle() + 90f, stops);
        } else if (fill.getGradientKind() == 2) {
            String shape = "";
            // Corners 0 to 3 map to the four CSS corner keywords, and any other value centers the
            // circle.
            switch (fill.getFocusCorner()) {
                case 0:
                    shape = "top left";
                    break;
                case 1:
                    shape = "top right";
                    break;
                case 2:
                    shape = "bottom left";
                    break;
                case 3:
                    shape = "bottom right";
                    break;
                default:
                    shape = "center";
                    break;
            }

            value = StringUtil.format("radial-gradient(circle at {0}{1})", shape, stops);
        }

        return value;
    }
}
