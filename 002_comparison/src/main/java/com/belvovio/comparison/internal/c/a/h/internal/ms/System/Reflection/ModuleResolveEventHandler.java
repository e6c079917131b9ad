/*
 * Delegate type whose invoke takes a sender and ResolveEventArgs and returns a Module.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.MulticastDelegate;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ResolveEventArgs;

public abstract class ModuleResolveEventHandler
		extends
		MulticastDelegate {
	public abstract Module invoke(Object sender, ResolveEventArgs e);
}
