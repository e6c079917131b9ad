/*
 * Writes an animated PNG by handing raster frames to an ApngEncoder. beginPage checks the options
 * type and creates the encoder over the output stream, each savePage call adds one frame, and
 * endPage finishes the encoder. The encoder and options fields are set only in beginPage, so
 * savePage and endPage depend on it having run first for the same stream. On the first frame the
 * encoder is initialized and the animation control is written, using the page count and a loop
 * count taken from the options or from the source animation. Page-level export is not supported
 * here.
 */
package com.belvovio.comparison.internal.c.a.i.internal.pdf;

import com.belvovio.comparison.internal.imaging2.AnimationFrame;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.apng.ApngImage;
import com.belvovio.comparison.internal.c.a.i.holder.PngFrameOptions;
import com.belvovio.comparison.internal.core.api.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.api.imaging.internal.Exceptions.NotSupportedException;
import com.belvovio.comparison.internal.core.api.imaging.internal.apng.ApngEncoder;
import com.belvovio.comparison.internal.core.api.imaging.internal.runtime.TypeCaster;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;

public class ApngSaver extends ImageExporter {
    /**
     * Created anew in each beginPage around the output stream; its frame count tells savePage
     * whether the one-time setup has already been done.
     */
    private ApngEncoder encoder;
    /**
     * Options cast in beginPage; they supply the loop count setting and the fallback frame time
     * for frames without their own timing.
     */
    private PngFrameOptions options;

    @Override
    protected String getFormatName() {
        return "Apng";
    }

    @Override
    protected boolean supportsPageExport(Image image, ImageOptionsBase imageOptionsBase) {
        // Declines direct page export; exportPage below only throws NotSupportedException.
        return false;
    }

    @Override
    protected boolean shouldStop() {
        return false;
    }

    @Override
    protected void exportPage(Image image, DataStream dataStream, ImageOptionsBase imageOptionsBase,
                              Rectangle2 rectangle2) {
        throw new NotSupportedException();
    }

    @Override
    protected void savePage(AbstractExporter.ExportContext exportContext, RasterImage rasterImage, DataStream dataStream, ImageOptionsBase imageOptionsBase,
                            Rectangle2 rectangle2) {
        int loopCount;
        // A frame count of zero marks the first frame, so initialization and the animation control
        // happen once per encoder and before any frame is added.
        if (this.encoder.getFrameCount() == 0) {
            this.encoder.initialize(this.options, rasterImage, rectangle2);
            loopCount = this.options.getPaletteIndex();
            // A negative value from the options means no loop count was given; it is then copied
            // from the source image when that is an ApngImage, and otherwise set to 0.
            if (loopCount < 0) {
                loopCount = TypeCaster.isInstance(getSourceImage(), ApngImage.class) ? ((ApngImage) getSourceImage()).getLoopCount() : 0;
            }
            // The declared frame count comes from the export context's page count, not from the
            // frames added so far.
            this.encoder.writeAnimationControl(exportContext.getPageCount(), loopCount);
        }
        // Defaults for rasters that are not AnimationFrame: dispose mode 1, blend mode 0, no
        // offset, and the options timeout as the frame time.
        byte disposeMode = (byte) 1;
        byte blendMode = (byte) 0;
        // loopCount is reused from here on to hold the frame duration; the options timeout is the
        // fallback and an AnimationFrame's own time replaces it below.
        loopCount = (int) this.options.getTimeout();
        int frameLeft = 0;
        int frameTop = 0;
        if (TypeCaster.isInstance(rasterImage, AnimationFrame.class)) {
            AnimationFrame animationFrame = (AnimationFrame) rasterImage;
            loopCount = animationFrame.getFrameTime();
            frameLeft = animationFrame.getFrameLeft();
            frameTop = animationFrame.getFrameTop();
            // Source disposal method 0 becomes dispose 0 with blend 1, method 2 becomes dispose 2
            // with blend 0, and any other value keeps dispose 1 and blend 0; for example a frame
            // with method 3 is written with dispose 1.
            switch (animationFrame.getDisposalMethod()) {
                case 0:
                    disposeMode = (byte) 0;
                    blendMode = (byte) 1;
                    break;
                case 2:
                    disposeMode = (byte) 2;
                    break;
            }
        }
        this.encoder.addFrame(rasterImage, loopCount, frameLeft, frameTop, disposeMode, blendMode);
    }

    @Override
    protected void beginPage(Image image, DataStream dataStream, ImageOptionsBase imageOptionsBase,
                             AbstractExporter.ExportContext exportContext, Rectangle2 rectangle2, boolean z) {
        // safeCast yields null for options of another type, which is turned into an
        // ArgumentException before any encoder is created.
        this.options = TypeCaster.safeCast(imageOptionsBase, PngFrameOptions.class);
        if (this.options == null) {
            throw new ArgumentException("Expected ApngOptions.", "optionsBase");
        }
        // A fresh encoder per export restarts the frame count at zero, so the next savePage
        // performs initialization again.
        this.encoder = new ApngEncoder(dataStream);
    }

    @Override
    protected void endPage(boolean z, AbstractExporter.ExportContext exportContext) {
        // Completes the encoder created in beginPage once the last frame has been added.
        this.encoder.finish();
    }
}
