/*
 * Represents a raster image placed in the plot. It keeps the raw chunk data and derives its
 * placement rectangle from the pen position and, when the properties are a PlotPlotProperties,
 * from their resolution, image size and placement mode. computeBounds runs once at construction
 * and fixes the start point, end point and min/max box, while getImage decodes the chunks on
 * demand through PixelDecoder.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.plt.pltparsers.pltparser.pltplotitems;

import com.belvovio.comparison.internal.c.a.cd.f.types.TypeUtils;
import com.belvovio.comparison.internal.lib.imaging.cad.core.plot.PlotPlotProperties;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.raster.PixelDecoder;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.chunks.ChunkArray;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.OdfParseException;
import com.belvovio.comparison.internal.c.a.cd.fileformats.plt.pltparsers.pltparser.PltPlotProperties;

public class PltPlotImage extends PltPlotObject {
    private Vector2 startPoint;
    private Vector2 endPoint;
    private Vector2 minPoint;
    private Vector2 maxPoint;
    private ChunkArray image;

    private PltPlotImage(PltPlotProperties properties, ChunkArray image) {
        super(properties);
        minPoint = new Vector2();
        maxPoint = new Vector2();
        startPoint = new Vector2();
        endPoint = new Vector2();
        this.image = image;
        computeBounds();
    }

    public static PltPlotImage create(PltPlotProperties properties, ChunkArray image) {
        return new PltPlotImage(properties, image);
    }

    @Override
    public Vector2 getStartPoint() {
        return startPoint;
    }

    @Override
    public Vector2 getEndPoint() {
        return endPoint;
    }

    @Override
    Vector2 getMinPoint_internalized() {
        return minPoint;
    }

    @Override
    Vector2 getMaxPoint_internalized() {
        return maxPoint;
    }

    /**
     * PixelDecoder fills a one-element array used as an out parameter; its first element is
     * returned, and it stays null if the decoder sets nothing.
     */
    public final OdfParseException getImage() {
        PlotPlotProperties properties = TypeUtils.as(getProperties(), PlotPlotProperties.class);
        OdfParseException[] image = {null};
        PixelDecoder.decode(properties, this.image, image);
        return image[0];
    }

    private void computeBounds() {
        float imageWidth;
        float imageHeight;

        PlotPlotProperties plotProperties = TypeUtils.as(getProperties(), PlotPlotProperties.class);
        
        // Resolution falls back to 300 when the properties are not PlotPlotProperties, but the
        // size is then 0, so the box collapses to the pen position.
        int resolution = plotProperties == null ? 300 : plotProperties.getResolution();

        getProperties().getPen().getPosition().copyTo(startPoint);
        // The image size in pixels is divided by the resolution and multiplied by 1016. Example: a
        // height of 600 at resolution 300 gives 600 / 300 * 1016 = 2032.
        imageHeight =  (plotProperties == null ? 0 : (float)plotProperties.getImageHeight() / (float)resolution * 1016);
        imageWidth = (plotProperties == null ? 0 : (float)plotProperties.getImageWidth() / (float)resolution * 1016);
        if (plotProperties != null) {
            // Modes 0 and 2 place the right edge at the plot area's max X, and modes 1 and 3 place
            // it at the pen X; all four use the pen Y. Modes 2 and 3 also take the height from
            // getOffset and the width from getScale. Any other mode keeps the pen position as the
            // start point.
            switch (plotProperties.getPlacementMode()){
                case 0:
                    startPoint = new Vector2(plotProperties.getWindowProperties().getPlotArea().getMaxCorner().getX() - imageWidth, plotProperties.getPen().getPosition().getY());
                    break;
                case 1:
                    startPoint = new Vector2(plotProperties.getPen().getPosition().getX() - imageWidth, plotProperties.getPen().getPosition().getY());
                    break;
                case 2:
                    imageHeight = plotProperties.getOffset();
                    imageWidth = plotProperties.getScale();
                    startPoint = new Vector2(plotProperties.getWindowProperties().getPlotArea().getMaxCorner().getX() - imageWidth, plotProperties.getPen().getPosition().getY());
                    break;
                case 3:
                    imageHeight = plotProperties.getOffset();
                    imageWidth = plotProperties.getScale();
                    startPoint = new Vector2(plotProperties.getPen().getPosition().getX() - imageWidth, plotProperties.getPen().getPosition().getY());
                    break;
            }
        }
        // The end point is the start point plus the size, and the box is ordered with min/max so
        // that negative sizes still give min below max.
        endPoint = new Vector2(getStartPoint().getX() + imageWidth, getStartPoint().getY() + imageHeight);
        maxPoint = new Vector2(MathUtils.max(getStartPoint().getX(), getEndPoint().getX()), MathUtils.max(getStartPoint().getY(), getEndPoint().getY()));
        minPoint = new Vector2(MathUtils.min(getStartPoint().getX(), getEndPoint().getX()), MathUtils.min(getStartPoint().getY(), getEndPoint().getY()));
    }
}
