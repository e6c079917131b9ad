/*
 * Extends IdentifiedRef, built with the fixed value 1, with growable Segment and Span lists and an
 * optional Label header. The lists are added to through addSegment and addMarker and read through
 * read-only wrappers that the constructor builds once. The header stays null until setHeader
 * stores it through storeHeader. Equality compares the header and both lists after the inherited
 * check passes.
 */
package com.belvovio.comparison.internal.c.a.n.b.chunks;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List;
import com.belvovio.comparison.internal.c.a.n.system.collections.ObjectModel.ReadOnlyCollection;

public class Section extends IdentifiedRef
{
	private final IGenericList<Segment> segments;
	private final ReadOnlyCollection<Segment> segmentsView;
	private final IGenericList<Span> markers;
	private final ReadOnlyCollection<Span> markersView;
	private Label header;

	public Section(Position position, com.belvovio.comparison.internal.c.a.n.b.context.ObjectId owner)
	{
		this(position.copy(), owner, new List(), new List());
	}

	/**
	 * Package-private; the public constructor passes two new empty lists. The given lists are
	 * stored as passed, without a copy.
	 */
	Section(Position position, com.belvovio.comparison.internal.c.a.n.b.context.ObjectId owner, IGenericList<Segment> segments, IGenericList<Span> markers)
	{
		super(1L, position.copy(), owner);
		this.segments = segments;
		this.segmentsView = new ReadOnlyCollection(this.segments);
		this.markers = markers;
		this.markersView = new ReadOnlyCollection(this.markers);
	}

	public final Label getHeader()
	{
		return this.header;
	}

	private void storeHeader(Label value)
	{
		this.header = value;
	}

	public final ReadOnlyCollection<Segment> getSegments()
	{
		return this.segmentsView;
	}

	public final ReadOnlyCollection<Span> getMarkers()
	{
		return this.markersView;
	}

	public final void addSegment(Segment item)
	{
		this.segments.addItem(item);
	}

	public final void addMarker(Span item)
	{
		this.markers.addItem(item);
	}

	public final void setHeader(Label value)
	{
		storeHeader(value);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (!super.equals(obj))
		{
			return false;
		}
		Section other = com.belvovio.comparison.internal.c.a.n.b.TextRun.MathUtil.cast(obj, Section.class);
		// The header is compared through Equality.equalValues, so a Section whose header was never
		// set is compared with a null header; segments and markers are compared through
		// ArrayUtil.equalElements.
		return (com.belvovio.comparison.internal.c.a.n.b.runtime.Equality.equalValues(getHeader(), other.getHeader())) && (ArrayUtil.equalElements(getSegments(), other.getSegments())) && (ArrayUtil.equalElements(getMarkers(), other.getMarkers()));
	}

	@Override
	public int hashCode()
	{
		// Uses only getOwner and getLength, which are not declared in this class, so setting the
		// header or adding to either list leaves the hash unchanged.
		return getOwner().hashCode() ^ getLength().hashCode();
	}
}
