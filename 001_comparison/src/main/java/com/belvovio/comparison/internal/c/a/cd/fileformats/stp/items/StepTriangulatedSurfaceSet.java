/*
 * Models a triangulated surface set: a coordinate list reference, the largest vertex index,
 * normals, a point index list and triangles as index arrays, with no geometric link.
 * createFromSyntaxList_internalized reads six parsed entries and resolves only the coordinate list
 * through a parser callback, converting the rest in place. toValues writes these fields back in
 * the same order after the inherited values, and accept sends the area computation to the
 * AreaVisitor's surface-set method.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items;

import com.belvovio.comparison.internal.c.a.cd.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.common.Callback;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.stepwriter.StepFileWriter;
import com.belvovio.comparison.internal.c.a.cd.core.values.IntegerValue;
import com.belvovio.comparison.internal.c.a.cd.f.value.ListValue;
import com.belvovio.comparison.internal.c.a.cd.core.values.RealValue;
import com.belvovio.comparison.internal.c.a.cd.core.values.Value;
import com.belvovio.comparison.internal.c.a.cd.f.value.ValueConverter;
import com.belvovio.comparison.internal.geometry.area.AreaVisitor;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.c.a.cd.core.parser.ItemReference;
import com.belvovio.comparison.internal.c.a.cd.core.parser.StepParser;

import java.util.Iterator;
import java.util.List;

/**
 * a collection of triangles that may be defined without connectivity or adjacency information.
 * 
 */
public class StepTriangulatedSurfaceSet extends StepTessellatedItem
{

	@Override
	public StepItemType getItemType()
	{
		return StepItemType.TriangulatedSurfaceSet;
	}
	
	private StepCoordinatesList coordinates;
	/**
	 * Coordinate list.
	 * 
	 */	
	public final StepCoordinatesList getCoordinates()
	{
		return coordinates;
	}
	/**
	 * Coordinate list.
	 * 
	 */	
	public final void setCoordinates(StepCoordinatesList value)
	{
		coordinates = value;
	}
	
	private int pnMax;
	/**
	 * Largest index value for vertices.
	 * 
	 */	
	public final int getPNMax()
	{
		return pnMax;
	}
	/**
	 * Largest index value for vertices.
	 * 
	 */	
	public final void setPNMax(int value)
	{
		pnMax = value;
	}
	
	/**
	 * Normals are kept as boxed Double arrays, unlike the primitive arrays of the triangulated
	 * face, so parsing and writing go through Double rather than double.
	 */
	private ItemList<Double[]> normals;
	/**
	 * List of normals for triangles.
	 * 
	 */	
	public final List<Double[]> getNormals()
	{
		return ItemList.toJava(getNormalList());
	}
	/**
	 * List of normals for triangles.
	 * 
	 */	
	public final ItemList<Double[]> getNormalList()
	{
		return normals;
	}
	/**
	 * List of normals for triangles.
	 * 
	 */	
	public final void setNormals(List<Double[]> value)
	{
		setNormalList(ItemList.fromJava(value));
	}
	/**
	 * List of normals for triangles.
	 * 
	 */	
	public final void setNormalList(ItemList<Double[]> value)
	{
		// Stores the given list by reference, so later changes made through it show in this
		// object.
		normals = value;
	}
	
	private ItemList<Integer> pnIndex;
	/**
	 * Point index list.
	 * 
	 */	
	public final List<Integer> getPNIndex()
	{
		return ItemList.toJava(getPNIndexList());
	}
	/**
	 * Point index list.
	 * 
	 */	
	public final ItemList<Integer> getPNIndexList()
	{
		return pnIndex;
	}
	/**
	 * Point index list.
	 * 
	 */	
	public final void setPNIndex(List<Integer> value)
	{
		setPNIndexList(ItemList.fromJava(value));
	}
	/**
	 * Point index list.
	 * 
	 */	
	public final void setPNIndexList(ItemList<Integer> value)
	{
		pnIndex = value;
	}
	
	private ItemList<Integer[]> triangles;
	/**
	 * List of triangles.
	 * 
	 */	
	public final List<Integer[]> getTriangles()
	{
		return ItemList.toJava(getTriangleList());
	}
	/**
	 * List of triangles.
	 * 
	 */	
	public final ItemList<Integer[]> getTriangleList()
	{
		return triangles;
	}
	/**
	 * List of triangles.
	 * 
	 */	
	public final void setTriangles(List<Integer[]> value)
	{
		setTriangleList(ItemList.fromJava(value));
	}
	/**
	 * List of triangles.
	 * 
	 */	
	public final void setTriangleList(ItemList<Integer[]> value)
	{
		triangles = value;
	}
	
	/**
	 * Empty lists let toValues and the list getters run on a new instance; the coordinates stay
	 * null and pnMax stays 0.
	 */
	public StepTriangulatedSurfaceSet()
	{
		super(StringUtils.EMPTY);
		normals = new ItemList<Double[]>();
		pnIndex = new ItemList<Integer>();
		triangles = new ItemList<Integer[]>();
	}
	
	/**
	 * Initializes a new instance of the {@link StepTriangulatedSurfaceSet} class.
	 * 
	 * @param name The instance name.
	 * @param coordinates Coordinates list.
	 * @param pnMax Largest index value for vertices.
	 * @param normals List of normals for triangles.
	 * @param pnIndex Point index list.
	 * @param triangles List of triangles.
	 */
	public StepTriangulatedSurfaceSet(String name, StepCoordinatesList coordinates, int pnMax, List<Double[]> normals, List<Integer> pnIndex, List<Integer[]> triangles)
	{
		// Wraps each Java list as an ItemList and delegates to the package-private constructor.
		this(name, coordinates, pnMax, ItemList.fromJava(normals), ItemList.fromJava(pnIndex), ItemList.fromJava(triangles));
	}
	StepTriangulatedSurfaceSet(String name, StepCoordinatesList coordinates, int pnMax, ItemList<Double[]> normals, ItemList<Integer> pnIndex, ItemList<Integer[]> triangles)
	{
		super(name);
		setCoordinates(coordinates);
		setPNMax(pnMax);
		setNormalList(normals);
		setPNIndexList(pnIndex);
		setTriangleList(triangles);
	}
    
	@Override
	public double accept(AreaVisitor visitor)
	{
		// The visitor holds the area computation for surface sets.
		return visitor.areaOfTriangulatedSurfaceSet(this);
	}
    
	@Override
	public List<StepRepresentationItem> getReferencedItems()
	{
		// The coordinate list is the only item this set points to.
		List<StepRepresentationItem> result = new ItemList<StepRepresentationItem>();
		result.add(getCoordinates());
		return result;
	}
	
	@Override
	public List<Value> toValues(final StepFileWriter writer)
	{
		List<Value> result = new ItemList<Value>();
		Iterator<Value> superIterator = super.toValues(writer).iterator();
		try
		{
			while (superIterator.hasNext())
			{
				Value value = superIterator.next();
				result.add(value);
			}
		}
		finally
		{
			if (TypeUtils.isInstanceOf(superIterator, Disposable.class))
				((Disposable) superIterator).dispose();
		}
		// After the inherited values, the order is coordinates reference, pnMax, normals, point
		// indices and triangles, matching parser indices 1 to 5.
		result.add(writer.toReference(getCoordinates()));
		result.add(new IntegerValue(getPNMax()));
		// Each Double[] normal becomes an inner list of reals built with the writer's quality; two
		// normals of three components each give an outer list of two three-entry lists.
		final Value[] normalsListArray = new Value[getNormalList().size()];
		for (int normalIndex = 0;normalIndex < getNormalList().size();++normalIndex)
		{
			Double[] normal = getNormalList().get_Item(normalIndex);
			final Value[] normalItemsArray = new Value[normal.length];
			for (int vectorIndex = 0; vectorIndex < normal.length; ++vectorIndex)
			{
				normalItemsArray[vectorIndex] = new RealValue(normal[vectorIndex], writer.getQuality());
			}
			normalsListArray[normalIndex] = new ListValue(normalItemsArray);
		}
		result.add(new ListValue(normalsListArray));
		// Point indices are written as one flat integer list.
		final Value[] pnIndexListArray = new Value[getPNIndexList().size()];
		for (int pnIndexIndex = 0;pnIndexIndex < getPNIndexList().size();++pnIndexIndex)
		{
			pnIndexListArray[pnIndexIndex] = new IntegerValue(getPNIndexList().get_Item(pnIndexIndex));
		}
		result.add(new ListValue(pnIndexListArray));
		// Each triangle becomes an inner integer list as long as its stored array, so
		// [[1,2,3],[2,3,4]] gives two inner lists of three integers.
		final Value[] trianglesListArray = new Value[getTriangleList().size()];
		for (int triangleIndex = 0;triangleIndex < getTriangleList().size();++triangleIndex)
		{
			Integer[] triangle = getTriangleList().get_Item(triangleIndex);
			final Value[] triangleItemsArray = new Value[triangle.length];
			for (int vertexIndex = 0; vertexIndex < triangle.length; ++vertexIndex)
			{
				triangleItemsArray[vertexIndex] = new IntegerValue(triangle[vertexIndex]);
			}
			trianglesListArray[triangleIndex] = new ListValue(triangleItemsArray);
		}
		result.add(new ListValue(trianglesListArray));
		return result;
	}
	
	static StepTriangulatedSurfaceSet createFromSyntaxList_internalized(StepParser parser, ListValue list)
    {
		// A one-element array lets the coordinate callback reach the new instance.
		final StepTriangulatedSurfaceSet[] surfaceSet = new StepTriangulatedSurfaceSet[] { new StepTriangulatedSurfaceSet() };
		// Six entries: name, coordinates reference, pnMax, normals, point indices and triangles;
		// there is no geometric link slot.
		ValueConverter.checkListSize(list, 6);
		surfaceSet[0].setName(ValueConverter.asString(list.getItems().get_Item(0)));
		// Only the coordinate list is resolved by callback; pnMax, normals, indices and triangles
		// below are converted directly from the list.
		parser.parse(list.getItems().get_Item(1), new Callback<ItemReference>(){
			@Override
			public void accept(ItemReference r)
			{
				surfaceSet[0].setCoordinates(r.resolve(StepCoordinatesList.class));
			}
		});
		surfaceSet[0].setPNMax(ValueConverter.asInteger(list.getItems().get_Item(2)));
		ListValue normalsList = ValueConverter.asList(list.getItems().get_Item(3));
		surfaceSet[0].setNormalList(new ItemList<Double[]>());
		for (int i = 0;i<normalsList.getItems().size();i++)
		{
			// Each inner real list is copied into a Double array and appended in file order.
			surfaceSet[0].getNormalList().addItem(ValueConverter.asRealList(normalsList.getItems().get_Item(i)).toArray(new Double[0]));
		}
		// The converted integer list is stored as returned.
		surfaceSet[0].setPNIndexList(ValueConverter.asIntegerList(list.getItems().get_Item(4)));
		ListValue trianglesList = ValueConverter.asList(list.getItems().get_Item(5));
		surfaceSet[0].setTriangleList(new ItemList<Integer[]>());
		for (int i = 0;i<trianglesList.getItems().size();i++)
		{
			// Each inner integer list is copied into an Integer array, so an input of [[1,2,3]]
			// stores one three-element array.
			surfaceSet[0].getTriangleList().addItem(ValueConverter.asIntegerList(trianglesList.getItems().get_Item(i)).toArray(new Integer[0]));
		}
		return surfaceSet[0];
    }
}
