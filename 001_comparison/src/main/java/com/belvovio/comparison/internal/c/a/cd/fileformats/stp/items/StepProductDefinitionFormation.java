/*
 * Models a STEP product definition formation, which is a description plus a reference to a
 * StepProduct and the link between a StepProductDefinition and that product. Writing emits the
 * base values, then the description, then a reference to the product. Parsing reads a three-entry
 * list in the order name, description, product reference, and resolves the product through a
 * LayoutRenderer callback. getReferencedItems returns that product as its only entry.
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
 * STEP product definition formation item.
 */
public class StepProductDefinitionFormation extends StepRepresentationItem {
    private StepProduct product;


    public final StepProduct getProduct() {
        return product;
    }

    public final void setProduct(StepProduct value) {
        product = value;
    }

    private String description;

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String value) {
        description = value;
    }

    @Override
    public StepItemType getItemType() {
        return StepItemType.ProductDefinitionFormation;
    }

    /**
     * Initialize a new item of {@link StepProductDefinitionFormation} class.
     */
    public StepProductDefinitionFormation() {
        super(StringUtils.EMPTY);
    }

    /**
     * Initializes a new instance of the {@link StepProductDefinitionFormation} class.
     *
     * @param id          The id.
     * @param description The description.
     * @param product     The product.
     */
    public StepProductDefinitionFormation(String id, String description, StepProduct product) {
        super(id);
        this.setProduct(product);
        this.setDescription(description);
    }

    @Override
    public java.util.List<StepRepresentationItem> getReferencedItems() {
        ItemList<StepRepresentationItem> list = new ItemList<StepRepresentationItem>();
        // The list always has one element, even when no product is set and the entry is null.
        list.add(this.getProduct());
        return (java.util.List<StepRepresentationItem>) list;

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
        list.add(new StringValue(this.getDescription()));
        // The product is written as a writer reference, matching the third entry that the parser
        // resolves back into a StepProduct.
        list.add(writer.toReference(this.getProduct()));
        return list;

    }


    // 
    // <summary>
    // Creates the product definition formulation from the specified syntax list.
    // </summary>
    // <param name="formationRenderer">The formation renderer.</param>
    // <param name="formationValues">The formation values.</param>
    // <returns><see cref="StepProductDefinitionFormation"/> entity.</returns>
    // 
    static StepProductDefinitionFormation createFromSyntaxList_internalized(LayoutRenderer formationRenderer, ListValue formationValues) {
        StepProductDefinitionFormation result = new StepProductDefinitionFormation();
        int count = 0;
        // Exactly the three entries read below are expected. The count index consumes them in the
        // order name, description, product reference.
        ValueConverter.checkListSize(formationValues, 3);
        result.setName((String) ValueConverter.asString(formationValues.getItems().get(count++)));
        //Description
        result.setDescription((String) ValueConverter.asString(formationValues.getItems().get(count++)));
        //Product
        final StepProductDefinitionFormation element0 = result;
        // The product is not assigned here but inside the setter, so it stays null until the
        // renderer delivers the parsed entity. The cast then requires that entity to be a
        // StepProduct.
        formationRenderer.read(formationValues.getItems().get(count++), new ValueSetter<ParsedEntity>() {
            @Override
            public void set(ParsedEntity x) {
                element0.setProduct((StepProduct) x.<StepProduct>cast_Renamed(StepProduct.class));
            }
        });
        return result;

    }
}
