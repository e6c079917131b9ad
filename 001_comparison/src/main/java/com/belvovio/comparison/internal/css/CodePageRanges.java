/*
 * Builds a byte array of code-page range flags. setCodePage maps a code page number to a bit index
 * through a fixed 64-entry table and sets that bit in the bytes from offset 16 on, and getBytes
 * returns the array itself.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ByteArrays;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;
import com.belvovio.comparison.internal.css.internal.CodePages;

final class CodePageRanges {
    private byte[] bits;
    private static int[] codePageTable;
    
    /**
     * A null argument gets a new zeroed 24-byte array. A supplied array is used directly and needs
     * at least 24 bytes to hold the highest bit.
     */
    CodePageRanges(final byte[] codePageRanges) {
        this.bits = ((codePageRanges == null) ? new byte[24] : codePageRanges);
    }
    
    final void setCodePage(final int codePage) {
        // The values -1 and 1 leave the flags unchanged, as does any code page that the table does
        // not contain.
        if (codePage != -1) {
            if (codePage == 1) {
                return;
            }
            int bit;
            if ((bit = indexOfCodePage(codePage)) >= 0) {
                setBit(16, bit);
            }
        }
    }
    
    /**
     * Example: bit 31 gives byte 3 + 16 = 19 and mask 1 << 7 = 0x80, which is passed to
     * TypeCast.setBits with true for that byte.
     */
    private void setBit(final int startIndex, final int bit) {
        int index = bit / 8;
        int flagset = bit % 8;
        index += startIndex;
        int v = this.bits[index] & 0xFF;
        this.bits[index] = (byte) TypeCast.setBits(v, (byte)(1 << flagset) & 0xFF, true);
    }
    
    final byte[] getBytes() {
        return this.bits;
    }
    
    private static int indexOfCodePage(int codePage) {
        // Code page 2 gets its table slot directly. Other code pages pass through
        // CodePages.resolve before the table search.
        if (codePage == 2) {
            return 31;
        }
        codePage = CodePages.resolve(codePage, 1252);
        return ByteArrays.indexOf(CodePageRanges.codePageTable, codePage, 0, CodePageRanges.codePageTable.length);
    }
    
    static {
        // Bit position of each code page in the range field; 0 marks an unused bit.
        CodePageRanges.codePageTable = new int[] { 1252, 1250, 1251, 1253, 1254, 1255, 1256, 1257, 1258, 0, 0, 0, 0, 0, 0, 0, 874, 932, 936, 949, 950, 1361, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 869, 866, 865, 864, 863, 862, 861, 860, 857, 855, 852, 775, 737, 708, 850, 437 };
    }
}
