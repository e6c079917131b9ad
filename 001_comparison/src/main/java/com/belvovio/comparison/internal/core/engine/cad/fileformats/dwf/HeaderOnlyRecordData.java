/*
 * Reader that behaves exactly as TopologyRasterizer, only forwarding the context.
 */
package com.belvovio.comparison.internal.core.engine.cad.fileformats.dwf;

import com.belvovio.comparison.internal.core.engine.cad.fileformats.dwfwhip.WriterContext;

class HeaderOnlyRecordData extends TopologyRasterizer
{
    HeaderOnlyRecordData(WriterContext context)
    {
        super(context);
    }
}
