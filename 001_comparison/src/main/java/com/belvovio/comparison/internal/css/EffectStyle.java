/*
 * Holds an effect style made of a matrix, a path, an optional picture effect and an enabled flag,
 * with value equality and a deep copy. Matrix and path are created lazily by their getters, so
 * callers never get null from them, while the effect may stay null.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.NumberFormatter;
import com.belvovio.comparison.internal.css.TypeUtil;

final class EffectStyle extends ContentBase implements Cloneable
{
	private BaseValue matrix;
	private PathData path;
	private ExtensionListPicture effect;
	private boolean enabled;

	EffectStyle()
	{
		this(false);
	}

	EffectStyle(boolean enabled)
	{
		this.enabled = enabled;
	}

	@Override
	public final boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}

		if (!TypeUtil.isSameType(this, obj))
		{
			return false;
		}

		EffectStyle effect = (EffectStyle) obj;

		// Matrix and path are compared through their getters, which first create empty defaults
		// for unset fields; the effect is compared by field and may be null on both sides.
		if (effect.enabled != enabled
				|| !TypeUtil.equalsSafe(effect.getMatrix(), getMatrix())
				|| !TypeUtil.equalsSafe(effect.getPath(), getPath())
				|| !TypeUtil.equalsSafe(effect.effect, this.effect))
		{
			return false;
		}

		return true;
	}

	@Override
	public final int hashCode()
	{
		int hc = 0;
		// Reading through getMatrix and getPath allocates defaults for unset fields, so hashing
		// can change the object and never meets a null here.
		hc ^= getMatrix().hashCode();
		hc ^= getPath().hashCode();

		if (effect != null)
		{
			hc ^= effect.hashCode();
		}

		hc ^= NumberFormatter.hashBoolean(enabled);

		return hc;
	}

	/**
	 * Matrix, path and effect are copied. When there is no effect, the copy's effect is set from getDefaultEffect().
	 */
	final EffectStyle copy()
	{
		// clone() is shallow, so each reference field below is replaced with its own copy to avoid
		// sharing it with the original.
		EffectStyle effect = (EffectStyle) memberwiseClone();

		if (matrix != null)
		{
			effect.matrix = matrix.copy();
		}

		if (path != null)
		{
			effect.path = path.copy();
		}

		if (this.effect != null)
		{
			effect.effect = this.effect.copy();
		}
		else
		{
			effect.setEffect(getDefaultEffect());
		}

		return effect;
	}

	final BaseValue getMatrix()
	{
		if (matrix == null)
		{
			matrix = new BaseValue();
		}

		return matrix;
	}

	final void setMatrix(BaseValue value)
	{
		matrix = value;
	}

	final PathData getPath()
	{
		if (path == null)
		{
			path = new PathData();
		}

		return path;
	}

	final void setPath(PathData value)
	{
		path = value;
	}

	final ExtensionListPicture getEffect()
	{
		return effect;
	}

	final void setEffect(ExtensionListPicture value)
	{
		effect = value;
	}

	final boolean isEnabled()
	{
		return enabled;
	}

	private Object memberwiseClone()
	{
		try
		{
			return clone();
		}
		catch (CloneNotSupportedException ex)
		{
			// This cannot happen in practice because the class implements Cloneable; wrapping it
			// keeps the checked exception out of callers' signatures.
			throw new IllegalStateException(ex);
		}
	}
}
