package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.vendor.office.slides.internal.equality.EqualityHelper;
import com.belvovio.comparison.internal.vendor.office.slides.internal.util.ChangeEvent;
import com.belvovio.comparison.internal.vendor.office.slides.internal.util.TypeChecks;
import com.belvovio.comparison.internal.vendor.office.slides.ms.System.ObjectEquals;

import java.util.Iterator;

public class SoftEdge implements ISoftEdge, IShapeParent, EffectMarker, Cloneable
{
	final ChangeEvent<ChangeListener3> changeEvent;
	{
		// This initializer runs before the listener field declared below. The anonymous event's
		// own initializer assigns that listener, which forwards to every listener registered on
		// the event.
		final SoftEdge that = this;
		this.changeEvent = new ChangeEvent<ChangeListener3>()
		{
			{
				// forwards a change notification to every listener subscribed to the event
				that.listener = new ChangeListener3()
				{
					@Override
					public void onChanged()
					{
						for (Iterator iterator = listeners.iterator(); iterator.hasNext();)
						{
							ChangeListener3 k = (ChangeListener3) iterator.next();
							k.onChanged();
						}
					}
				};
			}
		};
	}
	/**
	 * Must stay without an initializer, because an explicit value here would run after the block
	 * above and overwrite the assigned listener.
	 */
	private ChangeListener3 listener;

	private double radius = 1;

	private IShapeParent parent;
	private long version;

	/** 
	 Initializes a new instance of the <see cref="T:SoftEdge" /> class.
	*/
	SoftEdge(IShapeParent parentImmediate)
	{
		this.parent = parentImmediate;
	}

	/** 
	 Gets or sets radius of soft edge.
	 
	 @return radius of soft edge.
	*/
	@Override
	public final double getRadius()
	{
		return radius;
	}

	@Override
	public final void setRadius(double value)
	{
		// The version increments on every set, even when the value is the same.
		radius = value;
		incrementVersion();
	}

	/** 
	 Gets the effective data.
	 
	 @return effective data.
	*/
	@Override
	public final EffectEffectiveData getEffective()
	{
		// Returns a new snapshot; later radius changes do not reach it.
		return new SoftEdgeEffectiveData(radius);
	}

	/** 
	 Determines whether the specified <see cref="T:System.Object" /> is equal to this instance.
	 
	 @param obj The <see cref="T:System.Object" /> to compare with this instance.
	 @return
	   <c>true</c> if the specified <see cref="T:System.Object" /> is equal to this instance;
	 otherwise, <c>false</c>.
	*/
	@Override
	public boolean equals(Object obj)
	{
		// Null or another type gives false before the identity check.
		SoftEdge o = TypeChecks.<SoftEdge>asType(obj, SoftEdge.class);
		if (o == null)
		{
			return false;
		}

		if (ObjectEquals.referenceEquals(this, obj))
		{
			return true;
		}

		// Only the radius is compared; parent and version play no part.
		return EqualityHelper.areEqual(radius, o.radius);
	}

	@Override
	public final IShapeParent getParent_Immediate()
	{
		return parent;
	}

	/** 
	 Creates a new object that is a copy of the current instance.
	 
	 @return A new object that is a copy of this instance.
	*/
	final SoftEdge copy()
	{
		// The copy is shallow, so it shares the parent, the change event and the listener with the
		// original.
		return (SoftEdge) this.memberwiseClone();
	}

	final void setParent(IShapeParent parent)
	{
		this.parent = parent;
		incrementVersion();
	}

	final long getVersion()
	{
		return version;
	}

	private void incrementVersion()
	{
		version++;
		notifyChanged();
	}

	private void notifyChanged()
	{
		// Notification is skipped with no listener or while the event is suspended, but the
		// version has already been incremented.
		if (listener != null && !changeEvent.isSuspended())
		{
			listener.onChanged();
		}
	}

	@Override
	public int hashCode()
	{
		return Double.valueOf(radius).hashCode();
	}

	protected Object memberwiseClone()
	{
		try
		{
			return super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
