/*
 * Reads a FloatSampledPaint as an alpha byte, a 32-bit count of triples, and that count times
 * three floats, fetched in chunks of up to 4096. attach lists the paint in the top ParseContext's
 * sampled paints when the stack is not empty, then runs the base attach.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.ParseContext;
import com.belvovio.comparison.internal.c.a.cd.f.paint.FloatSampledPaint;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsrecords.HoopsRecord;
import com.belvovio.comparison.internal.c.a.cd.f.types.TypeUtils;
import java.util.Arrays;

public class VertexTripleParser extends RecordParser {
    private static final int READ_CHUNK = 4096;
    @Override
    public HoopsRecord createObject() {
        return new FloatSampledPaint();
    }

    @Override
    public boolean read(HoopsParser parser, HoopsRecord shape) {
        if (parser == null) {
            return false;
        }

        FloatSampledPaint floatSampledPaint = TypeUtils.safeCast(shape, FloatSampledPaint.class);
        if (floatSampledPaint == null) {
            return false;
        }

        if (parser.getReader() == null) {
            return false;
        }

        try {
            floatSampledPaint.setAlpha(parser.getReader().readBytes(1)[0]);
            int coordSize = parser.getReader().readInt();
            // multiplyExact throws ArithmeticException when the triple count times three exceeds
            // the int range. Because that is a RuntimeException, it is caught and read returns
            // false.
            floatSampledPaint.setCoords(readFloatsInChunks(parser, Math.multiplyExact(coordSize, 3)));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    public boolean attach(HoopsParser parser, HoopsRecord shape) {
        if (parser == null) {
            return false;
        }

        FloatSampledPaint floatSampledPaint = TypeUtils.safeCast(shape, FloatSampledPaint.class);
        if (floatSampledPaint == null) {
            return false;
        }

        if (parser.getContextStack().size() > 0) {
            ((ParseContext) parser.getContextStack().peek()).getSampledPaints().add(floatSampledPaint);
        }

        return super.attach(parser, shape);
    }

    private static float[] readFloatsInChunks(HoopsParser parser, int count) {
        if (count <= READ_CHUNK) {
            return parser.getReader().readFloats(count);
        }

        // The buffer starts at one chunk and grows on demand, so memory follows the floats
        // actually delivered rather than the declared count.
        float[] result = new float[READ_CHUNK];
        int filled = 0;
        while (filled < count) {
            int want = Math.min(count - filled, READ_CHUNK);
            float[] chunk = parser.getReader().readFloats(want);
            if (filled + chunk.length > result.length) {
                // Growth doubles but never goes past count. For 10000, after two chunks of 4096 it
                // grows to 8192, then the 1808-float chunk grows it to min(16384, 10000) = 10000.
                long grown = Math.max((long) result.length * 2, (long) filled + chunk.length);
                result = Arrays.copyOf(result, (int) Math.min(grown, (long) count));
            }

            System.arraycopy(chunk, 0, result, filled, chunk.length);
            filled += chunk.length;
            // A short chunk means the reader ran out, so reading stops and the result is trimmed
            // to the floats actually filled.
            if (chunk.length < want) {
                break;
            }
        }

        return filled == result.length ? result : Arrays.copyOf(result, filled);
    }
}
