/*
 * Writes a CadImage to an output stream by handing it to an ObjectFactory chosen from the file
 * name. The image, streams, file name and settings are held as fields and must be filled before
 * write is called.
 */
package com.belvovio.comparison.internal.external.drawing.cad.core.exporting;

import com.belvovio.comparison.internal.external.drawing.cad.SeekableStream;
import com.belvovio.comparison.internal.external.drawing.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.components.imaging.cad.impl.writers.CadWriter;
import com.belvovio.comparison.internal.c.a.cd.f.xdatawriters.HeaderWriter;
import com.belvovio.comparison.internal.external.drawing.cad.core.xdatawriters.HeaderWriterBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;

public class CadExporter implements CadWriter {
    private CadImage image;
    protected SeekableStream output;
    protected SeekableStream stream;
    protected String fileName;
    protected ObjectContext settings;

    public final CadImage getImage() {
        return image;
    }

    public final void setImage(CadImage value) {
        image = value;
    }

    @Override
    public void write() {
        // Rewinds output to position 0 so the content is written from the start of the stream,
        // even if it was used before.
        output.seek(0L, 0);
        // The factory is picked from fileName alone, so fileName must be set first.
        ObjectFactory factory = ObjectFactory.forFile(fileName);
        factory.initialize(getImage(), output, stream, settings, fileName);
        factory.writeContent();
    }

    public HeaderWriterBase createWriter() {
        return new HeaderWriter(SeekableStream.wrap(stream), getImage(), settings);
    }
}
