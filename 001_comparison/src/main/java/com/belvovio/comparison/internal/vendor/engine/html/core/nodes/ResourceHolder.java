/*
 * Owns one Resource and releases it when disposed. It also implements the HeaderOnlyRecordData
 * type.
 */
package com.belvovio.comparison.internal.vendor.engine.html.core.nodes;

import com.belvovio.comparison.internal.vendor.engine.html.core.platform.system.Disposable;
import com.belvovio.comparison.internal.vendor.engine.html.core.resources.Resource;

public class ResourceHolder implements Disposable, HeaderOnlyRecordData {
    private Resource resource;

    public void dispose() {
        this.resource.dispose();
    }
}
