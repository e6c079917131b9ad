package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.bundled.mail.client.system.collections.generic.List;

/**
 * Represents a collection of basic folder information
 */
public final class GraphFolderInfoCollection extends List<GraphFolderInfo> {
}
