/*
 * Models a STEP surface side style: a name and an ordered list of style elements, each a reference
 * to another founded item. Reading takes two attributes, reserves one null slot per listed
 * reference and fills each slot by index from a reader callback, so the list keeps the file's
 * order even if references resolve out of order. Writing emits the base class's values followed by
 * the elements as a list of writer references. getReferencedItems returns the same elements in the
 * same order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items;

import com.belvovio.comparison.internal.c.a.cd.core.common.Callback;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.core.functions.VertexTransformer;
import com.belvovio.comparison.internal.c.a.cd.core.helpers.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.parser.StepReadContext;
import com.belvovio.comparison.internal.c.a.cd.core.parser.StepReader;
import com.belvovio.comparison.internal.imaging.enumerables.EntityQuery;
import com.belvovio.comparison.internal.c.a.cd.f.stepwriter.StepFileWriter;
import com.belvovio.comparison.internal.c.a.cd.f.value.ListValue;
import com.belvovio.comparison.internal.c.a.cd.core.value.Value;
import com.belvovio.comparison.internal.c.a.cd.f.value.ValueConverter;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;
import java.util.List;

public class StepSurfaceSideStyle extends StepFoundedItem {
    /**
     * Element order is kept between reading and writing; entries can be null while their
     * references are unresolved.
     */
    private ItemList<StepFoundedItem> styleElementList = new ItemList<>();

    @Override
    public StepItemType getItemType() {
        return StepItemType.SurfaceSideStyle;
    }

    /**
     * Leaves the name to the base class's no-argument constructor; the reader sets it from
     * attribute 0.
     */
    public StepSurfaceSideStyle() {
    }

    public StepSurfaceSideStyle(String name, List<StepFoundedItem> styleElements) {
        this(name, ItemList.fromJava(styleElements));
    }

    /**
     * Assigns the given list as the element list, with no check of its entries.
     */
    StepSurfaceSideStyle(String name, ItemList<StepFoundedItem> styleElements) {
        super(name);
        setStyleElementItems(styleElements);
    }

    public final List<StepFoundedItem> getStyleElements() {
        return ItemList.toJava(getStyleElementItems());
    }

    public final ItemList<StepFoundedItem> getStyleElementItems() {
        return this.styleElementList;
    }

    public final void setStyleElements(List<StepFoundedItem> value) {
        setStyleElementItems(ItemList.fromJava(value));
    }

    public final void setStyleElementItems(ItemList<StepFoundedItem> value) {
        this.styleElementList = value;
    }

    /**
     * Copies the elements into a new list in stored order, so adding to or removing from the
     * result leaves this style's own list unchanged.
     */
    @Override
    public List<StepRepresentationItem> getReferencedItems() {
        List<StepRepresentationItem> referecedItems = new ItemList<>();
        Iterator<StepFoundedItem> iterator = getStyleElementItems().iterator();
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
        // Each element becomes a writer reference, keeping the list's length and order.
        partItems.add(new ListValue(new EntityQuery(StepFoundedItem.class, getStyleElementItems())
                .select(new VertexTransformer.Converter<StepFoundedItem, Value>() {
                    @Override
                    public Value convert(StepFoundedItem foundedItem) {
                        return writer.toReference(foundedItem);
                    }
                }).toList()));
        return partItems;
    }

    /**
     * Expects two attributes: the name and the list of element references.
     */
    static StepSurfaceSideStyle createFromSyntaxList_internalized(StepReader reader, ListValue values) {
        final StepSurfaceSideStyle[] result = new StepSurfaceSideStyle[]{new StepSurfaceSideStyle()};
        ValueConverter.checkListSize(values, 2);
        result[0].setName(ValueConverter.asString(values.getItems().get_Item(0)));
        // Empties the element list before slots are reserved, so the slot count equals the length
        // of the file's list.
        result[0].getStyleElementItems().clear();
        ListValue list = ValueConverter.asList(values.getItems().get_Item(1));
        // reserve one slot per reference; slots are filled by index once references resolve
        for (int i = 0; i < list.getItems().size(); i++) {
            result[0].getStyleElementItems().add(null);
        }
        for (int i = 0; i < list.getItems().size(); i++) {
            // A final copy of i per iteration, so each callback writes its own slot; with two
            // references the slots are 0 and 1 whatever order they resolve in.
            final int index = i;
            reader.readReference(list.getItems().get_Item(index), new Callback<StepReadContext>() {
                @Override
                public void accept(StepReadContext context) {
                    result[0].getStyleElementItems().set_Item(index, context.getAs(StepFoundedItem.class));
                }
            });
        }
        return result[0];
    }
}
