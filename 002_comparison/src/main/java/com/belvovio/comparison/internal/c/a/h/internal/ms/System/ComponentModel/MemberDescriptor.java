/*
 * Base for named descriptors. The constructor stores the name, the name's hash and an annotation
 * array, and hashCode returns that stored hash. A runtime failure during construction is passed to
 * Debug.fail and then rethrown.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel;

import com.belvovio.comparison.internal.bundled.platform.port.internal.ms.System.Diagnostics.Debug;
import com.belvovio.comparison.internal.c.a.t.private_.ms.System.NotImplementedException;

import java.lang.annotation.Annotation;

public abstract class MemberDescriptor
{
	private String name;
	private String originalName;
	private int nameHashCode;
	private Annotation[] attributes;
	private Annotation[] attributeCache;
	private boolean attributesSet = false;
	private boolean readOnly = false;
	private Object syncLock = new Object();

	protected MemberDescriptor(String name, Annotation[] attributes)
	{

		try 
		{
			if (name != null && name.length() == 0)
			{
			}
			this.name = name;
			this.originalName = name;
			// The hash is computed once here. A null name throws at this call, and the catch below
			// reports the exception and rethrows it.
			this.nameHashCode = name.hashCode();

			if (attributes != null)
			{
				this.attributes = attributes;
				this.attributesSet = false;
			}
			// The cache points at the same array as attributes, and it is null when no attributes
			// were passed.
			attributeCache = this.attributes;
		}
		catch (RuntimeException ex) 
		{
			Debug.fail(ex.toString());
			throw ex;
		}
	}

	public String getName()
	{
		if (name == null)
		{
			return "";
		}
		return name;
	}

	protected int getNameHashCode()
	{
		return nameHashCode;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		else
		{
			throw new NotImplementedException("");
		}
	}

	@Override
	public int hashCode()
	{
		// This matches the stored name hash, so two descriptors with equal names hash alike.
		return nameHashCode;
	}

}
