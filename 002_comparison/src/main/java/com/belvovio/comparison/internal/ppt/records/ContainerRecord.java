/*
 * Container record that gives typed access to its children. The single-child getters look a child
 * up by record type and cast it. The array getters scan all children for GroupContainer2 or
 * PairRecord entries. getAllowedChildTypes hands the inherited container logic the type and
 * instance pairs that may appear inside.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.thirdparty.office.presentation.collections.generic.ItemList;
import com.belvovio.comparison.internal.thirdparty.office.presentation.runtime.bits.BitOps;

public class ContainerRecord extends RecordContainer  {

    // Allowed children as pairs of record type and instance
    private static final int[] childTypeIds = new int[] { (int)61735, java.lang.Integer.MAX_VALUE, (int)61757,
            java.lang.Integer.MAX_VALUE, (int)61740, java.lang.Integer.MAX_VALUE, (int)61745, java.lang.Integer.MAX_VALUE,
            (int)61746, java.lang.Integer.MAX_VALUE, (int)61756, java.lang.Integer.MAX_VALUE, (int)61733, 2,
            (int)61733, 3, (int)61737, java.lang.Integer.MAX_VALUE };

    ContainerRecord()
    {
        getHeader().setType(BitOps.toInt(61765, 9));
    }

    public BrushRecord getBrushRecord()
    {
        // The cast throws ClassCastException if the child found for this type is of another class;
        // whatever getChildByType returns for a missing type is passed through unchanged.
        return (BrushRecord)getChildByType(BitOps.toInt(61735, 9));
    }

    public GroupRecord getGroupRecord()
    {
        return (GroupRecord)getChildByType(BitOps.toInt(61757, 9));
    }

    public ChildRecord getChildRecord()
    {
        return (ChildRecord)getChildByType(BitOps.toInt(61740, 9));
    }

    public ImageRecord2 getImageRecord()
    {
        return (ImageRecord2)getChildByType(BitOps.toInt(61745, 9));
    }

    public ShapeContainer4 getShapeContainer()
    {
        return (ShapeContainer4)getChildByType(BitOps.toInt(61746, 9));
    }

    public ContainerRecord2 getContainerRecord()
    {
        return (ContainerRecord2)getChildByType(BitOps.toInt(61756, 9));
    }

    public GroupContainer2[] getType2Children()
    {
        ItemList<GroupContainer2> groups = new ItemList<GroupContainer2>();

        for (int i = 0; i < getChildren().size(); i++)
        {
            // Children of other classes map to null and are skipped, so only GroupContainer2
            // entries whose header instance is 2 are kept, in child order.
            GroupContainer2 g = getChildren().get_Item(i) instanceof GroupContainer2 ? (GroupContainer2)getChildren().get_Item(i) : null;

            if (g != null && g.getHeader().getInstance() == 2)
            {
                groups.addItem(g);
            }
        }

        // An empty result yields null rather than an empty array, so callers must check for null.
        return groups.size() > 0 ? (GroupContainer2[])groups.toArray(new GroupContainer2[0]) : null;
    }

    public GroupContainer2[] getType3Children()
    {
        ItemList<GroupContainer2> groups = new ItemList<GroupContainer2>();

        for (int i = 0; i < getChildren().size(); i++)
        {
            GroupContainer2 g = getChildren().get_Item(i) instanceof GroupContainer2 ? (GroupContainer2)getChildren().get_Item(i) : null;

            // Same scan as getType2Children, but it selects instance 3 instead of 2.
            if (g != null && g.getHeader().getInstance() == 3)
            {
                groups.addItem(g);
            }
        }

        return groups.size() > 0 ? (GroupContainer2[])groups.toArray(new GroupContainer2[0]) : null;
    }

    public PairRecord[] getPairRecords()
    {
        ItemList<PairRecord> pairList = new ItemList<PairRecord>();

        for (int i = 0; i < getChildren().size(); i++)
        {
            PairRecord pair = getChildren().get_Item(i) instanceof PairRecord ? (PairRecord)getChildren().get_Item(i) : null;

            if (pair != null)
            {
                pairList.addItem(pair);
            }
        }

        // Collects every PairRecord child regardless of instance, and returns null when there are
        // none.
        return pairList.size() > 0 ? (PairRecord[])pairList.toArray(new PairRecord[0]) : null;
    }

    @Override
    protected int[] getAllowedChildTypes() {
        // The shared static array is returned directly, so callers must not modify it.
        return childTypeIds;
    }
}
