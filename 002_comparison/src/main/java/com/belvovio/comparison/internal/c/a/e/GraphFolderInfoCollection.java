package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;

/**
 * Represents a collection of basic folder information
 */
public final class GraphFolderInfoCollection extends List<GraphFolderInfo> {
}
