/*
 * Argument error for an enum-typed parameter whose value is out of range. Three constructors pass
 * a message straight to ArgumentException. The fourth builds the message and also reports which
 * parameter failed.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.bc;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.bh;

public class InvalidEnumArgumentException extends ArgumentException {

	public InvalidEnumArgumentException() {
		super("Exception of type System.ComponentModel.InvalidEnumArgumentException was thrown.");
	}

	public InvalidEnumArgumentException(String message) {
		super(message);
	}

	public InvalidEnumArgumentException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * The message comes from bc.format, with the argument name, the rejected value and enumClass
	 * filling the three placeholders. argumentName is also passed on as the second superclass
	 * argument.
	 */
	public InvalidEnumArgumentException(String argumentName, int invalidValue, bh enumClass) {
		super(bc.format("The value of argument '{0}' ({1}) is invalid for Enum type '{2}'.", argumentName, invalidValue, enumClass),
				argumentName);
	}
}
