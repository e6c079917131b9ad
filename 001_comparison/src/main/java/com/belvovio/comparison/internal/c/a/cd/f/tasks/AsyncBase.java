/*
 * Holds one forwarding listener in handler, which the HandlerSubscriber built for handlerEvent
 * installs while an instance is constructed.
 */
package com.belvovio.comparison.internal.c.a.cd.f.tasks;

import com.belvovio.comparison.internal.vendor.lib.platform.runtime.RenderingSettings;
import com.belvovio.comparison.internal.vendor.lib.platform.runtime.TopologyRasterizer;

public abstract class AsyncBase
{
	protected TopologyRasterizer handler;

	public final RenderingSettings<TopologyRasterizer> handlerEvent = new HandlerSubscriber(this);
}
