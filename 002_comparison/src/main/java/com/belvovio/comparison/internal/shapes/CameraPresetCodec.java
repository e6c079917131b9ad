/*
 * Translates a scene's camera preset and x/y rotation to and from a property table keyed by
 * numeric record ids. readCamera matches axis records 715, 716, 718 and 719 against nine
 * combinations, with fixed defaults for absent records, and picks one of two preset codes per
 * combination from a class flag. writeCamera emits the same combinations back and removes a record
 * wherever the reader's default already yields the preset. The scene's CameraChangeTracker links
 * them: its legacy flag, set while reading, keeps unmatched axis records on writing, and its metro
 * flag governs records 717, 720 and 721.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.lang.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.text.StringUtil;

/**
 * Reads and writes the 3-D camera settings of a scene from and to a shape property table.
 */
class CameraPresetCodec
{
	/**
	 * The cast below requires scene to be a Scene3DImpl. A null colorSchemeAtom is read as an
	 * empty table, so every axis record takes its default and the match lands on the 37 or 28
	 * preset.
	 */
	static void readCamera(Scene3D scene, com.belvovio.comparison.internal.ppt.records.ColorSchemeAtom colorSchemeAtom, SlideContext context)
	{
		com.belvovio.comparison.internal.ppt.records.PropertyTable t = colorSchemeAtom != null ? colorSchemeAtom.getColorSchemes() : new com.belvovio.comparison.internal.ppt.records.PropertyTable();

		CameraChangeTracker info = ((Scene3DImpl) scene).getCameraInfo();

		// Simple rotation around x and y
		com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord rotY = BitOps.castTo(t.getRecord(704), com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord.class);
		com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord rotX = BitOps.castTo(t.getRecord(705), com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord.class);

		// Rotation axis records
		com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord rotXAxX = BitOps.castTo(t.getRecord(715), com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord.class);
		com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord rotXAxY = BitOps.castTo(t.getRecord(716), com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord.class);

		com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord rotYAxX = BitOps.castTo(t.getRecord(718), com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord.class);
		com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord rotYAxY = BitOps.castTo(t.getRecord(719), com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord.class);

		// An absent 767 record is replaced by a fresh ClassFlags, so the flag queries below never
		// see null.
		com.belvovio.comparison.internal.ppt.records.ClassFlags classFlag = BitOps.defaultIfNull(BitOps.castTo(t.getRecord(767), com.belvovio.comparison.internal.ppt.records.ClassFlags.class), new com.belvovio.comparison.internal.ppt.records.ClassFlags());

		// Default values of the axis records
		long defValX1 = 1250000L;
		long defValX2 = (long)4293717296L;
		long defValY1 = 32768L;
		long defValY2 = (long)4294934528L;

		// Worked case: with all four axis records absent the values are 1250000, 4293717296, 32768
		// and 4294934528, which fail the first two tests and match the third.
		long xVal1 = rotXAxX != null ? rotXAxX.getValue() : defValX1;
		long xVal2 = rotXAxY != null ? rotXAxY.getValue() : defValX2;
		long yVal1 = rotYAxX != null ? rotYAxX.getValue() : defValY1;
		long yVal2 = rotYAxY != null ? rotYAxY.getValue() : defValY2;

		// Some tests mask with 4294967295L to compare only the low 32 bits, while others compare
		// the full long. Branches are tried in order and the first match wins.
		if (((xVal1 & 4294967295L) == 4293717296L) && (xVal2 == 4293717296L) && ((yVal1 & 4294967295L) == 4294934528L) && (yVal2 == 4294934528L))
		{
			// Each branch pairs an upper code in 29 to 37 with a lower code nine less. The lower
			// code is chosen when flag18ImpliesFlag2 is true, which matches writeCamera: it sets
			// that flag exactly when the type is the lower code.
			scene.setCameraType(!classFlag.flag18ImpliesFlag2() ? 36 : 27);
		}
		else if (((xVal1 & 4294967295L) == 0L) && (xVal2 == 4293717296L) && ((yVal1 & 4294967295L) == 0L) && (yVal2 == 4294934528L))
		{
			scene.setCameraType(!classFlag.flag18ImpliesFlag2() ? 35 : 26);
		}
		else if ((xVal1 == 1250000L) && (xVal2 == 4293717296L) && (yVal1 == 32768L) && (yVal2 == 4294934528L))
		{
			scene.setCameraType(!classFlag.flag18ImpliesFlag2() ? 37 : 28);
		}
		else if (((xVal1 & 4294967295L) == 4293717296L) && ((xVal2 & 4294967295L) == 0L) && ((yVal1 & 4294967295L) == 4294934528L) && ((yVal2 & 4294967295L) == 0L))
		{
			scene.setCameraType(!classFlag.flag18ImpliesFlag2() ? 33 : 24);
		}
		else if (((xVal1 & 4294967295L) == 0L) && ((xVal2 & 4294967295L) == 0L) && ((yVal1 & 4294967295L) == 0L) && ((yVal2 & 4294967295L) == 0L))
		{
			scene.setCameraType(!classFlag.flag18ImpliesFlag2() ? 32 : 23);
		}
		else if ((xVal1 == 1250000L) && ((xVal2 & 4294967295L) == 0L) && (yVal1 == 32768L) && ((yVal2 & 4294967295L) == 0L))
		{
			scene.setCameraType(!classFlag.flag18ImpliesFlag2() ? 34 : 25);
		}
		else if (((xVal1 & 4294967295L) == 4293717296L) && ((xVal2 & 4294967295L) == 1250000L) && ((yVal1 & 4294967295L) == 4294934528L) && ((yVal2 & 4294967295L) == 32768L))
		{
			scene.setCameraType(!classFlag.flag18ImpliesFlag2() ? 30 : 21);
		}
		else if (((xVal1 & 4294967295L) == 0L) && ((xVal2 & 4294967295L) == 1250000L) && ((yVal1 & 4294967295L) == 0L) && ((yVal2 & 4294967295L) == 32768L))
		{
			scene.setCameraType(!classFlag.flag18ImpliesFlag2() ? 29 : 20);
		}
		else if ((xVal1 == 1250000L) && ((xVal2 & 4294967295L) == 1250000L) && (yVal1 == 32768L) && ((yVal2 & 4294967295L) == 32768L))
		{
			scene.setCameraType(!classFlag.flag18ImpliesFlag2() ? 31 : 22);
		}
		else
		{
			// Unknown axis combination: fall back to the default preset and mark legacy mode
			scene.setCameraType(!classFlag.flag18ImpliesFlag2() ? 36 : 27);

			// Legacy mode makes writeCamera keep these unmatched axis records instead of writing
			// the 27/36 values, unless metro mode is on. Setting it also fires the scene's change
			// event.
			info.setLegacyMode(true);
		}

		// When this flag is false, no rotation is set and the scene keeps whatever rotation it
		// already had; only a level-2 message is logged.
		if (classFlag.flag20ImpliesFlag4())
		{
			// Rotation in x, y as fixed-point degrees (1/65536)
			int nax = rotX != null ? (int) rotX.getValue() & (int) 4294967295L : 0;

			// The int cast keeps the low 32 bits as a signed value, so stored values above
			// 2147483647 become negative angles; a missing record counts as 0.
			int nay = rotY != null ? (int) rotY.getValue() & (int) 4294967295L : 0;
			int naz = 0;

			// Worked case: rotX of 5898240 gives nax 5898240 and angx -90, which the wrap below
			// turns into 270. x is negated here and again in writeCamera, so the value
			// round-trips.
			float angx = (-nax / 65536f);

			// A single +360 folds only values in (-360, 0) into [0, 360); values below -360 stay
			// negative.
			if (angx < 0f)
				angx += 360f;

			float angy = (nay / 65536f);

			if (angy < 0f)
				angy += 360f;

			float angz = (naz / 65536f);

			scene.setRotation(angx, angy, angz);

		}
		else
		{
			// Complex Camera detected - AxisX, AxisY, AxisZ and Angle shall be used
			context.getSlideSource().getModel().getLogger().log(StringUtil.concat("Deserialization of the ", "Style3Dc3DRotationAxisX, ..AxisY, ..AxisZ, ..Angle Camera data is not imlemented yet."), 2);
		}
	}

	/**
	 * Unlike readCamera, this requires a non-null colorSchemeAtom, and it edits that atom's table
	 * in place.
	 */
	static void writeCamera(Scene3D scene, com.belvovio.comparison.internal.ppt.records.ColorSchemeAtom colorSchemeAtom, SlideDrawingContext drawingContext)
	{
		com.belvovio.comparison.internal.ppt.records.PropertyTable t = colorSchemeAtom.getColorSchemes();

		CameraChangeTracker info = ((Scene3DImpl) scene).getCameraInfo();

		// Clearing these first means the only 720 record left is the one, if any, that the preset
		// case below adds.
		if (info.getMetroMode())
		{
			t.removeRecord(717);
			t.removeRecord(720);
			t.removeRecord(721);
		}
		// The simple rotation records are always dropped up front, so a -1 camera type or a zero
		// angle leaves them absent and readCamera reads 0.
		t.removeRecord(704);
		t.removeRecord(705);

		if (scene.getCameraType() == -1)
			return;

		com.belvovio.comparison.internal.ppt.records.ClassFlags classFlag = BitOps.castTo(t.getRecord(767), com.belvovio.comparison.internal.ppt.records.ClassFlags.class);

		// Codes nine apart share one set of records, and only the class flag written by
		// setFlag18AndFlag2 tells them apart.
		switch (scene.getCameraType())
		{
			case -1:
				break;

			case 20:
			case 29:
				t.addRecord(new com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord(715, 0L));
				t.addRecord(new com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord(716, 1250000L));
				t.addRecord(new com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord(718, 0L));
				t.addRecord(new com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord(719, 32768L));

				if (info.getMetroMode())
					t.addRecord(new com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord(720, 5898240L));

				classFlag.setFlag18AndFlag2(scene.getCameraType() == 20);
				break;

			case 21:
			case 30:
				t.addRecord(new com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord(715, 4293717296L));
				t.addRecord(new com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord(716, 1250000L));
				t.addRecord(new com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord(718, 4294934528L));
				t.addRecord(new com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord(719, 32768L));

				if (info.getMetroMode())
					t.addRecord(new com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord(720, 2949120L));

				classFlag.setFlag18AndFlag2(scene.getCameraType() == 21);
				break;

			case 22:
			case 31:
				// Removing 715 and 718 makes readCamera fall back to 1250000 and 32768, which
				// together with the written 716 and 719 match its 31/22 branch.
				t.removeRecord(715);
				t.addRecord(new com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord(716, 1250000L));
				t.removeRecord(718);
				t.addRecord(new com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord(719, 32768L));

				if (info.getMetroMode())
				{
					t.addRecord(new com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord(720, 8847360L));
				}

				classFlag.setFlag18AndFlag2(scene.getCameraType() == 22);
				break;

			case 23:
			case 32:
				t.addRecord(new com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord(715, 0L));
				t.addRecord(new com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord(716, 0L));
				t.addRecord(new com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord(718, 0L));
				t.addRecord(new com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord(719, 0L));

				if (info.getMetroMode())
				{
					t.addRecord(new com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord(720, 0L));
				}

				classFlag.setFlag18AndFlag2(scene.getCameraType() == 23);
				break;

			case 24:
			case 33:
				t.addRecord(new com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord(715, 4293717296L));
				t.addRecord(new com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord(716, 0L));
				t.addRecord(new com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord(718, 4294934528L));
				t.addRecord(new com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord(719, 0L));

				if (info.getMetroMode())
				{
					t.addRecord(new com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord(720, 4271374336L));
				}

				classFlag.setFlag18AndFlag2(scene.getCameraType() == 24);
				break;

			case 25:
			case 34:
				t.removeRecord(715);
				t.addRecord(new com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord(716, 0L));
				t.removeRecord(718);
				t.addRecord(new com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord(719, 0L));

				if (info.getMetroMode())
				{
					t.addRecord(new com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord(720, 11796480L));
				}

				classFlag.setFlag18AndFlag2(scene.getCameraType() == 25);
				break;

			case 26:
			case 35:
				t.addRecord(new com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord(715, 0L));
				// With 716 and 719 removed, the reader's defaults 4293717296 and 4294934528
				// complete the 35/26 combination.
				t.removeRecord(716);
				t.addRecord(new com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord(718, 0L));
				t.removeRecord(719);

				if (info.getMetroMode())
				{
					t.addRecord(new com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord(720, 4289069056L));
				}

				classFlag.setFlag18AndFlag2(scene.getCameraType() == 26);
				break;

			case 27:
			case 36:
				// Legacy mode keeps the existing records unless in metro mode
				if (info.getLegacyMode() && !info.getMetroMode())
					break;

				// Records 716 and 719 are left as they are here. When absent, the reader's
				// defaults complete the 36/27 combination. Record 720 is added here even outside
				// metro mode.
				t.addRecord(new com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord(715, 4293717296L));
				t.addRecord(new com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord(718, 4294934528L));
				t.addRecord(new com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord(720, 4292018176L));

				classFlag.setFlag18AndFlag2(scene.getCameraType() == 27);
				break;

			case 28:
			case 37:
				// Removing all four axis records makes readCamera use every default, which is
				// exactly the 37/28 combination.
				t.removeRecord(715);
				t.removeRecord(716);
				t.removeRecord(718);
				t.removeRecord(719);

				classFlag.setFlag18AndFlag2(scene.getCameraType() == 28);
				break;

			default:
				// Codes other than -1 and 20 to 37 only log at level 2. No axis records or class
				// flag are written, yet the rotation below is still stored.
				drawingContext.logMessage("Serialization of the non-Legacy CameraPreset types into metroBlob is not imlemented yet.", 2);
				break;

		}

		// Rotation x, y angle as fixed-point degrees (1/65536)
		float[] sceneRotation = scene.getRotation();

		if (sceneRotation != null)
		{
			// Worked case: an x angle of 270 gives rx -17694720, which readCamera negates back to
			// 270. The int cast truncates any fraction below 1/65536 toward zero.
			int rx = (int)(-sceneRotation[0] * 65536d);

			// Zero values are not written, which matches the reader's 0 default for a missing
			// record.
			if (rx != 0)
				t.putRecord(new com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord(705, rx));

			int ry = (int)(sceneRotation[1] * 65536d);

			if (ry != 0)
				t.putRecord(new com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord(704, ry));
		}
	}
}
