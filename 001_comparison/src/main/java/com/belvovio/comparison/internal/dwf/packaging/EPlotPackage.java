package com.belvovio.comparison.internal.dwf.packaging;

import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.core.engine.cad.fileformats.model.ByteStringConverter;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipElement;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipElementGroup;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipShape;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipShapeCollection;
import com.belvovio.comparison.internal.core.engine.cad.fileformats.manifest.PlotPage;
import com.belvovio.comparison.internal.core.engine.cad.fileformats.manifest.ShapeList;
import com.belvovio.comparison.internal.c.a.cd.f.tree.DwfPlotHandler;
import com.belvovio.comparison.internal.core.engine.cad.fileformats.graphics.StreamedGraphics;
import com.belvovio.comparison.internal.bundled.drawing.cad.core.resources.StreamResources;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

/**
 * EPlot package processor.
 */

public class EPlotPackage extends AbstractDwfPackage
{
    private String ePlotEntryName = "ePlot";

    /**
     * Initializes a new instance of the <see cref="EPlotPackage" /> class.
     *
     * @param dwfPackager Object that represents instance of DWF packager interface.
     */
    public EPlotPackage(ByteStringConverter dwfPackager)
    {
        super(dwfPackager);
    }

    private WhipElement[] sheets;

    /**
     * Gets a value that contains .ePlot elements.  Represents .ePlot plot entity.
     *
     * @value The root element.
     */
    @Override
    public WhipElement[] getSheets()
    {
        return this.sheets;
    }

    /**
     * Checks type of document. False for ePlot type.
     */
    @Override
    public boolean isDwfx()
    {
        return false;
    }

    /**
     * Loads ePlot data.
     *
     * @return Returns {@code true} if EPlot contents loaded.
     */
    @Override
    public boolean loadManifest()
    {
        WhipElement page = new PlotPage(getPackager());

        //	Initialize collection structure.
        DwfPlotHandler handler = new DwfPlotHandler(getPackager());
        page.setPlotHandler(handler);

        InputSource2 stream = getPackager().getResource(StreamResources.getResourceName());

        if (stream == null)
            return false;

        WhipElementGroup group = handler.getDelegate();
        group.setName("DefaultLayer");

        group.getProperties().setAlias("");
        group.getProperties().setDescription("");

        {
            //	Resource stream.
            WhipShape resource = new StreamedGraphics(getPackager());
            resource.setCode("2d streaming graphics");
            resource.setSource(stream);

            {
                //	Shape container.
                WhipShapeCollection shapeList = new ShapeList(getPackager());
                shapeList.addItem(resource);

                group.getShapeCollections().addItem(shapeList);
            }
        }

        this.sheets = new WhipElement[] { page } ;
        return true;
    }

    /**
     * Returns whether there is an entry into ePlot package by the certain name or not.
     *
     * @param name Represents entry name.
     */
    @Override
    public boolean containsEntry(String name)
    {
        return StringUtils.isEqual(name, this.ePlotEntryName);
    }

    /**
     * Gets full entry collection, referred from ePlot manifest.
     *
     * @return Returns {@code Dictionary} where {@code Key} is entry name and {@code Value} is resource stream
     */
    @Override
    public Dictionary2<String, InputSource2> getEntries()
    {
        return getPackager().getResources();
    }

    /**
     * Applies export options to requested document.
     *
     * @param options Represents instance of export options.
     */
    @Override
    public void accept(ExportOptionsBase options)
    {
        // Not used for ePlot.
    }
}
