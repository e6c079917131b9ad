/*
 * An untyped list of XmlTypeMapElementInfo entries, so callers cast its items when they iterate.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Xml;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.ArrayList;

class XmlTypeMapElementInfoList extends ArrayList
{
}
