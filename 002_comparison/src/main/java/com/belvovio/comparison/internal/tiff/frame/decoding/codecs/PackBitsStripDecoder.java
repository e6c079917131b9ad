/*
 * Supplies PackBits run-length decompression to the shared strip loop in AbstractStripDecoder.
 * Each opened strip gets a PackBitsDecoder over the StripReader. Every decode call reads the
 * strip's whole compressed stream, expands its runs into the caller's buffer and reports the bytes
 * written, or a failure with the read error's message.
 */
package com.belvovio.comparison.internal.tiff.frame.decoding.codecs;

import com.belvovio.comparison.internal.core.runtime.shared.base.drawing.imaging.raster.formats.streams.DecodeResult;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.PaletteIndices;
import com.belvovio.comparison.internal.core.runtime.shared.base.drawing.imaging.raster.formats.streams.ReadResult;
import com.belvovio.comparison.internal.core.runtime.shared.base.drawing.imaging.raster.formats.streams.processing.StripSource;
import com.belvovio.comparison.internal.core.runtime.shared.base.drawing.imaging.raster.formats.streams.source.FrameSource;
import com.belvovio.comparison.internal.tiff.frame.decoding.reading.StripReader;

public class PackBitsStripDecoder extends AbstractStripDecoder {
    private PackBitsDecoder decoder;

    public PackBitsStripDecoder(FrameSource source, int offset, int length, PaletteIndices options) {
        super(source, offset, length, options);

    }

    @Override
    protected void createDecoder(StripReader codec)
    {
        decoder = new PackBitsDecoder(codec);
    }

    @Override
    protected DecodeResult decodeStrip(byte[] data, int length)
    {
        // length is not passed on: output is capped by data.length instead, and the strip is read
        // in full with readAll on each call.
        return decoder.decodePackBits(data);
    }

    private static class PackBitsDecoder {
        private StripSource source;

        public PackBitsDecoder(StripSource input) {
            source = input;
        }

        public DecodeResult decodePackBits(byte[] buffer) {
            DecodeResult decodeResult = new DecodeResult();
            ReadResult readResult = source.getStripStream().readAll();
            // A nonzero error code from the read ends this call with success false, and nothing is
            // unpacked.
            if (readResult.errorCode != 0) {
                decodeResult = new DecodeResult();
                decodeResult.success = false;
                decodeResult.errorMessage = readResult.errorMessage;
            } else {
                // Unpacks from the start of both arrays, so output always begins at buffer index
                // 0.
                int count = PackBitsDecoder.unpackRuns(readResult.data, 0, buffer, 0);
                decodeResult = new DecodeResult();
                decodeResult.success = true;
                decodeResult.byteCount = count;
            }

            return decodeResult;
        }

        private static int unpackRuns(byte[] bytes, int src, byte[] bytes2, int dst) {
            int srcPos = src;
            int dstPos = dst;
            int dstLength = bytes2.length;
            int srcLength = bytes.length;

            // Stops when the output is full or the input runs out, so truncated or overlong input
            // gives a shorter or capped count rather than an error.
            while (dstPos < dstLength && srcPos < srcLength) {
                byte code = bytes[srcPos++];
                // e.g. code 2 copies the next three bytes unchanged.
                if (code >= 0 && code <= 127) {
                    // Literal run of code + 1 bytes
                    for (int i = 0; i < code + 1; i++) {
                        if ((dstPos < dstLength) && (srcPos < srcLength)) {
                            bytes2[dstPos++] = bytes[srcPos++];
                        }
                    }
                } else if (code <= -1 && code >= -127) {
                    // One byte repeated -code + 1 times
                    if (srcPos >= srcLength)
                        break;
                    // e.g. code -2 followed by byte 7 writes 7, 7, 7; the run is cut short if the
                    // output fills.
                    byte b = bytes[srcPos++];
                    for (int i = 0; i < -code + 1 && dstPos < dstLength; i++)
                        bytes2[dstPos++] = b;
                } else {
                    // -128: no-op, nothing further to consume
                }
            }
            // Bytes written, which decodePackBits reports as byteCount.
            return dstPos - dst;
        }
    }
}
