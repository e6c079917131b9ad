/*
 * Models a STEP product entity that holds a label name, a description and a list of
 * frame-of-reference items, and converts it both ways between a parsed attribute list and the
 * values a StepFileWriter emits. createFromSyntaxList_internalized reads four attributes in the
 * order name, label name, description, frames. toValues writes them back in that same order, after
 * the values returned by the base class's toValues, and turns each frame into a writer reference.
 * Frames are resolved through LayoutRenderer callbacks that fill slots of a list the product
 * already holds.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items;

import com.belvovio.comparison.internal.c.a.cd.core.parser.LayoutRenderer;
import com.belvovio.comparison.internal.c.a.cd.core.parser.ParsedEntity;
import com.belvovio.comparison.internal.c.a.cd.f.stepwriter.StepFileWriter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ValueSetter;
import com.belvovio.comparison.internal.c.a.cd.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.value.ListValue;
import com.belvovio.comparison.internal.c.a.cd.f.value.StringValue;
import com.belvovio.comparison.internal.c.a.cd.core.value.Value;
import com.belvovio.comparison.internal.c.a.cd.f.value.ValueConverter;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;
import java.util.List;

/**
 * STEP product item.
 */
public class StepProduct extends StepRepresentationItem {
    /**
     * toValues iterates this list, so it must be non-null before writing. The three-argument
     * constructor sets an empty list and the parser sets a sized one, while the no-argument
     * constructor leaves it null.
     */
    private java.util.List<StepRepresentationItem> frameOfReference;

    public final java.util.List<StepRepresentationItem> getFrameOfReference() {
        return frameOfReference;
    }

    public final void setFrameOfReference(java.util.List<StepRepresentationItem> value) {
        frameOfReference = value;
    }

    @Override
    public StepItemType getItemType() {
        return StepItemType.Product;
    }

    private String labelName;

    public final String getLabelName() {
        return labelName;
    }

    public final void setLabelName(String value) {
        labelName = value;
    }

    private String description;

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String value) {
        description = value;
    }

    /**
     * Initialiaze a new item of {@link StepProduct} class.
     */
    public StepProduct() {
        super(StringUtils.EMPTY);
    }

    /**
     * Initializes a new instance of the {@link StepProduct} class with specified parameters.
     *
     * @param id          The product id.
     * @param name        The product name.
     * @param description The product description.
     */
    public StepProduct(String id, String name, String description) {
        super(id);
        this.setLabelName(name);
        this.setFrameOfReference(new ItemList<StepRepresentationItem>(0));
        this.setDescription(description);
    }

    /**
     * Gets the item values collection for future file representation.
     */
    @Override
    public java.util.List<Value> toValues(StepFileWriter writer) {
        ItemList<Value> list = new ItemList<Value>();
        // The base class's values come first, so the attributes appended below follow them in the
        // same positions the parser reads.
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
        list.add(new StringValue(this.getLabelName()));
        list.add(new StringValue(this.getDescription()));
        ItemList<Value> values = new ItemList<Value>();
        // Each frame becomes a reference from writer.toReference. An empty frame list still writes
        // an empty ListValue, so the frame attribute is always present in the output.
        for (StepRepresentationItem item : this.getFrameOfReference()) {
            values.add((Value) writer.toReference(item));
        }
        list.add(new ListValue(values));
        return list;
    }


    // 
    // <summary>
    // Creates the specified product from syntax list.
    // </summary>
    // <param name="productRenderer">The product renderer.</param>
    // <param name="productValues">The product values.</param>
    // <returns><see cref="StepProduct"/> entity instance.</returns>
    // 
    static StepProduct createFromSyntaxList_internalized(LayoutRenderer productRenderer, ListValue productValues) {
        StepProduct result = new StepProduct();
        int counter = 0;

        // Validates the attribute list against four entries before the indexed reads below.
        // counter walks them in the order name, label name, description, frames.
        ValueConverter.checkListSize(productValues, 4);
        result.setName((String) ValueConverter.asString(productValues.getItems().get(counter++)));
        result.setLabelName((String) ValueConverter.asString(productValues.getItems().get(counter++)));
        result.setDescription((String) ValueConverter.asString(productValues.getItems().get(counter++)));

        ListValue frames = ValueConverter.asList(productValues.getItems().get(counter++));
        ItemList<StepRepresentationItem> frameList = new ItemList<StepRepresentationItem>();
        // The list is sized with one null per frame reference first, because set_Item writes to an
        // existing index. With two frame references the list becomes [null, null], and each setter
        // later replaces its own slot.
        for (int i = 0; i < frames.getItems().size(); i++) {
            frameList.add((StepRepresentationItem) null);
        }
        // The list is attached before the reads start, so whenever a setter runs it updates the
        // same list the product returns from getFrameOfReference.
        result.setFrameOfReference(frameList);
        for (int i = 0; i < frames.getItems().size(); i++) {
            // Each setter fills its own slot, so frames keep their file order.
            final int index = i;
            productRenderer.read(frames.getItems().get(i), new ValueSetter<ParsedEntity>() {
                @Override
                public void set(ParsedEntity x) {
                    frameList.set_Item(index, (StepRepresentationItem) x.<StepRepresentationItem>cast_Renamed(StepRepresentationItem.class));
                }
            });
        }
        return result;
    }
}
