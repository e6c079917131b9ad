/*
 * Manages the optional visual effects of a shape: outer, inner and preset shadow, reflection,
 * glow, soft edge, fill overlay and blur, all stored in a lazily created EffectValues. Each setter
 * or create method stores an effect owned by this format and gives it a handler that forwards its
 * changes to notifyChanged. notifyChanged then invokes changeListener, which calls every non-null
 * listener registered in changeEvent. Getters return null while no value exists. getEffectiveData
 * caches an EffectiveData built through the effectFactory delegate.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.core.delegates.DelegateAccessor;
import com.belvovio.comparison.internal.shapes.core.holder.ListenerList;

public final class EffectFormat extends StyleBase2 implements ShapeEffectSink {

    /**
     * Set from inside changeEvent's instance initializer, so it is non-null once construction is
     * done. It calls each non-null listener registered in changeEvent.
     */
    private ChangeListener changeListener;
    final ListenerList<ChangeListener> changeEvent = new ListenerList<ChangeListener>() {
        {
            EffectFormat.this.changeListener = new ChangeListener() {
                @Override
                public void invoke() {
                    for (ChangeListener l : listeners) {
                        if (l == null)
                            continue;
                        l.invoke();
                    }
                }
            };
        }
    };

    /**
     * Untyped delegate given to EffectiveData.getOrCreate; apply casts its two arguments and
     * builds an empty EffectiveData for this owner and parent.
     */
    static final DelegateAccessor<EffectFormat, EffectiveData, EffectiveData> effectFactory
            = new DelegateAccessor() {

        @Override
        public String getDelegateId() {
            return "Aspose.Slides.EffectFormatEffectiveData.CreateEmpty(Aspose.Slides.EffectFormat,Aspose.Slides.EffectFormatEffectiveData)";
        }

        public EffectiveData createEmpty(EffectFormat owner, EffectiveData parent) {
            return EffectiveData.createEmpty(owner, parent);
        }

        @Override
        public Object apply(Object owner, Object parent) {
            return createEmpty((EffectFormat) owner, (EffectiveData) parent);
        }
    };

    /**
     * Cached effective view, read and replaced by getEffectiveData.
     */
    private EffectiveData effectiveData;

    EffectFormat(ChartContext parent) {
        super(parent);
    }

    @Override
    Object createValue() {
        return new EffectValues(this.getParent());
    }

    final EffectValues getEffectData() {
        return (EffectValues) this.getValue();
    }

    @Override
    public long computeHash() {
        // A format without a value hashes to the constant 1, without creating effect data.
        if (!this.hasValue())
            return 1L;

        return this.getEffectData().computeHash();
    }

    @Override
    public final boolean hasDefaultEffects() {
        // True when no value exists or the stored effects are default.
        return !this.hasValue() || this.getEffectData().hasDefault();
    }

    @Override
    public final OuterShadow getOuterShadow() {
        return this.hasValue() ? this.getEffectData().getOuterShadowEffect() : null;
    }

    @Override
    public final void setOuterShadow(final OuterShadow value) {
        this.setRawValue(null, value);
        if (!this.hasValue())
            return;

        MarkerC outer = (MarkerC) value;
        if (value != null) {
            ChartContext c = (ChartContext) value;
            if (c.getParent() != null)
                outer = (MarkerC) ((EffectBase) value).duplicate();

            outer.attach(this);
            outer.changeHandlers.add(new FormatChangeHandler() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.EffectFormat.OnEffectFormatChanged()";
                }

                @Override
                public void invoke() {
                    EffectFormat.this.notifyChanged();
                }
            });
        }

        this.getEffectData().setEffect(outer);
        this.notifyChanged();
    }

    @Override
    public final InnerShadow getInnerShadow() {
        return this.hasValue() ? this.getEffectData().getInnerShadowEffect() : null;
    }

    @Override
    public final void setInnerShadow(final InnerShadow value) {
        this.setRawValue(null, value);
        if (!this.hasValue())
            return;

        BlendModeEffect inner = (BlendModeEffect) value;
        if (value != null) {
            ChartContext c = (ChartContext) value;
            if (c.getParent() != null)
                inner = (BlendModeEffect) ((EffectBase) value).duplicate();

            inner.attach(this);
            inner.changeHandlers.add(new FormatChangeHandler() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.EffectFormat.OnEffectFormatChanged()";
                }

                @Override
                public void invoke() {
                    EffectFormat.this.notifyChanged();
                }
            });
        }

        this.getEffectData().setEffect(inner);
        this.notifyChanged();
    }

    @Override
    public final PresetShadow getPresetShadow() {
        return this.hasValue() ? this.getEffectData().getPresetShadowEffect() : null;
    }

    @Override
    public final void setPresetShadow(final PresetShadow value) {
        this.setRawValue(null, value);
        if (!this.hasValue())
            return;

        PresetShadowEffect pres = (PresetShadowEffect) value;
        if (value != null) {
            ChartContext c = (ChartContext) value;
            if (c.getParent() != null)
                pres = ((PresetShadowEffect) value).copy();

            pres.setParent(this);
            pres.changeHandlers.add(new FormatChangeListener() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.EffectFormat.OnEffectFormatChanged()";
                }

                @Override
                public void invoke() {
                    EffectFormat.this.notifyChanged();
                }
            });
        }

        this.getEffectData().setEffect(pres);
        this.notifyChanged();
    }

    @Override
    public final ColorStopShape getReflection() {
        return this.hasValue() ? this.getEffectData().getReflectionEffect() : null;
    }

    @Override
    public final void setReflection(final ColorStopShape value) {
        this.setRawValue(null, value);
        if (!this.hasValue())
            return;

        InnerShadowEffect pres = (InnerShadowEffect) value;
        if (value != null) {
            ChartContext c = (ChartContext) value;
            if (c.getParent() != null)
                pres = ((InnerShadowEffect) value).copy();

            pres.setParent(this);
            pres.handlerHolder.add(new FormatChangeListener() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.EffectFormat.OnEffectFormatChanged()";
                }

                @Override
                public void invoke() {
                    EffectFormat.this.notifyChanged();
                }
            });
        }

        this.getEffectData().setEffect(pres);
        this.notifyChanged();
    }

    @Override
    public final ShadowEffect getGlow() {
        return this.hasValue() ? this.getEffectData().getGlowEffect() : null;
    }

    @Override
    public final void setGlow(final ShadowEffect value) {
        this.setRawValue(null, value);
        if (!this.hasValue())
            return;

        GlowEffect pres = (GlowEffect) value;
        if (value != null) {
            ChartContext c = (ChartContext) value;
            if (c.getParent() != null)
                pres = ((GlowEffect) value).copy();

            pres.setParent(this);
            pres.changeHandlers.add(new FormatChangeListener() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.EffectFormat.OnEffectFormatChanged()";
                }

                @Override
                public void invoke() {
                    EffectFormat.this.notifyChanged();
                }
            });
        }

        this.getEffectData().setEffect(pres);
        this.notifyChanged();
    }

    @Override
    public final SoftEdge getSoftEdge() {
        return this.hasValue() ? this.getEffectData().getSoftEdgeEffect() : null;
    }

    @Override
    public final void setSoftEdge(final SoftEdge value) {
        this.setRawValue(null, value);
        if (!this.hasValue())
            return;

        ShadowEffect2 edge = (ShadowEffect2) value;
        if (value != null) {
            ChartContext c = (ChartContext) value;
            if (c.getParent() != null)
                edge = ((ShadowEffect2) value).copy();

            edge.setParent(this);
            edge.listeners.add(new FormatChangeListener() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.EffectFormat.OnEffectFormatChanged()";
                }

                @Override
                public void invoke() {
                    EffectFormat.this.notifyChanged();
                }
            });
        }

        this.getEffectData().setSoftEdgeEffect(edge);
        this.notifyChanged();
    }

    @Override
    public final FillOverlay getFillOverlay() {
        return this.hasValue() ? this.getEffectData().getFillOverlayEffect() : null;
    }

    @Override
    public final void setFillOverlay(final FillOverlay value) {
        this.setRawValue(null, value);
        if (!this.hasValue())
            return;

        ShapeAnimationState overlay = (ShapeAnimationState) value;
        if (value != null) {
            ChartContext c = (ChartContext) value;
            if (c.getParent() != null)
                overlay = ((ShapeAnimationState) value).copy();

            overlay.setParent(this);
            overlay.listenerHolder.add(new FormatChangeListener() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.EffectFormat.OnEffectFormatChanged()";
                }

                @Override
                public void invoke() {
                    EffectFormat.this.notifyChanged();
                }
            });
        }

        this.getEffectData().setEffect(overlay);
        this.notifyChanged();
    }

    @Override
    public final RadiusShape getBlur() {
        return this.hasValue() ? this.getEffectData().getBlurEffect() : null;
    }

    @Override
    public final void setBlur(final RadiusShape value) {
        this.setRawValue(null, value);
        if (!this.hasValue())
            return;

        BlurEffect blur = (BlurEffect) value;
        if (value != null) {
            ChartContext c = (ChartContext) value;
            if (c.getParent() != null)
                blur = ((BlurEffect) value).copy();

            blur.setParent(this);
            blur.changeHandlers.add(new FormatChangeListener() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.EffectFormat.OnEffectFormatChanged()";
                }

                @Override
                public void invoke() {
                    EffectFormat.this.notifyChanged();
                }
            });
        }

        this.getEffectData().setEffect(blur);
        this.notifyChanged();
    }

    @Override
    public final void setOuterShadowValues(double blurRadius, boolean rotatesWithShape) {
        this.ensureValue();
        if (this.getEffectData().getOuterShadowEffect() == null) {
            MarkerC shadow = new MarkerC(blurRadius, rotatesWithShape, this);
            shadow.changeHandlers.add(new FormatChangeHandler() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.EffectFormat.OnEffectFormatChanged()";
                }

                @Override
                public void invoke() {
                    EffectFormat.this.notifyChanged();
                }
            });

            this.getEffectData().setEffect(shadow);
        } else {
            this.getEffectData().setValues(blurRadius, rotatesWithShape);
        }

        this.notifyChanged();
    }

    @Override
    public final void createInnerShadow() {
        this.ensureValue();
        if (this.getEffectData().getInnerShadowEffect() != null)
            return;

        BlendModeEffect inner = new BlendModeEffect(this);
        inner.changeHandlers.add(new FormatChangeHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.EffectFormat.OnEffectFormatChanged()";
            }

            @Override
            public void invoke() {
                EffectFormat.this.notifyChanged();
            }
        });
        this.getEffectData().setEffect(inner);
        this.notifyChanged();
    }

    @Override
    public final void createPresetShadow() {
        this.ensureValue();
        if (this.getEffectData().getPresetShadowEffect() != null)
            return;

        PresetShadowEffect pres = new PresetShadowEffect(this);
        pres.changeHandlers.add(new FormatChangeListener() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.EffectFormat.OnEffectFormatChanged()";
            }

            @Override
            public void invoke() {
                EffectFormat.this.notifyChanged();
            }
        });
        this.getEffectData().setEffect(pres);
        this.notifyChanged();
    }

    @Override
    public final void createReflection() {
        this.ensureValue();
        if (this.getEffectData().getReflectionEffect() != null)
            return;

        InnerShadowEffect pres = new InnerShadowEffect(this);
        pres.handlerHolder.add(new FormatChangeListener() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.EffectFormat.OnEffectFormatChanged()";
            }

            @Override
            public void invoke() {
                EffectFormat.this.notifyChanged();
            }
        });
        this.getEffectData().setEffect(pres);
        this.notifyChanged();
    }

    @Override
    public final void createGlow() {
        this.ensureValue();
        if (this.getEffectData().getGlowEffect() != null)
            return;

        GlowEffect pres = new GlowEffect(this);
        pres.changeHandlers.add(new FormatChangeListener() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.EffectFormat.OnEffectFormatChanged()";
            }

            @Override
            public void invoke() {
                EffectFormat.this.notifyChanged();
            }
        });
        this.getEffectData().setEffect(pres);
        this.notifyChanged();
    }

    @Override
    public final void createSoftEdge() {
        this.ensureValue();
        if (this.getEffectData().getSoftEdgeEffect() != null)
            return;

        ShadowEffect2 pres = new ShadowEffect2(this);
        pres.listeners.add(new FormatChangeListener() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.EffectFormat.OnEffectFormatChanged()";
            }

            @Override
            public void invoke() {
                EffectFormat.this.notifyChanged();
            }
        });
        this.getEffectData().setSoftEdgeEffect(pres);
        this.notifyChanged();
    }

    @Override
    public final void createFillOverlay() {
        this.ensureValue();
        if (this.getEffectData().getFillOverlayEffect() != null)
            return;

        ShapeAnimationState pres = new ShapeAnimationState(this);
        pres.listenerHolder.add(new FormatChangeListener() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.EffectFormat.OnEffectFormatChanged()";
            }

            @Override
            public void invoke() {
                EffectFormat.this.notifyChanged();
            }
        });
        this.getEffectData().setEffect(pres);
        this.notifyChanged();
    }

    @Override
    public final void createBlur() {
        this.ensureValue();
        if (this.getEffectData().getBlurEffect() != null)
            return;

        BlurEffect pres = new BlurEffect(this);
        pres.changeHandlers.add(new FormatChangeListener() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.EffectFormat.OnEffectFormatChanged()";
            }

            @Override
            public void invoke() {
                EffectFormat.this.notifyChanged();
            }
        });
        this.getEffectData().setEffect(pres);
        this.notifyChanged();
    }

    @Override
    public final void removeGlow() {
        this.ensureValue();
        if (!this.hasValue() || this.getEffectData().getGlowEffect() == null)
            return;

        ((GlowEffect) this.getEffectData()
                .getGlowEffect()).changeHandlers.remove(new FormatChangeListener() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.EffectFormat.OnEffectFormatChanged()";
            }

            @Override
            public void invoke() {
                EffectFormat.this.notifyChanged();
            }
        });
        // The ShadowEffect cast picks the glow overload of setEffect for the null argument.
        this.getEffectData().setEffect((ShadowEffect) null);
        this.notifyChanged();
    }

    @Override
    public final EffectList getEffects() {
        return this.getEffectiveData();
    }

    final boolean hasLoadedEffects() {
        // False without a value; otherwise this reports whether the stored data is marked as
        // loaded.
        return this.hasValue() && this.getEffectData().isLoaded();
    }

    final void mergeFrom(ShapeEffectSink source) {
        // Returns early only when this format has no loaded effects and a non-null source has none
        // either. With a null source it goes on to merge. The source must be an EffectFormat,
        // because it is cast here.
        if (!this.hasLoadedEffects() &&
                source != null && !((EffectFormat) source).hasLoadedEffects())
            return;

        this.ensureValue();
        this.getEffectData().mergeFrom((EffectFormat) source);
        this.notifyChanged();
    }

    /**
     * Stores a whole effect list through setEffect, creating the value first if needed, and
     * notifies listeners.
     */
    final void setEffectList(EffectList value) {
        this.ensureValue();
        this.getEffectData().setEffect(value);
        this.notifyChanged();
    }

    /**
     * Clears the stored effects without notifying listeners, unlike removeEffects.
     */
    final void clearEffects() {
        this.ensureValue();
        this.getEffectData().clear();
    }

    final void removeEffects() {
        // Acts only when loaded effects exist; it then removes all effects and notifies listeners.
        if (!this.hasValue())
            return;

        if (!this.hasLoadedEffects())
            return;

        this.ensureValue();
        this.getEffectData().removeAll();
        this.notifyChanged();
    }

    final EffectiveData getEffectiveData() {
        // the cached instance is passed by reference and may be replaced
        EffectiveData[] cached = {this.effectiveData};
        EffectiveData result = EffectiveData.getOrCreate(EffectiveData.class, cached, this, effectFactory);
        this.effectiveData = cached[0];
        if (this.effectiveData != null)
            this.effectiveData.registerType(EffectiveData.class);

        return result;
    }

    final void notifyChanged() {
        // Skipped while changeEvent is already dispatching, which stops a listener's reaction from
        // re-entering the notification. Nothing happens if changeListener is unset.
        ChangeListener l = this.changeListener;
        if (l == null || this.changeEvent.isDispatching())
            return;

        l.invoke();
    }

    /**
     * Null counts as not empty, a format without a value counts as empty, and otherwise the stored
     * effect data decides.
     */
    static boolean isEmptyEffect(EffectFormat src) {
        if (src == null)
            return false;
        else if (src.hasValue())
            return src.getEffectData().isEmpty();
        return true;
    }
}
