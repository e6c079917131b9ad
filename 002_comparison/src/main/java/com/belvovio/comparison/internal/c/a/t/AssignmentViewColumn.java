package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.libs.formats.project.private_.runtime.BaseHelper;

public class AssignmentViewColumn extends ViewColumn
{

	/** 
	 Converts an assignment instance into a text value for the column.
	*/
	AssignmentToColumnTextConverter converter;

	// Sets a default converter; the constructor then replaces it with the given one.
	private final BaseHelper helper = new BaseHelper()
	{
		{
			converter = new AssignmentToColumnTextConverter()
			{
			};
		}
	};

	public AssignmentViewColumn(String name, int width, AssignmentToColumnTextConverter converter)
	{
		super(name, width);
		this.converter = converter;
	}
}
