/*
 * Registers the lighting rig presets in ConstantEnumBase under Integer codes when the class loads.
 * NotDefined takes -1. The named presets run in listed order from Balanced at 0 to TwoPt at 26.
 * The legacy flat, harsh and normal families each take four consecutive codes. The private
 * constructor prevents instances, so the class serves only as the key for this registration.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

/// <summary>
/// Represents the lighting rig types.
/// </summary>
public final class LightRigPresetType extends ConstantEnumBase
{
	static {
		ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(LightRigPresetType.class, Integer.class){
			{
				addConstant("NotDefined", (long)-1);
				addConstant("Balanced", (long)0);
				addConstant("BrightRoom", (long)1);
				addConstant("Chilly", (long)2);
				addConstant("Contrasting", (long)3);
				addConstant("Flat", (long)4);
				addConstant("Flood", (long)5);
				addConstant("Freezing", (long)6);
				addConstant("Glow", (long)7);
				addConstant("Harsh", (long)8);
				addConstant("LegacyFlat1", (long)9);
				addConstant("LegacyFlat2", (long)10);
				addConstant("LegacyFlat3", (long)11);
				addConstant("LegacyFlat4", (long)12);
				addConstant("LegacyHarsh1", (long)13);
				addConstant("LegacyHarsh2", (long)14);
				addConstant("LegacyHarsh3", (long)15);
				addConstant("LegacyHarsh4", (long)16);
				addConstant("LegacyNormal1", (long)17);
				addConstant("LegacyNormal2", (long)18);
				addConstant("LegacyNormal3", (long)19);
				addConstant("LegacyNormal4", (long)20);
				addConstant("Morning", (long)21);
				addConstant("Soft", (long)22);
				addConstant("Sunrise", (long)23);
				addConstant("Sunset", (long)24);
				addConstant("ThreePt", (long)25);
				addConstant("TwoPt", (long)26);
			}
		});
	}

	private LightRigPresetType() {}

}
