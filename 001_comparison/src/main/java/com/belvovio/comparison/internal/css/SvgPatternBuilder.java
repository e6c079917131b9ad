/*
 * Turns SVG image-like and pattern elements into drawing shapes. renderImage renders an element's
 * children into a separate shape collection, rasterizes them into bytes and places the result at
 * the element's x, y, width and height. renderPattern renders the children once as a tile,
 * optionally rescales that tile, and then adds translated copies of it across the filled bounds
 * inside a second shape opened on the context. Both methods depend on the context's
 * openShape/closeShape pairing: children must be rendered between the first open and close so they
 * land in the captured collection.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.util.BoolHolder;
import com.belvovio.comparison.internal.css.internal.BoundsCalculator;
import com.belvovio.comparison.internal.crypto.internal.ByteSource;
import com.belvovio.comparison.internal.crypto.internal.ByteStream;
import com.belvovio.comparison.internal.crypto.internal.ChartShape;
import com.belvovio.comparison.internal.css.internal.Drawing;
import com.belvovio.comparison.internal.css.internal.ImageDrawing;
import com.belvovio.comparison.internal.crypto.internal.KeywordTable;
import com.belvovio.comparison.internal.crypto.internal.Matrix3;
import com.belvovio.comparison.internal.crypto.internal.Shape2;
import com.belvovio.comparison.internal.crypto.internal.ShapeCollection2;
import com.belvovio.comparison.internal.css.internal.ShapeTransform;
import com.belvovio.comparison.internal.css.internal.SizeUtil;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

import java.util.Iterator;
import java.util.LinkedHashMap;

final class SvgPatternBuilder
{
    /**
     * Lookup table for the units keywords; the tile-size methods switch on the index it returns.
     */
    private static final KeywordTable defaultUnits = new KeywordTable("objectBoundingBox", "userSpaceOnUse");
    
    static Drawing renderImage(final RenderContext context, final XmlElement element) throws Exception {
        // Children rendered between this open and the close below end up in this collection, not
        // in the context's current output.
        final ShapeCollection2 shape = context.openShape(false);
        for (final Iterator iterator = element.getChildren().iterator(); iterator.hasNext();) {
            ChildRenderer.render(context, (XmlElement)iterator.next());
        }
        context.closeShape();
        // The rendered content's own bounds decide the size of the saved image and of the source
        // rectangle.
        final ByteSource bounds = new BoundsCalculator().calculate((Shape2)shape);
        final ByteStream byteStream = new ByteStream();
        byte[] array;
        try {
            ImageSaver2.save(shape, bounds.getSize(), byteStream, new ImageSaveOptions(101), context.getRenderState());
            array = byteStream.toArray();
        }
        finally {
            byteStream.close();
        }
        // The source rectangle is anchored at 0 with the rendered size, so the transform below
        // maps the image's own extent onto the target box.
        final ByteSource sourceBounds = new ByteSource(0L, bounds.getSize());
        final float readFloat = AttributeReader.readFloat(context, element, "x", 0.0f);
        final float readFloat2 = AttributeReader.readFloat(context, element, "y", 0.0f);
        final float n3 = (float)AttributeReader.readDouble(context, element, "width", 0.0);
        final float n4 = (float)AttributeReader.readDouble(context, element, "height", 0.0);
        // Width and height are converted from pixels to points, while x and y are used as read.
        final ByteSource targetBounds = new ByteSource(readFloat, readFloat2, (float)TypeCast.pixelToPoint(n3), (float)TypeCast.pixelToPoint(n4));
        final ImageDrawing imageDrawing = new ImageDrawing(array, 0);
        // The mapping transform is set only when both width and height are positive; otherwise the
        // image keeps its natural size and position.
        if (n3 > 0.0f && n4 > 0.0f) {
            imageDrawing.setDecoration(Matrix3.between(sourceBounds, targetBounds));
        }
        return imageDrawing;
    }
    
    static void renderPattern(final RenderContext context, final XmlElement element, final ByteSource bounds, final ChartShape chartShape) throws Exception {
        final ShapeCollection2 shape = context.openShape(false);
        for (final Iterator iterator = element.getChildren().iterator(); iterator.hasNext();) {
            ChildRenderer.render(context, (XmlElement)iterator.next());
        }
        context.closeShape();
        // This second shape collects all the tiles and stays open until the end of the method.
        context.openShape(true);
        final double readFloat = AttributeReader.readFloat(context, element, "x", 0.0f);
        final double readFloat2 = AttributeReader.readFloat(context, element, "y", 0.0f);
        final String readString = AttributeReader.readString(element, "patternUnits", "objectBoundingBox");
        final String readString2 = AttributeReader.readString(element, "patternContentUnits", "userSpaceOnUse");
        final FloatRect bounds2 = element.getBounds();
        AttributeReader.readTransform(context, element, "patternTransform", new Matrix3());
        // Tile size depends on patternUnits: in the default branch it scales the filled bounds,
        // and in the other branch it uses absolute or viewport-relative lengths.
        final double tileWidth = tileWidth(readString, element, context, bounds);
        final double tileHeight = tileHeight(readString, element, context, bounds);
        ShapeCollection2 applyPatternTransform = shape;
        ByteSource byteSource = bounds;
        // A positive x or y offset moves the tiled area's origin back and enlarges it by the same
        // amount; for example, bounds (10,10,100,50) with x=5 become (5,10,105,50).
        if (readFloat > 0.0 || readFloat2 > 0.0) {
            byteSource = new ByteSource(bounds.getX() - (float)readFloat, bounds.getY() - (float)readFloat2, bounds.getWidth() + (float)readFloat, bounds.getHeight() + (float)readFloat2);
        }
        // When the element has its own bounds, the tile content is mapped from those bounds onto a
        // tile-sized rectangle at the origin.
        if (bounds2 != null) {
            final ByteSource source = new ByteSource(0L, SizeUtil.of((float)tileWidth, (float)tileHeight));
            applyPatternTransform = applyPatternTransform(applyPatternTransform, bounds2.toRect(), source, source);
        }
        else if ("objectBoundingBox".equals(readString2)) {
            final ByteSource source2 = new ByteSource(0L, SizeUtil.of((float)tileWidth, (float)tileHeight));
            applyPatternTransform = applyPatternTransform(applyPatternTransform, source2, new ByteSource(0L, byteSource.getSize()), source2);
        }
        // Tile the pattern content over the bounds, at most 500 tiles per axis
        if (tileWidth > 0.0 && tileHeight > 0.0) {
            // The tile count per axis is rounded up so partial tiles still cover the edge, and
            // capped at 500; for example, width 105 with tile width 20 gives ceil(5.25) = 6
            // columns.
            final int n = Math.min((int)Math.ceil(byteSource.getWidth() / tileWidth), 500);
            final int n2 = Math.min((int)Math.ceil(byteSource.getHeight() / tileHeight), 500);
            for (int i = 0; i < n; ++i) {
                final double startX = byteSource.getStartX() + i * tileWidth;
                for (int j = 0; j < n2; ++j) {
                    final double startY = byteSource.getStartY() + j * tileHeight;
                    // Each tile is a fresh copy of the tile content, so translating one tile does
                    // not move the others.
                    final ShapeCollection2 copyIfTransformed = copyIfTransformed((ShapeCollection2)applyPatternTransform.copy((LinkedHashMap)null));
                    copyIfTransformed.applyTransform(new Matrix3());
                    copyIfTransformed.getTransform().translate((float)startX, (float)startY, 1);
                    context.addShape(copyIfTransformed);
                }
            }
        }
        // The chart shape's source is added to the fills even when the tile size is zero or
        // negative and no tiles were added.
        context.getFills().add(chartShape.getSource());
        context.closeShape();
    }
    
    /**
     * With index 1 from the table, a length for which resolveLength sets the flag is multiplied by
     * the viewport width (0.5 with an 800-wide viewport gives 400); otherwise the plain width
     * attribute is used. Any other units value, including unknown strings, multiplies the resolved
     * width by the bounds width, so 0.25 on 200-wide bounds gives 50.
     */
    private static double tileWidth(final String s, final XmlElement xmlElement, final RenderContext renderContext, final ByteSource bounds) {
        switch (SvgPatternBuilder.defaultUnits.indexOf(s)) {
            case 1: {
                final BoolHolder boolHolder = new BoolHolder(false);
                final float resolveLength = AttributeReader.resolveLength(xmlElement.getAttribute("width"), renderContext, 0.0f, boolHolder);
                final boolean b;
                if ((b = boolHolder.get())) {
                    return renderContext.getViewport().getWidth() * resolveLength;
                }
                return AttributeReader.readFloat(renderContext, xmlElement, "width", 0.0f);
            }
            default: {
                final BoolHolder boolHolder = new BoolHolder(false);
                final float resolveLength = AttributeReader.resolveLength(xmlElement.getAttribute("width"), renderContext, 0.0f, boolHolder);
                boolHolder.get();
                return bounds.getWidth() * resolveLength;
            }
        }
    }
    
    /**
     * Works like tileWidth, but for the height attribute, viewport height and bounds height.
     */
    private static double tileHeight(final String s, final XmlElement xmlElement, final RenderContext renderContext, final ByteSource bounds) {
        switch (SvgPatternBuilder.defaultUnits.indexOf(s)) {
            case 1: {
                final BoolHolder boolHolder = new BoolHolder(false);
                final float resolveLength = AttributeReader.resolveLength(xmlElement.getAttribute("height"), renderContext, 0.0f, boolHolder);
                final boolean b;
                if ((b = boolHolder.get())) {
                    return renderContext.getViewport().getHeight() * resolveLength;
                }
                return AttributeReader.readFloat(renderContext, xmlElement, "height", 0.0f);
            }
            default: {
                final BoolHolder boolHolder = new BoolHolder(false);
                final float resolveLength = AttributeReader.resolveLength(xmlElement.getAttribute("height"), renderContext, 0.0f, boolHolder);
                boolHolder.get();
                return bounds.getHeight() * resolveLength;
            }
        }
    }
    
    /**
     * Maps the first rectangle onto the second. An identity mapping returns the input collection
     * untouched; otherwise the transform is applied, the content is copied into a new collection,
     * and a fill built from the third rectangle is added to that copy.
     */
    private static ShapeCollection2 applyPatternTransform(final ShapeCollection2 shapeCollection2, final ByteSource byteSource, final ByteSource byteSource2, final ByteSource byteSource3) throws Exception {
        final Matrix3 between = Matrix3.between(byteSource, byteSource2);
        if (between.isIdentity()) {
            return shapeCollection2;
        }
        shapeCollection2.applyTransform(between);
        final ShapeCollection2 shapeCollection3 = new ShapeCollection2();
        shapeCollection3.copyFrom((Shape2)shapeCollection2);
        shapeCollection3.addFill(new ShapeTransform(byteSource3).toFill());
        return shapeCollection3;
    }
    
    /**
     * Collections without a transform, or with an identity one, are returned as they are; only
     * transformed ones are copied into a new collection via copyFrom.
     */
    private static ShapeCollection2 copyIfTransformed(final ShapeCollection2 shapeCollection2) {
        if (shapeCollection2.getTransform() == null || shapeCollection2.getTransform().isIdentity()) {
            return shapeCollection2;
        }
        final ShapeCollection2 shapeCollection3 = new ShapeCollection2();
        shapeCollection3.copyFrom((Shape2)shapeCollection2);
        return shapeCollection3;
    }
}
