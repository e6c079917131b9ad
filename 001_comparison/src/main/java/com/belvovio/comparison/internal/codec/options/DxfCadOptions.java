package com.belvovio.comparison.internal.codec.options;

import com.belvovio.comparison.internal.imaging.ImageFormat2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadFileFormat;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

/**
 * The options to save *.dxf
 **/
public class DxfCadOptions extends ExportOptionsBase implements IEnableable {
    /**
     * The CAD version; R12 by default.
     */
    private CadVersion version;
    /**
     * The file format; ASCII by default.
     */
    public final CadFileFormat getFileFormat() {
        return fileFormat;
    }

    private CadFileFormat fileFormat;
    /**
     * The layered flag; false by default.
     */
    public final boolean isLayered() {
        return layered;
    }

    private boolean layered;

    @Override
    public boolean isStreamed() {
        // Streamed output makes the base isRenderable return true even with no layers.
        return true;
    }

    @Override
    public boolean isDirectRender() {
        return true;
    }

    /**
     * Every field is assigned here rather than at its declaration, so the documented defaults come
     * from these lines.
     */
    public DxfCadOptions() {
        fileFormat = CadFileFormat.Ascii;
        layered = false;
        version = CadVersion.R12;
        // colorDepth is a signed byte, so it can hold 8 but nothing above 127.
        colorDepth = 8;
        smoothed = false;
        enabled = true;
        viewCenter = new HomogeneousPoint(0.0, 0.0, 0.0);
        autoScale = true;
        plotting = false;
    }

    @Override
    public ImageFormat2 getFormat() {
        // The reported format is DXFCadR11 for every instance, whatever the version field holds.
        return ImageFormat2.DXFCadR11;
    }


    /**
     * The color depth; 8 by default.
     */
    public final byte getColorDepth() {
        return colorDepth;
    }

    private byte colorDepth;
    /**
     * The smoothing flag; false by default.
     */
    public final boolean isSmoothed() {
        return smoothed;
    }

    private boolean smoothed;
    /**
     * The enabled flag; true by default.
     */
    @Override
    public final boolean isEnabled() {
        // This getter fulfils IEnableable, so callers can test the flag through that interface
        // alone.
        return enabled;
    }

    private boolean enabled;
    /**
     * The view center; (0, 0, 0) by default.
     */
    public final HomogeneousPoint getViewCenter() {
        return viewCenter;
    }

    private HomogeneousPoint viewCenter;
    /**
     * The auto scale flag; true by default.
     */
    public final boolean isAutoScale() {
        return autoScale;
    }

    private boolean autoScale;

    /**
     * The plotting flag; false by default.
     */
    public final boolean isPlotting() {
        return plotting;
    }

    private boolean plotting;
}
