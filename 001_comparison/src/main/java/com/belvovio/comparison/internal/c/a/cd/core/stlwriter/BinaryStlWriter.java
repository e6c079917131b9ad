/*
 * Writes triangular facets in the binary STL layout to a stream through a BinaryWriter. accept
 * records the collection size, writes the 80-byte header and a 32-bit count, then writes each
 * facet as four float triples and a 16-bit attribute field. Every call therefore produces one
 * complete header-plus-facets block.
 */
package com.belvovio.comparison.internal.c.a.cd.core.stlwriter;

import com.belvovio.comparison.internal.c.a.cd.core.text.AsciiDecoder;
import com.belvovio.comparison.internal.c.a.cd.f.files.BinaryWriter;
import com.belvovio.comparison.internal.c.a.cd.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.common.api.imaging.fileformats.stl.stlobjects.TriangularFacet;
import com.belvovio.comparison.internal.collections3.EntityCollection;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.scene.builders.FacetConsumer;

import java.util.Iterator;

public class BinaryStlWriter implements FacetConsumer
{
    private final BinaryWriter writer;
    private long facetCount;
    /**
     * Never changed after construction, so every facet's attribute field is written as 0.
     */
    private int attributeCount = 0;

    public BinaryStlWriter(InputSource2 outputStream)
    {
        writer = new BinaryWriter(outputStream);
    }

    // 80-byte header followed by the facet count
    private void writeHeader()
    {
        // A fixed ASCII signature fills the start of the header; the bytes past it stay zero, and
        // a longer signature would be cut at 80.
        String signature = "https://products.vendor.example/cad/";
        byte[] sign = AsciiDecoder.getInstance().getBytes(signature);
        byte[] headerBuffer = new byte[80];
        System.arraycopy(sign, 0, headerBuffer, 0, MathUtils.min(sign.length, headerBuffer.length));
        writer.writeBytes(headerBuffer);
        writer.writeInt((int) facetCount);
    }

    /**
     * Each facet takes 50 bytes: the normal and three vertices as 12 floats of 4 bytes each, plus
     * a 2-byte attribute.
     */
    private void writeFacet(TriangularFacet facet)
    {
        writeVector(facet.getNormal().getX(), facet.getNormal().getY(), facet.getNormal().getZ());
        writeVector(facet.getVertex1().getX(), facet.getVertex1().getY(), facet.getVertex1().getZ());
        writeVector(facet.getVertex2().getX(), facet.getVertex2().getY(), facet.getVertex2().getZ());
        writeVector(facet.getVertex3().getX(), facet.getVertex3().getY(), facet.getVertex3().getZ());
        writer.writeShort((short) attributeCount);
    }

    private void writeVector(float x, float y, float z)
    {
        writer.writeFloat(x);
        writer.writeFloat(y);
        writer.writeFloat(z);
    }

    @Override
    public final void accept(EntityCollection<TriangularFacet> entityCollection)
    {
        // Masked to an unsigned 32-bit value and written back as an int to match the width of the
        // count field; 3 facets give an output of 80 + 4 + 3 × 50 = 234 bytes.
        facetCount = entityCollection.size() & 0xFFFFFFFFl;
        writeHeader();
        Iterator<TriangularFacet> triangularFacetIter = entityCollection.iterator();
        try
        {
            while (triangularFacetIter.hasNext())
            {
                TriangularFacet entity = triangularFacetIter.next();
                {
                    writeFacet(entity);
                }
            }
        }
        finally
        {
            // Iterators that are Disposable are released even when writing a facet throws.
            if (TypeUtils.isInstanceOf(triangularFacetIter, Disposable.class))
            {
                ((Disposable) triangularFacetIter).dispose();
            }
        }
    }
}
