/*
 * Models a STEP surface style fill area, holding a single reference to a fill area style. Reading
 * expects one attribute and sets the fill area when the reader resolves it; writing emits only
 * that reference, and getReferencedItems returns just that item.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items;

import com.belvovio.comparison.internal.c.a.cd.core.common.Callback;
import com.belvovio.comparison.internal.c.a.cd.core.parser.StepReadContext;
import com.belvovio.comparison.internal.c.a.cd.core.parser.StepReader;
import com.belvovio.comparison.internal.c.a.cd.f.stepwriter.StepFileWriter;
import com.belvovio.comparison.internal.c.a.cd.f.value.ListValue;
import com.belvovio.comparison.internal.c.a.cd.core.value.Value;
import com.belvovio.comparison.internal.c.a.cd.f.value.ValueConverter;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.List;

public class StepSurfaceStyleFillArea extends StepFoundedItem {
    private StepFillAreaStyle fillArea;

    @Override
    public StepItemType getItemType() {
        return StepItemType.SurfaceStyleFillArea;
    }

    public StepSurfaceStyleFillArea() {
    }

    public StepSurfaceStyleFillArea(StepFillAreaStyle fillArea) {
        setFillArea(fillArea);
    }

    public final StepFillAreaStyle getFillArea() {
        return this.fillArea;
    }

    public final void setFillArea(StepFillAreaStyle value) {
        this.fillArea = value;
    }

    @Override
    public List<StepRepresentationItem> getReferencedItems() {
        List<StepRepresentationItem> referecedItems = new ItemList<>();
        referecedItems.add(getFillArea());
        return referecedItems;
    }

    /**
     * The base class's values are not included, so the output holds one value, matching the one
     * attribute the reader checks for.
     */
    @Override
    public List<Value> collectPartItems(final StepFileWriter writer) {
        List<Value> partItems = new ItemList<>();
        partItems.add(writer.toReference(getFillArea()));
        return partItems;
    }

    /**
     * No name attribute is read; the only attribute is the fill area reference, which stays null
     * until it resolves.
     */
    static StepSurfaceStyleFillArea createFromSyntaxList_internalized(StepReader reader, ListValue values) {
        final StepSurfaceStyleFillArea[] result = new StepSurfaceStyleFillArea[]{new StepSurfaceStyleFillArea()};
        ValueConverter.checkListSize(values, 1);
        reader.readReference(values.getItems().get_Item(0), new Callback<StepReadContext>() {
            @Override
            public void accept(StepReadContext context) {
                result[0].setFillArea(context.getAs(StepFillAreaStyle.class));
            }
        });
        return result[0];
    }
}
