/*
 * Wraps one image blob and answers questions about it on demand: its bytes, content type, pixel
 * frame, DPI, crop state and checksum. The raw data sits behind a blob handler. Format detection
 * reads only a header and stores the result in the slide components cache. loadImageInfo decodes
 * the image on the first request for size, offset, DPI or crop state, recording the result
 * directly or through setImageInfo. A change counter, added to the picture frame cache's own
 * counter, moves when the presentation or the image info is set. cropForFrame and cropForFill
 * shrink crop rectangles for raster images above a size limit, and dispose releases the blob
 * handler.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.IDisposable;

public class PPImage implements IPPImage, IDisposable {
    /**
     * Set only through setSvgImage; while it is present, loadImageInfo reports a quarter of the
     * decoded width and height.
     */
    private ISvgImage svgImage;
    private final tj slideComponentsCache;
    private final ti pictureFrameCache;
    /**
     * Taken from abstract_.if__5().for__4() once per instance, and returned unchanged by
     * getPresentationHandle.
     */
    private final com.belvovio.comparison.internal.c.a.s.ms.System.abstract_ presentationHandle;
    private com.belvovio.comparison.internal.c.a.s.internal.dd.case_ blobHandler;
    private IPresentation presentation;
    private float dpiX;
    private float dpiY;
    /**
     * Holds x, y, width and height. setImageInfo replaces it, and loadImageInfo fills it in place
     * for images it does not decode.
     */
    private com.belvovio.comparison.internal.c.a.s.internal.ez.public_ imageFrame;
    private boolean cropped;
    private boolean imageInfoLoaded;
    /**
     * Zero in the low 32 bits means not computed yet; see getCrc.
     */
    private long crc;
    private long changeCounter;

    /**
     * The bytes go to dd.byte_.do__4, which builds the blob handler that every later read uses.
     */
    PPImage(byte[] data) {
        this.slideComponentsCache = new tj();
        this.pictureFrameCache = new ti();
        this.presentationHandle = com.belvovio.comparison.internal.c.a.s.ms.System.abstract_.if__5().for__4();
        this.imageFrame = new com.belvovio.comparison.internal.c.a.s.internal.ez.public_();
        this.cropped = false;
        this.imageInfoLoaded = false;
        this.blobHandler = com.belvovio.comparison.internal.c.a.s.internal.dd.byte_.do__4(data);
    }

    PPImage(com.belvovio.comparison.internal.c.a.s.internal.dd.case_ blobHandler) {
        this.slideComponentsCache = new tj();
        this.pictureFrameCache = new ti();
        this.presentationHandle = com.belvovio.comparison.internal.c.a.s.ms.System.abstract_.if__5().for__4();
        this.imageFrame = new com.belvovio.comparison.internal.c.a.s.internal.ez.public_();
        this.cropped = false;
        this.imageInfoLoaded = false;
        this.blobHandler = blobHandler;
    }

    /**
     * Lets a caller supply a known frame and checksum, so getCrc need not hash the blob.
     * imageInfoLoaded stays false, so the first size query still runs loadImageInfo, which
     * replaces or rewrites this frame.
     */
    PPImage(com.belvovio.comparison.internal.c.a.s.internal.dd.case_ blobHandler,
            com.belvovio.comparison.internal.c.a.s.internal.ez.public_ imageFrame, long crc) {
        this.slideComponentsCache = new tj();
        this.pictureFrameCache = new ti();
        this.presentationHandle = com.belvovio.comparison.internal.c.a.s.ms.System.abstract_.if__5().for__4();
        this.imageFrame = new com.belvovio.comparison.internal.c.a.s.internal.ez.public_();
        this.cropped = false;
        this.imageInfoLoaded = false;
        this.blobHandler = blobHandler;
        this.crc = crc;
        // The passed frame's int__6 receives this instance's fresh frame; loadImageInfo uses the
        // same call to fill the frame in place.
        imageFrame.int__6(this.imageFrame);
    }

    @Override
    public final byte[] getBinaryData() {
        byte[] data;
        // Every call opens a new stream from the handler and copies the whole blob again, in
        // chunks sized by dd.do_.do__4.
        com.belvovio.comparison.internal.c.a.s.internal.e6.class_ blobStream = this.blobHandler.if__3();

        try {
            com.belvovio.comparison.internal.c.a.s.internal.e6.void_ output = new com.belvovio.comparison.internal.c.a.s.internal.e6.void_();

            try {
                com.belvovio.comparison.internal.c.a.s.internal.dd.do_.do__8(blobStream, output,
                        com.belvovio.comparison.internal.c.a.s.internal.dd.do_.do__4);
                data = output.toArray();
            } finally {
                // The inner finally disposes the output and the outer one disposes the blob
                // stream, so both are released even if the copy throws.
                if (output != null) {
                    output.dispose();
                }

            }
        } finally {
            if (blobStream != null) {
                blobStream.dispose();
            }

        }

        return data;
    }

    com.belvovio.comparison.internal.c.a.s.internal.ez.class_ getEffectOutput() {
        com.belvovio.comparison.internal.c.a.s.internal.ez.class_ image;
        com.belvovio.comparison.internal.c.a.s.internal.e6.void_ output;
        output = new com.belvovio.comparison.internal.c.a.s.internal.e6.void_();
        com.belvovio.comparison.internal.c.a.s.internal.e6.class_ blobStream = this.blobHandler.if__3();

        try {
            com.belvovio.comparison.internal.c.a.s.internal.dd.do_.do__8(blobStream, output,
                    com.belvovio.comparison.internal.c.a.s.internal.dd.do_.do__4);
        } finally {
            if (blobStream != null) {
                blobStream.dispose();
            }

        }

        // The copy leaves the memory stream at its end, so it is rewound to 0 for ez.class_.do__6
        // to decode from the first byte.
        output.setPosition(0L);
        image = com.belvovio.comparison.internal.c.a.s.internal.ez.class_.do__6(output);
        return image;
    }

    @Override
    public final ISvgImage getSvgImage() {
        return this.svgImage;
    }

    @Override
    public final void setSvgImage(ISvgImage value) {
        this.svgImage = value;
    }

    final com.belvovio.comparison.internal.c.a.s.internal.m0.t getImageFormat() {
        // The detected format is cached, so loadPictureType reads the blob header only on the
        // first call.
        if (this.getSlideComponentsCache().do__4() == null) {
            this.loadPictureType();
        }

        return this.getSlideComponentsCache().do__4();
    }

    @Override
    public final String getContentType() {
        if (this.getSlideComponentsCache().do__4() == null) {
            this.loadPictureType();
        }

        // This MIME string is what cropForFrame, cropForFill and setImageInfo compare with
        // "image/x-emf" and "image/x-wmf".
        return this.getSlideComponentsCache().do__4().do__5();
    }

    @Override
    public final int getWidth() {
        // Width, height, X and Y read the same frame and share one loaded flag, so only the first
        // of these calls loads the image info.
        if (!this.imageInfoLoaded) {
            this.loadImageInfo();
        }

        return this.imageFrame.char__2();
    }

    @Override
    public final int getHeight() {
        if (!this.imageInfoLoaded) {
            this.loadImageInfo();
        }

        return this.imageFrame.if__5();
    }

    @Override
    public final int getX() {
        if (!this.imageInfoLoaded) {
            this.loadImageInfo();
        }

        return this.imageFrame.else__2();
    }

    @Override
    public final int getY() {
        if (!this.imageInfoLoaded) {
            this.loadImageInfo();
        }

        return this.imageFrame.goto__2();
    }

    final tj getSlideComponentsCache() {
        return this.slideComponentsCache;
    }

    final ti getPictureFrameCache() {
        return this.pictureFrameCache;
    }

    final com.belvovio.comparison.internal.c.a.s.internal.dd.case_ getBlobHandler() {
        return this.blobHandler;
    }

    final long getCrc() {
        // A checksum preset by the third constructor is kept; otherwise dg.int_.do__5 computes one
        // from the blob bytes. A result whose low 32 bits are zero is computed again on each call.
        if ((this.crc & 4294967295L) == 0L) {
            this.crc = com.belvovio.comparison.internal.c.a.s.internal.dg.int_.do__5(this.getBlobBytes());
        }

        return this.crc;
    }

    final byte[] getBlobBytes() {
        return this.blobHandler.do__4();
    }

    final com.belvovio.comparison.internal.c.a.s.internal.ez.class_ getEffectOutputFromBlob() {
        // Unlike getEffectOutput, which copies the blob through a stream, this decodes straight
        // from the handler's byte array through nb.import_.try__2.
        return com.belvovio.comparison.internal.c.a.s.internal.nb.import_.try__2(this.getBlobBytes());
    }

    final com.belvovio.comparison.internal.c.a.s.internal.ez.double_ getDpi() {
        if (!this.imageInfoLoaded) {
            this.loadImageInfo();
        }

        // A new pair is built on every call from the stored horizontal and vertical values.
        return new com.belvovio.comparison.internal.c.a.s.internal.ez.double_(this.dpiX, this.dpiY);
    }

    final boolean isCropped() {
        if (!this.imageInfoLoaded) {
            this.loadImageInfo();
        }

        return this.cropped;
    }

    final IPresentation getPresentation() {
        return this.presentation;
    }

    final void setPresentation(IPresentation presentation) {
        // The change counter moves even when the same presentation is set again.
        this.presentation = presentation;
        this.incrementChangeCounter();
    }

    final com.belvovio.comparison.internal.c.a.s.ms.System.abstract_ getPresentationHandle() {
        return this.presentationHandle;
    }

    final long getChangeCounter() {
        // Own counter plus the picture frame cache's counter, each masked and the total masked
        // again, so the result wraps at 2^32: 0xFFFFFFFF plus 1 gives 0.
        return (this.changeCounter & 4294967295L) + (this.pictureFrameCache.for__4() & 4294967295L) & 4294967295L;
    }

    // Metafiles keep the given crop.
    final com.belvovio.comparison.internal.c.a.s.internal.dt.case_ cropForFrame(ac5 frame,
            com.belvovio.comparison.internal.c.a.s.internal.dt.case_ crop) {
        // The full bytes are parsed just to read the size compared below, and this happens before
        // the content type test, so metafiles are parsed too.
        com.belvovio.comparison.internal.c.a.s.internal.ec.int_ imageInfo = new com.belvovio.comparison.internal.c.a.s.internal.ec.int_(this.getBinaryData());
        if (!"image/x-emf".equals(this.getContentType()) && !"image/x-wmf".equals(this.getContentType())) {
            // A size from imageInfo.void__2().if__4(), multiplied by the horizontal DPI over 96
            // and passed through m8.for_.int__3 with 13, is compared with the width of the limit
            // from nw.case_.do__4().int__3(). At or below that width the crop comes back
            // unchanged.
            com.belvovio.comparison.internal.c.a.s.internal.ez.default_ maxSize = com.belvovio.comparison.internal.c.a.s.internal.nw.case_.do__4().int__3();
            if (com.belvovio.comparison.internal.c.a.s.internal.m8.for_.int__3(imageInfo.void__2().if__4() * this.getDpi().if__4() / 96.0F, 13) > maxSize.if__3()) {
                maxSize.if__3();
                maxSize.for__3();
                frame.getPicture().getImage();
                // A crop whose do__7() is true is returned as is.
                if (!crop.do__7()) {
                    double ratioFactor = 0.98;
                    double initialLeft = 0.0;
                    double initialRight = 0.0;
                    double top = 0.0;
                    double bottom = 0.0;
                    // Ratios of the limit to the picture's current pixel size; the float cast
                    // keeps the division from being integer division.
                    double widthRatio = (float) maxSize.if__3() / frame.getPicture().getImage().getWidth();
                    double heightRatio = (float) maxSize.for__3() / frame.getPicture().getImage().getHeight();
                    // Nothing changes unless the width must shrink by more than 2%. Example: a
                    // limit of 1000 on a 2000-pixel-wide image gives 0.5; crop left 10 and right
                    // 20 percent become left 5 and right 100 - 5 - 70 * 0.5 = 60.
                    if (widthRatio < 0.98) {
                        double left = frame.getCropLeft() * widthRatio;
                        double right = 100.0 - left - (100.0 - frame.getCropLeft() - frame.getCropRight()) * widthRatio;
                        // Height is considered only when width was, and it gets an extra 0.98
                        // factor. Example: limit 1000 on 4000 pixels gives 0.245; top 20 and
                        // bottom 0 become 4.9 and 75.5. Otherwise top and bottom stay 0, so the
                        // new crop has no vertical cropping.
                        if (heightRatio < 0.98) {
                            double scaledHeightRatio = heightRatio * ratioFactor;
                            top = frame.getCropTop() * scaledHeightRatio;
                            bottom = 100.0 - top - (100.0 - frame.getCropTop() - frame.getCropBottom()) * scaledHeightRatio;
                        }

                        // The percentages become fractions, 5 and 60 giving 0.05 and 0.60, in a
                        // new crop that replaces the one passed in.
                        crop = new com.belvovio.comparison.internal.c.a.s.internal.dt.case_(left / 100.0, right / 100.0,
                                top / 100.0, bottom / 100.0);
                    }
                }
            }

            return crop;
        }

        return crop;
    }

    // Metafiles keep the given crop.
    final com.belvovio.comparison.internal.c.a.s.internal.dt.case_ cropForFill(PictureFillFormat format,
            com.belvovio.comparison.internal.c.a.s.internal.dt.case_ crop) {
        // Same limit, 0.98 thresholds and arithmetic as cropForFrame, but the crop percentages and
        // the picture come from the fill format instead of a frame.
        com.belvovio.comparison.internal.c.a.s.internal.ec.int_ imageInfo = new com.belvovio.comparison.internal.c.a.s.internal.ec.int_(this.getBinaryData());
        if (!"image/x-emf".equals(this.getContentType()) && !"image/x-wmf".equals(this.getContentType())) {
            com.belvovio.comparison.internal.c.a.s.internal.ez.default_ maxSize = com.belvovio.comparison.internal.c.a.s.internal.nw.case_.do__4().int__3();
            if (com.belvovio.comparison.internal.c.a.s.internal.m8.for_.int__3(imageInfo.void__2().if__4() * this.getDpi().if__4() / 96.0F, 13) > maxSize.if__3()) {
                maxSize.if__3();
                maxSize.for__3();
                format.getPicture().getImage();
                if (!crop.do__7()) {
                    double ratioFactor = 0.98;
                    double initialLeft = 0.0;
                    double initialRight = 0.0;
                    double top = 0.0;
                    double bottom = 0.0;
                    double widthRatio = (float) maxSize.if__3() / format.getPicture().getImage().getWidth();
                    double heightRatio = (float) maxSize.for__3() / format.getPicture().getImage().getHeight();
                    if (widthRatio < 0.98) {
                        // Left shrinks by widthRatio, and right is chosen so that the visible
                        // width, 100 minus both crops, shrinks by the same ratio.
                        double left = format.getCropLeft() * widthRatio;
                        double right = 100.0 - left - (100.0 - format.getCropLeft() - format.getCropRight()) * widthRatio;
                        if (heightRatio < 0.98) {
                            double scaledHeightRatio = heightRatio * ratioFactor;
                            top = format.getCropTop() * scaledHeightRatio;
                            bottom = 100.0 - top - (100.0 - format.getCropTop() - format.getCropBottom()) * scaledHeightRatio;
                        }

                        crop = new com.belvovio.comparison.internal.c.a.s.internal.dt.case_(left / 100.0, right / 100.0,
                                top / 100.0, bottom / 100.0);
                    }
                }
            }

            return crop;
        }

        return crop;
    }

    private void incrementChangeCounter() {
        ++this.changeCounter;
    }

    final void setImageInfo(int width, int height, float dpiX, float dpiY, boolean cropped) {
        // Marked as loaded first, so later size queries use these values even when the EMF header
        // below cannot be read.
        this.imageInfoLoaded = true;
        this.dpiX = dpiX;
        this.dpiY = dpiY;
        this.cropped = cropped;
        // For a cropped EMF the frame comes from the header that dt.else_.do__5 parses out of the
        // full bytes; any other image gets a frame at 0,0 with the given size.
        if (cropped && "image/x-emf".equals(this.getContentType())) {
            try {
                com.belvovio.comparison.internal.c.a.s.internal.n2.for_ emfHeader = com.belvovio.comparison.internal.c.a.s.internal.dt.else_.do__5(this.getBinaryData());
                this.imageFrame = new com.belvovio.comparison.internal.c.a.s.internal.ez.public_(emfHeader.do__7(), emfHeader.if__3(),
                        emfHeader.for__3(), emfHeader.int__3());
            } catch (RuntimeException e) {
                // A header that fails to parse is passed to nb.default_.do__34, and the frame
                // falls back to 0,0 with the given width and height, so the exception does not
                // escape.
                com.belvovio.comparison.internal.c.a.s.internal.nb.default_.do__34(e);
                this.imageFrame = new com.belvovio.comparison.internal.c.a.s.internal.ez.public_(0, 0, width, height);
            }
        } else {
            this.imageFrame = new com.belvovio.comparison.internal.c.a.s.internal.ez.public_(0, 0, width, height);
        }

        // Every call moves the change counter, whichever branch built the frame.
        this.incrementChangeCounter();
    }

    private void loadImageInfo() {
        // The handler's full byte array is wrapped in a memory stream, so one stream can be both
        // inspected and decoded.
        com.belvovio.comparison.internal.c.a.s.internal.e6.void_ stream = new com.belvovio.comparison.internal.c.a.s.internal.e6.void_(this.blobHandler.do__4());

        try {
            com.belvovio.comparison.internal.c.a.s.internal.ec.int_ imageInfo = new com.belvovio.comparison.internal.c.a.s.internal.ec.int_(stream);
            // When break__2() is 0 the image is decoded for its size and DPI; otherwise the values
            // come straight from imageInfo and the image counts as cropped.
            if (imageInfo.break__2() == 0) {
                // ec.int_ has already read from the stream, so it is rewound before decoding.
                stream.setPosition(0L);
                com.belvovio.comparison.internal.c.a.s.internal.ez.class_ image = com.belvovio.comparison.internal.c.a.s.internal.ez.class_.do__6(stream);

                try {
                    int height = image.byte__3();
                    int width = image.catch__2();
                    // Images that have an SVG counterpart are reported at a quarter of their size.
                    if (this.getSvgImage() != null) {
                        // Integer division: 801 by 600 becomes 200 by 150.
                        height /= 4;
                        width /= 4;
                    }

                    float imageDpiX = com.belvovio.comparison.internal.c.a.s.internal.nw.break_.do__4(image);
                    float imageDpiY = com.belvovio.comparison.internal.c.a.s.internal.nw.break_.if__3(image);
                    this.setImageInfo(width, height, imageDpiX, imageDpiY, false);
                } finally {
                    if (image != null) {
                        image.dispose();
                    }

                }
            } else {
                // This branch sets the fields directly rather than through setImageInfo, so the
                // change counter does not move.
                this.imageInfoLoaded = true;
                this.dpiX = imageInfo.else__2();
                this.dpiY = imageInfo.goto__2();
                this.cropped = true;
                com.belvovio.comparison.internal.c.a.s.internal.ez.public_.do__4(imageInfo.long__2().this__2()).int__6(this.imageFrame);
            }
        } finally {
            if (stream != null) {
                stream.dispose();
            }

        }

    }

    // Picks the image format from the leading bytes of the blob.
    private void loadPictureType() {
        byte[] header;
        com.belvovio.comparison.internal.c.a.s.internal.e6.class_ blobStream = this.blobHandler.if__3();

        try {
            // The header buffer has the same length, dd.do_.do__4, as the copy chunk; a blob
            // shorter than that leaves the tail of the buffer at zero.
            header = new byte[(int) com.belvovio.comparison.internal.c.a.s.internal.dd.do_.do__4];
            blobStream.read(header, 0, header.length);
        } finally {
            if (blobStream != null) {
                blobStream.dispose();
            }

        }

        // n2.int_.if__3 turns the header into a code; codes 1 to 8 each select their own m0 format
        // type, and any other code falls back to m0.y, so every header gets a format object.
        switch (com.belvovio.comparison.internal.c.a.s.internal.n2.int_.if__3(header)) {
            case 1:
                this.getSlideComponentsCache().do__5(new com.belvovio.comparison.internal.c.a.s.internal.m0.q());
                break;
            case 2:
                this.getSlideComponentsCache().do__5(new com.belvovio.comparison.internal.c.a.s.internal.m0.aa());
                break;
            case 3:
                this.getSlideComponentsCache().do__5(new com.belvovio.comparison.internal.c.a.s.internal.m0.u());
                break;
            case 4:
                this.getSlideComponentsCache().do__5(new com.belvovio.comparison.internal.c.a.s.internal.m0.s());
                break;
            case 5:
                this.getSlideComponentsCache().do__5(new com.belvovio.comparison.internal.c.a.s.internal.m0.v());
                break;
            case 6:
                this.getSlideComponentsCache().do__5(new com.belvovio.comparison.internal.c.a.s.internal.m0.p());
                break;
            case 7:
                this.getSlideComponentsCache().do__5(new com.belvovio.comparison.internal.c.a.s.internal.m0.r());
                break;
            case 8:
                this.getSlideComponentsCache().do__5(new com.belvovio.comparison.internal.c.a.s.internal.m0.x());
                break;
            default:
                this.getSlideComponentsCache().do__5(new com.belvovio.comparison.internal.c.a.s.internal.m0.y());
        }
    }

    @Override
    public int hashCode() {
        // The hash is the low 32 bits of the checksum, so blobs with the same checksum hash alike;
        // the first call may read the whole blob.
        return (int) this.getCrc();
    }

    @Override
    public final void dispose() {
        // Only the blob handler is released; the caches and the frame are left as they are.
        if (this.blobHandler != null) {
            this.blobHandler.dispose();
        }

    }
}
