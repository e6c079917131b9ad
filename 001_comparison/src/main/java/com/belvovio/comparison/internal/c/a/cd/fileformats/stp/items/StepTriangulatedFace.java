/*
 * Models a triangulated face: a reference to a coordinate list, the largest vertex index,
 * per-triangle normals, a geometric link, a point index list and the triangles as index arrays.
 * createFromSyntaxList_internalized reads seven parsed entries in a fixed order, resolving the
 * coordinate list and the link through parser callbacks and converting the nested numeric lists
 * directly. toValues writes the same fields back in that order after the inherited values, so the
 * two methods must change together. accept hands the area computation to an AreaVisitor, and
 * getReferencedItems reports the coordinate list and the link.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items;

import com.belvovio.comparison.internal.c.a.cd.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.common.Callback;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.core.arrays.ArrayConverter;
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
 * Face composed of assembled triangles.
 * 
 */
public class StepTriangulatedFace extends StepTessellatedFace
{

	@Override
	public StepItemType getItemType()
	{
		return StepItemType.TriangulatedFace;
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
	 * Normals are stored as primitive double arrays, one array per entry, whereas the surface-set
	 * class keeps them boxed.
	 */
	private ItemList<double[]> normals;
	/**
	 * List of normals for triangles.
	 * 
	 */	
	public final List<double[]> getNormals()
	{
		return ItemList.toJava(getNormalList());
	}
	/**
	 * List of normals for triangles.
	 * 
	 */	
	public final ItemList<double[]> getNormalList()
	{
		return normals;
	}
	/**
	 * List of normals for triangles.
	 * 
	 */	
	public final void setNormals(List<double[]> value)
	{
		setNormalList(ItemList.fromJava(value));
	}
	/**
	 * List of normals for triangles.
	 * 
	 */	
	public final void setNormalList(ItemList<double[]> value)
	{
		normals = value;
	}
	
	private StepRepresentationItem geometricLink;
	/**
	 * Link to an items defining a plane set of the coordinates.
	 * 
	 */	
	public final StepRepresentationItem getGeometricLink()
	{
		return geometricLink;
	}
	/**
	 * Link to an items defining a plane set of the coordinates.
	 * 
	 */	
	public final void setGeometricLink(StepRepresentationItem value)
	{
		geometricLink = value;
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
	 * Starts with empty normal, index and triangle lists, so toValues on a fresh face writes three
	 * empty lists; the coordinates and the link stay null and pnMax stays 0.
	 */
	public StepTriangulatedFace()
	{
		super(StringUtils.EMPTY);
		normals = new ItemList<double[]>();
		pnIndex = new ItemList<Integer>();
		triangles = new ItemList<Integer[]>();
	}
	
	/**
	 * Initializes a new instance of the {@link StepTriangulatedFace} class.
	 * 
	 * @param name The instance name.
	 * @param coordinates Coordinates list.
	 * @param pnMax Largest index value for vertices.
	 * @param normals List of normals for triangles.
	 * @param geometricLink Link to an items defining a plane set of the coordinates.
	 * @param pnIndex Point index list.
	 * @param triangles List of triangles.
	 */
	public StepTriangulatedFace(String name, StepCoordinatesList coordinates, int pnMax, List<double[]> normals, StepRepresentationItem geometricLink, List<Integer> pnIndex, List<Integer[]> triangles)
	{
		// Converts each Java list to an ItemList and delegates to the package-private constructor,
		// which assigns every field through its setter.
		this(name, coordinates, pnMax, ItemList.fromJava(normals), geometricLink, ItemList.fromJava(pnIndex), ItemList.fromJava(triangles));
	}
	StepTriangulatedFace(String name, StepCoordinatesList coordinates, int pnMax, ItemList<double[]> normals, StepRepresentationItem geometricLink, ItemList<Integer> pnIndex, ItemList<Integer[]> triangles)
	{
		super(name);
		setCoordinates(coordinates);
		setPNMax(pnMax);
		setNormalList(normals);
		setGeometricLink(geometricLink);
		setPNIndexList(pnIndex);
		setTriangleList(triangles);
	}
    
	@Override
	public double accept(AreaVisitor visitor)
	{
		// Double dispatch: the visitor's triangulated-face method computes the area, so this class
		// holds no area logic.
		return visitor.areaOfTriangulatedFace(this);
	}
    
	@Override
	public List<StepRepresentationItem> getReferencedItems()
	{
		// Lists the two items this face points to, the coordinates and then the geometric link;
		// normals and indices are plain values, not items.
		List<StepRepresentationItem> result = new ItemList<StepRepresentationItem>();
		result.add(getCoordinates());
		result.add(getGeometricLink());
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
		// After the inherited values, the order is coordinates reference, pnMax, normals,
		// geometric link, point index list and triangles, matching parser indices 1 to 6.
		result.add(writer.toReference(getCoordinates()));
		result.add(new IntegerValue(getPNMax()));
		// Each normal becomes a nested list of reals built with the writer's quality; for example,
		// normals [[0,0,1],[1,0,0]] give an outer list of two inner lists of three reals each.
		final Value[] normalsListArray = new Value[getNormalList().size()];
		for (int normalIndex = 0;normalIndex < getNormalList().size();++normalIndex)
		{
			double[] normal = getNormalList().get_Item(normalIndex);
			final Value[] normalItemsArray = new Value[normal.length];
			for (int vectorIndex = 0; vectorIndex < normal.length; ++vectorIndex)
			{
				normalItemsArray[vectorIndex] = new RealValue(normal[vectorIndex], writer.getQuality());
			}
			normalsListArray[normalIndex] = new ListValue(normalItemsArray);
		}
		result.add(new ListValue(normalsListArray));
		result.add(writer.toReference(getGeometricLink()));
		// Point indices become one flat list of integers in stored order.
		final Value[] pnIndexListArray = new Value[getPNIndexList().size()];
		for (int pnIndexIndex = 0;pnIndexIndex < getPNIndexList().size();++pnIndexIndex)
		{
			pnIndexListArray[pnIndexIndex] = new IntegerValue(getPNIndexList().get_Item(pnIndexIndex));
		}
		result.add(new ListValue(pnIndexListArray));
		// Each triangle becomes a nested integer list with as many entries as its stored array, so
		// triangles [[1,2,3]] give one inner list of three integers.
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
	
	static StepTriangulatedFace createFromSyntaxList_internalized(StepParser parser, ListValue list)
    {
		// A final local holds the face so the anonymous callbacks can set its fields.
		final StepTriangulatedFace face = new StepTriangulatedFace();
		// Seven entries: name, coordinates reference, pnMax, normals, geometric link reference,
		// point indices and triangles.
		ValueConverter.checkListSize(list, 7);
		face.setName(ValueConverter.asString(list.getItems().get_Item(0)));
		parser.parse(list.getItems().get_Item(1), new Callback<ItemReference>(){
			@Override
			public void accept(ItemReference r)
			{
				face.setCoordinates(r.resolve(StepCoordinatesList.class));
			}
		});
		face.setPNMax(ValueConverter.asInteger(list.getItems().get_Item(2)));
		ListValue normalsList = ValueConverter.asList(list.getItems().get_Item(3));
		// Each inner real list is converted to a primitive double array and appended in file
		// order.
		face.setNormalList(new ItemList<double[]>());
		for (int i = 0;i<normalsList.getItems().size();i++)
		{
			face.getNormalList().addItem(ArrayConverter.toPrimitiveArray(ValueConverter.asRealList(normalsList.getItems().get_Item(i))));
		}
		parser.parse(list.getItems().get_Item(4), new Callback<ItemReference>(){
			@Override
			public void accept(ItemReference r)
			{
				// Resolved as the general StepRepresentationItem type rather than as a specific
				// subclass.
				face.setGeometricLink(r.resolve(StepRepresentationItem.class));
			}
		});
		face.setPNIndexList(ValueConverter.asIntegerList(list.getItems().get_Item(5)));
		ListValue trianglesList = ValueConverter.asList(list.getItems().get_Item(6));
		face.setTriangleList(new ItemList<Integer[]>());
		for (int i = 0;i<trianglesList.getItems().size();i++)
		{
			// Each inner integer list is copied into an Integer array and appended, keeping file
			// order.
			face.getTriangleList().addItem(ValueConverter.asIntegerList(trianglesList.getItems().get_Item(i)).toArray(new Integer[0]));
		}
		return face;
    }
}
