/*
 * Describes a property by name and type. Equality compares the name hash, the property type and
 * the name, and hashing combines the name hash with the type's hash. fromJava wraps a java.beans
 * descriptor in a nested subclass that reads its name, its type, and the annotations declared on
 * that type's class.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel;

import com.belvovio.comparison.internal.shaded.platform.dotnet.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Type;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

import java.lang.annotation.Annotation;

public abstract class PropertyDescriptor extends MemberDescriptor
{
	protected PropertyDescriptor(String name, Annotation[] attrs)
	{
		super(name, attrs);
	}

	public abstract Type getPropertyType();

	@Override
	public boolean equals(Object obj)
	{
		try
		{
			if (obj == this)
			{
				return true;
			}

			if (obj == null)
			{
				return false;
			}

			// This yields null for an object that is not a PropertyDescriptor, and the null check
			// below then returns false.
			PropertyDescriptor other = Operators.as(obj, PropertyDescriptor.class);

			// The cheap hash check runs first. Property types are then compared by reference, and
			// the names by value.
			return (other != null) && (other.getNameHashCode() == this.getNameHashCode()) && (other.getPropertyType() == this.getPropertyType()) && StringExtensions.equals(other.getName(), this.getName());
		}
		catch (RuntimeException ex)
		{
			// Any runtime exception raised while comparing, for example from getPropertyType,
			// makes the objects unequal.
			return false;
		}
	}

	@Override
	public int hashCode()
	{
		// The property type must be non-null here, or this throws.
		return this.getNameHashCode() ^ this.getPropertyType().hashCode();
	}

	public static PropertyDescriptor fromJava(java.beans.PropertyDescriptor pd)
	{
		return new JavaPropertyDescriptor(pd);
	}
	
	static class JavaPropertyDescriptor extends PropertyDescriptor
	{
		java.beans.PropertyDescriptor propertyDescriptor;

		protected JavaPropertyDescriptor(java.beans.PropertyDescriptor pd)
		{
			// The annotations come from the property's type class, not from its accessor methods.
			super(pd.getName(), pd.getPropertyType().getDeclaredAnnotations());
			propertyDescriptor = pd;
		}

		@Override
		public Type getPropertyType()
		{
			// The Java class is converted through Operators.typeOf each time this is called.
			return Operators.typeOf(propertyDescriptor.getPropertyType());
		}

	}

}
