/*
 * Describes the ePlot viewer by handing a fixed identifier, namespace and name to the base
 * descriptor.
 */
package com.belvovio.comparison.internal.c.a.cd.impl.eplot;

import com.belvovio.comparison.internal.c.a.cd.impl.viewers.ViewerDescriptorBase;

public class EPlotDescriptor extends ViewerDescriptorBase {
    public EPlotDescriptor() {
        super("715941D4-1AC2-4545-8185-BC40E053B551", "http://www.autodesk.com/viewers", "ePlot");
    }
}
