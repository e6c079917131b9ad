package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core;

/*
   Summary:
       Represents a resolution setting.
 */
public class ResolutionSetting {
    /**
     * There is no validation: any double is kept, including zero, negative or NaN. No unit is
     * attached.
     */
    private double horizontalResolution;
    private double verticalResolution;


    /**
     * Leaves both resolutions at 0.0.
     */
    public ResolutionSetting() {
    }

    /*
         Summary:
             Initializes a new instance of the ResolutionSetting class with the specified
             value.

         Parameters:
           horizontalResolution:
                Specifies the horizontal resolution.

           verticalResolution:
                 Specifies the vertical resolution.
    */

    public ResolutionSetting(double horizontalResolution, double verticalResolution) {
        // Values are stored as given; nothing ties horizontal to vertical.
        this.horizontalResolution = horizontalResolution;
        this.verticalResolution = verticalResolution;
    }

    /*
         Summary:
             Gets or sets the horizontal resolution. Read/write.

         Value:
             A number specifying the horizontal resolution.
    */
    public double getHorizontalResolution() {
        return this.horizontalResolution;
    }

    /**
     * Gets or sets the horizontal resolution. Read/write.
     *
     * @param value A number specifying the horizontal resolution.
     */
    public void setHorizontalResolution(double value) {
        // Overwrites the value without any check.
        this.horizontalResolution = value;
    }

    /*
         Summary:
             Gets or sets the vertical resolution. Read/write.

         Value:
             A number specifying the vertical resolution.
    */
    public double getVerticalResolution() {
        return this.verticalResolution;
    }

    /**
     * Gets or sets the vertical resolution. Read/write.
     *
     * @param value A number specifying the vertical resolution.
     */
    public void setVerticalResolution(double value) {
        this.verticalResolution = value;
    }

}
