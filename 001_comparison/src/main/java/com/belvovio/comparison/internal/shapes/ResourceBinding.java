/*
 * A style marker that holds a resource context together with a fill format.
 */
package com.belvovio.comparison.internal.shapes;

class ResourceBinding implements StyleMarker
{
	final ResourceContext context;
	final FillFormat resources;

	public ResourceBinding(ResourceContext context, FillFormat resources)
	{
		this.context = context;
		this.resources = resources;
	}
}
