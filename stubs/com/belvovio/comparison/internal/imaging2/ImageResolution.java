// Stand-in for the imaging engine's resolution setting (internal.imaging2.ImageResolution), which
// stands nowhere in the tree: a horizontal and a vertical resolution.
package com.belvovio.comparison.internal.imaging2;

public class ImageResolution {

    private double horizontalResolution;
    private double verticalResolution;

    public ImageResolution(double horizontalResolution, double verticalResolution) {
        this.horizontalResolution = horizontalResolution;
        this.verticalResolution = verticalResolution;
    }

    public void setHorizontalResolution(double value) {
        horizontalResolution = value;
    }

    public void setVerticalResolution(double value) {
        verticalResolution = value;
    }
}
