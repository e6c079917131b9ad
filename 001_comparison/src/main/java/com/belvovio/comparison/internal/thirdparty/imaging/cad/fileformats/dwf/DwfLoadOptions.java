package com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.dwf;

import com.belvovio.comparison.internal.thirdparty.imaging.cad.LoadOptions2;

/**
 * Represents a create options class for DWF image.
 */
public class DwfLoadOptions extends LoadOptions2 {

    /**
     * Defaults to false, so clipping from the camera is opt-in. DwfImage passes the load options
     * to every page factory, which is where this flag can be read.
     */
    private boolean applyCameraFieldsClip = false;

    /**
     * Get or sets a value indicating if the image should use clip from model's embedded camera. default is false.
     */
    public final boolean getApplyCameraFieldsClip() {
        return applyCameraFieldsClip;
    }

    /**
     * Get or sets a value indicating if the image should use clip from model's embedded camera. default is false.
     */
    public final void setApplyCameraFieldsClip(boolean value) {
        applyCameraFieldsClip = value;
    }

}
