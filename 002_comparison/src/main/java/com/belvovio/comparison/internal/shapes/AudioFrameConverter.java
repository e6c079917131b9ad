/*
 * Builds audio shapes from four kinds of binary slide records: a sound-collection reference, two
 * records carrying a link path, and a CD track range. Each static entry point adds an audio shape
 * of its kind to the context's shape collection and attaches it to the presentation. It then calls
 * applyFrameDefaults, which checks the source shape and sets play mode, hyperlink and volume.
 * After that it fills the kind-specific fields and loop mode. The timing source type separates the
 * paths: 1 for the sound-collection path, 0 for both link-path paths, 2 for CD audio.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.diagnostics.ErrorLog;
import com.belvovio.comparison.internal.system.helpers.BitOps;
import com.belvovio.comparison.internal.ppt.records.ExTransitionContainer;
import com.belvovio.comparison.internal.ppt.records.ExtendedStyleRecord;
import com.belvovio.comparison.internal.ppt.records.GroupShape;
import com.belvovio.comparison.internal.ppt.records.OptionContainer;
import com.belvovio.comparison.internal.ppt.records.ReferenceRecord;
import com.belvovio.comparison.internal.ppt.records.StyleContainer;
import com.belvovio.comparison.internal.ppt.records.TableContainer;
import com.belvovio.comparison.internal.ppt.records.TimeRecord;

class AudioFrameConverter extends ShapeFormatter2 {
	/**
	 * Throws CompareException unless the context shape casts to GroupShape and has client data
	 * with a media record, so no audio fields are set for any other shape. Play mode is 1 when the
	 * style record's index has bit 4 clear or no style record exists, and 0 when the bit is set.
	 */
	private static void applyFrameDefaults(AudioShape audio, ShapeContext2 context) {
		GroupShape group = BitOps.tryCast(context.getShape(), GroupShape.class);
		if (group == null || group.getClientData() == null || group.getClientData().getMediaRecord() == null) {
			throw new CompareException("Frame is not an AudioFrame.");
		}
		applyFormat(context);
		ExtendedStyleRecord extendedStyle = null;
		if (group.getClientData().getStyleContainer() != null) {
			extendedStyle = group.getClientData().getStyleContainer().getStyleRecord();
		}
		if (extendedStyle != null) {
			// Example: index 6 (binary 110) has bit 4 set, giving playMode 0; index 3 (binary 011)
			// gives 1.
			audio.playMode = ((extendedStyle.getIndex() & 4) == 0) ? 1 : 0;
		} else {
			audio.playMode = 1;
		}
		audio.setHyperlink(Hyperlink.getEmpty());
		audio.setVolume(2);
	}

	static void applySoundFrame(ExTransitionContainer record, ShapeContext2 context) {
		SlideContext relations = context.getRelations();

		// The shape is created with no audio; the sound is looked up and set further down.
		AudioShape audio = context.getShapes().addEmbeddedAudio(null);

		context.attachPresentation(audio);
		applyFrameDefaults(audio, context);

		ShapeContext5 dmlContext = relations.getSlideSource();
		ReferenceRecord atom = record.getHeaderAtom();
		// Both link paths are emptied because this path takes its sound from the document's sound
		// collection, not from a link.
		audio.linkPathShort = "";
		audio.linkPath = "";

		// Any RuntimeException from the lookup is reported and swallowed, so the shape is kept and
		// loop mode is still set; source type 1 is skipped when setAudio throws.
		try {
			audio.setAudio(dmlContext.getOrCreateShape(dmlContext.getDocument().getSoundCollection().findById((int) record.getSoundAtom().getSoundId())));
			audio.getTiming().setSourceType(1);
		} catch (RuntimeException e) {
			ErrorLog.report(e);
		}
		audio.setPlayLoopMode(atom.isFlagged());
	}

	static void applyLinkedSoundFrame(OptionContainer record, ShapeContext2 context) {
		AudioShape audio = context.getShapes().addLinkedAudio("");

		context.attachPresentation(audio);
		applyFrameDefaults(audio, context);

		ReferenceRecord atom = record.getHeaderAtom();
		// A missing default option gives an empty link path instead of a null.
		audio.setLinkPathLong(record.getDefaultOption() == null ? "" : record.getDefaultOption().getText());
		audio.getTiming().setSourceType(0);
		audio.setPlayLoopMode(atom.isFlagged());
	}

	static void applyEmbeddedSoundFrame(StyleContainer record, ShapeContext2 context) {
		AudioShape audio = context.getShapes().addLinkedAudio("");
		context.attachPresentation(audio);
		applyFrameDefaults(audio, context);
		ReferenceRecord atom = record.getReference();
		audio.setLinkPathLong(record.getZeroItem() == null ? "" : record.getZeroItem().getText());
		audio.getTiming().setSourceType(0);
		audio.setPlayLoopMode(atom.isFlagged());
	}

	static void applyAudioCdFrame(TableContainer record, ShapeContext2 context) {
		AudioShape audio = context.getShapes().addCdAudio();
		context.attachPresentation(audio);
		applyFrameDefaults(audio, context);
		ReferenceRecord atom = record.getReference();
		TimeRecord timeRecord = record.getTimeRecord();
		// Only the low 8 bits of the type code and mode become track numbers, e.g. a type code of
		// 0x103 gives start track 3.
		audio.setAudioCdStartTrack(timeRecord.getTypeCode() & 0xFF);
		audio.setAudioCdStartTrackTime(timeRecord.getStartMinutes());

		audio.setAudioCdEndTrack(timeRecord.getMode() & 0xFF);
		audio.setAudioCdEndTrackTime(timeRecord.getEndMinutes());
		audio.getTiming().setSourceType(2);
		audio.setPlayLoopMode(atom.isFlagged());
	}
}
