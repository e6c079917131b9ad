/*
 * Registers the property value kinds as integer constants with the shared constant-enum registry
 * during class initialization.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
* Represents the type of a property value.
* 
**/
public final class PropertyValueType extends com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase
{
	static
	{
		com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.register(new com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.ConstantEnumDescriptor(PropertyValueType.class, Integer.class) {
			{
					// NotDefined takes -1, which leaves 0 to 2 for String, Number and Color.
					addConstant("NotDefined", -1L);
					addConstant("String", 0L);
					addConstant("Number", 1L);
					addConstant("Color", 2L);
			}
		});
	}

	private PropertyValueType() {}
}
