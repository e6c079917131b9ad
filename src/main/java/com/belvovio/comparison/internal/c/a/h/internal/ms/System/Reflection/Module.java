/*
 * Empty attribute provider whose protected constructor leaves creation to subclasses and this
 * package.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection;

public class Module
		implements
		ICustomAttributeProvider {
	protected Module() {
	}
}
