/*
 * Callbacks run when a tag opens and when it closes, each given source, target and buffer byte
 * writers plus the tag name.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ByteWriter;

interface TagHandler {
    void onOpen(ByteWriter source, ByteWriter target, ByteWriter buffer, String tag) throws Exception;

    void onClose(ByteWriter source, ByteWriter target, ByteWriter buffer, String tag) throws Exception;
}
