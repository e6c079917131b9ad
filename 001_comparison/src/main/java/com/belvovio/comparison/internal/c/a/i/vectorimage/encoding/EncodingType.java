/*
 * Declares two short encoding codes, binary 0 and interchange 1, and registers their names with
 * EnumBase in a static initializer.
 */
package com.belvovio.comparison.internal.c.a.i.vectorimage.encoding;

import com.belvovio.comparison.internal.c.a.i.system.EnumBase;

public final class EncodingType extends EnumBase{

	static {
		register(new EncodingTypeInfo());
	}

	/**
	 * Never instantiated; only the constants are used.
	 */
	private EncodingType() {
	}

	public static final short BINARY = 0;

	public static final short INTERCHANGE = 1;


	private static final class EncodingTypeInfo extends EnumConstantWrapper {
		EncodingTypeInfo() {
			super(EncodingType.class, java.lang.Short.class);
			addConstant("Binary", BINARY);
			addConstant("Interchange", INTERCHANGE);
		}
	}

}
