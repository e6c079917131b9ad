/*
 * Holds an inner shadow's blur radius, transparency, angle and color, and reports changes through
 * a fan-out change handler. Setters bump a private version and then notify. Color format edits
 * notify too, and getVersion adds the color format's own version. copy builds an instance with its
 * own color format, handler holder and listener, and equals compares by value.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.c.media.Compare;
import com.belvovio.comparison.internal.core.api.shapes.common.holder.HandlerHolder;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;

public final class InnerShadowEffect implements SlideComponent, VersionedComponent, ChartContext, ColorStopShape, Cloneable
{
	/**
	 * Holder of the change handlers; its initializer builds a handler that runs each registered
	 * entry of handlers in order, skipping null entries.
	 */
	HandlerHolder<ChangeHandler> handlerHolder = new HandlerHolder<ChangeHandler>()
	{
		{
			changeHandler = new ChangeHandler()
			{
				@Override
				public void run()
				{
					for (ChangeHandler h : handlers)
					{
						if (h != null)
							h.run();
					}
				}
			};
		}
	};
	private ChangeHandler changeHandler;
	private double blurRadius;
	private float transparency;
	private double angle;
	private BorderFormat colorFormat;
	private ChartContext parent;
	private long version;
	private ExtensionCache extensionCache;
	private ChartElement2 typeInfo;

	InnerShadowEffect(ChartContext parent)
	{
		this.parent = parent;

		// The listener calls notifyChanged rather than onChanged, so a color edit leaves this
		// object's version alone; getVersion still moves because it adds the color format's
		// version.
		colorFormat = new BorderFormat(this, 7);
		colorFormat.listeners.addListener(new EffectListener()
		{

			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.Effects.InnerShadow.OnEffectChanged()";
			}

			@Override
			public void run()
			{
				InnerShadowEffect.this.notifyChanged();
			}
		});
	}

	@Override
	public final double getBlurRadius()
	{
		return blurRadius;
	}

	@Override
	public final void setBlurRadius(double value)
	{
		blurRadius = value;
		onChanged();
	}

	@Override
	public final float getTransparency()
	{
		return transparency;
	}

	@Override
	public final void setTransparency(float value)
	{
		transparency = value;
		onChanged();
	}

	@Override
	public final double getAngle()
	{
		return angle;
	}

	@Override
	public final void setAngle(double value)
	{
		angle = value;
		onChanged();
	}

	@Override
	public final ColorFill getColorFormat()
	{
		return colorFormat;
	}

	public final EffectExtensions getExtensions()
	{
		return getExtensionCache();
	}

	/**
	 * Created lazily on the first call and reused afterwards; registerType runs on every call, not
	 * only on creation.
	 */
	final ExtensionCache getExtensionCache()
	{
		if (extensionCache == null)
		{
			extensionCache = new ExtensionCache(this);
		}

		extensionCache.registerType(ExtensionCache.class);

		return extensionCache;
	}

	@Override
	public final ChartContext getParent()
	{
		return parent;
	}

	final InnerShadowEffect copy()
	{
		// memberwiseClone is shallow, so the steps below give the copy its own color format,
		// handler holder and listener instead of sharing the source's.
		final InnerShadowEffect copy = (InnerShadowEffect) memberwiseClone();
		copy.colorFormat = new BorderFormat(null);
		copy.colorFormat.copyFrom(colorFormat);
		// A fresh holder keeps handlers registered on the source from firing for the copy; its
		// initializer sets the copy's changeHandler.
		copy.handlerHolder = new HandlerHolder<ChangeHandler>()
		{
			{
				copy.changeHandler = new ChangeHandler()
				{
					@Override
					public void run()
					{
						for (ChangeHandler h : handlers)
						{
							if (h != null)
								h.run();
						}
					}
				};
			}
		};
		copy.colorFormat.listeners.addListener(new EffectListener()
		{
			@Override
			public String getDelegateId()
			{
				return System.identityHashCode(copy) + "Aspose.Slides.Effects.InnerShadow.OnEffectChanged()";
			}

			@Override
			public void run()
			{
				copy.notifyChanged();
			}
		});
		return copy;
	}

	/**
	 * Reparenting points the color format back at this effect and counts as a change.
	 */
	final void setParent(ChartContext value)
	{
		parent = value;
		colorFormat.setParent(this);
		onChanged();
	}

	@Override
	public final long getVersion()
	{
		// Each version is masked to 32 bits and the sum is masked again, since & binds looser than
		// +: 3 and 5 give 8, while 0xFFFFFFFF and 1 wrap to 0.
		return (version & 0xffffffffL) + (colorFormat.getVersion() & 0xffffffffL) & 0xffffffffL;
	}

	@Override
	public final ChartElement2 getTypeInfo()
	{
		if (typeInfo == null)
		{
			ChartElement2[] typeInfos = new ChartElement2[]{typeInfo};
			TypeInfoFactory.initialize(ChartElement2.class, parent, typeInfos);
			typeInfo = typeInfos[0];
		}

		return typeInfo;
	}

	private void onChanged()
	{
		version += 1;
		notifyChanged();
	}

	private void notifyChanged()
	{
		// Reads the handler into a local once; nothing runs while the holder is suspended.
		ChangeHandler h = changeHandler;
		if (h != null && !handlerHolder.isSuspended())
		{
			h.run();
		}
	}

	@Override
	public boolean equals(Object obj)
	{
		InnerShadowEffect other = TypeChecks.cast(obj, InnerShadowEffect.class);
		if (other == null)
		{
			return false;
		}

		if (ShapeTypeUtils.isSameInstance(this, obj))
		{
			return true;
		}

		return Compare.equalsDouble(blurRadius, other.blurRadius) && Compare.equalsFloat(transparency, other.transparency) && Compare.equalsDouble(angle, other.angle) && Compare.equalsObject(colorFormat, other.colorFormat);
	}

	@Override
	public int hashCode()
	{
		// Uses only fields that equals also compares, so equal effects hash alike; the color
		// format is left out of the hash.
		return (Double.valueOf(blurRadius).hashCode() * 31 + Float.valueOf(transparency).hashCode()) * 31 + Double.valueOf(angle).hashCode();
	}

	protected Object memberwiseClone()
	{
		try
		{
			InnerShadowEffect cloned = (InnerShadowEffect) super.clone();
			if (colorFormat != null)
			{
				cloned.colorFormat.copyFrom(colorFormat);
			}

			return cloned;
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}

	@Override
	public Object getExtensionsObject()
	{
		return getExtensions();
	}

	@Override
	public ExtensionsView getExtensionsView()
	{
		return getExtensions();
	}
}
