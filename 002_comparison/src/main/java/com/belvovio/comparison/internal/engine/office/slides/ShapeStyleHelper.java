/*
 * Reads and writes a shape's style and geometry as one step. Style is delegated to ShapeConverter2
 * and geometry to ShapeGeometryConverter, with style always handled first.
 */
package com.belvovio.comparison.internal.engine.office.slides;

import com.belvovio.comparison.internal.spreadsheet.model.ShapeProperties2;

class ShapeStyleHelper
{
    public static void readStyle(ShapeDataContext shapeDataContext, ShapeProperties2 shapeProperties, ChartFormatSettings chartFormatSettings)
    {
        // Null properties make reading a no-op, so neither style nor geometry is loaded.
        if (shapeProperties == null)
        {
            return;
        }

        ShapeConverter2.readShapeStyle(shapeDataContext, shapeProperties, chartFormatSettings);

        // load shape geometry
        ShapeGeometryConverter.loadGeometry(shapeDataContext, shapeProperties);
    }

    public static void writeStyle(ShapeDataContext shapeDataContext, ShapeProperties2 shapeProperties, PresentationExportContext presentationExportContext)
    {
        // Unlike readStyle, this method makes no null check, so null properties reach both
        // converters.
        ShapeConverter2.writeShapeStyle(shapeDataContext, shapeProperties, presentationExportContext);

        //save GeometryShape
        ShapeGeometryConverter.saveGeometry(shapeDataContext, shapeProperties);
    }
}
