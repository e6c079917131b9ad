/*
 * Presents camera settings on top of effective data of type c6, in the same pattern as other
 * PVIObject wrappers: reads fall back to the shared c6.do__4 defaults when catch__2().do__4() is
 * false. Setters that write data then call fireChanged, which runs the onChanged delegate to
 * notify every c3 listener held by changeEvent. Changes to the owned rotation object c8 reach the
 * same path through cameraChangedHandler.
 */
package com.belvovio.comparison.internal.c.a.s;

import java.util.Iterator;

public class Camera extends PVIObject implements ICamera
{
	/**
	 * The instance initializer of this anonymous subclass assigns onChanged a c3 that calls do__4
	 * on each listener in the event's if__3 collection, in iteration order.
	 */
	final com.belvovio.comparison.internal.c.a.s.internal.m8.do_<c3> changeEvent = new com.belvovio.comparison.internal.c.a.s.internal.m8.do_<c3>()
	{
		{
			Camera.this.onChanged = new c3()
			{
				@Override
				public void do__4()
				{
					Iterator iterator = if__3.iterator();
					while (iterator.hasNext())
					{
						c3 listener = (c3) iterator.next();

						listener.do__4();
					}
				}
			};
		}
	};
	/**
	 * Must keep no initializer: field initializers run in declaration order, so one here would
	 * overwrite the delegate set by changeEvent above.
	 */
	private c3 onChanged;
	/**
	 * Registered on the rotation's do__4 event in do__4(), so rotation changes are re-raised
	 * through fireChanged.
	 */
	private final c3 cameraChangedHandler = new c3()
	{
		@Override
		public String getDelegateId()
		{
			return "Aspose.Slides.Camera.OnCameraChanged()";
		}

		@Override
		public void do__4()
		{
			fireChanged();
		}
	};

	Camera(sk parentImmediate)
	{
		super(parentImmediate);
	}

	/**
	 *
	 * Initializes a new instance of the Camera class.
	 *  
	 */
	Camera()
	{
		super(null);
		catch__2().int__3();
		// Without a parent, the effective data is supplied directly as a c6 with a null parent and
		// this instance's rotation field.
		catch__2().do__5(new c6(null, this.rotation));
	}

	@Override
	void do__4()
	{
		this.rotation = new c8(this);
		this.rotation.do__4.if__3(this.cameraChangedHandler);
	}

	@Override
	Object if__4()
	{
		return new c6(getParent_Immediate(), this.rotation);
	}

	final c6 getEffectiveData()
	{
		return (c6)catch__2().if__3();
	}

	/**
	 * Gets the type of the camera.
	 *  
	 * 
	 * 
	 */
	@Override
	public final int getCameraType()
	{
		if (catch__2().do__4())
			return getEffectiveData().getCameraType();
		else
			return c6.do__4.getCameraType();
	}

	/**
	 * Sets the type of the camera.
	 *  
	 * 
	 * 
	 */
	@Override
	public final void setCameraType(int value)
	{
		// Listeners are notified only when do__4() is true; otherwise the value reaches only
		// catch__2().do__6.
		catch__2().do__6(c6.do__4.getCameraType(), value);
		if (catch__2().do__4())
		{
			getEffectiveData().setCameraType(value);
			fireChanged();
		}
	}

	@Override
	public final float getFieldOfViewAngle()
	{
		if (catch__2().do__4())
			return getEffectiveData().getFieldOfViewAngle();
		else
			return c6.do__4.getFieldOfViewAngle();
	}

	@Override
	public final void setFieldOfViewAngle(float value)
	{
		catch__2().do__6(c6.do__4.getFieldOfViewAngle(), value);
		if (catch__2().do__4())
		{
			getEffectiveData().setFieldOfViewAngle(value);
			fireChanged();
		}
	}

	@Override
	public final float getZoom()
	{
		if (catch__2().do__4())
			return getEffectiveData().getZoom();
		else
			return c6.do__4.getZoom();
	}

	@Override
	public final void setZoom(float value)
	{
		catch__2().do__6(c6.do__4.getZoom(), value);
		if (catch__2().do__4())
		{
			getEffectiveData().setZoom(value);
			fireChanged();
		}
	}

	/**
	 * Sets the latitude, longitude and revolution of the camera.
	 *  
	 * @param latitude The latitude.
	 * @param longitude The longitude.
	 * @param revolution The revolution.
	 * 
	 */
	@Override
	public final void setRotation(float latitude, float longitude, float revolution)
	{
		// With no data yet, a rotation whose three angles are each accepted by r.for__3 is dropped.
		// Otherwise for__3 runs, the angles are stored and a change is fired.
		if (!catch__2().do__4()
				&& com.belvovio.comparison.internal.c.a.s.ms.System.r.for__3(latitude)
				&& com.belvovio.comparison.internal.c.a.s.ms.System.r.for__3(longitude)
				&& com.belvovio.comparison.internal.c.a.s.ms.System.r.for__3(revolution))
			return;

		catch__2().for__3();
		getEffectiveData().setRotation(latitude, longitude, revolution);
		fireChanged();
	}

	@Override
	public final float[] getRotation()
	{
		if (!catch__2().do__4())
			return c6.do__4.getRotation();
		else
			return getEffectiveData().getRotation();
	}

	private c8 rotation;

	final c8 getRotationObject()
	{
		catch__2().int__3();
		return this.rotation;
	}

	final float[] getRotationAngles()
	{
		if (!catch__2().do__4())
			return c6.do__4.if__3();
		else
			return getEffectiveData().if__3();
	}

	final void assign(ICamera along)
	{
		if ((!catch__2().do__4())
				&& (!((PVIObject)(along)).catch__2().do__4()))
			return;

		catch__2().for__3();

		getEffectiveData().do__5(along);
	}

	private void fireChanged()
	{
		// Copies the delegate to a local before testing it, and nothing fires while
		// changeEvent.do__5() is true.
		c3 handler = this.onChanged;
		if (handler != null && !this.changeEvent.do__5())
			handler.do__4();
	}
}
