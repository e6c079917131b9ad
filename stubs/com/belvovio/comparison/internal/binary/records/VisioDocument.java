// Stand-in for the diagram engine's document as Document's preview path uses it
// (internal.binary.records.VisioDocument; the copy in the tree needs the engine's missing core).
// It is the engine document N under its other name, with the page list and the save with options
// that the preview calls. Page images hand on to Apache POI's VSDX renderer (XDGF ShapeRenderer),
// at 96 pixels per inch.
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.diagram.DiagramSaveOptions;
import org.apache.poi.util.Dimension2DDouble;
import org.apache.poi.xdgf.usermodel.XDGFPage;
import org.apache.poi.xdgf.usermodel.shape.ShapeRenderer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VisioDocument extends N {

    private static final double PIXELS_PER_INCH = 96;

    public VisioDocument(InputStream stream) throws IOException {
        super(stream);
    }

    public cv getPages() {
        return ebk();
    }

    /** Writes the page that the options name as an image, or the whole diagram in a diagram format. */
    public void save(OutputStream stream, DiagramSaveOptions options) throws Exception {
        String imageFormat;
        switch (options.getSaveFormat()) {
            case SaveFileFormat.PNG:
                imageFormat = "png";
                break;
            case SaveFileFormat.BMP:
                imageFormat = "bmp";
                break;
            case SaveFileFormat.JPEG:
                imageFormat = "jpg";
                break;
            default:
                save(stream, options.getSaveFormat());
                return;
        }
        XDGFPage page = sourcePage(options.getPageIndex());
        if (page == null) {
            throw new IndexOutOfBoundsException("Page index " + options.getPageIndex() + " is out of range");
        }
        ImageIO.write(render(page), imageFormat, stream);
    }

    private static BufferedImage render(XDGFPage page) {
        Dimension2DDouble size = page.getPageSize();
        int width = Math.max(1, (int) (size.getWidth() * PIXELS_PER_INCH));
        int height = Math.max(1, (int) (size.getHeight() * PIXELS_PER_INCH));
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        graphics.setBackground(Color.WHITE);
        graphics.clearRect(0, 0, width, height);
        graphics.setColor(Color.BLACK);
        // Diagram y runs upwards, image y downwards.
        graphics.translate(0, height);
        graphics.scale(PIXELS_PER_INCH, -PIXELS_PER_INCH);
        ShapeRenderer renderer = new ShapeRenderer();
        renderer.setGraphics(graphics);
        page.getContent().visitShapes(renderer);
        graphics.dispose();
        return image;
    }
}
