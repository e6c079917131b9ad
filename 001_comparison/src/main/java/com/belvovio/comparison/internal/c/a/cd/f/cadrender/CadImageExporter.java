package com.belvovio.comparison.internal.c.a.cd.f.cadrender;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.impl.exceptions.CadFormatException;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectWriter;
import com.belvovio.comparison.internal.codec.options.CadSettings;
import com.belvovio.comparison.internal.codec.options.DxfCadOptions;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.codec.options.QualityLevel;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

/// <summary>
/// Writes a CAD image in DXF format
/// </summary>
public class CadImageExporter implements ObjectWriter {
    
    /// <summary>
    /// Converts CAD image to document object of concrete format and saves it to stream
    /// </summary>
    /// <param name="doc">The document.</param>
    /// <param name="stream">The stream.</param>
    /// <param name="options">The options.</param>
    private void exportCadImage(CadImage doc, InputSource2 stream, DxfCadOptions options) {
        // The page layout must be CadSettings, or the cast throws ClassCastException.
        QualityLevel qualityLevel = ((CadSettings) options.getPageLayout()).getOptions().getQualityLevel();
        DxfWriter dxfWriter = new DxfWriter(stream.toInputStream(), doc, qualityLevel, options.getFileFormat(), options.isAutoScale());
        dxfWriter.write();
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
        // The image must be a CadImage and the options must be DxfCadOptions, or the casts throw
        // ClassCastException.
        CadImage cadImage = (CadImage) image;
        DxfCadOptions cadOptions = (DxfCadOptions) options;
        exportCadImage(cadImage, stream, cadOptions);
    }
}
