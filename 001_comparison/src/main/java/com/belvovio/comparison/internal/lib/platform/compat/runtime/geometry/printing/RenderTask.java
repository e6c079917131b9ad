/*
 * Abstract Delegate whose subclasses implement execute, which RenderTask$1.invoke calls with its
 * stored arguments.
 */
package com.belvovio.comparison.internal.lib.platform.compat.runtime.geometry.printing;

import com.belvovio.comparison.internal.ported.platform.framework.system.Delegate;

public abstract class RenderTask extends Delegate {

	public abstract void execute(Object target, PrintingDefaults defaults);

}
