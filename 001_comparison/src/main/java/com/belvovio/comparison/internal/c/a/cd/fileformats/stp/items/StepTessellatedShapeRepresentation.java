/*
 * Models a STEP tessellated shape representation, a shape representation whose item list is filled
 * from a file. The factory checks for three attributes, reads the name and the list of item
 * references, installs a list of null slots and fills each slot by index as the reader resolves
 * it.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items;

import com.belvovio.comparison.internal.c.a.cd.core.common.Callback;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.core.parser.StepReadContext;
import com.belvovio.comparison.internal.c.a.cd.core.parser.StepReader;
import com.belvovio.comparison.internal.c.a.cd.f.value.ListValue;
import com.belvovio.comparison.internal.c.a.cd.f.value.ValueConverter;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.List;

public class StepTessellatedShapeRepresentation extends StepShapeRepresentation {
    @Override
    public StepItemType getItemType() {
        return StepItemType.TessellatedShapeRepresentation;
    }

    /**
     * Passes StringUtils.title and a null item list to the base; the reader installs a real list
     * before filling it.
     */
    public StepTessellatedShapeRepresentation() {
        super(StringUtils.title, null);
    }

    public StepTessellatedShapeRepresentation(String name, List<StepRepresentationItem> items) {
        this(name, ItemList.fromJava(items));
    }

    StepTessellatedShapeRepresentation(String name, ItemList<StepRepresentationItem> items) {
        super(name, items);
    }

    static StepTessellatedShapeRepresentation createFromSyntaxList_internalized(StepReader reader, ListValue values) {
        final StepTessellatedShapeRepresentation[] result = new StepTessellatedShapeRepresentation[]{new StepTessellatedShapeRepresentation()};
        // Checks the count of 3 before reading the name at index 0 and the item list at index 1.
        ValueConverter.checkListSize(values, 3);
        result[0].setName(ValueConverter.asString(values.getItems().get_Item(0)));
        ListValue list = ValueConverter.asList(values.getItems().get_Item(1));
        ItemList<StepRepresentationItem> items = new ItemList<>();
        // reserve one slot per reference; slots are filled by index once references resolve
        for (int i = 0; i < list.getItems().size(); i++) {
            items.add(null);
        }
        // The slotted list is installed before any callback is registered, because each callback
        // writes through getRepresentationItems().
        result[0].setRepresentationItems(items);
        for (int i = 0; i < list.getItems().size(); i++) {
            // A separate holder per iteration ties each callback to its own slot, so items keep
            // the file's order whatever order they resolve in.
            final int[] indexHolder = new int[]{i};
            reader.readReference(list.getItems().get_Item(indexHolder[0]), new Callback<StepReadContext>() {
                @Override
                public void accept(StepReadContext context) {
                    result[0].getRepresentationItems().set_Item(indexHolder[0], context.getAs(StepRepresentationItem.class));
                }
            });
        }
        return result[0];
    }
}
