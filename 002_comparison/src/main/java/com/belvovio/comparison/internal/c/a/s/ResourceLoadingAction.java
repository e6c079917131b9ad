/*
 * Registers three named integer constants, Default at 0, Skip at 1 and UserProvided at 2, with the
 * shared constant-enum registry when the class loads.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
* Specifies possible behavior for a resource loading action
* 
**/
public final class ResourceLoadingAction extends com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase
{
	static
	{
		com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.register(new com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.ConstantEnumDescriptor(ResourceLoadingAction.class, Integer.class) {
			{
					addConstant("Default", 0L);
					addConstant("Skip", 1L);
					addConstant("UserProvided", 2L);
			}
		});
	}

	/**
	 * The private constructor keeps code outside the class from creating instances.
	 */
	private ResourceLoadingAction() {}
}
