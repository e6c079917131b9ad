package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.ir.BaseHelper;

/**
 	Installs a default converter on the owning column when created.
 */
class GanttChartColumn$1 extends BaseHelper {
	final GanttChartColumn parent;

	GanttChartColumn$1(GanttChartColumn column) {
		super();
		this.parent = column;
		parent.converter = new TaskToColumnTextConverter() {
		};
	}
}
