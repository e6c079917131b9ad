package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.system.ChartIllegalArgumentException;
import com.belvovio.comparison.internal.shapes.runtime.util.BitOps;

public class ThreeDView implements IThreeDView, Nestable {
	
	private Nestable parent;
	/**
	 * Both rotation fields are package-private, so code in this package can assign them without
	 * the range checks in the setters.
	 */
	byte rotationX;
	int rotationY;
	/**
	 * Defaults are perspective 30, depth 100 and height 100. The scene is created eagerly, so
	 * getScene does not return null.
	 */
	private byte perspective = 30;
	private boolean rightAngleAxes;
	private int depthPercents = 100;
	private int heightPercents = 100;
	private ThreeDScene scene = new ThreeDScene();

	/**
	 * Only a Chart can be the parent, although it is stored and returned as a Nestable.
	 */
	ThreeDView(Chart parent) {
		this.parent = parent;
	}

	ThreeDScene getScene() {
		return scene;
	}

	/**
	 * Gets X-axis rotation. A property with Byte value and tips.
	 */
	@Override
	public byte getRotationX() {
		return this.rotationX;
	}

	/**
	 * Sets X-axis rotation. A property with Byte value and tips.
	 */
	@Override
	public void setRotationX(byte value) {
		// The byte is checked directly against [-90; 90]. For example, 91 throws and the old value
		// is kept.
		if (value < -90 || value > 90)
		{
			throw new ChartIllegalArgumentException("Out of range [-90; 90] for new RotationX property value.");
		}

		this.rotationX = value;
	}

	/**
	 * Gets Y-axis rotation [0; 360]. A property with int value and tips.
	 */
	@Override
	public int getRotationY() {
		return this.rotationY;
	}

	/**
	 * Sets Y-axis rotation [0; 360]. A property with int value and tips.
	 */	
	@Override
	public void setRotationY(int value) {
		// The range test applies to BitOps.wrapBits(value, 8), not to value itself. The unmodified
		// value is what gets stored.
		if (BitOps.wrapBits(value, 8) < 0 || BitOps.wrapBits(value, 8) > 360)
		{
			throw new ChartIllegalArgumentException("Out of range [0; 360] for new RotationY property value.");
		}

		this.rotationY = value;
	}

	/**
	 * Gets value between 0 and 240. A property with Byte
	 * value and tips.
	 */	
	@Override
	public byte getPerspective() {
		return this.perspective;
	}

	/**
	 * Sets value between 0 and 240. A property with Byte
	 * value and tips.
	 */
	@Override
	public void setPerspective(byte value) {
		// The test runs on BitOps.scaleBits(value, 6), while the raw byte is stored unchanged.
		if (BitOps.scaleBits(value, 6) < 0 || BitOps.scaleBits(value, 6) > 240)

		{
			throw new ChartIllegalArgumentException("Out of range [0; 240] for new property value.");
		}

		this.perspective = value;
	}

	/**
	 * Gets right angle axes. A property with bool value.
	 */
	@Override
	public boolean getRightAngleAxes() {
		return this.rightAngleAxes;
	}

	/**
	 * Sets right angle axes. A property with bool value.
	 */
	@Override
	public void setRightAngleAxes(boolean value) {
		this.rightAngleAxes = value;
	}

	/**
	 * Gets depth percents, between 20 and 2000. A property with int value.
	 */
	@Override
	public int getDepthPercents() {
		return this.depthPercents;
	}

	/**
	 * Sets depth percents, between 20 and 2000. A property with int value.
	 */
	@Override
	public void setDepthPercents(int value) {
		// As with rotationY, the check runs on the wrapped value and the raw int is stored.
		if (BitOps.wrapBits(value, 8) < 20 || BitOps.wrapBits(value, 8) > 2000)
		{
			throw new ChartIllegalArgumentException("Out of range [20; 2000] for new property value.");
		}

		this.depthPercents = value;
	}

	/**
	 * Gets height percents, between 5 and 500. A property with int value.
	 */
	@Override
	public int getHeightPercents() {
		return this.heightPercents;
	}

	/**
	 * Sets height percents, between 5 and 500. A property with int value.
	 */ 
	@Override
	public void setHeightPercents(int value) {
		// The bounds [5; 500] apply to the wrapped value, and the raw int is stored.
		if (BitOps.wrapBits(value, 8) < 5 || BitOps.wrapBits(value, 8) > 500)
		{
			throw new ChartIllegalArgumentException("Out of range [5; 500] for new property value.");
		}

		this.heightPercents = value;
	}

	/**
	 * Gets the parent.
	 * 
	 * @return the parent;
	 */
	@Override
	public Nestable getParent() {
		return this.parent;
	}

}
