/*
 * Subscriber list for an OperationHost's completed event; constructing it installs a
 * CompletedForwarder as the host's completedHandler.
 */
package com.belvovio.comparison.internal.c.a.cd.f.tasks;

import com.belvovio.comparison.internal.vendor.lib.platform.runtime.RenderingSettings;

class CompletedSubscriber extends RenderingSettings<CompletedListener>
{
	final OperationHost owner;
	CompletedSubscriber ( OperationHost owner )
	{
		super ( );

		this.owner = owner;

		owner.completedHandler = new CompletedForwarder ( this );
	}
}
