package com.belvovio.comparison.postprocess;

import com.belvovio.comparison.model.Change;
import com.belvovio.comparison.result.ChangeType;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BinaryOperator;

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
     * Otherwise left stands for both.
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
        else
        {
            // No rule above takes the pair (e.g. a line changed on one side only): the left item
            // stands for both, so that the walk goes on.
            changes.add(left);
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

    /**
     * Folds the per-document lists of a multi-document comparison into one, left to right: with
     * lists A, B and C the result is merge(merge(A, B), C), and an empty outer list gives an empty
     * result. Each two-cursor walk takes INSERTED on either side first, then MODIFIED on either
     * side when modified is given (it makes the merged item), then equal types (left kept), then
     * deletions.
     */
    public static <T extends Change> List<T> mergeLists(final List<List<T>> lists, final BinaryOperator<T> modified)
    {
        List<T> result = lists.isEmpty() ? new ArrayList<T>() : lists.get(0);
        for (int i = 1; i < lists.size(); i++)
        {
            final List<T> list2 = lists.get(i);
            final List<T> merged = new ArrayList<T>();
            final int[] indices = new int[] { 0, 0 };
            while (indices[0] < result.size() && indices[1] < list2.size())
            {
                final T left = result.get(indices[0]);
                final T right = list2.get(indices[1]);
                if (hasChangeType(left, right, ChangeType.INSERTED))
                {
                    addInsertedPair(left, right, indices, merged);
                }
                else if (modified != null && hasChangeType(left, right, ChangeType.MODIFIED))
                {
                    merged.add(modified.apply(left, right));
                    indices[0]++;
                    indices[1]++;
                }
                else if (hasSameChangeType(left, right))
                {
                    merged.add(left);
                    indices[0]++;
                    indices[1]++;
                }
                else
                {
                    addDeletedPair(left, right, indices, merged);
                }
            }
            appendRemainder(result, list2, merged, indices);
            result = merged;
        }
        return result;
    }
}
