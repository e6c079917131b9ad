/*
 * Models a STEP surface of linear extrusion: a swept curve and an extrusion axis vector, both held
 * as references to other items. The reader factory expects three attributes (name, curve, vector)
 * and sets the two fields through callbacks as their references resolve. collectPartItems writes
 * the curve and the axis as writer references after the base class's values, in the same order,
 * and getReferencedItems reports the same two items.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items;

import com.belvovio.comparison.internal.c.a.cd.core.common.Callback;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.core.helpers.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.parser.StepReadContext;
import com.belvovio.comparison.internal.c.a.cd.core.parser.StepReader;
import com.belvovio.comparison.internal.c.a.cd.f.stepwriter.StepFileWriter;
import com.belvovio.comparison.internal.c.a.cd.f.value.ListValue;
import com.belvovio.comparison.internal.c.a.cd.core.value.Value;
import com.belvovio.comparison.internal.c.a.cd.f.value.ValueConverter;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;
import java.util.List;

public class StepSurfaceOfLinearExtrusion extends StepSweptSurface {
    /**
     * Null until set by the setter or until the reader resolves attribute 1.
     */
    private StepCurve sweptCurve;
    private StepVector extrusionAxis;

    @Override
    public StepItemType getItemType() {
        return StepItemType.SurfaceOfLinearExtrusion;
    }

    /**
     * Starts with the name from StringUtils.title; the reader then replaces it with attribute 0.
     */
    public StepSurfaceOfLinearExtrusion() {
        super(StringUtils.title);
    }

    public final StepCurve getSweptCurve() {
        return this.sweptCurve;
    }

    public final void setSweptCurve(StepCurve value) {
        this.sweptCurve = value;
    }

    public final StepVector getExtrusionAxis() {
        return this.extrusionAxis;
    }

    public final void setExtrusionAxis(StepVector value) {
        this.extrusionAxis = value;
    }

    /**
     * Always returns two entries, curve then axis, even while either is still null.
     */
    @Override
    public List<StepRepresentationItem> getReferencedItems() {
        List<StepRepresentationItem> referecedItems = new ItemList<>();
        referecedItems.add(getSweptCurve());
        referecedItems.add(getExtrusionAxis());
        return referecedItems;
    }

    @Override
    public List<Value> collectPartItems(final StepFileWriter writer) {
        List<Value> partItems = new ItemList<>();
        Iterator<Value> iterator = super.collectPartItems(writer).iterator();
        try {
            while (iterator.hasNext()) {
                partItems.add(iterator.next());
            }
        } finally {
            // the iterator may hold resources that must be released
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Curve before axis, matching attributes 1 and 2 as they are read in
        // createFromSyntaxList_internalized.
        partItems.add(writer.toReference(getSweptCurve()));
        partItems.add(writer.toReference(getExtrusionAxis()));
        return partItems;
    }

    /**
     * Checks for three attributes, sets the name directly and registers one callback per
     * reference; each field stays null until its reference resolves.
     */
    static StepSurfaceOfLinearExtrusion createFromSyntaxList_internalized(StepReader reader, ListValue values) {
        final StepSurfaceOfLinearExtrusion[] result = new StepSurfaceOfLinearExtrusion[]{new StepSurfaceOfLinearExtrusion()};
        ValueConverter.checkListSize(values, 3);
        result[0].setName(ValueConverter.asString(values.getItems().get_Item(0)));
        reader.readReference(values.getItems().get_Item(1), new Callback<StepReadContext>() {
            @Override
            public void accept(StepReadContext context) {
                result[0].setSweptCurve(context.getAs(StepCurve.class));
            }
        });
        reader.readReference(values.getItems().get_Item(2), new Callback<StepReadContext>() {
            @Override
            public void accept(StepReadContext context) {
                result[0].setExtrusionAxis(context.getAs(StepVector.class));
            }
        });
        return result[0];
    }
}
