/*
 * Gives every subclass instance a private id from GeometrySection.newId at construction time.
 */
package com.belvovio.comparison.internal.vendor.rendering.markup.fo.identity;

import com.belvovio.comparison.internal.vendor.rendering.markup.fo.platform.system.GeometrySection;

public abstract class AbstractIdentifiedBase 
{
	private String generatedId;

	protected AbstractIdentifiedBase()
	{
		this.generatedId = GeometrySection.newId();
	}
}
