/*
 * Drives export of a PdfDocument onto a Canvas and reads document options back from XML. export
 * runs one ordered pass: it resets paragraph layout state, copies document settings onto the
 * canvas, opens the first page once, settles later sections' background images, registers list
 * sections and lays them out, then moves elements, updates fields, builds bookmarks, writes
 * options and finally releases glyph-table resources. load serializes an XmlDocument into a memory
 * buffer and streams it through readPdfElements, which passes each Pdf element to
 * DocumentOptionsMapper. Both entry points store the document in the shared document field.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.document.Color2;
import com.belvovio.comparison.internal.generator.document.ListCollection;
import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.document.Section2;
import com.belvovio.comparison.internal.document.TableOfContentsBuilder;
import com.belvovio.comparison.internal.document.ElementMover;
import com.belvovio.comparison.internal.pdf.engine.pd.runtime.core.util.InvalidFormatException;
import com.belvovio.comparison.internal.pdf.engine.pd.runtime.core.util.StringUtils;
import com.belvovio.comparison.internal.pdf.engine.pd.runtime.culture.Culture;
import com.belvovio.comparison.internal.pdf.engine.pd.runtime.io.ByteBuffer2;
import com.belvovio.comparison.internal.pdf.engine.pd.runtime.io.FileSpec;
import com.belvovio.comparison.internal.pdf.engine.pd.runtime.io.FileUtils;
import com.belvovio.comparison.internal.pdf.engine.pd.runtime.io.PathHelper;
import com.belvovio.comparison.internal.pdf.engine.pd.runtime.xml.XmlDocument;
import com.belvovio.comparison.internal.pdf.engine.pd.runtime.xml.XmlException;
import com.belvovio.comparison.internal.pdf.engine.pd.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.pdf.engine.pd.runtime.xml.XmlSerializer;
import com.belvovio.comparison.internal.pdf.engine.pd.runtime.resources.Resource;
import com.belvovio.comparison.internal.pdf.engine.pd.runtime.interop.CssUtils;

public final class PdfExporter {
    private XmlReader xmlReader;
    /**
     * Culture passed to the case-insensitive element-name comparison in readPdfElements.
     */
    private Culture pdfTag = new Culture("");

    /**
     * Set by both export and load; export reads it for element moving, bookmarks and options.
     */
    PdfDocument document;

    /**
     * Becomes true near the end of export, after options are written and before glyph-table
     * resources are released.
     */
    public boolean processed = false;

    public final void export(Canvas canvas, PdfDocument pdf) {
        // Paragraph layout state is reset first, before anything else in this export runs.
        ParagraphLayout2.reset();

        canvas.pageSetup = pdf.getPageSetup();

        XmpMetadataWriter.applyDocumentInfo(canvas, pdf);
        pdf.exportStarted = true;

        pdf.autoOrder = 0;
        pdf.fontCache.get2(1).second = 0;

        // From here the document measures text through this canvas, which FieldLayoutHelper relies
        // on when sizing text fields.
        pdf.metaDocument = canvas;

        canvas.fontNotFoundThrown = pdf.isFontNotFoundExceptionThrown();


        canvas.defaultFontName = pdf.getDefaultFontName();

        canvas.truetypeCached = pdf.isTruetypeFontMapCached();

        this.document = pdf;

        canvas.coreFontUsed = pdf.isCoreFontUsed();

        canvas.setCompressionLevel(pdf.getCompressionLevel());

        canvas.setFontEncoding(canvas.fontEncoding);

        // fontEmbeddedCheck guards the first page: it is begun only while the flag is false and
        // the flag is set right after, so a repeated export does not begin it again.
        if (!pdf.fontEmbeddedCheck) {
            if (pdf.getSections() != null && pdf.getSections().size() > 0) {
                Section2 section = pdf.getSections().get(0);
                // Section 0 loads its background image when a file is set; otherwise its
                // background settings are cleared to no file, fixed width 0 and type 11.
                if (FileUtils.isSet(section.getBackgroundImageFile())) {
                    PageLayout.applyBackgroundImage(pdf, section);
                } else {
                    section.setBackgroundImageFile(null);
                    section.setBackgroundImageFixedWidth(0);
                    section.setBackgroundImageType(11);
                }
                float pageWidth = section.getPageInfo().getPageWidth();
                float pageHeight = section.getPageInfo().getPageHeight();

                // A landscape section with portrait dimensions has them swapped, e.g. 595 by 842
                // becomes 842 by 595.
                if (section.isLandscape() && pageWidth < pageHeight) {
                    float pageWidthTemp = pageWidth;
                    pageWidth = pageHeight;
                    pageHeight = pageWidthTemp;
                }
                // An explicit page format overrides width and height separately, and only with
                // values above zero.
                if (section.getPageFormat() != null) {
                    if (section.getPageFormat().getPageWidth() > 0) {
                        pageWidth = section.getPageFormat().getPageWidth();
                    }
                    if (section.getPageFormat().getPageHeight() > 0) {
                        pageHeight = section.getPageFormat().getPageHeight();
                    }
                }
                PageWriter.beginPage(canvas, pageWidth, pageHeight);
            } else {
                // Without sections the first page falls back to 595 by 842, A4 portrait in points.
                float pageWidth = 595;
                float pageHeight = 842;
                PageWriter.beginPage(canvas, pageWidth, pageHeight);
            }
            pdf.fontEmbeddedCheck = true;
        }

        // Section 0 was handled above, so this pass starts at 1 and changes only sections that
        // name a background image.
        for (int iSec = 1; pdf.getSections() != null && iSec < pdf.getSections().size(); iSec++) {
            Section2 section = pdf.getSections().get(iSec);
            if (section.getBackgroundImageFile() != null) {
                // A section that reuses the first section's image at the same fixed width takes
                // the first section's page size instead of applying the image again.
                if (StringUtils.areEqual(section.getBackgroundImageFile(), pdf.getSections().get(0).getBackgroundImageFile()) &&
                        section.getBackgroundImageFixedWidth() == pdf.getSections().get(0).getBackgroundImageFixedWidth()) {
                    section.getPageInfo().setPageWidth(pdf.getSections().get(0).getPageInfo().getPageWidth());
                    section.getPageInfo().setPageHeight(pdf.getSections().get(0).getPageInfo().getPageHeight());
                } else if (FileUtils.isSet(section.getBackgroundImageFile())) {
                    PageLayout.applyBackgroundImage(pdf, section);
                } else {
                    // A named but unset image is dropped together with the background colour,
                    // whereas section 0's cleanup above leaves its colour in place.
                    section.setBackgroundImageFile(null);
                    section.setBackgroundImageFixedWidth(0);
                    section.setBackgroundImageType(11);
                    section.setBackgroundColor((Color2) null);
                }
            }
        }

        boolean isListSectionFound = false;
        for (int iSec = 0; pdf.getSections() != null && iSec < pdf.getSections().size(); iSec++) {
            if (pdf.getSections().get(iSec) instanceof TableOfContentsBuilder) {
                isListSectionFound = true;
                TableOfContentsBuilder listSection = (TableOfContentsBuilder) pdf.getSections().get(iSec);
                // The section's getParagraph result is inserted as its first child before the list
                // is registered.
                listSection.getChildren().add(0, listSection.getParagraph());

                listSection.document = pdf;

                // Type 0 lists collect in listCollection, created on first use; types 1 and 2 fill
                // single outline and TOC slots, so a later section of the same type replaces an
                // earlier one; any other type aborts the export.
                switch (listSection.getListType()) {
                    case 0:
                        if (pdf.listCollection == null) {
                            pdf.listCollection = new ListCollection();
                        }
                        pdf.listCollection.add(listSection);
                        break;
                    case 1:
                        pdf.outlineList = listSection;
                        break;
                    case 2:
                        pdf.tocList = listSection;
                        break;
                    default:
                        throw new IllegalStateException(StringUtils.concat(new String[]{"Invalid ListType of the ListSection: " + listSection.getListType()}));

                }

            }
        }

        // Lists are laid out only after every list section has been registered, and only if at
        // least one was found.
        if (isListSectionFound) {
            pdf.layoutLists();
        }

        // Element moving, field updates, bookmarks and option writing run in this order on the
        // document stored above.
        ElementMover.process(this.document);

        FieldUpdater.updateDocumentFields(pdf);

        // Bookmarks are built only when the document has a field set.
        if (this.document.getFieldSet() != null) {
            BookmarkTreeBuilder bookmarkBuilder = new BookmarkTreeBuilder();
            bookmarkBuilder.load(canvas, this.document);
        }

        DocumentOptionsMapper.writeOptions(canvas, this.document);

        // Each annotation style entry must be a String; it is checked as a path, and a format
        // failure goes to ignoreError so the export continues.
        if (pdf.annotationStyle.size() > 0) {
            for (Object elem : pdf.annotationStyle.getItems()) {
                try {
                    PathHelper path = new PathHelper(CssUtils.cast(elem, String.class));
                    path.validate();
                } catch (InvalidFormatException ex) {
                    PdfDocument.ignoreError(ex);
                }

            }
        }

        this.processed = true;
        // glyphTable entries are released by kind: FileSpec entries are closed, Resource entries
        // disposed, and nulls or other objects are left alone.
        if (pdf.glyphTable != null) {
            for (Object item : pdf.glyphTable) {
                Object image = item;
                if (image != null) {
                    if (image instanceof FileSpec) {
                        FileSpec image2 =  CssUtils.cast(image, FileSpec.class);
                        image2.close();
                    } else if (image instanceof Resource) {
                        Resource imageResource = CssUtils.cast(image, Resource.class);
                        imageResource.dispose();
                    }
                }
            }
        }
        // rebuildRequired is raised as the last step, after resources are released.
        pdf.rebuildRequired = true;
    }

    public final void load(PdfDocument pdf, XmlDocument xmlDoc, XmlSerializer serializer) {
        this.document = pdf;
        try {
            ByteBuffer2 ms = new ByteBuffer2();
            // Without a serializer the XmlDocument writes itself; with one, serialize is called
            // with null as its second argument.
            if (serializer == null) {
                xmlDoc.save(ms);
            } else {
                serializer.serialize(xmlDoc, null, ms);
            }
            // The buffer is rewound so the reader starts at the first byte written.
            ms.setPosition(0);
            this.xmlReader = new XmlReader(ms);
            this.readPdfElements(this.xmlReader);
            this.xmlReader.close();
            ms.close();
        } catch (XmlException xmlException) {
            // On an XmlException the reader is closed and the error is rethrown as an
            // IllegalStateException carrying the XML message.
            this.xmlReader.close();
            throw new IllegalStateException(StringUtils.concat(new String[]{"XmlException: ", xmlException.getMessage()}));
        }
    }

    private void readPdfElements(XmlReader xmlReader) {
        // Reads nodes until moveNext returns false; node types 15 and 8, and any type not listed,
        // are passed over.
        while (xmlReader.moveNext()) {
            switch (xmlReader.getNodeType()) {
                case 15:
                case 8:
                    break;
                case 1:
                    // Only a node of type 1 named Pdf, compared ignoring case, hands this exporter
                    // and the reader to DocumentOptionsMapper.readOptions.
                    if (StringUtils.compareTo(xmlReader.getName(), "Pdf", true, this.pdfTag) == 0) {
                        DocumentOptionsMapper.readOptions(this, xmlReader);
                    }
                    break;
            }
        }
    }
}
