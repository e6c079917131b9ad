/*
 * Content source that, when asked to write, merges the files named in inputFileNames into the
 * given output through FileMerger. The field must be set before writeTo is called.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.common.io.ImageResource;
import com.belvovio.comparison.internal.shapes.common.streams.ContentSource;

final class FileMerger$1 extends ContentSource {

    String[] inputFileNames;

    @Override
    public void writeTo(ImageResource outputStream) {
        FileMerger.mergeFiles(inputFileNames, outputStream);
    }
}
