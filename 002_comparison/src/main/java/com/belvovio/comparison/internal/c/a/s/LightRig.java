/*
 * Wraps lighting rig settings stored as LightRigData behind the parent reference of PVIObject.
 * Getters read the rig's own data when it exists, and LightRigData.DEFAULT otherwise. Simple
 * setters first pass the default and the new value to trackChange. They write only if own data
 * exists afterwards. setRotation and copyFrom call prepareWrite to force own data. Each write ends
 * in notifyChanged, which forwards to changeEvent's listeners unless the event is suspended.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.util.ChangeEvent;

public class LightRig extends com.belvovio.comparison.internal.c.a.s.PVIObject implements ILightRig
{
	LightRig(ParentElement parent)
	{
		super(parent);
	}

	/**
	 * A rig with no parent gets its own data at once, so its getters read that data instead of the
	 * defaults.
	 */
	LightRig()
	{
		super(null);
		getParentReference().initOwnValue();
		getParentReference().setValue(new LightRigData());

	}

	/**
	 * There are no child objects to rebuild, so the update hook does nothing.
	 */
	@Override
	void onUpdate()
	{
	}

	/**
	 * Fresh data for the parent reference, bound to the current immediate parent.
	 */
	@Override
	Object createValue()
	{
		return new LightRigData(this.getParent_Immediate());
	}

	/**
	 * Assigned by changeEvent's initializer; it has no initializer of its own, so that assignment
	 * is not overwritten.
	 */
	private LightRigChangeListener changeListener;

	/**
	 * This instance initializer runs while fields are initialized, so changeListener is set before
	 * any setter can call notifyChanged.
	 */
	final ChangeEvent<LightRigChangeListener> changeEvent = new ChangeEvent<LightRigChangeListener>()
    {
    	{
    		changeListener = new LightRigChangeListener()
    		{
    			@Override
    			public void onChanged()
    			{
    				for (LightRigChangeListener listener : listeners)
    				{
    					listener.onChanged();
    				}
    			}
    		};
    	}
    };

	final LightRigData getLightRigData()
	{
		return (LightRigData)this.getParentReference().getValue();
	}

	@Override
	public final int getDirection()
	{
		if (this.getParentReference().hasOwnValue())
			return getLightRigData().getDirection();
		else
			return LightRigData.DEFAULT.getDirection();
	}

	@Override
	public final void setDirection(int value)
	{
		this.getParentReference().trackChange(LightRigData.DEFAULT.getDirection(), value);
		if (getParentReference().hasOwnValue())
		{
			this.getLightRigData().setDirection(value);
			notifyChanged();
		}
	}

	@Override
	public final int getLightType()
	{
		if (this.getParentReference().hasOwnValue())
			return this.getLightRigData().getLightType();
		else
			return LightRigData.DEFAULT.getLightType();
	}

	@Override
	public final void setLightType(int value)
	{
		this.getParentReference().trackChange(LightRigData.DEFAULT.getLightType(), value);
		if (getParentReference().hasOwnValue())
		{
			this.getLightRigData().setLightType(value);
			notifyChanged();
		}
	}

	@Override
	public final void setRotation(float latitude, float longitude, float revolution)
	{
		// An all-zero rotation on a rig without own data returns early, so no own data is created
		// for it.
		if (!this.getParentReference().hasOwnValue() && latitude == 0 && longitude == 0 && revolution == 0)
			return;

		this.getParentReference().prepareWrite();
		this.getLightRigData().setRotation(latitude, longitude, revolution);
		notifyChanged();
	}

	@Override
	public final float[] getRotation()
	{
		if (!this.getParentReference().hasOwnValue())
			return LightRigData.DEFAULT.getRotation();
		else
			return this.getLightRigData().getRotation();
	}

	final boolean isEnabled()
	{
		if (this.getParentReference().hasOwnValue())
			return getLightRigData().isEnabled();
		else
			return LightRigData.DEFAULT.isEnabled();
	}

	final void setEnabled(boolean value)
	{
		this.getParentReference().trackChange(LightRigData.DEFAULT.isEnabled(), value);
		if (this.getParentReference().hasOwnValue())
		{
			this.getLightRigData().setEnabled(value);
			notifyChanged();
		}
	}

	final float[] getRotationVector()
	{
		if (!this.getParentReference().hasOwnValue())
			return LightRigData.DEFAULT.getRotationVector();
		else
			return this.getLightRigData().getRotationVector();
	}

	final void copyFrom(ILightRig srcRig)
	{
		// Skipped when neither rig has own data; srcRig must be a PVIObject, as the cast requires.
		if (!this.getParentReference().hasOwnValue()
				&& !((PVIObject)srcRig).getParentReference().hasOwnValue())
			return;

		this.getParentReference().prepareWrite();
		this.getLightRigData().copyFrom(srcRig);
		notifyChanged();
	}

	private void notifyChanged()
	{
		// Suspending changeEvent silences notifications without removing any listener.
		if (changeListener != null && !changeEvent.isSuspended())
			changeListener.onChanged();
	}
}
