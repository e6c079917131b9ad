/*
 * Inflates a zlib-wrapped stream and can then undo a PNG or TIFF predictor. decode picks the
 * parameter dictionary for this filter's position and reads the predictor settings. It then either
 * inflates straight into output, or inflates into a memory buffer that PredictorDecoder reads row
 * by row. I/O failures surface as FormatException2.
 */
package com.belvovio.comparison.internal.streamfilters;

import com.belvovio.comparison.internal.core.net.system.lang.FormatException2;
import com.belvovio.comparison.internal.engine.shared.runtime.exceptions.IOException2;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.pdf.objects.FilterName;
import com.belvovio.comparison.internal.pdf.objects.PdfArray;
import com.belvovio.comparison.internal.pdf.objects.PdfDictionary;
import com.belvovio.comparison.internal.pdf.objects.PdfObject;
import com.belvovio.comparison.internal.engine.shared.runtime.pdf.streamio.StreamBuffers;
import com.belvovio.comparison.internal.engine.shared.runtime.pdf.streams.ByteStream;
import com.belvovio.comparison.internal.engine.shared.runtime.pdf.streams.ImageResource;
import com.belvovio.comparison.internal.engine.shared.runtime.pdf.zlib.ZlibStream;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class FlateDecodeFilter implements StreamFilter
{
    // Inflates zlib (RFC 1950) data from input into output.
    private void CopyStream(ImageResource input, ImageResource output) {
        ZlibStream zStream =
            new ZlibStream(input, 1, 0, 1950, false);
        try
        {
            byte[] buffer = new byte[4092];
            int n = 0;
            do
            {
                n = zStream.read(buffer, 0, buffer.length);

                if (n > 0)
                    output.write(buffer, 0, n);

            } while (n > 0);
        }
        finally
        {
            zStream.close();
        }
        output.flush();
    }

    @Override
    public final FilterResult decode(ImageResource input, ImageResource output, PdfDictionary pdfDictionary,
        int fIndex) {
        PdfDictionary parms = null;
        // DecodeParms may be one dictionary or an array with one entry per filter in the chain.
        // fIndex picks this filter's entry, and an index past the end leaves parms null, so the
        // data is only inflated.
        PdfObject entry = pdfDictionary.getObjectOrFallback(FilterName.DecodeParms, FilterName.DP);
        if (TypeChecks.isInstance(entry, PdfDictionary.class))
            parms = (PdfDictionary) entry;
        else if (TypeChecks.isInstance(entry, PdfArray.class))
        {
            PdfArray arr = (PdfArray) entry;
            if (fIndex < arr.size())
                parms = TypeChecks.cast(arr.getResolved(fIndex), PdfDictionary.class);
        }
        else if (entry != null)
            throw new FormatException2(StringUtil.format("Error: Expected CosArray or CosDictionary!"));

        // These are the values used when parms lacks an entry; pred stays -1 when there are no
        // parms, which skips the predictor pass.
        int pred = -1;
        int columns = 1;
        int bitsPerComponent = 8;
        int colors = 1;
        if (parms != null)
        {
            pred = parms.getInt(FilterName.Predictor);
        }

        try
        {
            // The predictor reads the whole inflated stream from a buffer, so the data is inflated
            // into tmp first and its bytes are wrapped in a fresh ByteStream for row-by-row
            // reading.
            if (pred > 1 && parms != null)
            {
                colors = MathUtil.limit(parms.getIntOrDefault(FilterName.Colors, 1), 32);
                bitsPerComponent = parms.getIntOrDefault(FilterName.BitsPerComponent, 8);
                columns = parms.getIntOrDefault(FilterName.Columns, 1);
                ByteStream tmp = new ByteStream();
                CopyStream(input, tmp);
                byte[] buf = StreamBuffers.toArray(tmp);
                ByteStream outStream = new ByteStream(buf);

                PredictorDecoder.applyPredictor(pred, colors, bitsPerComponent, columns, outStream, output, 4096);
                output.flush();

                tmp.dispose();
                outStream.dispose();
            }
            else
                CopyStream(input, output);
        }
        catch (IOException2 ioex)
        {
            // Only IOException2 is translated here; other runtime errors raised during inflation
            // propagate unchanged.
            throw new FormatException2("Error occured in a Decode Flate filter", ioex);
        }

        return new FilterResult(pdfDictionary);
    }
}
