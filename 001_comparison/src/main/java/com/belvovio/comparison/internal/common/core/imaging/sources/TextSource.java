/*
 * Keeps a text value and a flag fixed at construction. Each createStream call passes both to
 * FileBackedStream.openFile.
 */
package com.belvovio.comparison.internal.common.core.imaging.sources;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.FileBackedStream;

public final class TextSource extends AbstractSource {
    private final String text;
    private final boolean flag;

    public TextSource(String code, boolean flag) {
        this.text = code;
        this.flag = flag;
    }

    @Override
    public BinaryStream createStream() {
        return FileBackedStream.openFile(this.text, flag);
    }
}
