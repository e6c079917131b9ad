/*
 * Passes an integer list to ReadOnlyCollectionBase unchanged and adds no members of its own.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.IGenericList;

public class TaskUsageViewFieldCollection extends ReadOnlyCollectionBase<Integer> {
    TaskUsageViewFieldCollection(IGenericList<Integer> col) {
        super(col);
    }
}
