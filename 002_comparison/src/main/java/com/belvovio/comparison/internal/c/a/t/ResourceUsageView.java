/*
 * Usage view whose constructor sets up a field collection holding the single value 0 and then
 * applies defaults, which set the inherited sequence to 15.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.lib.core.projects.private_.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.lib.core.projects.private_.Collections.Generic.List;

public class ResourceUsageView extends UsageView {
    private ResourceUsageViewFieldCollection fields;

    ResourceUsageView() {
        // The local list shadows the field, so the field itself is reached through this.fields.
        IGenericList<Integer> fields = new List<Integer>();
        fields.addItem(0);
        this.fields = new ResourceUsageViewFieldCollection(fields);
        initDefaults();
    }

    private void initDefaults() {
        setSequence(15);
    }
}
