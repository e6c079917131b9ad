/*
 * Wraps an optional Resource behind the Releasable and CloseableIterator types; release forwards
 * to that resource and does nothing while the field is null.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.engine.layout5.support.defaults.CloseableIterator;
import com.belvovio.comparison.internal.core.engine.layout5.support.resources.Resource;

final class ResourceHolder implements Releasable, CloseableIterator
{
    private static final String key = StringDecoder.decodeString(new byte[] { (byte)205, (byte)42, (byte)86 });
    private Resource resource;
    @Override
    public final void release() {
        if (this.resource != null) {
            this.resource.release();
        }
    }
}
