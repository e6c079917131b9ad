/*
 * Holds only a private static list of the resource key names MR and SR.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.util.NameList;

public class Rendition
{
    private static final NameList resourceKeys = new NameList("MR", "SR");
}
