/*
 * Keeps a Storage buffer with fixed layout offsets and a property table; dispose drops the buffer
 * reference once.
 */
package com.belvovio.comparison.internal.mail;

final class ResourceHolder2 extends AbstractEntryFilter {
    private Storage buffer;
    private boolean released;
    private final int offsetA = 8;
    private final int offsetB = 8;
    private final int offsetC = 24;
    private final int offsetD = 16;
    private int size = 32;
    private final PropertyContext table = new PropertyContext();
    
    private ResourceHolder2() {
    }

    @Override
    public void dispose() {
        release(true);
    }

    private void release(boolean disposing) {
        // The released flag makes repeated dispose calls no-ops.
        if (released) {
            return;
        }
        buffer = null;
        released = true;
    }

}
