/*
 * Page-object resource with a constant resource id. One constructor passes a generated global id's
 * value, plus the file-open and alignment flags, to the superclass. The other uses the superclass
 * no-argument constructor.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GlobalIdFactory;

public class DisplayInfoResource extends PageObject {
    @Override
    public int getResourceId() {
        return 1399802980;
    }

    public DisplayInfoResource(GlobalIdFactory globalId, boolean fileOpen, boolean aligned) {
        super(globalId.getValue(), fileOpen, aligned);
    }

    public DisplayInfoResource() {
    }
}
