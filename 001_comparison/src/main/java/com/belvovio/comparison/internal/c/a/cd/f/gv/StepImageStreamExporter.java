/*
 * Writes an StpImage to a stream. writeTo casts the drawing to StpImage and the options to
 * StpSaveOptions, then builds a StepFileWriter at QualityLevel.High, sized by the image's current
 * item count, and hands it the stream's InputStream through loadFrom. getTargetType gives no type
 * and always throws CadFormatException.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gv;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.codec.options.QualityLevel;
import com.belvovio.comparison.internal.codec.options.StpSaveOptions;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectWriter;
import com.belvovio.comparison.internal.external.lib.cad.core.exceptions.CadFormatException;
import com.belvovio.comparison.internal.c.a.cd.f.stepwriter.StepFileWriter;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.thirdparty.imaging.cd.fileformats.stp.StpImage;

public class StepImageStreamExporter implements ObjectWriter {
    private void writeImageStream(StpImage obj, InputSource2 stream, StpSaveOptions options) {
        // The third argument is the number of items in the image when the writer is created.
        StepFileWriter writer = new StepFileWriter(obj, QualityLevel.High, obj.getItems().size());
        writer.loadFrom(stream.toInputStream());
    }

    @Override
    final public Class<?> getTargetType() {
        // Any caller that asks this writer for its target type gets CadFormatException, never a
        // class.
        throw new CadFormatException();
    }

    /**
     * Writes as the specified options.
     *
     * @param obj     The object.
     * @param destStream     The destination.
     * @param options   The options.
     * @param pageSize  Size of the page.
     */
    @Override
    final public void writeTo(Drawing obj, InputSource2 destStream, ExportOptionsBase options, Rect pageSize) {
        // Both casts run before any writing, so a drawing that is not an StpImage, or options that
        // are not StpSaveOptions, fail with ClassCastException before the stream is used.
        this.writeImageStream((StpImage) obj, destStream, (StpSaveOptions) options);
    }
}
