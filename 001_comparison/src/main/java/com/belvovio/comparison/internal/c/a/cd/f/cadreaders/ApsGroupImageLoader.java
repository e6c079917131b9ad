/*
 * Detects and loads APS group documents through DrawingReader. canRead probes the stream from its
 * start and rewinds it afterwards. readObject applies the registry entry that the static block
 * adds under key 999999, then builds the drawing from the pages the reader loads.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadreaders;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.LoadOptions2;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.SeekableStream;
import com.belvovio.comparison.internal.drawing.pages.DrawingReader;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.validation.ExporterErrors;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.FileSignatureRegistry;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectReader;
import com.belvovio.comparison.internal.codec.errors.resource.ImageException;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.fileformats.aps.ApsGroupImage;

public class ApsGroupImageLoader implements ObjectReader {

    static {
        // Runs once, when the class is first initialised; its first argument, 999999, is the key
        // readObject passes to applyIfMatched.
        FileSignatureRegistry.addEntry(999999, 4857, 7405, -67);
    }

    //region Public Methods

    @Override
    public final boolean canRead(SeekableStream stream, LoadOptions2 options) {
        boolean result = false;
        stream.seekBegin();
        try {
            result = new DrawingReader(stream.getInputSource()).isApsDocument();
        } catch (RuntimeException e) {
            // unreadable input is reported as not an APS document
        }
        // Rewinding again after the probe leaves the stream at its start whether the check passed,
        // failed or threw. A later reader therefore begins from the first byte.
        stream.seekBegin();

        return result;
    }

    @Override
    public final Drawing readObject(SeekableStream stream, LoadOptions2 options) {
        try {
            FileSignatureRegistry.applyIfMatched(ApsGroupImage.class, stream, 999999);
            DrawingReader drawingReader = new DrawingReader(stream.getInputSource());

            return drawingReader.loadPages();
        } catch (RuntimeException exception) {
            if (TypeUtils.isInstance(exception, ImageException.class)) {
                throw exception;
            }
        }
        throw new ExporterErrors().getVersionError(256);
    }
    //endregion
}
