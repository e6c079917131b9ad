/*
 * Read-only collection of integers whose package-private constructor passes the given list to
 * ReadOnlyCollectionBase.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.lib.core.projects.private_.Collections.Generic.IGenericList;

public class ResourceUsageViewFieldCollection extends ReadOnlyCollectionBase<Integer> {
    ResourceUsageViewFieldCollection(IGenericList<Integer> fields) {
        super(fields);
    }
}
