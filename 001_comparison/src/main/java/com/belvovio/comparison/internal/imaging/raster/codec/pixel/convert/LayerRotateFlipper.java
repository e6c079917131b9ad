/*
 * Rotates, flips, resizes, scales and moves a layer's raster content, together with its vector
 * mask, shape paths, smart-object path and text matrix. When the layer has children in the layer
 * set, each non-empty child is first clipped to the union of all children's bounds, then
 * transformed, then trimmed back to its opaque area. Otherwise the layer itself is transformed.
 * Rotation rewrites the record's byte planes through per-case index mappers and renders the pixels
 * through a matching sink. Both rotation and resize then RLE-pack the new planes into the layer's
 * -2 and -3 channels, keeping whichever of packed and raw is smaller.
 */
package com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.CadColor;
import com.belvovio.comparison.internal.imaging.Point2;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.engine.imaging.core.Size2;
import com.belvovio.comparison.internal.engine.imaging.core.Vertex2;
import com.belvovio.comparison.internal.engine.imaging.core.exceptions.UnsupportedOperationError;
import com.belvovio.comparison.internal.engine.imaging.core.formats.compression.RleCodec;
import com.belvovio.comparison.internal.engine.imaging.core.formats.errors.InvalidOperationException;
import com.belvovio.comparison.internal.engine.imaging.core.formats.functional.VertexTransformer;
import com.belvovio.comparison.internal.engine.imaging.core.formats.geometry.RotatedBounds;
import com.belvovio.comparison.internal.engine.imaging.core.formats.geometry.RotationMath;
import com.belvovio.comparison.internal.engine.imaging.core.formats.layerinfo.LayerEncoder;
import com.belvovio.comparison.internal.engine.imaging.core.formats.layerinfo.LayerInfo;
import com.belvovio.comparison.internal.engine.imaging.core.formats.paths.PathItem;
import com.belvovio.comparison.internal.engine.imaging.core.formats.paths.PathPoints;
import com.belvovio.comparison.internal.engine.imaging.core.formats.paths.PathResource;
import com.belvovio.comparison.internal.engine.imaging.core.formats.paths.ShapeBounds;
import com.belvovio.comparison.internal.engine.imaging.core.formats.pixelbuffers.ArgbPixelBuffer;
import com.belvovio.comparison.internal.engine.imaging.core.formats.pixelbuffers.TrimScanner;
import com.belvovio.comparison.internal.engine.imaging.core.formats.pixels.PixelTransfer;
import com.belvovio.comparison.internal.engine.imaging.core.formats.points.DoublePoint;
import com.belvovio.comparison.internal.engine.imaging.core.formats.rendering.ByteArrays;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.CacheHandler;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.CacheRegistry;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageBase;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.PixelBuffer;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.RenderDispatch;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.TransformJob;
import com.belvovio.comparison.internal.engine.imaging.core.formats.resources.VectorPathResource;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.VectorShapeOriginResource;
import com.belvovio.comparison.internal.engine.imaging.core.formats.rotation.FlipHorizontalSink;
import com.belvovio.comparison.internal.engine.imaging.core.formats.rotation.FlipVerticalSink;
import com.belvovio.comparison.internal.engine.imaging.core.formats.rotation.PixelSink;
import com.belvovio.comparison.internal.engine.imaging.core.formats.rotation.Rotate180Sink;
import com.belvovio.comparison.internal.engine.imaging.core.formats.rotation.Rotate270Sink;
import com.belvovio.comparison.internal.engine.imaging.core.formats.rotation.Rotate90Sink;
import com.belvovio.comparison.internal.engine.imaging.core.formats.rotation.TransposeFlipSink;
import com.belvovio.comparison.internal.engine.imaging.core.formats.rotation.TransposeSink;
import com.belvovio.comparison.internal.engine.imaging.core.formats.runtime.TypeUtils;
import com.belvovio.comparison.internal.engine.imaging.core.formats.scanlines.ScanlineCompressor;
import com.belvovio.comparison.internal.engine.imaging.core.formats.shapes.ShapePaths;
import com.belvovio.comparison.internal.engine.imaging.core.formats.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.engine.imaging.core.formats.validation.InvalidDataException2;
import com.belvovio.comparison.internal.engine.imaging.core.formats.vectormasks.ChannelReader;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

import java.util.Arrays;

/**
 * Implements CacheHandler, so the rotateFlip, resize, scale and transform entry points are called
 * on an instance bound to one layer and its layer set; nearly all of the work is done by static
 * helpers that take the layer explicitly.
 */
public final class LayerRotateFlipper implements CacheHandler {
    /**
     * Layer that every public operation acts on; when it has children, the operations are applied
     * to the children instead.
     */
    private final ChannelInfo layer;
    /**
     * May be null, in which case the layer is always handled on its own.
     */
    private final LayerSet layerSet;
    /**
     * Target rectangle for resizes; resizeLayer checks isEmpty on it to choose between rescaling
     * around the layer centre and placing the layer directly at this rectangle.
     */
    private final Rect bounds = new Rect();

    public LayerRotateFlipper(ChannelInfo layer, LayerSet layerSet) {
        this.layer = layer;
        // Starts from the zero rectangle, so resizes take the rescale-around-centre path until
        // includeBounds writes another rectangle here.
        Rect.zero().copyTo(this.bounds);
        this.layerSet = layerSet;
    }

    public void includeBounds(Rect layerBounds) {
        // Values are copied into the existing final field, so later changes to the caller's Rect
        // do not reach this instance.
        layerBounds.copyTo(this.bounds);
    }

    @Override
    public void rotateFlip(int rotateFlipType) {
        // Group path: the children are fetched by the child count reported for this layer, and
        // each one is processed in turn.
        if (layerSet != null && layerSet.getChildCount(this.layer) > 0) {
            ChannelInfo[] layerChildren = this.layerSet.getChildren(this.layerSet.getChildCount(this.layer));
            // The union is computed once, before any child is changed, so every child is clipped
            // to and rotated inside the same frame.
            Rect boundingBox = unionBounds(layerChildren);

            for (ChannelInfo child : layerChildren) {
                // Children with an empty mask rectangle are left untouched.
                if (!child.getMaskRect().isEmpty()) {
                    clipLayerTo(child, boundingBox);
                    // The size of the shared box after rotation, as reported by RotationMath, is
                    // passed on as the placement size for the rotated child.
                    Point2 size = RotationMath.rotatedSize(boundingBox.getWidth(), boundingBox.getHeight(), rotateFlipType);
                    rotateFlipAndMove(child, rotateFlipType, boundingBox.getOffset(), size);
                    // Clipping expanded the child to the whole box; trimming removes the added
                    // background so the child shrinks back to its content.
                    fitLayer(child);
                }
            }
        } else {
            // Single-layer path: the rotated size comes from the record's or the mask's right and
            // bottom edges, and the offset comes from the layer's own bounds.
            Point2 asSize = computeBounds(this.layer, rotateFlipType);
            rotateFlipAndMove(this.layer, rotateFlipType, this.layer.getBounds().getOffset(), asSize);
        }
    }

    @Override
    public void resize(int newWidth, int newHeight, int interpolationOption) {
        // Rates are old size divided by new size; for example, 200 to 100 pixels wide gives rateX
        // 2.0, the same meaning scale uses for its factors.
        applyResize(newWidth, newHeight, (double) this.layer.getWidth() / newWidth, (double) this.layer.getHeight() / newHeight, interpolationOption);
    }

    @Override
    public void scale(double scaleX, double scaleY, int interpolationOption) {
        // New size is the old size divided by the factor and rounded up, never below 1; for
        // example, width 100 with scaleX 3 gives ceil(33.33) = 34.
        applyResize(
                MathUtils.max(TypeUtils.toInt(MathUtils.ceil(this.layer.getWidth() / scaleX)), 1),
                MathUtils.max(TypeUtils.toInt(MathUtils.ceil(this.layer.getHeight() / scaleY)), 1),
                scaleX,
                scaleY,
                interpolationOption);
    }

    @Override
    public void transform(Rect transform) {
        // Follows the same group-or-single split as rotateFlip, with a move in place of the
        // rotation.
        if (this.layerSet != null && this.layerSet.getChildCount(this.layer) > 0) {
            ChannelInfo[] children = this.layerSet.getChildren(this.layerSet.getChildCount(this.layer));
            Rect boundingBox = unionBounds(children);

            for (ChannelInfo child : children) {
                if (!child.getMaskRect().isEmpty()) {
                    clipLayerTo(child, boundingBox);
                    // Each child gets a fresh copy of the rectangle because moveLayer overwrites
                    // the Rect it receives; without the copy, the second child would be moved by
                    // the rewritten offset.
                    moveLayer(child, new Rect(transform.getX(), transform.getY(), transform.getWidth(), transform.getHeight()));
                    fitLayer(child);
                }
            }
        } else {
            // Here the caller's rectangle is passed directly, so moveLayer rewrites it.
            moveLayer(this.layer, transform);
        }
    }

    /**
     * Text-layer matrix rotation always comes first, then the raster rotation, then the
     * vector-mask rotation; identity types and unsupported types leave after the first step.
     */
    public static void rotateFlipLayer(final ChannelInfo layer, final int rotateFlipType, final Point2 offsetPoint, final Point2 sizeSrc) {
        applyRotationToGuides(layer, rotateFlipType);
        // The && binds tighter than ||, so pixels are rotated either for a non-ImageContext layer
        // with a defined mask, or for any layer that has a record.
        if (!TypeUtils.isInstance(layer, ImageContext.class) && layer.getMaskRect().isDefined() || layer.getLayerRecord() != null) {
            PixelSink targetSurface = null;
            try {
                switch (rotateFlipType) {
                    // Types 0 and 14 are identity: the return inside try leaves the layer as it is
                    // and skips setDirty and applyRotationToMask, and the finally block finds no
                    // sink to close.
                    case 0:
                    case 14:
                        return;
                    case 1:
                    case 15:
                        // Sinks for the transposing cases take height and width in swapped order,
                        // and these cases call renderLayerPixels with swap set, so the remapped
                        // planes take the swapped size.
                        targetSurface = new TransposeFlipSink(layer.getHeight(), layer.getWidth());
                        renderLayerPixels(layer, targetSurface, rotateFlipType, new VertexTransformer.IndexMapper<Integer, Integer, Integer, Integer, Integer>() {
                            @Override
                            public Integer map(Integer arg1, Integer arg2, Integer arg3, Integer arg4) {
                                return LayerRotateFlipper.transposeFlipIndex(arg1, arg2, arg3, arg4);
                            }
                        }, offsetPoint, sizeSrc, true);
                        break;

                    case 2:
                    case 12:
                        // Rotate180 keeps the sink's width and height, so renderLayer passes swap
                        // as false.
                        targetSurface = new Rotate180Sink(layer.getWidth(), layer.getHeight());
                        renderLayer(layer, targetSurface, rotateFlipType, new VertexTransformer.IndexMapper<Integer, Integer, Integer, Integer, Integer>() {
                            @Override
                            public Integer map(Integer arg1, Integer arg2, Integer arg3, Integer arg4) {
                                return LayerRotateFlipper.rotateIndex180(arg1, arg2, arg3, arg4);
                            }
                        }, offsetPoint, sizeSrc);
                        break;

                    case 3:
                    case 13:
                        targetSurface = new Rotate270Sink(layer.getHeight(), layer.getWidth());
                        renderLayerPixels(layer, targetSurface, rotateFlipType, new VertexTransformer.IndexMapper<Integer, Integer, Integer, Integer, Integer>() {
                            @Override
                            public Integer map(Integer arg1, Integer arg2, Integer arg3, Integer arg4) {
                                return LayerRotateFlipper.rotateIndex270(arg1, arg2, arg3, arg4);
                            }
                        }, offsetPoint, sizeSrc, true);
                        break;

                    case 4:
                    case 10:
                        // Horizontal flip keeps the dimensions, like the 180-degree case.
                        targetSurface = new FlipHorizontalSink(layer.getWidth(), layer.getHeight());
                        renderLayer(layer, targetSurface, rotateFlipType, new VertexTransformer.IndexMapper<Integer, Integer, Integer, Integer, Integer>() {
                            @Override
                            public Integer map(Integer arg1, Integer arg2, Integer arg3, Integer arg4) {
                                return LayerRotateFlipper.flipHorizontalIndex(arg1, arg2, arg3, arg4);
                            }
                        }, offsetPoint, sizeSrc);
                        break;

                    case 5:
                    case 11:
                        targetSurface = new TransposeSink(layer.getHeight(), layer.getWidth());
                        renderLayerPixels(layer, targetSurface, rotateFlipType, new VertexTransformer.IndexMapper<Integer, Integer, Integer, Integer, Integer>() {
                            @Override
                            public Integer map(Integer arg1, Integer arg2, Integer arg3, Integer arg4) {
                                return LayerRotateFlipper.transposeIndex(arg1, arg2, arg3, arg4);
                            }
                        }, offsetPoint, sizeSrc, true);
                        break;

                    case 6:
                    case 8:
                        targetSurface = new Rotate90Sink(layer.getWidth(), layer.getHeight());
                        renderLayer(layer, targetSurface, rotateFlipType, new VertexTransformer.IndexMapper<Integer, Integer, Integer, Integer, Integer>() {
                            @Override
                            public Integer map(Integer arg1, Integer arg2, Integer arg3, Integer arg4) {
                                return LayerRotateFlipper.rotateIndex90(arg1, arg2, arg3, arg4);
                            }
                        }, offsetPoint, sizeSrc);
                        break;

                    case 7:
                    case 9:
                        // Unlike the other non-swapping flips, this sink is built with height and
                        // width swapped and rendered with swap set.
                        targetSurface = new FlipVerticalSink(layer.getHeight(), layer.getWidth());
                        renderLayerPixels(layer, targetSurface, rotateFlipType, new VertexTransformer.IndexMapper<Integer, Integer, Integer, Integer, Integer>() {
                            @Override
                            public Integer map(Integer arg1, Integer arg2, Integer arg3, Integer arg4) {
                                return LayerRotateFlipper.flipVerticalIndex(arg1, arg2, arg3, arg4);
                            }
                        }, offsetPoint, sizeSrc, true);
                        break;

                    default:
                        // Unknown codes throw before setDirty and before the mask rotation, so
                        // only the text matrix may already have been rotated.
                        throw new UnsupportedOperationError("Unsupported rotate flip operation.");
                }
                // Reached only when a case has rendered without throwing.
                layer.setDirty(true);
            } finally {
                // The sink is closed whether rendering succeeded or threw.
                if (targetSurface != null) {
                    targetSurface.close();
                }
            }
        }

        // Rotation of the vector path resource is applied with the layer's width and height after
        // the raster rotation.
        applyRotationToMask(layer, rotateFlipType);
    }

    /**
     * Re-bases the layer onto the clip rectangle; areas of the clip that the layer did not cover
     * keep the zero values of the new array.
     */
    public static void clipLayerTo(ChannelInfo layer, Rect clip) {
        int[] pixels1 = layer.readPixels(layer.getMaskRect());
        int[] workingPixels = new int[clip.getWidth() * clip.getHeight()];

        // Offset of the layer inside the clip; for example, a layer at (30,40) clipped to a box at
        // (10,10) is copied starting at (20,30).
        Point2 sourceOffset = new Point2(layer.getLeft() - clip.getX(), layer.getTop() - clip.getY());
        Rect destBounds = new Rect(new Point2(), clip.getSize());
        Rect sourceBounds = new Rect(sourceOffset, layer.getSize());
        PixelTransfer.copyRegion(workingPixels, destBounds, pixels1, sourceBounds);

        // The rectangle is changed before the pixels are written, so setPixels addresses the new
        // clip-sized surface from its origin.
        layer.setRect(clip);
        layer.setPixels(new Rect(new Point2(), clip.getSize()), workingPixels);
    }

    public static void fitLayer(ChannelInfo layer) {
        // Trims against the default colour as background.
        fitLayerWith(layer, CadColor.defaultColor());
    }

    public static void fitLayerWith(ChannelInfo layer, CadColor backColor) {
        // The pixels are read before the trim bounds are computed, and both use the same mask
        // rectangle, so the extracted region lines up with the scan.
        int[] pixels1 = layer.readPixels(layer.getMaskRect());

        // Trim bounds are local to the mask; the shift below moves them into the layer's
        // placement, e.g. trim (5,5,10,10) on a layer at (100,200) becomes (105,205,10,10).
        Rect bounds = computeTrimmedBounds((ImageBase) layer, backColor);
        int[] workingPixels = PixelTransfer.extractRegion(pixels1, layer.getMaskRect(), bounds);

        bounds.setX(bounds.getX() + layer.getBounds().getX());
        bounds.setY(bounds.getY() + layer.getBounds().getY());

        layer.setRect(bounds);
        layer.setPixels(new Rect(new Point2(), bounds.getSize()), workingPixels);
    }

    /**
     * Rebuilds only the -2 and -3 channels from the current record; when the layer has no record,
     * the merge drops any existing -2 and -3 channels and adds none.
     */
    public static void updateChannels(ChannelInfo layer) {
        AbstractLayerRecord record = layer.getLayerRecord();

        Dictionary2<Integer, LayerData> channelInfo = new Dictionary2<Integer, LayerData>(2);

        if (record != null) {
            ExtendedLayerRecord extendedLayer = TypeUtils.cast(record, ExtendedLayerRecord.class);
            if (extendedLayer != null) {
                // An extended record without extra data leaves the channels unchanged.
                if (extendedLayer.getExtraData() == null) {
                    return;
                }

                // Rewrites the record's main data and bounds from the vector path before the
                // channels are built from them.
                encodeLayerData(layer);

                Rect extraRectBounds = extendedLayer.getRectBounds();

                // The -3 channel is packed from the extra data, with the size taken from the
                // record's rect bounds.
                channelInfo.set_Item(-3, buildChannelInfo(
                        layer.getLayerInfo().getColorMode(),
                        layer.getLayerInfo().getBitDepth(),
                        extraRectBounds.getWidth(),
                        extraRectBounds.getHeight(),
                        extendedLayer.getExtraData(),
                        (short) -3));
            } else {
                // A plain record without data also returns before any channel is changed.
                if (record.getData() == null) {
                    return;
                }

                // When flag bit 8 is set, the vector path is re-encoded into the layer at canvas
                // size.
                if ((record.getFlags() & 8) != 0) {
                    VectorPathResource vectorScoreResource =
                            (VectorPathResource) layer.findResource(TypeUtils.typeKey(VectorPathResource.class));
                    LayerEncoder.encode(layer, vectorScoreResource, layer.getLayerInfo().getCanvasWidth(),
                            layer.getLayerInfo().getCanvasHeight());

                    // The record is read again so the -2 channel below is built from whatever
                    // record the layer holds after encoding.
                    record = layer.getLayerRecord();
                }
            }
            channelInfo.set_Item(-2, buildChannelInfo(
                    layer.getLayerInfo().getColorMode(),
                    layer.getLayerInfo().getBitDepth(),
                    record.getWidth(),
                    record.getHeight(),
                    record.getData(),
                    (short) -2));
        }

        // Other channels keep their order; the rebuilt -2 and then -3 are appended after them.
        layer.setChannels(mergeChannelInfo(layer.getChannels(), channelInfo));
    }

    /**
     * Requires an extended record, since the cast fails for any other record type; returns null,
     * changing nothing, when there is no extra data.
     */
    public static byte[] encodeLayerData(ChannelInfo layer) {
        ExtendedLayerRecord extLayerRecord = (ExtendedLayerRecord) layer.getLayerRecord();
        if (extLayerRecord.getExtraData() == null) {
            return null;
        }

        int canvasWidth = layer.getLayerInfo().getCanvasWidth();
        int canvasHeight = layer.getLayerInfo().getCanvasHeight();

        VectorPathResource pathResource =
                (VectorPathResource) layer.findResource(TypeUtils.typeKey(VectorPathResource.class));
        // The vector path is rendered at canvas size, giving a byte mask and the bounds of its
        // painted area.
        ChannelReader reader = new ChannelReader(pathResource, canvasWidth, canvasHeight);
        Rect boundsPix = reader.getBounds();
        byte[] _outPixels = reader.readPixels(true);
        byte[] outData;

        // With opacity bit 2 clear, the existing extra data and the path mask are combined over
        // the union of their rectangles; with it set, the path mask alone replaces the data.
        if ((extLayerRecord.getOpacity() & 2) == 0) {
            Rect _originRect = extLayerRecord.getRectBounds();
            Rect cropRect = Rect.unionOf(extLayerRecord.getRectBounds(), boundsPix);

            // Output holds one byte per pixel of the union rectangle.
            outData = new byte[(cropRect.getWidth() * cropRect.getHeight())];
            // Only the low byte of the clipping value is tested; if it is zero, the area outside
            // the copied data keeps Java's zero fill.
            if ((extLayerRecord.getClipping() & 255) != 0) {
                fillBytes(outData, extLayerRecord.getClipping());
            }

            // The old extra data is placed at its own position inside the union before the path
            // mask is blended over it.
            copyPixels(outData, cropRect, extLayerRecord.getExtraData(), _originRect);
            ByteArrays.copy(extLayerRecord.getExtraData());
            new LayerMaskBlender(_outPixels, boundsPix).applyMask(cropRect, outData);
            extLayerRecord.setBounds(cropRect);
        } else {
            // The path pixels are used directly, and the record bounds become the path's bounds.
            outData = _outPixels;
            extLayerRecord.setBounds(boundsPix);
        }
        extLayerRecord.setData(outData);

        return outData;
    }

    /**
     * Acts only on ShapePaths layers; the fill and stroke paths are each rotated with a
     * transformer built from srcSize and then applied with destSize, and both are committed
     * together.
     */
    public static void transformVectorMask(ChannelInfo target, int rotateFlipType, DoublePoint srcSize, DoublePoint destSize) {
        ShapePaths vectorScor = TypeUtils.cast(target, ShapePaths.class);
        if (vectorScor != null) {
            PathTransformer transformer = new PathTransformer(srcSize.getX(), srcSize.getY(), true);
            transformer.setPath(vectorScor.getFillPath());
            transformer.setRotation(rotateFlipType);
            vectorScor.setFillPath(transformer.getTransform().applyTo(destSize));

            transformer.setPath(vectorScor.getStrokePath());
            // The stroke path reuses the same transformer, with the flipped state cleared before
            // its rotation is set.
            transformer.setFlipped(false);
            transformer.setRotation(rotateFlipType);
            vectorScor.setStrokePath(transformer.getTransform().applyTo(destSize));
            vectorScor.commit();
        }
    }

    /**
     * Commits a ShapePaths layer without changing its paths; other layers are ignored.
     */
    public static void clearVectorMask(ChannelInfo target, Rect bounds) {
        ShapePaths vectorScor = TypeUtils.cast(target, ShapePaths.class);
        if (vectorScor != null) {
            vectorScor.commit();
        }
    }

    /**
     * Copies the overlap of two one-byte-per-pixel planes row by row. For example, source
     * (10,10,4,4) into dest (8,8,8,8) starts at source index 0 and dest index 2 + 2*8 = 18,
     * copying 4 bytes per row with strides 4 and 8.
     */
    private static void copyPixels(byte[] destPixels, Rect destBounds, byte[] sourcePixels, Rect sourceBounds) {
        Rect includeRect = Rect.intersectOf(destBounds, sourceBounds);
        int index = (includeRect.getLeft() - sourceBounds.getLeft()) + ((includeRect.getTop() - sourceBounds.getTop()) * sourceBounds.getWidth());
        int index2 = (includeRect.getLeft() - destBounds.getLeft()) + ((includeRect.getTop() - destBounds.getTop()) * destBounds.getWidth());

        for (int y = 0; y < includeRect.getHeight(); ++y) {
            System.arraycopy(sourcePixels, index + (y * sourceBounds.getWidth()), destPixels, index2 + (y * destBounds.getWidth()), includeRect.getWidth());
        }
    }

    private static void fillBytes(byte[] dest, byte fillValue) {
        Arrays.fill(dest, 0, dest.length, fillValue);
    }

    private static void rotateFlipAndMove(ChannelInfo layer, int rotateFlipType, Point2 pointRate, Point2 size) {
        // Identity types return before anything is read, so neither the position nor the vector
        // mask changes.
        if (rotateFlipType == 14 || rotateFlipType == 0) {
            return;
        }

        // The pre-rotation size is kept because centerLayer needs the size difference to keep the
        // layer's centre fixed.
        int oldLayerWidth = layer.getWidth();
        int oldLayerHeight = layer.getHeight();
        rotateFlipLayer(layer, rotateFlipType, pointRate, size);
        centerLayer(layer, oldLayerWidth, oldLayerHeight);

        // The mask is rotated about the old layer centre; for example, offset (10,20) with an old
        // size of 100x50 gives (60,45).
        transformVectorMask(layer, rotateFlipType,
                new DoublePoint(pointRate.getX() + oldLayerWidth / 2.0, pointRate.getY() + oldLayerHeight / 2.0),
                new DoublePoint());
    }

    private static void resizeLayer(ChannelInfo layer, int newWidth, int newHeight, int interpolationModel, Rect rects) {
        // Layers with an empty mask are not resized, and their shapes, smart object and guides are
        // not touched.
        if (layer.getMaskRect().isEmpty()) {
            return;
        }

        int oldWidth = layer.getWidth();
        int oldHeight = layer.getHeight();

        // ImageContext layers skip pixel scaling, but their shapes, smart object and guides are
        // still adjusted below.
        if (!TypeUtils.isInstance(layer, ImageContext.class)) {
            layer.applyScaleFactor(newWidth, newHeight, interpolationModel);
        }

        // Stays at the zero point when a target rectangle is given, so the guides are then scaled
        // about the origin.
        DoublePoint originShapePoint = DoublePoint.zero();
        if (rects.isEmpty()) {
            Rect bounds = layer.getBounds();
            originShapePoint = new DoublePoint(bounds.getX() + oldWidth / 2.0, bounds.getY() + oldHeight / 2.0);
            // Shape rates are new over old; for example, 100x50 resized to 200x100 gives (2,2).
            DoublePoint rateShapePoint = new DoublePoint(newWidth / (double) oldWidth, newHeight / (double) oldHeight);

            // Copies are passed so transformShapePoints cannot change the originals; it returns
            // the centre it actually used, which is the shape bounds centre when the shape has
            // bounds.
            transformShapePoints(layer, originShapePoint.copy(), rateShapePoint.copy()).assign(originShapePoint);
            LayerInfo layerInfo = layer.getLayerInfo();
            // The centre is normalised by the canvas size; for example, (500,300) on a 1000x600
            // canvas gives (0.5,0.5), matching transformPoints' clamp of results to 0..1.
            DoublePoint rateSmartObjectPoint = new DoublePoint(originShapePoint.getX() / layerInfo.getCanvasWidth(),
                    originShapePoint.getY() / layerInfo.getCanvasHeight());
            transformSmartObject(layer, rateSmartObjectPoint.copy(), rateShapePoint.copy());
            // Keeps the centre fixed after applyScaleFactor changed the width and height.
            centerLayer(layer, oldWidth, oldHeight);
        } else {
            // With a target rectangle, the layer is placed there and the shapes and smart object
            // are not scaled.
            layer.setRect(rects);
        }
        // Guides use the inverse ratio, old over new; for the 100x50 to 200x100 example this is
        // (0.5,0.5).
        DoublePoint rateGuidesPoint = new DoublePoint(oldWidth / (double) newWidth, oldHeight / (double) newHeight);

        transformVectorGuide(layer, rateGuidesPoint, originShapePoint);
    }

    private static void renderLayer(ChannelInfo layer, PixelSink targetSurface, int rotateFlipType,
                                    VertexTransformer.IndexMapper<Integer, Integer, Integer, Integer, Integer> flipFunc, Point2 offsetPoint, Point2 bounds) {
        renderLayerPixels(layer, targetSurface, rotateFlipType, flipFunc, offsetPoint, bounds, false);
    }

    private static VectorShapeOriginResource findShapeItem(ChannelInfo item) {
        // A null layer is treated as bad data rather than as having no shape.
        if (item == null) {
            throw new InvalidDataException2("layer should not be null.");
        }

        if (null == item.getResources()) {
            return null;
        }

        VectorShapeOriginResource result = null;
        // Returns the first VectorShapeOriginResource in resource order, or null when there is
        // none.
        for (ResourceBase resourceBase : item.getResources()) {
            if (TypeUtils.isInstance(resourceBase, VectorShapeOriginResource.class)) {
                result = (VectorShapeOriginResource) resourceBase;
                break;
            }
        }
        return result;
    }

    /**
     * Scales the first shape origin setting about a centre: its bounds about their own centre, and
     * its points about the bounds centre when bounds exist, otherwise about pointIn.
     */
    private static DoublePoint transformShapePoints(ChannelInfo layer, DoublePoint pointIn, DoublePoint pointOut) {
        VectorShapeOriginResource shapeItem = findShapeItem(layer);
        if (shapeItem != null && shapeItem.getShapeOriginSettings().length > 0) {
            PathResource path = shapeItem.getShapeOriginSettings()[0];
            if (path.hasBounds()) {
                ShapeBounds bounds = path.getBounds();
                // The centre is computed before any edge changes, so all four edges scale about
                // the same point; for example, left 10 and right 30 with rate 2 become 0 and 40.
                pointIn = new DoublePoint(bounds.getLeft() + bounds.getWidth() / 2.0, bounds.getTop() + bounds.getHeight() / 2.0);
                bounds.setLeft(interpolate(bounds.getLeft(), pointIn.getX(), pointOut.getX()));
                bounds.setRight(interpolate(bounds.getRight(), pointIn.getX(), pointOut.getX()));
                bounds.setTop(interpolate(bounds.getTop(), pointIn.getY(), pointOut.getY()));
                bounds.setBottom(interpolate(bounds.getBottom(), pointIn.getY(), pointOut.getY()));
            }

            if (path.hasPoints()) {
                // Points are stored as interleaved x, y pairs.
                double[] points = path.getPoints();
                for (int i = 0; i < points.length; i += 2) {
                    points[i] = interpolate(points[i], pointIn.getX(), pointOut.getX());
                    points[i + 1] = interpolate(points[i + 1], pointIn.getY(), pointOut.getY());
                }
            }
        }

        return pointIn;
    }

    private static void transformSmartObject(ChannelInfo layer, DoublePoint origin, DoublePoint rate) {
        VectorPathResource vectorScore = findSmartObject(layer);
        if (vectorScore != null) {
            transformPoints(vectorScore, origin.copy(), rate.copy());
        }
    }

    /**
     * Returns the first resource that casts to VectorPathResource; later matches are ignored
     * because the null check stops further assignments.
     */
    private static VectorPathResource findSmartObject(ChannelInfo item) {
        if (item == null) {
            throw new InvalidDataException2("layer should not be null.");
        }

        if (null == item.getResources()) {
            return null;
        }

        VectorPathResource smartObject = null;
        for (ResourceBase resourceBase : item.getResources()) {
            if (smartObject == null) {
                smartObject = TypeUtils.cast(resourceBase, VectorPathResource.class);
            }
        }

        return smartObject;
    }

    /**
     * Every PathPoints item gets a new vertex array whose nodes are scaled about origin and
     * clamped to 0..1; for example, x 0.8 about 0.5 with rate 2 gives 1.1, clamped to 1.0.
     */
    private static void transformPoints(VectorPathResource vectorScor, DoublePoint origin, DoublePoint rate) {
        PathItem[] pathItems = vectorScor.getPathItems();
        for (PathItem pathItem : pathItems) {
            PathPoints pathPoints = TypeUtils.cast(pathItem, PathPoints.class);
            if (pathPoints != null) {
                Vertex2[] points = (Vertex2[]) ArrayUtils.asArray(ArrayUtils.newArray(TypeUtils.typeKey(Vertex2.class), pathPoints.getNodes().length));

                for (int i = 0; i < pathPoints.getNodes().length; i++) {
                    Vertex2 vertex2d = pathPoints.getNodes()[i].toVertex();

                    double x = interpolate(vertex2d.getX(), origin.getX(), rate.getX());
                    double y = interpolate(vertex2d.getY(), origin.getY(), rate.getY());
                    x = MathUtils.min(1.0, MathUtils.max(0.0, x));
                    y = MathUtils.min(1.0, MathUtils.max(0.0, y));
                    points[i] = new Vertex2((float) x, (float) y);
                }
                pathPoints.setVertices(points);
            }
        }
    }

    private static double interpolate(double d, double center, double rate) {
        // Scales d about center by rate; for example, d 10, center 20 and rate 2 give 0.
        return ((d - center) * rate) + center;
    }

    /**
     * The second argument carries the old-over-new ratio from resizeLayer rather than a size; the
     * transformer is centred at the third argument, and both paths are translated with that ratio
     * and then committed.
     */
    private static void transformVectorGuide(ChannelInfo source, DoublePoint oldSize, DoublePoint measuregauge) {
        ShapePaths vectorScor = TypeUtils.cast(source, ShapePaths.class);
        if (vectorScor != null) {
            PathTransformer pathTransformer = new PathTransformer(measuregauge.getX(), measuregauge.getY());
            pathTransformer.setPath(vectorScor.getFillPath());
            pathTransformer.translate(oldSize.getX(), oldSize.getY(), 0);
            vectorScor.setFillPath(pathTransformer.getTransform());

            pathTransformer.setPath(vectorScor.getStrokePath());
            pathTransformer.translate(oldSize.getX(), oldSize.getY(), 0);
            vectorScor.setStrokePath(pathTransformer.getTransform());
            vectorScor.commit();
        }
    }

    private static void moveLayer(ChannelInfo this_layer, Rect offsetH) {
        // The layer's bounds become the given rectangle, and its four edges are then shifted by
        // that rectangle's x and y.
        this_layer.setBounds(offsetH);
        this_layer.setLeft(this_layer.getLeft() + offsetH.getX());
        this_layer.setRight(this_layer.getRight() + offsetH.getX());
        this_layer.setTop(this_layer.getTop() + offsetH.getY());
        this_layer.setBottom(this_layer.getBottom() + offsetH.getY());

        // Overwrites the caller's rectangle with the negated offset and zero size; the transform
        // callers depend on this, which is why the group path passes a copy.
        Rect.offsetRect(-offsetH.getOffset().getX(), -offsetH.getOffset().getY(), 0, 0).copyTo(offsetH);
        clearVectorMask(this_layer, offsetH);
    }

    private static Rect unionBounds(ChannelInfo[] layers) {
        // Requires at least one layer, and accumulates the union into the Rect returned by the
        // first layer's getBounds.
        Rect boundingBox = layers[0].getBounds();

        for (int i = 1; i < layers.length; ++i) {
            Rect.unionOf(boundingBox, layers[i].getBounds()).copyTo(boundingBox);
        }

        return boundingBox;
    }

    private static void centerLayer(ChannelInfo image, int oldWidth, int oldHeight) {
        // Half the size change, truncated toward zero. For example, 100x50 rotated to 50x100 gives
        // -25 and 25, so left moves by +25 and top by -25 and the centre stays put.
        int diffWidth = (image.getWidth() - oldWidth) / 2;
        int diffHeight = (image.getHeight() - oldHeight) / 2;

        Rect bounds = image.getBounds();
        bounds.setLeft(bounds.getLeft() - diffWidth);
        bounds.setRight(bounds.getRight() - diffWidth);
        bounds.setTop(bounds.getTop() - diffHeight);
        bounds.setBottom(bounds.getBottom() - diffHeight);
        image.setRect(bounds);
    }

    private static Rect computeTrimmedBounds(ImageBase imageBase, CadColor backColor) {
        // Scans the mask area for pixels that differ from the background ARGB value and returns
        // the inclusive extent found, converted to width and height.
        TrimScanner source = new TrimScanner(imageBase, backColor.toArgb());
        RenderDispatch.dispatch(imageBase.getMaskRect(), source);
        // If no content is found, the result falls back to the origin through the mask's
        // bottom-right corner.
        int top = source.hasBounds() ? source.getTop() : 0;
        int left = source.hasBounds() ? source.getLeft() : 0;
        int bottom = source.hasBounds() ? source.getBottom() : imageBase.getMaskRect().getBottom();
        int right = source.hasBounds() ? source.getRight() : imageBase.getMaskRect().getRight();
        // Edges are inclusive, so left 2 and right 11 give a width of 10.
        return new Rect(left, top, right - left + 1, bottom - top + 1);
    }

    /**
     * RLE-packs one byte plane into a new LayerData with the given channel id; the raw data is
     * always kept, and the packed bytes replace it only when they are shorter.
     */
    private static LayerData buildChannelInfo(short colorMode, short bitDepth, int width, int height, byte[] data, short channelId) {
        BinaryStream outStream = new BinaryStream(new MemoryStream(), true);

        try {
            int outScanCount = ChannelInfo.computeRowBytes(colorMode, width);
            int scanSize = ScanlineCompressor.computeStride(outScanCount, height);
            // The counts table is sized at two per row; for 16-bit data (bitDepth 2), both it and
            // the scanline stride double.
            int totalCount = height * 2;
            if (bitDepth == 2) {
                scanSize *= 2;
                totalCount *= 2;
            }

            // Single-element arrays act as out-parameters for createStreams.
            RleCodec.Stream[] outCountsStream = {null};
            RleCodec.Stream[] outPixelsStream = {null};
            RleCodec.createStreams(totalCount, scanSize, outCountsStream, outPixelsStream);
            RleCodec.Stream countsStream = outCountsStream[0];
            RleCodec.Stream pixelsStream = outPixelsStream[0];
            new ScanlineCompressor(scanSize, outScanCount, height, height, pixelsStream, countsStream, bitDepth == 2)
                    .compress(data, 0, data.length);
            // The counts are written ahead of the pixel runs, so the packed form is the counts
            // table followed by the runs.
            countsStream.writeTo(outStream);
            pixelsStream.writeTo(outStream);

            LayerData channel = new LayerData();
            channel.setChannelId(channelId);
            channel.setData(data);
            // Compression is 1 only when the packed stream is shorter than the raw data; otherwise
            // the raw bytes are stored as the packed data with compression 0.
            channel.setCompression(outStream.getLength() < data.length ? (short) 1 : (short) 0);
            channel.setPackedData(channel.getCompression() == 1 ? outStream.toBytes(0L, outStream.getLength()) : data);
            return channel;
        } finally {
            // The stream is closed on both success and failure.
            outStream.close();
        }
    }

    private static LayerData[] mergeChannelInfo(LayerData[] channels, Dictionary2<Integer, LayerData> channelInfo) {
        ItemList<LayerData> merged = new ItemList<LayerData>();
        for (LayerData channel : channels) {
            // Existing -2 and -3 entries are dropped, so each id appears at most once after the
            // merge.
            if (channel.getChannelId() != -2 && channel.getChannelId() != -3) {
                merged.addItem(channel);
            }
        }

        if (channelInfo.containsKey(-2)) {
            merged.addItem(channelInfo.get_Item(-2));
        }

        if (channelInfo.containsKey(-3)) {
            merged.addItem(channelInfo.get_Item(-3));
        }

        return (LayerData[]) merged.toArray(new LayerData[0]);
    }

    private static void applyRotationToGuides(ChannelInfo layer, int rotateFlipType) {
        // Only text layers have a matrix to rotate; the rest return at once.
        TextLayer textLayer = TypeUtils.cast(layer, TextLayer.class);
        if (textLayer == null) {
            return;
        }

        // The centre uses the pre-rotation size, truncated, because this runs before the raster
        // rotation.
        int centerX = layer.getWidth() / 2;
        int centerY = layer.getHeight() / 2;
        MarkerC transformGuide = new MarkerC(centerX, centerY);
        // A clone is handed to MarkerC, and the layer's matrix is replaced only with the rotated
        // points.
        transformGuide.setPoints((double[]) textLayer.getMatrix().clone());
        transformGuide.rotate(rotateFlipType);
        textLayer.setMatrix(transformGuide.getPoints());
    }

    private static void applyEffect(ChannelInfo layer, PixelSink targetSurface) {
        // Only with a defined mask are the layer's mask pixels registered in the cache registry,
        // keyed by the two hash codes XORed, and stored into the sink.
        if (layer.getMaskRect().isDefined()) {
            CacheRegistry manager = CacheRegistry.getInstance();
            manager.register(layer, manager.hashCode() ^ layer.hashCode());
            CacheRegistry.store(layer, layer.getMaskRect(), targetSurface);
        }
    }

    /**
     * Row-major index in a plane of the given width; for example, (0,1) with width 4 gives 3 + 4 =
     * 7.
     */
    private static int flipHorizontalIndex(int x, int y, int width, int height) {
        return (width - x - 1) + (y * width);
    }

    /**
     * For example, (1,0) with width 4 and height 3 gives 1 + 2*4 = 9.
     */
    private static int rotateIndex90(int x, int y, int width, int height) {
        return x + ((height - y - 1) * width);
    }

    /**
     * For example, (0,0) with width 4 and height 3 gives 3 + 2*4 = 11, the last cell.
     */
    private static int rotateIndex180(int x, int y, int width, int height) {
        return (width - x - 1) + ((height - y - 1) * width);
    }

    /**
     * Width and height here are the target sizes; for example, (0,0) from a 4x3 source into a 3x4
     * target gives 0 + 3*3 = 9.
     */
    private static int rotateIndex270(int x, int y, int width, int height) {
        return y + ((height - x - 1) * width);
    }

    /**
     * For example, (0,0) with a target of width 3 and height 4 gives 2 + 3*3 = 11.
     */
    private static int flipVerticalIndex(int x, int y, int width, int height) {
        return (width - y - 1) + ((height - x - 1) * width);
    }

    private static int transposeIndex(int x, int y, int width, int height) {
        // For example, (1,2) with target width 3 gives 2 + 1*3 = 5.
        return y + (x * width);
    }

    private static int transposeFlipIndex(int x, int y, int width, int height) {
        // For example, (0,0) with target width 3 gives 2.
        return (width - y - 1) + (x * width);
    }

    /**
     * Rotates the bounds already loaded into the transform and shifts the result by the offset;
     * callers must call setSourceBounds first.
     */
    private static Rect transformBounds(RotatedBounds transform, int rotateFlipType, Point2 offsetPoint) {
        transform.rotate(rotateFlipType);
        Rect newBounds = transform.getBounds();
        return new Rect(newBounds.getLeft() + offsetPoint.getX(), newBounds.getTop() + offsetPoint.getY(), newBounds.getWidth(),
                newBounds.getHeight());
    }

    private static void drawLayer(ChannelInfo layer, PixelSink targetSurface, RotatedBounds sourceTransform, int rotateFlipType, Point2 offsetPoint) {
        // Only layers with defined bounds are cached, repositioned and redrawn.
        if (layer.getBounds().isDefined()) {
            CacheRegistry manager = CacheRegistry.getInstance();
            manager.register(layer, manager.hashCode() ^ layer.hashCode());
            CacheRegistry.store(layer, layer.getMaskRect(), targetSurface);

            sourceTransform.setSourceBounds(layer.getBounds());
            sourceTransform.rotate(rotateFlipType);
            Rect newBounds = sourceTransform.getBounds();
            // Receives the placement size from renderLayerPixels as its offset, so the rotated
            // rectangle is shifted by that size.
            layer.setRect(new Rect(newBounds.getLeft() + offsetPoint.getX(), newBounds.getTop() + offsetPoint.getY(), newBounds.getWidth(),
                    newBounds.getHeight()));

            // Redraws at the new width and height that setRect has just given the layer.
            applyFilterToLayer(layer, layer.getWidth(), layer.getHeight(), targetSurface);
        }
    }

    private static void applyFilterToLayer(ChannelInfo draw, int width, int height, PixelSink targetSurface) {
        PixelBuffer pixelBuffer = null;

        try {
            // Builds a buffer of the layer's new size, fed from the layer, and fills it through a
            // TransformJob that covers the whole area.
            pixelBuffer = new ArgbPixelBuffer(width, height, draw.getInitialValue(), draw.getFillValue());
            pixelBuffer = ((ArgbPixelBuffer) pixelBuffer).withSource(draw);
            TransformJob sourceSurface = new TransformJob(targetSurface, pixelBuffer, width, height);
            RenderDispatch.dispatch(new Rect(0, 0, width, height), sourceSurface);
            // On success the layer takes the buffer; on a runtime failure the buffer is disposed
            // when it is Disposable, and the exception is rethrown.
            draw.setBuffer(pixelBuffer);
        } catch (RuntimeException e) {
            if (TypeUtils.isInstance(pixelBuffer, Disposable.class)) {
                ((Disposable) pixelBuffer).dispose();
            }

            throw e;
        }
    }

    private static void applyRotationToMask(ChannelInfo layer, int rotateFlipType) {
        VectorPathResource pathResource = TypeUtils.cast(layer.findResource(TypeUtils.typeKey(VectorPathResource.class)),
                VectorPathResource.class);
        if (pathResource != null) {
            // Runs at the end of rotateFlipLayer, so LayerRotator receives the post-rotation width
            // and height.
            new LayerRotator(pathResource, layer.getWidth(), layer.getHeight()).rotate(rotateFlipType);
        }
    }

    /**
     * Repacks a byte plane and writes it into the first existing channel with the given id; unlike
     * buildChannelInfo, it never adds a channel and throws when none matches.
     */
    private static void updateChannelData(ChannelInfo layer, int newWidth, int newHeight, byte[] data, int id) {
        BinaryStream outStream = new BinaryStream(new MemoryStream(), true);

        try {
            int outScanCount = ChannelInfo.computeRowBytes(layer.getLayerInfo().getColorMode(), newWidth);
            int scanSize = ScanlineCompressor.computeStride(outScanCount, newHeight);
            int totalCount = newHeight * 2;
            if (layer.getLayerInfo().getBitDepth() == 2) {
                scanSize *= 2;
                totalCount *= 2;
            }

            RleCodec.Stream[] outCountsStream = {null};
            RleCodec.Stream[] outPixelsStream = {null};
            RleCodec.createStreams(totalCount, scanSize, outCountsStream, outPixelsStream);
            RleCodec.Stream countsStream = outCountsStream[0];
            RleCodec.Stream pixelsStream = outPixelsStream[0];
            new ScanlineCompressor(scanSize, outScanCount, newHeight, newHeight, pixelsStream, countsStream,
                    layer.getLayerInfo().getBitDepth() == 2).compress(data, 0, data.length);
            countsStream.writeTo(outStream);
            pixelsStream.writeTo(outStream);
            for (LayerData channel : layer.getChannels()) {
                if (channel.getChannelId() == id) {
                    channel.setData(data);
                    channel.setCompression(outStream.getLength() < data.length ? (short) 1 : (short) 0);
                    channel.setPackedData(channel.getCompression() == 1 ? outStream.toBytes(0L, outStream.getLength()) : data);
                    return;
                }
            }

            // Thrown inside try, so the stream is still closed.
            throw new InvalidOperationException(StringUtils.join(new String[]{
                    "Layer does not contain channelInformation with ChannelID ", NumberParser.format(id)}));
        } finally {
            outStream.close();
        }
    }

    private static void resampleSmartObject(ChannelInfo layer, double factorX, double factorY) {
        AbstractLayerRecord layerRecord = layer.getLayerRecord();
        // Records of zero size are skipped, and the layer's bounds are left unchanged.
        if (layerRecord != null && layerRecord.getWidth() > 0 && layerRecord.getHeight() > 0) {
            ExtendedLayerRecord extended = TypeUtils.cast(layerRecord, ExtendedLayerRecord.class);
            // Dimensions are divided by the factor and rounded up, with a minimum of 1; for
            // example, width 101 with factor 2 gives 51.
            int newWidth = TypeUtils.toInt(MathUtils.max(1.0, MathUtils.ceil(layerRecord.getWidth() / factorX)));
            int newHeight = TypeUtils.toInt(MathUtils.max(1.0, MathUtils.ceil(layerRecord.getHeight() / factorY)));
            Rect originBounds = new Rect(0, 0, layerRecord.getWidth(), layerRecord.getHeight());
            Rect newBounds = new Rect(TypeUtils.toInt(MathUtils.ceil(layerRecord.getLeft() / factorX)), TypeUtils.toInt(MathUtils.ceil(layerRecord.getTop() / factorY)),
                    newWidth, newHeight);

            BytePlane resampledSurface = new BytePlane(newWidth, newHeight);
            if (extended == null) {
                // A plain record has only its main plane resampled, which then repacks the -2
                // channel.
                resampledSurface.resampleFrom(originBounds, layerRecord.getData());
                layerRecord.setData(resampledSurface.getPixels());
                updateChannelData(layer, newWidth, newHeight, layerRecord.getData(), -2);
            } else {
                // For an extended record, the extra plane is resampled into -3; the vector path is
                // then rendered at the new size and blended into a copy of that plane, which
                // becomes the main data and the -2 channel.
                resampledSurface.resampleFrom(originBounds, extended.getExtraData());
                extended.setExtraData(resampledSurface.getPixels());
                updateChannelData(layer, newWidth, newHeight, extended.getExtraData(), -3);
                VectorPathResource vectorScor =
                        (VectorPathResource) layer.findResource(TypeUtils.typeKey(VectorPathResource.class));
                ChannelReader reader = new ChannelReader(vectorScor, newWidth, newHeight);
                byte[] cropPixels = reader.readPixels(true);
                byte[] newImageData = ByteArrays.copy(extended.getExtraData());

                new LayerMaskBlender(cropPixels, reader.getBounds()).applyMask(newBounds, newImageData);
                layerRecord.setData(newImageData);
                updateChannelData(layer, newWidth, newHeight, newImageData, -2);
            }

            // Both branches end by moving the record to the scaled position and size.
            layerRecord.setBounds(newBounds);
        }
    }

    private static void transformGuides(ChannelInfo layer, double rateX, double rateY) {
        TextLayer textLayer = TypeUtils.cast(layer, TextLayer.class);
        if (textLayer == null) {
            return;
        }

        // Centre is rounded up here, whereas applyRotationToGuides truncates; a width of 101 gives
        // 51 here and 50 there.
        MarkerC transformGuide = new MarkerC(TypeUtils.toInt(MathUtils.ceil(layer.getWidth() / 2.0)),
                TypeUtils.toInt(MathUtils.ceil(layer.getHeight() / 2.0)));
        transformGuide.setPoints((double[]) textLayer.getMatrix().clone());
        transformGuide.translate(rateX, rateY, 0);
        textLayer.setMatrix(transformGuide.getPoints());
    }

    private void applyResize(int newWidth, int newHeight, double rateX, double rateY, int interpolationModel) {
        // The smart object and guides are resampled only when both rates are larger in magnitude
        // than 1e-7; the raster resize below runs in every case.
        if (MathUtils.abs(rateX) > 1.0E-7D && MathUtils.abs(rateY) > 1.0E-7D) {
            resampleSmartObject(layer, rateX, rateY);
            transformGuides(layer, rateX, rateY);
        }

        if (layerSet != null && layerSet.getChildCount(layer) > 0) {
            short length = layerSet.getChildCount(layer);
            ChannelInfo[] layerChildren = layerSet.getChildren(length);
            Rect boundingBox = unionBounds(layerChildren);

            // Each child is clipped to the shared union, resized with the same target rectangle,
            // then trimmed.
            for (ChannelInfo child : layerChildren) {
                if (!child.getMaskRect().isEmpty()) {
                    clipLayerTo(child, boundingBox);
                    resizeLayer(child, newWidth, newHeight, interpolationModel, this.bounds);
                    fitLayer(child);
                }
            }
        } else {
            resizeLayer(layer, newWidth, newHeight, interpolationModel, this.bounds);
        }
    }

    private static void renderLayerPixels(ChannelInfo layer, PixelSink targetSurface, int rotateFlipType,
                                          VertexTransformer.IndexMapper<Integer, Integer, Integer, Integer, Integer> flipFunc, Point2 offsetPoint,
                                          Point2 originSize, boolean outs) {
        // Order matters: the current pixels are cached into the sink, then the record's planes are
        // remapped, then the layer is repositioned and redrawn from the sink.
        applyEffect(layer, targetSurface);
        // The same RotatedBounds instance is reused by the remap and draw steps, each of which
        // reloads its source bounds before rotating.
        RotatedBounds transform = new RotatedBounds(offsetPoint.getX(), offsetPoint.getY());
        remapLayerPixels(layer, transform, rotateFlipType, flipFunc, originSize, outs);
        drawLayer(layer, targetSurface, transform, rotateFlipType, originSize);
    }

    private static void remapLayerPixels(ChannelInfo item, RotatedBounds transform, int rotateFlipType,
                                         VertexTransformer.IndexMapper<Integer, Integer, Integer, Integer, Integer> flipFunc, Point2 offsetPoint,
                                         boolean isSwap) {
        // Nothing is remapped without a record or with empty main data, and in that case the extra
        // plane is not touched either.
        AbstractLayerRecord layerRecord = item.getLayerRecord();

        if (layerRecord == null) {
            return;
        }

        if (layerRecord.getData() == null || layerRecord.getData().length == 0) {
            return;
        }

        int newExtraWidth = 0;
        int newExtraHeight = 0;
        int extraWidth = 0;
        int extraHeight = 0;

        ExtendedLayerRecord extendedRecord = TypeUtils.cast(layerRecord, ExtendedLayerRecord.class);
        if (extendedRecord != null) {
            int[] newWidth = {0};
            int[] newHeight = {0};
            int[] width = {0};
            int[] height = {0};
            // The extra plane is remapped over its own rect bounds, its bounds are rotated, and
            // the -3 channel is repacked at the target size.
            swapSize(extendedRecord.getRectBounds().getSize(), isSwap, newWidth, newHeight, width, height);
            newExtraWidth = newWidth[0];
            newExtraHeight = newHeight[0];
            extraWidth = width[0];
            extraHeight = height[0];
            byte[] extraData = remapPixels(flipFunc, newExtraWidth, newExtraHeight, extraWidth, extraHeight, extendedRecord.getExtraData());
            extendedRecord.setExtraData(extraData);
            transform.setSourceBounds(extendedRecord.getRectBounds());
            extendedRecord.setRectBounds(transformBounds(transform, rotateFlipType, offsetPoint));
            updateChannelData(item, extraWidth, extraHeight, extraData, -3);
        }

        // These arrays start with the extended values, but swapSize overwrites all four, so the
        // main plane depends only on its own bounds.
        int[] newWidth = {newExtraWidth};
        int[] newHeight = {newExtraHeight};
        int[] newExtraWidthRef = {extraWidth};
        int[] newExtraHeightRef = {extraHeight};
        swapSize(layerRecord.getBounds().getSize(), isSwap, newWidth, newHeight, newExtraWidthRef, newExtraHeightRef);
        newExtraWidth = newWidth[0];
        newExtraHeight = newHeight[0];
        extraWidth = newExtraWidthRef[0];
        extraHeight = newExtraHeightRef[0];
        byte[] data = remapPixels(flipFunc, newExtraWidth, newExtraHeight, extraWidth, extraHeight, layerRecord.getData());
        layerRecord.setData(data);
        // The -2 channel is repacked at the target size before the record's bounds are rotated.
        updateChannelData(item, extraWidth, extraHeight, data, -2);
        transform.setSourceBounds(layerRecord.getBounds());
        layerRecord.setBounds(transformBounds(transform, rotateFlipType, offsetPoint));
    }

    // The first pair receives the source size; the second pair the target size, swapped when isSwap is set.
    private static void swapSize(Size2 size, boolean isSwap, int[] newWidth, int[] newHeight, int[] width, int[] height) {
        newWidth[0] = size.getWidth();
        newHeight[0] = size.getHeight();
        // For example, a 4x3 size with isSwap set gives a 3x4 target.
        if (isSwap) {
            width[0] = size.getHeight();
            height[0] = size.getWidth();
        } else {
            width[0] = size.getWidth();
            height[0] = size.getHeight();
        }
    }

    /**
     * Walks the source plane row by row and writes each byte to the mapper's index in the target;
     * for example, source [a,b] of width 2 under flipHorizontalIndex becomes [b,a]. The output has
     * the input's length, so every mapped index must fall inside it.
     */
    private static byte[] remapPixels(VertexTransformer.IndexMapper<Integer, Integer, Integer, Integer, Integer> flipFunc, int newWidth,
                                      int newHeight, int width, int height, byte[] data) {
        int originY = 0;
        int originX = 0;

        int index = 0;
        byte[] newData = new byte[data.length];
        for (int y = 0; y < newHeight; y++) {
            for (int x = 0; x < newWidth; x++) {
                int tmpX = x + originX;
                int tmpY = y + originY;
                int dstIndex = flipFunc.map(tmpX, tmpY, width, height);
                newData[dstIndex] = data[index++];
            }
        }

        return newData;
    }

    /**
     * Takes the extended rect bounds first, then the record bounds, then the mask rectangle, and
     * passes the right and bottom edges rather than width and height to the rotated-size
     * calculation.
     */
    private static Point2 computeBounds(ChannelInfo layer, int rotateFlipType) {
        AbstractLayerRecord layerRecord = layer.getLayerRecord();
        ExtendedLayerRecord extendedLayerRecord = TypeUtils.cast(layerRecord, ExtendedLayerRecord.class);

        Rect bounds = extendedLayerRecord != null
                ? extendedLayerRecord.getRectBounds()
                : (layerRecord != null ? layerRecord.getBounds() : layer.getMaskRect());

        return RotationMath.rotatedSize(bounds.getRight(), bounds.getBottom(), rotateFlipType);
    }
}
