/*
 * Disposable holder of a comparison's inputs: a data source, a target image resource, a readable
 * and writable title, and a write-only label.
 */
package com.belvovio.comparison.internal.c.a.s.c.pipeline;

import com.belvovio.comparison.internal.vendor.imaging.lib.core.resources.DataSource;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.resources.ImageResource;
import com.belvovio.comparison.internal.system.array.Disposable;

public interface ComparisonInputs extends Disposable {
    DataSource getSource();
    ImageResource getTarget();
    String getTitle();
    void setTitle(String value);
    void setLabel(String value);
}
