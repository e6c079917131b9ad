/*
 * Loads drawings parsed by CadStreamParser into a CadImage, carrying over the entity data, layers
 * and block entities, and uses the same parser type to answer whether a stream can be read.
 * readObject and canRead each build their own parser, so no parser state is kept between calls.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadreaders;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.LoadOptions2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.FileSignatureRegistry;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.c.a.cd.internal.dxb.CadStreamParser;
import com.belvovio.comparison.internal.c.a.cd.internal.cadmodel.CadEntityList;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;

public class CadImageLoader implements ObjectReader
{
    /**
     * Registers signature entry 12 once, when the class is first loaded; readObject refers to the
     * same key.
     */
    static
    {
        FileSignatureRegistry.addEntry(12, 1173713, 2834728, -16451);
    }

    @Override
    public final Drawing readObject(BinaryStream imageStream, LoadOptions2 loadOptions)
    {
        // Consults registry entry 12 for CadImage against this stream before parsing.
        FileSignatureRegistry.applyIfMatched(CadImage.class, imageStream, 12);
        CadStreamParser parser = new CadStreamParser();
        // Parsing happens once, here; entities, layers and block entities are all taken from this
        // single parser afterwards.
        parser.read(imageStream);

        final CadImage image = new CadImage();
        // The entity data goes through ArrayUtils.copyOf before being wrapped in the CadEntityList
        // assigned to the image.
        image.entities = new CadEntityList(ArrayUtils.copyOf(parser.getEntityData()));

        image.setLayers(parser.getLayers());
        image.setBlockEntities(parser.getBlockEntities());

        return image;
    }

    /**
     * A new parser performs the check; nothing here rewinds the stream afterwards.
     */
    @Override
    public final boolean canRead(BinaryStream imageStream, LoadOptions2 loadOptions)
    {
        CadStreamParser p = new CadStreamParser();
        return p.canRead(imageStream);
    }
}
