/*
 * Gives a representation item two back-references that are found by scanning the model rather than
 * stored. The first is the styled items whose item is this one. The second is the presentation
 * layer assignments whose assigned items include it. getStyledByItemFromInterface calls
 * getStyledByItem and re-exposes its result typed by the IIfcStyledItem interface, so both run the
 * same model scan. Each query runs again on every call, and the class keeps no fields of its own.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.common.schema.IIfcStyledItem;
import com.belvovio.comparison.internal.c.a.cd.common.schema.MemberOrder;
import com.belvovio.comparison.internal.c.a.cd.common.schema.IIfcRepresentationItem;
import com.belvovio.comparison.internal.c.a.cd.common.attributes.InverseAttribute;
import com.belvovio.comparison.internal.c.a.cd.common.interop.ObjectHelper;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcSelectPredicate;

public class IfcRepresentationItem extends IfcEntity implements IIfcRepresentationItem {
    @Override
    @MemberOrder(index = 0)
    @com.belvovio.comparison.internal.c.a.cd.common.interop.OriginalName(name = "getStyledByItemFromInterface_internalized")
    public final IfcCollection<IIfcStyledItem> getStyledByItemFromInterface() {
        // Maps each element of getStyledByItem through an identity selector. The result holds the
        // same styled items, typed as IIfcStyledItem for callers on the interface side.
        return getStyledByItem().select(IIfcStyledItem.class, new IfcSelectPredicate() {
            @com.belvovio.comparison.internal.c.a.cd.common.interop.OriginalName(name = "invoke")

            public IIfcStyledItem selectItem(IfcStyledItem x) {
                // Returns its argument unchanged; only the declared element type differs.
                return x;
            }

            @Override
            @com.belvovio.comparison.internal.c.a.cd.common.interop.OriginalName(name = "invoke")

            public Object invoke(Object obj) {
                // The cast assumes select feeds this selector only elements of getStyledByItem,
                // all of which are IfcStyledItem.
                return selectItem((IfcStyledItem) obj);
            }
        });
    }

    @MemberOrder(index = 2)
    @InverseAttribute
    @com.belvovio.comparison.internal.c.a.cd.common.interop.OriginalName(name = "getLayerAssignment")
    public final IfcCollection<IfcPresentationLayerAssignment> getLayerAssignment() {
        // Scans every IfcPresentationLayerAssignment in the model on each call and keeps the ones
        // whose assigned items include this item.
        return getModel().findAll(IfcPresentationLayerAssignment.class, new IfcPredicate() {
            @com.belvovio.comparison.internal.c.a.cd.common.interop.OriginalName(name = "invoke")
            public boolean isAssignedToThisItem(IfcPresentationLayerAssignment ps) {
                // Builds a new AssignedItemSelectPredicate for each assignment tested, passing it
                // the anonymous predicate. An assignment matches when the selected view of its
                // assigned items contains this representation item.
                return ps.getAssignedItems().select(Object.class, new AssignedItemSelectPredicate(this)).contains(IfcRepresentationItem.this);
            }

            @Override
            @com.belvovio.comparison.internal.c.a.cd.common.interop.OriginalName(name = "invoke")

            public boolean invoke(Object obj) {
                return isAssignedToThisItem((IfcPresentationLayerAssignment) obj);
            }
        });
    }

    @MemberOrder(index = 3)
    @InverseAttribute
    @com.belvovio.comparison.internal.c.a.cd.common.interop.OriginalName(name = "getStyledByItem")
    public final IfcCollection<IfcStyledItem> getStyledByItem() {
        // Scans the model for IfcStyledItem entities that point at this item.
        // getStyledByItemFromInterface depends on this scan as well.
        return getModel().findAll(IfcStyledItem.class, new IfcPredicate() {
            @com.belvovio.comparison.internal.c.a.cd.common.interop.OriginalName(name = "invoke")
            public boolean isStyledByThisItem(IfcStyledItem x) {
                // ObjectHelper.areEqual against null guards the dereference, so a styled item with
                // no item is skipped rather than causing a failure. A match then needs equals to
                // hold against this item.
                return !ObjectHelper.areEqual(x.getItem(), null) && x.getItem().equals(IfcRepresentationItem.this);
            }

            @Override
            @com.belvovio.comparison.internal.c.a.cd.common.interop.OriginalName(name = "invoke")

            public boolean invoke(Object obj) {
                return isStyledByThisItem((IfcStyledItem) obj);
            }
        });
    }
}
