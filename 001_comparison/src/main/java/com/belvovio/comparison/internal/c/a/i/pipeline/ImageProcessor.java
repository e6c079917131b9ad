/*
 * Runs one decomposition pass over a single raster image and returns its built result, reporting
 * progress along the way. The constructor rejects a null image and registers itself with the image
 * under its class's full name. process then prepares the options, creates the decomposition
 * through the factory, and drives it from initialization to result.
 */
package com.belvovio.comparison.internal.c.a.i.pipeline;

import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging.engine.core.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.imaging.engine.core.internal.async.DecompositionTarget;
import com.belvovio.comparison.internal.c.a.i.pipeline.settings.ImageContext;
import com.belvovio.comparison.internal.c.a.i.pipeline.settings.ProcessingOptions;
import com.belvovio.comparison.internal.imaging.engine.core.pipeline.operations.FilterOperation;
import com.belvovio.comparison.internal.core.graphics.imaging.progress.ProgressStage;
import com.belvovio.comparison.internal.imaging.engine.core.internal.reporting.ProgressReporter;
import com.belvovio.comparison.internal.decomposition.DecompositionBase;
import com.belvovio.comparison.internal.imaging.engine.core.internal.segmentation.DecompositionFactory;
import com.belvovio.comparison.internal.imaging.engine.core.internal.types.TypeCaster;

public class ImageProcessor {
    private final RasterImage sourceImage;

    public ImageProcessor(RasterImage image) {
        if (image == null) {
            throw new ArgumentNullException("sourceImage", "source image is null.");
        }
        this.sourceImage = image;
        image.registerProcessor(TypeCaster.typeOf(ImageProcessor.class).getFullName());
    }

    public final FilterOperation process(ProcessingOptions operations) {
        // Four stage reports follow, PreProcessing twice and then Processing and Finalization,
        // matching this count.
        ProgressReporter.setStageCount(this.sourceImage, 4);
        ProgressReporter.reportStage(this.sourceImage, ProgressStage.PreProcessing);
        // An ImageContext is applied before the factory call, so the decomposition is created from
        // options whose step apply has just replaced.
        if (TypeCaster.asType(operations, ImageContext.class) != null)
            TypeCaster.asType(operations, ImageContext.class).apply(this.sourceImage);
        DecompositionBase operation = DecompositionFactory.create(this.sourceImage, operations);
        try {
            ProgressReporter.reportStage(this.sourceImage, ProgressStage.PreProcessing);
            operation.initialize();
            ProgressReporter.reportStage(this.sourceImage, ProgressStage.Processing);
            operation.decomposeInto(new DecompositionTarget(), true);
            ProgressReporter.reportStage(this.sourceImage, ProgressStage.Finalization);
            return operation.buildResult();
        } finally {
            // close runs even when initialize or decomposition throws; on success the result is
            // built before the operation is closed.
            operation.close();
        }
    }
}
