// Part of the stand-in for the diagram engine (internal.binary.records), whose core stands nowhere
// in the tree: a shape's (or page's) XForm cells, under the accessor names the product code calls.
package com.belvovio.comparison.internal.binary.records;

public class XForm extends CellBlock {

    private int del;

    public XForm() {
        ekR();
        ekS();
        ekT();
        ekU();
        ekV();
        ekW();
        ekX();
        ekY();
        ekZ();
        ela();
        always("PinX", "PinY", "Width", "Height", "LocPinX", "LocPinY", "Angle");
    }

    /** PinX. */
    public ad ekR() {
        return dbl("PinX");
    }

    /** PinY. */
    public ad ekS() {
        return dbl("PinY");
    }

    /** Width. */
    public ad ekT() {
        return dbl("Width");
    }

    /** Height. */
    public ad ekU() {
        return dbl("Height");
    }

    /** LocPinX. */
    public ad ekV() {
        return dbl("LocPinX");
    }

    /** LocPinY. */
    public ad ekW() {
        return dbl("LocPinY");
    }

    /** Angle. */
    public ad ekX() {
        return dbl("Angle");
    }

    /** FlipX. */
    public be ekY() {
        return num("FlipX");
    }

    /** FlipY. */
    public be ekZ() {
        return num("FlipY");
    }

    /** ResizeMode. */
    public be ela() {
        return num("ResizeMode");
    }

    public int getDel() {
        return del;
    }

    public void setDel(int del) {
        this.del = del;
    }
}
