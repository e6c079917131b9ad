/*
 * Fixes the element kind to ElementInfo.PAGE_CONTENTS on a ContentContainer, inheriting its
 * annotation handling in prepareContents without adding any behaviour.
 */
package com.belvovio.comparison.internal.c.a.pd.u.a.a.elements;

import com.belvovio.comparison.internal.c.a.pd.content.FixedContent;
import com.belvovio.comparison.internal.c.a.pd.content.tagged.ElementInfo;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;

public final class PageContents extends ContentContainer {
    public PageContents(FixedContent localParent, PdfObject localObj) {
        super(localParent, ElementInfo.PAGE_CONTENTS, localObj);
    }
}
