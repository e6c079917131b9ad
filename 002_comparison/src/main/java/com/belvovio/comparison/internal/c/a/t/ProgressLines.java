/*
 * Holds a start time, four LineBounds values and a list of timestamps, each created new for every
 * instance. The timestamps field is final, so the list's contents can change but the field cannot
 * point to another list.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.DateTimeValue;
import com.belvovio.comparison.internal.c.a.t.private_.drawing.LineBounds;

/**
 * Describes progress lines data.
 * 
 */
public class ProgressLines
{
	private DateTimeValue startTime = new DateTimeValue();
	private LineBounds lineSpacing = new LineBounds();
	private LineBounds lineWidth = new LineBounds();
	private LineBounds lineHeight = new LineBounds();
	private LineBounds lineOffset = new LineBounds();
	private final List<DateTimeValue> timestamps = new List<DateTimeValue>();
}
