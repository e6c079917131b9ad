/*
 * Wraps the fill, line, effect, 3-D and custom format objects of one element behind a lazily
 * initialized parent reference. onUpdate creates all five, and each getter calls ensureInitialized
 * before returning its field. getValue bundles them into a FormatState, and mergeFrom copies
 * another format's state.
 */
package com.belvovio.comparison.internal.c.a.s;

public class Format extends PVIObject implements IFormat {
    private FillFormat fillFormat;
    private LineFormat lineFormat;
    private EffectFormat effectFormat;
    private ThreeDFormat threeDFormat;
    private CustomFormat customFormat;

    Format(ParentElement parentImmediate) {
        super(parentImmediate);
    }

    @Override
    void onUpdate() {
        // Each sub-format receives this object as its parent, and all five are recreated together
        // whenever this runs.
        this.fillFormat = new FillFormat(this);
        this.lineFormat = new LineFormat(this);
        this.effectFormat = new EffectFormat(this);
        this.threeDFormat = new ThreeDFormat(this);
        this.customFormat = new CustomFormat(this);
    }

    @Override
    Object getValue() {
        return new FormatState(getParent_Immediate(), this.fillFormat, this.lineFormat, this.effectFormat, this.threeDFormat, this.customFormat);
    }

    final FormatState getFormatState() {
        return (FormatState) getParentReference().getState();
    }

    @Override
    public final IFillFormat getFill() {
        getParentReference().ensureInitialized();
        return this.fillFormat;
    }

    @Override
    public final ILineFormat getLine() {
        getParentReference().ensureInitialized();
        return this.lineFormat;
    }

    @Override
    public final IEffectFormat getEffect() {
        getParentReference().ensureInitialized();
        return this.effectFormat;
    }

    @Override
    public final IThreeDFormat getEffect3D() {
        getParentReference().ensureInitialized();
        return this.threeDFormat;
    }

    final CustomFormat getCustomFormat() {
        getParentReference().ensureInitialized();
        return this.customFormat;
    }

    final void mergeFrom(IFormat srcFormat) {
        // srcFormat must be a PVIObject. When neither side is initialized nothing is copied;
        // otherwise this side is prepared for writing before the state copy.
        if (getParentReference().isInitialized() || ((PVIObject) srcFormat).getParentReference().isInitialized()) {
            getParentReference().prepareForWrite();
            getFormatState().copyFrom(srcFormat);
        }
    }
}
