/*
 * Base for PDF pattern objects, and home of the factory that turns a fill into a PDF object. Each
 * pattern gets its own resource dictionary and a DocumentFactory bound to it, and keeps a base
 * matrix taken from the graphics state's default fill. writeMatrix multiplies the subclass's
 * matrix by that base matrix. create dispatches on the fill type: types 2 and 1 become
 * TilingPatterns. Types 3 and 4 are rasterized into a bitmap, wrapped in an ImageFill whose style
 * carries the brush transform, and passed to the document's createImage. Subclasses supply the
 * pattern type number and the matrix that writeEntries and writeMatrix emit.
 */
package com.belvovio.comparison.internal.core.engine.shapes.rendering.pdf.document.patterns;

import com.belvovio.comparison.internal.core.engine.shapes.system.lang.Disposable;
import com.belvovio.comparison.internal.core.engine.shapes.system.lang.MathHelper;
import com.belvovio.comparison.internal.core.engine.shapes.system.lang.NotSupportedException;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;
import com.belvovio.comparison.internal.drawing.geometry.LinearGradientBrush;
import com.belvovio.comparison.internal.drawing.geometry.Matrix;
import com.belvovio.comparison.internal.core.engine.shapes.system.lang.drawing.drawing2d.PathGradientBrush;
import com.belvovio.comparison.internal.drawing.stroke.FillFormat;
import com.belvovio.comparison.internal.core.engine.shapes.rendering.graphics.GradientFill;
import com.belvovio.comparison.internal.drawing.stroke.ImageFill;
import com.belvovio.comparison.internal.core.engine.shapes.rendering.graphics.PatternFill;
import com.belvovio.comparison.internal.drawing.stroke.StyleOptions;
import com.belvovio.comparison.internal.core.engine.shapes.rendering.graphics.TextureFill;
import com.belvovio.comparison.internal.core.engine.shapes.rendering.imaging.ClearStateOp;
import com.belvovio.comparison.internal.core.engine.shapes.rendering.imaging.GraphicsRenderer;
import com.belvovio.comparison.internal.core.engine.shapes.rendering.imaging.ImageRenderer;
import com.belvovio.comparison.internal.core.engine.shapes.rendering.imaging.SetFontNameOp;
import com.belvovio.comparison.internal.core.engine.shapes.rendering.PdfNumberFormatter;
import com.belvovio.comparison.internal.core.render.shared.metafile.records.PaletteRecord;
import com.belvovio.comparison.internal.core.engine.shapes.rendering.pdf.paths.ShapeGroup;
import com.belvovio.comparison.internal.core.engine.shapes.rendering.pdf.paths.ShapePath;
import com.belvovio.comparison.internal.core.engine.shapes.system.runtime.BitOps;
import com.belvovio.comparison.internal.core.engine.shapes.system.lang.io.BinaryReader;
import com.belvovio.comparison.internal.c.a.s.e.e.document.PdfContext;
import com.belvovio.comparison.internal.core.engine.shapes.rendering.pdf.document.PdfElement;
import com.belvovio.comparison.internal.core.engine.shapes.rendering.pdf.document.PdfWriter;
import com.belvovio.comparison.internal.core.engine.shapes.rendering.pdf.document.ResourceDictionary;

import java.util.Iterator;

public abstract class Pattern extends PdfElement {
    /**
     * Obtained through copy() from the default fill when the pattern is constructed; writeMatrix
     * uses it as the right-hand factor.
     */
    private final StyleOptions matrix;
    protected ResourceDictionary resources;
    protected DocumentFactory documentFactory;

    public Pattern(PdfContext context) {
        super(context);
        this.resources = new ResourceDictionary(context);
        // The resource dictionary must exist before the factory, which receives it together with
        // this pattern.
        this.documentFactory = new DocumentFactory(this.context, this.resources, this);
        this.matrix = this.context.getSink().getGraphicsState().getDefaultFill().copy();
    }

    @Override
    public void writeEntries(PdfWriter writer) {
        writer.writeNameValue("/Type", "/Pattern");
        writer.writeIntValue("/PatternType", getPatternType());
    }

    public static Pattern create(FillFormat brush, PdfContext context) {
        switch (brush.getFillType()) {

            case 2:
                return new TilingPattern(context, (ImageFill) brush);
            case 3: {
                // Area threshold of 256 * 1024 = 262144; textures whose width times height exceeds
                // it are scaled down before rasterizing.
                final float BITMAP_SIZE_LIMIT = 256 * 1024;
                TextureFill textureBrush = (TextureFill) brush;
                Rect bounds = textureBrush.getColorSpace().copy();
                Rect newBounds = new Rect();
                StyleOptions matrix = textureBrush.getStyleOptions();
                float scaleX;
                float scaleY;
                // Example: bounds of 1024 x 512 have area 524288, so the scale is sqrt(262144 /
                // 1024 / 512) = sqrt(0.5) ≈ 0.7071, giving a bitmap of ceil(724.08) x ceil(362.04)
                // = 725 x 363.
                if ((bounds.getWidth() * bounds.getHeight()) > BITMAP_SIZE_LIMIT) {
                    // Shrink the texture so that its bitmap stays within the size limit.
                    scaleX = scaleY = (float) MathHelper.sqrt(BITMAP_SIZE_LIMIT / bounds.getWidth() / bounds.getHeight());

                    // The origin is floored and the size is ceiled, so the rounded rectangle
                    // covers the scaled texture in whole units.
                    newBounds = new Rect((float) MathHelper.floor(bounds.getX() * scaleX),
                            (float) MathHelper.floor(bounds.getY() * scaleY), (float) MathHelper.ceil(bounds.getWidth() * scaleX),
                            (float) MathHelper.ceil(bounds.getHeight() * scaleY));
                } else {
                    newBounds = new Rect((float) MathHelper.floor(bounds.getX()),
                            (float) MathHelper.floor(bounds.getY()), (float) MathHelper.ceil(bounds.getWidth()), (float) MathHelper.ceil(bounds.getHeight()));

                    scaleX = 1f;
                    scaleY = 1f;
                    // Saved so that the angle can be restored after the temporary reset below.
                    double angle = textureBrush.getAngle();

                    // For 45 degrees, 45 % 90 = 45, so the angle is cleared for the measurement;
                    // 0, 90 or 180 give 0 and are kept.
                    if ((textureBrush.getAngle() % 90) != 0) {
                        textureBrush.setAngle(0.0);
                    }

                    LinearGradientBrush convertedBrush = (LinearGradientBrush) ClearStateOp.convert(textureBrush);
                    try {
                        // Bottom edge of the rounded bounds, right end first; comparing its length
                        // before and after the brush transform shows whether the transform
                        // lengthens it.
                        FloatPoint[] angledBounds = new FloatPoint[] { new FloatPoint(newBounds.getRight(), newBounds.getBottom()),
                                new FloatPoint(newBounds.getLeft(), newBounds.getBottom()) };

                        double initialLength = distance(angledBounds[0].copy(), angledBounds[1].copy());
                        convertedBrush.getTransform().transformPoints(angledBounds);
                        double afterLength = distance(angledBounds[0].copy(), angledBounds[1].copy());

                        // Widen the bounds when the transform stretches the texture horizontally.
                        if (initialLength < afterLength) {
                            newBounds = new Rect((float) MathHelper.floor(bounds.getX()),
                                (float) MathHelper.floor(bounds.getY()), (float) MathHelper.ceil(afterLength), (float) MathHelper.ceil(bounds.getHeight()));
                            // Example: original width 100 and an edge stretched to 200 give a new
                            // width of 200 and scaleX = 100 / 200 = 0.5, which the style later
                            // undoes with a 1 / 0.5 = 2 scale.
                            scaleX = bounds.getWidth() / newBounds.getWidth();
                        }
                    } finally {
                        // The converted brush is disposed even if the measurement throws.
                        if (convertedBrush != null)
                            convertedBrush.dispose();
                    }

                    textureBrush.setAngle(angle);
                }
                // The brush temporarily takes the rounded bounds so the bitmap brush below is
                // converted at the bitmap's size; its original bounds and style options are put
                // back just before the image is returned.
                textureBrush.setBounds(newBounds.copy());

                // Bitmap sized to the rounded bounds, with width and height converted to int by
                // BitOps.toNumber.
                SetFontNameOp image = new SetFontNameOp(BitOps.<Integer>toNumber(newBounds.getWidth(), 13), BitOps.<Integer>toNumber(newBounds.getHeight(), 13));
                try {
                    ImageRenderer renderer = new ImageRenderer(image);
                    try {

                        LinearGradientBrush bitmapBrush = (LinearGradientBrush) ClearStateOp.convert(textureBrush);
                        try {
                            BinaryReader stream = new BinaryReader();
                            try {
                                // The transform moves into a style and the brush is reset to
                                // identity, so the bitmap is drawn untransformed and the image's
                                // style applies the transform instead.
                                StyleOptions style = GraphicsRenderer.createStyle(bitmapBrush.getTransform());
                                bitmapBrush.setTransform(new Matrix());
                                renderer.getCanvas().draw(bitmapBrush, 0, 0, image.getWidth(), image.getHeight());
                                image.save(stream, 5);

                                byte[] data = stream.toBytes();
                                ImageFill imageFill = new ImageFill(data);
                                // Composes translations by the rounded origin and the negated
                                // original origin with a 1/scaleX, 1/scaleY scale, so a shrunk or
                                // widened bitmap is drawn over the original bounds.
                                style.translate(newBounds.getX(), newBounds.getY(), 1);
                                style.scale(1f / scaleX, 1f / scaleY, 1);
                                style.translate(-bounds.getX(), -bounds.getY(), 1);
                                imageFill.setStyleOptions(style);

                                // Restores the caller's fill so that, after a successful call, it
                                // carries its own style options and bounds again.
                                textureBrush.setStyleOptions(matrix);
                                textureBrush.setBounds(bounds.copy());
                                return context.getDocument().createImage(imageFill);
                            } finally {
                                if (stream != null)
                                    stream.dispose();
                            }
                        } finally {
                            if (bitmapBrush != null)
                                bitmapBrush.dispose();
                        }
                    } finally {
                        if (renderer != null)
                            renderer.dispose();
                    }
                } finally {
                    if (image != null)
                        image.dispose();
                }
            }
            case 1: {
                return new TilingPattern(context, (PatternFill) brush);
            }
            case 4: {
                GradientFill pathBrush = (GradientFill) brush;
                // Bounding box of every point in ShapePath items nested in ShapeGroup stops; stops
                // and items of other types are skipped.
                float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = 0, maxY = 0;

                for (int i = 0; i < pathBrush.getStops().size(); i++) {
                    ShapeGroup group = BitOps.cast(pathBrush.getStops().itemAt(i), ShapeGroup.class);
                    if (null != group) {
                        for (int j = 0; j < group.size(); j++) {
                            ShapePath path = BitOps.cast(group.itemAt(j), ShapePath.class);
                            if (null != path) {
                                Iterator iterator = path.getPoints().iterator();
                                try {
                                    while (iterator.hasNext()) {
                                        FloatPoint point = (FloatPoint) iterator.next();
                                        if (point.getX() < minX) {
                                            minX = point.getX();
                                        }
                                        if (point.getX() > maxX) {
                                            maxX = point.getX();
                                        }
                                        if (point.getY() < minY) {
                                            minY = point.getY();
                                        }
                                        if (point.getY() > maxY) {
                                            maxY = point.getY();
                                        }
                                    }
                                } finally {
                                    // The iterator is disposed only when it implements Disposable.
                                    if (BitOps.isInstance(iterator, Disposable.class)) {
                                        ((Disposable) iterator).dispose();
                                    }
                                }

                            }
                        }
                    }
                }

                // If min equals max on either axis, the box has no width or height to rasterize,
                // so PaletteRecord is thrown with the brush.
                if (maxX != minX && maxY != minY) {
                    SetFontNameOp mask = new SetFontNameOp(BitOps.<Integer>toNumber(maxX - minX, 13), BitOps.<Integer>toNumber(maxY - minY , 13));
                    try {
                        ImageRenderer renderer = new ImageRenderer(mask);
                        try {
                            PathGradientBrush image = (PathGradientBrush) ClearStateOp.convert(pathBrush);
                            try {
                                BinaryReader stream = new BinaryReader();
                                try {
                                    // Uses the same transform-to-style step as the texture case,
                                    // but no bounds offset or scale is added to the style here.
                                    StyleOptions matrix = GraphicsRenderer.createStyle(image.getTransform());
                                    image.setTransform(new Matrix());
                                    renderer.getCanvas().draw(image, 0, 0, mask.getWidth(), mask.getHeight());
                                    mask.save(stream, 5);
                                    byte[] data = stream.toBytes();
                                    ImageFill imageFill = new ImageFill(data);
                                    imageFill.setStyleOptions(matrix);
                                    return context.getDocument().createImage(imageFill);
                                } finally {
                                    if (stream != null)
                                        stream.dispose();
                                }
                            } finally {
                                if (image != null)
                                    image.dispose();
                            }
                        } finally {
                            if (renderer != null)
                                renderer.dispose();
                        }
                    } finally {
                        if (mask != null)
                            mask.dispose();
                    }
                } else {
                    throw new PaletteRecord(brush);
                }
            }
            // Fill types other than 1 to 4 are rejected.
            default: {
                throw new NotSupportedException("Unsupported brush type.");
            }
        }
    }

    /**
     * With no subclass matrix, writes a uniform scale whose factor is toPdfUnits(1.0); otherwise
     * writes a copy of the subclass matrix multiplied by the base matrix taken at construction.
     */
    protected final void writeMatrix(PdfWriter writer) {
        StyleOptions matrix = null;
        if (getMatrix() == null) {
            float a = (float) PdfNumberFormatter.toPdfUnits(1.0);
            matrix = new StyleOptions(a, 0.0f, 0f, a, 0.0f, 0.0f);
        } else {
            matrix = getMatrix().copy();
            matrix.multiply(this.matrix, 1);
        }

        writer.writeValue("/Matrix", matrix);
    }

    protected abstract int getPatternType();

    protected abstract StyleOptions getMatrix();

    @Override
    public int getKind() {
        return 2;
    }

    /**
     * Euclidean distance between the two points; for example, (3, 4) and (0, 0) are 5 apart.
     */
    private static double distance(FloatPoint origin, FloatPoint ending) {
        double dx = origin.getX() - ending.getX();
        double dy = origin.getY() - ending.getY();
        return MathHelper.sqrt(dx * dx + dy * dy);
    }
}
