package com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items;

import com.belvovio.comparison.internal.imaging.enumerables.EntityQuery;
import com.belvovio.comparison.internal.c.a.cd.core.parser.LayoutRenderer;
import com.belvovio.comparison.internal.c.a.cd.core.parser.ParsedEntity;
import com.belvovio.comparison.internal.c.a.cd.f.stepwriter.StepFileWriter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ValueSetter;
import com.belvovio.comparison.internal.c.a.cd.core.transform.VertexTransformer;
import com.belvovio.comparison.internal.c.a.cd.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.value.ListValue;
import com.belvovio.comparison.internal.c.a.cd.core.value.Value;
import com.belvovio.comparison.internal.c.a.cd.f.value.ValueConverter;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;
import java.util.List;

/**
 * STEP item that assigns a set of presentation styles.
 */
public class StepPresentationStyleAssignment extends StepFoundedItem {
    /**
     * Order matters: toValues writes the style references in this order, and the parser fills
     * slots by position so file order is kept.
     */
    private ItemList<StepFoundedItem> styles = new ItemList<StepFoundedItem>();

    /**
     * Gets a {@link StepItemType} of current item.
     */
    @Override
    public StepItemType getItemType() {
        return StepItemType.PresentationStyleAssignment;
    }

    /**
     * Initializes a new instance of the {@link StepPresentationStyleAssignment} class.
     */
    public StepPresentationStyleAssignment() {
    }

    /**
     * Initializes a new instance of the {@link StepPresentationStyleAssignment} class with the specified parameters.
     *
     * @param styles The styles collection.
     */
    public StepPresentationStyleAssignment(java.util.List<StepFoundedItem> styles) {
        // The Java list is converted to an ItemList and stored through the setter, so both
        // constructors end in the same state.
        this(ItemList.<StepFoundedItem>fromJava(styles));
    }

    /**
     * Initializes a new instance of the {@link StepPresentationStyleAssignment} class with the specified parameters.
     *
     * @param styles The styles collection.
     */
    StepPresentationStyleAssignment(ItemList<StepFoundedItem> styles) {
        this.setStyleItems(styles);
    }

    /**
     * Gets the styles.
     *
     * @return The styles.
     */
    public final java.util.List<StepFoundedItem> getStyles() {
        // Built from the live ItemList on each call.
        return ItemList.toJava(this.getStyleItems());
    }

    /**
     * Gets styles
     *
     * @return List of styles
     */
    public final ItemList<StepFoundedItem> getStyleItems() {
        return styles;
    }

    /**
     * Sets styles
     *
     * @param value List of styles
     */
    public final void setStyles(java.util.List<StepFoundedItem> value) {
        this.setStyleItems(ItemList.<StepFoundedItem>fromJava(value));
    }

    /**
     * Sets styles
     *
     * @param value List of styles
     */
    public final void setStyleItems(ItemList<StepFoundedItem> value) {
        // Stores the reference itself, so later changes to the caller's ItemList show up in this
        // item. Null is not rejected here.
        styles = value;
    }

    /**
     * Get referenced items.
     *
     * @return List of {@link StepRepresentationItem} items.
     */
    @Override
    public List<StepRepresentationItem> getReferencedItems() {
        // Each style is added as a referenced item in list order. A null style stays null, because
        // the ternary only passes through actual StepFoundedItem instances.
        java.util.List<StepRepresentationItem> items = new ItemList<StepRepresentationItem>();
        Iterator<StepFoundedItem> iterator = this.getStyleItems().iterator();
        try {
            while (iterator.hasNext()) {
                StepFoundedItem s = iterator.next();
                items.add((StepFoundedItem) (s instanceof StepFoundedItem ? s : null));
            }
        } finally {
            // the iterator may hold resources that must be released
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return (List<StepRepresentationItem>) items;
    }

    /**
     * Returns the item values list for future step file representation.
     *
     * @param writer Step file writer item.
     * @return List of item values.
     */
    @Override
    public java.util.List<Value> toValues(final StepFileWriter writer) {
        java.util.List<Value> result = new ItemList<Value>();
        // All styles become one list attribute with one reference per style, in list order. An
        // empty style list is written as an empty list value.
        result.add(new ListValue(
                new EntityQuery<StepFoundedItem>(StepFoundedItem.class, this.getStyleItems()).select(new VertexTransformer.Converter<StepFoundedItem, Value>() {
                    @Override
                    public Value convert(StepFoundedItem s) {
                        Value va = writer.toReference(s);
                        return (Value) va;
                    }
                }).toList()));

        return result;
    }


    // 
    // <summary>
    // Creates the <see cref="StepPresentationStyleAssignment"/> from the specified syntax list.
    // </summary>
    // <param name="parser">The layout renderer.</param>
    // <param name="list">The syntax list.</param>
    // <returns><see cref="StepPresentationStyleAssignment"/> class instance.</returns>
    // 
    static StepPresentationStyleAssignment createFromSyntaxList_internalized(LayoutRenderer parser, ListValue list) {
        StepPresentationStyleAssignment item = new StepPresentationStyleAssignment();

        // list syntax
        ValueConverter.checkListSize(list, 1);
        int counter = 0;
        // Clearing and then adding one null slot per entry lets the setter below write by index
        // with set_Item, so each parsed style lands at its original position.
        item.getStyleItems().clear();
        // The single attribute is itself a list of style references.
        ListValue styleList = ValueConverter.asList(list.getItems().get_Item(0));
        while (counter < styleList.getItems().size()) {
            item.getStyleItems().add((StepFoundedItem) null);
            counter++;
        }

        counter = 0;
        while (counter < styleList.getItems().size()) {
            // The anonymous setter can only capture a final local. Copying counter here gives each
            // callback its own fixed index.
            final int index = counter;
            parser.read(styleList.getItems().get_Item(counter), new ValueSetter<ParsedEntity>() {
                @Override
                public void set(ParsedEntity value) {
                    item.getStyleItems().set_Item(index, (StepFoundedItem) value.<StepFoundedItem>cast_Renamed(StepFoundedItem.class));
                }
            });

            counter++;
        }
        return item;
    }


}
