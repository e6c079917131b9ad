/*
 * Declares five integer disposal codes, 0 through 4, and registers a display name for each with
 * the EnumBase registry in a static initializer, so the names exist as soon as the class loads.
 */
package com.belvovio.comparison.internal.c.a.i.imageio;

import com.belvovio.comparison.internal.c.a.i.system.EnumBase;

public final class DisposalMethod extends EnumBase {
	public static final int NONE = 0;
	public static final int PRESERVE = 1;
	public static final int RESTORE = 2;
	public static final int PREVIOUS = 3;
	public static final int UNDEFINED = 4;

	static {
		register(new DisposalMethodInfo());
	}

	/**
	 * Private constructor, because the class only carries constants and is never instantiated.
	 */
	private DisposalMethod() {
	}

	/**
	 * Maps each display name to its code and is built once, by the static block above.
	 */
	private static final class DisposalMethodInfo extends EnumConstantWrapper {
		DisposalMethodInfo() {
			super(DisposalMethod.class, java.lang.Integer.class);
			addConstant("None", NONE);
			addConstant("Preserve", PRESERVE);
			addConstant("Restore", RESTORE);
			addConstant("Previuos", PREVIOUS);
			addConstant("Undefined", UNDEFINED);
		}
	}

}
