package com.belvovio.comparison.internal.c.a.cd.f.cadrender;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.CodePage;
import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.components.imaging.cad.impl.writers.CadWriter;
import com.belvovio.comparison.internal.components.imaging.cad.impl.writers.CadWriterFactory;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.impl.exceptions.CadFormatException;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectWriter;
import com.belvovio.comparison.internal.codec.options.CadR2018Options;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

/// <summary>
/// Writes a CAD image in CAD format
/// </summary>
public class CadImageConverter implements ObjectWriter {
    
    /// <summary>
    /// Converts CAD image to document object of concrete format and saves it to stream
    /// </summary>
    /// <param name="doc">The document.</param>
    /// <param name="stream">The stream.</param>
    /// <param name="options">The options.</param>
    private void convertCadImage(CadImage doc, InputSource2 stream, CadR2018Options options) {
        // The writer is built on the target stream itself. When the factory returns null, nothing
        // is written and no error is raised.
        CadWriter cadWriter = CadWriterFactory.createWriter(stream, new BinaryStream(stream.toInputStream()), doc, CodePage.Default, StringUtils.EMPTY);
        if (cadWriter != null) {
            cadWriter.write();
        }
    }
    
    /**
     * Gets the type of the target object
     *
     * @return The type
     */
    @Override
    public Class<?> getTargetType() {
        // Always throws, so callers must not depend on a target type from this writer.
        throw new CadFormatException();
    }
    
    /**
     * Write object to file
     *
     * @param image          Image object to export
     * @param stream         Stream to write to
     * @param options        Write options
     * @param exportElement  Export element
     */
    @Override
    public final void writeTo(Drawing image, InputSource2 stream, ExportOptionsBase options, Rect exportElement) {
        // The image must be a CadImage and the options must be CadR2018Options, or the casts throw
        // ClassCastException.
        CadImage cadImage = (CadImage) image;
        CadR2018Options cadR2018Options = (CadR2018Options) options;
        convertCadImage(cadImage, stream, cadR2018Options);
    }
}
