package com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas;

import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;

/**
 * A vector path of PCL image
 */
public class TopologyRasterizer extends Page2 {
}
