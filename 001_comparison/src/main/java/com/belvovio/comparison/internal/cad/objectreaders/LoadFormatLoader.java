/*
 * Region reader that adds nothing to LoadFormatInfo except its constructor, which passes the
 * region, index and context straight through.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRegion;

public class LoadFormatLoader extends LoadFormatInfo
{

    public LoadFormatLoader(CadRegion region, int index, ObjectContext context)
    {
        super(region, index, context);
    }
}
