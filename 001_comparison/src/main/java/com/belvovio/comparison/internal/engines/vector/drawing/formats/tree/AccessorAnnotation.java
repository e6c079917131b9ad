/*
 * Reports whether any shape in this provider's collections marks a rights document, and leaves to
 * subclasses how collections are built, how sources are created and how visitors are applied. The
 * check walks each collection returned by getCollections and each shape within it, and stops at
 * the first match. Both iterators are released through nested finally blocks, so disposal happens
 * on an early true return as well as after a full scan.
 */
package com.belvovio.comparison.internal.engines.vector.drawing.formats.tree;

import com.belvovio.comparison.internal.engines.vector.drawing.data.source.Source;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipNodeCollection;
import com.belvovio.comparison.internal.engines.vector.drawing.formats.dwfwhip.WhipNodeProvider;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipNodeVisitor;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipShape;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipShapeCollection;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipVisitor;
import com.belvovio.comparison.internal.engines.vector.drawing.formats.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;

import java.util.Iterator;

abstract class AccessorAnnotation implements WhipNodeProvider
{
    @Override
    public final boolean hasRightsDocument()
    {
        Iterator collectionIterator = this.getCollections().iterator();
        try
        {
            while (collectionIterator.hasNext())
            {
                Iterator stuffIterator = ((WhipShapeCollection)collectionIterator.next()).iterator();
                try
                {
                    while (stuffIterator.hasNext())
                    {
                        WhipShape stuff = (WhipShape)stuffIterator.next();
                        // A shape qualifies by its exact, case-sensitive name or by its MIME type.
                        // The constant is the receiver of equals, so a null name or MIME type
                        // simply fails the test.
                        if ("Rights Document".equals(stuff.getName()))
                        {
                            return true;
                        }
                        else if ("application/x-w3d-s".equals(stuff.getMimeType()))
                        {
                            return true;
                        }
                    }
                }
                finally
                {
                    if (TypeUtils.is(stuffIterator, Disposable.class))
                    {
                        ((Disposable)stuffIterator).dispose();
                    }
                }
            }
            // Reached only when no shape matched, including when there are no collections or every
            // collection is empty.
            return false;
        }
        finally
        {
            if (TypeUtils.is(collectionIterator, Disposable.class))
            {
                ((Disposable)collectionIterator).dispose();
            }
        }
    }

    @Override
    public abstract WhipNodeCollection getCollections();

    protected abstract Source createSource(WhipNodeVisitor visitor);

    protected abstract boolean visit(WhipVisitor visitor, Source source);
}
