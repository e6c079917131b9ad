package com.belvovio.comparison.common;

import com.belvovio.comparison.internal.compat.dotnet.ms.System.Drawing.Image;
import com.belvovio.comparison.internal.compat.dotnet.ms.System.IO.Stream;
import com.belvovio.comparison.utils.common.Public;

import java.io.InputStream;

/**
 * Image of one page.
 */
public class PageImage {
    private int height;
    private int width;
    private int pageNumber;
    private Stream pageStream;

    /**
     * Height of image.
     *
     * @return Height of image.
     */
    @Public
    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        this.height = value;
    }

    /**
     * Width of image.
     *
     * @return Width of image.
     */
    @Public
    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        this.width = value;
    }

    /**
     * Page number.
     *
     * @return Returns page number.
     */
    @Public
    public final int getPageNumber() {
        return pageNumber;
    }

    /**
     * Page number.
     *
     * @param value Page number.
     */
    @Public
    public final void setPageNumber(int value) {
        pageNumber = value;
    }

    /**
     * Page stream.
     *
     * @return image stream.
     */
    @Public
    public final InputStream getPageStream() {
        return Stream.toJava(getPageStreamInternal());
    }

    public Stream getPageStreamInternal()
    {
        return pageStream;
    }

    /**
     * Page stream.
     *
     * @param value image stream.
     */
    @Public
    public final void setPageStream(InputStream value) {
        // Replacing the stream does not update width or height. Those keep the values measured in
        // the constructor.
        setPageStreamInternal(Stream.fromJava(value));
    }

    void setPageStreamInternal(Stream value)
    {
        pageStream = value;
    }

    /**
     * Constructor.
     *
     * @param pageNumber Page number.
     * @param pageStream Stream with image.
     */
    @Public
    public PageImage(int pageNumber, InputStream pageStream) {
        // Wraps the Java stream in the compat Stream type, then reads its size through the package
        // constructor.
        this(pageNumber, Stream.fromJava(pageStream));
    }

    /**
     * Stores the stream first, then reads it once as an image to learn its width and height.
     */
    PageImage(int pageNumber, Stream pageStream)
    {
        setPageNumber(pageNumber);
        setPageStreamInternal(pageStream);
        Image image = Image.fromStream(pageStream);
        try
        {
            setWidth(image.getWidth());
            setHeight(image.getHeight());
        }
        finally
        {
            // Rewinds the stream so later readers start at the first byte, even if reading the
            // width or height throws. This requires a seekable stream. If Image.fromStream itself
            // throws, this block is never reached, and the position is left where decoding
            // stopped.
            pageStream.setPosition(0);
        }
    }
}
