/*
 * Keeps one frame per page number, plus a current frame that the drawing calls act on.
 * selectFrameType builds the current frame through createFrame. loadPage decodes a raw bitmap
 * block into a BitmapFrame, stores it under the current page number and records type 4, so a later
 * createFrame(4) hands that stored frame back. setPageNumber must be called before loadPage,
 * createFrame or removeCurrentPage, since all of them key on the pageNumber field. clear2,
 * removeCompleted and removeCurrentPage can leave the current frame null; setScale and offsetFrame
 * allow that, but applyTransform does not.
 */
package com.belvovio.comparison.internal.c.a.cd.f.codec;

import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.FrameKind;
import com.belvovio.comparison.internal.graphics.model.Color2;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.BitmapFrame;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.BlankFrame;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.Frame;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.PageFrameFactory;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.ShapeFrameFactory;
import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.PixelUtils;
import com.belvovio.comparison.internal.c.a.cd.core.helpers.BinaryReader;
import com.belvovio.comparison.internal.c.a.cd.f.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumHelper;
import com.belvovio.comparison.internal.collections3.CadMap;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.EntityCollection;
import com.belvovio.comparison.internal.collections3.ItemCollection;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

import java.util.Iterator;

/**
 * PCL frame cache.
 */
public class FrameCache implements AccessorAnnotation {
    /**
     * Resolution that decoded bitmaps are normalized to; initialize sets it to 300, and loadPage
     * uses it as the default for both axes.
     */
    private int defaultDpi;
    /**
     * current page number
     */
    private int pageNumber;
    /**
     * smoothing flag passed to created frames
     */
    private boolean smoothing = true;
    /**
     * cached frames of pages
     */
    private CadMap<Integer, Frame> frameMap = new Dictionary2<Integer, Frame>();
    /**
     * currently used frame
     */
    private Frame currentFrame;

    /**
     * Last selected frame type; loadPage sets it to 4 and createFrame case 5 rebuilds a frame from
     * it.
     */
    private int frameType;

    public FrameCache() {
        // Sets the DPI, a blank current frame and type 0; the frame map and the smoothing flag
        // already have their values from their initializers.
        initialize();
    }

    private void initialize() {
        defaultDpi = 300;
        currentFrame = new BlankFrame();
        frameType = 0;
    }

    /**
     * Scale by multiple.
     */
    @Override
    public void setScale(int scale) {
        if (currentFrame != null) {
            currentFrame.setScale((float) scale);
        }
    }

    /**
     * Change the smoothing flag.
     */
    @Override
    public void setSmoothing(boolean smoothing) {
        this.smoothing = smoothing;
    }

    /**
     * Sets visibility of data
     */
    @Override
    public void setPageVisible(boolean pageVisible) {
        // Pages without a stored frame are silently ignored.
        if (frameMap.containsKey(pageNumber)) {
            frameMap.get_Item(pageNumber).setPageVisible(pageVisible);
        }
    }

    /**
     * Set current page number
     */
    @Override
    public void setPageNumber(int page) {
        pageNumber = page;
    }

    /**
     * Returns current frame
     */
    public Frame getCurrentFrame() {
        return this.currentFrame;
    }

    /**
     * Set current frame
     */
    public void setCurrentFrame(Frame frame) {
        this.currentFrame = frame;
    }

    /**
     * Selects the frame type and creates the current frame for it.
     */
    @Override
    public void selectFrameType(int frameType) {
        this.frameType = frameType;
        currentFrame = createFrame(frameType);
    }

    /**
     * Loads bitmap data and stores it as the frame of the current page.
     */
    @Override
    public void loadPage(byte[] data) {
        // Null input leaves the map and the frame type unchanged.
        if (data == null) {
            return;
        }
        // The header starts with an encoding byte and three more bytes that are read only to skip
        // them, followed by the height and the width in bits, each kept to its low 16 bits.
        BinaryReader reader = new BinaryReader(new MemoryStream(data));
        int offset = 0;
        int encoding = reader.readByte() & 0xFF & 0xFF;
        reader.readByte();
        reader.readByte();
        reader.readByte();
        int height = reader.readUnsignedInt() & 0xFFFF;
        int widthBits = reader.readUnsignedInt() & 0xFFFF;
        offset = offset + 8;
        int x_res = defaultDpi;
        int y_res = defaultDpi;
        // Only the 0X14 encoding carries explicit x and y resolutions; otherwise both stay at
        // defaultDpi.
        if (encoding == 0X14) {
            x_res = reader.readUnsignedInt() & 0xFFFF;
            y_res = reader.readUnsignedInt() & 0xFFFF;
            offset = offset + 4;
        }
        // Everything after the header bytes counted in offset is taken as packed rows of widthBits
        // bits each.
        byte[] raw = reader.readBytes(data.length - offset);
        //round the width up to whole bytes
        if ((widthBits % 8) != 0) {
            // For example 13 bits becomes 16, which is 2 bytes per row.
            widthBits = (widthBits / 8 + 1) * 8;
        }
        // The data must be exactly rowBytes times height long before decoding: with 2-byte rows
        // and height 10, a 15-byte block is zero-padded to 20 and a 25-byte block is cut to 20.
        if (raw.length != (widthBits / 8) * height) {
            byte[] tmp = new byte[(widthBits / 8) * height];
            ArrayUtils.copy(raw, 0, tmp, 0, Math.min(raw.length, tmp.length));
            //Padding the bytes to pass the length check later.
            raw = tmp;
        }
        // decode returns the pixel bytes and, as its second element, the row count used as the
        // frame height; the width in pixels comes from the total bit count, so 200 bytes over 100
        // rows gives 16.
        Object[] buffer_map = PixelUtils.decode(PixelUtils.toBuffer(raw), widthBits, height);
        byte[] buffer_data = TypeUtils.cast(buffer_map[0], byte[].class);
        int bufferSize = TypeUtils.convert(buffer_map[1], int.class);
        int buffer_Width = (buffer_data.length * 8) / bufferSize;
        float x_scaling = 1.0f;
        float y_scaling = 1.0f;
        // Rescaling happens only when an explicit resolution differs from defaultDpi: at 600 by
        // 300 DPI, x_scaling is 0.5, so a 16-pixel width becomes 8 while the height stays the
        // same.
        if (encoding == 0X14 && (x_res != defaultDpi || y_res != defaultDpi)) {
            x_scaling = (float) defaultDpi / x_res;
            y_scaling = (float) defaultDpi / y_res;
            buffer_data = PixelUtils.scale(buffer_data, buffer_Width, bufferSize, x_scaling, y_scaling);
        }
        // The frame size is the scaled size truncated by toInt, so it matches the scaled pixel
        // data.
        BitmapFrame frame = new BitmapFrame(pageNumber, TypeUtils.toInt(buffer_Width * x_scaling), TypeUtils.toInt(bufferSize * y_scaling), buffer_data);
        // A page that is loaded again replaces its earlier frame.
        if (frameMap.containsKey(pageNumber)) {
            frameMap.set_Item(pageNumber, frame);
        } else {
            frameMap.addItem(pageNumber, frame);
        }
        // Records the bitmap type so that createFrame(4) returns this stored frame.
        frameType = 4;
    }

    /**
     * Move the current frame by the given offsets.
     */
    @Override
    public void offsetFrame(float xOffset, float yOffset) {
        if (currentFrame != null) {
            currentFrame.offset(new Vector2(xOffset, yOffset));
        }
    }

    /**
     * Clear all the frame data.
     */
    @Override
    public void clear2() {
        frameMap.clear();
        currentFrame = null;
    }

    /**
     * Removes the completed frames.
     */
    @Override
    public void removeCompleted() {
        // Keys are gathered first and removed in a second pass, so the map is not changed while
        // its key collection is being iterated.
        EntityCollection keys = frameMap.getKeys();
        ItemCollection preremove = new ItemList(frameMap.size());
        Iterator iterator = keys.iterator();
        try {
            while (iterator.hasNext()) {
                int key = TypeUtils.convert(iterator.next(), int.class);
                if (frameMap.get_Item(key).isCompleted()) {
                    preremove.addItem(key);
                }
            }
        } finally {
            // Iterators that are Disposable are released even if a frame lookup throws.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                Disposable.class.cast(iterator).dispose();
            }
        }
        iterator = preremove.iterator();
        try {
            while (iterator.hasNext()) {
                int key = TypeUtils.convert(iterator.next(), int.class);
                frameMap.removeItemByKey(key);
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                Disposable.class.cast(iterator).dispose();
            }
        }
        // The current frame is dropped as well once it is completed, whether or not it was in the
        // map.
        if (currentFrame != null && currentFrame.isCompleted()) {
            currentFrame = null;
        }
    }

    /**
     * Remove current page frame
     */
    @Override
    public void removeCurrentPage() {
        frameMap.removeItemByKey(pageNumber);
        // Only a current frame that belongs to the removed page is dropped; a frame of another
        // page stays current.
        if (currentFrame != null && currentFrame.getPageNumber() == pageNumber) {
            currentFrame = null;
        }
    }

    /**
     * Gets the frame map.
     */
    public CadMap<Integer, Frame> getFrameMap() {
        return frameMap;
    }

    /**
     * Get Frame by PageNumber.
     */
    @Override
    public Frame getFrame(int pageNumber) {
        // Returns null rather than throwing for pages that have no frame.
        if (frameMap.containsKey(pageNumber)) {
            return frameMap.get_Item(pageNumber);
        }
        return null;
    }

    /**
     * Builds a frame for a type code without touching the current frame, except in case 5. Codes
     * matching FrameKind values 0 and 1 give blank frames directly and skip the smoothing step.
     * Codes 2 and 3 use factories keyed by pageNumber, 4 reuses the frame stored by loadPage, and
     * 5 rebuilds from the last recorded frameType. Any code that yields no frame falls back to a
     * new BlankFrame without smoothing.
     */
    public Frame createFrame(int imageType) {
        Frame frame = null;
        if (EnumHelper.isValue(FrameKind.class, imageType, FrameKind.class, 0l)) {
            frame = new BlankFrame();
        } else if (EnumHelper.isValue(FrameKind.class, imageType, FrameKind.class, 1l)) {
            frame = new BlankFrame(true);
        } else {
            switch (imageType) {
                case 2:
                    frame = PageFrameFactory.create(pageNumber);
                    break;
                case 3:
                    frame = ShapeFrameFactory.create(pageNumber);
                    break;
                case 4:
                    // frame stored by loadPage
                    if (frameMap.containsKey(pageNumber)) {
                        frame = frameMap.get_Item(pageNumber);
                    }
                    break;
                case 5:
                    // recreate the frame of the last selected type
                    if (frameType != 5) {
                        currentFrame = createFrame(frameType);
                        frame = currentFrame;
                    }
                    break;
                default:
                    break;
            }
            if (frame == null) {
                frame = new BlankFrame();
            } else {
                // Only frames produced by the switch get the smoothing flag.
                frame.setSmoothing(smoothing);
            }
        }
        return frame;
    }

    /**
     * Applies the color to the current frame and returns the frame's color.
     */
    public Color2 applyTransform(Color2 color) {
        // Needs a current frame; after clear2, removeCompleted or removeCurrentPage it may be
        // null.
        currentFrame.applyColor(color);
        return currentFrame.getColor();
    }

}
