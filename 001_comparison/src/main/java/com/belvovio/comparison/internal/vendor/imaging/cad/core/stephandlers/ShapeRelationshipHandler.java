/*
 * Builds the indirect-model table for shape representation relationships: each relationship with
 * both ends set appends rep2 to the list stored under rep1 in collections.getIndirectModels(),
 * creating that list on first use.
 */
package com.belvovio.comparison.internal.vendor.imaging.cad.core.stephandlers;

import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.stp.helpers.StepCollections;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepItemType;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepRepresentationItem;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepShapeRepresentationRelationship;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.types.TypeUtils;

public class ShapeRelationshipHandler extends StepItemHandler {
    public ShapeRelationshipHandler(StepCollections collections) {
        super(collections);
    }

    @Override
    public ItemList<StepItemType> getTypes() {
        ItemList<StepItemType> itemList = new ItemList<StepItemType>();
        itemList.addItem(StepItemType.ShapeRepresentationRelationship);
        return itemList;
    }

    @Override
    public void process(StepRepresentationItem topItem) {

        // Items of any other type return without touching the collections.
        if (!(TypeUtils.isOfType(topItem, StepShapeRepresentationRelationship.class)))
            return;

        StepShapeRepresentationRelationship relationship = (StepShapeRepresentationRelationship) topItem;
        // A relationship missing either end is skipped rather than stored half-filled.
        if (relationship.getRep1() == null || relationship.getRep2() == null)
            return;

        // Lists are not deduplicated: two relationships from A to B leave B in A's list twice, and
        // A to B followed by A to C gives [B, C] in processing order.
        if (!collections.getIndirectModels().containsKey(relationship.getRep1())) {
            ItemList<StepRepresentationItem> list = new ItemList<StepRepresentationItem>();
            list.addItem(relationship.getRep2());
            collections.getIndirectModels().addItem(relationship.getRep1(), list);
        }
        else
            collections.getIndirectModels().get_Item(relationship.getRep1()).add(relationship.getRep2());
    }
}
