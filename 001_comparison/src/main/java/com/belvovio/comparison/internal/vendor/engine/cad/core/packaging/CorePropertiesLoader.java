/*
 * Reads and writes a package's core-properties part through one CorePropertiesPart, which acts as
 * both the reader node and the writer section over a NullContainer. populate lets the node read
 * through the container. loadCoreProperties lets the section write, takes the stream it produced
 * and stores it in the package under the part's name.
 */
package com.belvovio.comparison.internal.vendor.engine.cad.core.packaging;

import com.belvovio.comparison.internal.c.a.cd.f.dwfwriter.CorePropertiesPart;
import com.belvovio.comparison.internal.vendor.engine.cad.core.errors.ParseException2;
import com.belvovio.comparison.internal.vendor.engine.cad.core.containers.ByteStringConverter;
import com.belvovio.comparison.internal.vendor.engine.cad.core.containers.CorePropertiesNode;
import com.belvovio.comparison.internal.vendor.engine.cad.core.containers.CorePropertiesSource;
import com.belvovio.comparison.internal.vendor.engine.cad.core.containers.GeometrySection;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipDrawing;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

/**
 * The core properties loader class.
 */
public class CorePropertiesLoader implements CorePropertiesSource
{
    /**
     * Never reassigned, so both the node and the section always work against the same
     * NullContainer.
     */
    private WhipDrawing container = new NullContainer();
    private CorePropertiesNode node;
    private GeometrySection section;

    public CorePropertiesLoader(ByteStringConverter converter)
    {
        this(StringUtils.EMPTY, converter);
    }

    public CorePropertiesLoader(String partName, ByteStringConverter converter)
    {
        CorePropertiesPart part = new CorePropertiesPart(partName, converter);
        this.node = part;
        this.section = part;
    }

    /**
     * NullContainer.isEmpty always returns false, so this always returns true once the node has
     * read.
     */
    @Override
    public final boolean populate()
    {
        container.accept(node);

        if (container.isEmpty())
        {
            return false;
        }
        return true;
    }

    public final Dictionary2<String, InputSource2> loadCoreProperties(Dictionary2<String, InputSource2> pkg)
    {
        container.accept(section);

        InputSource2 stream = section.toStream();
        // A null stream is a parse failure rather than a skipped entry.
        if (stream == null)
        {
            throw new ParseException2("Null reference to core properties.");
        }

        final String streamName = section.getPartName();
        // An existing stream under the same name is closed and disposed before it is replaced, and
        // the same dictionary is returned.
        if (pkg.containsKey(streamName))
        {
            pkg.get_Item(streamName).close();
            pkg.get_Item(streamName).dispose();
        }
        pkg.set_Item(streamName, stream);
        return pkg;
    }
}
