/*
 * Stores a portion's character formatting through a format holder. getValue builds a
 * PortionFormatAdapter from this object's internal parts, and getCoreFormat reads the holder's
 * value as such an adapter. Getters return the adapter's value while the holder is in override
 * state, and PortionFormatAdapter.DEFAULT's value otherwise. Setters first hand the default and
 * the new value to the holder, then write to the adapter only if override is active afterwards.
 * Effective data is cached lazily and dropped by clearEffectiveCache or when the format is
 * attached to another portion.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.types.TypeChecks;

/**
 Represent the format of the portion.
*/
public class PortionFormat extends BasePortionFormat implements IPortionFormat {
    private SecondaryFormat secondaryFormat;

    /**
     * Replaces the secondary format with a new one bound to this format after each base update.
     */
    @Override
    void onUpdate() {
        super.onUpdate();
        secondaryFormat = new SecondaryFormat(this);
    }

    PortionFormat(ParentElement parentElement) {
        super(parentElement);
    }

    public PortionFormat() {
        super(null);
    }

    private PortionEffectiveData effectiveData;

    /**
     * Each call builds a new adapter from the current secondary format and the internal line,
     * fill, underline, effect, highlight and property parts.
     */
    @Override
    Object getValue() {
        return new PortionFormatAdapter(getParent_Immediate(),
                getLineFormatInternal(),
                getFillFormatInternal(),
                getUnderlineLineFormatInternal(),
                getUnderlineFillFormatInternal(),
                getEffectFormatInternal(),
                getHighlightColorInternal(),
                getSecondaryFormat(),
                getPropertiesInternal());
    }

    final PortionFormatAdapter getCoreFormat() {
        return (PortionFormatAdapter) getFormatHolder().getValue();
    }

    @Override
    public final String getBookmarkId() {
        if (getFormatHolder().isOverride()) {
            return getCoreFormat().getBookmarkId();
        }
        return PortionFormatAdapter.DEFAULT.getBookmarkId();
    }

    @Override
    public final void setBookmarkId(String value) {
        // The value reaches the adapter only if the holder is in override state after setValue;
        // otherwise nothing is stored here.
        getFormatHolder().setValue(PortionFormatAdapter.DEFAULT.getBookmarkId(), value);
        if (getFormatHolder().isOverride()) {
            getCoreFormat().setBookmarkId(value);
        }
    }

    @Override
    public final boolean getSmartTagClean() {
        if (getFormatHolder().isOverride()) {
            return getCoreFormat().getSmartTagClean();
        }
        return PortionFormatAdapter.DEFAULT.getSmartTagClean();
    }

    @Override
    public final void setSmartTagClean(boolean value) {
        getFormatHolder().setValue(PortionFormatAdapter.DEFAULT.getSmartTagClean(), value);
        if (getFormatHolder().isOverride()) {
            getCoreFormat().setSmartTagClean(value);
        }
    }

    @Override
    public final IHyperlink getHyperlinkClick() {
        if (getFormatHolder().isOverride()) {
            return getCoreFormat().getHyperlinkClick();
        }
        return PortionFormatAdapter.DEFAULT.getHyperlinkClick();
    }

    @Override
    public final void setHyperlinkClick(IHyperlink value) {
        // Beyond storing the link, a non-null hyperlink gets this format as its container; null
        // only clears the link. The mouse-over setter follows the same steps.
        getFormatHolder().setValue(PortionFormatAdapter.DEFAULT.getHyperlinkClick(), value);
        if (getFormatHolder().isOverride()) {
            getCoreFormat().setHyperlinkClick(value);
            if (value != null) {
                ((Hyperlink) getCoreFormat().getHyperlinkClick()).setContainer(this);
            }
        }
    }

    @Override
    public final IHyperlink getHyperlinkMouseOver() {
        if (getFormatHolder().isOverride()) {
            return getCoreFormat().getHyperlinkMouseOver();
        }
        return PortionFormatAdapter.DEFAULT.getHyperlinkMouseOver();
    }

    @Override
    public final void setHyperlinkMouseOver(IHyperlink value) {
        getFormatHolder().setValue(PortionFormatAdapter.DEFAULT.getHyperlinkMouseOver(), value);
        if (getFormatHolder().isOverride()) {
            getCoreFormat().setHyperlinkMouseOver(value);
            if (value != null) {
                ((Hyperlink) getCoreFormat().getHyperlinkMouseOver()).setContainer(this);
            }
        }
    }

    /**
     * Forces override state first, so the manager comes from this format's own adapter rather than
     * the shared default.
     */
    @Override
    public final IHyperlinkManager getHyperlinkManager() {
        getFormatHolder().ensureOverride();
        return getCoreFormat().getHyperlinkManager();
    }

    @Override
    public final IPortionFormatEffectiveData getEffective() {
        return getEffectiveData();
    }

    /**
     * Unlike the other setters, writes the flag to the adapter without checking override state.
     */
    final void setBoolFlag(boolean value) {
        getFormatHolder().setValue(PortionFormatAdapter.DEFAULT.isFlagSet(), value);
        getCoreFormat().setFlagValue(value);
    }

    final ParagraphFormat getParagraphFormat() {
        return TypeChecks.as(getParent_Immediate(), ParagraphFormat.class);
    }

    /**
     * Queries override state before returning the secondary format last built by onUpdate, which
     * is null if onUpdate has not run.
     */
    final SecondaryFormat getSecondaryFormat() {
        getFormatHolder().getOverrideState();
        return secondaryFormat;
    }

    /**
     * Binding and assigning both force override first, so the effective data goes into this
     * format's own adapter.
     */
    final void bindEffective(PortionEffectiveData effectiveData) {
        getFormatHolder().ensureOverride();
        getCoreFormat().attachEffective(effectiveData);
    }

    final void assignEffective(PortionEffectiveData effectiveData) {
        getFormatHolder().ensureOverride();
        getCoreFormat().assignEffective(effectiveData);
    }

    /**
     * Scales font height and spacing by the same factor. With 0.5, height 18 becomes 9 and spacing
     * 2 becomes 1.
     */
    final void scaleFonts(float factor) {
        setFontHeight(getFontHeight() * factor);
        setSpacing(getSpacing() * factor);

    }

    /**
     * The copy has no parent element; only the values taken by copyFrom carry over.
     */
    final PortionFormat duplicate() {
        PortionFormat result = new PortionFormat();
        result.copyFrom(this);
        return result;
    }

    /**
     * Drops only an existing override; a format without one is left untouched.
     */
    final void clearOverride() {
        if (!getFormatHolder().isOverride()) {
            return;
        }
        getFormatHolder().setOverrideFormat(null);
    }

    /**
     * With no cached instance, a shared one found by PortionEffectiveData.lookup is returned as
     * is, without caching or refreshing it. Otherwise a new instance is created and cached. The
     * cached instance is refreshed on every call, so it reflects the current formatting.
     */
    final PortionEffectiveData getEffectiveData() {
        if (effectiveData == null) {
            {
                PortionEffectiveData refVal = PortionEffectiveData.lookup(this);
                if (refVal != null) {
                    return refVal;
                }
            }
            effectiveData = new PortionEffectiveData(this);
        }
        effectiveData.refresh();
        return effectiveData;
    }

    final void clearEffectiveCache() {
        effectiveData = null;
    }

    /**
     * Binds the new portion, resets the presentation component reference and drops effective data,
     * so the next lookups resolve against the new portion.
     */
    final void attachToPortion(Portion newPortion) {
        bindPortion(newPortion);
        reset_Parent_IPresentationComponent();
        clearEffectiveCache();
    }

    @Override
    EffectiveFormat getEffectiveFormat() {
        return this.getCoreFormat();
    }
}
