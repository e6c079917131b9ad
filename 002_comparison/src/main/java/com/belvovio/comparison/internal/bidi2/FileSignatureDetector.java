/*
 * Identifies a video container from the first bytes of a buffer by matching them against a static
 * table of byte patterns. The constructor runs the search once and stores the index of the first
 * matching pattern, or -1. The getters map that index into a parallel string table, where pattern
 * i owns the MIME type at 2i and the extension at 2i+1, and return null when nothing matched.
 */
package com.belvovio.comparison.internal.bidi2;

import com.belvovio.comparison.internal.shapes.platform.conversion.BitOps;
import com.belvovio.comparison.internal.shapes.platform.core.NullArgumentException;

class FileSignatureDetector {
    private final byte[] data;
    private final int index;
    private static final String[] mimeExtensions;
    private static final int[][] signatures;

    public FileSignatureDetector(final byte[] data) {
        if (data == null) {
            throw new NullArgumentException("data");
        }
        this.data = data;
        // The search runs only here, so later changes to the array are not reflected in the
        // getters.
        this.index = this.findSignature();
    }

    public final boolean hasMatch() {
        return this.index != -1;
    }

    public final String getMimeType() {
        return this.hasMatch() ? FileSignatureDetector.mimeExtensions[this.index * 2] : null;
    }

    public final String getExtension() {
        return this.hasMatch() ? FileSignatureDetector.mimeExtensions[this.index * 2 + 1] : null;
    }

    private int findSignature() {
        if (this.data.length == 0) {
            return -1;
        }
        // Patterns are tried in table order and the first full match wins, so an earlier pattern
        // shadows any later one that would also match.
        for (int i = 0; i < FileSignatureDetector.signatures.length; ++i) {
            final int[] s = FileSignatureDetector.signatures[i];
            boolean mismatch = false;
            for (int j = 0; j < s.length; ++j) {
                // Data shorter than a pattern can never match that pattern.
                if (j >= this.data.length) {
                    mismatch = true;
                    break;
                }
                final int m = s[j];
                // the high byte of an entry masks off bits of the compared byte; 0xFF00 matches any byte
                final byte mask = (byte)~(BitOps.castInt(m, 8) >> 8);
                // The expected low byte and the data byte are both masked before comparing; for
                // example, a high byte of 0x0F gives mask 0xF0, so only the upper four bits must
                // agree.
                if ((BitOps.castNumber(Byte.valueOf(mask), 6) & BitOps.castNumber(Integer.valueOf(m), 8)) != (BitOps.castNumber(Byte.valueOf(mask), 6) & BitOps.castNumber(Byte.valueOf(this.data[j]), 6))) {
                    mismatch = true;
                    break;
                }
            }
            if (!mismatch) {
                return i;
            }
        }
        return -1;
    }

    static {
        mimeExtensions = new String[] { "video/mpeg", "mpg", "video/avi", "avi", "video/x-ms-wmv", "wmv", "video/unknown", "3gp", "video/unknown", "3g2", "video/mp4", "mp4", "video/unknown", "mkv" };
        signatures = new int[][] { { 0, 0, 1, 4016 }, { 82, 73, 70, 70, 65280, 65280, 65280, 65280, 65, 86, 73, 32, 76, 73, 83, 84 }, { 48, 38, 178, 117, 142, 102, 207, 17, 166, 217, 0, 170, 0, 98, 206, 108 }, { 0, 0, 0, 20, 102, 116, 121, 112, 51, 103, 112 }, { 0, 0, 0, 32, 102, 116, 121, 112, 51, 103, 112 }, { 0, 0, 0, 65280, 102, 116, 121, 112 }, { 26, 69, 223, 163, 147, 66, 130, 136, 109, 97, 116, 114, 111, 115, 107, 97 } };
    }
}
