/*
 * Registers the detected object type names with the shared Enum registry when the class loads:
 * Human is 0 and Other is 1. The private constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.i.masking.options;

/**
 * Represents a possible objects types available in automatic segmentation operations.
 */
public final class DetectedObjectType extends com.belvovio.comparison.internal.c.a.i.system.Enum {
	private static final class ConstantsRegistry extends com.belvovio.comparison.internal.c.a.i.system.Enum.SimpleEnum {
		ConstantsRegistry() {
			super(DetectedObjectType.class, Integer.class);

			addConstant("Human", 0L);
			addConstant("Other", 1L);
		}
	}

	static {
		com.belvovio.comparison.internal.c.a.i.system.Enum.register(new ConstantsRegistry());
	}

	private DetectedObjectType() {
	}

}
