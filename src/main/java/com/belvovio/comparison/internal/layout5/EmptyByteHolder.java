package com.belvovio.comparison.internal.layout5;

/**
 * Static holder for empty byte array instances.
 */
final class EmptyByteHolder {
    /**
     * The empty byte array instance.
     */
    private static final byte[] EMPTY;

    static {
        EMPTY = new byte[0];
    }

    private static class Empty {
        private static final byte[] FIRST;
        private static final byte[] SECOND;

        static {
            FIRST = new byte[0];
            SECOND = new byte[0];
        }
    }
}
