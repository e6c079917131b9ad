/*
 * Builds a static set of six integer codes taken from ContextFactory constants. The set is built
 * once, during class initialization, and stored in an ElementList typed as ItemSet.
 */
package com.belvovio.comparison.internal.c.a.h.f.fontdata;

import com.belvovio.comparison.internal.core.engine.render.base.system.lang.collections.generic.ElementList;
import com.belvovio.comparison.internal.core.engine.render.base.system.lang.collections.generic.ItemSet;
import com.belvovio.comparison.internal.core.engine.render.base.context.ContextFactory;

public class ReservedCharSet {
    /**
     * Filled by createCodes during static initialization, so the codes are present before any
     * other static use of the class.
     */
    private static ItemSet<Integer> codes = createCodes();

    private static ItemSet<Integer> createCodes() {
        ItemSet<Integer> list = new ElementList<Integer>();

        list.addItem(ContextFactory.FIRST_CODE);
        list.addItem(ContextFactory.SECOND_CODE);
        list.addItem(ContextFactory.THIRD_CODE);
        list.addItem(ContextFactory.FOURTH_CODE);
        list.addItem(ContextFactory.FIFTH_CODE);
        list.addItem(ContextFactory.SIXTH_CODE);

        return list;
    }
}
