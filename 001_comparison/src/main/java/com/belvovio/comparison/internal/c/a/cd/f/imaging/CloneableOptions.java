/*
 * Holds three public option values with value-based copying, equality and hashing. copy creates a
 * new instance and fills it through copyTo, which Clone, CloneTo and the clone fallback all reuse.
 * equals and hashCode read the same three fields, so equal objects hash alike.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.c.a.cd.f.eb.DataObject;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class CloneableOptions
	extends DataObject
{
	public boolean enabled;
	public int level;
	public String label;

	public void copyTo(CloneableOptions other)
	{
		other.enabled = enabled;
		other.level = level;
		other.label = label;
	}

	public CloneableOptions copy()
	{
		CloneableOptions result = new CloneableOptions();
		copyTo(result);
		return result;
	}

	@Override
	public Object clone()
	{
		try
		{
			return super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			// fall back to a field-by-field copy
		}
		// Reached only when super.clone() throws CloneNotSupportedException.
		return copy();
	}

	private boolean sameValuesAs(CloneableOptions other)
	{
		return (other.enabled == enabled) && (other.level == level) && (ObjectUtils.areEqual(other.label, label));
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ObjectUtils.referenceEquals(null, obj))
		{
			return false;
		}
		if (ObjectUtils.referenceEquals(this, obj))
		{
			return true;
		}
		if (!(obj instanceof CloneableOptions))
		{
			return false;
		}
		return sameValuesAs((CloneableOptions) obj);
	}

	@Override
	public int hashCode()
	{
		// Example: enabled true, level 2 and label null give 1, then 31*1+2 = 33, then 31*33+0 =
		// 1023.
		int result = enabled ? 1 : 0;
		result = 31 * result + level;
		result = 31 * result + (label != null ? label.hashCode() : 0);
		return result;
	}

	@Override
	public Object Clone()
	{
		return copy();
	}

	@Override
	public void CloneTo(Object r)
	{
		copyTo((CloneableOptions) r);
	}
}
