/*
 * Holds one title IntegerAtom with the body and extra records that PlaceholderGroup paired with
 * it. Body and extra may be null, and the fields are fixed after construction.
 */
package com.belvovio.comparison.internal.ppt.records;

public class PlaceholderEntry {
    private IntegerAtom titleAtom;
    private ByteDataRecord bodyAtom;
    private ImageData extraAtom;

    public PlaceholderEntry(IntegerAtom titleAtom, ByteDataRecord bodyAtom, ImageData extraAtom) {
        this.titleAtom = titleAtom;
        this.bodyAtom = bodyAtom;
        this.extraAtom = extraAtom;
    }

    public IntegerAtom getTitleAtom() {
        return titleAtom;
    }

    public ByteDataRecord getBodyAtom() {
        return bodyAtom;
    }

    public ImageData getExtraAtom() {
        return extraAtom;
    }
}
