// Stand-in for the error counter of the licence signature check (licensing2.ByteConverter), which
// stands nowhere in the tree. License2 clears it before each key is tried, SignatureVerifier counts
// a signature that does not match, and License2 refuses the licence while it is above zero.
package com.belvovio.comparison.internal.licensing2;

final class ByteConverter {

    private static int errorCount;

    private ByteConverter() {
    }

    static int getErrorCount() {
        return errorCount;
    }

    static void setErrorCount(int value) {
        errorCount = value;
    }
}
