/*
 * Streams a locked region of a PixelLoader's tiled pixel data to dataCallback. processRegion
 * checks the region against a global memory limit, syncs the loader's container and locks the
 * region. The region is unlocked in a finally block once the lock is taken. Single-tile data is
 * sent as raw bytes with its bounds shifted by the requested region's origin. Otherwise each tile
 * is converted by a record reader, from an 8-bit-per-channel form of the image's format to the
 * settings' format, and sent separately.
 */
package com.belvovio.comparison.internal.imaging.pipeline;

import com.belvovio.comparison.internal.imaging2.LoadOptions2;
import com.belvovio.comparison.internal.core.lib.imaging.PixelDataFormat;
import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.RawDataCallback;
import com.belvovio.comparison.internal.imaging2.RawDataSettings;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.core.lib.imaging.internal.Exceptions.OutOfMemoryException;
import com.belvovio.comparison.internal.imaging.effects.Disposer;
import com.belvovio.comparison.internal.core.lib.imaging.internal.effects.ImageEffectsApplier;
import com.belvovio.comparison.internal.core.lib.imaging.internal.loaders.LoaderProcessorBase;
import com.belvovio.comparison.internal.core.lib.imaging.internal.loaders.PixelLoader;
import com.belvovio.comparison.internal.core.lib.imaging.internal.tiles.Tile;
import com.belvovio.comparison.internal.core.lib.imaging.internal.tiles.TiledData;
import com.belvovio.comparison.internal.core.lib.imaging.internal.types.TypeCaster;
import com.belvovio.comparison.internal.core.lib.imaging.system.Disposable;

import java.util.Arrays;
import java.util.Iterator;

public class TileRenderer extends LoaderProcessorBase<PixelLoader> {

    public TileRenderer(PixelLoader pixelLoader, RawDataCallback dataCallback, RawDataSettings settings, ImageEffectsApplier imageEffectsApplier, LoadOptions2 options) {
        super(pixelLoader, dataCallback, settings, imageEffectsApplier, options);
    }

    @Override
    public void processRegion(Rectangle2 bounds) {
        // Estimates 4 bytes per pixel; e.g. 1000 by 1000 needs 4,000,000 and fails when a positive
        // limit is smaller. A limit of zero or less skips the check.
        if (Disposer.getMemoryLimit() > 0 && bounds.getWidth() * bounds.getHeight() * 4 > Disposer.getMemoryLimit())
            throw new OutOfMemoryException();

        pixelLoader.getContainer().getSyncRoot().sync();

        // Taken before the try, so unlockRegion runs only once the lock has succeeded.
        pixelLoader.lockRegion(bounds);

        try {
            if (pixelLoader.isSingleTile()) {
                Rectangle2 intersection = pixelLoader.getTiledData().getBounds();
                // Tile width is in bytes, so it is divided by bytes per pixel; e.g. 400 bytes at 4
                // bytes per pixel is 100 pixels. The tile offsets are added to the requested
                // region's origin.
                Rectangle2 targetBounds = new Rectangle2(bounds.getLeft() + intersection.getLeft(), bounds.getTop() + intersection.getTop(), intersection.getWidth() / pixelLoader.getBytesPerPixel(), intersection.getHeight());

                dataCallback.process(targetBounds, (byte[]) pixelLoader.getTiledData().getData(), targetBounds.getLocation(), new Point2(targetBounds.getRight(), targetBounds.getBottom()));
            }
            else {
                // The same rectangle serves as both the layer and the metadata bounds.
                renderTiles(pixelLoader.getTiledData(), pixelLoader.getBytesPerPixel(), bounds, bounds);
            }
        } finally {
            pixelLoader.unlockRegion();
        }
    }

    private void renderTiles(TiledData tiles, int px, Rectangle2 layer, Rectangle2 metadata) {

        // Each tile is converted and passed to the callback separately.
        TextRecordData reader = createReader(layer, metadata);
        Iterator iterator = tiles.getTiles(true).iterator();
        try {
            while (iterator.hasNext()) {
                Tile tile = (Tile) iterator.next();
                // As in the single-tile case, the tile width in bytes is turned into pixels and
                // the tile is offset by the layer origin.
                Rectangle2 targetBounds = new Rectangle2(layer.getLeft() + tile.bounds.getLeft(), layer.getTop() + tile.bounds.getTop(), tile.bounds.getWidth() / px, tile.bounds.getHeight());
                byte[] data = reader.read(tile.getTileData(), targetBounds);
                dataCallback.process(targetBounds, data, targetBounds.getLocation(), new Point2(targetBounds.getRight(), targetBounds.getBottom()));
            }
        } finally {
            // Runs even if a tile fails, so a Disposable iterator is always released.
            if (TypeCaster.iteratorImplements(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    private TextRecordData createReader(Rectangle2 layer, Rectangle2 metadata) {
        PixelDataFormat df = pixelLoader.getImage().getPixelDataFormat();
        PixelDataFormat targetDataFormat = settings.getPixelDataFormat();

        // The source format keeps the image's channel count, pixel format and caption but declares
        // 8 bits for every channel.
        int[] bitsPerChannel = new int[df.getChannelsCount()];
        Arrays.fill(bitsPerChannel, 8);

        PixelDataFormat sourceDataFormat = PixelDataFormat.create(bitsPerChannel, df.getPixelFormat(), df.getCaption());
        return createRecordReader(sourceDataFormat, targetDataFormat, layer, metadata);
    }
}
