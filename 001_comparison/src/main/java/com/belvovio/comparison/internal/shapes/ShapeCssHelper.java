/*
 * Produces CSS fragments for slide shapes: a background image url, either embedded as base64 PNG
 * data or resolved to a file path with forward slashes, and rules for position and size; it also
 * gathers shapes of a given type from every slide, master and layout. Rendering and bounds
 * measuring first strip a shape's paragraphs, work on the shape without text and then add copies
 * of them back in a finally block, so the text returns even when rendering throws.
 * hasPositionChanged both chooses the render call in getRenderedShape and relies on
 * getShapeBounds, which renders to a bitmap to find the drawn area.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.api.shapes.common.drawing.Bitmap;
import com.belvovio.comparison.internal.core.api.shapes.common.drawing.PointInt;
import com.belvovio.comparison.internal.core.api.shapes.common.drawing.Rectangle2;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.api.shapes.common.io.ByteStream;
import com.belvovio.comparison.internal.core.api.shapes.common.io.StringHelper;
import com.belvovio.comparison.internal.core.api.shapes.common.media.BitmapBounds;
import com.belvovio.comparison.internal.core.api.shapes.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.core.net.system.lang.ArgumentException3;
import com.belvovio.comparison.internal.core.api.shapes.system.array.Base64Encoder;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.core.api.shapes.system.array.NumberUtil;
import com.belvovio.comparison.internal.core.api.shapes.system.array.PathBuilder;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

class ShapeCssHelper {

    /**
     * Requires a GenericShape instance and throws ArgumentException2 otherwise. The embedImages
     * setting chooses between inlining the rendered bytes and pointing at an image file; the
     * inline form ends without a semicolon, while the file form ends with one.
     */
    public static <T> String getImageUrlStyle(T shape, ScopedContext<T> context) {
        if (!TypeChecks.isInstance(shape, GenericShape.class))
            throw new ArgumentException2("Object of Shape class expected");

        if ((boolean) context.getParent().getSetting("embedImages")) {
            GenericShape frameShape = TypeChecks.cast(shape, GenericShape.class);
            ByteStream stream = new ByteStream();
            try {
                Disposable image = getRenderedShape(frameShape);
                try {
                    // A null render yields the CSS value none; the finally blocks dispose the
                    // image and the stream on every path, this early return included.
                    if (image == null)
                        return "none";

                    ((ImageExporter) image).save(stream, 6);
                    return StringUtil.concat("url('data:image/png;base64, ", Base64Encoder.encode(stream.toArray()), "')");
                } finally {
                    if (image != null)
                        image.dispose();
                }
            } finally {
                if (stream != null)
                    stream.dispose();
            }
        }

        String imagPath = "";
        String slidesPath = (String) (context.getParent().getSetting("slidesPath"));
        try {
            imagPath = context.getOwner().getImagePath(TypeChecks.cast(shape, GenericShape.class));
        } catch (ArgumentException3 e) {
            if (TypeChecks.isInstance(shape, EmbeddedOleObject.class) && TypeChecks.cast(shape, EmbeddedOleObject.class).getContainer() != null && TypeChecks.cast(shape, EmbeddedOleObject.class).getContainer().getDataPart() != null)
                imagPath = context.getOwner().getImagePath(TypeChecks.cast(shape, EmbeddedOleObject.class).getContainer().getDataPart().getPartShape());
            else
                throw e;

        }

        String filePath = combineImagePath(imagPath, slidesPath);
        return StringUtil.concat("url(", filePath, ");");
    }

    /**
     * Both parts are rooted with a drive prefix, and the root gets a trailing backslash so it is
     * combined as a directory; after combining and normalizing, every backslash becomes a forward
     * slash for use in a CSS url. For example, a root of out becomes C:\out\ before combining.
     */
    public static String combineImagePath(String path, String root) {
        if (!StringHelper.isNullOrEmpty(path)) {
            path = StringUtil.concat("C:\\", path);
        }

        if (!StringHelper.isNullOrEmpty(root)) {
            root = StringUtil.concat("C:\\", root);
        }

        String rootPath = root;
        if (!StringUtil.endsWith(rootPath, "\\")) {
            rootPath = StringUtil.append(rootPath, "\\");
        }

        PathBuilder pp = new PathBuilder(rootPath);
        PathBuilder relPath = new PathBuilder(path);
        String fullPath = pp.combine(relPath).toString();
        fullPath = PathBuilder.normalize(fullPath);
        return StringUtil.replace(fullPath, '\\', '/');
    }

    /**
     * Scans slides, then masters, then layouts, so matches appear in that order; each enumerated
     * shape is cast to PageInfo2 before the type test, and each iterator that implements
     * Disposable is disposed in a finally block.
     */
    public static <T> ItemList<T> collectItemsOfType(java.lang.Class<T> type, SlideDeck pres) {
        ItemList<T> items = new ItemList<T>();
        Iterator slides = pres.getSlides().getEnumerator();
        try {
            while (slides.hasNext()) {
                Iterator shapes = ((RenderableNode) slides.next()).getShapes().getEnumerator();
                try {
                    while (shapes.hasNext()) {
                        PageInfo2 shape = (PageInfo2) shapes.next();
                        if (TypeChecks.isInstance(shape, type))
                            items.addItem((T) shape);
                    }
                } finally {
                    if (TypeChecks.isOfType(shapes, Disposable.class))
                        ((Disposable) shapes).dispose();
                }
            }
        } finally {
            if (TypeChecks.isOfType(slides, Disposable.class))
                ((Disposable) slides).dispose();
        }

        Iterator masters = pres.getMasters().getEnumerator();
        try {
            while (masters.hasNext()) {
                Iterator shapes = ((SlideMaster) masters.next()).getShapes().getEnumerator();
                try {
                    while (shapes.hasNext()) {
                        PageInfo2 shape = (PageInfo2) shapes.next();
                        if (TypeChecks.isInstance(shape, type))
                            items.addItem((T) shape);
                    }
                } finally {
                    if (TypeChecks.isOfType(shapes, Disposable.class))
                        ((Disposable) shapes).dispose();
                }
            }
        } finally {
            if (TypeChecks.isOfType(masters, Disposable.class))
                ((Disposable) masters).dispose();
        }

        Iterator layouts = pres.getLayouts().getEnumerator();
        try {
            while (layouts.hasNext()) {
                Iterator shapes = ((SlideLayout) layouts.next()).getShapes().getEnumerator();
                try {
                    while (shapes.hasNext()) {
                        PageInfo2 shape = (PageInfo2) shapes.next();
                        if (TypeChecks.isInstance(shape, type))
                            items.addItem((T) shape);
                    }
                } finally {
                    if (TypeChecks.isOfType(shapes, Disposable.class))
                        ((Disposable) shapes).dispose();
                }
            }
        } finally {
            if (TypeChecks.isOfType(layouts, Disposable.class))
                ((Disposable) layouts).dispose();
        }

        return items;
    }

    private static Document2 getRenderedShape(PageInfo2 shape) {
        SlideShape slideShape = TypeChecks.cast(shape, SlideShape.class);
        if (slideShape != null && slideShape.getTextBody() != null && !StringUtil.isNullOrWhitespace(slideShape.getTextBody().getText())) {
            ItemList<Paragraph> storage = new ItemList<Paragraph>();
            Iterator paragraphs = slideShape.getTextBody().getParagraphs().getEnumerator();
            try {
                while (paragraphs.hasNext()) {
                    Paragraph paragraph = (Paragraph) paragraphs.next();
                    // Copies, not the original paragraphs, are stored, and these copies are what
                    // get added back after rendering.
                    storage.addItem(new Paragraph(paragraph));
                }
            } finally {
                if (TypeChecks.isOfType(paragraphs, Disposable.class))
                    ((Disposable) paragraphs).dispose();
            }

            // render without text, then put the paragraphs back
            try {
                slideShape.getTextBody().getParagraphs().clear();
                return hasPositionChanged(slideShape) ? slideShape.renderToDocument(2, 1f, 1f) : slideShape.toDocument();
            } finally {
                Iterator saved = storage.iterateItems();
                try {
                    while (saved.hasNext()) {
                        Paragraph paragraph = (Paragraph) saved.next();
                        slideShape.getTextBody().getParagraphs().add(paragraph);
                    }
                } finally {
                    if (TypeChecks.isOfType(saved, Disposable.class))
                        ((Disposable) saved).dispose();
                }
            }
        }

        if (TypeChecks.isInstance(shape, BorderStyle.class))
            return ((FrameShape) shape).renderToDocument(2, 1f, 1f);

        return ((GenericShape) shape).toDocument();
    }

    public static String getBoundsStyle(GenericShape shape, PointInt size) {
        // Position and size go through the same TypeChecks.toInt conversion; a FrameShape with
        // zero height takes its frame's width as its height, converted with a different mode,
        // while a zero frame width leaves the height at 0.
        int x = TypeChecks.toInt(shape.getX(), 13);
        int y = TypeChecks.toInt(shape.getY(), 13);
        int w = TypeChecks.toInt(shape.getWidth(), 13);
        int h = TypeChecks.toInt(shape.getHeight(), 13);
        if (TypeChecks.isInstance(shape, FrameShape.class) && h == 0) {
            if (!NumberUtil.isZero(((FrameShape) shape).getFrame().getWidth()))
                h = TypeChecks.toInt(TypeChecks.cast(shape, FrameShape.class).getFrame().getWidth(), 14);
        }

        return StringUtil.format("left: {0}px; top: {1}px; width: {2}px; height: {3}px;", x, y, w, h);
    }

    public static String getAbsolutePositionStyle(GenericShape shape) {
        Rectangle2 bounds = getShapeBounds(shape).copy();
        if (Rectangle2.isEqual(bounds, Rectangle2.EMPTY)) {
            Rectangle2.fromRoot(shape.getSlide().getLayout().getRoot().getRoot()).include(bounds);
        }

        // Left and top are offsets of the drawn area from the shape's own origin, rounded before
        // conversion, while width and height are passed unchanged; for example, a bounds left of
        // 105 with a shape x of 100 gives left: 5px.
        return StringUtil.format("position: absolute; z-index: 0; left: {0}px; top: {1}px; width: {2}px; height: {3}px;", TypeChecks.toInt(MathUtil.round(bounds.getLeft() - shape.getX()), 14), TypeChecks.toInt(MathUtil.round(bounds.getTop() - shape.getY()), 14), bounds.getWidth(), bounds.getHeight());
    }

    public static boolean hasPositionChanged(GenericShape shape) {
        // The bounds may extend past the layout area by up to 2 units on any side before the shape
        // counts as moved.
        final int TOLERANCE = 2;

        SlideShape slideShape = TypeChecks.cast(shape, SlideShape.class);
        if (slideShape == null)
            return false;

        // only these shape types are checked against the layout bounds
        switch (slideShape.getShapeType()) {
            case 117:
            case 118:
            case 119:
            case 120: {
                Rectangle2 bounds = getShapeBounds(shape).copy();
                // Empty bounds count as unchanged.
                if (Rectangle2.isEqual(bounds, Rectangle2.EMPTY))
                    return false;

                Rectangle2 layoutZone = Rectangle2.fromRoot(shape.getSlide().getLayout().getRoot()).copy();
                // Example: with a layout left of 0, a bounds left of -2 stays within the
                // tolerance, while -3 is below -2 and returns true; top, right and bottom are
                // checked the same way.
                return bounds.getLeft() < (layoutZone.getLeft() - TOLERANCE) || bounds.getTop() < (layoutZone.getTop() - TOLERANCE) || bounds.getRight() > (layoutZone.getRight() + TOLERANCE) || bounds.getBottom() > (layoutZone.getBottom() + TOLERANCE);
            }
        }
        return false;
    }

    /**
     * Measures the drawn area with any text removed, so the result reflects the shape without its
     * text; paragraphs are restored as copies in the finally block, as in getRenderedShape.
     */
    private static Rectangle2 getShapeBounds(GenericShape shape) {
        SlideShape slideShape = TypeChecks.cast(shape, SlideShape.class);
        if (slideShape != null && slideShape.getTextBody() != null && !StringUtil.isNullOrWhitespace(slideShape.getTextBody().getText())) {
            ItemList<Paragraph> storage = new ItemList<Paragraph>();
            Iterator paragraphs = slideShape.getTextBody().getParagraphs().getEnumerator();
            try {
                while (paragraphs.hasNext()) {
                    Paragraph paragraph = (Paragraph) paragraphs.next();
                    storage.addItem(new Paragraph(paragraph));
                }
            } finally {
                if (TypeChecks.isOfType(paragraphs, Disposable.class))
                    ((Disposable) paragraphs).dispose();
            }

            // measure without text, then put the paragraphs back
            try {
                slideShape.getTextBody().getParagraphs().clear();
                return getRawBounds(slideShape);
            } finally {
                Iterator saved = storage.iterateItems();
                try {
                    while (saved.hasNext()) {
                        Paragraph paragraph = (Paragraph) saved.next();
                        slideShape.getTextBody().getParagraphs().add(paragraph);
                    }
                } finally {
                    if (TypeChecks.isOfType(saved, Disposable.class))
                        ((Disposable) saved).dispose();
                }
            }
        }

        return getRawBounds(shape);
    }

    /**
     * Renders at scale 1 and reads the bounds of the bitmap's content through BitmapBounds; the
     * bitmap is disposed whether or not measuring succeeds.
     */
    private static Rectangle2 getRawBounds(GenericShape shape) {
        Bitmap bmp = shape.renderToBitmap(0, 1f, 1f);
        try {
            return BitmapBounds.getBounds(bmp);
        } finally {
            if (bmp != null)
                bmp.dispose();
        }
    }
}
