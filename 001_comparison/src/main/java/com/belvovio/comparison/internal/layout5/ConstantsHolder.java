/*
 * Abstract RecordBase subtype that holds two private static byte arrays: one taken from
 * Guid.newGuid() when the class loads, and one fixed.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.common.types.Guid;

abstract class ConstantsHolder extends RecordBase {

    private static final byte[] primaryBytes = Guid.newGuid().toByteArray();
    private static final byte[] secondaryBytes = new byte[] {0x7e, (byte) 0x8b, (byte) 0xcb, (byte) 0xa0, (byte) 0x8c, 0x2a, 0x6d, 0x43, 0x00, 0x00, 0x00, 0x00,
        0x00, 0x00, 0x00, (byte)0xff, 0x00, 0x00};
}
