/*
 * Holds one named string property. The name is fixed at construction, while the value can be
 * replaced, which PropertyMap uses to update an existing entry in place.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paths;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;

@CadSerializable
public class LayerProperty
{
	private String name;
	private String value;
	public static String layerNameKey = "LayerName";

	public LayerProperty(String propertyKey, String propertyValue)
	{
		this.name = propertyKey;
		this.value = propertyValue;
	}

	/**
	 * Property name
	 */
	public String getName()
	{
		return this.name;
	}

	/**
	 * Layer property value
	 */
	public String getValue()
	{
		return this.value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}
}
