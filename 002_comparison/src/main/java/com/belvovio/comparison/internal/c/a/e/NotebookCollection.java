/*
 * A list of Notebook items that adds nothing to the inherited List.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.collections.generic.List;

public final class NotebookCollection extends List<Notebook> {
}
