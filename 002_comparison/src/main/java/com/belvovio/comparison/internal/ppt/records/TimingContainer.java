package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.ppt.collections.generic.ItemList;
import com.belvovio.comparison.internal.ppt.runtime.helpers.BitOps;
import com.belvovio.comparison.internal.ppt.runtime.system.NullArgumentException;

/**
 * Represents an animation container.
 */
public class TimingContainer extends RecordContainer
{
    /**
     * Entries come in pairs: a raw record type followed by a second value. Every type here carries
     * Integer.MAX_VALUE except the last two, which carry 1. The getters below look up the same raw
     * numbers after passing them through BitOps.toInt(..., 9).
     */
    private static final int[] defaultTypeTable = new int[]
            {
                    61735, Integer.MAX_VALUE,
                    61757, Integer.MAX_VALUE,
                    61739, Integer.MAX_VALUE,
                    61740, Integer.MAX_VALUE,
                    61741, Integer.MAX_VALUE,
                    61742, Integer.MAX_VALUE,
                    61743, Integer.MAX_VALUE,
                    61744, Integer.MAX_VALUE,
                    61745, Integer.MAX_VALUE,
                    61746, Integer.MAX_VALUE,
                    61756, Integer.MAX_VALUE,
                    61760, Integer.MAX_VALUE,
                    61761, Integer.MAX_VALUE,
                    61733, Integer.MAX_VALUE,
                    61737, Integer.MAX_VALUE,
                    61765, 1,
                    61764, 1
            };

    /**
     * Initializes a new instance of the {@link TimingContainer} class.
     */
    public TimingContainer()
    {
        // 61764 is also the last type in the table above, so a TimingContainer can hold nested
        // TimingContainers, which getChildTimingContainers collects.
        getHeader().setRecordType(BitOps.toInt(61764, 9));
        getHeader().setVersion((byte) 0xF);
        getHeader().setInstance((short) 1);
    }

    /**
     * Gets the time node atom.
     */
    public BrushRecord getTimeNodeAtom()
    {
        // If getChild returns null, the cast passes it through as null. The other single-child
        // getters below follow the same pattern.
        return (BrushRecord) getChild(BitOps.toInt(61735, 9));
    }

    /**
     * Gets the time behavior atom.
     */
    public GroupRecord getTimeBehaviorAtom()
    {
        return (GroupRecord) getChild(BitOps.toInt((61757), 9));
    }

    /**
     * Gets the time animation atom.
     */
    public ShapeContainer3 getTimeAnimationAtom()
    {
        return (ShapeContainer3) getChild(BitOps.toInt((61739), 9));
    }

    /**
     * Gets the time set behaviour.
     */
    public SetBehaviorRecord getTimeSetBehavior()
    {
        return (SetBehaviorRecord) getChild(BitOps.toInt((61740), 9));
    }

    /**
     * Gets the time animate behaviour.
     */
    public TextContainer getTimeAnimateBehavior()
    {
        return (TextContainer) getChild(BitOps.toInt((61741), 9));
    }

    /**
     * Gets the time effect behaviour.
     */
    public PictureContainer2 getTimeEffectBehavior()
    {
        return (PictureContainer2) getChild(BitOps.toInt((61742), 9));
    }

    /**
     * Gets the time motion behaviour.
     */
    public PathRecord getTimeMotionBehavior()
    {
        return (PathRecord) getChild(BitOps.toInt((61743), 9));
    }

    /**
     * Gets the time color behaviour.
     */
    public RectangleRecord getTimeColorBehavior()
    {
        return (RectangleRecord) getChild(BitOps.toInt((61744), 9));
    }

    /**
     * Gets the time scale behaviour.
     */
    public ImageRecord2 getTimeScaleBehavior()
    {
        return (ImageRecord2) getChild(BitOps.toInt((61745), 9));
    }

    /**
     * Gets the time rotation behaviour.
     */
    public ShapeContainer4 getTimeRotationBehavior()
    {
        return (ShapeContainer4) getChild(BitOps.toInt((61746), 9));
    }

    /**
     * Gets the time effect node.
     */
    public ContainerRecord2 getTimeEffectNode()
    {
        return (ContainerRecord2) getChild(BitOps.toInt((61756), 9));
    }

    /**
     * Gets the time command behavior.
     */
    public RectRecord getTimeCommandBehavior()
    {
        return (RectRecord) getChild(BitOps.toInt((61760), 9));
    }

    /**
     * Gets the begin conditions, or {@code null} if there are none.
     */
    public GroupContainer2[] getBeginConditions()
    {
        // The time node atom is fetched again for each child. If it is null, isBeginCondition
        // throws NullArgumentException at the first GroupContainer2 child. If there is no such
        // child, the loop finishes and the method returns null.
        ItemList<GroupContainer2> result = new ItemList<GroupContainer2>();

        for (int i = 0; i < getChildren().size(); i++)
        {
            GroupContainer2 rc =
                    getChildren().get_Item(i) instanceof GroupContainer2
                            ? (GroupContainer2) getChildren().get_Item(i)
                            : null;
            // Only instances 1 and 3 can qualify, and 3 qualifies only when the atom's getRight()
            // is 1.
            if (rc != null && isBeginCondition(rc, getTimeNodeAtom()))
            {
                result.addItem(rc);
            }
        }

        // Returns null rather than an empty array when nothing matches, so callers must check for
        // null.
        return result.size() > 0 ? result.toArray(new GroupContainer2[0]) : null;
    }

    /**
     * Gets the end conditions, or {@code null} if there are none.
     */
    public GroupContainer2[] getEndConditions()
    {
        ItemList<GroupContainer2> result = new ItemList<GroupContainer2>();

        for (int i = 0; i < getChildren().size(); i++)
        {
            GroupContainer2 rc =
                    getChildren().get_Item(i) instanceof GroupContainer2
                            ? (GroupContainer2) getChildren().get_Item(i)
                            : null;
            // Only instances 2 and 4 can qualify, and 4 qualifies only when the atom's getRight()
            // is 1. A null time node atom throws here, as it does for begin conditions.
            if (rc != null && isEndCondition(rc, getTimeNodeAtom()))
            {
                result.addItem(rc);
            }
        }

        // Returns null, not an empty array, when nothing matches.
        return result.size() > 0 ? result.toArray(new GroupContainer2[0]) : null;
    }

    /**
     * Gets the default end condition.
     */
    public GroupContainer2 getDefaultEndCondition()
    {
        // Looks the condition up by type 61733 together with instance 5, which is outside the 1 to
        // 4 range the begin and end filters use.
        return (GroupContainer2) findChild(BitOps.toInt(Integer.valueOf(61733), 9), (short) 5);
    }

    /**
     * Gets the time node containers, or {@code null} if there are none.
     */
    public PairRecord[] getTimeNodeContainers()
    {
        ItemList<PairRecord> result = new ItemList<PairRecord>();

        for (int i = 0; i < getChildren().size(); i++)
        {
            PairRecord rc =
                    getChildren().get_Item(i) instanceof PairRecord
                            ? (PairRecord) getChildren().get_Item(i)
                            : null;
            if (rc != null)
            {
                result.addItem(rc);
            }
        }

        // Returns null when no PairRecord child exists.
        return result.size() > 0 ? result.toArray(new PairRecord[0]) : null;
    }

    /**
     * Gets the sub timing atoms, or {@code null} if there are none.
     */
    public ContainerRecord[] getSubTimeAtoms()
    {
        ItemList<ContainerRecord> result = new ItemList<ContainerRecord>();

        for (int i = 0; i < getChildren().size(); i++)
        {
            ContainerRecord rc =
                    getChildren().get_Item(i) instanceof ContainerRecord
                            ? (ContainerRecord) getChildren().get_Item(i)
                            : null;
            if (rc != null)
            {
                result.addItem(rc);
            }
        }

        // Returns null when no ContainerRecord child exists.
        return result.size() > 0 ? result.toArray(new ContainerRecord[0]) : null;
    }

    /**
     * Gets the child timing containers.
     */
    public TimingContainer[] getChildTimingContainers()
    {
        ItemList<TimingContainer> result = new ItemList<TimingContainer>();

        for (int i = 0; i < getChildren().size(); i++)
        {
            TimingContainer rc =
                    getChildren().get_Item(i) instanceof TimingContainer
                            ? (TimingContainer) getChildren().get_Item(i)
                            : null;
            if (rc != null)
            {
                result.addItem(rc);
            }
        }

        // Unlike the other list getters, this one returns an empty array, never null, when there
        // are no nested containers.
        return result.toArray(new TimingContainer[0]);
    }

    /**
     * Checks whether the specified time condition is a begin condition of the specified time node.
     *
     * @param timeCondition The time condition.
     * @param timeNodeAtom  The time node atom.
     * @return {@code true} if the instance of {@code timeCondition} is 1, or it is 3 and the time node atom value is 1;
     * otherwise, {@code false}.
     */
    static boolean isBeginCondition(GroupContainer2 timeCondition, BrushRecord timeNodeAtom)
    {
        // Both arguments are required even when the instance is 1 and the atom is never read.
        if (timeCondition == null)
            throw new NullArgumentException("timeCondition");
        if (timeNodeAtom == null)
            throw new NullArgumentException("timeNodeAtom");

        if (timeCondition.getHeader().getInstance() == 1)
        {
            return true;
        }
        else
        {
            return timeCondition.getHeader().getInstance() == 3 && timeNodeAtom.getRight() == 1;
        }
    }

    /**
     * Checks whether the specified time condition is an end condition of the specified time node.
     *
     * @param timeCondition The time condition.
     * @param timeNodeAtom  The time node atom.
     * @return {@code true} if the instance of {@code timeCondition} is 2, or it is 4 and the time node atom value is 1;
     * otherwise, {@code false}.
     */
    private boolean isEndCondition(GroupContainer2 timeCondition, BrushRecord timeNodeAtom)
    {
        if (timeCondition == null)
            throw new NullArgumentException("timeCondition");
        if (timeNodeAtom == null)
            throw new NullArgumentException("timeNodeAtom");

        // Both null checks run before the instance is examined, so a null atom throws even for
        // instance 2.
        if (timeCondition.getHeader().getInstance() == 2)
        {
            return true;
        }
        else
        {
            return timeCondition.getHeader().getInstance() == 4 && timeNodeAtom.getRight() == 1;
        }
    }

    @Override
    protected int[] getRecordTypeIds()
    {
        // Returns the shared static array itself, so any change made to it affects every instance.
        return defaultTypeTable;
    }
}
