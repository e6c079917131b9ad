/*
 * Holds the effect settings of one element (blur, fill overlay, glow, inner, outer and preset
 * shadow, reflection, soft edge) and tells listeners when any of them change. The effect objects
 * live in an InternalEffectFormat reached through the inherited parent reference. Getters return
 * null, or report no effects, when that reference is absent. Property setters go through replace,
 * while the enable methods, the numeric blur setter and the bulk operations call ensureOwned
 * before writing. Each stored effect gets a handler that calls notifyChanged, so edits made on the
 * effect object itself surface as changes of this format. notifyChanged in turn forwards to
 * everything registered on changeSuspender.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.util.ChangeEvent;
import com.belvovio.comparison.internal.c.a.s.internal.util.TypeChecks;

public class EffectFormat extends PVIObject implements IEffectFormat {
    /**
     * Dispatcher assigned inside changeSuspender's initializer; it has no initializer of its own,
     * so that assignment is kept.
     */
    private ChangeListener onChanged;
    /**
     * Listener registry for this format: notifyChanged calls the listeners added here, and while
     * it reports suspended, notifyChanged skips the call entirely.
     */
    final ChangeEvent<ChangeListener> changeSuspender = new ChangeEvent<ChangeListener>() {
        {
            // Forwards a change to every registered listener
            onChanged = new ChangeListener() {
                @Override
                public void invoke() {
                    for (ChangeListener listener : listeners) {
                        listener.invoke();
                    }
                }
            };
        }
    };
    /**
     * Registered on Blur and FillOverlay, whose notifiers take an OperationChangeListener; a
     * change on either becomes a change of this format.
     */
    private final OperationChangeListener childChangedHandler = new OperationChangeListener() {
        @Override
        public String getDelegateId() {
            return "Aspose.Slides.EffectFormat.OnEffectFormatChanged()";
        }

        @Override
        public void invoke() {
            notifyChanged();
        }
    };
    /**
     * Same role for glow, the three shadows, reflection and soft edge, whose notifiers take an
     * EffectChangeListener instead.
     */
    private final EffectChangeListener effectChangedHandler = new EffectChangeListener() {
        @Override
        public String getDelegateId() {
            return "Aspose.Slides.EffectFormat.OnEffectFormatChanged()";
        }

        @Override
        public void invoke() {
            notifyChanged();
        }
    };

    EffectFormat(ParentElement parentImmediate) {
        super(parentImmediate);
    }

    @Override
    void onUpdate() {
    }

    /**
     * Returns a new InternalEffectFormat tied to this format's immediate parent rather than to
     * this object.
     */
    @Override
    Object getValue() {
        return new InternalEffectFormat(getParent_Immediate());
    }

    /**
     * Casts whatever the parent reference holds and checks nothing; every caller in this class
     * first tests isPresent or calls ensureOwned.
     */
    final InternalEffectFormat getInternalFormat() {
        return (InternalEffectFormat) getParentReference().get();
    }

    @Override
    public final boolean isNoEffects() {
        // An absent parent reference counts as having no effects, so the internal format is not
        // touched in that case.
        return !getParentReference().isPresent() || getInternalFormat().isNoEffects();
    }

    @Override
    public final IBlur getBlurEffect() {
        if (getParentReference().isPresent()) {
            return getInternalFormat().getBlurEffect();
        }
        return null;
    }

    @Override
    public final void setBlurEffect(IBlur value) {
        // Hands the new value to the parent reference first; the rest runs only if a reference is
        // present afterwards, so with none, nothing is stored and no change is raised.
        getParentReference().replace(null, value);
        if (getParentReference().isPresent()) {
            // The cast needs the concrete Blur type; any other IBlur implementation throws
            // ClassCastException here, and the casts below also require ParentElement and
            // ImageTransformOperation.
            Blur blur = (Blur) value;
            if (value != null) {
                // A blur that already has a parent is cloned, and the clone, not the argument, is
                // attached, wired and stored, so the caller's object stays with its current owner;
                // a parentless blur is adopted as is.
                if (((ParentElement) value).getParent_Immediate() != null) {
                    blur = (Blur) ((ImageTransformOperation) value).cloneOperation();
                }
                blur.attach(this);
                blur.changeNotifier.addListener(childChangedHandler);
            }
            // A null value stores null, which clears the blur, and a change is still raised.
            getInternalFormat().setBlurEffect(blur);
            notifyChanged();
        }
    }

    @Override
    public final IFillOverlay getFillOverlayEffect() {
        if (getParentReference().isPresent()) {
            return getInternalFormat().getFillOverlayEffect();
        }
        return null;
    }

    @Override
    public final void setFillOverlayEffect(IFillOverlay value) {
        getParentReference().replace(null, value);
        if (getParentReference().isPresent()) {
            FillOverlay overlay = (FillOverlay) value;
            if (value != null) {
                if (((ParentElement) value).getParent_Immediate() != null) {
                    overlay = (FillOverlay) ((ImageTransformOperation) value).cloneOperation();
                }
                overlay.attach(this);
                overlay.changeNotifier.addListener(childChangedHandler);
            }
            getInternalFormat().setFillOverlayEffect(overlay);
            notifyChanged();
        }
    }

    @Override
    public final IGlow getGlowEffect() {
        if (getParentReference().isPresent()) {
            return getInternalFormat().getGlowEffect();
        }
        return null;
    }

    @Override
    public final void setGlowEffect(IGlow value) {
        getParentReference().replace(null, value);
        if (getParentReference().isPresent()) {
            Glow glow = (Glow) value;
            if (value != null) {
                if (((ParentElement) value).getParent_Immediate() != null) {
                    // Same pattern as setBlurEffect, but copy() makes the duplicate and attachTo
                    // sets the parent; the stored glow reports through effectChangedHandler.
                    glow = ((Glow) value).copy();
                }
                glow.attachTo(this);
                glow.changeNotifier.addListener(effectChangedHandler);
            }
            getInternalFormat().setGlowEffect(glow);
            notifyChanged();
        }
    }

    @Override
    public final IInnerShadow getInnerShadowEffect() {
        if (getParentReference().isPresent()) {
            return getInternalFormat().getInnerShadowEffect();
        }
        return null;
    }

    @Override
    public final void setInnerShadowEffect(IInnerShadow value) {
        getParentReference().replace(null, value);
        if (getParentReference().isPresent()) {
            InnerShadow shadow = (InnerShadow) value;
            if (value != null) {
                if (((ParentElement) value).getParent_Immediate() != null) {
                    shadow = ((InnerShadow) value).copy();
                }
                shadow.attachParent(this);
                shadow.changeNotifier.addListener(effectChangedHandler);
            }
            getInternalFormat().setInnerShadowEffect(shadow);
            notifyChanged();
        }
    }

    @Override
    public final IOuterShadow getOuterShadowEffect() {
        if (getParentReference().isPresent()) {
            return getInternalFormat().getOuterShadowEffect();
        }
        return null;
    }

    @Override
    public final void setOuterShadowEffect(IOuterShadow value) {
        getParentReference().replace(null, value);
        if (getParentReference().isPresent()) {
            OuterShadow shadow = (OuterShadow) value;
            if (value != null) {
                if (((ParentElement) value).getParent_Immediate() != null) {
                    shadow = ((OuterShadow) value).copy();
                }
                // OuterShadow, PresetShadow, Reflection and SoftEdge take their parent through
                // setParent, whereas glow uses attachTo and inner shadow uses attachParent.
                shadow.setParent(this);
                shadow.changeNotifier.addListener(effectChangedHandler);
            }
            getInternalFormat().setOuterShadowEffect(shadow);
            notifyChanged();
        }
    }

    @Override
    public final IPresetShadow getPresetShadowEffect() {
        if (getParentReference().isPresent()) {
            return getInternalFormat().getPresetShadowEffect();
        }
        return null;
    }

    @Override
    public final void setPresetShadowEffect(IPresetShadow value) {
        getParentReference().replace(null, value);
        if (getParentReference().isPresent()) {
            PresetShadow shadow = (PresetShadow) value;
            if (value != null) {
                if (((ParentElement) value).getParent_Immediate() != null) {
                    shadow = ((PresetShadow) value).copy();
                }
                shadow.setParent(this);
                shadow.changeNotifier.addListener(effectChangedHandler);
            }
            getInternalFormat().setPresetShadowEffect(shadow);
            notifyChanged();
        }
    }

    @Override
    public final IReflection getReflectionEffect() {
        if (getParentReference().isPresent()) {
            return getInternalFormat().getReflectionEffect();
        }
        return null;
    }

    @Override
    public final void setReflectionEffect(IReflection value) {
        getParentReference().replace(null, value);
        if (getParentReference().isPresent()) {
            Reflection reflection = (Reflection) value;
            if (value != null) {
                if (((ParentElement) value).getParent_Immediate() != null) {
                    reflection = ((Reflection) value).copy();
                }
                reflection.setParent(this);
                // Reflection exposes its notifier as listenerHolder rather than changeNotifier.
                reflection.listenerHolder.addListener(effectChangedHandler);
            }
            getInternalFormat().setReflectionEffect(reflection);
            notifyChanged();
        }
    }

    @Override
    public final ISoftEdge getSoftEdgeEffect() {
        if (getParentReference().isPresent()) {
            return getInternalFormat().getSoftEdgeEffect();
        }
        return null;
    }

    @Override
    public final void setSoftEdgeEffect(ISoftEdge value) {
        getParentReference().replace(null, value);
        if (getParentReference().isPresent()) {
            SoftEdge edge = (SoftEdge) value;
            if (value != null) {
                if (((ParentElement) value).getParent_Immediate() != null) {
                    edge = ((SoftEdge) value).copy();
                }
                edge.setParent(this);
                edge.changeNotifier.addListener(effectChangedHandler);
            }
            getInternalFormat().setSoftEdgeEffect(edge);
            notifyChanged();
        }
    }

    @Override
    public final void setBlurEffect(double radius, boolean grow) {
        // ensureOwned runs before any getInternalFormat call, because the reads below assume a
        // present internal format.
        getParentReference().ensureOwned();
        // The first call creates a Blur parented to this format and wires it. Later calls update
        // radius and grow in place, so the same Blur and its listener are kept. Either way a
        // change is raised.
        if (getInternalFormat().getBlurEffect() == null) {
            Blur blur = new Blur(radius, grow, this);
            blur.changeNotifier.addListener(childChangedHandler);
            getInternalFormat().setBlurEffect(blur);
        } else {
            getInternalFormat().setBlurEffect(radius, grow);
        }
        notifyChanged();
    }

    @Override
    public final void enableFillOverlayEffect() {
        getParentReference().ensureOwned();
        // A fill overlay is created only when none exists; a repeated call keeps the existing one
        // and raises no change. The other enable methods behave the same way.
        if (getInternalFormat().getFillOverlayEffect() == null) {
            FillOverlay overlay = new FillOverlay(this);
            overlay.changeNotifier.addListener(childChangedHandler);
            getInternalFormat().setFillOverlayEffect(overlay);
            notifyChanged();
        }
    }

    @Override
    public final void enableGlowEffect() {
        getParentReference().ensureOwned();
        if (getInternalFormat().getGlowEffect() == null) {
            Glow glow = new Glow(this);
            glow.changeNotifier.addListener(effectChangedHandler);
            getInternalFormat().setGlowEffect(glow);
            notifyChanged();
        }
    }

    @Override
    public final void enableInnerShadowEffect() {
        getParentReference().ensureOwned();
        if (getInternalFormat().getInnerShadowEffect() == null) {
            InnerShadow shadow = new InnerShadow(this);
            shadow.changeNotifier.addListener(effectChangedHandler);
            getInternalFormat().setInnerShadowEffect(shadow);
            notifyChanged();
        }
    }

    @Override
    public final void enableOuterShadowEffect() {
        getParentReference().ensureOwned();
        if (getInternalFormat().getOuterShadowEffect() == null) {
            OuterShadow shadow = new OuterShadow(this);
            shadow.changeNotifier.addListener(effectChangedHandler);
            getInternalFormat().setOuterShadowEffect(shadow);
            notifyChanged();
        }
    }

    @Override
    public final void enablePresetShadowEffect() {
        getParentReference().ensureOwned();
        if (getInternalFormat().getPresetShadowEffect() == null) {
            PresetShadow shadow = new PresetShadow(this);
            shadow.changeNotifier.addListener(effectChangedHandler);
            getInternalFormat().setPresetShadowEffect(shadow);
            notifyChanged();
        }
    }

    @Override
    public final void enableReflectionEffect() {
        getParentReference().ensureOwned();
        if (getInternalFormat().getReflectionEffect() == null) {
            Reflection reflection = new Reflection(this);
            reflection.listenerHolder.addListener(effectChangedHandler);
            getInternalFormat().setReflectionEffect(reflection);
            notifyChanged();
        }
    }

    @Override
    public final void enableSoftEdgeEffect() {
        getParentReference().ensureOwned();
        if (getInternalFormat().getSoftEdgeEffect() == null) {
            SoftEdge edge = new SoftEdge(this);
            edge.changeNotifier.addListener(effectChangedHandler);
            getInternalFormat().setSoftEdgeEffect(edge);
            notifyChanged();
        }
    }

    @Override
    public final void disableOuterShadowEffect() {
        getParentReference().ensureOwned();
        // The handler is detached before the shadow is cleared, so later edits to the removed
        // shadow no longer raise changes here; with no shadow present, nothing is raised.
        if (getParentReference().isPresent()
                && getInternalFormat().getOuterShadowEffect() != null) {
            ((OuterShadow) getInternalFormat().getOuterShadowEffect()).changeNotifier
                    .removeListener(effectChangedHandler);
            getInternalFormat().setOuterShadowEffect(null);
            notifyChanged();
        }
    }

    @Override
    public final IEffectFormatEffectiveData getEffective() {
        return getOrCreateEffectiveData();
    }

    /**
     * Cached view, created lazily by getOrCreateEffectiveData.
     */
    private EffectiveData effectiveData;

    /**
     * True only when a parent reference is present and its internal format reports effects;
     * copyFrom and the serializer use it to skip empty formats.
     */
    final boolean hasOwnEffects() {
        return getParentReference().isPresent()
                && getInternalFormat().hasEffects();
    }

    /**
     * The guard groups as: no own effects AND (an EffectFormat source without own effects OR an
     * InternalEffectFormat source without effects). A source of any other type, or own effects
     * here, always copies. For example, an empty format copying another empty EffectFormat returns
     * without ensureOwned and without a change.
     */
    final void copyFrom(IEffectFormat format) {
        // Nothing to copy when neither this format nor the source has effects of its own
        if (!hasOwnEffects()
                && (TypeChecks.isInstance(format, EffectFormat.class)
                && !((EffectFormat) format).hasOwnEffects()
                || TypeChecks.isInstance(format, InternalEffectFormat.class)
                && !((InternalEffectFormat) format).hasEffects())) {
            return;
        }
        getParentReference().ensureOwned();
        getInternalFormat().copyFrom(format);
        notifyChanged();
    }

    final void setEffectiveData(IEffectFormatEffectiveData data) {
        getParentReference().ensureOwned();
        getInternalFormat().setEffectiveData(data);
        notifyChanged();
    }

    /**
     * Unlike the other mutators here, this raises no change notification.
     */
    final void clearEffects() {
        getParentReference().ensureOwned();
        getInternalFormat().clearEffects();
    }

    /**
     * If EffectiveData.create returns an object, that object is returned as is, without caching or
     * refresh, and create is tried again on the next call. Otherwise a new EffectiveData is cached
     * and refreshed on every call, including the first.
     */
    final EffectiveData getOrCreateEffectiveData() {
        if (effectiveData == null) {
            EffectiveData existing = EffectiveData.create(this);
            if (existing != null) {
                return existing;
            }
            effectiveData = new EffectiveData(this);
        }
        effectiveData.refresh();
        return effectiveData;
    }

    /**
     * Shared exit point for every mutation in this class; nothing is delivered while
     * changeSuspender reports suspended.
     */
    private void notifyChanged() {
        if ((onChanged != null) && !changeSuspender.isSuspended()) {
            onChanged.invoke();
        }
    }
}
