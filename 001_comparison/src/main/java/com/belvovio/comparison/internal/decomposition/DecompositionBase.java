/*
 * Holds the per-pixel outcome shared by decomposition algorithms: a bit buffer of object indices,
 * a map from layer index to colour, a pass count and the current step settings. Subclasses
 * implement decomposeInto and fill the buffer and map through the protected setters. buildResult
 * then wraps both in an IndexedMaskingResult with one layer per counted pass. save writes the map
 * entries and the pass count, and the reader constructor reads them back in that order.
 */
package com.belvovio.comparison.internal.decomposition;

import com.belvovio.comparison.internal.imaging2.ArgbColor;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.core.api.imaging.internal.async.NullProgressReporter;
import com.belvovio.comparison.internal.core.api.imaging.internal.buffers.BitArray2;
import com.belvovio.comparison.internal.core.api.imaging.internal.maps.IndexMap;
import com.belvovio.comparison.internal.core.api.imaging.internal.masking.IndexedMaskingResult;
import com.belvovio.comparison.internal.core.api.imaging.internal.serialization.SegmentationState;
import com.belvovio.comparison.internal.core.api.imaging.internal.serialization.SegmentationStateReader;
import com.belvovio.comparison.internal.core.api.imaging.internal.serializers.SerializerFactory;
import com.belvovio.comparison.internal.core.api.imaging.internal.serializers.TypeSerializer;
import com.belvovio.comparison.internal.core.api.imaging.internal.types.TypeCaster;
import com.belvovio.comparison.internal.core.api.imaging.internal.util.IntMath;
import com.belvovio.comparison.internal.core.api.imaging.pipeline.results.FilterOperation;
import com.belvovio.comparison.internal.c.a.i.pipeline.settings.ProcessingOptions;
import com.belvovio.comparison.internal.c.a.i.pipeline.settings.ProcessingStep;
import com.belvovio.comparison.internal.core.api.imaging.progress.ProgressReporter;

public abstract class DecompositionBase extends DecompositionCore {
    protected final ProcessingOptions options;
    /**
     * One entry per pixel of the area; buildResult hands this same buffer to every result it
     * makes.
     */
    private final BitArray2 maskBuffer;
    private final IndexMap objectMap;
    /**
     * Starts at 1 and sets how many layers buildResult creates.
     */
    private int passCount;
    private ProcessingStep settings;

    protected DecompositionBase(RasterImage image, ProcessingOptions options) {
        super(image, options.getBounds());
        this.options = options;
        maskBuffer = createBitArray(getPixelCount(), 0);
        objectMap = new IndexMap();
        passCount = 1;
        settings = options.getStep();
    }

    protected DecompositionBase(RasterImage image, ProcessingOptions options, SegmentationStateReader reader) {
        this(image, options);
        // Stored as an entry count, the key/value pairs, then the pass count.
        int count = reader.readInt();
        // A zero or negative count leaves the map empty.
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                int colorKey = reader.readInt();
                int objectKey = reader.readInt();
                objectMap.add(colorKey, objectKey);
            }
        }
        passCount = reader.readInt();
    }

    public final int getPassCount() {
        return passCount;
    }

    public final void setPassCount(int value) {
        passCount = value;
    }

    public final ProcessingStep getSettings() {
        return settings;
    }

    public final void setSettings(ProcessingStep value) {
        settings = value;
    }

    public FilterOperation buildResult() {
        // With ready options every pass becomes a layer, so passCount 1 gives one layer numbered
        // 0; otherwise the count is passCount put through IntMath.scaleDown with 2.
        int count = options.isReady() ? passCount : IntMath.scaleDown(passCount, 2);
        IndexedMaskingResult result = IndexedMaskingResult.create(options, bounds, image, maskBuffer, objectMap);
        for (int i = 0; i < count; i++) {
            result.addLayer();
        }
        return result;
    }

    @Override
    public void save(SegmentationState writer) {
        // The base class's data is written first, ahead of the map and the pass count.
        super.save(writer);
        // Map keys are written as plain ints, and values through the serializer looked up for
        // ArgbColor.
        TypeSerializer serializer = SerializerFactory.forType(TypeCaster.typeOf(ArgbColor.class));
        writer.writeInt(objectMap.size());
        for (IndexMap.Entry pair : objectMap) {
            writer.writeInt(pair.getKey());
            serializer.write(pair.getValue(), writer);
        }
        writer.writeInt(passCount);
    }

    public final void decomposeWith(boolean reposition) {
        // Runs without progress reporting by passing a NullProgressReporter.
        decomposeInto(new NullProgressReporter(), reposition);
    }

    public abstract void decomposeInto(ProgressReporter callback, boolean precise);

    protected final void setObjectLayer(int objectId, int layerIndex) {
        // The key is the layer index and the value is the id. IndexedMaskLayer reads that value as
        // the ARGB colour to paint, and a layer with no key copies source pixels instead.
        objectMap.put(layerIndex, objectId);
    }

    protected final void setMaskBit(int x, int y, int value) {
        // Goes through indexOf, while setMaskValue takes a raw buffer position; IndexedMaskLayer
        // reads positions tile by tile, down each column of tiles before moving right.
        maskBuffer.set(indexOf(x, y), value);
    }

    protected final void setMaskValue(int offset, int value) {
        maskBuffer.set(offset, value);
    }
}
