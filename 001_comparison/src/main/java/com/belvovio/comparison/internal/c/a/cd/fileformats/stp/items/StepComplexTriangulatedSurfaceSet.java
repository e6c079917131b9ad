package com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items;

import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.geometry.area.AreaVisitor;
import com.belvovio.comparison.internal.step.parser.StepParsedItem;
import com.belvovio.comparison.internal.step.parser.StepParser;
import com.belvovio.comparison.internal.c.a.cd.f.value.IntegerValue;
import com.belvovio.comparison.internal.c.a.cd.f.value.ListValue;
import com.belvovio.comparison.internal.c.a.cd.f.value.RealValue;
import com.belvovio.comparison.internal.c.a.cd.f.value.Value;
import com.belvovio.comparison.internal.c.a.cd.f.value.ValueConverter;
import com.belvovio.comparison.internal.c.a.cd.f.stepwriter.StepFileWriter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ItemConsumer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.rI.ArrayConverter;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;
import java.util.List;

/** 
 This class represents a triangulated surface set.
 It holds array of points which forms part of a surface.
*/
public class StepComplexTriangulatedSurfaceSet extends StepTessellatedItem
{
	/** 
	 Reference to CoordinatesList, each line of the Coordinates
	 component is a geometric data point.
	*/
	private StepCoordinatesList coordinates;

	/** 
	 Maximum number of normal vectors.
	*/
	private int pnMax;

	/** 
	 List of normal vectors which is pointed in the same direction
	 for all triangles at this PN position in the PnIndex list.
	*/
	private ItemList<double[]> normals = new ItemList<double[]>();

	/** 
	 List of indices into the normal vectors.
	*/
	private ItemList<Integer> pnIndex = new ItemList<Integer>();

	/** 
	 List of triangles which have one side common with the previous
	 triangle in the same vertex order.
	*/
	private ItemList<int[]> triangleStrips = new ItemList<int[]>();

	/** 
	 List of triangles which have two common hinge sides.
	*/
	private ItemList<int[]> triangleFans = new ItemList<int[]>();

	/** 
	 Step item type.
	 @return Item type.
	*/
	@Override
	public StepItemType getItemType()
	{
		return StepItemType.ComplexTriangulatedSurfaceSet;
	}

	/**
	 * Package-private constructor used by the parser. It starts with an empty name, and every
	 * attribute is filled in afterwards through the setters.
	 */
	StepComplexTriangulatedSurfaceSet()
	{
		super(StringUtils.EMPTY);
	}

	/** 
	 Initializes a new instance of the StepComplexTriangulatedSurfaceSet class.
	 @param name The name of the entity.
	 @param coordinates The geometric data points.
	 @param pnMax The maximum number of normal vectors.
	 @param normals The normal vectors.
	 @param pnIndex The normal index vectors.
	 @param triangleStrips The list of triangles which have one side common with the previous triangle in the same vertex order.
	 @param triangleFans The list of triangles which have two common hinge sides.
	*/
	public StepComplexTriangulatedSurfaceSet(String name, StepCoordinatesList coordinates, int pnMax, List<double[]> normals, List<Integer> pnIndex, List<int[]> triangleStrips, List<int[]> triangleFans)
	{
		// Converts each Java list to an ItemList and delegates, so both constructors store the
		// data the same way.
		this(name, coordinates, pnMax, ItemList.fromJava(normals), ItemList.fromJava(pnIndex), ItemList.fromJava(triangleStrips), ItemList.fromJava(triangleFans));
	}

	/** 
	 Initializes a new instance of the StepComplexTriangulatedSurfaceSet class.
	 @param name The name of the entity.
	 @param coordinates The geometric data points.
	 @param pnMax The maximum number of normal vectors.
	 @param normals The normal vectors.
	 @param pnIndex The normal index vectors.
	 @param triangleStrips The list of triangles which have one side common with the previous triangle in the same vertex order.
	 @param triangleFans The list of triangles which have two common hinge sides.
	*/
	StepComplexTriangulatedSurfaceSet(String name, StepCoordinatesList coordinates, int pnMax, ItemList<double[]> normals, ItemList<Integer> pnIndex, ItemList<int[]> triangleStrips, ItemList<int[]> triangleFans)
	{
		super(name);
		// The setters assign the references they are given. A caller that keeps one of these lists
		// and changes it later also changes this entity.
		this.setCoordinates(coordinates);
		this.setPNMax(pnMax);
		this.setNormalList(normals);
		this.setPNIndexList(pnIndex);
		this.setTriangleStripList(triangleStrips);
		this.setTriangleFanList(triangleFans);
	}

	/** 
	 Gets the reference to CoordinatesList, each line of the Coordinates
	 component is a geometric data point.
	*/
	public final StepCoordinatesList getCoordinates()
	{
		return this.coordinates;
	}
	/** 
	 Sets the reference to CoordinatesList, each line of the Coordinates
	 component is a geometric data point.
	*/
	public final void setCoordinates(StepCoordinatesList value)
	{
		this.coordinates = value;
	}

	/** 
	 Gets the maximum number of normal vectors.
	*/
	public final int getPNMax()
	{
		return this.pnMax;
	}
	/** 
	 Sets the maximum number of normal vectors.
	*/
	public final void setPNMax(int value)
	{
		this.pnMax = value;
	}

	/** 
	 Gets the list of normal vectors which is pointed in the same direction
	 for all triangles at this PN position in the PnIndex list.
	*/
	public final List<double[]> getNormals()
	{
		return ItemList.toJava(this.normalList());
	}

	public final ItemList<double[]> normalList()
	{
		return normals;
	}
	/** 
	 Sets the list of normal vectors which is pointed in the same direction
	 for all triangles at this PN position in the PnIndex list.
	*/
	public final void setNormals(List<double[]> value)
	{
		this.setNormalList(ItemList.fromJava(value));
	}
	public final void setNormalList(ItemList<double[]> value)
	{
		this.normals = value;
	}

	/** 
	 Gets the list of indices into the normal vectors.
	*/
	public final List<Integer> getPNIndex()
	{
		return ItemList.toJava(this.pnIndexList());
	}

	public final ItemList<Integer> pnIndexList()
	{
		return pnIndex;
	}
	/** 
	 Sets the list of indices into the normal vectors.
	*/
	public final void setPNIndex(List<Integer> value)
	{
		this.setPNIndexList(ItemList.fromJava(value));
	}
	public final void setPNIndexList(ItemList<Integer> value)
	{
		this.pnIndex = value;
	}

	/** 
	 Gets the list of triangles which have one side common with the
	 previous triangle in the same vertex order.
	*/
	public final List<int[]> getTriangleStrips()
	{
		return ItemList.toJava(this.triangleStripList());
	}

	public final ItemList<int[]> triangleStripList()
	{
		return triangleStrips;
	}
	/** 
	 Sets the list of triangles which have one side common with the
	 previous triangle in the same vertex order.
	*/
	public final void setTriangleStrips(List<int[]> value)
	{
		this.setTriangleStripList(ItemList.fromJava(value));
	}
	public final void setTriangleStripList(ItemList<int[]> value)
	{
		this.triangleStrips = value;
	}

	/** 
	 Gets the list of triangles which have two common hinge sides.
	*/
	public final List<int[]> getTriangleFans()
	{
		return ItemList.toJava(this.triangleFanList());
	}

	public final ItemList<int[]> triangleFanList()
	{
		return triangleFans;
	}
	/** 
	 Sets the list of triangles which have two common hinge sides.
	*/
	public final void setTriangleFans(List<int[]> value)
	{
		this.setTriangleFanList(ItemList.fromJava(value));
	}
	public final void setTriangleFanList(ItemList<int[]> value)
	{
		this.triangleFans = value;
	}

	@Override
	public double accept(AreaVisitor visitor)
	{
		return visitor.areaOfComplexTriangulatedSurfaceSet(this);
	}

	@Override
	public List<StepRepresentationItem> getDependents()
	{
		// Only the coordinates list is a separate entity that the writer has to reference.
		// Normals, indices, strips and fans are written inline. If the coordinates were never set,
		// this list holds a single null.
		List<StepRepresentationItem> attribs = new ItemList<StepRepresentationItem>();
		attribs.add(this.getCoordinates());
		return attribs;
	}

	@Override
	public List<Value> getValues(final StepFileWriter writer)
	{
		List<Value> stepComplexTriangulatedSurfaceSetValues = new ItemList<Value>();
		// Inherited values come first. The entries added below must follow the attribute order the
		// parser reads: name, coordinates, pn max, normals, pn index, strips, fans (indices 0 to
		// 6).
		Iterator<Value> iterator = super.getValues(writer).iterator();
		try
		{
			while (iterator.hasNext())
			{
				stepComplexTriangulatedSurfaceSetValues.add(iterator.next());
			}
		}
		finally
		{
			// Disposes the iterator even when copying fails part way through, but only when it
			// implements Disposable.
			if (TypeUtils.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}

		// Coordinates are written as a reference and not inline. The writer can resolve it because
		// getDependents lists the coordinates.
		stepComplexTriangulatedSurfaceSetValues.add(writer.toReference(this.getCoordinates()));

		stepComplexTriangulatedSurfaceSetValues.add(new IntegerValue(this.getPNMax()));


		// Each normal becomes a nested list of reals. For example, two normals of three components
		// are written as ((a,b,c),(d,e,f)). An empty normal list still writes an empty outer list.
		Value[] normalList = new Value[this.normalList().size()];

		for (int i = 0; i < this.normalList().size(); i++)
		{
			double[] itemsArray = this.normalList().get_Item(i);

			Value[] items = new Value[itemsArray.length];

			for (int j = 0; j < itemsArray.length; j++)
			{
				// Reals are formatted with the writer's quality setting, so precision depends on
				// the writer and not on this entity.
				items[j] = new RealValue(itemsArray[j], writer.getQuality());
			}

			normalList[i] = new ListValue(items);
		}

		stepComplexTriangulatedSurfaceSetValues.add(new ListValue(normalList));

		Value[] pnIndexList = new Value[this.pnIndexList().size()];
		for (int i = 0; i < this.pnIndexList().size(); i++)
		{
			// Unboxes the Integer. A null entry in the index list throws NullPointerException
			// here.
			int pnIndexItem = this.pnIndexList().get_Item(i);
			pnIndexList[i] = new IntegerValue(pnIndexItem);
		}

		stepComplexTriangulatedSurfaceSetValues.add(new ListValue(pnIndexList));

		// Strips and fans are written as lists of integer lists. Inner arrays may differ in
		// length, and each is written at its own length.
		Value[] triangleStripList = new Value[this.triangleStripList().size()];

		for (int i = 0; i < this.triangleStripList().size(); i++)
		{
			int[] strList = this.triangleStripList().get_Item(i);

			Value[] items = new Value[strList.length];

			for (int j = 0; j < strList.length; j++)
			{
				items[j] = new IntegerValue(strList[j]);
			}

			triangleStripList[i] = new ListValue(items);
		}

		stepComplexTriangulatedSurfaceSetValues.add(new ListValue(triangleStripList));

		Value[] triangleFanList = new Value[this.triangleFanList().size()];

		for (int i = 0; i < this.triangleFanList().size(); i++)
		{
			int[] fanList = this.triangleFanList().get_Item(i);

			Value[] items = new Value[fanList.length];

			for (int j = 0; j < fanList.length; j++)
			{
				items[j] = new IntegerValue(fanList[j]);
			}

			triangleFanList[i] = new ListValue(items);
		}

		stepComplexTriangulatedSurfaceSetValues.add(new ListValue(triangleFanList));

		return stepComplexTriangulatedSurfaceSetValues;
	}

	static StepComplexTriangulatedSurfaceSet createFromSyntaxList_internalized(StepParser parser, ListValue values)
	{
		StepComplexTriangulatedSurfaceSet item = new StepComplexTriangulatedSurfaceSet();
		// seven attributes are read below (indices 0..6)
		ValueConverter.checkListSize(values, 7);

		item.setName(ValueConverter.asString(values.getItems().get_Item(0)));

		// Final copy so the anonymous callback can capture the item.
		final StepComplexTriangulatedSurfaceSet tempVar = item;
		// Coordinates are set only when the parser invokes this callback. Until then
		// getCoordinates returns null.
		parser.resolveReference(values.getItems().get_Item(1), new ItemConsumer<StepParsedItem>()
		{
			@Override
			public void invoke(StepParsedItem v)
			{
				tempVar.setCoordinates(v.<StepCoordinatesList>getAs(StepCoordinatesList.class));
			}
		});

		item.setPNMax(ValueConverter.asInteger(values.getItems().get_Item(2)));



		ListValue normalList = ValueConverter.asList(values.getItems().get_Item(3));

		// Starts from a new list and appends one double array per entry, which keeps the file
		// order of the normals.
		item.setNormalList(new ItemList<double[]>());
		for (int i = 0; i < normalList.getItems().size(); i++)
		{
			item.normalList().addItem(ArrayConverter.toDoubleArray(ValueConverter.asRealList(normalList.getItems().get_Item(i))));
		}


		// The index list is taken as parsed, with no check against pn max or the number of
		// normals.
		item.setPNIndexList(ValueConverter.asIntegerList(values.getItems().get_Item(4)));


		ListValue triangleStripList = ValueConverter.asList(values.getItems().get_Item(5));

		item.setTriangleStripList(new ItemList<int[]>());

		for (int i = 0; i < triangleStripList.getItems().size(); i++)
		{
			item.triangleStripList().addItem(ArrayConverter.toIntArray(ValueConverter.asIntegerList(triangleStripList.getItems().get_Item(i))));
		}

		ListValue triangleFanList = ValueConverter.asList(values.getItems().get_Item(6));

		item.setTriangleFanList(new ItemList<int[]>());
		for (int i = 0; i < triangleFanList.getItems().size(); i++)
		{
			item.triangleFanList().addItem(ArrayConverter.toIntArray(ValueConverter.asIntegerList(triangleFanList.getItems().get_Item(i))));
		}

		return item;
	}
}
