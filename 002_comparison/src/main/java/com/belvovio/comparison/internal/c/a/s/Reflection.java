package com.belvovio.comparison.internal.c.a.s;

/**
* Represents reflection effect that gives your object a mirrored finish.
* 
**/
public class Reflection implements IReflection, ParentElement, EffectMarker, Cloneable
{
	private ChangeListener3 listener;
	/**
	 * The initializer of listenerHolder assigns listener a forwarder to every registered listener.
	 * Declaring listener after this field with its own initializer would overwrite that
	 * assignment.
	 */
	final com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.ChangeEvent<ChangeListener3> listenerHolder = new com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.ChangeEvent<ChangeListener3>()
	{
		{
			// forwards change notifications to all registered listeners
			Reflection.this.listener = new ChangeListener3()
			{
				@Override
				public void changed()
				{
					// Each registered listener gets one call per change, in the holder's iteration
					// order.
					for (ChangeListener3 k : listeners)
					{
						k.changed();
					}
				}
			};
		}
	};

	private byte rectangleAlign = (byte)-1;

	private double blurRadius;

	private float direction;

	private double distance;


	private float startPosAlpha = 0;

	@Override
	public final float getStartPosAlpha()
	{
		return startPosAlpha;
	}

	@Override
	public final void setStartPosAlpha(float startPosAlpha)
	{
		this.startPosAlpha = startPosAlpha;
		// Every setter counts as a change, even when the new value equals the old one. It bumps
		// version and notifies listeners.
		markChanged();
	}

	private float endPosAlpha = 100;

	@Override
	public final float getEndPosAlpha()
	{
		return endPosAlpha;
	}

	@Override
	public final void setEndPosAlpha(float endPosAlpha)
	{
		this.endPosAlpha = endPosAlpha;
		markChanged();
	}

	private float fadeDirection = 90;

	@Override
	public final float getFadeDirection()
	{
		return fadeDirection;
	}

	@Override
	public final void setFadeDirection(float fadeDirection)
	{
		this.fadeDirection = fadeDirection;
		markChanged();
	}

	private float startReflectionOpacity = 100;

	@Override
	public final float getStartReflectionOpacity()
	{
		return startReflectionOpacity;
	}

	@Override
	public final void setStartReflectionOpacity(float startReflectionOpacity)
	{
		this.startReflectionOpacity = startReflectionOpacity;
		markChanged();
	}

	private float endReflectionOpacity = 0;

	@Override
	public final float getEndReflectionOpacity()
	{
		return endReflectionOpacity;
	}

	@Override
	public final void setEndReflectionOpacity(float endReflectionOpacity)
	{
		this.endReflectionOpacity = endReflectionOpacity;
		markChanged();
	}

	private double skewHorizontal;

	private double skewVertical;

	private boolean rotateShadowWithShape = true;

	/**
	 * Scaling is a percentage, so 100 on both axes leaves the reflection unscaled.
	 */
	private double scaleHorizontal = 100;

	private double scaleVertical = 100;

	/**
	* Direct parent of this instance.
	* 
	**/
	private ParentElement parentImmediate;

	/**
	* Incremented on every change.
	* 
	**/
	private long version;

	/**
	* Initializes a new instance of the <see cref="Reflection" /> class.
	* 
	* @param parent The parent.
	**/
	Reflection(ParentElement parent)
	{
		// Storing the parent here does not call markChanged, so a new instance starts at version
		// 0.
		this.parentImmediate = parent;
	}

	/**
	* Determines blur radius.
	* 
	**/
	@Override
	public final double getBlurRadius()
	{
		return blurRadius;
	}
	/**
	* Determines blur radius.
	* 
	**/
	@Override
	public final void setBlurRadius(double value)
	{
		this.blurRadius = value;
		markChanged();
	}

	/**
	* Determines direction (in angle units) in which to displace the shadow.
	* 
	**/
	@Override
	public final float getDirection()
	{
		return direction;
	}
	/**
	* Determines direction (in angle units) in which to displace the shadow.
	* 
	**/
	@Override
	public final void setDirection(float value)
	{
		this.direction = value;
		markChanged();
	}

	/**
	* Determines the distance from the object for the reflection.
	* 
	**/
	@Override
	public final double getDistance()
	{
		return distance;
	}
	/**
	* Determines the distance from the object for the reflection.
	* 
	**/
	@Override
	public final void setDistance(double value)
	{
		this.distance = value;
		markChanged();
	}

	/**
	* Aligns the reflection with the shape.
	* 
	**/
	@Override
	public final byte getRectangleAlign()
	{
		return rectangleAlign;
	}
	/**
	* Aligns the reflection with the shape.
	* 
	**/
	@Override
	public final void setRectangleAlign(byte value)
	{
		this.rectangleAlign = value;
		markChanged();
	}

	/**
		Determines horizontal skew percentage.
	*/
	@Override
	public final double getSkewHorizontal()
	{
		return skewHorizontal;
	}
	/**
		Determines horizontal skew percentage.
	*/
	@Override
	public final void setSkewHorizontal(double value)
	{
		this.skewHorizontal = value;
		markChanged();
	}

	/**
	* Determines a vertical skew percentage.
	* 
	**/
	@Override
	public final double getSkewVertical()
	{
		return skewVertical;
	}
	/**
	* Determines a vertical skew percentage.
	* 
	**/
	@Override
	public final void setSkewVertical(double value)
	{
		this.skewVertical = value;
		markChanged();
	}

	/**
	* Determines whether the object is rotated with shape.
	* 
	**/
	@Override
	public final boolean getRotateShadowWithShape()
	{
		return rotateShadowWithShape;
	}
	/**
	* Determines whether the object is rotated with shape.
	* 
	**/
	@Override
	public final void setRotateShadowWithShape(boolean value)
	{
		this.rotateShadowWithShape = value;
		markChanged();
	}

	/**
	* Determines horizontal scaling percentage.
	* 
	**/
	@Override
	public final double getScaleHorizontal()
	{
		return scaleHorizontal;
	}
	/**
	* Determines horizontal scaling percentage.
	* 
	**/
	@Override
	public final void setScaleHorizontal(double value)
	{
		this.scaleHorizontal = value;
		markChanged();
	}

	/**
	* Determines vertical scaling percentage.
	* 
	**/
	@Override
	public final double getScaleVertical()
	{
		return scaleVertical;
	}
	/**
	* Determines vertical scaling percentage.
	* 
	**/
	@Override
	public final void setScaleVertical(double value)
	{
		this.scaleVertical = value;
		markChanged();
	}

	/**
	 * Returns a snapshot: the values are copied into final fields, so later setter calls do not
	 * affect it.
	 */
	@Override
	public final EffectEffectiveData getEffective()
	{
		return new ReflectionEffectiveData(rectangleAlign, blurRadius, direction, distance, startPosAlpha, endPosAlpha, fadeDirection, startReflectionOpacity, endReflectionOpacity, skewHorizontal, skewVertical, rotateShadowWithShape, scaleHorizontal, scaleVertical);
	}

	/**
	* Gets the parent effect format.
	* 
	**/
	@Override
	public final ParentElement getParent_Immediate()
	{
		return parentImmediate;
	}

	/**
	 * The shallow clone shares listener, listenerHolder and parentImmediate with this instance.
	 * Changes on the copy notify the same listeners, and version starts from the copied value.
	 */
	final Reflection copy()
	{
		Reflection result = (Reflection)memberwiseClone();
		return result;
	}

	/**
	 * Re-parenting counts as a change: it bumps version and notifies listeners.
	 */
	final void setParent(ParentElement parent)
	{
		this.parentImmediate = parent;
		markChanged();
	}

	/**
	 * The version grows on every setter and every setParent call. Callers can compare two readings
	 * to detect changes.
	 */
	final long getVersion()
	{
		return version;
	}

	private void markChanged()
	{
		// The version is bumped before the suppression check, so it still grows while
		// notifications are suppressed.
		version++;
		notifyListener();
	}

	private void notifyListener()
	{
		// The listener is read once into a local. Nothing is called while the holder reports
		// suppression.
		ChangeListener3 l = listener;
		if (l != null && !listenerHolder.isSuppressed())
		{
			l.changed();
		}
	}

	/**
	* Determines whether the specified <see cref="Reflection" /> is equal to this instance.
	* 
	**/
	@Override
	public boolean equals(Object obj)
	{
		// A failed cast yields null here, so objects of other types compare unequal.
		Reflection eff = com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.tryCast(obj, Reflection.class);
		if (eff == null)
		{
			return false;
		}

		if (com.belvovio.comparison.internal.c.a.s.ms.System.ObjectEquals.referenceEquals(this, obj))
		{
			return true;
		}

		// Only the effect values take part. The parent, version and listeners are ignored; doubles
		// use areEqualDouble and floats use areEqual.
		return
			com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.areEqual(rectangleAlign, eff.rectangleAlign) &&
				com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.areEqualDouble(blurRadius, eff.blurRadius) &&
				com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.areEqual(direction, eff.direction) &&
				com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.areEqualDouble(distance, eff.distance) &&
				com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.areEqual(startPosAlpha, eff.startPosAlpha) &&
				com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.areEqual(endPosAlpha, eff.endPosAlpha) &&
				com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.areEqual(fadeDirection, eff.fadeDirection) &&
				com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.areEqual(startReflectionOpacity, eff.startReflectionOpacity) &&
				com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.areEqual(endReflectionOpacity, eff.endReflectionOpacity) &&
				com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.areEqualDouble(skewHorizontal, eff.skewHorizontal) &&
				com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.areEqualDouble(skewVertical, eff.skewVertical) &&
				com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.areEqualBoolean(rotateShadowWithShape, eff.rotateShadowWithShape) &&
				com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.areEqualDouble(scaleHorizontal, eff.scaleHorizontal) &&
				com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.areEqualDouble(scaleVertical, eff.scaleVertical);
	}

	@Override
	public int hashCode()
	{
		return 31 * rectangleAlign + (rotateShadowWithShape ? 1 : 0);
	}

	/**
	* Creates a shallow copy of the current object.
	* 
	**/
	protected Object memberwiseClone()
	{
		// Reflection implements Cloneable, so Object.clone succeeds here. The catch only turns the
		// checked exception into an unchecked one.
		try
		{
			return clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
