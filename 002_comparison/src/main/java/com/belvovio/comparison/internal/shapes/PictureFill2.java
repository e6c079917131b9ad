/*
 * Holds one picture fill: its DPI, fill mode, FillFormat and a PictureFillState with crop, tile,
 * offsets and scales, and counts its own changes. Crop sides are exposed as percentages but stored
 * in the state's crop rect as fractions, with right and bottom kept as the position of the far
 * edge. Each setter and copy bumps a private counter, and getVersion folds that counter together
 * with the fill format's and the state's versions, so a change in any of the three alters the
 * result. The shared DEFAULT instance supplies the starting DPI and mode for new instances.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.lang.BitOps;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;

class PictureFill2 implements PictureFillFormat, Versioned {
    /**
     * Starts at 96; DEFAULT keeps this value, and instances built by the package constructor copy
     * it from DEFAULT.
     */
    private int dpi = 96;

    @Override
    public final int getDpi() {
        return this.dpi;
    }

    @Override
    public final void setDpi(int value) {
        this.dpi = ChecksumFormat.clamp(value, -1, 1000000);
        this.incrementVersion();
    }

    private int pictureFillMode = 0;

    @Override
    public final int getPictureFillMode() {
        return this.pictureFillMode;
    }

    @Override
    public final void setPictureFillMode(int value) {
        this.pictureFillMode = value;
        this.incrementVersion();
    }

    private final FillFormat fillFormat;

    @Override
    public final FillFormatApi getFillFormat() {
        return this.fillFormat;
    }

    @Override
    public final float getCropLeft() {
        // Left and top are stored as fractions, e.g. setCropLeft(25) stores 0.25 and this getter
        // returns 25 again.
        return this.getState().getCropRect().getLeft() * 100;
    }

    @Override
    public final void setCropLeft(float value) {
        this.getState().getCropRect().setLeft(value / 100);
        this.incrementVersion();
    }

    @Override
    public final float getCropTop() {
        return this.getState().getCropRect().getTop() * 100;
    }

    @Override
    public final void setCropTop(float value) {
        this.getState().getCropRect().setTop(value / 100);
        this.incrementVersion();
    }

    @Override
    public final float getCropRight() {
        // Right is stored as the far edge's fraction, so setCropRight(10) stores 0.9 and this
        // returns 100 × (1 − 0.9) = 10.
        return 100 * (1 - this.getState().getCropRect().getRight());
    }

    @Override
    public final void setCropRight(float value) {
        this.getState().getCropRect().setRight(1 - value / 100);
        this.incrementVersion();
    }

    @Override
    public final float getCropBottom() {
        // Same far-edge encoding as the right side.
        return 100 * (1 - this.getState().getCropRect().getBottom());
    }

    @Override
    public final void setCropBottom(float value) {
        this.getState().getCropRect().setBottom(1 - value / 100);
        this.incrementVersion();
    }

    private final PictureFillState state;

    final PictureFillState getState() {
        return this.state;
    }

    /**
     * Built by the private constructor with its own FillFormat and state and a null owner; its DPI
     * 96 and mode 0 are the values other instances start from and that FillTypeMapper compares the
     * DPI against.
     */
    static final PictureFill2 DEFAULT = new PictureFill2();

    /**
     * Takes the fill format and state from the caller instead of creating them, then copies DPI
     * and mode from DEFAULT.
     */
    PictureFill2(Nestable owner, FillFormat fillFormat, PictureFillState state) {
        this.owner = owner;
        this.fillFormat = fillFormat;
        this.state = state;
        this.dpi = DEFAULT.getDpi();
        this.pictureFillMode = DEFAULT.getPictureFillMode();
    }

    private PictureFill2() {
        this.fillFormat = new FillFormat(this);
        this.state = new PictureFillState(this);
    }

    /**
     * Clips the crop rect against a rectangle from the origin to the given image size.
     */
    final Rect getClipRect(int imageWidth, int imageHeight) {
        return this.getState().getCropRect()
                       .clipTo(new Rect(0.0F, 0.0F, imageWidth, imageHeight));
    }

    final void copyFromFormat(PictureFillFormat format) {
        // The state is copied only when the source is a PictureFill2 or a PictureFillImpl; from
        // any other implementation the current state is kept, while format, mode and DPI are still
        // copied.
        if (BitOps.isInstance(format, PictureFill2.class)) {
            this.getState().copyFrom(((PictureFill2) format).getState());
        } else if (BitOps.isInstance(format, PictureFillImpl.class)) {
            this.getState().copyFrom(((PictureFillImpl) format).getState());
        }

        this.fillFormat.copyFrom(format.getFillFormat());
        // Fields are assigned directly, so setDpi's range check and per-setter counting are
        // skipped and one increment covers the whole copy.
        this.pictureFillMode = format.getPictureFillMode();
        this.dpi = format.getDpi();
        this.incrementVersion();
    }

    /**
     * Leaves the state untouched; only fill format, mode and DPI come from the layout.
     */
    final void copyFromLayout(PictureFillLayout layout) {
        this.fillFormat.copyFrom(layout.getFillFormat());
        this.pictureFillMode = layout.getPictureFillMode();
        this.dpi = layout.getDpi();
        this.incrementVersion();
    }

    private long version;

    // Combines this object's own change count with those of the fill format and the state.
    @Override
    public final long getVersion() {
        return BitOps.maskBits(BitOps.maskBits(BitOps.maskBits(this.version, 10) + BitOps.maskBits(this.fillFormat.getVersion(), 10), 10) + BitOps.maskBits(this.state.computeVersion(), 10), 10);
    }

    private void incrementVersion() {
        this.version++;
    }

    /**
     * Null for DEFAULT; set by the package constructor otherwise.
     */
    private Nestable owner;

    @Override
    public final Nestable getParent() {
        return this.owner;
    }
}
