/*
 * Runs one segmentation pass over a single raster image and returns its masking result. The
 * constructor rejects a null image. decompose sets up progress reporting, lets auto graph-cut
 * options build their arguments from the image, then gets a session from the factory. It calls
 * prepare, process and getResult on that session in that order, and closes the session in a
 * finally block.
 */
package com.belvovio.comparison.internal.c.a.i.masking;

import com.belvovio.comparison.internal.c.a.i.RasterImage;
import com.belvovio.comparison.internal.c.a.i.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.i.internal.progress.ProgressEventHelper;
import com.belvovio.comparison.internal.c.a.i.internal.sessionfactory.MaskingSessionFactory;
import com.belvovio.comparison.internal.c.a.i.internal.sessions.MaskingSession;
import com.belvovio.comparison.internal.c.a.i.internal.utils.ImageUtils;
import com.belvovio.comparison.internal.c.a.i.masking.options.AutoMaskingGraphCutOptions;
import com.belvovio.comparison.internal.c.a.i.masking.options.MaskingOptions;
import com.belvovio.comparison.internal.c.a.i.masking.result.MaskingResult;
import com.belvovio.comparison.internal.c.a.i.progressmanagement.EventType;

// Class to decompose source image.
public class ImageMasking {
    private final RasterImage sourceImage;

    // Creates a new instance of ImageMasking.
    public ImageMasking(RasterImage sourceImage) {
        if (sourceImage == null) {
            throw new ArgumentNullException("sourceImage", "source image is null.");
        }

        this.sourceImage = sourceImage;
    }

    // Decomposes a RasterImage to get its background and objects contours, if any.
    public final MaskingResult decompose(MaskingOptions options) {
        // The total of 4 matches the four events raised below: two PreProcessing, one Processing
        // and one Finalization.
        ProgressEventHelper.initializeProgress(sourceImage, 4);
        ProgressEventHelper.raiseProgressEvent(sourceImage, EventType.PreProcessing);

        // This must run before the factory call so that the session is created with the arguments
        // the options have just built.
        prepareOptions(options);
        MaskingSession session = MaskingSessionFactory.create(sourceImage, options);
        try {
            ProgressEventHelper.raiseProgressEvent(sourceImage, EventType.PreProcessing);
            session.prepare();

            ProgressEventHelper.raiseProgressEvent(sourceImage, EventType.Processing);
            session.process(true);

            ProgressEventHelper.raiseProgressEvent(sourceImage, EventType.Finalization);
            return session.getResult();
        } finally {
            // The session is closed even if prepare or process throws. On success the result has
            // already been taken from it before it is closed.
            session.close();
        }
    }

    // Updates the masking options.
    private void prepareOptions(MaskingOptions options) {
        // Only auto graph-cut options get their arguments rebuilt. Any other options type reaches
        // the session untouched by this method.
        AutoMaskingGraphCutOptions temp = ImageUtils.as((Object) options, AutoMaskingGraphCutOptions.class);
        if (temp != null) {
            temp.buildArgs(sourceImage);
        }
    }
}
