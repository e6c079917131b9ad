/*
 * dispose() runs the overridable dispose(true) and then asks ResourceReleaser to suppress
 * finalization, so subclasses put their cleanup in dispose(boolean) and call the base version.
 */
package com.belvovio.comparison.internal.c.a.h.f.nodes;

import com.belvovio.comparison.internal.engine.html.dom.markdown.runtime.lang.Disposable;
import com.belvovio.comparison.internal.engine.html.dom.markdown.runtime.lang.ResourceReleaser;

public class DisposableBase implements Disposable
{
    // Releases resources; disposing is true when called from dispose().
    protected void dispose(boolean disposing)
    {
    }

    @Override
    public final void dispose()
    {
        dispose(true);
        ResourceReleaser.suppressFinalize(this);
    }
}
