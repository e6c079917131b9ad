package com.belvovio.comparison.internal.fbx.scene2;

/**
 * Registered in the static block. Each value equals the distance exponent in the falloff: None 0
 * keeps intensity constant, and Quadratic 2 divides by distance squared.
 */
final class DecayType extends com.belvovio.comparison.internal.common.core.imaging.events.EnumBase {
	static {
		register(new DecayTypeTable());
	}

	/** 
	 The types of light decay.
	 <p/>
	 None - no decay. Light's intensity will always be the same, no matter how far the light is from the source.
	 <p/>
		   Linear - inverse linear decay. Light's intensity will decrease in inverse proportion to the distance of the light from its source.
	 <p/>
		   Quadratic - inverse quadratic decay. Light's intensity will decrease in inverse proportion to the square of the distance of the light from its source.
	 <p/>
		   Cubic - inverse cubic decay. Light's intensity will decrease in inverse proportion to the cube of the distance of the light from its source.
	 */
	private DecayType() {
	}

	private static final class DecayTypeTable extends EnumDefinition {
		DecayTypeTable() {
			super(DecayType.class, Integer.class);

			addConstant("None", (long) 0);
			addConstant("Linear", (long) 1);
			addConstant("Quadratic", (long) 2);
			addConstant("Cubic", (long) 3);
		}
	}
}
