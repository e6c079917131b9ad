/*
 * Subscriber list for an OperationHost's start event; its constructor installs a StartForwarder as
 * the host's startHandler.
 */
package com.belvovio.comparison.internal.c.a.cd.f.tasks;

import com.belvovio.comparison.internal.vendor.lib.platform.runtime.RenderingSettings;

class StartSubscriber extends RenderingSettings<StartListener>
{
	final OperationHost owner;
	StartSubscriber ( OperationHost owner )
	{
		super ( );

		this.owner = owner;

		owner.startHandler = new StartForwarder ( this );
	}
}
