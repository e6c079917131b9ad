/*
 * Indexed collection of image transform operations, typed through the Collections.Generic
 * IGenericCollection rather than this package's IGenericCollection. Each add method takes the
 * numeric settings of one effect kind, where that kind has any, and returns the effect under its
 * own interface.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
* Represents collection of image transform operations.
* 
*/
public abstract interface IImageTransformOperationCollection
	extends com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericCollection<IImageTransformOperation>
{

	public abstract IImageTransformOperation get_Item(int index);

	public abstract IAlphaBiLevel addAlphaBiLevelEffect(float threshold);

	public abstract IAlphaCeiling addAlphaCeilingEffect();

	public abstract IAlphaFloor addAlphaFloorEffect();

	public abstract IAlphaInverse addAlphaInverseEffect();

	public abstract IAlphaModulate addAlphaModulateEffect();

	public abstract IAlphaModulateFixed addAlphaModulateFixedEffect(float factor);

	public abstract IAlphaReplace addAlphaReplaceEffect(float alpha);

	public abstract IBiLevel addBiLevelEffect(float threshold);

	/**
	 * Blur is the only add method here that takes a double and a boolean: the radius and the grow
	 * flag.
	 */
	public abstract IBlur addBlurEffect(double radius, boolean grow);

	public abstract IColorChange addColorChangeEffect();

	public abstract IColorReplace addColorReplaceEffect();

	public abstract IDuotone addDuotoneEffect();

	public abstract IFillOverlay addFillOverlayEffect();

	public abstract IGrayScale addGrayScaleEffect();

	/**
	 * Takes three floats in this order: hue, saturation, luminance.
	 */
	public abstract IHSL addHSLEffect(float hue, float saturation, float luminance);

	public abstract ILuminance addLuminanceEffect(float brightness, float contrast);

	public abstract ITint addTintEffect(float hue, float amount);

}
