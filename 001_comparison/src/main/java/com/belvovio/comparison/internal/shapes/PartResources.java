/*
 * Releases a part's resources in a fixed order: every child stream, then every stream segment,
 * then the primary handle.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.bundled.engine.slides.collections.generic.ItemList;
import com.belvovio.comparison.internal.bundled.engine.slides.common.io.ByteStream;
import com.belvovio.comparison.internal.bundled.engine.slides.common.io.StreamSegment;
import com.belvovio.comparison.internal.bundled.engine.slides.common.resources.ResourceHandle;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

class PartResources implements Disposable {
    private ResourceHandle primaryHandle;
    private ByteStream[] children;
    private ItemList<StreamSegment> items;

    @Override
    public final void dispose() {
        for (ByteStream child : this.children) {
            child.dispose();
        }
        Iterator iterator = this.items.iterator();
        try {
            while (iterator.hasNext()) {
                ((StreamSegment) iterator.next()).dispose();
            }
        } finally {
            // The iterator is disposed in the finally block when it implements Disposable, even if
            // a segment's dispose throws.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // The primary handle is released last, after the streams and segments.
        this.primaryHandle.dispose();
    }
}
