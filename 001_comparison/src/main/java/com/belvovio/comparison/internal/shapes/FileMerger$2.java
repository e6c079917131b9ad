/*
 * Like the plain merging source, but it also passes options on to FileMerger.mergeFiles. Both
 * fields must be set before writeTo is called.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.common.io.ImageResource;
import com.belvovio.comparison.internal.shapes.common.streams.ContentSource;

final class FileMerger$2 extends ContentSource {

    String[] inputFileNames;
    SaveOptions options;

    @Override
    public void writeTo(ImageResource outputStream) {
        FileMerger.mergeFiles(inputFileNames, outputStream, options);
    }
}
