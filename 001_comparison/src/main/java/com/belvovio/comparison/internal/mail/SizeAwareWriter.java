/*
 * SequenceWriter variant whose header is only 7 skipped bytes, with no size property recorded and
 * a slightly lower priority.
 */
package com.belvovio.comparison.internal.mail;

class SizeAwareWriter extends SequenceWriter {
    @Override
    public void writeHeader(PropertySet2 set, byte[] arr, int[] p) {
        int len = arr.length;
        advancePosition(p, 7, len);
    }

    @Override
    public long getPriority() {
        return 9223372036854774804L;
    }
}
