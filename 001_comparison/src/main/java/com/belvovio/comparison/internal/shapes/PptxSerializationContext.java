/*
 * Holds the state for one serialization of a presentation package: sequential counters that supply
 * file numbers and ids, and dictionaries that map images, media, binary content and tracks to the
 * package parts made for them, so each source gets one part. Each create method asks the part
 * collector for a part under /ppt/media, and the collector's name provider calls back into the
 * matching counter. The method then either fills the part's content at once (modes 0 and 2) or
 * marks it deferred (mode 1). In mode 1, writeTo later copies the recorded part-to-source pairs
 * into the render writer's maps and completes the writer. Each create method reads the mode when
 * it is called, so parts made before a mode change keep the old behaviour.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.engine.shapes.collections.generic.Dictionary;
import com.belvovio.comparison.internal.core.engine.shapes.collections.generic.DictionaryEntry;
import com.belvovio.comparison.internal.c.a.s.c.media.IndexedCssValue;
import com.belvovio.comparison.internal.core.engine.shapes.common.drawing.Bitmap;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.engine.shapes.common.imaging.ExportOptions;
import com.belvovio.comparison.internal.core.engine.shapes.common.io.ByteStream;
import com.belvovio.comparison.internal.c.a.s.c.packaging.BmpImagePart;
import com.belvovio.comparison.internal.c.a.s.c.packaging.ContentTypeRegistry;
import com.belvovio.comparison.internal.core.engine.shapes.common.packaging.ContextBase;
import com.belvovio.comparison.internal.c.a.s.c.packaging.EmfImagePart;
import com.belvovio.comparison.internal.c.a.s.c.packaging.GifImagePart;
import com.belvovio.comparison.internal.c.a.s.c.packaging.ImagePart;
import com.belvovio.comparison.internal.c.a.s.c.packaging.JpegImagePart;
import com.belvovio.comparison.internal.c.a.s.c.packaging.OpcPackage;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PackagePart2;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PartNameFactory;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PartRelation;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PngContentType;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PresentationPartCollector;
import com.belvovio.comparison.internal.c.a.s.c.packaging.TiffImageType;
import com.belvovio.comparison.internal.c.a.s.c.packaging.UnknownImagePart;
import com.belvovio.comparison.internal.c.a.s.c.packaging.VttTextPart;
import com.belvovio.comparison.internal.c.a.s.c.packaging.WmfContentType;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.Identifier;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

class PptxSerializationContext extends ContextBase {
    /**
     * Each int counter below starts at zero, except drawingId, which the constructor sets. The
     * counters change only through pre-increment in the next methods, plus setImageCounterBase, so
     * a counter's first next call returns 1.
     */
    private int presentationId;
    private int notesSlideId;
    private int handoutId;
    private int commentAuthorId;
    private int tagId;
    private int customXmlId;
    private int sectionId;
    private int vbaId;
    private int shapeIdCounter;
    private int commentId;
    private int masterNumber;
    private int layoutFileNumber;
    private int notesFileNumber;
    private int themeFileNumber;
    private int chartFileNumber;
    private int drawingId;
    private int imageCounterBase;
    private int imageFileNumber;
    private int audioVideoFileNumber;
    private int videoFileNumber;
    private int themeId;
    private int slideNumber;
    private int masterFileId;
    private int fontFileId;
    private int extensionId;
    private int diagramId;
    private int trackFileNumber;

    public PptxSerializationContext(PresentationPartCollector context, PresentationModel presentationModel, int[] slidesMapping, LayoutSource layoutSource, SafeAccessGuard relationsContext) {
        super(context);
        // Because nextDrawingId pre-increments, its first call returns 1038.
        this.drawingId = 1037;
        // Mode 0 is the default, so parts created before setSerializationMode is called get their
        // content written immediately.
        this.serializationMode = 0;
        this.relationsContext = relationsContext;
        // These dictionaries start empty and are filled by the getOrAdd and create methods below,
        // or by callers through the public getters, which return the live instances.
        this.textByKey = new Dictionary<RenderContext2, String>();
        this.imageEntries = new Dictionary<RenderContext2, PackagePart2>();
        this.imagesByKey = new Dictionary<Identifier, PackagePart2>();
        this.mediaByKey = new Dictionary<ImageData, PackagePart2>();
        this.audioVideoByKey = new Dictionary<BinaryContent, PackagePart2>();
        this.relationEntries = new Dictionary<RelationKey, PackagePart2>();
        this.tracksByKey = new Dictionary<Identifier, PackagePart2>();
        this.relationsByKey = new Dictionary<RelationTargetKey, PartRelation>();
        this.aliasByKey = new Dictionary<Identifier, Identifier>();
        this.setCachePrepared(false);
        this.presentationModel = presentationModel;
        this.setLayoutSource(layoutSource);
        // With no mapping supplied, slides are numbered from 1 in their model order; three slides
        // give {1, 2, 3}. A supplied array is stored as is, without a copy.
        if (slidesMapping == null) {
            int[] array = new int[presentationModel.getSlides().size()];
            for (int i = 0; i < presentationModel.getSlides().size(); i++) {
                array[i] = i + 1;
            }
            slidesMapping = array;
        }
        this.slideIds = slidesMapping;
    }

    /**
     * Returns the stored array itself, so changes made by a caller are seen by this context.
     */
    final int[] getSlideIds() {
        return this.slideIds;
    }

    /**
     * Hands deferred parts to the render writer. Modes 0 and 2 do nothing because content was
     * already written when each part was created. Any mode other than 0, 1 or 2 throws
     * DuplicateElementException.
     */
    final void writeTo(final RenderWriter renderWriter) {
        switch (this.getSerializationMode()) {
            case 2:
            case 0:
                break;
            case 1: {
                // Each image entry is resolved back to its picture through the presentation's
                // image collection, using a copy of the stored id. Ids that no longer match any
                // image are skipped, so the writer never receives a null picture.
                final Iterator iterator = this.imagesByKey.entryIterator();
                try {
                    while (iterator.hasNext()) {
                        final DictionaryEntry dictionaryEntry = (DictionaryEntry) iterator.next();
                        final PictureShape pictureShape = ((ImageFactory) this.getPresentationModel().getImages()).findImage(((Identifier) dictionaryEntry.getKey()).copy());
                        if (pictureShape != null) {
                            ((Dictionary) renderWriter.getImageMap()).addItem(dictionaryEntry.getValue(), (Object) pictureShape);
                        }
                    }
                }
                finally {
                    // Each iterator is disposed in a finally block when it implements Disposable,
                    // even if a lookup or addItem throws.
                    if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }
                // Media and binary parts need no lookup, because the dictionary key is the source
                // object itself, so each pair is copied with the part as key.
                final Iterator iterator2 = this.mediaByKey.entryIterator();
                try {
                    while (iterator2.hasNext()) {
                        final DictionaryEntry dictionaryEntry2 = (DictionaryEntry) iterator2.next();
                        ((Dictionary) renderWriter.getAudioMap()).addItem(dictionaryEntry2.getValue(), dictionaryEntry2.getKey());
                    }
                }
                finally {
                    if (TypeChecks.isInstanceOf(iterator2, Disposable.class)) {
                        ((Disposable) iterator2).dispose();
                    }
                }
                final Iterator iterator3 = this.audioVideoByKey.entryIterator();
                try {
                    while (iterator3.hasNext()) {
                        final DictionaryEntry dictionaryEntry3 = (DictionaryEntry) iterator3.next();
                        ((Dictionary) renderWriter.getVideoMap()).addItem(dictionaryEntry3.getValue(), dictionaryEntry3.getKey());
                    }
                }
                finally {
                    if (TypeChecks.isInstanceOf(iterator3, Disposable.class)) {
                        ((Disposable) iterator3).dispose();
                    }
                }
                // Tracks are resolved by id in the same way as images, and unknown ids are
                // dropped.
                final Iterator iterator4 = this.tracksByKey.entryIterator();
                try {
                    while (iterator4.hasNext()) {
                        final DictionaryEntry dictionaryEntry4 = (DictionaryEntry) iterator4.next();
                        final StyleContext styleContext = ((PresentationDoc) this.getPresentationModel()).getTracks().findTrack(((Identifier) dictionaryEntry4.getKey()).copy());
                        if (styleContext != null) {
                            ((Dictionary) renderWriter.getTrackMap()).addItem(dictionaryEntry4.getValue(), (Object) styleContext);
                        }
                    }
                }
                finally {
                    if (TypeChecks.isInstanceOf(iterator4, Disposable.class)) {
                        ((Disposable) iterator4).dispose();
                    }
                }
                // The mode is read again here, and complete runs only after all four maps have
                // been filled.
                switch (this.getSerializationMode()) {
                    case 2:
                    case 0:
                        break;
                    case 1:
                        renderWriter.complete();
                        break;
                    default:
                        throw new DuplicateElementException();
                }
                break;
            }
            default:
                throw new DuplicateElementException();
        }
    }

    public final Dictionary<RenderContext2, String> getTextByKey() {
        return this.textByKey;
    }

    public final Dictionary<RenderContext2, PackagePart2> getImageEntries() {
        return this.imageEntries;
    }

    public final Dictionary<RelationKey, PackagePart2> getRelationEntries() {
        return this.relationEntries;
    }

    public final PresentationPartCollector getPartContext() {
        return (PresentationPartCollector) super.getContext();
    }

    /**
     * Lookup is by a copy of the picture's image id, so two picture objects with the same id share
     * one part. The argument must be a PictureShape or the cast fails.
     */
    final PackagePart2 getOrAddImagePart(final ImageData2 imageData2) {
        if (!this.imagesByKey.containsKey(((PictureShape) imageData2).getImageId().copy())) {
            return this.createImagePart(imageData2);
        }
        return this.imagesByKey.get_Item(((PictureShape) imageData2).getImageId().copy());
    }

    /**
     * The one-element array acts as an out parameter for tryGetValue. On a miss, every known mode
     * creates the part, and an unknown mode throws DuplicateElementException.
     */
    final PackagePart2 findImagePart(final ImageData2 imageData2) {
        final PackagePart2[] array = {null};
        final boolean notFound = !this.imagesByKey.tryGetValue(((PictureShape) imageData2).getImageId().copy(), array);
        final PackagePart2 packagePart2 = array[0];
        if (notFound) {
            switch (this.getSerializationMode()) {
                case 2:
                case 0:
                case 1:
                    return this.createImagePart(imageData2);
                default:
                    throw new DuplicateElementException();
            }
        }
        else {
            return packagePart2;
        }
    }

    /**
     * Finds or makes the image part for a shape's SVG image. It tries, in order: an existing
     * registered image with the same SVG content object; an existing registered image with the
     * same source as a newly added copy; and finally findImagePart on that copy, which creates the
     * part if needed.
     */
    final PackagePart2 resolveShapeImage(final TitledRenderable titledRenderable) {
        NamedBlob image = titledRenderable.getShape().getSvgImage();
        // The shape's grandparent is used only when it is a PictureFrame, otherwise the value is
        // null and no theme handling occurs.
        final PictureFrame pictureFrame = TypeChecks.castOrNull(((SlideComponent) titledRenderable).getParentObject().getParentObject(), PictureFrame.class);
        // An SVG marked as an office theme inside a picture frame is replaced by the frame's own
        // image or, when the frame has none, by a copy of the SVG with the frame's theme applied.
        if (pictureFrame != null && ((SvgDocument) image).isOfficeTheme()) {
            final NamedBlob themedImage = pictureFrame.getImage();
            if (themedImage == null) {
                image = ((SvgDocument) image).applyTheme(pictureFrame);
            }
            else {
                image = themedImage;
            }
        }
        final Iterator iterator = titledRenderable.getPresentation().getImages().iterate();
        try {
            while (iterator.hasNext()) {
                final ImageData2 imageData2 = (ImageData2) iterator.next();
                final PackagePart2[] array = {null};
                // Content is compared by reference, not by value, and only images already present
                // in imagesByKey count, so unregistered images are never returned here.
                if (imageData2.getSvgImage() != null && this.imagesByKey.tryGetValue(((PictureShape) imageData2).getImageId().copy(), array) && ((SvgDocument) imageData2.getSvgImage()).getSvgContent() == ((SvgDocument) image).getSvgContent()) {
                    return array[0];
                }
            }
        }
        finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        ((ImageFactory) titledRenderable.getPresentation().getImages()).detach(titledRenderable.getShape());
        final ImageData2 scaledImage = ((ImageFactory) titledRenderable.getPresentation().getImages()).addImage(image, 4.0f);
        final Iterator iterator2 = titledRenderable.getPresentation().getImages().iterate();
        try {
            while (iterator2.hasNext()) {
                final ImageData2 imageData3 = (ImageData2) iterator2.next();
                final PackagePart2[] array2 = {null};
                if (imageData3.getSvgImage() != null && this.imagesByKey.tryGetValue(((PictureShape) imageData3).getImageId().copy(), array2) && ((PictureShape) imageData3).getSource() == ((PictureShape) scaledImage).getSource()) {
                    return array2[0];
                }
            }
        }
        finally {
            if (TypeChecks.isInstanceOf(iterator2, Disposable.class)) {
                ((Disposable) iterator2).dispose();
            }
        }
        return this.findImagePart(scaledImage);
    }

    /**
     * The part name pattern is "/ppt/media/image{0}.<ext>", and the name provider draws from the
     * same image file counter as createBitmapPart, so both methods share one number sequence.
     */
    final PackagePart2 createImagePart(final ImageData2 imageData2) {
        final ImagePart imagePart = ((PictureShape) imageData2).getImagePart();
        final PackagePart2 part = this.getPartContext().createPart(StringUtil.concat("/ppt/media/image{0}.", imagePart.getExtension()), (PartNameFactory.PartNameProvider) new PartNameFactory.PartNameProvider() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextImageFileNumber()";
            }

            @Override
            public int getNextNumber() {
                return PptxSerializationContext.this.nextImageFileNumber();
            }
        }, imagePart);
        // In mode 1 only the part is reserved and no bytes are copied; writeTo later supplies the
        // picture to the render writer.
        switch (this.getSerializationMode()) {
            case 2:
            case 0:
                part.setContent(((PictureShape) imageData2).getData());
                break;
            case 1:
                part.setDeferred(true);
                break;
            default:
                throw new DuplicateElementException();
        }
        // The part is registered under a copy of the image id after it is created, so later
        // getOrAddImagePart and findImagePart calls with that id return it.
        this.imagesByKey.addItem(((PictureShape) imageData2).getImageId().copy(), part);
        return part;
    }

    /**
     * Creates a part from a bitmap's raw format and writes its bytes at once in every mode. The
     * part is not recorded in any dictionary, so each call makes a new part.
     */
    final PackagePart2 createBitmapPart(final Bitmap bitmap) {
        ExportOptions exportOptions = bitmap.getRawFormat();
        // A raw format matching none of the checks below keeps UnknownImagePart, and the bitmap is
        // saved in its own raw format.
        ImagePart imagePart = new UnknownImagePart();
        if (exportOptions.equals(ExportOptions.getPng())) {
            imagePart = new PngContentType();
        }
        else if (exportOptions.equals(ExportOptions.getJpeg())) {
            imagePart = new JpegImagePart();
        }
        else if (exportOptions.equals(ExportOptions.getEmf())) {
            imagePart = new EmfImagePart();
        }
        else if (exportOptions.equals(ExportOptions.getWmf())) {
            imagePart = new WmfContentType();
        }
        else if (exportOptions.equals(ExportOptions.getGif())) {
            imagePart = new GifImagePart();
        }
        else if (exportOptions.equals(ExportOptions.getTiff())) {
            imagePart = new TiffImageType();
        }
        else if (exportOptions.equals(ExportOptions.getBmp())) {
            imagePart = new BmpImagePart();
        }
        else if (exportOptions.equals(ExportOptions.getMemoryBmp())) {
            // this format is written out as PNG
            imagePart = new PngContentType();
            exportOptions = ExportOptions.getPng();
        }
        final PackagePart2 part = this.getPartContext().createPart(StringUtil.concat("/ppt/media/image{0}.", imagePart.getExtension()), (PartNameFactory.PartNameProvider) new PartNameFactory.PartNameProvider() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextImageFileNumber()";
            }

            @Override
            public int getNextNumber() {
                return PptxSerializationContext.this.nextImageFileNumber();
            }
        }, imagePart);
        // The stream is disposed in the finally block even when save throws; by then the part
        // already exists in the collector.
        final ByteStream byteStream = new ByteStream();
        try {
            bitmap.save(byteStream, exportOptions);
            part.setBytes(byteStream.toArray());
            return part;
        }
        finally {
            if (byteStream != null) {
                byteStream.dispose();
            }
        }
    }

    /**
     * Keyed by the ImageData instance itself rather than an id, so lookup follows how the
     * dictionary compares keys.
     */
    final PackagePart2 getOrAddImageData(final ImageData imageData) {
        if (!this.mediaByKey.containsKey(imageData)) {
            return this.createImageDataPart(imageData);
        }
        return this.mediaByKey.get_Item(imageData);
    }

    /**
     * Reverse lookup by part reference, done as a linear scan over mediaByKey. It returns the
     * first matching key, or null when the part was not made by createImageDataPart.
     */
    final ImageData findImageData(final PackagePart2 packagePart2) {
        final Iterator iterator = this.mediaByKey.entryIterator();
        try {
            while (iterator.hasNext()) {
                final DictionaryEntry dictionaryEntry = (DictionaryEntry) iterator.next();
                if (dictionaryEntry.getValue() == packagePart2) {
                    return (ImageData) dictionaryEntry.getKey();
                }
            }
        }
        finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return null;
    }

    /**
     * Builds the part name from the media file's own name when it has one. For example, "my
     * clip.mp4" becomes "my_clip.mp4", then base "my_clip{0}", then
     * "/ppt/media/my_clip{0}.<mediaType>".
     */
    final PackagePart2 createImageDataPart(final ImageData imageData) {
        String baseName = "media{0}";
        final String fileName = ((EmbeddedAudio) imageData).getAttributes().getName();
        // Null or empty names, and names starting with "media", keep the default "media{0}" base.
        if (!StringUtil.isNullOrEmpty(fileName) && !StringUtil.startsWith(fileName, "media")) {
            final String normalized = StringUtil.replace(fileName, ' ', '_');
            final int dotIndex = StringUtil.lastIndexOf(normalized, '.');
            // A name without a dot is used whole with no {0} placeholder, so it is the only case
            // whose base carries no slot for the counter.
            baseName = ((dotIndex == -1) ? normalized : StringUtil.concat(StringUtil.substring(normalized, 0, dotIndex), "{0}"));
        }
        // The extension comes from getMediaType, not from the original file name. The counter is
        // shared with createBinaryPart.
        final PackagePart2 part = this.getPartContext().createPart(StringUtil.concat("/ppt/media/", baseName, ".", ((EmbeddedAudio) imageData).getMediaType()), (PartNameFactory.PartNameProvider) new PartNameFactory.PartNameProvider() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextAudioVideoFileNumber()";
            }

            @Override
            public int getNextNumber() {
                return PptxSerializationContext.this.nextAudioVideoFileNumber();
            }
        }, ContentTypeRegistry.forContentType(((EmbeddedAudio) imageData).getMimeType()));
        switch (this.getSerializationMode()) {
            case 2:
            case 0:
                part.setBytes(imageData.getBinaryData());
                break;
            case 1:
                part.setDeferred(true);
                break;
            default:
                throw new DuplicateElementException();
        }
        // The ImageData object is recorded as the key, which lets findImageData and writeTo map
        // the part back to it.
        this.mediaByKey.addItem(imageData, part);
        return part;
    }

    final PackagePart2 getOrAddBinaryContent(final BinaryContent binaryContent) {
        if (!this.audioVideoByKey.containsKey(binaryContent)) {
            return this.createBinaryPart(binaryContent);
        }
        return this.audioVideoByKey.get_Item(binaryContent);
    }

    /**
     * The binary content must be an EmbeddedMedia, since the cast is unconditional. Its part is
     * named "/ppt/media/media{0}.<ext>" from the same audio/video counter as createImageDataPart.
     */
    final PackagePart2 createBinaryPart(final BinaryContent binaryContent) {
        final EmbeddedMedia embeddedMedia = (EmbeddedMedia) binaryContent;
        final PackagePart2 part = this.getPartContext().createPart(StringUtil.concat("/ppt/media/media{0}.", embeddedMedia.getExtension()), (PartNameFactory.PartNameProvider) new PartNameFactory.PartNameProvider() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextAudioVideoFileNumber()";
            }

            @Override
            public int getNextNumber() {
                return PptxSerializationContext.this.nextAudioVideoFileNumber();
            }
        }, ContentTypeRegistry.forContentType(embeddedMedia.getMimeType()));
        switch (this.getSerializationMode()) {
            case 2:
            case 0:
                part.setContent(embeddedMedia.getData());
                break;
            case 1:
                part.setDeferred(true);
                break;
            default:
                throw new DuplicateElementException();
        }
        this.audioVideoByKey.addItem(binaryContent, part);
        return part;
    }

    /**
     * Returns the live dictionary; entries are added by callers, not inside this class.
     */
    final Dictionary<RelationTargetKey, PartRelation> getRelationTable() {
        return this.relationsByKey;
    }

    /**
     * Keyed by a copy of the track id, so each id gets one .vtt part.
     */
    final PackagePart2 getOrAddTrackPart(final StyleContext styleContext) {
        if (!this.tracksByKey.containsKey(styleContext.getId().copy())) {
            return this.createTrackPart(styleContext);
        }
        return this.tracksByKey.get_Item(styleContext.getId().copy());
    }

    /**
     * Track parts use their own counter and the fixed pattern "/ppt/media/track{0}.vtt"; in mode 1
     * the content is left for writeTo to supply.
     */
    final PackagePart2 createTrackPart(final StyleContext styleContext) {
        final PackagePart2 part = this.getPartContext().createPart("/ppt/media/track{0}.vtt", (PartNameFactory.PartNameProvider) new PartNameFactory.PartNameProvider() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextTrackFileNumber()";
            }

            @Override
            public int getNextNumber() {
                return PptxSerializationContext.this.nextTrackFileNumber();
            }
        }, new VttTextPart());
        switch (this.getSerializationMode()) {
            case 2:
            case 0:
                part.setContent(styleContext.getData());
                break;
            case 1:
                part.setDeferred(true);
                break;
            default:
                throw new DuplicateElementException();
        }
        this.tracksByKey.addItem(styleContext.getId().copy(), part);
        return part;
    }

    final int getSerializationMode() {
        return this.serializationMode;
    }

    final void setSerializationMode(final int serializationMode) {
        this.serializationMode = serializationMode;
    }

    final boolean isCachePrepared() {
        return this.cachePrepared;
    }

    final void setCachePrepared(final boolean cachePrepared) {
        this.cachePrepared = cachePrepared;
    }

    public final PresentationModel getPresentationModel() {
        return this.presentationModel;
    }

    /**
     * Every next method returns the incremented value, so ids are unique only within one context
     * instance.
     */
    public final int nextShapeId() {
        return ++this.shapeIdCounter;
    }

    public final int nextCommentId() {
        return ++this.commentId;
    }

    public final int nextMasterNumber() {
        return ++this.masterNumber;
    }

    public final int nextLayoutFileNumber() {
        return ++this.layoutFileNumber;
    }

    public final int nextNotesFileNumber() {
        return ++this.notesFileNumber;
    }

    public final int nextThemeFileNumber() {
        return ++this.themeFileNumber;
    }

    public final int nextChartFileNumber() {
        return ++this.chartFileNumber;
    }

    public final int nextDrawingId() {
        return ++this.drawingId;
    }

    /**
     * Shares its field with the setter below; after setImageCounterBase(5), the next call returns
     * 6.
     */
    public final int nextImageCounterBase() {
        return ++this.imageCounterBase;
    }

    public final int getImageCounterBase() {
        return this.imageCounterBase;
    }

    public final void setImageCounterBase(final int imageCounterBase) {
        this.imageCounterBase = imageCounterBase;
    }

    /**
     * Called by the name providers of both createImagePart and createBitmapPart.
     */
    public final int nextImageFileNumber() {
        return ++this.imageFileNumber;
    }

    public final int nextAudioVideoFileNumber() {
        return ++this.audioVideoFileNumber;
    }

    public final int nextVideoFileNumber() {
        return ++this.videoFileNumber;
    }

    public final int nextSlideNumber() {
        return ++this.slideNumber;
    }

    /**
     * Reads the last audio/video number handed out without advancing it; it returns 0 when none
     * has been issued.
     */
    public final int getAudioVideoFileNumber() {
        return this.audioVideoFileNumber;
    }

    public final int nextThemeId() {
        return ++this.themeId;
    }

    public final int nextMasterFileId() {
        return ++this.masterFileId;
    }

    public final int nextPresentationId() {
        return ++this.presentationId;
    }

    public final int nextNotesSlideId() {
        return ++this.notesSlideId;
    }

    public final int nextHandoutId() {
        return ++this.handoutId;
    }

    public final int nextCommentAuthorId() {
        return ++this.commentAuthorId;
    }

    public final int nextTagId() {
        return ++this.tagId;
    }

    public final int nextCustomXmlId() {
        return ++this.customXmlId;
    }

    public final int nextSectionId() {
        return ++this.sectionId;
    }

    public final int nextVbaId() {
        return ++this.vbaId;
    }

    public final int nextExtensionId() {
        return ++this.extensionId;
    }

    public final int nextDiagramId() {
        return ++this.diagramId;
    }

    public final int nextFontFileId() {
        return ++this.fontFileId;
    }

    public final int nextTrackFileNumber() {
        return ++this.trackFileNumber;
    }

    public final SafeAccessGuard getRelationsContext() {
        return this.relationsContext;
    }

    /**
     * Does nothing when there is no layout source or it has no handler. Otherwise it wraps the
     * string and number in an IndexedCssValue and applies it to that handler.
     */
    final void addHyperlinkRelation(final String s, final int n) {
        if (this.getLayoutSource() != null && this.getLayoutSource().getHandler() != null) {
            new IndexedCssValue(s, n).applyTo(this.getLayoutSource().getHandler());
        }
    }

    final LayoutSource getLayoutSource() {
        return this.layoutSource;
    }

    final void setLayoutSource(final LayoutSource layoutSource) {
        this.layoutSource = layoutSource;
    }

    /**
     * Returns the same part collector as getPartContext, exposed through the base class's
     * OpcPackage type.
     */
    @Override
    public OpcPackage getContext() {
        return this.getPartContext();
    }

    private LayoutSource layoutSource;
    private final PresentationModel presentationModel;
    private int serializationMode;
    private boolean cachePrepared;
    private final SafeAccessGuard relationsContext;
    private final Dictionary<RenderContext2, String> textByKey;
    private final Dictionary<RenderContext2, PackagePart2> imageEntries;
    private final Dictionary<RelationKey, PackagePart2> relationEntries;
    private final int[] slideIds;
    /**
     * Keys are copies of image ids, so later changes to a picture's id object do not alter stored
     * keys.
     */
    private final Dictionary<Identifier, PackagePart2> imagesByKey;
    private final Dictionary<ImageData, PackagePart2> mediaByKey;
    private final Dictionary<BinaryContent, PackagePart2> audioVideoByKey;
    private final Dictionary<RelationTargetKey, PartRelation> relationsByKey;
    private final Dictionary<Identifier, PackagePart2> tracksByKey;
    private Dictionary<Identifier, Identifier> aliasByKey;
}
