/*
 * Models a STEP surface curve: a base curve, an ordered list of associated geometry items and a
 * preferred representation, read from and written to a STEP attribute list.
 * createFromSyntaxList_internalized builds an instance from four attributes and sets the curve and
 * each geometry slot through reader callbacks. collectPartItems appends the geometry references
 * and the representation name after the base class's values. parseMasterRepresentation and
 * formatMasterRepresentation use the same three constant strings, so a name that is written parses
 * back to the same enumeration value.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items;

import com.belvovio.comparison.internal.c.a.cd.core.common.Callback;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.core.exceptions.CadFormatException;
import com.belvovio.comparison.internal.c.a.cd.core.functions.VertexTransformer;
import com.belvovio.comparison.internal.c.a.cd.core.helpers.KeyIndex;
import com.belvovio.comparison.internal.c.a.cd.core.helpers.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.parser.StepReadContext;
import com.belvovio.comparison.internal.c.a.cd.core.parser.StepReader;
import com.belvovio.comparison.internal.imaging.enumerables.EntityQuery;
import com.belvovio.comparison.internal.c.a.cd.f.stepwriter.StepFileWriter;
import com.belvovio.comparison.internal.c.a.cd.f.value.ListValue;
import com.belvovio.comparison.internal.c.a.cd.core.value.StringValue;
import com.belvovio.comparison.internal.c.a.cd.core.value.Value;
import com.belvovio.comparison.internal.c.a.cd.f.value.ValueConverter;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;
import java.util.List;

public class StepSurfaceCurve extends StepCurve {
    private static final String CURVE_3D_NAME = "CURVE_3D";
    private static final String PCURVE_S1_NAME = "PCURVE_S1";
    private static final String PCURVE_S2_NAME = "PCURVE_S2";
    /**
     * Set by the constructor or by a reader callback, so on an instance built by the reader it
     * stays null until the reference in attribute 1 resolves.
     */
    private StepCurve curve;
    /**
     * Kept in attribute order; the reader pre-fills it with null slots, so entries can be null
     * until their references resolve.
     */
    private ItemList<StepGeometricRepresentationItem> associatedGeometry = new ItemList<>();
    private StepPreferredSurfaceCurveRepresentation masterRepresentation;

    /**
     * Passes the name through StringUtils.language and looks it up in representationLookup; cases
     * 0, 1 and 2 follow the order that lookup is built in, so PCURVE_S1 gives 1 and maps to
     * PCURVE_S1, and any other name ends in a RuntimeException.
     */
    private static StepPreferredSurfaceCurveRepresentation parseMasterRepresentation(String value) {
        switch (representationLookup.indexOf(StringUtils.language(value))) {
            case 0:
                return StepPreferredSurfaceCurveRepresentation.CURVE_3D;
            case 1:
                return StepPreferredSurfaceCurveRepresentation.PCURVE_S1;
            case 2:
                return StepPreferredSurfaceCurveRepresentation.PCURVE_S2;
            default:
                throw new RuntimeException("Unknown preferred surface curve representation.");
        }
    }

    /**
     * Inverse of parseMasterRepresentation, returning the same constants the lookup holds; a null
     * value throws NullPointerException from the switch, and a constant other than the three
     * throws CadFormatException.
     */
    private static String formatMasterRepresentation(StepPreferredSurfaceCurveRepresentation value) {
        switch (value) {
            case CURVE_3D:
                return CURVE_3D_NAME;
            case PCURVE_S1:
                return PCURVE_S1_NAME;
            case PCURVE_S2:
                return PCURVE_S2_NAME;
            default:
                throw new CadFormatException();
        }
    }

    /**
     * Built from the three constants in the order the parse switch expects; reordering them
     * changes which enumeration value each name maps to.
     */
    private static final KeyIndex representationLookup = new KeyIndex(CURVE_3D_NAME, PCURVE_S1_NAME, PCURVE_S2_NAME);

    /**
     * Called only by the reader factory, which replaces the placeholder name from
     * StringUtils.title with attribute 0.
     */
    private StepSurfaceCurve() {
        super(StringUtils.title);
    }

    /**
     * Converts the Java list with ItemList.fromJava and delegates to the package-level
     * constructor.
     */
    public StepSurfaceCurve(String name, StepCurve curve, List<StepGeometricRepresentationItem> associatedGeometry, StepPreferredSurfaceCurveRepresentation masterRepresentation) {
        this(name, curve, ItemList.fromJava(associatedGeometry), masterRepresentation);
    }

    /**
     * Stores each argument through its setter; the geometry list is assigned as given, with no
     * check of its entries.
     */
    StepSurfaceCurve(String name, StepCurve curve, ItemList<StepGeometricRepresentationItem> associatedGeometry, StepPreferredSurfaceCurveRepresentation masterRepresentation) {
        super(name);
        setCurve(curve);
        setAssociatedGeometryItems(associatedGeometry);
        setMasterRepresentation(masterRepresentation);
    }

    @Override
    public StepItemType getItemType() {
        return StepItemType.SurfaceCurve;
    }

    public final StepCurve getCurve() {
        return this.curve;
    }

    private void setCurve(StepCurve value) {
        this.curve = value;
    }

    /**
     * Converts the internal ItemList through ItemList.toJava on each call.
     */
    public final List<StepGeometricRepresentationItem> getAssociatedGeometry() {
        return ItemList.toJava(getAssociatedGeometryItems());
    }

    public final ItemList<StepGeometricRepresentationItem> getAssociatedGeometryItems() {
        return this.associatedGeometry;
    }

    public final void setAssociatedGeometry(List<StepGeometricRepresentationItem> value) {
        setAssociatedGeometryItems(ItemList.fromJava(value));
    }

    public final void setAssociatedGeometryItems(ItemList<StepGeometricRepresentationItem> value) {
        this.associatedGeometry = value;
    }

    public final StepPreferredSurfaceCurveRepresentation getMasterRepresentation() {
        return this.masterRepresentation;
    }

    public final void setMasterRepresentation(StepPreferredSurfaceCurveRepresentation value) {
        this.masterRepresentation = value;
    }

    /**
     * Builds a new list on each call, with the base curve first and then the associated geometry
     * in stored order.
     */
    @Override
    public List<StepRepresentationItem> getReferencedItems() {
        List<StepRepresentationItem> referecedItems = new ItemList<>();
        referecedItems.add(getCurve());
        Iterator<StepGeometricRepresentationItem> iterator = getAssociatedGeometryItems().iterator();
        try {
            while (iterator.hasNext()) {
                referecedItems.add(iterator.next());
            }
        } finally {
            // the iterator may hold resources that must be released
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return referecedItems;
    }

    /**
     * Copies the base class's values first, then appends the geometry list and the representation
     * name, so the base class's values lead the output.
     */
    @Override
    public List<Value> collectPartItems(final StepFileWriter writer) {
        List<Value> partItems = new ItemList<>();
        Iterator<Value> iterator = super.collectPartItems(writer).iterator();
        try {
            while (iterator.hasNext()) {
                partItems.add(iterator.next());
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Each geometry item becomes a writer reference in list order, so the written list has the
        // same length and order as the stored one.
        partItems.add(new ListValue(new EntityQuery(StepGeometricRepresentationItem.class, getAssociatedGeometryItems())
                .select(new VertexTransformer.Converter<StepGeometricRepresentationItem, Value>() {
                    @Override
                    public Value convert(StepGeometricRepresentationItem geometricRepresentationItem) {
                        return writer.toReference(geometricRepresentationItem);
                    }
                }).toList()));
        // A null master representation fails here inside formatMasterRepresentation, so it must be
        // set before writing.
        partItems.add(new StringValue(formatMasterRepresentation((getMasterRepresentation()))));
        return partItems;
    }

    /**
     * Reads the attributes in order: name, curve reference, list of geometry references and
     * representation enumeration; the instance is returned before deferred callbacks may have run.
     */
    static StepSurfaceCurve createFromSyntaxList_internalized(StepReader reader, ListValue values) {
        // The callbacks reach the new instance through this final one-element array.
        final StepSurfaceCurve[] result = new StepSurfaceCurve[]{new StepSurfaceCurve()};
        // Checks the attribute count of 4 before any attribute is read by index.
        ValueConverter.checkListSize(values, 4);
        result[0].setName(ValueConverter.asString(values.getItems().get_Item(0)));
        reader.readReference(values.getItems().get_Item(1), new Callback<StepReadContext>() {
            @Override
            public void accept(StepReadContext context) {
                result[0].setCurve(context.getAs(StepCurve.class));
            }
        });
        result[0].getAssociatedGeometryItems().clear();
        ListValue list = ValueConverter.asList(values.getItems().get_Item(2));
        // reserve one slot per reference; slots are filled by index once references resolve
        for (int i = 0; i < list.getItems().size(); i++) {
            result[0].getAssociatedGeometryItems().add(null);
        }
        for (int i = 0; i < list.getItems().size(); i++) {
            // A fresh holder per iteration ties each callback to its own index; with 3 references
            // the callbacks write slots 0, 1 and 2 in whatever order they resolve.
            final int[] indexHolder = new int[]{i};
            reader.readReference(list.getItems().get_Item(indexHolder[0]), new Callback<StepReadContext>() {
                @Override
                public void accept(StepReadContext context) {
                    result[0].getAssociatedGeometryItems().set_Item(indexHolder[0], context.getAs(StepGeometricRepresentationItem.class));
                }
            });
        }
        // Parsed at once, not through a callback, so an unknown name throws here and no instance
        // is returned.
        result[0].setMasterRepresentation(parseMasterRepresentation(ValueConverter.asEnumeration(values.getItems().get_Item(3))));
        return result[0];
    }
}
