/*
 * Abstract base for processors; subclasses supply their work through a parameterless execute call.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.format.shapes.platform.system.BaseObject;

abstract class BaseProcessor extends BaseObject
{
	/**
	 * Executes the process.
	 */
	public abstract void execute();
}
