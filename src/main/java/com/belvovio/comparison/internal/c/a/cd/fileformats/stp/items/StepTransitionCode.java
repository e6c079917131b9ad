package com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items;

/**
 * Transition code between two elements.
 * 
 */
public enum StepTransitionCode
{
	/** Elements not connected. */
	Discontinuous,
	/** C0 continuous. */
	Continuous,
	/** C1 continuous. */
	ContSameGradient,
	/** C2 continuous. */
	ContSameGradientSameCurvature
}
