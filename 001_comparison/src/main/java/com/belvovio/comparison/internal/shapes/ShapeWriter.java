/*
 * Appends build records for three kinds of build entries to a BuildList: shape style builds, group
 * builds and paragraph builds. Each writer skips a null entry or one whose shape id is not
 * registered in the binder, throws when the list is null, then adds a container to the list before
 * filling it with a common BuildAtom and a kind-specific atom. The entry's build value is turned
 * into a record kind by one of three small switch mappings.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.format.shapes.errors.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.s.c.elements.BuildElement;
import com.belvovio.comparison.internal.c.a.s.c.elements.BuildParagraph;
import com.belvovio.comparison.internal.c.a.s.c.elements.ShapeGroupElement;
import com.belvovio.comparison.internal.core.format.shapes.model.records.BuildAtom;
import com.belvovio.comparison.internal.core.format.shapes.model.records.BuildList;
import com.belvovio.comparison.internal.core.format.shapes.model.records.GroupBuildAtom;
import com.belvovio.comparison.internal.core.format.shapes.model.records.GroupBuildContainer;
import com.belvovio.comparison.internal.core.format.shapes.model.records.ParagraphBuildAtom;
import com.belvovio.comparison.internal.core.format.shapes.model.records.ParagraphBuildContainer;
import com.belvovio.comparison.internal.core.format.shapes.model.records.ShapeBuildAtom;
import com.belvovio.comparison.internal.core.format.shapes.model.records.ShapeBuildContainer;

class ShapeWriter
{
	public static void writeStyleItem(BuildElement element, BuildList build, long[] numArray, ShapeBinder binder)
	{

		if ((element == null))
		{
			return;
		}

		// Check if context is relevant
		if ((element.getSpid() != null) && (!ShapeIdMapper.isRegistered(element.getSpid(), binder)))
		{
			return;
		}

		// Checked only after the relevance test, so a null list goes unnoticed for null or
		// unregistered entries.
		if (build == null)
		{
			throw new InvalidOperationException();
		}

		// The container is attached to the list first and filled afterwards, so inside it the
		// BuildAtom always precedes the kind-specific atom.
		ShapeBuildContainer bag = new ShapeBuildContainer();
		build.getChildRecords().addItem(bag);

		BuildAtom groupItem = new BuildAtom();
		bag.getChildRecords().addItem(groupItem);

		groupItem.setGroupId(element.getGrpId());
		// Build type tells the container kinds apart: 1 here, 3 for groups and 2 for paragraphs.
		groupItem.setBuildType(1L);
		if (element.getSpid() != null)
		{
			// Shape id stays unset when the entry has none; otherwise the binder's mapped id is
			// written.
			groupItem.setShapeId(ShapeIdMapper.resolveId(element.getSpid(), binder));
		}
		groupItem.setBuildAllowed((byte) 1);
		groupItem.setExpanded((byte) (element.getUiExpand() ? 1 : 0));

		ShapeBuildAtom styleItem = new ShapeBuildAtom();
		bag.getChildRecords().addItem(styleItem);

		styleItem.getHeader().setVersion((byte) 1);
		// A zero build value writes kind 0 directly, the same result mapKind gives for any value
		// outside 1 to 4.
		if (element.getBuild() != 0)
		{
			styleItem.setBuildKind(mapKind(element.getBuild()));
		}
		else
		{
			styleItem.setBuildKind(0l);
		}
		styleItem.setBuildLevel(element.getBldLvl());
		// Background and auto-update flags are stored inverted: a true entry value writes 0, false
		// writes 1.
		styleItem.setBackgroundFlag((byte) (element.getAnimBg() ? 0 : 1));
		styleItem.setReverseFlag((byte) (element.getRev() ? 1 : 0));
		styleItem.setAutoUpdateFlag((byte) (element.getAutoUpdateAnimBg() ? 0 : 1));
		styleItem.setCustomFlag((byte) (0));
	}

	public static void writeBindingItem(ShapeGroupElement element, BuildList build, ShapeBinder binder)
	{

		if ((element == null))
		{
			return;
		}

		// Check if suite is relevant
		if ((element.getShapeId() != null) && (!ShapeIdMapper.isRegistered(element.getShapeId(), binder)))
		{
			return;
		}

		if (build == null)
		{
			throw new InvalidOperationException();
		}

		GroupBuildContainer suite = new GroupBuildContainer();
		build.getChildRecords().addItem(suite);

		BuildAtom aspects = new BuildAtom();
		suite.getChildRecords().addItem(aspects);

		aspects.setBuildType(3L);
		aspects.setBuildAllowed((byte) 1);
		if (element.getShapeId() != null)
		{
			aspects.setShapeId(ShapeIdMapper.resolveId(element.getShapeId(), binder));
		}

		GroupBuildAtom explain = new GroupBuildAtom();
		suite.getChildRecords().addItem(explain);
		explain.setGroupBuildKind((long) mapIndex(element.getBuild()));
	}

	public static void writeTextItem(BuildParagraph paragraph, BuildList context, ShapeBinder binder)
	{

		if ((paragraph == null))
		{
			return;
		}

		// Check if set is relevant
		if ((paragraph.getShapeId() != null) && (!ShapeIdMapper.isRegistered(paragraph.getShapeId(), binder)))
		{
			return;
		}

		if (context == null)
		{
			throw new InvalidOperationException();
		}

		ParagraphBuildContainer suite = new ParagraphBuildContainer();
		context.getChildRecords().addItem(suite);

		BuildAtom attribs = new BuildAtom();
		suite.getChildRecords().addItem(attribs);

		attribs.setBuildType(2L);
		attribs.setBuildAllowed((byte) 1);
		if (paragraph.getShapeId() != null)
		{
			attribs.setShapeId(ShapeIdMapper.resolveId(paragraph.getShapeId(), binder));
		}

		ParagraphBuildAtom step = new ParagraphBuildAtom();
		suite.getChildRecords().addItem(step);
		step.setParagraphBuildKind(mapCode(paragraph.getBuild()));
	}

	/**
	 * Shifts 1 to 4 down by one; any other value, including 0 and negatives, maps to 0, so 3 gives
	 * 2 while 9 gives 0, the same as 1.
	 */
	private static long mapKind(int index)
	{
		switch (index)
		{
			case 1:
				return 0;
			case 2:
				return 1;
			case 3:
				return 2;
			case 4:
				return 3;
		}
		return 0;
	}

	/**
	 * Shifts 1 to 17 down by one, e.g. 5 gives 4; values outside that range map to 0,
	 * indistinguishable from 1.
	 */
	private static long mapIndex(int code)
	{
		switch (code)
		{
			case 1:
				return 0;
			case 2:
				return 1;
			case 3:
				return 2;
			case 4:
				return 3;
			case 5:
				return 4;
			case 6:
				return 5;
			case 7:
				return 6;
			case 8:
				return 7;
			case 9:
				return 8;
			case 10:
				return 9;
			case 11:
				return 10;
			case 12:
				return 11;
			case 13:
				return 12;
			case 14:
				return 13;
			case 15:
				return 14;
			case 16:
				return 15;
			case 17:
				return 16;
		}
		return 0;
	}

	/**
	 * Shifts 1 to 5 down by one, e.g. 5 gives 4, and maps anything else to 0.
	 */
	private static long mapCode(int index)
	{
		switch (index)
		{
			case 1:
				return 0;
			case 2:
				return 1;
			case 3:
				return 2;
			case 4:
				return 3;
			case 5:
				return 4;
		}
		return 0;
	}
}
