/*
 * Classifies the bytes at an index: 0 if MARKER_A matches there, 1 if MARKER_B matches, otherwise
 * 2. MARKER_A is checked first.
 */
package com.belvovio.comparison.internal.mail;

class SignatureDetector {
    static final byte[] MARKER_A = {};
    static final byte[] MARKER_B = {};

    static int detectMarker(byte[] text, int from) {
        if (ByteArrayEncoder.matchesAt(text, from, MARKER_A))
            return 0;
        else if (ByteArrayEncoder.matchesAt(text, from, MARKER_B))
            return 1;
        else
            return 2;
    }
}
