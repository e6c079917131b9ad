/*
 * Represents one criterion of a group, identified for equality by its field ID: two criteria are
 * equal when EnumComparer finds their field values equal as members of Field. The package-private
 * setIndex and setParentGroup let the owning collection record the criterion's position and group.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumComparer;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.GuidGenerator;
import com.belvovio.comparison.internal.c.a.t.private_.c.LineBounds;
import com.belvovio.comparison.internal.c.a.t.private_.ir.IteratorUtils;

/**
 	Represents a single criterion of a group.
 */
public class GroupCriterion {
	private int index;
	private Group parentGroup;
	private final GuidGenerator hashBuilder;
	private LineBounds nameBuffer;
	private LineBounds valueBuffer;

	/**
	 	Initializes a new instance of the "GroupCriterion" class.
	 */
	public GroupCriterion() {
		hashBuilder = GuidGenerator.create().copy();
		nameBuffer = new LineBounds();
		valueBuffer = new LineBounds();
	}

	/**
	 	Gets the FieldID of an object.
	 */
	private int field;

	public final int getField() {
		return field;
	}

	final void setIndex(int value) {
		index = value;
	}

	final void setParentGroup(Group value) {
		parentGroup = value;
	}

	@Override
	public boolean equals(Object obj) {
		// Only another GroupCriterion can match; index, parent group and the two buffers never
		// affect the result.
		GroupCriterion panoraCriterion = IteratorUtils.safeCast(obj, GroupCriterion.class);
		return panoraCriterion != null && (EnumComparer.areEqual(Field.class, panoraCriterion.getField(), Field.class, this.getField()));
	}

	@Override
	public int hashCode() {
		return hashBuilder.hashCode();
	}
}
