/*
 * Routes watermark work for a CAD image to a WatermarkGuardCore: init builds that core from the
 * image, and each embed, validate and visit call then forwards to it and returns its result. The
 * InputStream overloads wrap the stream with DataSource.fromStream and go through the DataSource
 * variants, so both input forms share one path into the core.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.cad.watermarkguard;

import com.belvovio.comparison.internal.imaging.engine.cad.CadEntity;
import com.belvovio.comparison.internal.imaging.cad.Image;
import com.belvovio.comparison.internal.imaging.engine.cad.core.runtime.InitMarker;
import com.belvovio.comparison.internal.imaging.engine.cad.core.watermark.WatermarkGuardCore;
import com.belvovio.comparison.internal.imaging.engine.cad.system.io.DataSource;
import com.belvovio.comparison.internal.imaging.engine.cad.services.WatermarkGuardService;

import java.io.InputStream;

public class CadWatermarkGuardService implements WatermarkGuardService {

    /**
     * Watermark container
     */
    private WatermarkGuardCore guard;

    /**
     * Should be called before the other methods.
     *
     * @param image The image.
     */
    @Override
    @InitMarker
    public final void init(Image image) {
        // The core is given this service as well as the image; init must run first, because until
        // then guard is null and any other method throws NullPointerException.
        this.guard = new WatermarkGuardCore(this, image);
    }

    public final boolean embedText(String text) {
        return guard.embedText(text);
    }

    public final boolean embedImage(InputStream image) {
        return embedSource(DataSource.fromStream(image));
    }

    public final boolean embedSource(DataSource source) {
        return guard.embedSource(source);
    }

    public final boolean validateText(String text) {
        return guard.validateText(text);
    }

    public final boolean validateImage(InputStream image) {
        return validateSource(DataSource.fromStream(image));
    }

    public final boolean validateSource(DataSource source) {
        return guard.validateSource(source);
    }

    @Override
    public final void visitEntity(CadEntity tempObject) {
        guard.visitEntity(tempObject);
    }
}
