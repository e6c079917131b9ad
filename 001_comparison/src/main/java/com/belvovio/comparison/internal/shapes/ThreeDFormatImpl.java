/*
 * Keeps the 3D settings of a shape. Bevels, light rig, camera, surface, extrusion colour and
 * mirror are sub-objects built in initStyle, while scalar values such as the rotations and depth
 * type live in a ThreeDData state that createState builds from those sub-objects. Getters return
 * defaults when no state exists, and scalar setters validate the value and then drop it in that
 * case. Each sub-object change and each write that takes effect ends in notifyChanged, which runs
 * the registered handlers and, for a group owner with a bevel preset, copies the bevels, depth
 * type and Y rotation to each child shape.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.common.delegates.DelegateAccessor;
import com.belvovio.comparison.internal.core.api.shapes.common.types.AccessorAnnotation;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.api.shapes.runtime.lang.DoubleHelper;

import java.util.Iterator;

/// <summary>
/// 3D format of a shape.
/// </summary>
public final class ThreeDFormatImpl extends StyleBase2 implements ThreeDFormat, ThreeDSource
{
    private ChangeHandler changeListener;
    /**
     * Building this holder runs its instance initializer, which assigns changeListener; the
     * listener walks the holder's handlers and skips null entries so the remaining handlers still
     * run.
     */
    final AccessorAnnotation<ChangeHandler> listenerHolder = new AccessorAnnotation<ChangeHandler>()
    {
        {
            changeListener = new ChangeHandler()
            {
                @Override
                public void execute()
                {
                    for (ChangeHandler item : handlers)
                    {
                        if (item != null)
                        {
                            item.execute();
                        }
                    }
                }
            };
        }
    };
    /**
     * Factory passed to getOrCreate; invoke casts its two arguments and forwards them to
     * EffectiveData.create, so both must be of the stated types or the cast throws.
     */
    static final DelegateAccessor<ThreeDFormatImpl, EffectiveData, EffectiveData> effectiveDataFactory = new DelegateAccessor()
    {
        @Override
        public String getDelegateId()
        {
            return "Aspose.Slides.ThreeDFormatEffectiveData.CreateEmpty(Aspose.Slides.ThreeDFormat,Aspose.Slides.ThreeDFormatEffectiveData)";
        }

        public EffectiveData create(ThreeDFormatImpl format, EffectiveData data)
        {
            return EffectiveData.create(format, data);
        }

        @Override
        public Object invoke(Object format, Object data)
        {
            return create((ThreeDFormatImpl) format, (EffectiveData) data);
        }
    };
    /**
     * These are assigned in initStyle and handed out as live instances by the getters; camera is a
     * second LightRig, while surface is a Camera2.
     */
    private Bevel frontBevel;
    private Bevel backBevel;
    private LightRig lightRig;
    private LightRig camera;
    private Camera2 surface;
    private ShapeColor extrusion;
    private DerivedStream mirror;
    /// <summary>
    /// Serves to create copy of effective data.
    /// </summary>
    private EffectiveData effectiveData;

    /// <summary>
    /// Constructor.
    /// </summary>
    ThreeDFormatImpl(ChartContext parentObject)
    {
        super(parentObject);
    }

    @Override
    void initStyle()
    {
        // Each sub-object gets this format as its parent; the two bevels differ only in the
        // boolean passed, true for the front and false for the back.
        frontBevel = new Bevel(this, true);
        backBevel = new Bevel(this, false);
        lightRig = new LightRig(this);
        camera = new LightRig(this);
        surface = new Camera2(this);
        extrusion = new ShapeColor(this);
        mirror = new DerivedStream(this);

        // Each of the seven sub-objects gets a handler whose execute calls notifyChanged, so
        // editing a bevel or colour obtained from a getter notifies listeners and triggers group
        // propagation just as the scalar setters do.
        this.frontBevel.changed.add(new BaseProcessor()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.ThreeDFormat.OnThreeDFormatChanged()";
            }

            @Override
            public void execute()
            {
                notifyChanged();
            }
        });
        this.backBevel.changed.add(new BaseProcessor()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.ThreeDFormat.OnThreeDFormatChanged()";
            }

            @Override
            public void execute()
            {
                notifyChanged();
            }
        });
        this.lightRig.changed.add(new ValueHandler()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.ThreeDFormat.OnThreeDFormatChanged()";
            }

            @Override
            public void execute()
            {
                notifyChanged();
            }
        });
        this.camera.changed.add(new ValueHandler()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.ThreeDFormat.OnThreeDFormatChanged()";
            }

            @Override
            public void execute()
            {
                notifyChanged();
            }
        });
        this.surface.changeNotifier.add(new CameraHandler()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.ThreeDFormat.OnThreeDFormatChanged()";
            }

            @Override
            public void execute()
            {
                notifyChanged();
            }
        });
        extrusion.changeEvent.add(new ColorHandler()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.ThreeDFormat.OnThreeDFormatChanged()";
            }

            @Override
            public void execute()
            {
                notifyChanged();
            }
        });
        this.mirror.changed.add(new ChangeHandler()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.ThreeDFormat.OnThreeDFormatChanged()";
            }

            @Override
            public void execute()
            {
                notifyChanged();
            }
        });
    }

    @Override
    Object createState()
    {
        // The state receives the current sub-object instances in a fixed argument order;
        // getEffectiveData later casts getState back to ThreeDData.
        return new ThreeDData(frontBevel, backBevel, lightRig, camera, surface, extrusion, mirror);
    }

    final ThreeDData getEffectiveData()
    {
        return (ThreeDData)getState();
    }

    /// <summary>
    /// Effect size.
    /// </summary>
    @Override
    public long getSize()
    {
        // Without state the size is 1, not 0.
        if (!hasState())
        {
            return 1;
        }
        return getEffectiveData().getSizeValue();
    }

    /// <summary>
    /// Rotation about the x-axis.
    /// </summary>
    @Override
    public final double getRotationX()
    {
        // The rotation getters return 0 without state, so a caller cannot tell an unset rotation
        // from an explicit 0.
        if (hasState())
        {
            return getEffectiveData().getRotationXValue();
        }
        return 0;
    }

    @Override
    public final void setRotationX(double value)
    {
        // Validation runs before the state check, so a value is still checked when it is then
        // discarded for lack of state; with state, the value is stored and notifyChanged runs.
        validate(0.0, value);
        if (hasState())
        {
            getEffectiveData().setRotationXValue(value);
            notifyChanged();
        }
    }

    /// <summary>
    /// Rotation about the y-axis.
    /// </summary>
    @Override
    public final double getRotationY()
    {
        if (hasState())
        {
            return getEffectiveData().getRotationYValue();
        }
        return 0;
    }

    @Override
    public final void setRotationY(double value)
    {
        validate(0.0, value);
        if (hasState())
        {
            getEffectiveData().setRotationYValue(value);
            notifyChanged();
        }
    }

    /// <summary>
    /// Rotation about the z-axis.
    /// </summary>
    @Override
    public final double getRotationZ()
    {
        if (hasState())
        {
            return getEffectiveData().getRotationZValue();
        }
        return 0;
    }

    @Override
    public final void setRotationZ(double value)
    {
        // Follows the same order as the X and Y setters: validate, store only when state exists,
        // then notify.
        validate(0.0, value);
        if (hasState())
        {
            getEffectiveData().setRotationZValue(value);
            notifyChanged();
        }
    }

    /// <summary>
    /// Front bevel of the shape.
    /// </summary>
    @Override
    public final BevelFormat getFrontBevel()
    {
        // prepareRead runs before any sub-object is handed out; the returned object is the live
        // instance, so changes made through it reach notifyChanged through the handlers wired in
        // initStyle.
        prepareRead();
        return frontBevel;
    }

    /// <summary>
    /// Back bevel of the shape.
    /// </summary>
    @Override
    public final BevelFormat getBackBevel()
    {
        prepareRead();
        return backBevel;
    }

    /// <summary>
    /// Light rig settings.
    /// </summary>
    @Override
    public final ColorFill getLightRig()
    {
        prepareRead();
        return lightRig;
    }

    /// <summary>
    /// Camera settings.
    /// </summary>
    @Override
    public final ColorFill getCamera()
    {
        prepareRead();
        return camera;
    }

    /// <summary>
    /// Surface properties of the object.
    /// </summary>
    @Override
    public final CameraFormat getSurface()
    {
        prepareRead();
        return surface;
    }

    /// <summary>
    /// Settings for the 3d extrusion of an object.
    /// </summary>
    @Override
    public final GradientStops getExtrusion()
    {
        prepareRead();
        return extrusion;
    }

    @Override
    public final int getDepthType()
    {
        if (hasState())
        {
            return getEffectiveData().getDepthTypeCode();
        }
        // -1 is the no-state default here, matching the -1 passed to validate in the setter.
        return -1;
    }

    @Override
    public final void setDepthType(int value)
    {
        validate(-1, value);
        if (hasState())
        {
            getEffectiveData().setDepthTypeCode(value);
            notifyChanged();
        }
    }

    @Override
    public final EffectDataHolder getEffectsHolder()
    {
        // Returns the holder from getEffectiveDataHolder, which is created on first use.
        return getEffectiveDataHolder();
    }

    final DerivedStream getMirror()
    {
        prepareRead();
        return mirror;
    }

    final boolean applyFlag(boolean value)
    {
        // Without state the flag is not applied and false is returned; otherwise prepareWrite runs
        // before the state changes and the state's result is passed back, with no change
        // notification raised.
        if (!hasState())
        {
            return false;
        }
        prepareWrite();
        return getEffectiveData().applyFlagTo(value);
    }

    final boolean hasFill()
    {
        if (hasState())
        {
            return getEffectiveData().hasFillData();
        }
        return false;
    }

    final void assignFrom(ThreeDFormat value)
    {
        // The copy is skipped only when this format has no state and the source is a StyleBase2
        // that has none either; in every other case the state is written and listeners are
        // notified.
        if (hasState() || !TypeChecks.isInstance(value, StyleBase2.class) || ((StyleBase2)value).hasState())
        {
            prepareWrite();
            getEffectiveData().assignFrom((ThreeDFormatImpl)value);
            notifyChanged();
        }
    }

    final int getFrontDepth()
    {
        if (hasState())
        {
            // This returns the light rig data's rig type, and getBackDepth returns the camera
            // type; both give -1 without state.
            return getEffectiveData().getLightRigData().getRigType();
        }
        return -1;
    }

    final int getBackDepth()
    {
        if (hasState())
        {
            return getEffectiveData().getCameraData().getCameraType();
        }
        return -1;
    }

    final int getFrontPitch()
    {
        if (hasState())
        {
            // The pitch getters return the preset of the front or back bevel held in the state, or
            // -1 without state.
            return getEffectiveData().getFrontBevel().getPreset();
        }
        return -1;
    }

    final int getBackPitch()
    {
        if (hasState())
        {
            return getEffectiveData().getBackBevel().getPreset();
        }
        return -1;
    }

    final void clearEffects()
    {
        // Clearing is a no-op without state, so no notification is raised in that case.
        if (!hasState())
        {
            return;
        }
        prepareWrite();
        getEffectiveData().clearEffectsData();
        notifyChanged();
    }

    final EffectiveData getEffectiveDataHolder()
    {
        // The cached field goes through a one-element array so getOrCreate can fill or replace it;
        // the result is written back and, if not null, bound to EffectiveData.class before the
        // holder from getOrCreate is returned.
        final EffectiveData[] effData = {effectiveData};
        EffectiveData hc = EffectiveData.getOrCreate(EffectiveData.class, effData, this, effectiveDataFactory);
        effectiveData = effData[0];
        if (effectiveData != null)
        {
            effectiveData.bindTo(EffectiveData.class);
        }
        return hc;
    }

    private void notifyChanged()
    {
        // Handlers run only once the listener exists and at least one handler is registered.
        if (changeListener != null && !listenerHolder.isEmpty())
        {
            changeListener.execute();
        }

        // Propagate bevel, depth and rotation settings to the shapes of a group.
        if (TypeChecks.isInstance(getOwner(), GroupShape.class) && (frontBevel.getPreset() != -1 || backBevel.getPreset() != -1))
        {
            // Propagation runs only when at least one bevel preset is not -1. For example, front
            // preset 3 with back preset -1 copies the front preset, height and width to each
            // child, skips the back bevel, and still copies the depth type and Y rotation.
            final Iterator y = ((GroupShape) getOwner()).getShapes().iterator();
            try
            {
                while (y.hasNext())
                {
                    // Every child shape must be a Rectangle3, otherwise this cast throws and the
                    // loop stops, leaving later children unchanged.
                    final Rectangle3 item = (Rectangle3) y.next();
                    if (frontBevel.getPreset() != -1)
                    {
                        item.getThreeDFormat().getFrontBevel().setPreset(frontBevel.getPreset());
                        item.getThreeDFormat().getFrontBevel().setHeight(frontBevel.getHeight());
                        item.getThreeDFormat().getFrontBevel().setWidth(frontBevel.getWidth());
                    }

                    if (backBevel.getPreset() != -1)
                    {
                        item.getThreeDFormat().getBackBevel().setPreset(backBevel.getPreset());
                        item.getThreeDFormat().getBackBevel().setHeight(backBevel.getHeight());
                        item.getThreeDFormat().getBackBevel().setWidth(backBevel.getWidth());
                    }

                    if (getDepthType() != -1)
                    {
                        item.getThreeDFormat().setDepthType(getDepthType());
                    }

                    // getRotationY returns 0 without state, so this check passes in that case and
                    // 0 is copied; only a stored NaN is skipped.
                    if (!DoubleHelper.isNaN(getRotationY()))
                    {
                        item.getThreeDFormat().setRotationY(getRotationY());
                    }
                }
            }
            finally
            {
                // The iterator is disposed when it implements Disposable, even if a child update
                // throws.
                if (TypeChecks.implementsType(y, Disposable.class))
                {
                    ((Disposable)y).dispose();
                }
            }
        }
    }
}
