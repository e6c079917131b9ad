/*
 * An Invoker whose invoke passes its stored target and defaults to task.execute; task must be set
 * before invoke runs.
 */
package com.belvovio.comparison.internal.lib.platform.compat.runtime.geometry.printing;

import com.belvovio.comparison.internal.ported.platform.framework.support.interop.tasks.Invoker;

class RenderTask$1 extends Invoker {
	Object target;
	PrintingDefaults defaults;
	RenderTask task;

	@Override
	public void invoke() {
		task.execute(target, defaults);
	}
}
