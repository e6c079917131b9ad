/*
 * Maps indexes to byte positions and back using a page size of 512 by default or a fixed 64-byte
 * unit, and pads a writer out to a page boundary.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.components.email.mail.platform.io.ChunkWriter;

/**
 * Page geometry and alignment helpers.
 */
class PageLayout {
    private int pageSize = 512;

    final long pageOffset(long index, boolean adjust) {
        // With adjust set, index 0 maps to 512 at the default size; without it, index 3 maps to
        // 192. The index is read as unsigned 32-bit.
        return adjust ? ((index & 0xffffffffL) + 1) * getPageSize() : (index & 0xffffffffL) * 64;
    }

    final long pageIndex(long position, boolean round) {
        // Inverse of pageOffset: 1024 with round set gives 0, and 192 without it gives 3.
        return round ? position / getPageSize() - 1 : position / 64;
    }

    final void alignToPage(ChunkWriter writer) {
        // pad with 0xFFFFFFFF words up to the next page boundary
        while (writer.getStream().getPosition() % getPageSize() != 0) {
            writer.writeUnsigned(4294967295L);
        }
    }

    final void setPageSize(int value) {
        pageSize = value;
    }

    final int getPageSize() {
        return pageSize;
    }

    final int getWordsPerPage() {
        return getPageSize() / 4;
    }

    final int getLastWordIndex() {
        return getWordsPerPage() - 1;
    }
}
