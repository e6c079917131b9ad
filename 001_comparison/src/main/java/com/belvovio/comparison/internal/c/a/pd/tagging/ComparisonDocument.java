package com.belvovio.comparison.internal.c.a.pd.tagging;

import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.ElementStyle;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.BlockElement;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.InlineElement;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.TextRecordData;
import com.belvovio.comparison.internal.c.a.pd.u.a.HeaderOnlyRecordData;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks.AnchoredFrame;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks.Document2;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks.FloatingFrame;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks.FloatingShape;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks.InlineFrame;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks.InlineShape;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks.ListItem;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks.Paragraph;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks.ParagraphFrame;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks.Section;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks.TopologyRasterizer;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.headers.LinkBlock;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.headers.ListBlock;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.headers.QuoteBlock;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.headers.TitleBlock;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.elements.PageContentCollector;

/**
 * Interface for accessing document blocks.
 */
public interface ComparisonDocument
{

    /**
     * @return the element style.
     */
     ElementStyle getElementStyle();

    /**
     * @return the header-only record data.
     */
     HeaderOnlyRecordData getHeaderOnlyRecordData();

    /**
     * @return the text record data.
     */
     TextRecordData getTextRecordData();

    /**
     * Sets the language of the document.
     *
     * @param language language.
     */
     void setLanguage(String language);

    /**
     * @return the list block.
     */
     ListBlock getListBlock();

    /**
     * @return the title block.
     */
     TitleBlock getTitleBlock();

    /**
     * @return the link block.
     */
     LinkBlock getLinkBlock();

    /**
     * @return the quote block.
     */
     QuoteBlock getQuoteBlock();

    /**
     * @return the document block.
     */
     Document2 getDocument();

    /**
     * Gets a section by its index.
     *
     * @param index the section index.
     *
     * @return the section.
     */
     Section getSection(int index);

    /**
     * @return the topology rasterizer.
     */
     TopologyRasterizer getTopologyRasterizer();

    /**
     * @return the list item.
     */
     ListItem getListItem();

    /**
     * @return the paragraph.
     */
     Paragraph getParagraph();

    /**
     * @return the anchored frame.
     */
     AnchoredFrame getAnchoredFrame();

    /**
     * @return the floating frame.
     */
     FloatingFrame getFloatingFrame();

    /**
     * @return the inline frame.
     */
     InlineFrame getInlineFrame();

    /**
     * @return the paragraph frame.
     */
     ParagraphFrame getParagraphFrame();

    /**
     * @return the inline shape.
     */
     InlineShape getInlineShape();

    /**
     * @return the floating shape.
     */
     FloatingShape getFloatingShape();

    /**
     * @return the page content collector.
     */
     PageContentCollector getPageContentCollector();

    /**
     * @return the block element.
     */
     BlockElement getBlockElement();

    /**
     * @return the inline element.
     */
     InlineElement getInlineElement();

    /**
     * Prepares the document for saving.
     */
     void preSave();

    /**
     * Writes the document out. The interface does not make preSave run first, so callers and
     * implementers have to keep that order themselves.
     */
    void save();
}
