/*
 * Stores a shape's camera settings in a ShapeState2 that the StyleBase2 base class creates on
 * demand, and reports changes to listeners. The settings are a preset kind, an angle and a scale
 * read as rotation X and Y, a three-value rotation and a version. While no data exists, getters
 * return fallback values (-1, NaN, 1 or null), and setters go through ensureDataFor or ensureData
 * before writing. Each write calls notifyChanged, which fires cameraListener, and that callback
 * walks every delegate registered in changeNotifier. Changes reported by the ChangeTracker created
 * in initCamera are forwarded along the same path.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.common.holder.DelegateHolder;
import com.belvovio.comparison.internal.system.array.FloatHelper;

public final class Camera2 extends StyleBase2 implements CameraProperties
{
    /**
     * Assigned while changeNotifier is being constructed; this field has no initializer of its
     * own, so Java's field initialization order leaves that assignment in place.
     */
    private ChangeCallback cameraListener;
    /**
     * Holds the registered callbacks; its instance initializer builds cameraListener, which
     * iterates this holder's delegates.
     */
    final DelegateHolder<ChangeCallback> changeNotifier =
            new DelegateHolder<ChangeCallback>()
            {
                {
                    // Forwards a change to every registered callback.
                    Camera2.this.cameraListener = new ChangeCallback()
                    {
                        @Override
                        public void invoke()
                        {
                            for (ChangeCallback listener : delegates)
                            {
                                // Null entries in the delegate list are skipped rather than
                                // invoked.
                                if (listener != null)
                                {
                                    listener.invoke();
                                }
                            }
                        }
                    };
                }
            };
    private ChangeTracker cameraState;

    Camera2(ChartContext owner)
    {
        super(owner);
    }

    @Override
    void initCamera()
    {
        // cameraState is assigned only here, and createState passes it into ShapeState2, so it
        // needs to exist by the time the data object is built.
        cameraState = new ChangeTracker(this);
        // Any change the tracker reports is forwarded to notifyChanged and reaches the same
        // listeners as a direct setter call; getDelegateId returns a fixed identifier string.
        cameraState.changeListeners.add(new ChangeCallback()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.Camera.OnCameraChanged()";
            }

            @Override
            public void invoke()
            {
                Camera2.this.notifyChanged();
            }
        });
    }

    @Override
    Object createState()
    {
        return new ShapeState2(cameraState);
    }

    final ShapeState2 getCameraData()
    {
        return (ShapeState2) getData();
    }

    @Override
    public long getFieldOfView()
    {
        if (!isDataCreated())
        {
            // Without data the version reads as 1; otherwise it is taken from the data object.
            return 1;
        }
        return getCameraData().getVersion();
    }

    @Override
    public final int getPresetType()
    {
        if (isDataCreated())
        {
            return getCameraData().getKind();
        }
        else
        {
            return -1;
        }
    }

    @Override
    public final void setPresetType(int value)
    {
        // The getter's fallback of -1 is passed along with the new value; data can still be absent
        // afterwards, and the check below then skips both the write and the notification.
        ensureDataFor(-1, value);
        if (isDataCreated())
        {
            getCameraData().setKind(value);
            notifyChanged();
        }
    }

    @Override
    public final float getRotationX()
    {
        if (isDataCreated())
        {
            // Rotation X is stored in the data's angle slot.
            return getCameraData().getAngle();
        }
        else
        {
            return Float.NaN;
        }
    }

    @Override
    public final void setRotationX(float value)
    {
        ensureDataFor(Float.NaN, value);
        if (isDataCreated())
        {
            getCameraData().setAngle(value);
            notifyChanged();
        }
    }

    @Override
    public final float getRotationY()
    {
        if (isDataCreated())
        {
            // Rotation Y is stored in the data's scale slot.
            return getCameraData().getScale();
        }
        else
        {
            return Float.NaN;
        }
    }

    @Override
    public final void setRotationY(float value)
    {
        ensureDataFor(Float.NaN, value);
        if (isDataCreated())
        {
            getCameraData().setScale(value);
            notifyChanged();
        }
    }

    @Override
    public final void setRotation(float rotationX, float rotationY, float rotationZ)
    {
        // Summing the three values acts as a single NaN test, because one NaN makes the whole sum
        // NaN: (NaN, 10, 0) gives NaN, so nothing is created while no data exists. Once data
        // exists, NaN values are stored like any other.
        if (!isDataCreated() && FloatHelper.isNaN(rotationX + rotationY + rotationZ))
        {
            return;
        }
        ensureData();
        getCameraData().setAdjustments(rotationX, rotationY, rotationZ);
        notifyChanged();
    }

    @Override
    public final float[] getRotationAngles()
    {
        if (!isDataCreated())
        {
            // Null means no camera data has been created yet, and callers have to handle it.
            return null;
        }
        return getCameraData().getAdjustments();
    }

    final ChangeTracker getCameraState()
    {
        // ensureState from the base class runs before the tracker is returned.
        ensureState();
        return cameraState;
    }

    final float[] getOffsetVector()
    {
        if (!isDataCreated())
        {
            return null;
        }
        // Reads through peekAdjustments, whereas getRotationAngles uses getAdjustments.
        return getCameraData().peekAdjustments();
    }

    final void reset()
    {
        if (!isDataCreated())
        {
            // With no data there is nothing to reset, so data is not allocated just to reset it.
            return;
        }
        ensureData();
        getCameraData().reset();
    }

    final void copyFrom(CameraProperties camera)
    {
        // The argument is cast to StyleBase2 and to Camera2, so it has to be a Camera2. The copy
        // is skipped when neither side has data.
        if (!isDataCreated() && !((StyleBase2) camera).isDataCreated())
        {
            return;
        }
        ensureData();
        getCameraData().copyFrom((Camera2) camera);
    }

    private void notifyChanged()
    {
        ChangeCallback listener = cameraListener;
        // Dispatch is skipped entirely when changeNotifier holds no callbacks.
        if (listener != null && !changeNotifier.isEmpty())
        {
            listener.invoke();
        }
    }
}
