/*
 * Applies a worker, built from the source image and the target size, to pixel blocks clipped to a
 * crop rectangle placed at a given position. process forwards each block after clipping it. finish
 * registers the image and its rectangle with the current ProcessRegistry, detaches the image's
 * data loader and disposes the worker. Both finish and dispose dispose the same worker.
 */
package com.belvovio.comparison.internal.imaging.transform;

import com.belvovio.comparison.internal.imaging2.DataLoader;
import com.belvovio.comparison.internal.imaging2.PixelProcessor;
import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.ProcessingImage;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.Size2;
import com.belvovio.comparison.internal.core.lib.imaging.internal.effects.PageSetup;
import com.belvovio.comparison.internal.core.lib.imaging.internal.effects.ProcessRegistry;
import com.belvovio.comparison.internal.core.lib.imaging.internal.rendering.FontFolderOptions;
import com.belvovio.comparison.internal.core.lib.imaging.system.Disposable;

public class ProcessingStage implements Disposable, PixelProcessor {
    private final RasterImage source;
    private final Rectangle2 tempRect = new Rectangle2();
    private final Size2 tempSize = new Size2();
    /**
     * Located at the constructor's position and sized like the constructor's rect.
     */
    private final Rectangle2 cropRect = new Rectangle2();
    private final PageSetup worker;

    public ProcessingStage(ProcessingImage source, Rectangle2 rect, Size2 size, Point2 position) {
        this.source = source;
        rect.copyTo(tempRect);
        size.copyTo(tempSize);
        cropRect.setLocation(position);
        cropRect.setSize(rect.getSize());
        worker = FontFolderOptions.create(source, size.getWidth(), size.getHeight());
    }

    public final void finish() {
        try {
            RasterImage image = source;
            ProcessRegistry registry = ProcessRegistry.current();
            // The registration key mixes the registry's and the image's hash codes with XOR.
            registry.registerKey(image, registry.hashCode() ^ image.hashCode());
            registry.register(image, tempRect, this);
            image.setDataLoaderSource((DataLoader) null);
        } finally {
            // The finally block disposes the worker even when registration throws.
            if (worker != null) {
                worker.dispose();
            }
        }
    }

    @Override
    public final void dispose() {
        worker.dispose();
    }

    @Override
    public final void process(Rectangle2 srcBounds, int[] pixels, Point2 srcOffset, Point2 dstOffset) {
        Rectangle2 crect = this.cropRect;
        Rectangle2 rect = srcBounds.copy();
        // Moving the block to the crop origin before intersecting clamps its size to the crop.
        // Example: a crop at (10,5) sized 50x20 and a block 80x10 give (10,5) sized 50x10.
        rect.setLocation(crect.getLocation());
        rect.intersectWith(crect);
        worker.process(rect, pixels, rect.getLocation(), rect.getEnd());
    }
}
