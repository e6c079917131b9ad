/*
 * Holds a shape's name and universal name, both starting as empty strings, and compares them with
 * StringUtil.equals under an exact-class check, while hashCode mixes the same two strings.
 */
package com.belvovio.comparison.shape2;

import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.model.elements.NameInfo;

import java.util.Objects;

public class ShapeName implements NameInfo
{
	private String name;
	private String universalName;

	public ShapeName()
	{
		// Starting from empty strings means a new instance has no null name unless a setter stores
		// one.
		this.setName("");
		this.setNameU("");
	}

	@Override
	public final String getName()
	{
		return this.name;
	}

	@Override
	public final void setName(String value)
	{
		this.name = value;
	}

	@Override
	public final String getNameU()
	{
		return this.universalName;
	}

	@Override
	public final void setNameU(String value)
	{
		this.universalName = value;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}

		if (obj == null || getClass() != obj.getClass())
		{
			return false;
		}

		ShapeName an = (ShapeName) obj;

		return StringUtil.equals(this.getName(), an.getName()) && StringUtil.equals(this.getNameU(), an.getNameU());
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(
			this.name,
			this.universalName
		);
	}
}
