/*
 * On each createStream call, hands the stored text to FileBackedStream.openPath.
 */
package com.belvovio.comparison.internal.common.core.imaging.sources;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.FileBackedStream;

public final class StringSource extends AbstractSource {
    private String text;

    @Override
    public BinaryStream createStream() {
        return FileBackedStream.openPath(this.text);
    }
}
