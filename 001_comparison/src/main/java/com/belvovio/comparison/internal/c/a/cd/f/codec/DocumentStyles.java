/*
 * Keeps one raster image per page index, plus a "current image" chosen by a state code.
 * addPageData parses a byte header and packed pixel bits into a RasterImage, stores it under the
 * stored page index and sets state to 4. setState rebuilds the current image through createImage,
 * whose code 4 fetches the stored page for that same index. addPageData, setHighlight and
 * removeCurrentPage all act on the index last given to setPageIndex, so that call has to come
 * first. purgeUnused and clearAll remove stored pages and may drop the current image.
 */
package com.belvovio.comparison.internal.c.a.cd.f.codec;

import com.belvovio.comparison.internal.core.api.imaging.graphics.bitmapcodec.BitmapKind;
import com.belvovio.comparison.internal.core.api.imaging.graphics.bitmaputil.ByteStringConverter;
import com.belvovio.comparison.internal.core.api.imaging.graphics.canvas.MarkerC;
import com.belvovio.comparison.internal.core.api.imaging.graphics.drawing.BlankImage;
import com.belvovio.comparison.internal.core.api.imaging.graphics.drawing.HeaderOnlyRecordData;
import com.belvovio.comparison.internal.core.api.imaging.graphics.drawing.ImageFactory;
import com.belvovio.comparison.internal.core.api.imaging.graphics.drawing.ImageSource;
import com.belvovio.comparison.internal.core.api.imaging.graphics.drawing.RasterImage;
import com.belvovio.comparison.internal.c.a.cd.core.helpers.BinaryReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.api.imaging.graphics.types.TypeUtils;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumHelper;
import com.belvovio.comparison.internal.collections3.CadMap;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.EntityCollection;
import com.belvovio.comparison.internal.collections3.ItemCollection;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

import java.util.Iterator;

public class DocumentStyles implements AccessorAnnotation {
    /**
     * DPI used when a header carries no resolution, or a zero one; set to 300 by reset.
     */
    private int resolution;
    private int pageIndex;
    private boolean smoothing = false;
    /**
     * Page images keyed by page index; addPageData replaces an existing entry, so there is at most
     * one image per index.
     */
    private CadMap<Integer, HeaderOnlyRecordData> pages = new Dictionary2<>();
    private HeaderOnlyRecordData currentImage;
    /**
     * Last code given to setState, or 4 after addPageData; createImage's case 5 reads it.
     */
    private int state;

    DocumentStyles() {
        reset();
    }

    /**
     * Called only from the constructor; it leaves the pages map and smoothing alone.
     */
    private void reset() {
        this.resolution = 300;
        this.currentImage = new BlankImage();
        this.state = 0;
    }

    @Override
    public void setScale(int scale) {
        // Does nothing while there is no current image, for example after clearAll.
        if (this.currentImage != null) {
            this.currentImage.setScale((float) scale);
        }
    }

    @Override
    public void setSmoothing(boolean smoothing) {
        this.smoothing = smoothing;
    }

    @Override
    public void setHighlight(boolean highlight) {
        // Acts on the stored page for the current index, not on currentImage; an index with no
        // page is ignored.
        if (this.pages.containsKey(this.pageIndex)) {
            this.pages.get_Item(this.pageIndex).setHighlight(highlight);
        }
    }

    @Override
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public HeaderOnlyRecordData getCurrentImage() {
        return this.currentImage;
    }

    public void setCurrentImage(HeaderOnlyRecordData currentImage) {
        this.currentImage = currentImage;
    }

    @Override
    public void setState(int state) {
        // The field is written before createImage runs, so when createImage(5) reaches its switch
        // it finds state equal to 5 and returns the existing current image instead of rebuilding
        // it.
        this.state = state;
        this.currentImage = createImage(state);
    }

    @Override
    public void addPageData(byte[] data) {
        if (data == null) {
            return;
        }
        // Header: format byte, three skipped bytes, height and width; format 20 also carries X and Y resolution
        BinaryReader reader = new BinaryReader(new MemoryStream(data));
        int format = reader.readByte() & 255;
        reader.readByte();
        reader.readByte();
        reader.readByte();
        // Height is read before width; both are masked to unsigned 0..65535.
        int height = reader.readUInt16() & 65535;
        int width = reader.readUInt16() & 65535;
        // 1 format byte, 3 skipped bytes and two 16-bit sizes make 8 bytes; format 20 adds two
        // 16-bit resolutions for 12.
        int headerLength = 8;
        int resolutionX = this.resolution;
        int resolutionY = this.resolution;
        if (format == 20) {
            resolutionX = reader.readUInt16() & 65535;
            resolutionY = reader.readUInt16() & 65535;
            headerLength = 12;
            if (resolutionX == 0) {
                resolutionX = this.resolution;
            }
            if (resolutionY == 0) {
                resolutionY = this.resolution;
            }
        }
        // Everything after the header is taken as pixel data.
        byte[] pixels = reader.readBytes(data.length - headerLength);
        // Rounds the width up to whole bytes: width 1700 gives 212 bytes, 212 * 8 < 1700, so 213
        // bytes and a padded width of 1704.
        int bytesPerRow = width / 8;
        if (bytesPerRow * 8 < width) {
            bytesPerRow++;
        }
        int paddedWidth = 8 * bytesPerRow;
        // One bit per pixel, so 1704 * height / 8 = 213 * height bytes; the long product avoids
        // int overflow.
        int requiredLength = (int) (((long) paddedWidth * height) / 8);
        // Short data is copied into a zero-filled array of the required size.
        if (pixels.length < requiredLength) {
            byte[] padded = new byte[requiredLength];
            ArrayUtils.copy(pixels, 0, padded, 0, pixels.length);
            pixels = padded;
        }
        if (format == 20 && (resolutionX != 300 || resolutionY != 300)) {
            // Resampling factors are 300 divided by the header resolution, for example 0.5 for 600
            // DPI; formats other than 20 are never resampled.
            pixels = ByteStringConverter.resample(pixels, paddedWidth, height, 300.0f / resolutionX, 300.0f / resolutionY);
        }
        RasterImage image = new RasterImage(this.pageIndex, paddedWidth, height, pixels);
        if (this.pages.containsKey(this.pageIndex)) {
            this.pages.set_Item(this.pageIndex, image);
        } else {
            this.pages.addItem(Integer.valueOf(this.pageIndex), image);
        }
        // Sets the state code directly without rebuilding currentImage; a later createImage(4)
        // returns this page.
        this.state = 4;
    }

    @Override
    public void moveBy(float dx, float dy) {
        if (this.currentImage != null) {
            this.currentImage.moveBy(new MarkerC(dx, dy));
        }
    }

    /**
     * The state code stays as it was; scale, move and highlight calls on the current image do
     * nothing until setState builds a new one.
     */
    @Override
    public void clearAll() {
        this.pages.clear();
        this.currentImage = null;
    }

    @Override
    public void purgeUnused() {
        // Keys are gathered in a first pass and removed in a second, so the map is not changed
        // while its key iterator is running.
        EntityCollection keys = this.pages.getKeys();
        ItemCollection unusedKeys = new ItemList<>(this.pages.size());
        Iterator iterator = keys.iterator();
        try {
            while (iterator.hasNext()) {
                int key = TypeUtils.unbox(iterator.next(), int.class).intValue();
                if (this.pages.get_Item(key).isUnused()) {
                    unusedKeys.addItem(Integer.valueOf(key));
                }
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        Iterator unusedIterator = unusedKeys.iterator();
        try {
            while (unusedIterator.hasNext()) {
                this.pages.removeItemByKey(TypeUtils.unbox(unusedIterator.next(), int.class).intValue());
            }
        } finally {
            if (TypeUtils.isInstance(unusedIterator, Disposable.class)) {
                ((Disposable) unusedIterator).dispose();
            }
        }
        // The current image is dropped when it reports unused, even if it is not held in the pages
        // map.
        if (this.currentImage != null && this.currentImage.isUnused()) {
            this.currentImage = null;
        }
    }

    @Override
    public void removeCurrentPage() {
        // The current image is cleared only when it belongs to the page index being removed.
        this.pages.removeItemByKey(this.pageIndex);
        if (this.currentImage != null && this.currentImage.getPageIndex() == this.pageIndex) {
            this.currentImage = null;
        }
    }

    /**
     * Returns the live map, so changes made by the caller affect this object.
     */
    public CadMap<Integer, HeaderOnlyRecordData> getPages() {
        return this.pages;
    }

    @Override
    public HeaderOnlyRecordData getPage(int pageIndex) {
        if (this.pages.containsKey(pageIndex)) {
            return this.pages.get_Item(pageIndex);
        }
        return null;
    }

    /**
     * Codes 2 to 5 go through the switch. Any other code, or a null result, yields a plain
     * BlankImage. Smoothing is applied only to non-null results from the switch.
     */
    public HeaderOnlyRecordData createImage(int imageCommandType) {
        HeaderOnlyRecordData blankImage = null;
        if (EnumHelper.matches(BitmapKind.class, Integer.valueOf(imageCommandType), BitmapKind.class, 0L)) {
            blankImage = new BlankImage();
        } else if (EnumHelper.matches(BitmapKind.class, Integer.valueOf(imageCommandType), BitmapKind.class, 1L)) {
            blankImage = new BlankImage(true);
        } else {
            switch (imageCommandType) {
                case 2:
                    blankImage = ImageFactory.create(this.pageIndex);
                    break;
                case 3:
                    blankImage = ImageSource.create(this.pageIndex);
                    break;
                case 4:
                    blankImage = this.pages.get_Item(this.pageIndex);
                    break;
                case 5:
                    // When the state code is not 5, this rebuilds and stores currentImage from
                    // that code as a side effect, then returns it.
                    if (this.state != 5) {
                        this.currentImage = createImage(this.state);
                    }
                    blankImage = this.currentImage;
                    break;
            }
            if (blankImage == null) {
                blankImage = new BlankImage();
            } else {
                blankImage.setSmoothing(this.smoothing);
            }
        }
        return blankImage;
    }
}
