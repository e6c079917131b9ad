/*
 * Converts one entry of a timing build list into records that are appended under a given section
 * record. For a paragraph build it adds a settings container holding two records: a paragraph
 * record (level, spid text, expand flag) and a settings record (mapped build type, build level,
 * background, reverse and auto-update flags). Diagram and chart builds write nothing and only log
 * a message. A null build is skipped, and a null section throws before anything is added.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.platform.util.BitOps;
import com.belvovio.comparison.internal.shapes.platform.core.LicenseException;
import com.belvovio.comparison.internal.ppt.records.DocumentSettingsContainer;
import com.belvovio.comparison.internal.ppt.records.DocumentSettings;
import com.belvovio.comparison.internal.shapes.records.ParagraphRecord;
import com.belvovio.comparison.internal.ppt.records.SectionRecord;
import com.belvovio.comparison.internal.spreadsheet.model.BuildOptions2;
import com.belvovio.comparison.internal.spreadsheet.model.DiagramShape;
import com.belvovio.comparison.internal.spreadsheet.model.BuildShape;

class AnimationBuildEntryWriter {
	public static void writeParagraphBuild(BuildOptions2 build, SectionRecord section, long level,
			WriterContext context) {
		if (build == null)
			return;

		if (section == null)
			throw new LicenseException();

		DocumentSettingsContainer docSettingsContainer = new DocumentSettingsContainer();
		section.getChildren().addItem(docSettingsContainer);

		ParagraphRecord paragraphRecord = new ParagraphRecord();
		docSettingsContainer.getChildren().addItem(paragraphRecord);

		// The caller supplies level as the number of paragraph builds already written, so entries
		// are numbered 0, 1, 2 within one section.
		paragraphRecord.setIndex(level);
		paragraphRecord.setCount(1L);

		if (build.getSpid() != null)
			paragraphRecord.setText(TextUtil.convert(build.getSpid(),context));

		paragraphRecord.setType((byte) 1);
		paragraphRecord.setFlag(BitOps.toByte((build.isUiExpand()) ? 1 : 0, 9));

		DocumentSettings documentSettings = new DocumentSettings();
		docSettingsContainer.getChildren().addItem(documentSettings);

		documentSettings.getHeader().setVersion((byte) 1);
		// A build value of 0 writes pointer 0 directly. Values 1 to 4 become 0 to 3, so a build of
		// 3 stores 2.
		if (build.getBuild() != 0)
			documentSettings.setLastEditPointer(mapBuildLevel(build.getBuild()));
		else
			documentSettings.setLastEditPointer(0L);

		documentSettings.setPersistPointer(build.getBldLvl());
		// The animBg flag is stored inverted: true writes 0 and false writes 1. The auto-update
		// flag below is stored the same way.
		documentSettings.setMajorVersion(BitOps.toByte((build.isAnimBg()) ? 0 : 1, 9));
		documentSettings.setMinorVersion(BitOps.toByte((build.isRev()) ? 1 : 0, 9));
		documentSettings.setBuildVersion(BitOps.toByte((build.isAutoUpdateAnimBg()) ? 0 : 1, 9));
		documentSettings.setReleaseVersion((byte) 0);
	}

	public static void writeDiagramBuild(DiagramShape build, SectionRecord section, WriterContext context) {
		if (build == null)
			return;

		if (section == null)
			throw new LicenseException();

		context.log("Writing of the animation diagramm para failed.", 1);
	}

	public static void writeChartBuild(BuildShape build, SectionRecord section, WriterContext context) {
		if (build == null)
			return;

		if (section == null)
			throw new LicenseException();

		context.log("Writing of the animation chart para failed.", 1);
	}

	/**
	 * Shifts 1..4 down by one. Any other value maps to 0, which is the same result as type 1.
	 */
	private static long mapBuildLevel(int buildType) {
		switch (buildType) {
		case 1:
			return 0;
		case 2:
			return 1;
		case 3:
			return 2;
		case 4:
			return 3;
		default:
			return 0;
		}
	}
}
