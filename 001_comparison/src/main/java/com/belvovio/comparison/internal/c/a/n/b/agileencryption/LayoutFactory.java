/*
 * Opens a file from a byte source and file name into a FileDataSource, then builds a
 * LayoutDocument from it. createFromModel gives LayoutBuilder a PageTreeBuilder as its reader
 * context, built with a new NodeFactory and the forceDocument flag, and runs build.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.core.io.ByteSource;
import com.belvovio.comparison.internal.thirdparty.vendor.ported.engine.document.FileDataSource;
import com.belvovio.comparison.internal.thirdparty.vendor.ported.engine.document.FileFormatReader;

public class LayoutFactory {
    public static LayoutDocument create(ByteSource byteSource, String fileName, boolean forceDocument) {
        FileDataSource model =
                FileFormatReader.openFile(byteSource, fileName);
        return createFromModel(model, forceDocument);
    }

    static LayoutDocument createFromModel(FileDataSource model, boolean forceDocument) {
        LayoutBuilder builder = new LayoutBuilder(model, new PageTreeBuilder(model, new NodeFactory(), forceDocument));
        return builder.build();
    }
}
