/*
 * Writes a list of triangular facets to a stream in STL form, choosing an ASCII or binary facet
 * writer once at construction and handing it the whole list on write.
 */
package com.belvovio.comparison.internal.vendor.imaging.cad.core.stl;

import com.belvovio.comparison.internal.vendor.imaging.cad.core.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.components.imaging.cad.impl.writers.CadWriter;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.stlascii.AsciiStlWriter;
import com.belvovio.comparison.internal.c.a.cd.core.stlwriter.BinaryStlWriter;
import com.belvovio.comparison.internal.scene.builders.FacetConsumer;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadFileFormat;
import com.belvovio.comparison.internal.common.api.imaging.fileformats.stl.stlobjects.TriangularFacet;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class StlFacetWriter implements CadWriter {
    private FacetConsumer writer;
    private ItemList<TriangularFacet> facets;

    public StlFacetWriter(InputSource2 stream, ItemList<TriangularFacet> facets, CadFileFormat format) {
        // A null stream or null facets fails at once with ArgumentNullException2 naming the
        // argument, before any writer is created.
        if (stream == null)
            throw new ArgumentNullException2("stream");
        if (facets == null)
            throw new ArgumentNullException2("facets");

        this.facets = facets;
        // Only CadFileFormat.Ascii selects the ASCII writer; any other value, including null,
        // selects BinaryStlWriter.
        if (format == CadFileFormat.Ascii) {
            this.writer = new AsciiStlWriter(stream);
        }
        else {
            this.writer = new BinaryStlWriter(stream);
        }
    }

    @Override
    public final void write() {
        // All facets go to the chosen writer in a single accept call.
        writer.accept(this.facets);
    }
}
