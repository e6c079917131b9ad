/*
 * Base for a named part that subclasses write to a PartOutput. Its URI is the name after a leading
 * slash, so "a.xml" gives "/a.xml".
 */
package com.belvovio.comparison.internal.chart.layout;

import com.belvovio.comparison.internal.chart.layout.packaging.naming.NameEscaper;
import com.belvovio.comparison.internal.chart.layout.packaging.output.PartOutput;

abstract class NamedPart
{
    abstract boolean isWritable();

    String getPartUri()
    {
        return "/" + partName;
    }

    String partName;

    String getEscapedName()
    {
        return NameEscaper.escape(partName);
    }

    abstract void writeTo(PartOutput output, boolean overwrite) throws Exception;
}
