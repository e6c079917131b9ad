/*
 * Models a STEP product definition shape that pairs a description with a reference to a
 * StepProductDefinition, the top of the chain from shape through definition and formation down to
 * product. toValues emits the base values, the description and a reference to the definition.
 * createFromSyntaxList_internalized reads the name, description and definition reference from a
 * three-entry list in that order, and a renderer callback fills in the definition.
 * getReferencedItems reports the definition as the only referenced item.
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
 * STEP product definition shape item.
 */
public class StepProductDefinitionShape extends StepRepresentationItem {
    private StepProductDefinition definition;


    public final StepProductDefinition getDefinition() {
        return definition;
    }

    public final void setDefinition(StepProductDefinition value) {
        definition = value;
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
        return StepItemType.ProductDefinitionShape;
    }

    /**
     * Initialize a new item of {@link StepProductDefinitionShape} class.
     */
    public StepProductDefinitionShape() {
        super(StringUtils.EMPTY);
    }

    /**
     * Initialize a new item of {@link StepProductDefinitionShape} class with specified parameters.
     *
     * @param id          The id.
     * @param description The description.
     * @param definition  The definition.
     */
    public StepProductDefinitionShape(String id, String description, StepProductDefinition definition) {
        super(id);
        this.setDescription(description);
        this.setDefinition(definition);
    }

    @Override
    public java.util.List<StepRepresentationItem> getReferencedItems() {
        ItemList<StepRepresentationItem> list = new ItemList<StepRepresentationItem>();
        // The list holds one entry even when the definition is null.
        list.add(this.getDefinition());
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
        // After the base values, the order is description, then definition reference, the same
        // order in which the parser reads the second and third entries.
        list.add(new StringValue(this.getDescription()));
        list.add(writer.toReference(this.getDefinition()));
        return (java.util.List<Value>) list;
    }


    // 
    // <summary>
    // Creates the specified shape from syntax list.
    // </summary>
    // <param name="shapeRenderer">The shape renderer.</param>
    // <param name="shapeValues">The shape values.</param>
    // <returns><see cref="StepProductDefinitionShape"/> entity.</returns>
    // 
    static StepProductDefinitionShape createFromSyntaxList_internalized(LayoutRenderer shapeRenderer, ListValue shapeValues) {
        StepProductDefinitionShape result = new StepProductDefinitionShape();
        int counter = 0;

        // Three entries are expected. counter moves from 0 to name, 1 to description and 2 to
        // definition reference.
        ValueConverter.checkListSize(shapeValues, 3);
        result.setName((String) ValueConverter.asString(shapeValues.getItems().get(counter++)));
        result.setDescription((String) ValueConverter.asString(shapeValues.getItems().get(counter++)));

        // The callback sets the definition through this final alias once the renderer supplies the
        // parsed entity, cast to StepProductDefinition. Until then the definition is null.
        final StepProductDefinitionShape element0 = result;
        shapeRenderer.read(shapeValues.getItems().get(counter++), new ValueSetter<ParsedEntity>() {
            @Override
            public void set(ParsedEntity x) {
                element0.setDefinition((StepProductDefinition) x.<StepProductDefinition>cast_Renamed(StepProductDefinition.class));
            }
        });
        return result;
    }
}
