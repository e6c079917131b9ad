/*
 * Maps a structure Element to an ObjectWrapper by trying ElementCast.cast against a fixed list of
 * 68 element types in turn, and wrapping the element in the wrapper class paired with the first
 * type whose cast gives a non-null result. The list starts with page content objects (page, text,
 * image, path and form) and a section artefact. Next come spans, lines, blocks, columns and table
 * parts, then the AutoTagged, NonStructTagged and Logical families. It ends with general
 * containers, headers, footers, lists, frames and artefacts. No state is kept between calls, each
 * call builds a new wrapper, and when no cast succeeds the result is null.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.patterns;

import com.belvovio.comparison.internal.c.a.pd.internal.util.ElementCast;
import com.belvovio.comparison.internal.c.a.pd.internal.structure.Element;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.PageObject;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.TextObject;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.ImageObject;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.PathObject;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.FormObject;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.SectionArtefact;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.Span;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.Line;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.Block;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.Column;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.ColumnSet;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.ColumnFixedWidth;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.CellHeaderFooterTable;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.TableHeaderFooterTable;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.CellTable;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.RowTable;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.TableBodyTable;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.HeadingAutoTagged;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.ListItemAutoTagged;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.FooterAutoTagged;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.ParagraphsContainerAutoTagged;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.HeaderAutoTagged;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.HeadersParagraphsContainerAutoTagged;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.ImageContainerAutoTagged;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.TableAutoTagged;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.CellAutoTagged;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.RowAutoTagged;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.HeadingNonStructTagged;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.HeadersParagraphsContainerNonStructTagged;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.HeaderNonStructTagged;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.ParagraphsContainerNonStructTagged;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.ImageContainerNonStructTagged;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.ParagraphsContainerLogical;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.ParagraphLogical;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.HeaderLogical;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.HeadersParagraphsContainerLogical;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.FooterLogical;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.TableLogical;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.RowLogical;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.CellLogical;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.LogicalStructureElement;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.HeaderFooter;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.ParagraphsContainer;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.Paragraph;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.Heading;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.Footer;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.HeadersParagraphsContainer;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.Header;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.ImageContainer;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.HeadingParagraph;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.PageListItem;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.PageList;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.PageParagraph;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.ColumnCaption;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.TextFrame;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.TextArtefact;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.ObjectArtefact;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.DocListItem;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.DocList;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.ImageBlock;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.ImageImage;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.HeadingFrame;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.HeadingDocHeading;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.FooterFrame;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.FooterFooter;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.HeaderFrame;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.HeaderHeader;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.ParagraphsContainerFrame;

/**
 * Holds only one static method and no fields, so wrap can be called from anywhere without creating
 * or preparing an instance first.
 */
public class ObjectWrapperFactory {
    /**
     * Returns a new wrapper for the first listed type whose cast of the element is non-null.
     * Because the search stops at the first match, an element that casts to two listed types
     * always gets the wrapper of the earlier one. Inserting, removing or reordering a block can
     * therefore change which wrapper existing elements receive, even for types the edit did not
     * touch.
     */
    public static ObjectWrapper wrap(Element element) {

        // Page objects are tried first, and each later check runs only when every cast before it
        // returned null. A non-null cast result is both the match test and the object handed to
        // the wrapper's constructor.
        PageObject pageObjectWrapper = ElementCast.cast(element, PageObject.class);
        if (pageObjectWrapper != null) {
            return new PageObjectWrapper(pageObjectWrapper);
        }

        TextObject textObjectWrapper = ElementCast.cast(element, TextObject.class);
        if (textObjectWrapper != null) {
            return new TextObjectWrapper(textObjectWrapper);
        }

        ImageObject imageObjectWrapper = ElementCast.cast(element, ImageObject.class);
        if (imageObjectWrapper != null) {
            return new ImageObjectWrapper(imageObjectWrapper);
        }

        PathObject pathObjectWrapper = ElementCast.cast(element, PathObject.class);
        if (pathObjectWrapper != null) {
            return new PathObjectWrapper(pathObjectWrapper);
        }

        FormObject formObjectWrapper = ElementCast.cast(element, FormObject.class);
        if (formObjectWrapper != null) {
            return new FormObjectWrapper(formObjectWrapper);
        }

        // SectionArtefact is checked before any span, line or block type. An element that casts to
        // it never reaches the text grouping and table checks below.
        SectionArtefact sectionArtefactWrapper = ElementCast.cast(element, SectionArtefact.class);
        if (sectionArtefactWrapper != null) {
            return new SectionArtefactWrapper(sectionArtefactWrapper);
        }

        // Each block from here on has the same shape and depends on the others only through the
        // first-match order. Removing one block sends its elements on to the next type they cast
        // to, or to the null return.
        Span spanWrapper = ElementCast.cast(element, Span.class);
        if (spanWrapper != null) {
            return new SpanWrapper(spanWrapper);
        }

        Line lineWrapper = ElementCast.cast(element, Line.class);
        if (lineWrapper != null) {
            return new LineWrapper(lineWrapper);
        }

        Block blockWrapper = ElementCast.cast(element, Block.class);
        if (blockWrapper != null) {
            return new BlockWrapper(blockWrapper);
        }

        Column columnWrapper = ElementCast.cast(element, Column.class);
        if (columnWrapper != null) {
            return new ColumnWrapper(columnWrapper);
        }

        ColumnSet columnSetWrapper = ElementCast.cast(element, ColumnSet.class);
        if (columnSetWrapper != null) {
            return new ColumnSetWrapper(columnSetWrapper);
        }

        // This check runs only after the Column and ColumnSet casts have both returned null. So a
        // ColumnFixedWidthWrapper is produced only for elements that do not cast to Column.
        ColumnFixedWidth columnWrapperFixedWidth = ElementCast.cast(element, ColumnFixedWidth.class);
        if (columnWrapperFixedWidth != null) {
            return new ColumnFixedWidthWrapper(columnWrapperFixedWidth);
        }

        // Table parts come next. The two header/footer table types are tried ahead of the plain
        // cell, row and body table types, so an element that casts to both kinds gets the
        // header/footer wrapper.
        CellHeaderFooterTable cellHeaderFooterTableWrapper = ElementCast.cast(element, CellHeaderFooterTable.class);
        if (cellHeaderFooterTableWrapper != null) {
            return new CellHeaderFooterTableWrapper(cellHeaderFooterTableWrapper);
        }

        TableHeaderFooterTable tableHeaderFooterTableWrapper = ElementCast.cast(element, TableHeaderFooterTable.class);
        if (tableHeaderFooterTableWrapper != null) {
            return new TableHeaderFooterTableWrapper(tableHeaderFooterTableWrapper);
        }

        CellTable cellTableWrapper = ElementCast.cast(element, CellTable.class);
        if (cellTableWrapper != null) {
            return new CellTableWrapper(cellTableWrapper);
        }

        RowTable rowTableWrapper = ElementCast.cast(element, RowTable.class);
        if (rowTableWrapper != null) {
            return new RowTableWrapper(rowTableWrapper);
        }

        TableBodyTable tableBodyTableWrapper = ElementCast.cast(element, TableBodyTable.class);
        if (tableBodyTableWrapper != null) {
            return new TableBodyTableWrapper(tableBodyTableWrapper);
        }

        // The AutoTagged group starts here and runs through RowAutoTagged. The whole group is
        // tried before the NonStructTagged and Logical groups, and before the general Heading,
        // Header, Footer and ParagraphsContainer types further down.
        HeadingAutoTagged headingAutoTaggedWrapper = ElementCast.cast(element, HeadingAutoTagged.class);
        if (headingAutoTaggedWrapper != null) {
            return new HeadingAutoTaggedWrapper(headingAutoTaggedWrapper);
        }

        ListItemAutoTagged listItemAutoTaggedWrapper = ElementCast.cast(element, ListItemAutoTagged.class);
        if (listItemAutoTaggedWrapper != null) {
            return new ListItemAutoTaggedWrapper(listItemAutoTaggedWrapper);
        }

        FooterAutoTagged footerAutoTaggedWrapper = ElementCast.cast(element, FooterAutoTagged.class);
        if (footerAutoTaggedWrapper != null) {
            return new FooterAutoTaggedWrapper(footerAutoTaggedWrapper);
        }

        // Within a group, order matters only for elements that cast to more than one of its types.
        // Here ParagraphsContainerAutoTagged is tried after FooterAutoTagged and before
        // HeaderAutoTagged.
        ParagraphsContainerAutoTagged paragraphsContaineAutoTaggedWrapper = ElementCast.cast(element, ParagraphsContainerAutoTagged.class);
        if (paragraphsContaineAutoTaggedWrapper != null) {
            return new ParagraphsContainerAutoTaggedWrapper(paragraphsContaineAutoTaggedWrapper);
        }

        HeaderAutoTagged headerAutoTaggedWrapper = ElementCast.cast(element, HeaderAutoTagged.class);
        if (headerAutoTaggedWrapper != null) {
            return new HeaderAutoTaggedWrapper(headerAutoTaggedWrapper);
        }

        HeadersParagraphsContainerAutoTagged headersParagraphsContainerAutoTaggedWrapper = ElementCast.cast(element, HeadersParagraphsContainerAutoTagged.class);
        if (headersParagraphsContainerAutoTaggedWrapper != null) {
            return new HeadersParagraphsContainerAutoTaggedWrapper(headersParagraphsContainerAutoTaggedWrapper);
        }

        ImageContainerAutoTagged imageContainerAutoTaggedWrapper = ElementCast.cast(element, ImageContainerAutoTagged.class);
        if (imageContainerAutoTaggedWrapper != null) {
            return new ImageContainerAutoTaggedWrapper(imageContainerAutoTaggedWrapper);
        }

        TableAutoTagged tableAutoTaggedWrapper = ElementCast.cast(element, TableAutoTagged.class);
        if (tableAutoTaggedWrapper != null) {
            return new TableAutoTaggedWrapper(tableAutoTaggedWrapper);
        }

        CellAutoTagged cellAutoTaggedWrapper = ElementCast.cast(element, CellAutoTagged.class);
        if (cellAutoTaggedWrapper != null) {
            return new CellAutoTaggedWrapper(cellAutoTaggedWrapper);
        }

        RowAutoTagged rowAutoTaggedWrapper = ElementCast.cast(element, RowAutoTagged.class);
        if (rowAutoTaggedWrapper != null) {
            return new RowAutoTaggedWrapper(rowAutoTaggedWrapper);
        }

        // NonStructTagged group: five types, checked after every AutoTagged type and before any
        // Logical type. An element that casts to both an AutoTagged type and one of these keeps
        // the AutoTagged wrapper.
        HeadingNonStructTagged headingNonStructTaggedWrapper = ElementCast.cast(element, HeadingNonStructTagged.class);
        if (headingNonStructTaggedWrapper != null) {
            return new HeadingNonStructTaggedWrapper(headingNonStructTaggedWrapper);
        }

        HeadersParagraphsContainerNonStructTagged headersParagraphsContainerNonStructTaggedWrapper = ElementCast.cast(element, HeadersParagraphsContainerNonStructTagged.class);
        if (headersParagraphsContainerNonStructTaggedWrapper != null) {
            return new HeadersParagraphsContainerNonStructTaggedWrapper(headersParagraphsContainerNonStructTaggedWrapper);
        }

        HeaderNonStructTagged headerNonStructTaggedWrapper = ElementCast.cast(element, HeaderNonStructTagged.class);
        if (headerNonStructTaggedWrapper != null) {
            return new HeaderNonStructTaggedWrapper(headerNonStructTaggedWrapper);
        }

        ParagraphsContainerNonStructTagged paragraphsContainerNonStructTaggedWrapper = ElementCast.cast(element, ParagraphsContainerNonStructTagged.class);
        if (paragraphsContainerNonStructTaggedWrapper != null) {
            return new ParagraphsContainerNonStructTaggedWrapper(paragraphsContainerNonStructTaggedWrapper);
        }

        ImageContainerNonStructTagged imageContainerNonStructTaggedWrapper = ElementCast.cast(element, ImageContainerNonStructTagged.class);
        if (imageContainerNonStructTaggedWrapper != null) {
            return new ImageContainerNonStructTaggedWrapper(imageContainerNonStructTaggedWrapper);
        }

        // Logical group: eight specific kinds, from ParagraphsContainerLogical to CellLogical, all
        // tried before the general LogicalStructureElement check that follows them.
        ParagraphsContainerLogical paragraphsContainerLogicalWrapper = ElementCast.cast(element, ParagraphsContainerLogical.class);
        if (paragraphsContainerLogicalWrapper != null) {
            return new ParagraphsContainerLogicalWrapper(paragraphsContainerLogicalWrapper);
        }

        ParagraphLogical paragraphLogicalWrapper = ElementCast.cast(element, ParagraphLogical.class);
        if (paragraphLogicalWrapper != null) {
            return new ParagraphLogicalWrapper(paragraphLogicalWrapper);
        }

        HeaderLogical headerLogicalWrapper = ElementCast.cast(element, HeaderLogical.class);
        if (headerLogicalWrapper != null) {
            return new HeaderLogicalWrapper(headerLogicalWrapper);
        }

        HeadersParagraphsContainerLogical headersParagraphsContainerLogicalWrapper = ElementCast.cast(element, HeadersParagraphsContainerLogical.class);
        if (headersParagraphsContainerLogicalWrapper != null) {
            return new HeadersParagraphsContainerLogicalWrapper(headersParagraphsContainerLogicalWrapper);
        }

        FooterLogical footerLogicalWrapper = ElementCast.cast(element, FooterLogical.class);
        if (footerLogicalWrapper != null) {
            return new FooterLogicalWrapper(footerLogicalWrapper);
        }

        TableLogical tableLogicalWrapper = ElementCast.cast(element, TableLogical.class);
        if (tableLogicalWrapper != null) {
            return new TableLogicalWrapper(tableLogicalWrapper);
        }

        RowLogical rowLogicalWrapper = ElementCast.cast(element, RowLogical.class);
        if (rowLogicalWrapper != null) {
            return new RowLogicalWrapper(rowLogicalWrapper);
        }

        CellLogical cellLogicalWrapper = ElementCast.cast(element, CellLogical.class);
        if (cellLogicalWrapper != null) {
            return new CellLogicalWrapper(cellLogicalWrapper);
        }

        // LogicalStructureElement comes after the eight specific Logical types. An element that
        // casts to both one of those types and this one receives the specific wrapper, not a
        // LogicalStructureElementWrapper.
        LogicalStructureElement logicalStructureElementWrapper = ElementCast.cast(element, LogicalStructureElement.class);
        if (logicalStructureElementWrapper != null) {
            return new LogicalStructureElementWrapper(logicalStructureElementWrapper);
        }

        // HeaderFooter is tried before Header and Footer below. An element that casts to
        // HeaderFooter gets a HeaderFooterWrapper even if it would also cast to either of those
        // two types.
        HeaderFooter headerFooterWrapper = ElementCast.cast(element, HeaderFooter.class);
        if (headerFooterWrapper != null) {
            return new HeaderFooterWrapper(headerFooterWrapper);
        }

        // The general types from here on are reached only after every tagged and logical cast has
        // failed. Example: an element that casts to ParagraphsContainer and to no earlier type
        // passes through 42 null casts, and this 43rd check wraps it.
        ParagraphsContainer paragraphsContainerWrapper = ElementCast.cast(element, ParagraphsContainer.class);
        if (paragraphsContainerWrapper != null) {
            return new ParagraphsContainerWrapper(paragraphsContainerWrapper);
        }

        Paragraph paragraphWrapper = ElementCast.cast(element, Paragraph.class);
        if (paragraphWrapper != null) {
            return new ParagraphWrapper(paragraphWrapper);
        }

        // Heading is checked after HeadingAutoTagged and HeadingNonStructTagged. An element that
        // casts to Heading and to one of those tagged types gets the tagged wrapper.
        Heading headingWrapper = ElementCast.cast(element, Heading.class);
        if (headingWrapper != null) {
            return new HeadingWrapper(headingWrapper);
        }

        Footer footerWrapper = ElementCast.cast(element, Footer.class);
        if (footerWrapper != null) {
            return new FooterWrapper(footerWrapper);
        }

        HeadersParagraphsContainer headersParagraphsContainerWrapper = ElementCast.cast(element, HeadersParagraphsContainer.class);
        if (headersParagraphsContainerWrapper != null) {
            return new HeadersParagraphsContainerWrapper(headersParagraphsContainerWrapper);
        }

        // Header is tried after HeadersParagraphsContainer, HeaderFooter and the tagged and
        // logical header types. It wraps only elements that cast to none of those.
        Header headerWrapper = ElementCast.cast(element, Header.class);
        if (headerWrapper != null) {
            return new HeaderWrapper(headerWrapper);
        }

        ImageContainer imageContainerWrapper = ElementCast.cast(element, ImageContainer.class);
        if (imageContainerWrapper != null) {
            return new ImageContainerWrapper(imageContainerWrapper);
        }

        // HeadingParagraph is reached only after both the Paragraph and Heading casts have
        // returned null.
        HeadingParagraph headingParagraphWrapper = ElementCast.cast(element, HeadingParagraph.class);
        if (headingParagraphWrapper != null) {
            return new HeadingParagraphWrapper(headingParagraphWrapper);
        }

        // Page lists come before the doc list types further down. In both pairs the item type is
        // tried before the list type.
        PageListItem pageListItemWrapper = ElementCast.cast(element, PageListItem.class);
        if (pageListItemWrapper != null) {
            return new PageListItemWrapper(pageListItemWrapper);
        }

        PageList pageListWrapper = ElementCast.cast(element, PageList.class);
        if (pageListWrapper != null) {
            return new PageListWrapper(pageListWrapper);
        }

        PageParagraph pageParagraphWrapper = ElementCast.cast(element, PageParagraph.class);
        if (pageParagraphWrapper != null) {
            return new PageParagraphWrapper(pageParagraphWrapper);
        }

        // ColumnCaption is checked far below Column, ColumnSet and ColumnFixedWidth. It wraps only
        // elements that cast to none of the column types above.
        ColumnCaption columnCaptionWrapper = ElementCast.cast(element, ColumnCaption.class);
        if (columnCaptionWrapper != null) {
            return new ColumnCaptionWrapper(columnCaptionWrapper);
        }

        // TextFrame and the two artefact types below are tried long after SectionArtefact at the
        // top. So the three artefact kinds are not checked next to each other, and their relative
        // order is set by these positions.
        TextFrame textFrameWrapper = ElementCast.cast(element, TextFrame.class);
        if (textFrameWrapper != null) {
            return new TextFrameWrapper(textFrameWrapper);
        }

        TextArtefact textArtefactWrapper = ElementCast.cast(element, TextArtefact.class);
        if (textArtefactWrapper != null) {
            return new TextArtefactWrapper(textArtefactWrapper);
        }

        ObjectArtefact objectArtefactWrapper = ElementCast.cast(element, ObjectArtefact.class);
        if (objectArtefactWrapper != null) {
            return new ObjectArtefactWrapper(objectArtefactWrapper);
        }

        // DocListItem is tried before DocList, the same item-before-list order used for
        // PageListItem and PageList.
        DocListItem docListItemWrapper = ElementCast.cast(element, DocListItem.class);
        if (docListItemWrapper != null) {
            return new DocListItemWrapper(docListItemWrapper);
        }

        DocList docListWrapper = ElementCast.cast(element, DocList.class);
        if (docListWrapper != null) {
            return new DocListWrapper(docListWrapper);
        }

        // ImageBlock and ImageImage come after ImageObject, both tagged image container types and
        // ImageContainer itself. They are reached only when none of those casts succeeded.
        ImageBlock imageBlockWrapper = ElementCast.cast(element, ImageBlock.class);
        if (imageBlockWrapper != null) {
            return new ImageBlockWrapper(imageBlockWrapper);
        }

        ImageImage imageImageWrapper = ElementCast.cast(element, ImageImage.class);
        if (imageImageWrapper != null) {
            return new ImageImageWrapper(imageImageWrapper);
        }

        // The heading, footer and header pairs below each try the frame type before the other type
        // of its pair. Each pair also sits behind the general, tagged and logical types of the
        // same family above.
        HeadingFrame headingFrameWrapper = ElementCast.cast(element, HeadingFrame.class);
        if (headingFrameWrapper != null) {
            return new HeadingFrameWrapper(headingFrameWrapper);
        }

        HeadingDocHeading headingDocHeadingWrapper = ElementCast.cast(element, HeadingDocHeading.class);
        if (headingDocHeadingWrapper != null) {
            return new HeadingDocHeadingWrapper(headingDocHeadingWrapper);
        }

        FooterFrame footerFrameWrapper = ElementCast.cast(element, FooterFrame.class);
        if (footerFrameWrapper != null) {
            return new FooterFrameWrapper(footerFrameWrapper);
        }

        FooterFooter footerFooterWrapper = ElementCast.cast(element, FooterFooter.class);
        if (footerFooterWrapper != null) {
            return new FooterFooterWrapper(footerFooterWrapper);
        }

        HeaderFrame headerFrameWrapper = ElementCast.cast(element, HeaderFrame.class);
        if (headerFrameWrapper != null) {
            return new HeaderFrameWrapper(headerFrameWrapper);
        }

        HeaderHeader headerHeaderWrapper = ElementCast.cast(element, HeaderHeader.class);
        if (headerHeaderWrapper != null) {
            return new HeaderHeaderWrapper(headerHeaderWrapper);
        }

        // ParagraphsContainerFrame is the last of the 68 types tried. A new block added after it
        // would be reached only when all existing casts fail.
        ParagraphsContainerFrame paragraphsContainerFrameWrapper = ElementCast.cast(element, ParagraphsContainerFrame.class);
        if (paragraphsContainerFrameWrapper != null) {
            return new ParagraphsContainerFrameWrapper(paragraphsContainerFrameWrapper);
        }

        // Null means the element cast to none of the 68 listed types. The method throws nothing of
        // its own here, so every caller must handle a null result.
        return null;
    }
}
