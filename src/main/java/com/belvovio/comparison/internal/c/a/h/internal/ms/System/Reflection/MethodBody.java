/*
 * Empty final class that only code in this package can create.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection;

public final class MethodBody {
	MethodBody() {
	}

}
