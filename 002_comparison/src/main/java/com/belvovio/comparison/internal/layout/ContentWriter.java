/*
 * Copies document-level settings and metadata from a PdfDocument onto its Canvas, and lays out one
 * page-master element for a section. applyDocumentInfo applies permissions first, then copies
 * output options, metadata and viewer settings, copying optional values only when they are set.
 * writeElements resets the section's element list to the given element and sends it to the layout
 * routine that matches its runtime type. Tables are laid out in repeated passes: layoutTable
 * writes its continuation state into a one-slot array, and that state is passed back in on the
 * next call. When every element is done, table row heights are equalized and the section is marked
 * as laid out.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.common.core.platform.system.interop.CssUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Annotation;
import com.belvovio.comparison.internal.document.render.BoxElement;
import com.belvovio.comparison.internal.document.BookmarkableElement;
import com.belvovio.comparison.internal.document.Element2;
import com.belvovio.comparison.internal.document.ElementList;
import com.belvovio.comparison.internal.document.ImageElement;
import com.belvovio.comparison.internal.document.Paragraph;
import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.document.Section2;
import com.belvovio.comparison.internal.document.Shape2;
import com.belvovio.comparison.internal.document.Table;

/**
 Supplies methods to write whole layout into PDF.
 */
public final class ContentWriter {

    /**
     Writes document information into PDF layout.
     @param document
     */
    public static void applyDocumentInfo(PdfDocument document) {
        // Permissions are applied to the document model before anything is copied; every later
        // step writes onto the canvas held in document.pdfDocument.
        document.applyPermissions();

        Canvas pdf = document.pdfDocument;
        pdf.setBuffered(document.isBuffered());


        pdf.setDirectOutput(document.directOutput);

        pdf.setCompressionLevel(document.getCompressionLevel());
        pdf.setDestinationType(document.getDestinationType());
        pdf.setOpenType(document.getOpenType());

        // Each metadata field is copied only when it is non-null, so an unset value leaves
        // whatever the canvas's document info already holds instead of clearing it.
        if (document.getAuthor() != null) {
            pdf.getDocumentInfo().author = document.getAuthor();
        }
        if (document.getCreator() != null) {
            pdf.getDocumentInfo().creator = document.getCreator();
        }
        if (document.getProducer() != null) {
            pdf.getDocumentInfo().producer = document.getProducer();
        }
        if (document.getKeywords() != null) {
            pdf.getDocumentInfo().keywords = document.getKeywords();
        }
        if (document.getSubject() != null) {
            pdf.getDocumentInfo().subject = document.getSubject();
        }


        // Unlike the metadata above, the transition type is copied without a null check, so it
        // always overwrites the canvas's page-state value.
        pdf.getPageState().pageTransitionType = document.getPageTransitionType();


        // The canvas keeps its own image style unless the document supplies one.
        if (document.imageStyle != null) {
            pdf.imageStyle = document.imageStyle;
        }

        if (document.getAuthor() != null) {
            pdf.getDocumentInfo().author = document.getAuthor();

        }
        if (document.getCreator() != null) {
            pdf.getDocumentInfo().creator = document.getCreator();
        }
        if (document.getKeywords() != null) {
            pdf.getDocumentInfo().keywords = document.getKeywords();
        }
        if (document.getSubject() != null) {
            pdf.getDocumentInfo().subject = document.getSubject();
        }
        // The title is copied only in this block, under the same rule that null leaves the
        // existing value.
        if (document.getTitle() != null) {
            pdf.getDocumentInfo().title = document.getTitle();
        }

        pdf.setDestinationType(document.getDestinationType());
        pdf.setOpenType(document.getOpenType());

        pdf.getPageState().pageTransitionType = document.getPageTransitionType();

    }

    /**
     Writes page master content into PDF layout.
     @param section
     @param shex
     */
    public static void writeElements(Section2 section, Element2 shex) {
        // The section's elements are replaced by a new list holding only shex, so any elements the
        // section held before are dropped and the loop starts from shex alone.
        section.setElements(new ElementList());
        section.getElements().add(shex);
        PdfDocument document = section.document;

        // True only when the section has not been laid out before; it is cleared after the first
        // element, so only that element receives it.
        boolean FindInvisibleElementsPage = !section.laidOut;
        // All layout calls share the document's current font state.
        FontState currentFont = document.getFontState();
        for (int index = 0; index < section.getElements().size(); index++) {
            Element2 element = section.getElements().get(index);
            // The type checks run in order and the first match wins; an element of none of these
            // types is skipped without error.
            if (element instanceof BookmarkableElement) {
                BookmarkableElementLayout.layoutBookmarkable(document, section, null, null, null, (BookmarkableElement) element, currentFont, 0, FindInvisibleElementsPage);
            } else if (element instanceof Paragraph) {
                TextReader.layoutParagraph(document, section, null, null, null, null,
                                  (Paragraph) element, currentFont, 0, FindInvisibleElementsPage);
            } else if (element instanceof Shape2) {
                GraphDrawer.layoutGraph(document, section, null, null, null, null,
                            (Shape2) element, currentFont, 0, FindInvisibleElementsPage);
            } else if (element instanceof Table) {

                // One-slot array used as an out-parameter: layoutTable stores page, page settings,
                // frame, table, position and cursor there so layout can resume from that point.
                TableLayoutContext.LayoutState[] layoutState = new TableLayoutContext.LayoutState[1];
                TableLayout.layoutTable(document, section, null,
                        (Table) element, currentFont, 0,
                        FindInvisibleElementsPage, layoutState);

                // Each resumed call passes false for the invisible-elements flag and may replace
                // the stored state; the loop ends once finished is false.
                while (layoutState[0].finished) {
                    layoutState[0] = layoutState[0];
                    TableLayout.layoutTable(layoutState[0].page, layoutState[0].pageSettings, layoutState[0].frame,
                            CssUtils.castAs(layoutState[0].table, Table.class), layoutState[0].position, layoutState[0].cursor,
                            false, layoutState);
                }

                // if requested, remove the last element of the last page
                // and lay out the table again from the top
                if (((Table) element).relayoutPending) {
                    // Relayout needs a last page; if the document has none yet, one is created for
                    // this section first.
                    Page2 page = PageRenderer.findLastPage(document);
                    if (page == null) {
                        PageRenderer.createPage(document, section, currentFont);
                        page = PageRenderer.findLastPage(document);
                    }

                    // Assumes the last page holds at least one element; that last element is
                    // removed before the table is laid out again from offset 0.
                    page.elements.removeAt(page.elements.size() - 1);
                    ((Table) element).relayoutPending = false;
                    layoutState[0] = layoutState[0];

                    // The second pass starts from the top exactly like the first, then uses the
                    // same continuation loop.
                    TableLayout.layoutTable(document, section, null,
                            (Table) element, currentFont, 0,
                            FindInvisibleElementsPage, layoutState);

                    while (layoutState[0].finished) {
                        layoutState[0] = layoutState[0];
                        TableLayout.layoutTable(layoutState[0].page, layoutState[0].pageSettings, layoutState[0].frame,
                                CssUtils.castAs(layoutState[0].table, Table.class), layoutState[0].position, layoutState[0].cursor,
                                false, layoutState);
                    }
                }
            } else if (element instanceof ImageElement) {
                ImageElementReader.layoutImage(document, section, null, null, null, null,
                        CssUtils.castAs(element, ImageElement.class), currentFont, 0, FindInvisibleElementsPage);
            } else if (element instanceof Annotation) {
                AnnotationParser.layoutAnnotation(document, section, null, null, null,
                        CssUtils.castAs(element, Annotation.class), currentFont, 0, FindInvisibleElementsPage);

            } else if (element instanceof BoxElement) {
                FloatingBoxLoader.layoutFloatingBox(document, section, null, null,
                        CssUtils.castAs(element, BoxElement.class), currentFont, 0, FindInvisibleElementsPage);
            }

            // Cleared here so only the first element is laid out with the invisible-elements flag.
            FindInvisibleElementsPage = false;
        }
        // Runs once, after every element of the section has been laid out.
        TableLayout.equalizeRowHeights(section);

        // Notify the master the content is laid out.
        section.laidOut = true;
    }
}
