/*
 * Holds the display settings of one Gantt chart bar: LineBounds instances for borders, fill and
 * text, an optional height, a line width, a field value, an optional parent style and an optional
 * task uid. Two static lookup tables are built once when the class loads and translate one integer
 * code into another.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.t.private_.c.LineBounds;

/**
 Represents the style of a Gantt chart bar.
 */
public class GanttBarStyle {
	/**
	 * Maps each code 0 through 24 to a style code. Most keys give 1, while 0, 2, 5, 14, 21, 22, 23
	 * and 24 give 0, 2, 3, 6, 4, 5, 7 and 8.
	 */
	private static final Dictionary<Integer, Integer> styleMap;

	static {
		styleMap = createStyleMap();
	}

	/**
	 * Maps codes 0 through 7 to type codes, for example 3 to 4 and 7 to 5. Keys 1 and 4 both give
	 * 0, and 5 and 6 both give 2, so a result does not identify a single key.
	 */
	private static final Dictionary<Integer, Integer> typeMap;

	static {
		typeMap = createTypeMap();
	}

	private LineBounds borderLines;

	/**
	 * Null after construction, so callers of getBarHeight must handle the unset case before
	 * unboxing.
	 */
	private Short barHeight;
	private LineBounds fillPatterns;

	private int rightField;
	private GanttBarStyle parentStyle;
	private Integer showForTaskUid;

	final Short getBarHeight() {
		return barHeight;
	}

	public final GanttBarStyle getParentStyle() {
		return parentStyle;
	}

	public final void setRightField(int value) {
		rightField = value;
	}

	public final Integer getShowForTaskUid() {
		return showForTaskUid;
	}

	private int lineWidth;
	private LineBounds textLines;

	/** 
	 Initializes a new instance of the "GanttBarStyle" class.
	*/
	public GanttBarStyle() {
		borderLines = new LineBounds();
		barHeight = null;
		fillPatterns = new LineBounds();
		showForTaskUid = null;
		textLines = new LineBounds();
		// Lines start one unit wide.
		lineWidth = 1;
		setRightField(188743729);
	}

	private static Dictionary<Integer, Integer> createStyleMap() {
		// Capacity 26 leaves room for the 25 keys added below.
		Dictionary<Integer, Integer> result = new Dictionary<Integer, Integer>(26);

		result.addItem(0, 0);
		result.addItem(14, 6);

		result.addItem(8, 1);
		result.addItem(9, 1);
		result.addItem(10, 1);

		result.addItem(19, 1);
		result.addItem(18, 1);

		result.addItem(17, 1);

		result.addItem(13, 1);

		result.addItem(16, 1);

		result.addItem(15, 1);

		result.addItem(3, 1);

		result.addItem(2, 2);
		result.addItem(1, 1);
		result.addItem(21, 4);

		result.addItem(23, 7);
		result.addItem(11, 1);
		result.addItem(22, 5);
		result.addItem(24, 8);
		result.addItem(12, 1);
		result.addItem(20, 1);
		result.addItem(5, 3);

		result.addItem(7, 1);
		result.addItem(6, 1);

		result.addItem(4, 1);

		return result;
	}

	private static Dictionary<Integer, Integer> createTypeMap() {
		// Capacity matches the eight keys added below.
		Dictionary<Integer, Integer> result = new Dictionary<Integer, Integer>(8);

		result.addItem(0, 3);
		result.addItem(1, 0);
		result.addItem(2, 1);
		result.addItem(3, 4);
		result.addItem(4, 0);
		result.addItem(7, 5);
		result.addItem(6, 2);
		result.addItem(5, 2);

		return result;
	}
}
