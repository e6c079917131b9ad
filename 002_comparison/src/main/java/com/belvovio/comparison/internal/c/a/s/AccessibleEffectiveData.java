/*
 * Keeps a cached effective value for a local component, or hands each refresh to a delegate
 * source. refresh rebuilds the cache in steps. It gets a computed or default effective object from
 * the subclass and picks a branch from the presentation's context dependency and feature flags,
 * then copies or loads values. Next it layers any override object on top, re-resolves colors
 * against the parent slide and detaches from that slide when anything changed. The stored version,
 * last override, color format, and last font scheme with its version carry over between refreshes
 * and decide whether work is skipped.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.s.internal.types.EffectiveValueConverter;
import com.belvovio.comparison.internal.c.a.s.ms.System.CollectionHelper;

public abstract class AccessibleEffectiveData<TLocalData, TEffectiveData extends AccessibleEffectiveData<TLocalData, TEffectiveData>> extends BaseEffectiveData<TLocalData, TEffectiveData> implements EffectSource {
    /**
     * Set only by the first constructor; refresh throws when this is null and there is no
     * delegate.
     */
    private VersionedComponent localData;
    /**
     * When non-null, refresh only forwards to this source's updateCache and touches none of this
     * object's own state.
     */
    EffectSource delegate;
    /**
     * When set, refresh takes createDefaultEffective as its source instead of createEffective.
     */
    private boolean usesOverride;
    /**
     * Override object from the previous refresh; its version is compared with the next one to
     * decide whether to copy again.
     */
    private TEffectiveData overrideData;
    /**
     * Color format chosen in the last refresh; isVersionChanged compares the next one against it
     * to detect a color change.
     */
    ColorFormat colorFormat;
    /**
     * Low 32 bits of local version plus source version as of the last refresh; holds the all-ones
     * 32-bit value whenever the context dependency was non-zero.
     */
    private long actualVersion;
    private long schemeVersion;
    /**
     * Kept with schemeVersion so a different scheme object counts as a change even when the
     * versions match.
     */
    private FontScheme lastFontScheme;

    AccessibleEffectiveData(TLocalData localData) {
        this.localData = (VersionedComponent) localData;
        // The first refresh with context dependency 0 reloads unless the computed 32-bit sum
        // happens to equal this starting value.
        this.actualVersion = 4294967295L;
        this.schemeVersion = 4294967295L;
        this.usesOverride = false;
    }

    AccessibleEffectiveData(EffectSource delegate) {
        // No local data here, so getParentSlide returns null for this instance.
        this.delegate = delegate;
        this.actualVersion = 4294967295L;
        this.usesOverride = false;
    }

    final TLocalData getLocalData() {
        return (TLocalData) this.localData;
    }

    /**
     * Null when there is no local data or safeCast of the parent to ISlideComponent yields null;
     * otherwise that component's slide.
     */
    final IBaseSlide getParentSlide() {
        if (this.localData == null) {
            return null;
        } else {
            ISlideComponent parent = EffectiveValueConverter.safeCast(this.localData.getParent_IPresentationComponent(), ISlideComponent.class);
            return parent != null ? parent.getSlide() : null;
        }
    }

    @Override
    public final long getActualVersion() {
        return this.actualVersion;
    }

    abstract TEffectiveData createDefaultEffective();

    abstract TEffectiveData createEffective(TLocalData localData);

    /**
     * Returning null makes refresh skip the override copy; subclasses return an object whose
     * values are copied over the regular data.
     */
    TEffectiveData createOverrideEffective(TLocalData localData) {
        return null;
    }

    @Override
    public final void updateCache() {
        this.refresh();
    }

    private boolean isLocalDataMissing(TEffectiveData effective) {
        return effective.getLocalData() == null;
    }

    private boolean isInPresentation(VersionedComponent component) {
        // Expects local data with a parent and presentation; callers reach this only after
        // getPresentationVersion returned 1, which needs both.
        return CollectionHelper.contains(((Presentation) this.localData.getParent_IPresentationComponent().getPresentation()).trackedComponents, component);
    }

    /**
     * True only for context dependency 1 with feature 1 on and the local component tracked by its
     * presentation.
     */
    private boolean shouldUseTheme(int contextDependency) {
        return contextDependency != 1 ? false : this.isFeatureEnabled(1) && this.isInPresentation(this.localData);
    }

    /**
     * Same gate as shouldUseTheme but on feature 0, and it also needs the computed effective
     * object to carry no local data.
     */
    private boolean shouldUseOverride(int contextDependency, TEffectiveData fromLocalData) {
        return contextDependency != 1 ? false : this.isFeatureEnabled(0) && this.isLocalDataMissing(fromLocalData) && this.isInPresentation(this.localData);
    }

    /**
     * Returns the presentation's context dependency, or 0 when there is no local data, the parent
     * is a slide with no owner presentation, or the container or its presentation is missing.
     */
    private int getPresentationVersion() {
        if (this.localData == null) {
            return 0;
        } else {
            IPresentationComponent container = this.localData.getParent_IPresentationComponent();
            BaseSlide slide = EffectiveValueConverter.safeCast(container, BaseSlide.class);
            if (slide != null && slide.getOwnerPresentation() == null) {
                return 0;
            } else {
                return container != null && container.getPresentation() != null ? ((Presentation) container.getPresentation()).getContextDependency() : 0;
            }
        }
    }

    private boolean isFeatureEnabled(int featureFlag) {
        return ((Presentation) this.localData.getParent_IPresentationComponent().getPresentation()).isFeatureEnabled(featureFlag);
    }

    final void refresh() {
        AccessibleEffectiveData dataFromLocalData;
        // A delegate-backed instance keeps no cache of its own; all refresh work is the
        // delegate's.
        if (this.delegate != null) {
            this.delegate.updateCache();
        } else {
            if (this.localData == null) {
                throw new ArgumentNullException();
            }
            // Source of values for this pass: the subclass default when usesOverride is set,
            // otherwise the object computed from local data.
            dataFromLocalData = this.usesOverride ? (AccessibleEffectiveData) this.createDefaultEffective() : (AccessibleEffectiveData) this.createEffective((TLocalData) this.localData);
            boolean isChanged = false;
            long ver = 0L;
            int contextDependency = this.getPresentationVersion();
            boolean useThemeForce = this.shouldUseTheme(contextDependency);
            boolean useOverrideForce = this.shouldUseOverride(contextDependency, (TEffectiveData) dataFromLocalData);
            // Both forces can hold only with context dependency 1; this path copies from null and
            // leaves isChanged false.
            boolean useDefault = useOverrideForce && useThemeForce;
            if (useDefault) {
                this.copyFrom((TEffectiveData) null);
            } else if (useThemeForce) {
                this.copyFrom((TEffectiveData) dataFromLocalData);
                isChanged = true;
            } else if (useOverrideForce) {
                this.isLocalChanged((TLocalData) this.localData);
                this.load((TLocalData) this.localData);
                this.isStyleChanged((TLocalData) this.localData);
                isChanged = true;
            } else {
                // Unsigned 32-bit sum of the local version and the source's version
                ver = (this.localData.getVersion() & 4294967295L) + ((dataFromLocalData.delegate == null ? dataFromLocalData.getActualVersion() : dataFromLocalData.delegate.getActualVersion()) & 4294967295L) & 4294967295L;
                // Context dependency 1 reloads on every refresh whatever the versions are.
                if ((ver & 4294967295L) != (this.actualVersion & 4294967295L) || contextDependency == 1) {
                    this.copyFrom((TEffectiveData) dataFromLocalData);
                    this.isLocalChanged((TLocalData) this.localData);
                    this.load((TLocalData) this.localData);
                    this.isStyleChanged((TLocalData) this.localData);
                    isChanged = true;
                }
            }

            // Override values are applied after the regular data so they win; they are recopied
            // when the regular data changed, when there was no previous override, or when the
            // override's version moved.
            AccessibleEffectiveData newOverrideData = (AccessibleEffectiveData) this.createOverrideEffective((TLocalData) this.localData);
            if (newOverrideData != null && (isChanged || this.overrideData == null || (newOverrideData.getActualVersion() & 4294967295L) != (this.overrideData.getActualVersion() & 4294967295L))) {
                this.copyFrom((TEffectiveData) newOverrideData);
                isChanged = true;
            }

            // Stored even when null, so a later non-null override is treated as having no
            // predecessor.
            this.overrideData = (TEffectiveData) newOverrideData;
            // Always evaluated, so the stored color format is updated even when nothing else
            // changed.
            boolean isColorChanged = this.updateColorFormat((TEffectiveData) dataFromLocalData);
            if (isChanged || isColorChanged) {
                IBaseSlide currentSlide = this.getParentSlide();
                ColorMapping cm = null;
                // Without a color format, the render context carries a null color mapping.
                if (this.colorFormat != null) {
                    cm = this.colorFormat.getColorMapping(currentSlide);
                }

                this.updateFromSlide(currentSlide, new RenderContext(cm, this.colorFormat));
            }

            // updateFontScheme is called first so that its stored scheme and version are updated
            // on every pass, not only when isChanged is false.
            if (this.updateFontScheme() || isChanged) {
                if (!useDefault) {
                    this.detachSlide(this.getParentSlide());
                }
            }

            // With context dependency 0 neither force can be set, so the version branch ran and
            // ver holds the real sum; any other dependency stores the all-ones value.
            if (contextDependency == 0) {
                this.actualVersion = ver;
            } else {
                this.actualVersion = 4294967295L;
            }

        }
    }

    /**
     * A resolved format with color type -1 counts as absent and falls back to the source object's
     * format; the result tells whether the stored format changed, per isVersionChanged.
     */
    final boolean updateColorFormat(TEffectiveData effectiveData) {
        ColorFormat newColorFormat = ColorFormatResolver.resolve(this.localData);
        ColorFormat colorFormatValue = newColorFormat != null && newColorFormat.getColorType() != -1 ? newColorFormat : effectiveData.colorFormat;
        boolean isChanged = isVersionChanged(colorFormatValue, this.colorFormat);
        this.colorFormat = colorFormatValue;
        return isChanged;
    }

    private boolean updateFontScheme() {
        boolean flag = false;
        // Theme data never reports a font scheme change and keeps no scheme state.
        if (EffectiveValueConverter.isInstance(this, ThemeEffectiveData.class)) {
            return false;
        } else if (this.getParentSlide() == null) {
            return true;
        } else {
            ThemeEffectiveData themeEffective = (ThemeEffectiveData) this.getParentSlide().createThemeEffective();
            FontScheme fontScheme = themeEffective.getFontSchemeSource();
            // A missing scheme is treated as version 0.
            long fontSchemeVersion = fontScheme != null ? fontScheme.getSchemeVersion() : 0L;
            if (this.lastFontScheme != fontScheme || (this.schemeVersion & 4294967295L) != (fontSchemeVersion & 4294967295L)) {
                flag = true;
            }

            this.lastFontScheme = fontScheme;
            this.schemeVersion = fontSchemeVersion;
            return flag;
        }
    }

    /**
     * Two nulls are unchanged, and one null against a non-null is changed; the version check is
     * reached only when both references are the same object.
     */
    static boolean isVersionChanged(VersionedComponent colorFormat1, VersionedComponent colorFormat2) {
        boolean changed;
        if (colorFormat2 == null && colorFormat1 == null) {
            changed = false;
        } else {
            changed = colorFormat2 != colorFormat1 || colorFormat2.getVersion() != colorFormat1.getVersion();
        }

        return changed;
    }
}
