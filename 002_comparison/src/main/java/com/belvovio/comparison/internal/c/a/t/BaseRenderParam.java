/*
 * Deprecated base for render parameters, holding creation and modification dates, a location, a
 * page number and a page size, all set to defaults on construction.
 */
package com.belvovio.comparison.internal.c.a.t;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Date;

@Deprecated
public abstract class BaseRenderParam extends IRenderParam
{

	private Date createdDate;
	private Point location;
	private int pageNumber;
	private Dimension pageSize;
	private Date modifiedDate;

	/**
	 * Package-private, so only same-package classes can subclass it; each field is converted from
	 * a freshly built value wrapper, and the page number starts at zero.
	 */
	BaseRenderParam()
	{
		createdDate = com.belvovio.comparison.internal.c.a.t.private_.Exceptions.DateTimeValue
				.toDate(new com.belvovio.comparison.internal.c.a.t.private_.Exceptions.DateTimeValue());
		location = com.belvovio.comparison.internal.c.a.t.private_.drawing.PointValue
				.toPoint(new com.belvovio.comparison.internal.c.a.t.private_.drawing.PointValue());
		pageNumber = 0;
		pageSize = com.belvovio.comparison.internal.c.a.t.private_.drawing.SizeValue
				.toDimension(new com.belvovio.comparison.internal.c.a.t.private_.drawing.SizeValue());
		modifiedDate = com.belvovio.comparison.internal.c.a.t.private_.Exceptions.DateTimeValue
				.toDate(new com.belvovio.comparison.internal.c.a.t.private_.Exceptions.DateTimeValue());
	}

}
