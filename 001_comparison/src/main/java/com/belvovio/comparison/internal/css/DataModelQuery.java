/*
 * Answers lookups over a DataModel by scanning its points and transitions in model order. It also
 * walks transitions to find a point's depth and its neighbouring points. Type 1 is the document
 * point. Listing and lookup by destination count only transitions whose flag is 0. Points of types
 * 3 and 5 reach their transition through the one whose alternate id equals their target id.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.core.model.words.internal.ListUtil;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;

import java.util.ArrayList;
import java.util.Collections;

final class DataModelQuery
{
	private DataModel dataModel;

	public DataModelQuery(DataModel model)
	{
		dataModel = model;
	}

	/**
	 * Returns the first type 1 point; a model without one raises IllegalStateException.
	 */
	public final DataPoint getDocumentPoint()
	{
		// Find document point.
		for (DataPoint point : dataModel.getPoints())
		{
			if (point.getType() == 1)
				return point;
		}

		// This must not happen.
		throw new IllegalStateException("No document point in data model.");
	}

	/**
	 * Sorting with TransitionComparator gives the sibling order that getNextInList relies on.
	 */
	public final ArrayList<DataTransition> listTransitionsFrom(PointId fromId)
	{
		ArrayList<DataTransition> result = new ArrayList<DataTransition>();
		for (DataTransition transition : dataModel.getTransitions())
		{
			if (transition.getFromId().equals(fromId) && transition.getFlag() == 0)
				ListUtil.append(result, transition);
		}

		Collections.sort(result, new TransitionComparator());
		return result;
	}

	/**
	 * Returns the first flag-0 transition ending at destId, or null.
	 */
	public final DataTransition findTransitionTo(PointId destId)
	{
		for (DataTransition transition : dataModel.getTransitions())
		{
			if (transition.getToId().equals(destId) && transition.getFlag() == 0)
				return transition;
		}

		return null;
	}

	public final DataPoint findPointById(PointId findId)
	{
		for (DataPoint point : dataModel.getPoints())
		{
			if (point.getId().equals(findId))
				return point;
		}

		return null;
	}

	/**
	 * Matches the transition's alternate id, not its source or destination.
	 */
	public final DataTransition findTransitionById(PointId findId)
	{
		for (DataTransition transition : dataModel.getTransitions())
		{
			if (transition.getAltId().equals(findId))
				return transition;
		}

		return null;
	}

	/**
	 * Climbs recursively to the document point, adding one per step: type 2 follows the flag-0
	 * transition ending at it, and types 3 and 5 follow their target transition. Example: a type 2
	 * point reached directly from the document point gets 0 + 1 = 1.
	 */
	public final int getPointDepth(DataPoint point)
	{
		if (point.getType() == 1)
			return 0;

		DataTransition transition = null;

		switch (point.getType())
		{
			case 2:
			{
				transition = findTransitionTo(point.getId());
				break;
			}

			case 3:
			case 5:
			{
				transition = findTransitionById(point.getTargetId());
				break;
			}

			default:
				throw new IllegalStateException("Unexpected point type.");
		}

		return getPointDepth(findPointById(transition.getFromId())) + 1;
	}

	/**
	 * Returns the first type 4 point whose source info names parentId and whose name passes
	 * StringFormatter.matches; points without a source are skipped.
	 */
	public final DataPoint findPointByName(PointId parentId, String name)
	{
		for (DataPoint point : dataModel.getPoints())
		{
			if ((point.getType() == 4) && (point.getSource() != null) && parentId.equals(point.getSource().getInfo().getPointId()) && StringFormatter.matches(name, point.getSource().getInfo().getName()))
				return point;
		}

		return null;
	}

	public final DataPoint findOwnerPoint(DataPoint point)
	{
		if (point.getSource() == null)
			return null;

		return findPointById(point.getSource().getInfo().getPointId());
	}

	/**
	 * Type 0 fits any point type, type 5 and unknown types fit none, and each other type demands
	 * one point type, e.g. type 8 only with 4.
	 */
	public static boolean isValidTransition(int transitionType, int pointType)
	{
		switch (transitionType)
		{
			case 0:
				return true;

			case 1:
				return pointType == 0;

			case 2:
				return pointType == 1;

			case 3:
				return pointType == 2;

			case 4:
				return pointType == 2;

			case 5:
				return false;

			case 6:
				return pointType == 2;

			case 7:
				return pointType == 3;

			case 8:
				return pointType == 4;

			case 9:
				return pointType == 5;

			default:
				return false;
		}
	}

	/**
	 * Type 3 leads to its target transition's source, type 5 to its destination; other types
	 * throw.
	 */
	public final DataPoint getNextPoint(DataPoint point)
	{
		switch (point.getType())
		{
			case 3:
				return getStartTarget(point);

			case 5:
				return getEndTargetAlt(point);

			default:
				throw new IllegalStateException("Unexpected transition type.");
		}
	}

	/**
	 * Type 3 leads to its target transition's destination, type 5 to the destination of the next
	 * sibling transition.
	 */
	public final DataPoint getPreviousPoint(DataPoint point)
	{
		switch (point.getType())
		{
			case 3:
				return getEndTarget(point);

			case 5:
				return getSiblingEndTarget(point);

			default:
				throw new IllegalStateException("Unexpected transition type.");
		}
	}

	private DataPoint getStartTarget(DataPoint point)
	{
		DataTransition transition = findTransitionById(point.getTargetId());

		transition.getFlag();

		return findPointById(transition.getFromId());
	}

	private DataPoint getEndTarget(DataPoint point)
	{
		DataTransition transition = findTransitionById(point.getTargetId());

		transition.getFlag();

		return findPointById(transition.getToId());
	}

	private DataPoint getEndTargetAlt(DataPoint point)
	{
		DataTransition transition = findTransitionById(point.getTargetId());

		transition.getFlag();

		return findPointById(transition.getToId());
	}

	private DataPoint getSiblingEndTarget(DataPoint point)
	{
		DataTransition transition = findTransitionById(point.getTargetId());

		transition.getFlag();

		DataTransition dataTransition = getNextInList(transition);
		return findPointById(dataTransition.getToId());
	}

	// Returns the transition following the given one among those from the same point, wrapping around.
	private DataTransition getNextInList(DataTransition transition)
	{
		ArrayList<DataTransition> transitions = listTransitionsFrom(transition.getFromId());
		transitions.contains(transition);
		// If the transition is absent from the list, indexOf gives -1 and index 0 is returned.
		int index = transitions.indexOf(transition);

		if (index != transitions.size() - 1)
			return transitions.get(index + 1);
		else
			return transitions.get(0);
	}
}
