package com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items;

import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.step.parser.StepParsedItem;
import com.belvovio.comparison.internal.step.parser.StepParser;
import com.belvovio.comparison.internal.c.a.cd.f.value.ListValue;
import com.belvovio.comparison.internal.c.a.cd.f.value.Value;
import com.belvovio.comparison.internal.c.a.cd.f.value.ValueConverter;
import com.belvovio.comparison.internal.c.a.cd.f.stepwriter.StepFileWriter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ItemConsumer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.qu.VertexTransformer;
import com.belvovio.comparison.internal.imaging.enumerables.EntityQuery;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;
import java.util.List;

/** 
 Defines a composite curve.
 <p>
 This entity can appear anywhere where a bounded curve is permitted.
*/
public class StepCompositeCurve extends StepBoundedCurve
{
	/**
	 * Segment order is significant. getValues writes the references in this order, and the parser
	 * fills the slots by position.
	 */
	private ItemList<StepRepresentationItem> segments = new ItemList<StepRepresentationItem>();

	/** 
	 Indicates whether the real line formed by the composite curve
	 intersects itself, value True indicates an intersection.
	*/
	private boolean selfIntersect;

	/** 
	 Step item type.
	 @return Item type.
	*/
	@Override
	public StepItemType getItemType()
	{
		return StepItemType.CompositeCurve;
	}

	/** 
	 List of Step Composite curve segments.
	*/
	public final List<StepRepresentationItem> getSegments()
	{
		return ItemList.toJava(this.segmentList());
	}

	public final ItemList<StepRepresentationItem> segmentList()
	{
		return segments;
	}
	/** 
	 List of Step Composite curve segments.
	*/
	public final void setSegments(List<StepRepresentationItem> value)
	{
		this.setSegmentList(ItemList.fromJava(value));
	}
	public final void setSegmentList(ItemList<StepRepresentationItem> value)
	{
		this.segments = value;
	}

	/** 
	 Gets value indicating whether the real line formed by the composite curve
	 intersects itself, value True indicates an intersection.
	*/
	public final boolean getSelfIntersect()
	{
		return this.selfIntersect;
	}
	/** 
	 Sets value indicating whether the real line formed by the composite curve
	 intersects itself, value True indicates an intersection.
	*/
	public final void setSelfIntersect(boolean value)
	{
		this.selfIntersect = value;
	}

	/** 
	 Initializes a new instance of the StepCompositeCurve class.
	*/
	public StepCompositeCurve()
	{
		super(StringUtils.EMPTY);
	}

	/** 
	 Initializes a new instance of the StepCompositeCurve class.
	 @param name name of the entity.
	 @param segments segments of curve.
	 @param selfIntersect If true, the real line formed by the composite curve is self-intersected.
	*/
	public StepCompositeCurve(String name, List<StepRepresentationItem> segments, boolean selfIntersect)
	{
		this(name, ItemList.fromJava(segments), selfIntersect);
	}

	/** 
	 Initializes a new instance of the StepCompositeCurve class.
	 @param name name of the entity.
	 @param segments segments of curve.
	 @param selfIntersect If true, the real line formed by the composite curve is self-intersected.
	*/
	StepCompositeCurve(String name, ItemList<StepRepresentationItem> segments, boolean selfIntersect)
	{
		super(name);
		this.setSegmentList(segments);
		this.setSelfIntersect(selfIntersect);
	}

	@Override
	public List<StepRepresentationItem> getDependents()
	{
		List<StepRepresentationItem> attribs = new ItemList<StepRepresentationItem>();
		// Copies the segments into a new list so callers can change the result without touching
		// this curve's segments.
		Iterator<StepRepresentationItem> iterator = segmentList().iterator();
		try
		{
			while (iterator.hasNext())
			{
				attribs.add(iterator.next());
			}
		}
		finally
		{
			if (TypeUtils.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}

		return attribs;
	}

	@Override
	public List<Value> getValues(final StepFileWriter writer)
	{
		List<Value> stepCompositeCurveValues = new ItemList<Value>();
		Iterator<Value> iterator = super.getValues(writer).iterator();
		try
		{
			while (iterator.hasNext())
			{
				stepCompositeCurveValues.add(iterator.next());
			}
		}
		finally
		{
			if (TypeUtils.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}

		// Each segment is written as a reference in list order, producing a single list attribute
		// after the inherited values.
		stepCompositeCurveValues.add(new ListValue((new EntityQuery<StepRepresentationItem>(StepRepresentationItem.class, segmentList())).select(new VertexTransformer.Converter<StepRepresentationItem, Value>()
		{
			@Override
			public Value convert(StepRepresentationItem i)
			{
				return writer.toReference(i);
			}
		}).toArray()));

		// Converted through fromBoolean so the flag uses the STEP boolean form that asBoolean
		// reads back.
		stepCompositeCurveValues.add(StepFileWriter.fromBoolean(this.getSelfIntersect()));

		return stepCompositeCurveValues;
	}

	static StepCompositeCurve createFromSyntaxList_internalized(StepParser parser, ListValue values)
	{
		// Three attributes: name, list of segment references, self-intersect flag.
		ValueConverter.checkListSize(values, 3);
		// A one-element array lets the anonymous callbacks below reach the item from inside their
		// bodies.
		final StepCompositeCurve[] item = new StepCompositeCurve[]{new StepCompositeCurve()};

		item[0].setName(ValueConverter.asString(values.getItems().get_Item(0)));

		ListValue segments = ValueConverter.asList(values.getItems().get_Item(1));
		ItemList<StepRepresentationItem> segmentsList = new ItemList<StepRepresentationItem>();

		// placeholders, filled in once each reference is resolved
		for (int i = 0; i < segments.getItems().size(); i++)
		{
			segmentsList.add(null);
		}
		item[0].setSegmentList(segmentsList);

		// Each callback writes to its own index, so the final order matches the file regardless of
		// when each reference resolves.
		for (int i = 0;i < segments.getItems().size();i++)
		{
			// Per-iteration final copy. The loop variable cannot be captured by the anonymous
			// class.
			final int itemNumber = i;
			parser.resolveReference(segments.getItems().get_Item(itemNumber), new ItemConsumer<StepParsedItem>()
			{
				@Override
				public void invoke(StepParsedItem v)
				{
					item[0].segmentList().set_Item(itemNumber, v.<StepRepresentationItem>getAs(StepRepresentationItem.class));
				}
			});
		}

		// Segments whose callback has not run yet stay null in the list.
		item[0].setSelfIntersect(ValueConverter.asBoolean(values.getItems().get_Item(2)));

		return item[0];
	}
}
