/*
 * Models a STEP representation entity, derived from StepSurface, that holds a nested
 * StepRepresentation and a StepValueRepresentationItem. toValues appends writer references to both
 * after the base class's values, and getReferencedItems lists the nested representation.
 * createFromSyntaxList_internalized checks a three-entry list but reads only the first entry, the
 * name.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items;

import com.belvovio.comparison.internal.c.a.cd.core.parser.LayoutRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.stepwriter.StepFileWriter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.value.ListValue;
import com.belvovio.comparison.internal.c.a.cd.core.value.Value;
import com.belvovio.comparison.internal.c.a.cd.f.value.ValueConverter;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;
import java.util.List;

/**
 * STEP representation item.
 */
public class StepRepresentation extends StepSurface {
    private StepRepresentation representation;


    public final StepRepresentation getRepresentation() {
        return representation;
    }


    /**
     * toValues writes this item as the last attribute, after the nested representation reference.
     */
    private StepValueRepresentationItem valueRepresentationItem;

    public final StepValueRepresentationItem getValueRepresentationItem() {
        return valueRepresentationItem;
    }

    public final void setValueRepresentationItem(StepValueRepresentationItem value) {
        valueRepresentationItem = value;
    }

    @Override
    public StepItemType getItemType() {
        return StepItemType.Representation;
    }

    /**
     * Initialize a new item of {@link StepRepresentation} class.
     */
    public StepRepresentation() {
        // An empty string goes to the base constructor. The parser later sets the name from the
        // first entry.
        super(StringUtils.EMPTY);

    }

    /**
     * Get referenced items.
     *
     * @return List of {@link StepRepresentationItem} items.
     */
    @Override
    public java.util.List<StepRepresentationItem> getReferencedItems() {
        java.util.List<StepRepresentationItem> list = new ItemList<StepRepresentationItem>();
        // The list always has one element, the nested representation, even if it is null. The
        // value representation item is not included here.
        list.add(this.getRepresentation());
        return list;

    }

    /**
     * Gets the item values collection for future file representation.
     */
    @Override
    public java.util.List<Value> toValues(StepFileWriter writer) {
        java.util.List<Value> list = new ItemList<Value>();
        Iterator<Value> iterator = super.toValues(writer).iterator();
        try {
            while (iterator.hasNext()) {
                list.add((Value) iterator.next());
            }
        } finally {
            // the iterator may hold resources that must be released
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Two references follow the base values: first the nested representation, then the value
        // representation item.
        list.add(writer.toReference(this.getRepresentation()));
        list.add(writer.toReference(this.getValueRepresentationItem()));

        return list;

    }


    // 
    // <summary>
    // Creates the representation entity from syntax list.
    // </summary>
    // <param name="representationRenderer">The representation renderer.</param>
    // <param name="representationValues">The representation values.</param>
    // <returns><see cref="StepRepresentation"/> entity instance.</returns>
    // 
    static StepRepresentation createFromSyntaxList_internalized(LayoutRenderer representationRenderer, ListValue representationValues) {
        StepRepresentation result = new StepRepresentation();
        int counter = 0;
        // list syntax
        ValueConverter.checkListSize(representationValues, 3);
        // Only entry 0 is read. The list must still pass the three-entry check, but entries 1 and
        // 2 are left unread, so neither reference field is set on a parsed item.
        result.setName((String) ValueConverter.asString(representationValues.getItems().get(counter++)));

        return result;

    }
}
