/*
 * Builds a usage view whose constructor, via applyDefaults, installs a field collection holding
 * the single id 0 and sets the sequence to 14; the no-argument constructor passes uid 0.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.List;

/// <summary>
/// Represents a view of task field values in a table.
/// </summary>
public class TaskUsageView extends UsageView {
    private TaskUsageViewFieldCollection fieldCollection;


    TaskUsageView() {
        this(0);
    }

    TaskUsageView(int uid) {
        super(uid);
        applyDefaults();
    }

    final void setFieldCollection(TaskUsageViewFieldCollection value) {
        fieldCollection = value;
    }

    /**
     * Both constructors end here, so a later setFieldCollection call replaces these defaults
     * rather than adding to them.
     */
    private void applyDefaults() {
        IGenericList ids = new List<>();
        ids.addItem(0);

        TaskUsageViewFieldCollection ttlc = new TaskUsageViewFieldCollection(ids);
        setFieldCollection(ttlc);
        setSequence(14);
    }

}
