/*
 * Holds the per-export state for writing a presentation package. It caches the package parts made
 * for source pictures, media and videos, and keeps counters that hand out sequential ids for
 * slides, shapes, images, media and other items. Parts are created lazily through the get/ensure
 * methods, which reuse the cached part when a key has been seen before. The mode set by setMode
 * decides whether a new part gets its bytes at once (modes 0 and 2) or is only marked loaded (mode
 * 1). In mode 1, writeParts later hands the cached parts to a registry and completes it.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.collections.generic.Dictionary;
import com.belvovio.comparison.internal.core.office.shapes.collections.generic.MapEntry;
import com.belvovio.comparison.internal.opc.contenttypes.PackageLoader;
import com.belvovio.comparison.internal.opc.contenttypes.PackagePart2;
import com.belvovio.comparison.internal.opc.contenttypes.PartFactoryBase;
import com.belvovio.comparison.internal.opc.contenttypes.ContentType;
import com.belvovio.comparison.internal.core.office.shapes.system.runtime.BitOps;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.core.office.shapes.system.lang.InvalidElementException;
import com.belvovio.comparison.internal.core.office.shapes.system.lang.ShapeHandle;
import com.belvovio.comparison.internal.core.office.shapes.system.lang.StringHelper;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Anchor;
import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.layout.imaging.ImageFormat2;
import com.belvovio.comparison.internal.core.office.shapes.system.lang.io.BinaryReader;
import com.belvovio.comparison.internal.bidi2.LogMessage;

import java.util.Iterator;

class PresentationExportContext extends PartFactoryBase {
    /**
     * cssTexts, pictureRels and mediaRels are only created and exposed here; callers fill them
     * through the getters.
     */
    private final Dictionary<IStyleSheet, String> cssTexts;
    private final Dictionary<IStyleSheet, PackagePart2> pictureRels;
    private final Dictionary<MediaKey, PackagePart2> mediaRels;
    /**
     * Caches keyed by source object. Each create*Part method that caches adds its new part here,
     * and writeParts copies these entries out with key and value reversed.
     */
    private final Dictionary<NodeBase, PackagePart2> pictureParts;
    private final Dictionary<BinaryDataSource, PackagePart2> mediaParts;
    private final Dictionary<VideoKey, PackagePart2> videoParts;
    private final ISettings presentation;
    private ExportOptions exportOptions;
    /**
     * Selects how new parts are filled: 0 and 2 copy data immediately, and 1 only marks the part
     * loaded. Any other value makes part creation and writeParts throw InvalidElementException.
     * Defaults to 0.
     */
    private int mode = 0;
    private int hyperlinkIdCounter;
    private int footerIdCounter;
    private int anchorIdCounter;
    private int bookmarkIdCounter;
    private int frameIdCounter;
    private int gradientIdCounter;
    private int fillIdCounter;
    private int slideIdCounter;
    private int layoutIdCounter;
    private int masterIdCounter;
    private int noteIdCounter;
    /**
     * Starts at 1037, so the first nextGroupId call returns 1038; every other counter starts at 0
     * and first returns 1.
     */
    private int groupIdCounter = 1037;
    private int tableIdCounter;
    private int imageIdCounter;
    private int mediaIdCounter;
    private int commentIdCounter;
    private int formIdCounter;
    private int chartIdCounter;
    private int connectorIdCounter;
    private int textIdCounter;
    /**
     * Handed out by getShapeMapping for callers to record pairs of shape handles; this class never
     * reads it.
     */
    private Dictionary<ShapeHandle, ShapeHandle> shapeMapping;

    public PresentationExportContext(com.belvovio.comparison.internal.core.office.shapes.packaging.OpcPackage pkg, ISettings presentation, ExportOptions modelExportOptions) {
        super(pkg);
        this.presentation = presentation;
        this.exportOptions = modelExportOptions;

        this.cssTexts = new Dictionary<IStyleSheet, String>();
        this.pictureRels = new Dictionary<IStyleSheet, PackagePart2>();
        this.pictureParts = new Dictionary<NodeBase, PackagePart2>();
        this.mediaParts = new Dictionary<BinaryDataSource, PackagePart2>();
        this.videoParts = new Dictionary<VideoKey, PackagePart2>();
        this.mediaRels = new Dictionary<MediaKey, PackagePart2>();
        this.shapeMapping = new Dictionary<ShapeHandle, ShapeHandle>();
    }

    /**
     * In mode 1, copies every cached picture, media and video entry into the registry's matching
     * dictionary, keyed by part, and then calls complete on the registry. Modes 0 and 2 leave the
     * registry untouched, because their parts already received data when created. Any other mode
     * throws.
     */
    void writeParts(PartRegistry part) {
        switch (getMode()) {
            case 1:
                Iterator pictureIterator = pictureParts.entryIterator();
                try {
                    while (pictureIterator.hasNext()) {
                        MapEntry kvp = (MapEntry) pictureIterator.next();
                        ((Dictionary) part.getPictureRels()).addItem(kvp.getValue(), kvp.getKey());
                    }
                } finally {
                    // Each iterator is disposed in finally when it implements IDisposable, so
                    // disposal also happens when addItem throws.
                    if (BitOps.isInstance(pictureIterator, IDisposable.class)) {
                        ((IDisposable) pictureIterator).dispose();
                    }
                }
                Iterator mediaIterator = mediaParts.entryIterator();
                try {
                    while (mediaIterator.hasNext()) {
                        MapEntry kvp = (MapEntry) mediaIterator.next();
                        ((Dictionary) part.getMediaRels()).addItem(kvp.getValue(), kvp.getKey());
                    }
                } finally {
                    if (BitOps.isInstance(mediaIterator, IDisposable.class)) {
                        ((IDisposable) mediaIterator).dispose();
                    }
                }
                Iterator videoIterator = videoParts.entryIterator();
                try {
                    while (videoIterator.hasNext()) {
                        MapEntry kvp = (MapEntry) videoIterator.next();
                        ((Dictionary) part.getVideoRels()).addItem(kvp.getValue(), kvp.getKey());
                    }
                } finally {
                    if (BitOps.isInstance(videoIterator, IDisposable.class)) {
                        ((IDisposable) videoIterator).dispose();
                    }
                }
                // complete is reached only after all three copy loops have finished without
                // throwing.
                switch (getMode()) {

                    case 1:
                        part.complete();
                        break;
                    case 0:
                    case 2:
                        break;
                    default:
                        throw new InvalidElementException();
                }
                break;
            case 0:
            case 2:
                break;
            default:
                throw new InvalidElementException();
        }
    }

    public Dictionary<IStyleSheet, String> getCssTexts() {
        return cssTexts;
    }

    public Dictionary<IStyleSheet, PackagePart2> getPictureRels() {
        return pictureRels;
    }

    public Dictionary<MediaKey, PackagePart2> getMediaRels() {
        return mediaRels;
    }

    public com.belvovio.comparison.internal.core.office.shapes.packaging.OpcPackage getPartFactory() {
        return (com.belvovio.comparison.internal.core.office.shapes.packaging.OpcPackage) super.getPackage();
    }

    /**
     * Returns the cached part for the picture, or creates and caches one. Repeated calls with an
     * equal key therefore share one part and one image id.
     */
    PackagePart2 getPicturePart(NodeBase key) {
        return (!pictureParts.containsKey(key))
                ? createPicturePart(key)
                : pictureParts.get_Item(key);
    }

    /**
     * Same lookup as getPicturePart, but an unknown mode is rejected before createPicturePart
     * runs, so no part is created and no image id is consumed. getPicturePart meets that check
     * only inside createPicturePart, after createPart has already been called.
     */
    PackagePart2 ensurePicturePart(NodeBase key) {
        if (!pictureParts.containsKey(key)) {
            switch (getMode()) {
                case 0:
                case 1:
                case 2:
                    return createPicturePart(key);
                default:
                    throw new InvalidElementException();
            }
        }
        return pictureParts.get_Item(key);
    }

    PackagePart2 createPicturePart(NodeBase picture) {
        // The picture must be a NodeKey. Its format selector supplies both the image content type,
        // which gives the extension, and the bytes.
        final FormatSelector fs = ((NodeKey) (picture)).getFormatSelector();
        com.belvovio.comparison.internal.opc.contenttypes.ImageContentType imgType = fs.getFormat();
        // The options object calls nextImageId whenever getVersion is asked, so numbering comes
        // from the image counter that createImagePart also advances.
        final PackagePart2 pp = getPartFactory().createPart(StringHelper.concat("/ppt/media/image{0}.", imgType.getExtension()), new PackageLoader.ReaderOptions() {
            @Override
            public int getVersion() {
                return nextImageId();
            }
        }, imgType);

        // Mode 1 marks the part loaded without copying bytes; modes 0 and 2 copy the selector's
        // data now.
        switch (getMode()) {
            case 1:
                pp.setLoaded(true);
                break;
            case 0:
            case 2:
                pp.setData(fs.getData());
                break;
            default:
                throw new InvalidElementException();
        }

        // The part is cached only after the mode check, so a mode that throws leaves no cache
        // entry behind.
        pictureParts.addItem(picture, pp);
        return pp;
    }

    /**
     * Unlike the picture methods, this neither checks nor fills a cache, so each call yields a new
     * part with a new image id. It also stores bytes whatever the mode.
     */
    PackagePart2 createImagePart(final Anchor anchor) {
        com.belvovio.comparison.internal.opc.contenttypes.ImageContentType type;
        // Matches the anchor's image format by equality against the known formats. An unmatched
        // format falls to UnknownImageContentType instead of failing.
        if (anchor.getImageFormat().equals(ImageFormat2.getBmp()))
            type = new com.belvovio.comparison.internal.opc.contenttypes.BmpImageContentType();
        else if (anchor.getImageFormat().equals(ImageFormat2.getEmf()))
            type = new com.belvovio.comparison.internal.opc.contenttypes.EmfImageContentType();
        else if (anchor.getImageFormat().equals(ImageFormat2.getGif()))
            type = new com.belvovio.comparison.internal.opc.contenttypes.GifImageContentType();
        else if (anchor.getImageFormat().equals(ImageFormat2.getJpeg()))
            type = new com.belvovio.comparison.internal.opc.contenttypes.JpegImageContentType();
        else if (anchor.getImageFormat().equals(ImageFormat2.getPng()))
            type = new com.belvovio.comparison.internal.opc.contenttypes.PngImageContentType();
        else if (anchor.getImageFormat().equals(ImageFormat2.getTiff()))
            type = new com.belvovio.comparison.internal.opc.contenttypes.TiffImageContentType();
        else if (anchor.getImageFormat().equals(ImageFormat2.getWmf()))
            type = new com.belvovio.comparison.internal.core.office.shapes.packaging.WmfImageContentType();
        else {
            type = new com.belvovio.comparison.internal.opc.contenttypes.UnknownImageContentType();
        }

        PackagePart2 pp = getPartFactory().createPart(StringHelper.concat("/ppt/media/image{0}.", type.getExtension()), new PackageLoader.ReaderOptions() {
            @Override
            public int getVersion() {
                return nextImageId();
            }
        }, type);

        // The anchor is written in its own format into an in-memory reader, whose bytes become the
        // part data. The reader is disposed even if writing throws.
        BinaryReader r = new BinaryReader();
        try {
            anchor.writeTo(r, anchor.getImageFormat());
            pp.setData(r.getBytes());
        } finally {
            if (r != null) {
                r.dispose();
            }
        }
        return pp;
    }

    /**
     * Cached per media source; only the first request for a source creates its part.
     */
    PackagePart2 getMediaPart(BinaryDataSource media) {
        return (!mediaParts.containsKey(media))
                ? createMediaPart(media)
                : mediaParts.get_Item(media);
    }

    PackagePart2 createMediaPart(BinaryDataSource media) {
        // The media must be an EmbeddedPart. The pair's text gives the file extension, and its
        // label is parsed as the content type.
        LabelPair typeId = ((EmbeddedPart) media).getContentTypeInfo();
        // Media and video parts both draw from nextMediaId, so they share one numbering sequence.
        final PackagePart2 pp = getPartFactory().createPart(StringHelper.concat("/ppt/media/media{0}.", typeId.getText()),
                new PackageLoader.ReaderOptions() {
                    @Override
                    public int getVersion() {
                        return nextMediaId();
                    }
                }, ContentType.parse(typeId.getLabel()));

        // Same mode rule as for pictures: mode 1 defers the bytes, modes 0 and 2 copy them now.
        switch (getMode()) {
            case 1:
                pp.setLoaded(true);
                break;
            case 0:
            case 2:
                pp.setData(media.getBinaryData());
                break;
            default:
                throw new InvalidElementException();
        }

        mediaParts.addItem(media, pp);
        return pp;
    }

    /**
     * Same lookup-or-create pattern as getMediaPart, keyed by VideoKey.
     */
    PackagePart2 getVideoPart(VideoKey video) {
        return (!videoParts.containsKey((VideoKey) video))
                ? createVideoPart((VideoKey) video)
                : videoParts.get_Item((VideoKey) video);
    }

    PackagePart2 createVideoPart(VideoKey video) {
        // The video must be a VideoSource. The metadata value gives the extension, and its name is
        // parsed as the content type.
        final NameValuePair typeId = ((VideoSource) video).getMetadata();
        final PackagePart2 pp = getPartFactory().createPart(StringHelper.concat("/ppt/media/media{0}.", typeId.getValue()),
                new PackageLoader.ReaderOptions() {
                    @Override
                    public int getVersion() {
                        return nextMediaId();
                    }
                }, ContentType.parse(typeId.getName()));

        // Mode 1 only marks the part loaded; modes 0 and 2 copy the video's bytes immediately.
        switch (getMode()) {
            case 1:
                pp.setLoaded(true);
                break;
            case 0:
            case 2:
                pp.setData(video.getBinaryData());
                break;
            default:
                throw new InvalidElementException();
        }

        videoParts.addItem((VideoKey) video, pp);
        return pp;
    }

    int getMode() {
        return mode;
    }

    /**
     * A new mode applies to parts created afterwards and to the next writeParts call; parts
     * already created keep the data state they got.
     */
    void setMode(int value) {
        mode = value;
    }

    Dictionary<ShapeHandle, ShapeHandle> getShapeMapping() {
        return this.shapeMapping;
    }

    /**
     * Returns Presentation
     *
     * @return the presentation
     */
    public ISettings getPresentation() {
        return presentation;
    }

    /**
     * Counters pre-increment, so each next* call returns one more than the previous call and the
     * first call returns 1.
     */
    public int nextSlideId() {
        return ++slideIdCounter;
    }

    public final int nextLayoutId() {
        return ++layoutIdCounter;
    }

    public final int nextMasterId() {
        return ++masterIdCounter;
    }

    public int nextNoteId() {
        return ++noteIdCounter;
    }

    public final int nextTextId() {
        return ++textIdCounter;
    }

    public int nextGroupId() {
        return ++groupIdCounter;
    }

    public int nextTableId() {
        return ++tableIdCounter;
    }

    /**
     * Reports the last table id issued without advancing the counter. setTableId overwrites the
     * counter, so setTableId(5) followed by nextTableId returns 6.
     */
    public final int currentTableId() {
        return tableIdCounter;
    }

    public final void setTableId(int value) {
        tableIdCounter = value;
    }

    public int nextImageId() {
        return ++imageIdCounter;
    }

    public int nextMediaId() {
        return ++mediaIdCounter;
    }

    public int nextCommentId() {
        return ++commentIdCounter;
    }

    public int nextConnectorId(){
        return ++connectorIdCounter;
    }

    /**
     * Last comment id issued, or 0 before any nextCommentId call.
     */
    public int currentCommentId() {
        return commentIdCounter;
    }

    public int nextFormId() {
        return ++formIdCounter;
    }

    public int nextChartId() {
        return ++chartIdCounter;
    }

    public int nextHyperlinkId() {
        return ++hyperlinkIdCounter;
    }

    public int nextFooterId() {
        return ++footerIdCounter;
    }

    public int nextAnchorId() {
        return ++anchorIdCounter;
    }

    public int nextBookmarkId() {
        return ++bookmarkIdCounter;
    }

    public int nextFrameId() {
        return ++frameIdCounter;
    }

    public int nextGradientId() {
        return ++gradientIdCounter;
    }

    public int nextFillId() {
        return ++fillIdCounter;
    }

    /**
     * Does nothing when there are no export options or they carry no log. Otherwise it wraps the
     * message and level in a LogMessage and writes it to that log.
     */
    void writeLog(String message, int logMessageLevel) {
        if (exportOptions == null || exportOptions.getLog() == null) return;
        new LogMessage(message, logMessageLevel).writeTo(exportOptions.getLog());
    }

}
