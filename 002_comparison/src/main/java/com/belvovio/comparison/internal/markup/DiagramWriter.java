/*
 * Entry point that writes a diagram to a stream by building a PackageWriter for one call.
 */
package com.belvovio.comparison.internal.markup;

import com.belvovio.comparison.internal.formats.diagram.markup.system.runtime.io.Stream;

class DiagramWriter {
    static void write(Diagram diagram, Stream outputStream, int docIndex) throws Exception {
        PackageWriter packageWriter = new PackageWriter(diagram, outputStream, docIndex);
        packageWriter.write();
    }
}
