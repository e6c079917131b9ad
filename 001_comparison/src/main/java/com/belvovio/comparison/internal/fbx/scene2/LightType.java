package com.belvovio.comparison.internal.fbx.scene2;

/**
 * Registered in the static block so lookups by name or number work before first use.
 */
final class LightType extends com.belvovio.comparison.internal.common.core.imaging.events.EnumBase {
	static {
		register(new LightTypeTable());
	}

	/** 
	 The types of FBX lights.
	 <p/>
		   Point - point shaped light.
	 <p/>
		   Directional - parallel light rays with uniform intensity.
	 <p/>
		   Spot - spot shaped light.
	 <p/>
		   Area - area shaped light.
	 <p/>
		   Volume - volumetric shaped light.
		 */
	private LightType() {
	}

	private static final class LightTypeTable extends EnumDefinition {
		LightTypeTable() {
			super(LightType.class, Integer.class);

			// Values run 0 to 4 in declared order with no gaps.
			addConstant("Point", (long) 0);
			addConstant("Directional", (long) 1);
			addConstant("Spot", (long) 2);
			addConstant("Area", (long) 3);
			addConstant("Volume", (long) 4);
		}
	}
}
