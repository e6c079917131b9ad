package com.belvovio.comparison.postprocess;

import com.belvovio.comparison.model.Change;
import com.belvovio.comparison.result.ChangeType;

import java.util.List;

/**
 * Helpers for a two-cursor merge. indices[0] is the position in the left list and indices[1] the
 * position in the right list, and each helper advances them in place.
 */
public class ChangeHelper {
    
    /**
     * True when either side has the given type.
     */
    public static boolean hasChangeType(final Change left, final Change  right, final ChangeType changeType)
    {
        return left.getChangeType() == changeType || right.getChangeType() == changeType;
    }

    /**
     * Both INSERTED: both are added, left first, and both cursors advance. Only one INSERTED: that
     * item is added and only its cursor moves, so the other item is compared again. Neither
     * INSERTED: nothing changes.
     */
    public static <T extends Change> void addInsertedPair(final T left, final T right, final int[] indices, final List<T> changes)
    {
        if (left.getChangeType() == ChangeType.INSERTED && right.getChangeType() == ChangeType.INSERTED)
        {
            changes.add(left);
            changes.add(right);

            indices[0]++;
            indices[1]++;
        }
        else if (left.getChangeType() == ChangeType.INSERTED && right.getChangeType() != ChangeType.INSERTED)
        {
            changes.add(left);
            indices[0]++;
        }
        else if (left.getChangeType() != ChangeType.INSERTED && right.getChangeType() == ChangeType.INSERTED)
        {
            changes.add(right);
            indices[1]++;
        }
    }

    public static boolean hasSameChangeType(final Change leftChange, final Change rightChange)
    {
        return leftChange.getChangeType() == rightChange.getChangeType();
    }

    /**
     * If left is DELETED it wins, even when right is also DELETED. One item is added but both
     * cursors advance. When both are NOT_MODIFIED, both are added and each cursor advances by two.
     */
    public static <T extends Change> void addDeletedPair(final T left, final T right, final int[] indices, final List<T> changes)
    {
        if (left.getChangeType() == ChangeType.DELETED)
        {
            changes.add(left);
            indices[0]++;
            indices[1]++;
        }
        else if (right.getChangeType() == ChangeType.DELETED)
        {
            changes.add(right);
            indices[0]++;
            indices[1]++;
        }
        else if (left.getChangeType() == ChangeType.NOT_MODIFIED && right.getChangeType() == ChangeType.NOT_MODIFIED)
        {
            changes.add(left);
            changes.add(right);
            indices[0]++;
            indices[1]++;
            indices[0]++;
            indices[1]++;
        }
    }

    /**
     * Only one branch runs. The merge loop ends once either cursor reaches its list's end, so at
     * most one list has items left.
     */
    public static <T> void appendRemainder(final List<T> list, final List<T> list2, final List<T> changes, final int[] indices)
    {
        if (list.size() > indices[0])
        {
            for (int i = indices[0]; i < list.size(); i++)
            {
                changes.add(list.get(i));
            }
        }
        else if (list2.size() > indices[1])
        {
            for (int i = indices[1]; i < list2.size(); i++)
            {
                changes.add(list2.get(i));
            }
        }
    }
}
