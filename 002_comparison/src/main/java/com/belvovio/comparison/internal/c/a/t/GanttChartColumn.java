package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.ir.BaseHelper;

/**
 	Represents a column of a view of a Gantt chart.
 */
public final class GanttChartColumn extends ViewColumn {
	/**
	 	The Field property of this column.
	 */
	private int columnField;
	private final BaseHelper listener;

	public GanttChartColumn(String name, int width, TaskToColumnTextConverter converter, int field) {
		this(name, width, converter);
		columnField = field;
	}

	public GanttChartColumn(String name, int width, TaskToColumnTextConverter converter) {
		super(name, width);
		this.listener = new GanttChartColumn$1(this);
		this.converter = converter;
	}

	TaskToColumnTextConverter converter;

	public void setField(int field) {
		columnField = field;
		converter = ColumnConverters.forField(columnField);
	}
}
