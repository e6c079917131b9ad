/*
 * Converts between a shape's light rig (a light type and a direction) and numeric properties
 * stored in a color scheme's property table. load reads properties 0x2D2 to 0x2D6 and 0x2DA, plus
 * the 0x2FF class flags, and fills in a default for each one that is absent. It then matches the
 * pair at 0x2D3/0x2D4 and the triple at 0x2D2/0x2D6/0x2DA against fixed presets to choose a type
 * and direction. If nothing matches, it falls back to type 9, direction 3, marked legacy. save
 * goes the other way: it writes or removes the same properties for each supported combination and
 * sets the flag pairs. The two methods share no state and agree only through the preset values and
 * the defaults load applies.
 */
package com.belvovio.comparison.internal.engine.office.shapes;

import com.belvovio.comparison.internal.engine.office.shapes.base.lang.BitOps;
import com.belvovio.comparison.internal.engine.office.shapes.base.text.StringUtil;
import com.belvovio.comparison.internal.ppt.records.ClassFlags;
import com.belvovio.comparison.internal.ppt.records.ColorSchemeAtom;
import com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord;
import com.belvovio.comparison.internal.ppt.records.PropertyTable;

/**
 * Stateless helper with two static methods; each call works only on the light rig and property
 * table passed to it.
 */
class IndexedPalette {

	/**
	 * Sets lightRig's type and direction from the color scheme properties. The rig is first reset
	 * to -1/-1 and then set by at most one preset branch, or by the fallback. lightRig must also
	 * be a FlateEncoder, because the fallback casts it.
	 */
	static void load(LightRig lightRig, ColorSchemeAtom colorSchemeAtom, SlideContext slideContext) {
		// A null atom is treated as an empty table, so every lookup below misses and each value
		// takes its default. With all defaults and suitable flags, the result is type 11,
		// direction 5.
		PropertyTable colorSchemes = colorSchemeAtom != null ? colorSchemeAtom.getColorSchemes() : new PropertyTable();
		// Each property id is looked up and read as a FlaggedLongRecord; a null record here makes
		// the matching value below fall back to its default.
		FlaggedLongRecord c0Rec = BitOps.getRecord(colorSchemes.find(0x2D2), FlaggedLongRecord.class);
		FlaggedLongRecord kx1Rec = BitOps.getRecord(colorSchemes.find(0x2D3), FlaggedLongRecord.class);
		FlaggedLongRecord ky1Rec = BitOps.getRecord(colorSchemes.find(0x2D4), FlaggedLongRecord.class);
		FlaggedLongRecord keyZRec = BitOps.getRecord(colorSchemes.find(0x2D5), FlaggedLongRecord.class);
		FlaggedLongRecord az1Rec = BitOps.getRecord(colorSchemes.find(0x2D6), FlaggedLongRecord.class);
		FlaggedLongRecord alRec = BitOps.getRecord(colorSchemes.find(0x2DA), FlaggedLongRecord.class);
		ClassFlags classFlagsRecord = BitOps.getRecord(colorSchemes.find(0x2FF), ClassFlags.class);
		// When the table has no 0x2FF record, a fresh ClassFlags object stands in, so cf is never
		// null for the flag checks below.
		ClassFlags cf = BitOps.getOrDefault(classFlagsRecord, new ClassFlags());
		long c0 = 0x4E20;
		long kx1 = 0xC350;
		long ky1 = 0x0;
		long az1 = 0x9470;
		long al = 0x9470;
		// These defaults must stay in step with save, which removes a property instead of writing
		// it whenever the preset value equals the default here. For example, removing 0x2D3 makes
		// kx1 read back as 0xC350.
		c0 = c0Rec != null ? c0Rec.getValue() : 0x4E20;
		kx1 = kx1Rec != null ? kx1Rec.getValue() : 0xC350;
		ky1 = ky1Rec != null ? ky1Rec.getValue() : 0x0;
		az1 = az1Rec != null ? az1Rec.getValue() : 0x9470;
		al = alRec != null ? alRec.getValue() : 0x9470;
		// Both flags are read once. Every preset needs flag17ImpliesFlag1, and flag16And0
		// separates the third triple from the first two.
		boolean flag17ImpliesFlag1 = cf.flag17ImpliesFlag1();
		boolean flag16And0 = cf.hasFlags16And0();
		// -1 marks light type and direction as not yet matched
		lightRig.setLightType(-1);
		lightRig.setDirection(-1);
		// Values are compared as unsigned 32-bit numbers against the known presets
		if ((kx1 & 0xffffffffL) == 0xFFFF3CB0L && (ky1 & 0xffffffffL) == 0xFFFF3CB0L) {
			// The same three triples are tested in every branch below. (0x4E20, 0x9470, 0x9470)
			// without flag16And0 gives types 9 to 12. (0x2710, 0xABE0, 0x5DC0) without flag16And0
			// gives types 17 to 20. (0xFA0, 0xCB20, 0x36B0) with flag16And0 gives types 13 to 16.
			// The kx1/ky1 pair then picks the exact type within each group and the direction.
			if (c0 == 0x4E20 && az1 == 0x9470 && al == 0x9470 && flag17ImpliesFlag1 && !flag16And0) {
				lightRig.setLightType(10);
				lightRig.setDirection(1);
			} else if ((c0 & 0xffffffffL) == 0x2710 && (az1 & 0xffffffffL) == 0xABE0 && (al & 0xffffffffL) == 0x5DC0
					&& flag17ImpliesFlag1 && !flag16And0) {
				lightRig.setLightType(18);
				lightRig.setDirection(1);
			} else if ((c0 & 0xffffffffL) == 0xFA0 && (az1 & 0xffffffffL) == 0xCB20 && (al & 0xffffffffL) == 0x36B0
					&& flag17ImpliesFlag1 && flag16And0) {
				lightRig.setLightType(14);
				lightRig.setDirection(1);
			}
		} else if ((kx1 & 0xffffffffL) == 0xFFFF3CB0L && ky1 == 0x0) {
			if (c0 == 0x4E20 && az1 == 0x9470 && al == 0x9470 && flag17ImpliesFlag1 && !flag16And0) {
				lightRig.setLightType(11);
				lightRig.setDirection(1);
			} else if ((c0 & 0xffffffffL) == 0x2710 && (az1 & 0xffffffffL) == 0xABE0 && (al & 0xffffffffL) == 0x5DC0
					&& flag17ImpliesFlag1 && !flag16And0) {
				lightRig.setLightType(19);
				lightRig.setDirection(1);
			} else if ((c0 & 0xffffffffL) == 0xFA0 && (az1 & 0xffffffffL) == 0xCB20 && (al & 0xffffffffL) == 0x36B0
					&& flag17ImpliesFlag1 && flag16And0) {
				lightRig.setLightType(15);
				lightRig.setDirection(1);
			}
		} else if ((kx1 & 0xffffffffL) == 0xFFFF3CB0L && (ky1 & 0xffffffffL) == 0xC350) {
			if (c0 == 0x4E20 && az1 == 0x9470 && al == 0x9470 && flag17ImpliesFlag1 && !flag16And0) {
				lightRig.setLightType(12);
				lightRig.setDirection(1);
			} else if ((c0 & 0xffffffffL) == 0x2710 && (az1 & 0xffffffffL) == 0xABE0 && (al & 0xffffffffL) == 0x5DC0
					&& flag17ImpliesFlag1 && !flag16And0) {
				lightRig.setLightType(20);
				lightRig.setDirection(1);
			} else if ((c0 & 0xffffffffL) == 0xFA0 && (az1 & 0xffffffffL) == 0xCB20 && (al & 0xffffffffL) == 0x36B0
					&& flag17ImpliesFlag1 && flag16And0) {
				lightRig.setLightType(16);
				lightRig.setDirection(1);
			}
		} else if ((kx1 & 0xffffffffL) == 0x0 && (ky1 & 0xffffffffL) == 0xFFFF3CB0L) {
			if (c0 == 0x4E20 && az1 == 0x9470 && al == 0x9470 && flag17ImpliesFlag1 && !flag16And0) {
				lightRig.setLightType(11);
				lightRig.setDirection(3);
			} else if ((c0 & 0xffffffffL) == 0x2710 && (az1 & 0xffffffffL) == 0xABE0 && (al & 0xffffffffL) == 0x5DC0
					&& flag17ImpliesFlag1 && !flag16And0) {
				lightRig.setLightType(19);
				lightRig.setDirection(3);
			} else if ((c0 & 0xffffffffL) == 0xFA0 && (az1 & 0xffffffffL) == 0xCB20 && (al & 0xffffffffL) == 0x36B0
					&& flag17ImpliesFlag1 && flag16And0) {
				lightRig.setLightType(15);
				lightRig.setDirection(3);
			}
		} else if ((kx1 & 0xffffffffL) == 0x0 && (ky1 & 0xffffffffL) == 0xC350) {
			if (c0 == 0x4E20 && az1 == 0x9470 && al == 0x9470 && flag17ImpliesFlag1 && !flag16And0) {
				lightRig.setLightType(11);
				lightRig.setDirection(7);
			} else if ((c0 & 0xffffffffL) == 0x2710 && (az1 & 0xffffffffL) == 0xABE0 && (al & 0xffffffffL) == 0x5DC0
					&& flag17ImpliesFlag1 && !flag16And0) {
				lightRig.setLightType(19);
				lightRig.setDirection(7);
			} else if ((c0 & 0xffffffffL) == 0xFA0 && (az1 & 0xffffffffL) == 0xCB20 && (al & 0xffffffffL) == 0x36B0
					&& flag17ImpliesFlag1 && flag16And0) {
				lightRig.setLightType(15);
				lightRig.setDirection(7);
			}
		} else if (kx1 == 0xC350 && (ky1 & 0xffffffffL) == 0xFFFF3CB0L) {
			if (c0 == 0x4E20 && az1 == 0x9470 && al == 0x9470 && flag17ImpliesFlag1 && !flag16And0) {
				lightRig.setLightType(12);
				lightRig.setDirection(5);
			} else if ((c0 & 0xffffffffL) == 0x2710 && (az1 & 0xffffffffL) == 0xABE0 && (al & 0xffffffffL) == 0x5DC0
					&& flag17ImpliesFlag1 && !flag16And0) {
				lightRig.setLightType(20);
				lightRig.setDirection(5);
			} else if ((c0 & 0xffffffffL) == 0xFA0 && (az1 & 0xffffffffL) == 0xCB20 && (al & 0xffffffffL) == 0x36B0
					&& flag17ImpliesFlag1 && flag16And0) {
				lightRig.setLightType(16);
				lightRig.setDirection(5);
			}
		} else if (kx1 == 0xC350 && ky1 == 0x0) {
			if (c0 == 0x4E20 && az1 == 0x9470 && al == 0x9470 && flag17ImpliesFlag1 && !flag16And0) {
				lightRig.setLightType(11);
				lightRig.setDirection(5);
			} else if ((c0 & 0xffffffffL) == 0x2710 && (az1 & 0xffffffffL) == 0xABE0 && (al & 0xffffffffL) == 0x5DC0
					&& flag17ImpliesFlag1 && !flag16And0) {
				lightRig.setLightType(19);
				lightRig.setDirection(5);
			} else if ((c0 & 0xffffffffL) == 0xFA0 && (az1 & 0xffffffffL) == 0xCB20 && (al & 0xffffffffL) == 0x36B0
					&& flag17ImpliesFlag1 && flag16And0) {
				lightRig.setLightType(15);
				lightRig.setDirection(5);
			}
		} else if (kx1 == 0xC350 && (ky1 & 0xffffffffL) == 0xC350) {
			if (c0 == 0x4E20 && az1 == 0x9470 && al == 0x9470 && flag17ImpliesFlag1 && !flag16And0) {
				lightRig.setLightType(10);
				lightRig.setDirection(5);
			} else if ((c0 & 0xffffffffL) == 0x2710 && (az1 & 0xffffffffL) == 0xABE0 && (al & 0xffffffffL) == 0x5DC0
					&& flag17ImpliesFlag1 && !flag16And0) {
				lightRig.setLightType(18);
				lightRig.setDirection(5);
			} else if ((c0 & 0xffffffffL) == 0xFA0 && (az1 & 0xffffffffL) == 0xCB20 && (al & 0xffffffffL) == 0x36B0
					&& flag17ImpliesFlag1 && flag16And0) {
				lightRig.setLightType(14);
				lightRig.setDirection(5);
			}
		} else if ((kx1 & 0xffffffffL) == 0x0 && ky1 == 0x0) {
			if (c0 == 0x4E20 && az1 == 0x9470 && al == 0x9470 && flag17ImpliesFlag1 && !flag16And0) {
				lightRig.setLightType(9);
				lightRig.setDirection(1);
			} else if ((c0 & 0xffffffffL) == 0x2710 && (az1 & 0xffffffffL) == 0xABE0 && (al & 0xffffffffL) == 0x5DC0
					&& flag17ImpliesFlag1 && !flag16And0) {
				lightRig.setLightType(17);
				lightRig.setDirection(1);
			} else if ((c0 & 0xffffffffL) == 0xFA0 && (az1 & 0xffffffffL) == 0xCB20 && (al & 0xffffffffL) == 0x36B0
					&& flag17ImpliesFlag1 && flag16And0) {
				lightRig.setLightType(13);
				lightRig.setDirection(1);
			}
		}
		// Any input that missed every preset, including a matching pair with an unmatched triple
		// or wrong flags, lands here. It becomes type 9, direction 3 with the legacy mark, which
		// save recognises so that it does not log this combination.
		if (lightRig.getLightType() == -1 || lightRig.getDirection() == -1) {
			lightRig.setLightType(9);
			lightRig.setDirection(3);
			((FlateEncoder) lightRig).setLegacy(true);
		}
		// The 0x2D5 value is not turned into rig state; its presence is only reported through the
		// slide model's logger at level 3.
		if (keyZRec != null) {
			slideContext.getSlideSource().getModel().getLogger()
					.log("Deserialization of the Style3Dc3DKeyZ is not imlemented yet.", 3);
		}
		FlaggedLongRecord ox2Rec = BitOps.getRecord(colorSchemes.find(0x2D7), FlaggedLongRecord.class);
		FlaggedLongRecord oy2Rec = BitOps.getRecord(colorSchemes.find(0x2D8), FlaggedLongRecord.class);
		FlaggedLongRecord oz2Rec = BitOps.getRecord(colorSchemes.find(0x2D9), FlaggedLongRecord.class);
	}

	/**
	 * Writes lightRig back into the color scheme properties. It adds records for values that
	 * differ from load's defaults, removes the rest, and sets both flag pairs. A rig whose type is
	 * still -1 leaves the table untouched.
	 */
	static void save(LightRig lightRig, ColorSchemeAtom colorSchemeAtom, SlideDrawingContext drawingContext) {
		// colorSchemeAtom is dereferenced before any other check, so it must be non-null even when
		// the method returns early.
		PropertyTable colorSchemes = colorSchemeAtom.getColorSchemes();
		if (lightRig.getLightType() == -1)
			return;
		// Flags are set on the record already in the table rather than on a new one, so the 0x2FF
		// entry is changed in place.
		ClassFlags cf = BitOps.getRecord(colorSchemes.find(0x2FF), ClassFlags.class);
		// Write the preset values that match the light type and direction
		if (lightRig.getLightType() == 10 && lightRig.getDirection() == 1) {
			colorSchemes.add(new FlaggedLongRecord(0x2D3, 0xFFFF3CB0L));
			colorSchemes.add(new FlaggedLongRecord(0x2D4, 0xFFFF3CB0L));
			// 0x2D2, 0x2D6 and 0x2DA are removed rather than written, because load's defaults
			// (0x4E20, 0x9470, 0x9470) are exactly the first preset triple. Every type from 9 to
			// 12 relies on this.
			colorSchemes.remove(0x2D2);
			colorSchemes.remove(0x2D6);
			colorSchemes.add(new FlaggedLongRecord(0x2D7, 0xC350));
			colorSchemes.remove(0x2D8);
			colorSchemes.remove(0x2DA);
			// Every preset sets the 17/1 pair to true. The 16/0 pair is true only for types 13 to
			// 16, matching the flag checks in load.
			cf.setFlag17AndFlag1(true);
			cf.setFlag16AndFlag0(false);
		} else if (lightRig.getLightType() == 18 && lightRig.getDirection() == 1) {
			colorSchemes.add(new FlaggedLongRecord(0x2D3, 0xFFFF3CB0L));
			colorSchemes.add(new FlaggedLongRecord(0x2D4, 0xFFFF3CB0L));
			colorSchemes.add(new FlaggedLongRecord(0x2D2, 0x2710));
			colorSchemes.add(new FlaggedLongRecord(0x2D6, 0xABE0));
			colorSchemes.add(new FlaggedLongRecord(0x2D7, 0xC350));
			colorSchemes.remove(0x2D8);
			colorSchemes.add(new FlaggedLongRecord(0x2DA, 0x5DC0));
			cf.setFlag17AndFlag1(true);
			cf.setFlag16AndFlag0(false);
		} else if (lightRig.getLightType() == 14 && lightRig.getDirection() == 1) {
			colorSchemes.add(new FlaggedLongRecord(0x2D3, 0xFFFF3CB0L));
			colorSchemes.add(new FlaggedLongRecord(0x2D4, 0xFFFF3CB0L));
			colorSchemes.add(new FlaggedLongRecord(0x2D2, 0xFA0));
			colorSchemes.add(new FlaggedLongRecord(0x2D6, 0xCB20));
			colorSchemes.add(new FlaggedLongRecord(0x2D7, 0xC350));
			colorSchemes.remove(0x2D8);
			colorSchemes.add(new FlaggedLongRecord(0x2DA, 0x36B0));
			cf.setFlag17AndFlag1(true);
			cf.setFlag16AndFlag0(true);
		} else if (lightRig.getLightType() == 11 && lightRig.getDirection() == 1) {
			colorSchemes.add(new FlaggedLongRecord(0x2D3, 0xFFFF3CB0L));
			// Removing 0x2D4 lets load read ky1 as its default of 0, which together with kx1
			// 0xFFFF3CB0 selects type 11, direction 1.
			colorSchemes.remove(0x2D4);
			colorSchemes.remove(0x2D2);
			colorSchemes.remove(0x2D6);
			colorSchemes.add(new FlaggedLongRecord(0x2D7, 0xC350));
			colorSchemes.remove(0x2D8);
			colorSchemes.remove(0x2DA);
			cf.setFlag17AndFlag1(true);
			cf.setFlag16AndFlag0(false);
		} else if (lightRig.getLightType() == 19 && lightRig.getDirection() == 1) {
			colorSchemes.add(new FlaggedLongRecord(0x2D3, 0xFFFF3CB0L));
			colorSchemes.remove(0x2D4);
			colorSchemes.add(new FlaggedLongRecord(0x2D2, 0x2710));
			colorSchemes.add(new FlaggedLongRecord(0x2D6, 0xABE0));
			colorSchemes.add(new FlaggedLongRecord(0x2D7, 0xC350));
			colorSchemes.remove(0x2D8);
			colorSchemes.add(new FlaggedLongRecord(0x2DA, 0x5DC0));
			cf.setFlag17AndFlag1(true);
			cf.setFlag16AndFlag0(false);
		} else if (lightRig.getLightType() == 15 && lightRig.getDirection() == 1) {
			colorSchemes.add(new FlaggedLongRecord(0x2D3, 0xFFFF3CB0L));
			colorSchemes.remove(0x2D4);
			colorSchemes.add(new FlaggedLongRecord(0x2D2, 0xFA0));
			colorSchemes.add(new FlaggedLongRecord(0x2D6, 0xCB20));
			colorSchemes.add(new FlaggedLongRecord(0x2D7, 0xC350));
			colorSchemes.remove(0x2D8);
			colorSchemes.add(new FlaggedLongRecord(0x2DA, 0x36B0));
			cf.setFlag17AndFlag1(true);
			cf.setFlag16AndFlag0(true);
		} else if (lightRig.getLightType() == 12 && lightRig.getDirection() == 1) {
			colorSchemes.add(new FlaggedLongRecord(0x2D3, 0xFFFF3CB0L));
			colorSchemes.add(new FlaggedLongRecord(0x2D4, 0xC350));
			colorSchemes.remove(0x2D2);
			colorSchemes.remove(0x2D6);
			colorSchemes.add(new FlaggedLongRecord(0x2D7, 0xC350));
			colorSchemes.remove(0x2D8);
			colorSchemes.remove(0x2DA);
			cf.setFlag17AndFlag1(true);
			cf.setFlag16AndFlag0(false);
		} else if (lightRig.getLightType() == 20 && lightRig.getDirection() == 1) {
			colorSchemes.add(new FlaggedLongRecord(0x2D3, 0xFFFF3CB0L));
			colorSchemes.add(new FlaggedLongRecord(0x2D4, 0xC350));
			colorSchemes.add(new FlaggedLongRecord(0x2D2, 0x2710));
			colorSchemes.add(new FlaggedLongRecord(0x2D6, 0xABE0));
			colorSchemes.add(new FlaggedLongRecord(0x2D7, 0xC350));
			colorSchemes.remove(0x2D8);
			colorSchemes.add(new FlaggedLongRecord(0x2DA, 0x5DC0));
			cf.setFlag17AndFlag1(true);
			cf.setFlag16AndFlag0(false);
		} else if (lightRig.getLightType() == 16 && lightRig.getDirection() == 1) {
			colorSchemes.add(new FlaggedLongRecord(0x2D3, 0xFFFF3CB0L));
			colorSchemes.add(new FlaggedLongRecord(0x2D4, 0xC350));
			colorSchemes.add(new FlaggedLongRecord(0x2D2, 0xFA0));
			colorSchemes.add(new FlaggedLongRecord(0x2D6, 0xCB20));
			colorSchemes.add(new FlaggedLongRecord(0x2D7, 0xC350));
			colorSchemes.remove(0x2D8);
			colorSchemes.add(new FlaggedLongRecord(0x2DA, 0x36B0));
			cf.setFlag17AndFlag1(true);
			cf.setFlag16AndFlag0(true);
		} else if (lightRig.getLightType() == 11 && lightRig.getDirection() == 3) {
			// Directions 3 and 7 write 0x2D3 as 0 explicitly, because load's default for kx1 is
			// 0xC350. They also write 0x2D7 as 0 and put 0x2D8 at 0xC350 or 0xFFFF3CB0.
			colorSchemes.add(new FlaggedLongRecord(0x2D3, 0x0));
			colorSchemes.add(new FlaggedLongRecord(0x2D4, 0xFFFF3CB0L));
			colorSchemes.remove(0x2D2);
			colorSchemes.remove(0x2D6);
			colorSchemes.add(new FlaggedLongRecord(0x2D7, 0x0));
			colorSchemes.add(new FlaggedLongRecord(0x2D8, 0xC350));
			colorSchemes.remove(0x2DA);
			cf.setFlag17AndFlag1(true);
			cf.setFlag16AndFlag0(false);
		} else if (lightRig.getLightType() == 19 && lightRig.getDirection() == 3) {
			colorSchemes.add(new FlaggedLongRecord(0x2D3, 0x0));
			colorSchemes.add(new FlaggedLongRecord(0x2D4, 0xFFFF3CB0L));
			colorSchemes.add(new FlaggedLongRecord(0x2D2, 0x2710));
			colorSchemes.add(new FlaggedLongRecord(0x2D6, 0xABE0));
			colorSchemes.add(new FlaggedLongRecord(0x2D7, 0x0));
			colorSchemes.add(new FlaggedLongRecord(0x2D8, 0xC350));
			colorSchemes.add(new FlaggedLongRecord(0x2DA, 0x5DC0));
			cf.setFlag17AndFlag1(true);
			cf.setFlag16AndFlag0(false);
		} else if (lightRig.getLightType() == 15 && lightRig.getDirection() == 3) {
			colorSchemes.add(new FlaggedLongRecord(0x2D3, 0x0));
			colorSchemes.add(new FlaggedLongRecord(0x2D4, 0xFFFF3CB0L));
			colorSchemes.add(new FlaggedLongRecord(0x2D2, 0xFA0));
			colorSchemes.add(new FlaggedLongRecord(0x2D6, 0xCB20));
			colorSchemes.add(new FlaggedLongRecord(0x2D7, 0x0));
			colorSchemes.add(new FlaggedLongRecord(0x2D8, 0xC350));
			colorSchemes.add(new FlaggedLongRecord(0x2DA, 0x36B0));
			cf.setFlag17AndFlag1(true);
			cf.setFlag16AndFlag0(true);
		} else if (lightRig.getLightType() == 11 && lightRig.getDirection() == 7) {
			colorSchemes.add(new FlaggedLongRecord(0x2D3, 0x0));
			colorSchemes.add(new FlaggedLongRecord(0x2D4, 0xC350));
			colorSchemes.remove(0x2D2);
			colorSchemes.remove(0x2D6);
			colorSchemes.add(new FlaggedLongRecord(0x2D7, 0x0));
			colorSchemes.add(new FlaggedLongRecord(0x2D8, 0xFFFF3CB0L));
			colorSchemes.remove(0x2DA);
			cf.setFlag17AndFlag1(true);
			cf.setFlag16AndFlag0(false);
		} else if (lightRig.getLightType() == 19 && lightRig.getDirection() == 7) {
			colorSchemes.add(new FlaggedLongRecord(0x2D3, 0x0));
			colorSchemes.add(new FlaggedLongRecord(0x2D4, 0xC350));
			colorSchemes.add(new FlaggedLongRecord(0x2D2, 0x2710));
			colorSchemes.add(new FlaggedLongRecord(0x2D6, 0xABE0));
			colorSchemes.add(new FlaggedLongRecord(0x2D7, 0x0));
			colorSchemes.add(new FlaggedLongRecord(0x2D8, 0xFFFF3CB0L));
			colorSchemes.add(new FlaggedLongRecord(0x2DA, 0x5DC0));
			cf.setFlag17AndFlag1(true);
			cf.setFlag16AndFlag0(false);
		} else if (lightRig.getLightType() == 15 && lightRig.getDirection() == 7) {
			colorSchemes.add(new FlaggedLongRecord(0x2D3, 0x0));
			colorSchemes.add(new FlaggedLongRecord(0x2D4, 0xC350));
			colorSchemes.add(new FlaggedLongRecord(0x2D2, 0xFA0));
			colorSchemes.add(new FlaggedLongRecord(0x2D6, 0xCB20));
			colorSchemes.add(new FlaggedLongRecord(0x2D7, 0x0));
			colorSchemes.add(new FlaggedLongRecord(0x2D8, 0xFFFF3CB0L));
			colorSchemes.add(new FlaggedLongRecord(0x2DA, 0x36B0));
			cf.setFlag17AndFlag1(true);
			cf.setFlag16AndFlag0(true);
		} else if (lightRig.getLightType() == 12 && lightRig.getDirection() == 5) {
			// Every direction 5 case removes 0x2D3 so that kx1 reads back as 0xC350, and removes
			// 0x2D7 and 0x2D8 as well.
			colorSchemes.remove(0x2D3);
			colorSchemes.add(new FlaggedLongRecord(0x2D4, 0xFFFF3CB0L));
			colorSchemes.remove(0x2D2);
			colorSchemes.remove(0x2D6);
			colorSchemes.remove(0x2D7);
			colorSchemes.remove(0x2D8);
			colorSchemes.remove(0x2DA);
			cf.setFlag17AndFlag1(true);
			cf.setFlag16AndFlag0(false);
		} else if (lightRig.getLightType() == 20 && lightRig.getDirection() == 5) {
			colorSchemes.remove(0x2D3);
			colorSchemes.add(new FlaggedLongRecord(0x2D4, 0xFFFF3CB0L));
			colorSchemes.add(new FlaggedLongRecord(0x2D2, 0x2710));
			colorSchemes.add(new FlaggedLongRecord(0x2D6, 0xABE0));
			colorSchemes.remove(0x2D7);
			colorSchemes.remove(0x2D8);
			colorSchemes.add(new FlaggedLongRecord(0x2DA, 0x5DC0));
			cf.setFlag17AndFlag1(true);
			cf.setFlag16AndFlag0(false);
		} else if (lightRig.getLightType() == 16 && lightRig.getDirection() == 5) {
			colorSchemes.remove(0x2D3);
			colorSchemes.add(new FlaggedLongRecord(0x2D4, 0xFFFF3CB0L));
			colorSchemes.add(new FlaggedLongRecord(0x2D2, 0xFA0));
			colorSchemes.add(new FlaggedLongRecord(0x2D6, 0xCB20));
			colorSchemes.remove(0x2D7);
			colorSchemes.remove(0x2D8);
			colorSchemes.add(new FlaggedLongRecord(0x2DA, 0x36B0));
			cf.setFlag17AndFlag1(true);
			cf.setFlag16AndFlag0(true);
		} else if (lightRig.getLightType() == 11 && lightRig.getDirection() == 5) {
			// Type 11, direction 5 removes every property it touches, leaving load to rebuild it
			// purely from defaults, as traced at the default branch in load.
			colorSchemes.remove(0x2D3);
			colorSchemes.remove(0x2D4);
			colorSchemes.remove(0x2D2);
			colorSchemes.remove(0x2D6);
			colorSchemes.remove(0x2D7);
			colorSchemes.remove(0x2D8);
			colorSchemes.remove(0x2DA);
			cf.setFlag17AndFlag1(true);
			cf.setFlag16AndFlag0(false);
		} else if (lightRig.getLightType() == 19 && lightRig.getDirection() == 5) {
			colorSchemes.remove(0x2D3);
			colorSchemes.remove(0x2D4);
			colorSchemes.add(new FlaggedLongRecord(0x2D2, 0x2710));
			colorSchemes.add(new FlaggedLongRecord(0x2D6, 0xABE0));
			colorSchemes.remove(0x2D7);
			colorSchemes.remove(0x2D8);
			colorSchemes.add(new FlaggedLongRecord(0x2DA, 0x5DC0));
			cf.setFlag17AndFlag1(true);
			cf.setFlag16AndFlag0(false);
		} else if (lightRig.getLightType() == 15 && lightRig.getDirection() == 5) {
			colorSchemes.remove(0x2D3);
			colorSchemes.remove(0x2D4);
			colorSchemes.add(new FlaggedLongRecord(0x2D2, 0xFA0));
			colorSchemes.add(new FlaggedLongRecord(0x2D6, 0xCB20));
			colorSchemes.remove(0x2D7);
			colorSchemes.remove(0x2D8);
			colorSchemes.add(new FlaggedLongRecord(0x2DA, 0x36B0));
			cf.setFlag17AndFlag1(true);
			cf.setFlag16AndFlag0(true);
		} else if (lightRig.getLightType() == 10 && lightRig.getDirection() == 5) {
			colorSchemes.remove(0x2D3);
			colorSchemes.add(new FlaggedLongRecord(0x2D4, 0xC350));
			colorSchemes.remove(0x2D2);
			colorSchemes.remove(0x2D6);
			colorSchemes.remove(0x2D7);
			colorSchemes.remove(0x2D8);
			colorSchemes.remove(0x2DA);
			cf.setFlag17AndFlag1(true);
			cf.setFlag16AndFlag0(false);
		} else if (lightRig.getLightType() == 18 && lightRig.getDirection() == 5) {
			colorSchemes.remove(0x2D3);
			colorSchemes.add(new FlaggedLongRecord(0x2D4, 0xC350));
			colorSchemes.add(new FlaggedLongRecord(0x2D2, 0x2710));
			colorSchemes.add(new FlaggedLongRecord(0x2D6, 0xABE0));
			colorSchemes.remove(0x2D7);
			colorSchemes.remove(0x2D8);
			colorSchemes.add(new FlaggedLongRecord(0x2DA, 0x5DC0));
			cf.setFlag17AndFlag1(true);
			cf.setFlag16AndFlag0(false);
		} else if (lightRig.getLightType() == 14 && lightRig.getDirection() == 5) {
			colorSchemes.remove(0x2D3);
			colorSchemes.add(new FlaggedLongRecord(0x2D4, 0xC350));
			colorSchemes.add(new FlaggedLongRecord(0x2D2, 0xFA0));
			colorSchemes.add(new FlaggedLongRecord(0x2D6, 0xCB20));
			colorSchemes.remove(0x2D7);
			colorSchemes.remove(0x2D8);
			colorSchemes.add(new FlaggedLongRecord(0x2DA, 0x36B0));
			cf.setFlag17AndFlag1(true);
			cf.setFlag16AndFlag0(true);
		} else if (lightRig.getLightType() == 9 && lightRig.getDirection() == 1) {
			// Type 9, direction 1 writes 0x2D3 explicitly as 0 and removes 0x2D4; load then sees
			// the zero pair and the default triple.
			colorSchemes.add(new FlaggedLongRecord(0x2D3, 0x0));
			colorSchemes.remove(0x2D4);
			colorSchemes.remove(0x2D2);
			colorSchemes.remove(0x2D6);
			colorSchemes.add(new FlaggedLongRecord(0x2D7, 0x0));
			colorSchemes.remove(0x2D8);
			colorSchemes.remove(0x2DA);
			cf.setFlag17AndFlag1(true);
			cf.setFlag16AndFlag0(false);
		} else if (lightRig.getLightType() == 17 && lightRig.getDirection() == 1) {
			colorSchemes.add(new FlaggedLongRecord(0x2D3, 0x0));
			colorSchemes.remove(0x2D4);
			colorSchemes.add(new FlaggedLongRecord(0x2D2, 0x2710));
			colorSchemes.add(new FlaggedLongRecord(0x2D6, 0xABE0));
			colorSchemes.add(new FlaggedLongRecord(0x2D7, 0x0));
			colorSchemes.remove(0x2D8);
			colorSchemes.add(new FlaggedLongRecord(0x2DA, 0x5DC0));
			cf.setFlag17AndFlag1(true);
			cf.setFlag16AndFlag0(false);
		} else if (lightRig.getLightType() == 13 && lightRig.getDirection() == 1) {
			colorSchemes.add(new FlaggedLongRecord(0x2D3, 0x0));
			colorSchemes.remove(0x2D4);
			colorSchemes.add(new FlaggedLongRecord(0x2D2, 0xFA0));
			colorSchemes.add(new FlaggedLongRecord(0x2D6, 0xCB20));
			colorSchemes.add(new FlaggedLongRecord(0x2D7, 0x0));
			colorSchemes.remove(0x2D8);
			colorSchemes.add(new FlaggedLongRecord(0x2DA, 0x36B0));
			cf.setFlag17AndFlag1(true);
			cf.setFlag16AndFlag0(true);
		} else if (lightRig.getLightType() != 9 || lightRig.getDirection() != 3
				|| !((FlateEncoder) lightRig).isLegacy()) {
			drawingContext.logMessage(StringUtil.concat("Serialization of the non-Legacy combinations of lightRig.LightType and ",
					"lightRig.Direction into metroBlob is not imlemented yet."), 3);
		}
		// The rotation is never stored. Any nonzero component among the first three only triggers
		// a level 3 log entry, which needs an array of at least three elements.
		float[] ox = lightRig.getRotation();
		if (ox[0] != 0.0f || ox[1] != 0.0f || ox[2] != 0.0f)
		{
			drawingContext.logMessage(
					"Serialization of the lightRig Rotation is not imlemented yet.", 3);
		}
	}
}
