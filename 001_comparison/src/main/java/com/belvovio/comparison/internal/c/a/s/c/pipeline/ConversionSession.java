/*
 * Disposable session holding render context options that can be read or replaced.
 */
package com.belvovio.comparison.internal.c.a.s.c.pipeline;

import com.belvovio.comparison.internal.vendor.imaging.lib.core.resources.RenderContext;
import com.belvovio.comparison.internal.system.array.Disposable;

public interface ConversionSession extends Disposable {
    RenderContext getOptions();
    void setOptions(RenderContext value);
}
