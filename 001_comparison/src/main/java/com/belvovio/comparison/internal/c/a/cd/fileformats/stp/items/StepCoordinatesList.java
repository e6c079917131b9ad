package com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items;

import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.step.parser.StepParser;
import com.belvovio.comparison.internal.c.a.cd.f.value.IntegerValue;
import com.belvovio.comparison.internal.c.a.cd.f.value.ListValue;
import com.belvovio.comparison.internal.c.a.cd.f.value.RealValue;
import com.belvovio.comparison.internal.c.a.cd.f.value.Value;
import com.belvovio.comparison.internal.c.a.cd.f.value.ValueConverter;
import com.belvovio.comparison.internal.c.a.cd.f.stepwriter.StepFileWriter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.rI.ArrayConverter;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;
import java.util.List;

/** 
 Defines a coordinates list.
 <p>
 The entity defines each line of the coordinate component is a geometric data point.
*/
public class StepCoordinatesList extends StepTessellatedItem
{
	/** 
	 Number of points in the list.
	*/
	private int nPoints;

	/** 
	 List of coordinate vectors for the triangular faces in a Step file.
	*/
	private ItemList<double[]> positionCoords = new ItemList<double[]>();

	/** 
	 Step item type.
	 @return Item type.
	*/
	@Override
	public StepItemType getItemType()
	{
		return StepItemType.CoordinatesList;
	}

	/** 
	 Initializes a new instance of the StepCoordinatesList class.
	*/
	public StepCoordinatesList()
	{
		super(StringUtils.EMPTY);
	}

	/** 
	 Initializes a new instance of the StepCoordinatesList class.
	 @param name The name of the entity.
	 @param nPoints The number of points in the list.
	 @param coords The list of coordinate vectors.
	*/
	public StepCoordinatesList(String name, int nPoints, List<double[]> coords)
	{
		this(name, nPoints, ItemList.fromJava(coords));
	}

	/** 
	 Initializes a new instance of the StepCoordinatesList class.
	 @param name The name of the entity.
	 @param nPoints The number of points in the list.
	 @param coords The list of coordinate vectors.
	*/
	StepCoordinatesList(String name, int nPoints, ItemList<double[]> coords)
	{
		super(name);
		// The point count is stored as given. Nothing here keeps it equal to the number of
		// coordinate vectors.
		this.setNPoints(nPoints);
		this.setPositionCoordList(coords);
	}

	/** 
	 Gets the number of points in the list.
	*/
	public final int getNPoints()
	{
		return this.nPoints;
	}
	/** 
	 Sets the number of points in the list.
	*/
	public final void setNPoints(int value)
	{
		this.nPoints = value;
	}

	/** 
	 Gets the list of coordinate vectors for the triangular faces in a Step file.
	*/
	public final List<double[]> getPositionCoords()
	{
		return ItemList.toJava(this.positionCoordList());
	}

	public final ItemList<double[]> positionCoordList()
	{
		return positionCoords;
	}
	/** 
	 Sets the list of coordinate vectors for the triangular faces in a Step file.
	*/
	public final void setPositionCoords(List<double[]> value)
	{
		this.setPositionCoordList(ItemList.fromJava(value));
	}
	public final void setPositionCoordList(ItemList<double[]> value)
	{
		this.positionCoords = value;
	}

	@Override
	public List<Value> getValues(final StepFileWriter writer)
	{
		List<Value> stepCoordinatesListValues = new ItemList<Value>();

		Iterator<Value> iterator = super.getValues(writer).iterator();
		try
		{
			while (iterator.hasNext())
			{
				stepCoordinatesListValues.add(iterator.next());
			}
		}
		finally
		{
			if (TypeUtils.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}

		// Writes the stored count, not the size of the coordinate list, so the two can disagree in
		// the output.
		stepCoordinatesListValues.add(new IntegerValue(this.getNPoints()));

		// Each point becomes a nested list of reals. For example, two 3D points are written as
		// ((x1,y1,z1),(x2,y2,z2)).
		Value[] positionCoordList = new Value[this.positionCoordList().size()];

		for (int i = 0; i < this.positionCoordList().size(); i++)
		{
			double[] itemsArray = this.positionCoordList().get_Item(i);

			Value[] items = new Value[itemsArray.length];

			for (int j = 0; j < itemsArray.length; j++)
			{
				items[j] = new RealValue(itemsArray[j], writer.getQuality());
			}

			positionCoordList[i] = new ListValue(items);
		}

		stepCoordinatesListValues.add(new ListValue(positionCoordList));

		return stepCoordinatesListValues;
	}

	static StepCoordinatesList createFromSyntaxList_internalized(StepParser parser, ListValue values)
	{
		StepCoordinatesList item = new StepCoordinatesList();
		// Three attributes: name, point count, coordinate list. There are no references, so the
		// item is complete when this method returns.
		ValueConverter.checkListSize(values, 3);

		item.setName(ValueConverter.asString(values.getItems().get_Item(0)));

		// The count is taken as read and not compared with the number of points that follow.
		item.setNPoints(ValueConverter.asInteger(values.getItems().get_Item(1)));


		ListValue positionCoordList = ValueConverter.asList(values.getItems().get_Item(2));
		// Starts from a new list and appends one double array per point in file order. Inner
		// arrays keep whatever length the file gives.
		item.setPositionCoordList(new ItemList<double[]>());
		for (int i = 0; i < positionCoordList.getItems().size(); i++)
		{
			item.positionCoordList().addItem(ArrayConverter.toDoubleArray(ValueConverter.asRealList(positionCoordList.getItems().get_Item(i))));
		}

		return item;
	}
}
