/*
 * Wraps one private NodeContainer pattern field that starts as null.
 */
package com.belvovio.comparison.internal.c.a.cd.f.svgmarkers;

import com.belvovio.comparison.internal.core.engine.imaging.framework.objects.NodeContainer;

class PatternHolder {
    private NodeContainer pattern = null;
}
