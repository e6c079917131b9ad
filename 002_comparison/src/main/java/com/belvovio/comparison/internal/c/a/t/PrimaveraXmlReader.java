/*
 * Holds a list of Integer ids that the only constructor creates empty. Because that constructor is
 * private, instances can be made only from inside the class.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.List;

/**
 * Reader for Primavera XML files.
 * 
 */
public class PrimaveraXmlReader
{
	private List<Integer> ids;

	private PrimaveraXmlReader()
	{
		setIds(new List<Integer>());
	}

	private void setIds(List<Integer> value)
	{
		ids = value;
	}
}
