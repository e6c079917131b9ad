/*
 * Page-object resource that only overrides the reported resource id with a constant.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

public class GuidesResource extends PageObject {
    @Override
    public int getResourceId() {
        return 1399802949;
    }
}
