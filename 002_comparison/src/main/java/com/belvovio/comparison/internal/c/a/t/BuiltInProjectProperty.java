package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumNames;

// <summary>
// Provides access to the value of a specific built-in project property.
// </summary>
public final class BuiltInProjectProperty extends Property
{
	private final Project project;
	private final PropertyKeyInfo<String, Integer, String> key;

	// <summary>
	// Initializes a new <see cref="BuiltInProjectProperty"/> instance.
	// </summary>
	BuiltInProjectProperty(Project resource, PropertyKeyInfo<String, Integer, String> key)
	{

		super(EnumNames.getName(PrjKey.class, key.getId().intValue()));
		this.project = resource;
		this.key = key;
	}

	@Override
	Object getRawValue()
	{

		return this.project.getPropertyValue(this.key);
	}

	@Override
	void setRawValue(Object value)
	{

		this.project.setPropertyValue(this.key, (String) value);
	}

}
