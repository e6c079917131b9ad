/*
 * Holds twelve integer-keyed dictionaries, all created empty in the constructor: six map to
 * ShapeEntry, four to TextBuffer and two to LayoutContainer.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.core.api.shapes.lib.text.TextBuffer;

class ShapeCacheMaps {
	/**
	 * Every map is created here, so none starts out null.
	 */
	ShapeCacheMaps() {
		this.shapeMapA = new Dictionary2<Integer, ShapeEntry>();
		this.styleMapA = new Dictionary2<Integer, TextBuffer>();
		this.shapeMapB = new Dictionary2<Integer, ShapeEntry>();
		this.styleMapB = new Dictionary2<Integer, TextBuffer>();
		this.shapeMapC = new Dictionary2<Integer, ShapeEntry>();
		this.fillMapA = new Dictionary2<Integer, LayoutContainer>();
		this.shapeMapD = new Dictionary2<Integer, ShapeEntry>();
		this.fillMapB = new Dictionary2<Integer, LayoutContainer>();
		this.shapeMapE = new Dictionary2<Integer, ShapeEntry>();
		this.styleMapC = new Dictionary2<Integer, TextBuffer>();
		this.shapeMapF = new Dictionary2<Integer, ShapeEntry>();
		this.styleMapD = new Dictionary2<Integer, TextBuffer>();
	}

	/**
	 * The ShapeEntry maps are not final, so the language allows reassigning them. The TextBuffer
	 * and LayoutContainer maps are final and stay the same objects for the instance's life.
	 */
	private Dictionary2<Integer, ShapeEntry> shapeMapA;
	private final Dictionary2<Integer, TextBuffer> styleMapA;
	private Dictionary2<Integer, ShapeEntry> shapeMapB;
	private final Dictionary2<Integer, TextBuffer> styleMapB;
	private Dictionary2<Integer, ShapeEntry> shapeMapC;
	private final Dictionary2<Integer, LayoutContainer> fillMapA;
	private Dictionary2<Integer, ShapeEntry> shapeMapD;
	private final Dictionary2<Integer, LayoutContainer> fillMapB;
	private Dictionary2<Integer, ShapeEntry> shapeMapE;
	private final Dictionary2<Integer, TextBuffer> styleMapC;
	private Dictionary2<Integer, ShapeEntry> shapeMapF;
	private final Dictionary2<Integer, TextBuffer> styleMapD;

}
