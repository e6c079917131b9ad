/*
 * A list of Bookmark items, used as a bookmark's child entries.
 */
package com.belvovio.comparison.internal.c.a.pd.facades;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList;

public final class Bookmarks extends ErrorList<Bookmark>
{
}
