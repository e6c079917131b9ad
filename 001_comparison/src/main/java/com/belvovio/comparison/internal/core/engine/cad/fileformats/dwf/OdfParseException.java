/*
 * Reader that behaves exactly as AccessorAnnotation, only forwarding the context.
 */
package com.belvovio.comparison.internal.core.engine.cad.fileformats.dwf;

import com.belvovio.comparison.internal.core.engine.cad.fileformats.dwfwhip.WriterContext;

class OdfParseException extends AccessorAnnotation
{
    OdfParseException(WriterContext context)
    {
        super(context);
    }
}
