package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.acadtable;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.field.CadFieldData;

/**
 * Table custom data.
 */
@CadSerializable
public class TableCustomData
{
	/**
	 * Name (String) of the custom data.*/
	private String name;

	/**
	 * Name (String) of the custom data.*/
	public final String getName()
	{
		// Both fields start as null. Nothing here creates a CadFieldData, so it must be set before
		// anything reads through it.
		return name;
	}

	/**
	 * Name (String) of the custom data.*/
	public final void setName(String value)
	{
		name = value;
	}

	/**
	 * Custom data.*/
	private CadFieldData fieldData;

	/**
	 * Custom data.*/
	public final CadFieldData getFieldData()
	{
		return fieldData;
	}

	/**
	 * Custom data.*/
	public final void setFieldData(CadFieldData value)
	{
		fieldData = value;
	}

}
