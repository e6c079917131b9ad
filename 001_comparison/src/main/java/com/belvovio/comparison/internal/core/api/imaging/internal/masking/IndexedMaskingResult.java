/*
 * Splits a per-pixel buffer of object indices into one layer per object over a rectangular area. A
 * decomposition hands create the index buffer and a map from layer index to ARGB colour, and
 * addLayer then appends layers numbered in call order. Each IndexedMaskLayer rebuilds its pictures
 * on demand. getImage either paints the pixels whose buffer value equals its index in the mapped
 * colour, or copies them from the source image; every other pixel gets the background colour from
 * the options. getMask paints the same pixels in one fixed colour over the value 0. The buffer is
 * read tile by tile, down each column of tiles before moving right, and releasing the result
 * disposes that buffer.
 */
package com.belvovio.comparison.internal.core.api.imaging.internal.masking;

import com.belvovio.comparison.internal.imaging2.ArgbColor;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.Size2;
import com.belvovio.comparison.internal.core.api.imaging.internal.blocks.IntensityConverter;
import com.belvovio.comparison.internal.core.api.imaging.internal.blocks.MathUtils;
import com.belvovio.comparison.internal.core.api.imaging.internal.buffers.BitArray2;
import com.belvovio.comparison.internal.imaging.effects.Disposer;
import com.belvovio.comparison.internal.core.api.imaging.internal.edgeprofile.EdgeProfiles;
import com.belvovio.comparison.internal.core.api.imaging.internal.maps.IndexMap;
import com.belvovio.comparison.internal.core.api.imaging.internal.nodes.StyleNode;
import com.belvovio.comparison.internal.core.api.imaging.internal.types.TypeCaster;
import com.belvovio.comparison.internal.core.api.imaging.pipeline.results.FilterLayer;
import com.belvovio.comparison.internal.core.api.imaging.pipeline.results.FilterOperation;
import com.belvovio.comparison.internal.c.a.i.pipeline.settings.ProcessingBase;
import com.belvovio.comparison.internal.c.a.i.pipeline.settings.ProcessingOptions;
import com.belvovio.comparison.internal.core.api.imaging.system.collections.generic.ObjectList;

public final class IndexedMaskingResult extends FilterOperation {
    /**
     * One entry per pixel of the area, in the padded tile-by-tile layout the layer methods read;
     * released by releaseManagedResources.
     */
    private final BitArray2 pixelMap;
    /**
     * Keyed by layer index; a present key makes getImage paint that layer in the mapped ARGB
     * colour instead of copying source pixels.
     */
    private final IndexMap objectMap;
    private final ObjectList<FilterLayer> layers;

    private IndexedMaskingResult(
            ProcessingOptions settings, Rectangle2 bounds, RasterImage sourceImage, BitArray2 buffer, IndexMap map) {
        super(settings, sourceImage, bounds.copy());
        pixelMap = buffer;
        objectMap = map;
        layers = new ObjectList<FilterLayer>();
    }

    @Override
    public FilterLayer[] getLayers() {
        return layers.toArray(new FilterLayer[0]);
    }

    public static IndexedMaskingResult create(ProcessingOptions settings, Rectangle2 bounds,
                                              RasterImage sourceImage, BitArray2 buffer, IndexMap map) {
        return new IndexedMaskingResult(settings, bounds, sourceImage, buffer, map);
    }

    public void addLayer() {
        // The new layer's index is the count before adding, so indices run 0, 1, 2, and each one
        // is also the value that layer matches in the index buffer.
        layers.addItem(new IndexedMaskLayer(this, layers.size()));
    }

    @Override
    protected void releaseManagedResources() {
        // Disposes the index buffer given to create; DecompositionBase.buildResult passes its own
        // mask buffer here, so every result built from one decomposition holds that same buffer
        // object.
        Disposer.dispose((StyleNode) pixelMap);
    }

    private static class IndexedMaskLayer implements FilterLayer {
        private final IndexedMaskingResult owner;
        private final int index;

        public IndexedMaskLayer(IndexedMaskingResult context, int index) {
            this.owner = context;
            this.index = index;
        }

        public final int getObjectNumber() {
            return index;
        }

        @Override
        public final RasterImage getImage() {
            RasterImage result;
            // A mapped layer gets a flat colour fill; an unmapped one falls through below and
            // keeps the source pixels.
            if (owner.objectMap.containsKey(this.index)) {
                ProcessingOptions settings = owner.MaskingOptions;
                // Copied because the next steps shift it to the origin, and the owner's area must
                // keep its real position.
                Rectangle2 bounds = owner.MaskingArea.copy();
                BitArray2 buffer = owner.pixelMap;
                int index = this.index;
                int color = owner.objectMap.get(this.index);

                result = (RasterImage) Image.create(settings.getFileOptions(), bounds.getWidth(), bounds.getHeight());
                // Tiles are laid out in area-local coordinates, so the rectangle is moved to start
                // at (0, 0) before it is used for clipping.
                bounds.offset(-bounds.getX(), -bounds.getY());
                Size2 blockSize = IntensityConverter.downscale(bounds.getSize(), 4);
                // Tile counts per axis. Reading ceilDiv as rounded-up division, a 10x7 area in 4x3
                // tiles gives blockW 3 and blockH 3, with the last column and row only partly
                // inside the area.
                int blockW = MathUtils.ceilDiv(bounds.getWidth(), blockSize.getWidth());
                int blockH = MathUtils.ceilDiv(bounds.getHeight(), blockSize.getHeight());
                int blockSq = blockSize.getWidth() * blockSize.getHeight();
                // Sized for one full tile and reused for every tile.
                int[] streak = new int[blockSq];
                int offset = 0;
                int erasing = settings.getSettings().toArgb();
                // The buffer holds object indices tile after tile.
                for (int x = 0; x < blockW; ++x)
                    for (int y = 0; y < blockH; ++y) {
                        Rectangle2 framing = new Rectangle2(x * blockSize.getWidth(),
                                y * blockSize.getHeight(), blockSize.getWidth(), blockSize.getHeight());
                        int limit = blockSq;
                        // Only tiles in the last column or row can stick out of the area, so only
                        // they are clipped. In the 10x7 example the corner tile (2, 2) shrinks
                        // from 4x3 to 2x1, and limit drops to 2.
                        if ((x == (blockW - 1)) || (y == (blockH - 1)))	{
                            framing.intersect(bounds);
                            limit = framing.getWidth() * framing.getHeight();
                        }
                        for (int i = 0; i < limit; ++i) {
                            // A clipped tile reads only the first limit entries of its slot in the
                            // buffer.
                            streak[i] = (buffer.get(offset + i) == index) ? color : erasing;
                        }
                        result.saveArgb32Pixels(framing, streak);

                        // The offset advances by a full tile even after clipping, so every tile
                        // owns blockSq buffer entries and whatever fills the buffer must use the
                        // same padded layout.
                        offset += blockSq;
                    }

                ProcessingBase object = TypeCaster.cast(settings, ProcessingBase.class);
                // Edge profiling runs only when the options are a ProcessingBase with a positive
                // pass count, and it writes back into the same image it reads.
                if ((object != null) && (object.getPass() > 0))	{
                    EdgeProfiles
                            .apply(result, result, object.getPass(), result.getBounds(), settings.getSettings());
                }
                return result;
            }

            // Unmapped layer: start from the source pixels and blank out those that belong to
            // other objects.
            ProcessingOptions settings = owner.MaskingOptions;
            Rectangle2 bounds = owner.MaskingArea;
            BitArray2 buffer = owner.pixelMap;
            int index = this.index;
            RasterImage image = owner.OriginImage;

            result = (RasterImage) Image.create(settings.getFileOptions(), bounds.getWidth(), bounds.getHeight());
            Size2 blockSize = IntensityConverter.downscale(bounds.getSize(), 4);
            // Area-local rectangle for clipping edge tiles, so bounds can keep its real position
            // for reading the source.
            Rectangle2 space = new Rectangle2(0, 0, bounds.getWidth(), bounds.getHeight());
            int blockW = MathUtils.ceilDiv(bounds.getWidth(), blockSize.getWidth());
            int blockH = MathUtils.ceilDiv(bounds.getHeight(), blockSize.getHeight());
            int blockSq = blockSize.getWidth() * blockSize.getHeight();
            int offset = 0;
            int erasing = settings.getSettings().toArgb();
            for (int x = 0; x < blockW; ++x)
                for (int y = 0; y < blockH; ++y) {
                    Rectangle2 frame = new Rectangle2(x * blockSize.getWidth(),
                            y * blockSize.getHeight(), blockSize.getWidth(), blockSize.getHeight());
                    int limit = blockSq;
                    if ((x == (blockW - 1)) || (y == (blockH - 1)))	{
                        frame.intersect(space.copy());
                        limit = frame.getWidth() * frame.getHeight();
                    }
                    // Each tile is read from the source at the area's real offset, so the frame is
                    // shifted by the area's top-left corner.
                    int[] streak = image.loadArgb32Pixels(new Rectangle2(
                            frame.getX() + bounds.getX(), frame.getY() + bounds.getY(), frame.getWidth(),
                            frame.getHeight()));
                    for (int i = 0; i < limit; ++i) {
                        // Pixels whose buffer value differs from this layer's index are replaced
                        // by the background colour; matching pixels keep their source value.
                        if (buffer.get(offset + i) != index) {
                            streak[i] = erasing;
                        }
                    }
                    result.saveArgb32Pixels(frame, streak);

                    offset += blockSq;
                }

            ProcessingBase object = TypeCaster.cast(settings, ProcessingBase.class);
            if ((object != null) && (object.getPass() > 0))	{
                EdgeProfiles
                        .apply(result, result, object.getPass(), result.getBounds(), settings.getSettings());
            }

            return result;
        }

        public final RasterImage getMask() {
            // The mask gets its own options, built from IntensityConverter's file options, a copy
            // of the area and the owner's source, so the owner's options are left as they are.
            ProcessingOptions settings = new ProcessingOptions();
            settings.setFileOptions(IntensityConverter.createOptions());
            settings.setBounds(owner.MaskingArea.copy());
            settings.getFileOptions().setSource(owner.MaskingOptions.getFileOptions().getSource());
            BitArray2 buffer = owner.pixelMap;
            int index = this.index;

            Rectangle2 mask = settings.getBounds().copy();
            mask.offset(-mask.getX(), -mask.getY());
            RasterImage result = (RasterImage) Image.create(settings.getFileOptions(), mask.getWidth(), mask.getHeight());
            Size2 blockSize = IntensityConverter.downscale(mask.getSize(), 4);
            int blockW = MathUtils.ceilDiv(mask.getWidth(), blockSize.getWidth());
            int blockH = MathUtils.ceilDiv(mask.getHeight(), blockSize.getHeight());
            int blockSq = blockSize.getWidth() * blockSize.getHeight();
            int[] streak = new int[blockSq];
            int offset = 0;
            // Pixels of this layer get this fixed colour and all others get the value 0.
            int masking = ArgbColor.ofKnownIndex164().toArgb();
            int dead = 0;
            for (int x = 0; x < blockW; ++x)
                for (int y = 0; y < blockH; ++y) {
                    Rectangle2 frame = new Rectangle2(x * blockSize.getWidth(),
                            y * blockSize.getHeight(), blockSize.getWidth(), blockSize.getHeight());
                    int limit = blockSq;
                    if ((x == (blockW - 1)) || (y == (blockH - 1))) {
                        frame.intersect(mask);
                        limit = frame.getWidth() * frame.getHeight();
                    }
                    for (int i = 0; i < limit; ++i)
                    {
                        streak[i] = (buffer.get(offset + i) == index) ? masking : dead;
                    }
                    result.saveArgb32Pixels(frame, streak);

                    offset += blockSq;
                }
            return result;
        }
    }
}
