/*
 * Registers the quartile calculation choices, Exclusive at 0 and Inclusive at 1, as integer
 * constants with the shared constant-enum registry during class initialization.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
* Specifies the quartile calculation methods.
* 
**/
public final class QuartileMethodType extends com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase
{
	static
	{
		com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.register(new com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.ConstantEnumDescriptor(QuartileMethodType.class, Integer.class) {
			{
					addConstant("Exclusive", 0L);
					addConstant("Inclusive", 1L);
			}
		});
	}

	private QuartileMethodType() {}
}
