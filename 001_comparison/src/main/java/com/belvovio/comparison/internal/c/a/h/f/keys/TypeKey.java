package com.belvovio.comparison.internal.c.a.h.f.keys;

import com.belvovio.comparison.internal.engine.markup.html.support.runtime.lang.IntUtil;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.DomUtils;
import com.belvovio.comparison.internal.engine.markup.html.support.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.core.shared.html.framework.linebreak.ObjectEquality;

/**
 * Hashable key made of a type and a flag.
 */
public class TypeKey
{
	/**
	 * The hash is computed once in the constructor from the two final fields, so it stays valid
	 * for the key's lifetime.
	 */
	private final boolean flag;
	private final Class type;
	private int hash;

	/**
	 * Creates a key for the type with the flag unset.
	 *
	 * @param type Type to use.
	 */
	private TypeKey(Class type)
	{
		this(type, false);
	}

	/**
	 * Creates a key for the type.
	 *
	 * @param type Type to use.
	 * @param flag Flag that is part of the key.
	 */
	private TypeKey(Class type, boolean flag)
	{
		this.type = type;
		this.flag = flag;
		// Seed 17, then each field is folded in as 37 * hash + fieldHash, giving 37 * (629 +
		// typeHash) + flagHash.
		this.hash = 17;
		this.hash = (37 * this.hash) + (ObjectEquality.hashCodeNullSafe(type));
		this.hash = (37 * this.hash) + (ObjectEquality.hashCodeNullSafe(TypeUtils.box(flag)));
	}

	/**
	 * Flag false; the key differs from forTypeWithFlag for the same type only through the flag.
	 */
	public static TypeKey forType(Class type)
	{
		return new TypeKey(type);
	}

	public static TypeKey forTypeWithFlag(Class type)
	{
		return new TypeKey(type, true);
	}

	/**
	 * Check for equality.
	 *
	 * @param obj Object to check against.
	 * @return The result of the test.
	 */
	@Override
	public boolean equals(Object obj)
	{
		TypeKey t = TypeUtils.as(obj, TypeKey.class);
		if (DomUtils.referenceEquals(null, t))
		{
			return false;
		}
		if (DomUtils.referenceEquals(TypeKey.this, t))
		{
			return true;
		}
		// Two distinct keys count as equal exactly when their type and flag match.
		return IntUtil.equals(hash, t.hash) && flag == t.flag && type == t.type;
	}

	/**
	 * Gets the hash code.
	 *
	 * @return The hash code.
	 */
	@Override
	public int hashCode()
	{
		return hash;
	}
}
