/*
 * Moves animation build lists between slide records and the timing model, in both directions.
 * writeParagraphBuilds walks a slide's section array and creates a "bldP" build in the writer's
 * timing build list for each settings container, copying its type, spid, level and flags.
 * writeBuildList goes the other way: it appends one new section record to a container and
 * dispatches each build by its type name to AnimationBuildEntryWriter. Paragraph builds get
 * consecutive levels starting at 0, and only non-null ones are counted.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.platform.util.BitOps;
import com.belvovio.comparison.internal.shapes.platform.util.NameIndex;
import com.belvovio.comparison.internal.shapes.platform.core.conversion.ValueConverter;
import com.belvovio.comparison.internal.ppt.records.AbstractItemContainer;
import com.belvovio.comparison.internal.ppt.records.DocumentSettingsContainer;
import com.belvovio.comparison.internal.ppt.records.SectionItem;
import com.belvovio.comparison.internal.ppt.records.SectionRecord;
import com.belvovio.comparison.internal.shapes.records.SlideRecord;
import com.belvovio.comparison.internal.spreadsheet.model.BuildList;
import com.belvovio.comparison.internal.spreadsheet.model.BuildOptions2;
import com.belvovio.comparison.internal.spreadsheet.model.ChildElement;
import com.belvovio.comparison.internal.spreadsheet.model.DiagramShape;
import com.belvovio.comparison.internal.spreadsheet.model.BuildShape;
import com.belvovio.comparison.internal.shapes.model.PresentationWriter;
import com.belvovio.comparison.internal.spreadsheet.model.Timing;

class AnimationBuildWriter {
	/**
	 * Positions 0, 1 and 2 in this index select the cases in writeBuildList. A type name that is
	 * not at one of these positions reaches the default branch and is only logged.
	 */
	private static final NameIndex buildTypeNames = new NameIndex("bldP", "bldDgm", "bldOleChart");

	public static void writeParagraphBuilds(PresentationWriter writer, SlideContext3 slide) {
		if (slide.getSlideProperties() == null)
			return;

		SlideRecord slideRecord = (SlideRecord) slide.getSlideProperties();

		// If any link in this chain is null, or the section array is empty, no builds are created.
		if (slideRecord.getDocumentContainer() == null || slideRecord.getDocumentContainer().getSectionRecord() == null
				|| slideRecord.getDocumentContainer().getSectionRecord().getSectionArray() == null
				|| slideRecord.getDocumentContainer().getSectionRecord().getSectionArray().length == 0)
			return;

		BuildList buildList = writer.getTiming().getBuildListFactory().getBuildList();

		for (SectionItem section : slideRecord.getDocumentContainer().getSectionRecord().getSectionArray()) {
			// Section items that are not settings containers are skipped.
			DocumentSettingsContainer settings = (section instanceof DocumentSettingsContainer)
					? (DocumentSettingsContainer) section
					: null;

			if (settings != null) {
				ChildElement childElement = buildList.getFactory().createBuild("bldP");
				BuildOptions2 build = (BuildOptions2) childElement.getElement();
				// The stored pointer 0..3 maps back to build type 1..4. For example, 2 becomes 3,
				// and any other value becomes 0.
				build.setBuild(mapBuildType(settings.getDocumentSettings().getLastEditPointer()));
				build.setSpid(ValueConverter.toSpid(settings.getNameRecord().getValue()));
				build.setAnimBg(BitOps.toInt(settings.getDocumentSettings().getMajorVersion(), 6) == 1);
				build.setBldLvl(settings.getDocumentSettings().getPersistPointer());
				build.setRev(BitOps.toInt(settings.getDocumentSettings().getMinorVersion(), 6) == 1);
			}
		}
	}

	/**
	 * For 0..3 this reverses mapBuildLevel in AnimationBuildEntryWriter: 0 to 3 become 1 to 4, and
	 * anything else becomes 0.
	 */
	private static int mapBuildType(long type) {
		switch ((int) type) {
		case 0:
			return 1;
		case 1:
			return 2;
		case 2:
			return 3;
		case 3:
			return 4;
		default:
			return 0;
		}
	}

	public static void writeBuildList(Timing timing, AbstractItemContainer container, WriterContext context) {
		if (timing == null)
			return;

		// A missing or empty build list adds no section record to the container.
		if (timing.getBuildList() == null || timing.getBuildList().getBuilds().length == 0)
			return;

		// A single section record is shared by every build in the list. It is attached before the
		// loop, so it is present even if every entry is skipped.
		SectionRecord section = new SectionRecord();
		container.getChildren().addItem(section);
		long level = 0;

		for (ChildElement child : timing.getBuildList().getBuilds()) {
			switch (buildTypeNames.indexOf(child.getTypeName())) {
			case 0:
				BuildOptions2 build = (BuildOptions2) child.getElement();
				AnimationBuildEntryWriter.writeParagraphBuild(build, section, level, context);

				// writeParagraphBuild writes nothing for a null build, so the level does not
				// advance for it. With builds [bldP, null bldP, bldP], the written entries get
				// levels 0 and 1.
				if (build != null)
					level++;
				break;
			case 1:
				DiagramShape diagramBuild = (DiagramShape) child.getElement();
				AnimationBuildEntryWriter.writeDiagramBuild(diagramBuild, section, context);
				break;
			case 2:
				BuildShape chartBuild = (BuildShape) child.getElement();
				AnimationBuildEntryWriter.writeChartBuild(chartBuild, section, context);
				break;

			default:
				context.log("Writing of the animation build list failed.", 1);
				break;
			}
		}
	}
}
