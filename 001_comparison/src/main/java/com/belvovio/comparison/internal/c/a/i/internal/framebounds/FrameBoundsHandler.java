/*
 * Draws a frame's bitmap from the document's bitmap list into the frame's area. prepare runs first
 * and stores the content source's position and size as the frame's pixel bounds. render later
 * reads those bounds back, picks the bitmap by the frame's index, decodes it as a raster image,
 * draws it through the content source's renderer and flushes.
 */
package com.belvovio.comparison.internal.c.a.i.internal.framebounds;

import com.belvovio.comparison.internal.imaging2.Bounds;
import com.belvovio.comparison.internal.imaging2.Curve2;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.SizeF;
import com.belvovio.comparison.internal.core.graphics.imaging.runtime.collections.generic.ObjectList;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.bitmapdata.BitmapRecord;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.bitmapio.BitmapStreamConverter;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.content.ContentSource;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.frames.BitmapFrame;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.records.HeaderOnlyRecordData;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.rendering.RenderTransform;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.streaming.BitmapStream;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.util.MathUtils;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.typing.TypeCaster;
import com.belvovio.comparison.internal.core.graphics.imaging.formats.document.records.DocumentElement;
import com.belvovio.comparison.internal.core.graphics.imaging.formats.document.records.DocumentNode;

public class FrameBoundsHandler extends HeaderOnlyRecordData {
    @Override
    public void finishRender(ContentSource contentSource, DocumentElement element) {
    }

    @Override
    public void prepare(DocumentNode node, ContentSource contentSource) {
        // Nodes that are not a BitmapFrame are ignored, here and in render.
        BitmapFrame frame = TypeCaster.tryCast(node, BitmapFrame.class);
        if (frame == null) {
            return;
        }

        frame.setBoundsInPixels(new Bounds(contentSource.getX(), contentSource.getY(), contentSource.getWidth(), contentSource.getHeight()));
    }

    @Override
    public void render(ContentSource contentSource, DocumentElement node) {
        BitmapFrame frame = TypeCaster.tryCast(node, BitmapFrame.class);
        if (frame == null) {
            return;
        }

        int bitmapIndex = frame.getBitmapIndex();
        ObjectList bitmaps = contentSource.getDocument().getBitmaps();
        // An empty list or a negative index draws nothing.
        if (bitmaps.isEmpty() || bitmapIndex < 0) {
            return;
        }

        // A single bitmap is used for any out-of-range index.
        if (bitmapIndex >= bitmaps.size() && bitmaps.size() == 1) {
            bitmapIndex = 0; // use that bitmap
        }
        if (bitmapIndex >= bitmaps.size()) {
            return;
        }

        // List items are cast to BitmapRecord without a check. A record with no data stream is
        // skipped.
        BitmapStream bitmapStream = ((BitmapRecord) bitmaps.get_Item(bitmapIndex)).getDataStream();
        if (bitmapStream == null) {
            return;
        }

        RasterImage bitmap;
        try {
            // Any runtime failure while decoding ends render without drawing. This includes a
            // ClassCastException when the loaded image is not a RasterImage, because the cast is
            // inside the try.
            bitmap = (RasterImage) Image.load(BitmapStreamConverter.toStream(bitmapStream));
        } catch (RuntimeException e) {
            return;
        }

        Bounds frameBounds = frame.getBoundsInPixels();
        Curve2 origin = frameBounds.getLocation();
        SizeF sizeInFile;
        // A zero width or height means the frame has no stored size, so the decoded bitmap's own
        // size is used. For example, bounds of 0 x 50 over a 200 x 100 bitmap give a 200 x 100
        // target.
        if (frameBounds.getWidth() == 0 || frameBounds.getHeight() == 0) {
            // No frame size, use the bitmap size
            sizeInFile = new SizeF(bitmap.getWidth(), bitmap.getHeight());
        } else {
            sizeInFile = new SizeF(MathUtils.toInt(frameBounds.getWidth()), MathUtils.toInt(frameBounds.getHeight()));
        }

        // The content source is given the final target size before drawing starts.
        contentSource.setSize(sizeInFile);

        if (contentSource.getDocument().getVersion() >= 600) {
            origin = frameBounds.getLocation();
        }
        RenderTransform savedTransform = contentSource.getRenderer().getTransform();
        // The target rectangle keeps the frame's top-left corner and takes the size chosen above.
        Bounds bounds = new Bounds(origin, sizeInFile);
        contentSource.getRenderer().setTransform(savedTransform);
        contentSource.getRenderer().drawImage(bounds, bitmap, 0xCC0020); // hex for 13369376
        contentSource.getRenderer().flush();
    }
}
