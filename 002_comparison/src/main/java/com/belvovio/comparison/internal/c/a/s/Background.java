/*
 * Slide background whose settings live in a BackgroundImpl held through the parent reference. Type
 * and style index read the own value or BackgroundImpl.DEFAULT, and their setters pass the default
 * and the new value to updateValue before writing through. Format, tag and custom-data accessors
 * call ensureCreated first. onUpdate makes new fill, effect and colour formats, which getValue
 * hands to a new BackgroundImpl together with the tag and custom-data stores.
 */
package com.belvovio.comparison.internal.c.a.s;

public class Background extends PVIObject implements IBackground, ParentElement {
    private BaseSlide slide;
    private FillFormat fillFormat;
    private EffectFormat effectFormat;
    private ColorFormat colorFormat;
    private CustomDataList customDataStore = new CustomDataList();
    private TagCollection2 tagStore = new TagCollection2();
    private BackgroundData effectiveData;

    /**
     * The parent must be a BaseSlide, or the cast throws. Adding a CustomData tag goes through
     * getTags, which calls ensureCreated during construction.
     */
    Background(ParentElement parentImmediate) {
        super(parentImmediate);
        this.slide = (BaseSlide) parentImmediate;
        this.getTags().add(new CustomData(this));
    }

    @Override
    public final byte getType() {
        return this.getParentReference().hasOwnValue() ? this.getBackgroundImpl().getType() : BackgroundImpl.DEFAULT.getType();
    }

    /**
     * The impl is written only if updateValue left an own value in place.
     */
    @Override
    public final void setType(byte value) {
        this.getParentReference().updateValue(BackgroundImpl.DEFAULT.getType(), value);
        if (this.getParentReference().hasOwnValue()) {
            this.getBackgroundImpl().setType(value);
        }
    }

    @Override
    public final IFillFormat getFillFormat() {
        this.getParentReference().ensureCreated();
        return this.fillFormat;
    }

    @Override
    public final IEffectFormat getEffectFormat() {
        this.getParentReference().ensureCreated();
        return this.effectFormat;
    }

    @Override
    public final IColorFormat getStyleColor() {
        this.getParentReference().ensureCreated();
        return this.colorFormat;
    }

    @Override
    public final int getStyleIndex() {
        return this.getParentReference().hasOwnValue() ? this.getBackgroundImpl().getStyleIndex() : BackgroundImpl.DEFAULT.getStyleIndex();
    }

    @Override
    public final void setStyleIndex(int value) {
        this.getParentReference().updateValue(BackgroundImpl.DEFAULT.getStyleIndex(), value);
        if (this.getParentReference().hasOwnValue()) {
            this.getBackgroundImpl().setStyleIndex(value);
        }
    }

    @Override
    public final IBackgroundEffectiveData getEffective() {
        return this.getEffectiveDataValue();
    }

    final BackgroundImpl getBackgroundImpl() {
        return (BackgroundImpl) this.getParentReference().getValue();
    }

    @Override
    void onUpdate() {
        this.fillFormat = new FillFormat(this);
        this.effectFormat = new EffectFormat(this);
        this.colorFormat = new ColorFormat(this);
    }

    @Override
    Object getValue() {
        return new BackgroundImpl(this.getParent_Immediate(), this.fillFormat, this.effectFormat, this.colorFormat,
                this.tagStore, this.customDataStore);
    }

    final CustomDataList getCustomData() {
        this.getParentReference().ensureCreated();
        return this.customDataStore;
    }

    final TagCollection2 getTags() {
        this.getParentReference().ensureCreated();
        return this.tagStore;
    }

    final BaseSlide getBaseSlide() {
        return this.slide;
    }

    /**
     * The effective-data object is created once and refreshed on every call, so each caller gets
     * the same instance with current values.
     */
    final BackgroundData getEffectiveDataValue() {
        if (this.effectiveData == null) {
            this.effectiveData = new BackgroundData(this);
        }

        this.effectiveData.refresh();
        return this.effectiveData;
    }

    @Override
    public final ParentElement getParent_Immediate() {
        return this.slide;
    }

    @Override
    public final IBaseSlide getSlide() {
        return this.getBaseSlide();
    }

    /**
     * Null when no slide is set.
     */
    @Override
    public final IPresentation getPresentation() {
        return this.slide != null ? this.slide.getPresentation() : null;
    }
}
