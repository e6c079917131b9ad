/*
 * Records placement transformations carried by complex STEP items. process scans the complex
 * item's parts for a representation relationship and a relationship with transformation. When both
 * are present and rep1, rep2 and the transformation are all non-null, it stores the transformation
 * twice: in collections.transformations keyed by rep1 then rep2, and in
 * collections.reverseTransformations keyed by rep2 then rep1. Each table maps a representation to
 * each related representation, and that to the set of transformations linking the two.
 */
package com.belvovio.comparison.internal.vendor.imaging.cad.core.stephandlers;

import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.stp.helpers.StepCollections;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepComplexItem;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepItemType;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepRepresentationItem;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepRepresentationRelationship;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepRepresentationRelationshipWithTransformation;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepTransformation;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.types.TypeUtils;

import java.util.HashSet;

public class ComplexItemHandler extends StepItemHandler {
    /**
     * Makes sure both itemBase and item have an outer entry, so a representation reached only as a
     * target still appears as a key with an empty inner map. It then adds the transformation to
     * the set stored under itemBase and item. Example: itemBase A, item B and transformation T on
     * an empty table give A -> {B -> {T}} and B -> {}; a second call with T leaves the set
     * unchanged.
     */
    private void addTransformation(Dictionary2<StepRepresentationItem, Dictionary2<StepRepresentationItem, HashSet<StepRepresentationItem>>> transformationSet, StepRepresentationItem itemBase, StepRepresentationItem item, StepTransformation transformation) {
        Dictionary2<StepRepresentationItem, HashSet<StepRepresentationItem>> tr;
        HashSet<StepRepresentationItem> trans;
        if (!transformationSet.containsKey(item))
            transformationSet.addItem(item, new Dictionary2<StepRepresentationItem, HashSet<StepRepresentationItem>>());

        if (!transformationSet.containsKey(itemBase))
            transformationSet.addItem(itemBase, new Dictionary2<StepRepresentationItem, HashSet<StepRepresentationItem>>());

        tr = transformationSet.get_Item(itemBase);

        if (!tr.containsKey(item)) {
            trans = new HashSet<StepRepresentationItem>();
            trans.add(transformation);
            transformationSet.get_Item(itemBase).addItem(item, trans);
        } else if (!transformationSet.get_Item(itemBase).get_Item(item).contains(transformation))
        transformationSet.get_Item(itemBase).get_Item(item).add(transformation);
    }

    public ComplexItemHandler(StepCollections collections) {
        super(collections);
    }

    @Override
    public ItemList<StepItemType> getTypes() {
        ItemList<StepItemType> itemList = new ItemList<StepItemType>();
        itemList.addItem(StepItemType.ComplexItem);

        return itemList;
    }

    @Override
    public void process(StepRepresentationItem topItem) {

        // check, that topItem is complex relation
        if (!(TypeUtils.isOfType(topItem, StepComplexItem.class)))
            return;

        StepComplexItem complex = (StepComplexItem) topItem;

        // check, that complex relation is necessary structure
        if (complex.getItemList().size() <= 0)
            return;

        StepRepresentationRelationship relationship = null;
        StepRepresentationRelationshipWithTransformation transformation = null;
        // Later matching parts overwrite earlier ones, and because of the else-if order a part
        // that passes both type checks counts only as the relationship.
        for (StepRepresentationItem item : complex.getItems()) {
            if (TypeUtils.isOfType(item, StepRepresentationRelationship.class)) {
                relationship = (StepRepresentationRelationship) item;
            } else if (TypeUtils.isOfType(item, StepRepresentationRelationshipWithTransformation.class)) {
                transformation = (StepRepresentationRelationshipWithTransformation) item;
            }
        }

        // Both parts are needed; a complex item lacking either one contributes nothing.
        if (relationship == null || transformation == null)
            return;

        if (relationship.getRep1() == null || relationship.getRep2() == null || transformation.getTransformation() == null)
            return;

        addTransformation(collections.transformations, relationship.getRep1(), relationship.getRep2(), transformation.getTransformation());
        // The reverse entry lets a lookup start from rep2 and reach rep1 through the same
        // transformation object.
        addTransformation(collections.reverseTransformations, relationship.getRep2(), relationship.getRep1(), transformation.getTransformation());
    }
}
