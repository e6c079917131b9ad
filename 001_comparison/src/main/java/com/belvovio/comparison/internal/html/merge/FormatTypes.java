/*
 * Keeps a shared, fixed keyword list of two format names, "json" and "xml".
 */
package com.belvovio.comparison.internal.html.merge;

import com.belvovio.comparison.internal.shaded.vendor.html.runtime.system.interop.KeywordList;

public class FormatTypes implements FormatDescriptor
{
    private static final KeywordList FORMATS = new KeywordList("json", "xml");
}
