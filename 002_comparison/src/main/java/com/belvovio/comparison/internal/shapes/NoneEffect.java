package com.belvovio.comparison.internal.shapes;

/**
 * Empty effect with a shared instance.
 */
public class NoneEffect extends ColorFormatBase implements IEffect
{
	/**
	 * This is a shared instance, but the package-private constructor still lets code in this
	 * package create more.
	 */
	static NoneEffect instance = new NoneEffect();

	NoneEffect(){}
}
