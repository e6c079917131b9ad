/*
 * Abstract resource block base that makes every subclass report the same fixed signature constant.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.vendor.shared.imaging.formats.blocks.ResourceBlock;

public abstract class BaseResource extends ResourceBlock {
    @Override
    public int getSignature() {
        return 943868237;
    }
}
