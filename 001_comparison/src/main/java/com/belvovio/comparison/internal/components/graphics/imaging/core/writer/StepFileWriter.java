/*
 * Writes a whole file in four fixed steps: the opening frame line, the header, the data section
 * and the closing frame line. All four go through one StepOutput over a BinaryStream wrapped
 * around the given stream.
 */
package com.belvovio.comparison.internal.components.graphics.imaging.core.writer;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcImage;
import com.belvovio.comparison.internal.components.graphics.imaging.system.io.Stream;

/**
 * Writes an IFC image to a stream as an ISO-10303-21 file.
 */
public class StepFileWriter {

    private final Stream stream;
    private final IfcImage image;

    private final IsoFrameWriter isoWriter;
    private final HeaderWriter headerWriter;
    private final DataSectionWriter dataWriter;

    public StepFileWriter(Stream stm, Drawing image) {
        this.isoWriter = new IsoFrameWriter();
        this.headerWriter = new HeaderWriter();
        this.dataWriter = new DataSectionWriter();
        stream = stm;
        // The drawing must be an IfcImage; any other type throws ClassCastException here.
        this.image = (IfcImage) image;
    }

    public final void write() {
        // This local wrapper shadows the field; the finally block disposes it even when a step
        // throws.
        BinaryStream stream = new BinaryStream(this.stream, false);
        try {
            StepOutput output = new StepOutput(stream);
            isoWriter.writeStart(output);
            headerWriter.writeHeader(image.getHeader(), output);
            dataWriter.writeEntities(image.model.getEntities(), image.model.getName(), output);
            isoWriter.writeEnd(output);
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }
}
