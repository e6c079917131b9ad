/*
 * Models a STEP product definition that carries a description and a reference to a
 * StepProductDefinitionFormation. It sits between a shape and a formation in the chain that runs
 * shape, definition, formation, product. toValues writes the base values, the description, a
 * reference to the formation and a trailing null for the definition context.
 * createFromSyntaxList_internalized reads the name, description and formation reference from a
 * four-entry list and leaves the fourth entry unread. getReferencedItems reports the formation as
 * the single referenced item.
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
import com.belvovio.comparison.internal.c.a.cd.core.value.NullValue;
import com.belvovio.comparison.internal.c.a.cd.f.value.StringValue;
import com.belvovio.comparison.internal.c.a.cd.core.value.Value;
import com.belvovio.comparison.internal.c.a.cd.f.value.ValueConverter;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;
import java.util.List;

/**
 * STEP product definition item.
 */
public class StepProductDefinition extends StepRepresentationItem {
    private StepProductDefinitionFormation formation;


    @Override
    public StepItemType getItemType() {
        return StepItemType.ProductDefinition;
    }


    public final StepProductDefinitionFormation getProductDefinitionFormation() {
        return formation;
    }

    public final void setProductDefinitionFormation(StepProductDefinitionFormation value) {
        formation = value;
    }

    /**
     * Always returns null because no field backs it. To match this, toValues writes a NullValue in
     * the context position instead of a reference.
     */
    public final StepRepresentationItem getDefinitionContext() {
        return null;
    }


    private String description;

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String value) {
        description = value;
    }

    /**
     * Initialiaze a new item of {@link StepProductDefinition} class.
     */
    public StepProductDefinition() {
        super(StringUtils.EMPTY);
    }

    /**
     * Initializes a new instance of the {@link StepProductDefinition} class.
     *
     * @param id          The definition id.
     * @param description The description.
     * @param formation   The product definition formulation.
     */
    public StepProductDefinition(String id, String description, StepProductDefinitionFormation formation) {
        super(id);
        this.setDescription(description);
        this.setProductDefinitionFormation(formation);
    }

    /**
     * Get referenced items.
     *
     * @return List of {@link StepRepresentationItem} items.
     */
    @Override
    public java.util.List<StepRepresentationItem> getReferencedItems() {
        ItemList<StepRepresentationItem> list = new ItemList<StepRepresentationItem>();
        // The formation is added even when it is null, so the list always has exactly one element.
        list.add(this.getProductDefinitionFormation());
        return (java.util.List<StepRepresentationItem>) list;
    }

    /**
     * Gets the item values collection for future file representation.
     */
    @Override
    public java.util.List<Value> toValues(StepFileWriter writer) {
        ItemList<Value> list = new ItemList<Value>();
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
        // The formation goes out as a writer reference rather than inline. The NullValue after it
        // fills the fourth attribute, which the parser skips.
        list.add(writer.toReference(this.getProductDefinitionFormation()));
        list.add(new NullValue());
        return list;
    }


    // 
    // <summary>
    // Creates the specified definitions from syntax list.
    // </summary>
    // <param name="definitionRenderer">The definition renderer.</param>
    // <param name="definitionValues">The definition values.</param>
    // <returns><see cref="StepProductDefinition"/> entity instance.</returns>
    // 
    static StepProductDefinition createFromSyntaxList_internalized(LayoutRenderer definitionRenderer, ListValue definitionValues) {
        StepProductDefinition result = new StepProductDefinition();
        int counter = 0;
        // Four attributes are checked, but only the first three are read below. The fourth, which
        // toValues writes as null, is never parsed.
        ValueConverter.checkListSize(definitionValues, 4);
        result.setName((String) ValueConverter.asString(definitionValues.getItems().get(counter++)));
        result.setDescription((String) ValueConverter.asString(definitionValues.getItems().get(counter++)));
        // The callback captures this final alias. The formation stays null until the renderer
        // invokes the setter with the parsed entity, which is then cast to
        // StepProductDefinitionFormation.
        final StepProductDefinition element0 = result;
        definitionRenderer.read(definitionValues.getItems().get(counter++), new ValueSetter<ParsedEntity>() {
            @Override
            public void set(ParsedEntity x) {
                element0.setProductDefinitionFormation((StepProductDefinitionFormation) x.<StepProductDefinitionFormation>cast_Renamed(StepProductDefinitionFormation.class));
            }
        });
        return result;

    }
}
