package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.bundled.mail.client.system.collections.generic.List;

/**
 * Represents a collection of basic message information
 */
public final class GraphMessageInfoCollection extends List<GraphMessageInfo> {
}
