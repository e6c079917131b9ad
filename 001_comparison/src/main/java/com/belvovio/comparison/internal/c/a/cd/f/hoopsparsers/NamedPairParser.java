/*
 * Builds NamedPairRecord objects and, on attach, links the context they name into the current
 * context's includes. Reading and the base attach come from IndexedHandler; this class adds only
 * the lookup after a successful base attach.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import java.util.Iterator;

import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.ParseContext;
import com.belvovio.comparison.internal.c.a.cd.f.paint.NamedPairRecord;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.lib.imaging.cad.formats.utils.TypeUtils;

public class NamedPairParser extends IndexedHandler
{
    @Override
    public Shape2 createObject()
    {
        return new NamedPairRecord();
    }

    @Override
    public boolean attach(HoopsParser parser, Shape2 record)
    {
        // The base attach runs before the null checks below, so a false from it ends the call
        // before any context lookup.
        if (!super.attach(parser, record))
            return false;

        if (parser == null)
            return false;
        NamedPairRecord dest = TypeUtils.as(record, NamedPairRecord.class);
        if (dest == null)
            return false;

        if (parser.getContextStack().size() > 0)
        {
            Iterator<ParseContext> iterator = parser.getContexts().iterator();
            try
            {
                // Only the first context whose name compares equal to the primary name is
                // included; later matches are skipped by the break, and no match leaves the
                // includes unchanged.
                while (iterator.hasNext())
                {
                    ParseContext item = iterator.next();
                    if (StringUtils.compare(item.getName(), dest.getPrimaryName(), (short) 3) == 0)
                    {
                        parser.getContextStack().peek().getIncludes().addItem(item);
                        break;
                    }
                }
            }
            finally
            {
                // Disposal sits in the finally block, so a disposable iterator is released even if
                // the search or addItem throws.
                if (TypeUtils.is(iterator, Disposable.class))
                    ((Disposable) iterator).dispose();
            }
        }
        return true;
    }
}
