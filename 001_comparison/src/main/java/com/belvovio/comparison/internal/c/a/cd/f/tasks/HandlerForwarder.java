/*
 * Fans out each OdfParseException event to every TopologyRasterizer in the owning
 * HandlerSubscriber's listeners. AsyncBase holds one of these as handler, so raising through
 * handler reaches all subscribers.
 */
package com.belvovio.comparison.internal.c.a.cd.f.tasks;

import com.belvovio.comparison.internal.vendor.lib.platform.runtime.OdfParseException;
import com.belvovio.comparison.internal.vendor.lib.platform.runtime.TopologyRasterizer;

class HandlerForwarder extends TopologyRasterizer
{
	final HandlerSubscriber owner;
	HandlerForwarder ( HandlerSubscriber owner )
	{
		super ( );

		this.owner = owner;
	}

	@Override
	public  void handle(Object sender, OdfParseException args)
	{
		for ( TopologyRasterizer listener : owner.listeners )
			listener.handle(sender, args);
	}
}
