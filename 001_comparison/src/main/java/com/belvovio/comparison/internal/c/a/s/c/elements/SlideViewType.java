/*
 * Registers the slide view type names with EnumBase under an Integer backing type, with numeric
 * values running from NotDefined at 0 through vtSldThumbnailView at 8. Registration runs once,
 * when the class is initialised. The private constructor keeps the class from being instantiated.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.lib.core.impl.system.runtime.EnumBase;

public final class SlideViewType extends EnumBase
{
    static
    {
        EnumBase.register(new EnumBase.EnumDefinition(SlideViewType.class, Integer.class)
        {
            {
                this.addValue("NotDefined", 0L);
                this.addValue("vtSldView", 1L);
                this.addValue("vtSldMasterView", 2L);
                this.addValue("vtNotesView", 3L);
                this.addValue("vtHandoutView", 4L);
                this.addValue("vtNotesMasterView", 5L);
                this.addValue("vtOutlineView", 6L);
                this.addValue("vtSldSorterView", 7L);
                this.addValue("vtSldThumbnailView", 8L);
            }
        });
    }

    private SlideViewType()
    {
    }
}
