/*
 * Selects how ZipEntryReader walks header records. With the zip64 flag set, it scans 30-byte local
 * headers from 0 up to baseOffset; otherwise, 46-byte central directory headers from baseOffset to
 * limitOffset. The constructor clears the flag, and pending marks a pass in progress.
 */
package com.belvovio.comparison.internal.mail;

class ZipHeaderLayout {
    private long baseOffset;
    private long limitOffset;
    private boolean pending;
    private boolean zip64Enabled;

    final long getStartOffset() {
        return this.isZip64() ? 0L : this.getBaseOffset();
    }

    final long getEndOffset() {
        return this.isZip64() ? this.getBaseOffset() : this.getLimitOffset();
    }

    final int getHeaderLength() {
        return this.isZip64() ? 30 : 46;
    }

    // Local file header signature or central directory header signature.
    final int getSignature() {
        return this.isZip64() ? 67324752 : 33639248;
    }

    final int getNameLengthOffset() {
        return this.isZip64() ? 26 : 28;
    }

    /**
     * The reader uses this as the number of bytes to read after the name.
     */
    final int getExtraLengthOffset() {
        return this.isZip64() ? 20 : 28;
    }

    final long getBaseOffset() {
        return this.baseOffset;
    }

    ZipHeaderLayout() {
        this.setZip64(false);
    }

    final long getLimitOffset() {
        return this.limitOffset;
    }

    final boolean isPending() {
        return this.pending;
    }

    final void setPending(boolean isPending) {
        this.pending = isPending;
    }

    final boolean isZip64() {
        return this.zip64Enabled;
    }

    final void setZip64(boolean isZip64) {
        this.zip64Enabled = isZip64;
    }
}
