/*
 * Holds a parsed CFF2 drawing as an Image: order properties, auxiliary and main sections, named
 * sub-blocks, per-code standard messages and two text-output descriptors. The constructor fills
 * lineTypeColors, which maps line type codes to drawing colors. updateSize builds a BoundingBox
 * over this image and stores its corners. getWidth and getHeight derive from those corners, so
 * updateSize must run before either is called, or the corner fields are still null.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cff2;

import com.belvovio.comparison.internal.thirdparty.imaging.cad.Image;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.internal.bounds.BoundingBox;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.internal.conversion.Converter;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.internal.drawing.Color;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.system.collections.Generic.Dictionary;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.system.io.Stream;

public final class CFF2Image extends Image {
	public CFF2Order order;

	public CFF2Aux aux;

	public CFF2Main main;

	public Dictionary<String, CFF2Sub> subs = new Dictionary<String, CFF2Sub>();

	Cad3DPoint minPoint_internalized;
	Cad3DPoint maxPoint_internalized;


	// Message corresponds to the code
	public Dictionary<Integer, Dictionary<String, CFF2StandardMessage>> standardMessages
			= new Dictionary<Integer, Dictionary<String, CFF2StandardMessage>>();

	/**
	 * Package-private and null by default, so getOrderOutputDescribing returns null until code in
	 * this package assigns it; the lines descriptor below behaves the same way.
	 */
	CFF2OrderOutputDescribing orderOutputDescribing_internalized = null;

	CFF2LinesOutputDescribing linesOutputDescribing_internalized = null;

	/**
	 * Initializes new instance of <see cref="CFF2Image"/> class.
	 */
	public CFF2Image() {
		// LineType - color
		lineTypeColors = new Dictionary<Integer, Color>();
		// Keys match the CFF2LineTypes codes; code 46 (Dimensions) reuses the default color, the
		// same as alignment mark 0.
		lineTypeColors.addItem(0, Color.defaultColor);
		lineTypeColors.addItem(1, Color.cuttingColor);
		lineTypeColors.addItem(2, Color.scoringColor);
		lineTypeColors.addItem(3, Color.punchingRulerColor);
		lineTypeColors.addItem(4, Color.cuttingStripColor);
		lineTypeColors.addItem(40, Color.instructionsColor);
		lineTypeColors.addItem(41, Color.cornerKnifeColor);
		lineTypeColors.addItem(42, Color.punchingKnifeColor);
		lineTypeColors.addItem(43, Color.appliedColor);
		lineTypeColors.addItem(44, Color.burnedColor);
		lineTypeColors.addItem(45, Color.wavyKnifeColor);
		lineTypeColors.addItem(46, Color.defaultColor);
		// the color for Perforator
		lineTypeColors.addItem(99, Color.perforatorColor);
	}

	@Override
	public boolean isCached() {
		return true;
	}

	/**
	 * Maximum bounder point
	 */
	public final Cad3DPoint getMaxPoint() {
		return maxPoint_internalized;
	}

	/**
	 * Minimum bounder point
	 */
	public final Cad3DPoint getMinPoint() {
		return minPoint_internalized;
	}

	// Image height
	@Override
	public int getHeight() {
		// Height is maxY minus minY of the corners stored by updateSize, so Y from 10.0 to 52.5
		// gives 42.5 before Converter.toInt32 turns it into an int.
		return Converter.toInt32(Double.valueOf(this.maxPoint_internalized.getY() - this.minPoint_internalized.getY()), 14);
	}

	// Image width
	@Override
	public int getWidth() {
		// Width uses the same conversion on the X extent.
		return Converter.toInt32(Double.valueOf(this.maxPoint_internalized.getX() - this.minPoint_internalized.getX()), 14);
	}

	/**
	 * Dictionary of colors by line type.<br>
	 */
	public Dictionary<Integer, Color> lineTypeColors;

	public final Dictionary<Integer, Color> getLineTypeColors() {
		return lineTypeColors;
	}

	/**
	 * Gets describing of order
	 */
	public final CFF2OrderOutputDescribing getOrderOutputDescribing() {
		return orderOutputDescribing_internalized;
	}

	/**
	 * Gets describing of lines
	 */
	public final CFF2LinesOutputDescribing getLinesOutputDescribing() {
		return linesOutputDescribing_internalized;
	}

	@Override
	public void cacheData() {
		throw new NotImplementedException();
	}

	@Override
	protected void saveData(Stream stream) {
		throw new NotImplementedException();
	}

	
	/**
	 * Updates Size
	 */
	public final void updateSize() {
		// Recomputed from this image on each call; the new corners replace any earlier ones.
		BoundingBox Bbox = new BoundingBox(this);

		this.maxPoint_internalized = Bbox.getMaxPoint();
		this.minPoint_internalized = Bbox.getMinPoint();
	}

	
	/// Sets UnitType
	/// <param name="value">Unit type</param>
	public final void setUnitType(int value) {
		this.unitType = value;
	}
}
