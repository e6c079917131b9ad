package com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items;

import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.geometry.area.AreaVisitor;
import com.belvovio.comparison.internal.external.vendor.cad.runtime.arrays.ArrayConverter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.external.vendor.cad.runtime.lang.ItemCallback;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.external.vendor.cad.runtime.parser.ParserContext;
import com.belvovio.comparison.internal.external.vendor.cad.runtime.parser.ResolvedItem;
import com.belvovio.comparison.internal.external.vendor.cad.runtime.reflection.TypeUtils;
import com.belvovio.comparison.internal.external.vendor.cad.runtime.values.IntegerValue;
import com.belvovio.comparison.internal.c.a.cd.f.value.ListValue;
import com.belvovio.comparison.internal.external.vendor.cad.runtime.values.RealValue;
import com.belvovio.comparison.internal.external.vendor.cad.runtime.values.Value;
import com.belvovio.comparison.internal.c.a.cd.f.value.ValueConverter;
import com.belvovio.comparison.internal.c.a.cd.f.stepwriter.StepFileWriter;

import java.util.Iterator;
import java.util.List;

/**
 * Class complex_triangulated_face.
 */
@SuppressWarnings({"squid:S2176", "squid:S1845"})
public class StepComplexTriangulatedFace extends StepTessellatedFace {
	/**
	 * Field coordinates
	 */
	private StepCoordinatesList coordinates;
	/**
	 * Field pn_max
	 */
	private int pnMax;
	/**
	 * Field normals
	 */
	private ItemList<double[]> normals;
	/**
	 * Field geometric link
	 */
	private StepRepresentationItem geometricLink;
	/**
	 * Field pn_index
	 */
	private ItemList<Integer> pnIndex;
	/**
	 * Field triangle_strips
	 */
	private ItemList<int[]> triangleStrips;
	/**
	 * Field triangle fans
	 */
	private ItemList<int[]> triangleFans;

	@Override
	public StepItemType getItemType() {
		return StepItemType.ComplexTriangulatedFace;
	}

	/**
	 * Initializes a new instance of the {@link StepComplexTriangulatedFace} class.
	 */
	public StepComplexTriangulatedFace() {
		// The four lists start empty. Coordinates and geometric link stay null and pn_max is 0
		// until set.
		super(StringUtils.EMPTY);
		normals = new ItemList<double[]>();
		pnIndex = new ItemList<Integer>();
		triangleStrips = new ItemList<int[]>();
		triangleFans = new ItemList<int[]>();
	}

	/**
	 * Initializes a new instance of the {@link StepComplexTriangulatedFace} class.
	 *
	 * @param name            Name of an item.
	 * @param coordinates     List of coordinates.
	 * @param pnMax           The pn_max value.
	 * @param normals         List of normals.
	 * @param geometricLink   The geometric link.
	 * @param pnIndex         The PN index.
	 * @param triangleStrips  The triangle strips.
	 * @param triangleFans The triangle fan areas.
	 */
	public StepComplexTriangulatedFace(String name, StepCoordinatesList coordinates, int pnMax, List<double[]> normals, StepRepresentationItem geometricLink, List<Integer> pnIndex, List<int[]> triangleStrips,
			List<int[]> triangleFans) {
		// The Java lists are converted with ItemList.fromJava before delegating.
		this(name, coordinates, pnMax, ItemList.fromJava(normals), geometricLink, ItemList.fromJava(pnIndex), ItemList.fromJava(triangleStrips), ItemList.fromJava(triangleFans));
	}

	/**
	 * Initializes a new instance of the {@link StepComplexTriangulatedFace} class.
	 *
	 * @param name            Name of an item.
	 * @param coordinates     List of coordinates.
	 * @param pnMax           The pn_max value.
	 * @param normals         List of normals.
	 * @param geometricLink   The geometric link.
	 * @param pnIndex         The PN index.
	 * @param triangleStrips  The triangle strips.
	 * @param triangleFans The triangle fan areas.
	 */
	StepComplexTriangulatedFace(String name, StepCoordinatesList coordinates, int pnMax, ItemList<double[]> normals, StepRepresentationItem geometricLink, ItemList<Integer> pnIndex, ItemList<int[]> triangleStrips,
			ItemList<int[]> triangleFans) {
		// No setter here checks its value. toRecords calls size() on every list, so all four lists
		// must be non-null before writing.
		super(name);
		setCoordinates(coordinates);
		setPNMax(pnMax);
		setNormalList(normals);
		setGeometricLink(geometricLink);
		setPNIndexList(pnIndex);
		setTriangleStripList(triangleStrips);
		setTriangleFanList(triangleFans);
	}

	/**
	 * coordinates field
	 */
	public final StepCoordinatesList getCoordinates() {
		return coordinates;
	}

	/**
	 * Sets the coordinates.
	 */
	public final void setCoordinates(StepCoordinatesList value) {
		coordinates = value;
	}

	/**
	 * pn_max field
	 */
	public final int getPNMax() {
		return pnMax;
	}

	/**
	 * Sets pn_max field.
	 */
	public final void setPNMax(int value) {
		pnMax = value;
	}

	/**
	 * normals field.
	 *
	 * @return {@code java} List of double arrays.
	 */
	public final List<double[]> getNormals() {
		return ItemList.toJava(getNormalList());
	}

	/**
	 * normals field
	 */
	public final ItemList<double[]> getNormalList() {
		return normals;
	}

	/**
	 * Sets the normals of the tessellated face
	 */
	public final void setNormals(List<double[]> value) {
		setNormalList(ItemList.fromJava(value));
	}

	/**
	 * Sets the normals of the tessellated face
	 */
	public final void setNormalList(ItemList<double[]> value) {
		normals = value;
	}

	/**
	 * geometric link field
	 */
	public final StepRepresentationItem getGeometricLink() {
		return geometricLink;
	}

	/**
	 * Sets the geometric link.
	 */
	public final void setGeometricLink(StepRepresentationItem value) {
		geometricLink = value;
	}

	/**
	 * pn_index field.
	 *
	 * @return {@code java} List of integers.
	 */
	public final List<Integer> getPNIndex() {
		return ItemList.toJava(getPNIndexList());
	}

	/**
	 * pn_index field
	 */
	public final ItemList<Integer> getPNIndexList() {
		return pnIndex;
	}

	/**
	 * Sets list of PN indexes.
	 */
	public final void setPNIndex(List<Integer> value) {
		setPNIndexList(ItemList.fromJava(value));
	}

	/**
	 * Sets list of PN indexes.
	 */
	public final void setPNIndexList(ItemList<Integer> value) {
		pnIndex = value;
	}

	/**
	 * Returns triangle strips.
	 *
	 * @return {@code java} List of integer arrays.
	 */
	public final List<int[]> getTriangleStrips() {
		return ItemList.toJava(getTriangleStripList());
	}

	/**
	 * triangle_strips field
	 */
	public final ItemList<int[]> getTriangleStripList() {
		return triangleStrips;
	}

	/**
	 * Sets the list of triangle strips.
	 */
	public final void setTriangleStrips(List<int[]> value) {
		setTriangleStripList(ItemList.fromJava(value));
	}

	/**
	 * triangle_strips field
	 */
	public final void setTriangleStripList(ItemList<int[]> value) {
		triangleStrips = value;
	}

	/**
	 * fan areas list field
	 */
	public final List<int[]> getTriangleFans() {
		return ItemList.toJava(getTriangleFanList());
	}

	/**
	 * triangle_fans field
	 */
	public final ItemList<int[]> getTriangleFanList() {
		return triangleFans;
	}

	/**
	 * Sets list of triangle fan areas.
	 */
	public final void setTriangleFans(List<int[]> value) {
		setTriangleFanList(ItemList.fromJava(value));
	}

	/**
	 * triangle_fans field
	 */
	public final void setTriangleFanList(ItemList<int[]> value) {
		triangleFans = value;
	}

	// overridden methods

	@Override
	public double areaOf(AreaVisitor visitor) {
		// Area computation is handed to the visitor, which picks the method for this item type.
		return visitor.areaOfComplexTriangulatedFace(this);
	}

	@Override
	public List<StepRepresentationItem> getReferencedItems() {
		// Only coordinates and the geometric link are referenced items; both are added even when
		// null.
		List<StepRepresentationItem> result = new ItemList<StepRepresentationItem>();
		result.add(getCoordinates());
		result.add(getGeometricLink());
		return result;
	}

	@Override
	public List<Value> toRecords(StepFileWriter writer) {
		List<Value> values = new ItemList<Value>();
		Iterator<Value> iterator = super.toRecords(writer).iterator();
		try {
			while (iterator.hasNext()) {
				values.add(iterator.next());
			}
		} finally {
			// release the iterator if it holds resources
			if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
		// After the inherited values the order is: coordinates reference, pn_max, normals,
		// geometric link, pn_index, strips, fans. This must match indices 1 to 7 in the parser.
		values.add(writer.toReference(getCoordinates()));
		values.add(new IntegerValue(getPNMax()));
		// Normals are written as a list of inner real lists. For example, one normal {0, 0, 1}
		// becomes one inner list of three reals.
		Value[] normalList = new Value[getNormalList().size()];
		for (int i = 0; i < getNormalList().size(); i++) {
			double[] normal = getNormalList().get_Item(i);
			Value[] lst2 = new Value[normal.length];
			for (int j = 0; j < normal.length; j++) {
				lst2[j] = new RealValue(normal[j], writer.getQuality());
			}
			normalList[i] = new ListValue(lst2);
		}
		values.add(new ListValue(normalList));
		values.add(writer.toReference(getGeometricLink()));
		Value[] pn = new Value[getPNIndexList().size()];
		for (int i = 0; i < getPNIndexList().size(); i++) {
			// intValue unboxes, so a null entry in pn_index throws here.
			pn[i] = new IntegerValue(getPNIndexList().get_Item(i).intValue());
		}
		values.add(new ListValue(pn));
		// Each strip becomes an inner integer list. For example, {1, 2, 3, 4} is written as one
		// inner list of four integers.
		Value[] lstStrip = new Value[getTriangleStripList().size()];
		for (int i = 0; i < getTriangleStripList().size(); i++) {
			int[] val = getTriangleStripList().get_Item(i);
			Value[] lst2Val = new Value[val.length];
			for (int j = 0; j < val.length; j++) {
				lst2Val[j] = new IntegerValue(val[j]);
			}
			lstStrip[i] = new ListValue(lst2Val);
		}
		values.add(new ListValue(lstStrip));
		// Fans are written the same way as strips, one inner integer list per fan.
		Value[] lstFans = new Value[getTriangleFanList().size()];
		for (int i = 0; i < getTriangleFanList().size(); i++) {
			int[] val = getTriangleFanList().get_Item(i);
			Value[] lst2Val = new Value[val.length];
			for (int j = 0; j < val.length; j++) {
				lst2Val[j] = new IntegerValue(val[j]);
			}
			lstFans[i] = new ListValue(lst2Val);
		}
		values.add(new ListValue(lstFans));
		return values;
	}

	/**
	 * Creates step item from list.
	 *
	 * @param context    The context.
	 * @param listValues The list of values
	 * @return New {@link StepComplexTriangulatedFace} instance.
	 */
	@SuppressWarnings("synthetic-access")
	static StepComplexTriangulatedFace createFromSyntaxList_internalized(final ParserContext context, ListValue listValues) {
		final StepComplexTriangulatedFace res = new StepComplexTriangulatedFace();
		// Expects eight values: name, coordinates, pn_max, normals, geometric link, pn_index,
		// strips, fans.
		ValueConverter.checkListSize(listValues, 8);
		res.setName(ValueConverter.asString(listValues.getItems().get_Item(0)));
		// As with the geometric link below, the callback may run after this method returns, so the
		// field can still be null on return.
		context.resolve(listValues.getItems().get_Item(1), new ItemCallback<ResolvedItem>() {
			@Override
			public void accept(ResolvedItem resolved) {
				res.setCoordinates(resolved.getItemOf(StepCoordinatesList.class));
			}
		});
		res.setPNMax(ValueConverter.asInteger(listValues.getItems().get_Item(2)));
		ListValue lstNormals = ValueConverter.asList(listValues.getItems().get_Item(3));
		// A fresh list replaces the default one. Each entry is read as a real list and converted
		// to a double array.
		res.setNormalList(new ItemList<double[]>());
		for (int i = 0; i < lstNormals.getItems().size(); i++) {
			res.getNormalList().addItem(ArrayConverter.toDoubleArray(ValueConverter.asRealList(lstNormals.getItems().get_Item(i))));
		}
		context.resolve(listValues.getItems().get_Item(4), new ItemCallback<ResolvedItem>() {
			@Override
			public void accept(ResolvedItem resolved) {
				res.setGeometricLink(resolved.getItemOf(StepRepresentationItem.class));
			}
		});
		// pn_index is read as a flat integer list and stored directly.
		res.setPNIndexList(ValueConverter.asIntegerList(listValues.getItems().get_Item(5)));
		ListValue lstTriangleStrips = ValueConverter.asList(listValues.getItems().get_Item(6));
		// Each strip entry is read as an integer list and converted to an int array; fans below
		// follow the same pattern.
		res.setTriangleStripList(new ItemList<int[]>());
		for (int i = 0; i < lstTriangleStrips.getItems().size(); i++) {
			res.getTriangleStripList().addItem(ArrayConverter.toIntArray(ValueConverter.asIntegerList(lstTriangleStrips.getItems().get_Item(i))));
		}
		ListValue lstTriangleFans = ValueConverter.asList(listValues.getItems().get_Item(7));
		res.setTriangleFanList(new ItemList<int[]>());
		for (int i = 0; i < lstTriangleFans.getItems().size(); i++) {
			res.getTriangleFanList().addItem(ArrayConverter.toIntArray(ValueConverter.asIntegerList(lstTriangleFans.getItems().get_Item(i))));
		}
		return res;
	}
}
