/*
 * Mutable holder for an embedded control's binary payload together with its identifying text and
 * numeric settings. Setters store values as given with no validation, and every field starts at
 * null or 0.
 */
package com.belvovio.comparison.internal.shapes;

class ControlProperties
{
	/**
	 * The array reference is stored and returned as is, so changes to it are shared with the
	 * caller.
	 */
	private byte[] data;
	private int index;
	private int kind;
	private String caption;
	private String classId;
	private String progId;

	public final byte[] getData()
	{
		return data;
	}

	public final void setData(byte[] value)
	{
		data = value;
	}

	public final int getIndex()
	{
		return index;
	}

	public final void setIndex(int value)
	{
		index = value;
	}

	public final int getKind()
	{
		return kind;
	}

	public final void setKind(int value)
	{
		kind = value;
	}

	public final String getCaption()
	{
		return caption;
	}

	public final void setCaption(String value)
	{
		caption = value;
	}

	public final String getClassId()
	{
		return classId;
	}

	public final void setClassId(String value)
	{
		classId = value;
	}

	public final String getProgId()
	{
		return progId;
	}

	public final void setProgId(String value)
	{
		progId = value;
	}
}
