package com.belvovio.comparison.internal.shapes;

/**
 * The ShadowEffect is an object modifying the appearance of a shape by adding a
 * shadow layer to the shape.
 */
public class ImmutableShadowEffect extends ColorFormatBase implements IReadOnlyShadowEffect {
	
	/**
	 * Specifies the alignment point of the shadow.
	 */
	private final byte rectangleAlign;
	/**
	 * Specifies the blur radius of the shadow.
	 */
	private final double blurRadius;
	/**
	 * Specifies the direction of the shadow.
	 */
	private final float direction;
	/**
	 * Specifies the distance of the shadow.
	 */
	private final double distance;
	/**
	 * Specifies the position of shadow at start.
	 */
	private final float startPosAlpha;
	/**
	 * Specifies the ending position of the shadow.
	 */
	private final float endPosAlpha;
	/**
	 * Specifies the fading direction of the shadow.
	 */
	private final float fadeDirection;
	/**
	 * Specifies the Opacity of the starting point of the shadow reflection.
	 */
	private final float startReflectionOpacity;
	/**
	 * Specifies the Opacity of the ending point of the shadow reflection.
	 */
	private final float endReflectionOpacity;
	/**
	 * Specifies the horizontal skew of the shadow.
	 */
	private final double skewHorizontal;
	/**
	 * Specifies the vertical skew of the shadow.
	 */
	private final double skewVertical;
	/**
	 * Specifies if shadow rotates with the shape.
	 */
	private final boolean rotateShadowWithShape;
	/**
	 * Specifies the horizontal scaling of the shadow.
	 */
	private final double scaleHorizontal;
	/**
	 * Specifies the vertical scaling of the shadow.
	 */
	private final double scaleVertical;

	/**
	 * Every field is final and assigned only here, so an instance never changes after
	 * construction. Values are kept exactly as passed, including NaN or negative numbers, with no
	 * range checks or defaults.
	 */
	ImmutableShadowEffect(byte rectangleAlign, double blurRadius, float direction, double distance, float startPosAlpha,
			float endPosAlpha, float fadeDirection, float startReflectionOpacity, float endReflectionOpacity,
			double skewHorizontal, double skewVertical, boolean rotateShadowWithShape, double scaleHorizontal,
			double scaleVertical) {
		// The parameters are positional and several share the float or double type. A caller that
		// swaps two of them, such as distance and blurRadius, still compiles but stores the wrong
		// value.
		this.rectangleAlign = rectangleAlign;
		this.blurRadius = blurRadius;
		this.direction = direction;
		this.distance = distance;
		this.startPosAlpha = startPosAlpha;
		this.endPosAlpha = endPosAlpha;
		this.fadeDirection = fadeDirection;
		this.startReflectionOpacity = startReflectionOpacity;
		this.endReflectionOpacity = endReflectionOpacity;
		this.skewHorizontal = skewHorizontal;
		this.skewVertical = skewVertical;
		this.rotateShadowWithShape = rotateShadowWithShape;
		this.scaleHorizontal = scaleHorizontal;
		this.scaleVertical = scaleVertical;

	}

	/**
	 * Gets the position of shadow at start.
	 */
	@Override
	public float getStartPosAlpha() {
		// Getters read the final fields directly. Unlike ShadowEffect2, there is no version
		// counter, because nothing can change.
		return this.startPosAlpha;
	}

	/**
	 * Gets the ending position of the shadow.
	 */
	@Override
	public float getEndPosAlpha() {
		return this.endPosAlpha;
	}

	/**
	 * Gets the fading direction of the shadow
	 */
	@Override
	public float getFadeDirection() {
		return this.fadeDirection;
	}

	/**
	 * Gets input value for the alpha modulate effect.
	 */
	@Override
	public float getStartReflectionOpacity() {
		return this.startReflectionOpacity;
	}

	/**
	 * Gets Input value for the alpha modulate effect.
	 */
	@Override
	public float getEndReflectionOpacity() {
		return this.endReflectionOpacity;
	}

	/**
	 * Gets the blur radius of the shadow.
	 */
	@Override
	public double getBlurRadius() {
		// Values come back in the same units the constructor received; no conversion happens on
		// read.
		return this.blurRadius;
	}

	/**
	 * Gets the direction of the shadow.
	 */
	@Override
	public float getDirection() {
		return this.direction;
	}

	/**
	 * Gets the distance of the shadow.
	 */
	@Override
	public double getDistance() {
		return this.distance;
	}

	/**
	 * Gets the alignment point of the shadow.
	 */
	@Override
	public byte getRectangleAlign() {
		return this.rectangleAlign;
	}

	/**
	 * Gets the horizontal skew of the shadow.
	 */
	@Override
	public double getSkewHorizontal() {
		return this.skewHorizontal;
	}

	/**
	 * Gets the vertical skew of the shadow.
	 */
	@Override
	public double getSkewVertical() {
		return this.skewVertical;
	}

	/**
	 * Gets if shadow rotates with the shape.
	 */
	@Override
	public boolean getRotateShadowWithShape() {
		return this.rotateShadowWithShape;
	}

	/**
	 * Gets the horizontal scaling of the shadow.
	 */
	@Override
	public double getScaleHorizontal() {
		return this.scaleHorizontal;
	}

	/**
	 * Gets the vertical scaling of the shadow.
	 */
	@Override
	public double getScaleVertical() {
		return this.scaleVertical;
	}

}
