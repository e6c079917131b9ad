package com.belvovio.comparison.internal.codec.options;

import com.belvovio.comparison.internal.imaging.ImageFormat2;

public class Jpeg2000Options extends ExportOptionsBase {

   /**
    * Gets the format.
    * */
    @Override
    public ImageFormat2 getFormat() {
        return ImageFormat2.Jpeg2000;
    }

    /**
     * Gets the list of component names
     * */
    public String[] getComponentNames(){
        return componentNames;
    }

    private String[] componentNames;

    /**
     * Gets the number of layers; 0 by default.
     * */
    public int getLayerCount(){
        return layerCount;
    }

    private int layerCount;

    public Jpeg2000Options(){
        // The count starts at 0 and has no setter; componentNames has no setter either and stays
        // null.
        layerCount = 0;
    }

    @Override
    public boolean isPreviewable(){
        // JPEG 2000 output reports as previewable, unlike the base default of false.
        return true;
    }
}
