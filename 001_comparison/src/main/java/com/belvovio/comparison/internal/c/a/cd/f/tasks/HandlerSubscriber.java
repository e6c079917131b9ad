/*
 * Subscriber list for AsyncBase.handlerEvent; its constructor installs a HandlerForwarder into the
 * owner's handler field, so the owner needs no separate wiring step.
 */
package com.belvovio.comparison.internal.c.a.cd.f.tasks;

import com.belvovio.comparison.internal.vendor.lib.platform.runtime.RenderingSettings;
import com.belvovio.comparison.internal.vendor.lib.platform.runtime.TopologyRasterizer;

class HandlerSubscriber extends RenderingSettings<TopologyRasterizer>
{
	final AsyncBase owner;
	HandlerSubscriber ( AsyncBase owner )
	{
		super ( );

		this.owner = owner;

		owner.handler = new HandlerForwarder ( this );
	}
}
