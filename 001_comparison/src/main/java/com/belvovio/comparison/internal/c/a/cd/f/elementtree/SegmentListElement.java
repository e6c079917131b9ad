/*
 * Container node holding a one-entry EncodingHelper array containing a DefaultEncodingHelper, and
 * an index that starts at -1.
 */
package com.belvovio.comparison.internal.c.a.cd.f.elementtree;

import com.belvovio.comparison.internal.c.a.cd.f.iu.DefaultEncodingHelper;
import com.belvovio.comparison.internal.c.a.cd.f.iu.EncodingHelper;

public class SegmentListElement extends ContainerNode {
    private EncodingHelper[] segments = new EncodingHelper[]{new DefaultEncodingHelper()};
    private int index = -1;
}
