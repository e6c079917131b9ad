/*
 * Builds a presentation package part by part and then writes it out, either into a zip archive or
 * through the collector's own save. Both public save methods share one private build step. It
 * fills a PresentationPartCollector with the presentation part, document properties, thumbnail,
 * masters, layouts, themes, slides with their notes and comments, and the remaining
 * presentation-level parts, in a fixed order. A PptxSerializationContext, created fresh for each
 * build, holds the per-kind file counters, the object-to-part-name map and the theme-to-part map
 * that the static helpers read and fill. An instance can run only one save in total.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.drawing.Bitmap;
import com.belvovio.comparison.internal.c.a.s.c.drawing.Brushes;
import com.belvovio.comparison.internal.c.a.s.c.drawing.Graphics;
import com.belvovio.comparison.internal.c.a.s.c.drawing.Size;
import com.belvovio.comparison.internal.c.a.s.c.drawing.SizeF;
import com.belvovio.comparison.internal.c.a.s.c.elements.PresentationViewProperties;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.imaging.ImageFormat;
import com.belvovio.comparison.internal.c.a.s.c.io.MemoryStream;
import com.belvovio.comparison.internal.c.a.s.c.io.Stream;
import com.belvovio.comparison.internal.c.a.s.c.packaging.AuthorsPart;
import com.belvovio.comparison.internal.c.a.s.c.packaging.ClassificationLabelsPart;
import com.belvovio.comparison.internal.c.a.s.c.packaging.CommentAuthorsType;
import com.belvovio.comparison.internal.c.a.s.c.packaging.CorePropertiesPart;
import com.belvovio.comparison.internal.c.a.s.c.packaging.CustomPropertiesPart;
import com.belvovio.comparison.internal.c.a.s.c.packaging.CustomXmlItemType;
import com.belvovio.comparison.internal.c.a.s.c.packaging.CustomXmlPropertiesPart;
import com.belvovio.comparison.internal.c.a.s.c.packaging.DigitalSignatureOriginPart;
import com.belvovio.comparison.internal.c.a.s.c.packaging.DigitalSignatureType;
import com.belvovio.comparison.internal.c.a.s.c.packaging.ExtendedPropertiesContentType;
import com.belvovio.comparison.internal.c.a.s.c.packaging.HandoutMasterPart;
import com.belvovio.comparison.internal.c.a.s.c.packaging.JpegPart;
import com.belvovio.comparison.internal.c.a.s.c.packaging.LegacyCommentsPart;
import com.belvovio.comparison.internal.c.a.s.c.packaging.MacroPresentationType;
import com.belvovio.comparison.internal.c.a.s.c.packaging.MacroSlideShowPart;
import com.belvovio.comparison.internal.c.a.s.c.packaging.MacroTemplateType;
import com.belvovio.comparison.internal.c.a.s.c.packaging.NotesMasterContentType;
import com.belvovio.comparison.internal.c.a.s.c.packaging.NotesSlidePart;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PackagePart2;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PartNameFactory;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PresentationCommentsPart;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PresentationContentType;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PresentationPart2;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PresentationPartCollector;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PresentationPropertiesPart;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PresentationTableStylesContentType;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PresentationTemplatePart;
import com.belvovio.comparison.internal.c.a.s.c.packaging.SlideContentType;
import com.belvovio.comparison.internal.c.a.s.c.packaging.SlideLayoutType;
import com.belvovio.comparison.internal.c.a.s.c.packaging.SlideMasterPart;
import com.belvovio.comparison.internal.c.a.s.c.packaging.SlideShowPart;
import com.belvovio.comparison.internal.c.a.s.c.packaging.ThemeContentType;
import com.belvovio.comparison.internal.c.a.s.c.packaging.ThemeOverrideType;
import com.belvovio.comparison.internal.c.a.s.c.packaging.VbaProjectPart;
import com.belvovio.comparison.internal.c.a.s.c.packaging.ViewPropertiesPart;
import com.belvovio.comparison.internal.c.a.s.c.text.Encoding;
import com.belvovio.comparison.internal.c.a.s.c.zip.ZipArchive;
import com.belvovio.comparison.internal.system.array.CssUtils;
import com.belvovio.comparison.internal.system.array.DateFormats;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

/**
 * Keeps the context of its single build and a flag that blocks a second save; the static helpers
 * take the collector and context as arguments and keep no state of their own.
 */
class PresentationWriter {

    /**
     * Assigned in createPackage and read afterwards by the instance helpers; it is null until a
     * save has started.
     */
    private PptxSerializationContext serializationContext;
    /**
     * Shared by both save methods, so whichever runs first uses up the instance: one output per
     * instance, not one per method.
     */
    private boolean written = false;

    /**
     * Builds the package, adds digital signature parts, picks the zip64 mode and compression
     * level, then copies every part into a zip archive and saves it to the stream; the collector
     * and archive are disposed whether or not writing succeeds.
     */
    public final void saveToZipFile(PresentationDoc presentation, Stream outputStream, int presentationType, PptxSaveOptions options, SafeAccessGuard accessGuard) {
        // The flag is checked before anything else, so a repeated call fails without touching the
        // stream.
        if (written) {
            throw new DuplicateElementException("PptxSerializator instance can call WritePresentationToZipFile() method only once.");
        }
        written = true;
        ZipArchive outputStreamContainer = new ZipArchive();
        try {
            PresentationPartCollector partCollector = createPackage(presentation, presentationType, options, accessGuard);
            try {
                // Signature parts are added only on this path, after the rest of the package is
                // built; saveToStream writes none.
                writeDigitalSignatures(partCollector, presentation, serializationContext);
                // A seekable stream starts in mode 1; when options are present the switch below
                // may replace it, and a mode value matching no case keeps it.
                if (outputStream.canSeek()) {
                    outputStreamContainer.setZip64Mode(1);
                }
                if (options != null) {
                    // Mode 0 succeeds only when the part count fits the limit checked below; modes
                    // 1 and 2 are passed to the archive as they are.
                    switch (options.getZip64Mode()) {
                        case 0: {
                            // ZIP32 archives cannot hold more than 65534 parts
                            int partCount = partCollector.getParts().length;
                            if (partCount > 65534) {
                                throw new PptxWriteException(StringUtil.concat(
                                        "Can't save the Presentation with ", CssUtils.convertToString(partCount),
                                        " parts to ZIP32. ", "Consider setting the IPptxOptions.Zip64Mode property."));
                            }
                            // Reached only when the count is at most 65534, e.g. 70000 parts with
                            // mode 0 throw before this line.
                            outputStreamContainer.setZip64Mode(0);
                            break;
                        }
                        case 1:
                            outputStreamContainer.setZip64Mode(1);
                            break;
                        case 2:
                            outputStreamContainer.setZip64Mode(2);
                            break;
                    }
                    // The compression level comes from the options whatever the mode value was.
                    outputStreamContainer.setCompressionLevel(options.getCompressionLevel());
                } else {
                    // Without options: seekable output gets mode 1, non-seekable output with more
                    // than 65534 parts gets mode 2, and otherwise the archive keeps its own
                    // default; compression level 6 is used.
                    if (outputStream.canSeek()) {
                        outputStreamContainer.setZip64Mode(1);
                    } else if (partCollector.getParts().length > 65534) {
                        outputStreamContainer.setZip64Mode(2);
                    }
                    outputStreamContainer.setCompressionLevel(6);
                }
                // Parts are copied into the archive before the archive is saved, so the stream is
                // written only after building and copying have both completed.
                partCollector.writeTo(outputStreamContainer);
                outputStreamContainer.saveTo(outputStream);
            } finally {
                if (partCollector != null) {
                    partCollector.dispose();
                }
            }
        } finally {
            if (outputStreamContainer != null) {
                outputStreamContainer.dispose();
            }
        }
    }

    /**
     * Same single-use rule as saveToZipFile, but the collector writes itself to the stream: no zip
     * settings are applied here and no signature parts are added.
     */
    public final void saveToStream(PresentationDoc presentation, Stream outputStream, int presentationType, PptxSaveOptions options, SafeAccessGuard accessGuard) {
        if (written) {
            throw new DuplicateElementException("PptxSerializator instance can call WritePresentationToZipFile() method only once.");
        }
        written = true;
        PresentationPartCollector partCollector = createPackage(presentation, presentationType, options, accessGuard);
        try {
            partCollector.save(outputStream);
        } finally {
            if (partCollector != null) {
                partCollector.dispose();
            }
        }
    }

    /**
     * Order matters here. Slide part names are reserved first. Masters with their layouts and
     * themes come next, then the notes and handout masters, then the slides, which look up their
     * reserved name and the notes master part. The presentation part content and the parts that
     * hang off it follow.
     */
    private PresentationPartCollector createPackage(PresentationDoc presentation, int presentationType, PptxSaveOptions options, SafeAccessGuard accessGuard) {
        PresentationPartCollector partCollector = new PresentationPartCollector();
        // Without options the collector keeps its own default package settings.
        if (options != null) {
            partCollector.setPackageSettings(options.getPackageSettings());
        }
        // A fresh context per build; every later step numbers its part files through this
        // context's counters.
        serializationContext = new PptxSerializationContext(partCollector, presentation, null, options, accessGuard);
        PackagePart2 presentationPart = partCollector.createPart("/ppt/presentation.xml", null, createPresentationPart(presentationType));
        // The presentation part is created first and linked from the package root; later steps add
        // their relationships to it through getPresentationPart.
        partCollector.getPackageRelationships().addRelationship(presentationPart);

        writeSectionList(presentation, presentationPart);
        writeCustomXmlParts(partCollector, presentation, serializationContext);
        writeCoreProperties(partCollector, presentation);
        writeAppProperties(partCollector, presentation);
        writeThumbnail(partCollector, presentation, options);
        writeCommentAuthors(partCollector, presentation);
        writeAuthors(partCollector, presentation);

        // This first pass only reserves names: each slide, in slide order, gets /ppt/slides/slide
        // plus the next slide number plus .xml, and writeSlide later creates the part under the
        // name stored here.
        Iterator renderableNodeIterator = presentation.getSlides().iterator();
        try {
            while (renderableNodeIterator.hasNext()) {
                RenderableNode slide = (RenderableNode) renderableNodeIterator.next();
                serializationContext.getTextByKey().addItem(slide,
                        StringUtil.concat("/ppt/slides/slide", CssUtils.convertToString(serializationContext.getNextSlideFileNumber()), ".xml"));
            }
        } finally {
            // An iterator is disposed only when it implements Disposable; every loop in this class
            // follows the same pattern.
            if (TypeChecks.isInstanceOf(renderableNodeIterator, Disposable.class)) {
                ((Disposable) renderableNodeIterator).dispose();
            }
        }

        // Masters are written with writeLayouts set to true, so layout parts and master-layout
        // links exist before any slide looks up its layout's part.
        Iterator masterSlideIterator = presentation.getMasters().iterator();
        try {
            while (masterSlideIterator.hasNext()) {
                writeSlideMaster(partCollector, (SlideMaster) masterSlideIterator.next(), true, serializationContext);
            }
        } finally {
            if (TypeChecks.isInstanceOf(masterSlideIterator, Disposable.class)) {
                ((Disposable) masterSlideIterator).dispose();
            }
        }

        // The notes master is written before the slides because writeNotesSlide takes the first
        // notes master part from the collector.
        writeNotesMaster(partCollector, presentation, serializationContext);
        writeHandoutMaster(partCollector, presentation, serializationContext);

        Iterator slideIterator = presentation.getSlides().iterator();
        try {
            while (slideIterator.hasNext()) {
                writeSlide(partCollector, (RenderableNode) slideIterator.next(), serializationContext);
            }
        } finally {
            if (TypeChecks.isInstanceOf(slideIterator, Disposable.class)) {
                ((Disposable) slideIterator).dispose();
            }
        }

        // The presentation part content is written after the masters and slides, when their parts
        // and relationships are already registered in the context.
        PresentationPartWriter presentationWriter = new PresentationPartWriter(presentationPart, serializationContext);
        presentationWriter.write(presentation);

        writePresProps(partCollector, presentation);
        writeViewProperties(partCollector, presentation);
        writeCustomProperties(partCollector, presentation);
        writeVbaProject(partCollector, presentation, presentationType);

        // writeTheme skips a theme already written for a master, so the presentation relationship
        // added next may point at a theme part shared with a master.
        writeTheme(partCollector, presentation.getMasterTheme(), serializationContext);
        partCollector.getPresentationPart().getRelationships().addRelationship((PackagePart2) serializationContext.getRelationEntries().get_Item(presentation.getMasterTheme()));

        writeTableStyles(partCollector, presentation);
        writeLabelInfo(partCollector, presentation.getSensitivityLabels(), serializationContext);
        return partCollector;
    }

    /**
     * Maps the numeric presentation type to the content type of /ppt/presentation.xml. Types 0 and
     * 6 both give the plain type, 1, 3 and 5 the macro variants, 2 the slide show and 4 the
     * template; any other value throws.
     */
    private PresentationContentType createPresentationPart(int presentationType) {
        PresentationContentType presentationPart;
        switch (presentationType) {
            case 0:
            case 6:
                presentationPart = new PresentationPart2();
                break;
            case 1:
                presentationPart = new MacroPresentationType();
                break;
            case 2:
                presentationPart = new SlideShowPart();
                break;
            case 3:
                presentationPart = new MacroSlideShowPart();
                break;
            case 4:
                presentationPart = new PresentationTemplatePart();
                break;
            case 5:
                presentationPart = new MacroTemplateType();
                break;
            default:
                throw new DuplicateElementException();
        }
        return presentationPart;
    }

    /**
     * Applies the stored node changes to the presentation part, then registers every stored node
     * with the context's part context.
     */
    private void writeSectionList(PresentationModel presentation, PackagePart2 packagePart) {
        PresentationPartData shapes = ((PresentationDoc) presentation).getPartData();
        SlideShapeBuilder.applyShapeChanges(packagePart, shapes.getNodes(), shapes.getNodeState());
        Iterator sectionIterator = shapes.getNodes().iterator();
        try {
            while (sectionIterator.hasNext()) {
                PartNode node = (PartNode) sectionIterator.next();
                SlideShapeBuilder.addSlideNode(serializationContext.getPartContext(), node);
            }
        } finally {
            if (TypeChecks.isInstanceOf(sectionIterator, Disposable.class)) {
                ((Disposable) sectionIterator).dispose();
            }
        }
    }

    private void writeCoreProperties(PresentationPartCollector partCollector, PresentationModel presentation) {
        ((DocumentProperties) presentation.getDocumentProperties()).setModifiedTime(DateFormats.getNow().toUniversalTime());
        PackagePart2 corePropertiesPart = partCollector.createPart("/docProps/core.xml", null, new CorePropertiesPart());
        CorePropertiesWriter coreWriter = new CorePropertiesWriter(corePropertiesPart, serializationContext);
        coreWriter.write(presentation.getDocumentProperties());
        partCollector.getPackageRelationships().addRelationship(corePropertiesPart);
    }

    private void writeAppProperties(PresentationPartCollector partCollector, PresentationModel presentation) {
        // The app properties writer receives the document properties and the whole presentation.
        PackagePart2 extendedPropertiesPart = partCollector.createPart("/docProps/app.xml", null, new ExtendedPropertiesContentType());
        new AppPropertiesWriter(extendedPropertiesPart, serializationContext).write(presentation.getDocumentProperties(), presentation);
        partCollector.getPackageRelationships().addRelationship(extendedPropertiesPart);
    }

    private void writePresProps(PresentationPartCollector partCollector, PresentationDoc presentation) {
        PackagePart2 presentationPropertiesPart = partCollector.createPart("/ppt/presProps.xml", null, new PresentationPropertiesPart());
        new PresPropsWriter(presentationPropertiesPart, serializationContext).write(presentation);
        partCollector.getPresentationPart().getRelationships().addRelationship(presentationPropertiesPart);
    }

    /**
     * The custom properties part exists only when there is at least one custom property; with zero
     * the package has no /docProps/custom.xml.
     */
    private void writeCustomProperties(PresentationPartCollector partCollector, PresentationModel presentation) {
        if (presentation.getDocumentProperties().getCustomPropertyCount() > 0) {
            PackagePart2 customPropertiesPart = partCollector.createPart("/docProps/custom.xml", null, new CustomPropertiesPart());
            partCollector.getPackageRelationships().addRelationship(customPropertiesPart);
            CustomPropertiesWriter customWriter = new CustomPropertiesWriter(customPropertiesPart, serializationContext);
            customWriter.write(presentation.getDocumentProperties());
        }
    }

    private void writeViewProperties(PresentationPartCollector partCollector, PresentationModel presentation) {
        // A missing holder is created with empty view properties, so the rest of the method always
        // has an object to fill.
        PresentationPartData shapes = ((PresentationDoc) presentation).getPartData();
        if (shapes.getViewPropertiesHolder() == null) {
            shapes.setViewPropertiesHolder(new ViewPropertiesHolder());
            shapes.getViewPropertiesHolder().setViewProperties(new PresentationViewProperties());
        }
        PresentationViewProperties viewProperties = shapes.getViewPropertiesHolder().getViewProperties();
        LineGeometry lineGeometry = presentation.getViewSettings();
        // Row count values 1 through 8 are copied unchanged as the last view, and any other
        // nonzero value, e.g. 12, becomes 1. A count of 0 skips this block and leaves the stored
        // last view as it was.
        if (lineGeometry.getRowCount() != 0) {
            int lastView;
            switch (lineGeometry.getRowCount()) {
                case 0:
                    lastView = 0;
                    break;
                case 1:
                    lastView = 1;
                    break;
                case 2:
                    lastView = 2;
                    break;
                case 3:
                    lastView = 3;
                    break;
                case 4:
                    lastView = 4;
                    break;
                case 5:
                    lastView = 5;
                    break;
                case 6:
                    lastView = 6;
                    break;
                case 7:
                    lastView = 7;
                    break;
                case 8:
                    lastView = 8;
                    break;
                default:
                    lastView = 1;
            }
            viewProperties.setLastView(lastView);
        }
        // Flag value 1 turns comments on, 0 turns them off, and any other value keeps the current
        // setting.
        if (lineGeometry.getFlagBits() == 1) {
            viewProperties.setShowComments(true);
        } else if (lineGeometry.getFlagBits() == 0) {
            viewProperties.setShowComments(false);
        }
        // Each sub-element is created when missing, so the copies below never write into null.
        if (viewProperties.getNormalViewProperties() == null) {
            viewProperties.addNormalViewProperties();
        }
        if (viewProperties.getSlideViewProperties() == null) {
            viewProperties.addSlideViewProperties();
        }
        if (viewProperties.getNotesViewProperties() == null) {
            viewProperties.addNotesViewProperties();
        }
        if (viewProperties.getGridSpacing() == null) {
            viewProperties.addGridSpacing();
        }
        // The normal, slide and notes view settings are copied from the model's view settings;
        // grid spacing then takes the same ratio for both cx and cy.
        NormalViewMapper.copyTo(((MediaShapeBase) lineGeometry).getFillFormat(), viewProperties.getNormalViewProperties());
        DiagramShapeSync.captureGeometry(lineGeometry.getOrigin(), viewProperties.getSlideViewProperties().getSlideViewCommon());
        DiagramShapeSync.captureGeometry(lineGeometry.getDestination(), viewProperties.getNotesViewProperties().getNotesViewCommon());
        viewProperties.getGridSpacing().setCx(lineGeometry.getRatio());
        viewProperties.getGridSpacing().setCy(lineGeometry.getRatio());
        PackagePart2 viewPropertiesPart;
        if (shapes.getViewPropertiesHolder() == null) {
            viewPropertiesPart = partCollector.createPartWithContent("/ppt/viewProps.xml", null, new ViewPropertiesPart(),
                    Encoding.getUtf8().getBytes("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\r\n<p:viewPr xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\" xmlns:p=\"http://schemas.openxmlformats.org/presentationml/2006/main\"><p:normalViewPr><p:restoredLeft sz=\"15620\"/><p:restoredTop sz=\"94660\"/></p:normalViewPr><p:slideViewPr><p:cSldViewPr><p:cViewPr varScale=\"1\"><p:scale><a:sx n=\"101\" d=\"100\"/><a:sy n=\"101\" d=\"100\"/></p:scale><p:origin x=\"-558\" y=\"-90\"/></p:cViewPr><p:guideLst><p:guide orient=\"horz\" pos=\"2160\"/><p:guide pos=\"2880\"/></p:guideLst></p:cSldViewPr></p:slideViewPr><p:notesTextViewPr><p:cViewPr><p:scale><a:sx n=\"1\" d=\"1\"/><a:sy n=\"1\" d=\"1\"/></p:scale><p:origin x=\"0\" y=\"0\"/></p:cViewPr></p:notesTextViewPr><p:gridSpacing cx=\"73736200\" cy=\"73736200\"/></p:viewPr>"));
        } else {
            viewPropertiesPart = partCollector.createPart("/ppt/viewProps.xml", null, new ViewPropertiesPart());
            // The part content is serialized from the presentation by TokenList, which reads the
            // view properties filled in above.
            TokenList tokenList = new TokenList(viewPropertiesPart, serializationContext);
            tokenList.write(presentation);
        }
        // The view properties part is always linked from the presentation part.
        partCollector.getPresentationPart().getRelationships().addRelationship(viewPropertiesPart);
    }

    /**
     * Either renders a fresh JPEG thumbnail or reuses the bytes stored in the document properties,
     * then puts the bytes in a fixed-name part linked from the package root.
     */
    private void writeThumbnail(PresentationPartCollector partCollector, PresentationModel presentation, PptxSaveOptions options) {
        ImageFactory imageFactory = (ImageFactory) presentation.getImages();
        byte[] buffer = null;
        // A new thumbnail is rendered when no options are given or when the options ask for a
        // refresh.
        if (options == null || options.getRefreshThumbnail()) {
            SlideSize2 slideSize = (SlideSize2) presentation.getSlideSize();
            // Example: a 720 by 540 point slide is wider than tall, so the size is 256 by
            // round(256*540/720) = 192; a 540 by 720 slide gives 192 by 256.
            SizeF pointSize = slideSize.getPointSize().toSizeF();
            // The longer side of the thumbnail is 256 pixels, the other keeps the slide's aspect ratio
            Size size = (pointSize.getWidth() > pointSize.getHeight()
                    ? new Size(256, TypeChecks.castToType(Double.valueOf(MathUtil.round(256.0f * pointSize.getHeight() / pointSize.getWidth())), 14))
                    : new Size(TypeChecks.castToType(Double.valueOf(MathUtil.round(256.0f * pointSize.getWidth() / pointSize.getHeight())), 14), 256)).copy();
            Bitmap image;
            // With slides present, the first slide is rendered at the computed size; with none, a
            // blank 96 dpi bitmap of that size is filled with the fill brush.
            if (presentation.getSlides().size() > 0) {
                image = ((Slide) presentation.getSlides().get(0)).getRenderer().renderThumbnail(size.copy());
            } else {
                image = new Bitmap(size.getWidth(), size.getHeight());
                image.setResolution(96.0f, 96.0f);
                Graphics graphics = Graphics.fromImage(image);
                graphics.fillRectangle(Brushes.getFillBrush(), 0, 0, size.getWidth(), size.getHeight());
            }
            MemoryStream memoryStream = new MemoryStream();
            try {
                image.save(memoryStream, ImageFormat.getJpeg());
                image.dispose();
                // The JPEG bytes are also stored back in the document properties, so a later save
                // with refresh turned off reuses this thumbnail.
                buffer = memoryStream.toArray();
                ((DocumentProperties) presentation.getDocumentProperties()).setContentBytes(buffer);
            } finally {
                if (memoryStream != null) {
                    memoryStream.dispose();
                }
            }
        } else {
            // Without a refresh the stored bytes are used; if none were ever stored, the package
            // gets no thumbnail part.
            buffer = ((DocumentProperties) presentation.getDocumentProperties()).getContentBytes();
            if (buffer == null) {
                return;
            }
        }
        PackagePart2 thumbnailPart = partCollector.createPartWithContent("/docProps/thumbnail.jpeg", null, new JpegPart(), buffer);
        partCollector.getPackageRelationships().addRelationship(thumbnailPart);
    }

    /**
     * For each custom XML item, writes the data part and a properties part under separate counters
     * and links the properties part from the item part. It then records, in the relation table
     * keyed by the item, the relationship from the presentation part to the item part.
     */
    private void writeCustomXmlParts(final PresentationPartCollector partCollector, PresentationModel presentation, final PptxSerializationContext context) {
        Iterator customXmlIterator = ((PresentationDoc) presentation).getCustomXmlParts().iterator();
        try {
            while (customXmlIterator.hasNext()) {
                CustomXmlPart customXml = (CustomXmlPart) customXmlIterator.next();
                // The {0} in the name template is filled from getNextNumber; the id string joins
                // the context's identity hash with a counter label, so it differs per context and
                // per counter. The other name providers in this class follow the same pattern.
                PackagePart2 xmlPart = partCollector.createPartWithContent("/customXml/item{0}.xml",
                        new PartNameFactory.PartNameProvider() {
                            @Override
                            public String getDelegateId() {
                                return System.identityHashCode(context)
                                        + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextCustomXmlFileNumber()";
                            }

                            @Override
                            public int getNextNumber() {
                                return context.getNextCustomXmlFileNumber();
                            }
                        },
                        new CustomXmlItemType(), customXml.getData());
                // Each item advances the item counter and the props counter once, so an item and
                // its props part get matching numbers when both counters start equal.
                PackagePart2 xmlPropertiesPart = partCollector.createPart("/customXml/itemProps{0}.xml",
                        new PartNameFactory.PartNameProvider() {
                            @Override
                            public String getDelegateId() {
                                return System.identityHashCode(context)
                                        + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextCustomXmlPropsFileNumber()";
                            }

                            @Override
                            public int getNextNumber() {
                                return context.getNextCustomXmlPropsFileNumber();
                            }
                        },
                        new CustomXmlPropertiesPart());
                Tokenizer tokenizer = new Tokenizer(xmlPropertiesPart, context);
                tokenizer.write(customXml);

                xmlPart.getRelationships().addRelationship(xmlPropertiesPart);
                context.getRelationTable().addItem(customXml,
                        partCollector.getPresentationPart().getRelationships().addRelationship(xmlPart));
            }
        } finally {
            if (TypeChecks.isInstanceOf(customXmlIterator, Disposable.class)) {
                ((Disposable) customXmlIterator).dispose();
            }
        }
    }

    /**
     * With no sensitivity labels nothing is written; otherwise one label part is linked from the
     * package root.
     */
    private void writeLabelInfo(PresentationPartCollector partCollector, SensitivityLabelCollection labelInfo, PptxSerializationContext context) {
        if (labelInfo.getCount() == 0) {
            return;
        }
        PackagePart2 labelInfoPart = partCollector.createPart("/docMetadata/LabelInfo.xml", null, new ClassificationLabelsPart());
        LabelInfoWriter labelWriter = new LabelInfoWriter(labelInfoPart, context);
        labelWriter.write(labelInfo);
        partCollector.getPackageRelationships().addRelationship(labelInfoPart);
    }

    /**
     * Creates the master part under the next master number and links it from the presentation part
     * in mode 0 only. It records its part name against the master and optionally writes every
     * layout. Only then does it write the master content and its effective theme.
     */
    static PackagePart2 writeSlideMaster(final PresentationPartCollector partCollector, SlideMaster slideMaster, boolean writeLayouts, final PptxSerializationContext context) {
        PackagePart2 masterPartName = partCollector.createPart("/ppt/slideMasters/slideMaster{0}.xml",
                new PartNameFactory.PartNameProvider() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(context)
                                + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextMasterSlideFileNumber()";
                    }

                    @Override
                    public int getNextNumber() {
                        return context.getNextMasterSlideFileNumber();
                    }
                },
                new SlideMasterPart());
        SlideMasterLoader writer = new SlideMasterLoader(masterPartName, context, slideMaster);
        // Modes 1 and 2 leave the master unlinked from the presentation part; any other mode value
        // throws.
        switch (context.getSerializationMode()) {
            case 0:
                partCollector.getPresentationPart().getRelationships().addRelationship(masterPartName);
                break;
            case 1:
            case 2:
                break;
            default:
                throw new DuplicateElementException();
        }
        // The stored name lets later steps find this master's part from the master object.
        context.getTextByKey().addItem(slideMaster, masterPartName.getPartName());
        // Layouts are written before the master content, so the master part already holds a
        // relationship to each layout when its writer runs.
        if (writeLayouts) {
            Iterator layoutIterator = slideMaster.getLayoutSlides().iterator();
            try {
                while (layoutIterator.hasNext()) {
                    writeSlideLayout(partCollector, (LayoutSlide) layoutIterator.next(), masterPartName, context);
                }
            } finally {
                if (TypeChecks.isInstanceOf(layoutIterator, Disposable.class)) {
                    ((Disposable) layoutIterator).dispose();
                }
            }
        }
        writer.writeSlideMaster(slideMaster, writeLayouts);
        NamedItem theme = ((ThemeManager) slideMaster.getThemeManager()).getEffectiveTheme();
        // The theme part is created at most once per context; the lookup right after returns the
        // part stored by this call or by an earlier one for the same theme.
        writeTheme(partCollector, theme, context);
        masterPartName.getRelationships().addRelationship((PackagePart2) context.getRelationEntries().get_Item(theme));
        return masterPartName;
    }

    /**
     * Creates the next numbered layout part, writes its content and records the part name against
     * the layout. When a master part is given, layout and master are linked both ways; with a null
     * master no such links are made. Custom data relationships are added last.
     */
    static PackagePart2 writeSlideLayout(final PresentationPartCollector partCollector, LayoutSlide slideLayout, PackagePart2 slideMaster, final PptxSerializationContext context) {
        PackagePart2 slideLayoutPart = partCollector.createPart("/ppt/slideLayouts/slideLayout{0}.xml",
                new PartNameFactory.PartNameProvider() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(context)
                                + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextLayoutFileNumber()";
                    }

                    @Override
                    public int getNextNumber() {
                        return context.getNextLayoutFileNumber();
                    }
                },
                new SlideLayoutType());
        SlideLayoutWriter writer = new SlideLayoutWriter(slideLayoutPart, context, slideLayout);
        writer.write(slideLayout);
        context.getTextByKey().addItem(slideLayout, slideLayoutPart.getPartName());
        if (slideMaster != null) {
            slideLayoutPart.getRelationships().addRelationship(slideMaster);
            slideMaster.getRelationships().addRelationship(slideLayoutPart);
        }
        PartRelationshipHelper.addRelationships(slideLayout.getCustomData(), slideLayoutPart.getRelationships(), context);
        return slideLayoutPart;
    }

    /**
     * Only one notes master is handled: its part name is fixed, and the method returns null when
     * the presentation has none.
     */
    static PackagePart2 writeNotesMaster(final PresentationPartCollector partCollector, PresentationModel presentation, final PptxSerializationContext context) {
        ShapeTree shapeTree = presentation.getNotesMasterManager().getNotesMaster();
        if (shapeTree != null) {
            PackagePart2 notesMasterPart = partCollector.createPart("/ppt/notesMasters/notesMaster1.xml", null, new NotesMasterContentType());
            NotesMasterWriter writer = new NotesMasterWriter(notesMasterPart, context, shapeTree);
            writer.write(shapeTree);
            // Same mode rule as for slide masters: only mode 0 links the part from the
            // presentation part, and unknown modes throw.
            switch (context.getSerializationMode()) {
                case 0:
                    partCollector.getPresentationPart().getRelationships().addRelationship(notesMasterPart);
                    break;
                case 1:
                case 2:
                    break;
                default:
                    throw new DuplicateElementException();
            }
            // Its effective theme goes through the same shared theme map, so a theme already used
            // by a slide master is linked, not written again.
            NamedItem theme = ((ThemeManager) shapeTree.getThemeManager()).getEffectiveTheme();
            writeTheme(partCollector, theme, context);
            notesMasterPart.getRelationships().addRelationship((PackagePart2) context.getRelationEntries().get_Item(theme));
            return notesMasterPart;
        }
        return null;
    }

    /**
     * Runs two passes over the signatures. The first only checks whether any signature has both
     * signed XML and a certificate. If one does, an origin part is created, and the second pass
     * writes one numbered part for each qualifying signature, each linked from the origin part.
     * Signatures lacking either piece are skipped in both passes.
     */
    static PackagePart2 writeDigitalSignatures(final PresentationPartCollector partCollector, PresentationModel presentation, final PptxSerializationContext context) {
        boolean any = false;
        Iterator signatureIterator = presentation.getDigitalSignatures().iterator();
        try {
            while (signatureIterator.hasNext()) {
                DigitalSignature digitalSignature = (DigitalSignature) signatureIterator.next();
                if (digitalSignature.getSignedXml() != null && digitalSignature.getSignatureInfo().getCertificate() != null) {
                    any = true;
                }
            }
        } finally {
            if (TypeChecks.isInstanceOf(signatureIterator, Disposable.class)) {
                ((Disposable) signatureIterator).dispose();
            }
        }
        if (any) {
            PackagePart2 signaturesPart = partCollector.createPart("/_xmlsignatures/origin.sigs", null, new DigitalSignatureOriginPart());
            // The origin part carries empty data; its relationships part is created up front so
            // each signature part can be linked from it.
            signaturesPart.setData(new byte[0]);
            signaturesPart.createRelationshipsPart();
            signatureIterator = presentation.getDigitalSignatures().iterator();
            try {
                while (signatureIterator.hasNext()) {
                    DigitalSignature digitalSignature = (DigitalSignature) signatureIterator.next();
                    if (digitalSignature.getSignedXml() != null && digitalSignature.getSignatureInfo().getCertificate() != null) {
                        PackagePart2 signatureItemPart = partCollector.createPart("/_xmlsignatures/sig{0}.xml",
                                new PartNameFactory.PartNameProvider() {
                                    @Override
                                    public String getDelegateId() {
                                        return System.identityHashCode(context)
                                                + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextDigitalSignatureFileNumber()";
                                    }

                                    @Override
                                    public int getNextNumber() {
                                        return context.getNextDigitalSignatureFileNumber();
                                    }
                                },
                                new DigitalSignatureType());
                        DigitalSignatureWriter writer = new DigitalSignatureWriter(signatureItemPart, context);
                        writer.write(digitalSignature);
                        signaturesPart.getRelationships().addRelationship(signatureItemPart);
                    }
                }
            } finally {
                if (TypeChecks.isInstanceOf(signatureIterator, Disposable.class)) {
                    ((Disposable) signatureIterator).dispose();
                }
            }
            // The origin part is linked from the package root only after all signature parts are
            // attached.
            partCollector.getPackageRelationships().addRelationship(signaturesPart);
        }
        return null;
    }

    /**
     * The comment authors part is created only when the author count is above zero.
     */
    private void writeCommentAuthors(PresentationPartCollector partCollector, PresentationModel presentation) {
        if (((AuthorCollection) presentation.getCommentAuthors()).getAuthorCount() > 0) {
            PackagePart2 commentAuthorsPart = partCollector.createPart("/ppt/commentAuthors.xml", null, new CommentAuthorsType());
            CommentAuthorsWriter commentAuthorsWriter = new CommentAuthorsWriter(commentAuthorsPart, serializationContext);
            commentAuthorsWriter.write(presentation);
            partCollector.getPresentationPart().getRelationships().addRelationship(commentAuthorsPart);
        }
    }

    /**
     * Authors with comments are counted separately from the plain author count, so authors.xml and
     * commentAuthors.xml can each appear without the other.
     */
    private void writeAuthors(PresentationPartCollector partCollector, PresentationModel presentation) {
        if (((AuthorCollection) presentation.getCommentAuthors()).getAuthorsWithCommentsCount() > 0) {
            PackagePart2 authorsPart = partCollector.createPart("/ppt/authors.xml", null, new AuthorsPart());
            AuthorsWriter authorsWriter = new AuthorsWriter(authorsPart, serializationContext);
            authorsWriter.write(presentation);
            partCollector.getPresentationPart().getRelationships().addRelationship(authorsPart);
        }
    }

    static PackagePart2 writeSlide(PresentationPartCollector partCollector, RenderableNode slide, PptxSerializationContext context) {
        // The part is created under the name reserved for this slide in createPackage's first
        // slide pass.
        PackagePart2 slidePart = partCollector.createPart((String) context.getTextByKey().get_Item(slide), null, new SlideContentType());
        SlideWriter writer = new SlideWriter(slidePart, context, slide);
        // In mode 0 the slide is linked to its layout's part, found in the context's image entries
        // by layout. It is also linked from the presentation part and gets its custom data
        // relationships; modes 1 and 2 add none of these.
        switch (context.getSerializationMode()) {
            case 0:
                slidePart.getRelationships().addRelationship((PackagePart2) context.getImageEntries().get_Item(slide.getLayoutSlide()));
                partCollector.getPresentationPart().getRelationships().addRelationship(slidePart);
                PartRelationshipHelper.addRelationships(slide.getCustomData(), slidePart.getRelationships(), context);
                break;
            case 1:
            case 2:
                break;
            default:
                throw new DuplicateElementException();
        }
        // Notes come before comments, and the slide content is written last, after every
        // relationship of the slide part is in place.
        writeNotesSlide(partCollector, slide, slidePart, context);
        // Comment parts are written in modes 0 and 1; mode 2 writes the slide and its notes
        // without them.
        switch (context.getSerializationMode()) {
            case 0:
            case 1:
                writeComments(partCollector, slide, slidePart, context);
                writeModernComments(partCollector, slide, slidePart, context);
                break;
            case 2:
                break;
            default:
                throw new DuplicateElementException();
        }
        writer.write(slide);
        return slidePart;
    }

    /**
     * Does nothing for a slide without a notes slide. Otherwise the notes part and slide part are
     * linked both ways. In mode 0 the notes part is also linked to the first notes master part
     * when the presentation has a notes master, and it gets its custom data relationships.
     */
    private static void writeNotesSlide(final PresentationPartCollector partCollector, RenderableNode slide, PackagePart2 slidePart, final PptxSerializationContext context) {
        if (slide.getNotesSlideManager().getNotesSlide() != null) {
            MasterSlide notesSlide = slide.getNotesSlideManager().getNotesSlide();
            PackagePart2 notesSlidePart = partCollector.createPart("/ppt/notesSlides/notesSlide{0}.xml",
                    new PartNameFactory.PartNameProvider() {
                        @Override
                        public String getDelegateId() {
                            return System.identityHashCode(context)
                                    + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextNotesFileNumber()";
                        }

                        @Override
                        public int getNextNumber() {
                            return context.getNextNotesFileNumber();
                        }
                    },
                    new NotesSlidePart());
            NotesSlideWriter writer = new NotesSlideWriter(notesSlidePart, context, notesSlide);
            notesSlidePart.getRelationships().addRelationship(slidePart);
            slidePart.getRelationships().addRelationship(notesSlidePart);
            switch (context.getSerializationMode()) {
                case 0:
                    if (notesSlide.getPresentation().getNotesMasterManager().getNotesMaster() != null) {
                        // Index 0 relies on writeNotesMaster having created the single notes
                        // master part before the slides are written.
                        PackagePart2 notesMaster = partCollector.getNotesMasters()[0];
                        notesSlidePart.getRelationships().addRelationship(notesMaster);
                    }
                    PartRelationshipHelper.addRelationships(notesSlide.getCustomData(), notesSlidePart.getRelationships(), context);
                    break;
                case 1:
                case 2:
                    break;
                default:
                    throw new DuplicateElementException();
            }
            writer.write(notesSlide);
        }
    }

    /**
     * Creates one numbered comment part per slide that has any comments and links it from the
     * slide; a slide with none gets no part.
     */
    private static void writeComments(final PresentationPartCollector partCollector, RenderableNode slide, PackagePart2 slidePart, final PptxSerializationContext context) {
        Comment2[] comments = ((Slide) slide).getComments((CommentAuthor) null);
        if (comments.length > 0) {
            PackagePart2 commentPart = partCollector.createPart("/ppt/comments/comment{0}.xml",
                    new PartNameFactory.PartNameProvider() {
                        @Override
                        public String getDelegateId() {
                            return System.identityHashCode(context)
                                    + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextCommentFileNumber()";
                        }

                        @Override
                        public int getNextNumber() {
                            return context.getNextCommentFileNumber();
                        }
                    },
                    new PresentationCommentsPart());
            CommentsWriter writer = new CommentsWriter(commentPart, context);
            writer.write(comments);
            slidePart.getRelationships().addRelationship(commentPart);
        }
    }

    /**
     * Modern comments use their own counter and name template, so a slide can have both a comment
     * part and a moderncomment part.
     */
    private static void writeModernComments(final PresentationPartCollector partCollector, RenderableNode slide, PackagePart2 slidePart, final PptxSerializationContext context) {
        Comment2[] comments = ((Slide) slide).getModernComments((CommentAuthor) null);
        if (comments.length > 0) {
            PackagePart2 commentPart = partCollector.createPart("/ppt/comments/moderncomment{0}.xml",
                    new PartNameFactory.PartNameProvider() {
                        @Override
                        public String getDelegateId() {
                            return System.identityHashCode(context)
                                    + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextModernCommentFileNumber()";
                        }

                        @Override
                        public int getNextNumber() {
                            return context.getNextModernCommentFileNumber();
                        }
                    },
                    new LegacyCommentsPart());
            ModernCommentsWriter writer = new ModernCommentsWriter(commentPart, context);
            writer.write(comments);
            slidePart.getRelationships().addRelationship(commentPart);
        }
    }

    /**
     * Like the notes master, the handout master has a fixed part name, so at most one is written.
     * It is linked from the presentation part with no serialization-mode check, then linked to its
     * effective theme.
     */
    private static void writeHandoutMaster(PresentationPartCollector partCollector, PresentationModel presentation, PptxSerializationContext context) {
        HandoutMaster handoutMaster = presentation.getHandoutMasterManager().getHandoutMaster();
        if (handoutMaster != null) {
            PackagePart2 handoutMasterPart = partCollector.createPart("/ppt/handoutMasters/handoutMaster1.xml", null, new HandoutMasterPart());
            HandoutMasterWriter writer = new HandoutMasterWriter(handoutMasterPart, context, handoutMaster);
            writer.write(handoutMaster);
            partCollector.getPresentationPart().getRelationships().addRelationship(handoutMasterPart);
            NamedItem theme = ((ThemeManager) handoutMaster.getThemeManager()).getEffectiveTheme();
            writeTheme(partCollector, theme, context);
            handoutMasterPart.getRelationships().addRelationship((PackagePart2) context.getRelationEntries().get_Item(theme));
        }
    }

    /**
     * Creates a theme part only for a non-null theme not yet in the relation entries, then records
     * it there. This map lets masters, the notes master, the handout master and the presentation
     * share one part per theme object. Example: two masters with the same effective theme produce
     * one theme part, and both link to it.
     */
    private static void writeTheme(final PresentationPartCollector partCollector, NamedItem theme, final PptxSerializationContext context) {
        if (theme != null && !context.getRelationEntries().containsKey(theme)) {
            PackagePart2 themePart = partCollector.createPart("/ppt/theme/theme{0}.xml",
                    new PartNameFactory.PartNameProvider() {
                        @Override
                        public String getDelegateId() {
                            return System.identityHashCode(context)
                                    + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextThemeFileNumber()";
                        }

                        @Override
                        public int getNextNumber() {
                            return context.getNextThemeFileNumber();
                        }
                    },
                    new ThemeContentType());
            new ThemeWriter(themePart, context).write(theme);
            context.getRelationEntries().addItem(theme, themePart);
        }
    }

    /**
     * Same rule as writeTheme, for theme overrides, but the part comes from the context's part
     * context instead of a collector argument; overrides and themes share the one relation-entries
     * map.
     */
    static void writeThemeOverride(final TextSelection themeOverride, final PptxSerializationContext context) {
        if (themeOverride != null && !context.getRelationEntries().containsKey(themeOverride)) {
            PackagePart2 overridePart = context.getPartContext().createPart("/ppt/theme/themeOverride{0}.xml",
                    new PartNameFactory.PartNameProvider() {
                        @Override
                        public String getDelegateId() {
                            return System.identityHashCode(context)
                                    + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextThemeOverrideFileNumber()";
                        }

                        @Override
                        public int getNextNumber() {
                            return context.getNextThemeOverrideFileNumber();
                        }
                    },
                    new ThemeOverrideType());
            ThemeOverrideWriter writer = new ThemeOverrideWriter(overridePart, context);
            writer.write(themeOverride);
            context.getRelationEntries().addItem(themeOverride, overridePart);
        }
    }

    private void writeVbaProject(PresentationPartCollector partCollector, PresentationModel presentation, int presentationType) {
        // Types 1, 3 and 5 are the ones createPresentationPart maps to macro content types; a VBA
        // project on any other type is left out of the package.
        boolean presTypeSupportsVba = presentationType == 1 || presentationType == 3 || presentationType == 5;
        if (presentation.getVbaProject() != null && presTypeSupportsVba) {
            PackagePart2 vbaProjectPart = partCollector.createPart("/ppt/vbaProject.bin", null, new VbaProjectPart());
            VbaProjectWriter writer = new VbaProjectWriter();
            writer.write(vbaProjectPart, presentation);
            partCollector.getPresentationPart().getRelationships().addRelationship(vbaProjectPart);
        }
    }

    private void writeTableStyles(PresentationPartCollector partCollector, PresentationModel presentation) {
        // The table styles part is always created and linked, with no check on the styles it
        // holds.
        PackagePart2 tableStylesPart = partCollector.createPart("/ppt/tableStyles.xml", null, new PresentationTableStylesContentType());
        TableStylesWriter writer = new TableStylesWriter(tableStylesPart, serializationContext);
        writer.write(((PresentationDoc) presentation).getPartData().getTableStyles());
        partCollector.getPresentationPart().getRelationships().addRelationship(tableStylesPart);
    }
}
