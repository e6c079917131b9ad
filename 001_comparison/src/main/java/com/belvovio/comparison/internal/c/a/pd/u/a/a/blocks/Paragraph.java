/*
 * Paragraph structure element that holds a set of formatting values. On save it copies them onto a
 * Table, adds that table to the document's logical structure and links the table to the builder's
 * current parent element. The table exists only when the element was constructed with a null PDF
 * object; otherwise preSave and linkListItems do none of their own work and just call the base
 * class. ParagraphFrame elements reach the table through getParagraphFormat to add rows to it.
 * Before base linking, the pages of descendant marked content are registered with the builder.
 */
package com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks;

import com.belvovio.comparison.internal.pdf.BorderSides;
import com.belvovio.comparison.internal.pdf.BoxInsets;
import com.belvovio.comparison.internal.pdf.Color;
import com.belvovio.comparison.internal.pdf.CornerStyle;
import com.belvovio.comparison.internal.pdf.FitMode;
import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.pdf.Table;
import com.belvovio.comparison.internal.pdf.TextAlignment2;
import com.belvovio.comparison.internal.pdf.TextPortion;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ReferenceHelper;
import com.belvovio.comparison.internal.c.a.pd.tagged.AccessorAnnotation;
import com.belvovio.comparison.internal.c.a.pd.tagged.AccessorAnnotationInfo;
import com.belvovio.comparison.internal.c.a.pd.tagging.RenderSettings;
import com.belvovio.comparison.internal.c.a.pd.tagged.structure.AttributeKey;
import com.belvovio.comparison.internal.c.a.pd.tagged.structure.StyleNode;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.MarkedContentRef;

import java.util.Iterator;

/**
 * <p>Structure element that passes its settings to a {@link Table} on save.</p>
 */
public final class Paragraph extends LayerSet implements AccessorAnnotationInfo
{
    /**
     * Target of preSave. It is null when the element wraps an existing PDF object, and in that
     * case preSave and linkListItems only call the base class.
     */
    private Table paragraphFormat;

    /**
     * Returns null for elements built over an existing PDF object; ParagraphFrame checks for this
     * before adding a row.
     */
    public final Table getParagraphFormat()
    {
        return paragraphFormat;
    }


    /**
     * A new {@link Table} is created when {@code pdfObject} is null.
     */
    public Paragraph(AccessorAnnotation docAttribute, PdfObject pdfObject)
    {
        super(docAttribute, StyleNode.PARAGRAPH, pdfObject, AttributeKey.BLOCK);
        if (pdfObject == null)
        {
            paragraphFormat = new Table();
        }
    }

    /**
     * Becomes the table's background color. TRANSPARENT, the default, makes preSave leave the
     * table's background untouched.
     */
    private Color alignment = Color.TRANSPARENT;
    /**
     * Applied as the table border only when it is non-null.
     */
    private BorderSides indentation;
    
    /**
     * Passed to the table's alignment on every save; the default is Left.
     */
    private TextAlignment2 horizontalAlignment = TextAlignment2.Left;
    
    private CornerStyle spacing;
    
    /**
     * Copied to the table's outline level on every save, so the default 0 is written too.
     */
    private int outlineLevel;
    
    private FitMode borders;
    
    /**
     * Becomes the table's column-widths text; a null or empty value skips that call.
     */
    private String styleName;
    
    private BorderSides tabs;
    
    private BoxInsets shading;
    
    private TextPortion numbering;
    
    /**
     * Default column width as text, "100" unless changed. A null or empty value skips the setter.
     */
    private String scalePercent = "100";
    
    
    /**
     * Sets the table's broken flag; the default is true.
     */
    private boolean keepLines = true;
    
    private boolean keepWithNext;
    
    /**
     * leftIndent goes to the table's left position, and rightIndent below goes to its top
     * position.
     */
    private float leftIndent;
    
    private float rightIndent;
    
    /**
     * spaceBefore sets the header row count and spaceAfter sets the repeating rows count. Both are
     * written even when they are 0.
     */
    private int spaceBefore;
    
    private int spaceAfter;
    
    private TextPortion frame;
    
    /**
     * When set, its mode, span and alignment go to the table's horizontal alignment, margin and
     * vertical alignment, and its four flags go to the table's paragraph placement flags.
     */
    private RenderSettings sectionFormat;

    /**
     * {@inheritDoc}
     */
    @Override
    public void preSave()
    {
        // Skipped entirely when there is no table, so an element over an existing PDF object saves
        // only through the base class.
        if (paragraphFormat != null)
        {
            if (Color.areNotEqual(alignment, Color.TRANSPARENT))
            {
                paragraphFormat.setBackgroundColor(alignment);
            }

            if (indentation != null)
            {
                paragraphFormat.setBorder(indentation);
            }

            paragraphFormat.setAlignment(horizontalAlignment);
            paragraphFormat.setCornerStyle(spacing);
            paragraphFormat.setOutlineLevel(outlineLevel);
            paragraphFormat.setColumnAdjustment(borders);
            if (!StringFormatter.isNullOrEmpty(styleName))
                paragraphFormat.setColumnWidthsText(styleName);
            if (tabs != null)
                paragraphFormat.setDefaultCellBorder(tabs);
            if (shading != null)
                paragraphFormat.setDefaultCellPadding(shading);
            if (numbering != null)
                paragraphFormat.setDefaultCellTextState(numbering);
            if (!StringFormatter.isNullOrEmpty(scalePercent))
                paragraphFormat.setDefaultColumnWidth(scalePercent);
            paragraphFormat.setBroken(keepLines);
            paragraphFormat.setBordersIncluded(keepWithNext);
            paragraphFormat.setLeft(leftIndent);
            paragraphFormat.setTop(rightIndent);
            paragraphFormat.setHeaderRowCount(spaceBefore);
            paragraphFormat.setRepeatingRowsCount(spaceAfter);
            if (frame != null)
                paragraphFormat.setRepeatingRowsStyle(frame);

            // set the values from section format
            if (sectionFormat != null)
            {
                paragraphFormat.setHorizontalAlignment(sectionFormat.getMode());
                paragraphFormat.setMargin(sectionFormat.getSpan());
                paragraphFormat.setVerticalAlignment(sectionFormat.getAlignment());
                // isVisible feeds first-paragraph-in-column, isLocked feeds kept-with-next,
                // isHidden feeds in-new-page and isReadOnly feeds inline-paragraph.
                paragraphFormat.setFirstParagraphInColumn(sectionFormat.isVisible());
                paragraphFormat.setKeptWithNext(sectionFormat.isLocked());
                paragraphFormat.setInNewPage(sectionFormat.isHidden());
                paragraphFormat.setInLineParagraph(sectionFormat.isReadOnly());
            }

            // The table joins the logical structure only after all settings are applied. It is
            // then parented to the builder's current parent element and given a reference to this
            // element's PDF object.
            getTaggedContent().getBuilder().getDocument().getLogicalStructure().add(paragraphFormat);

            PdfBridge.setParent(paragraphFormat, getTaggedContent().getBuilder().getParentElement());
            PdfBridge.setReference(paragraphFormat, ReferenceHelper.create(getPdfObject()));

            // The builder's line count grows by the number of lines the table reports, read after
            // every setter above has run.
            getTaggedContent().getBuilder().addLines(PdfBridge.getLineCount(paragraphFormat));
        }

        // The base save runs last, for elements with or without a table.
        super.preSave();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void linkListItems()
    {
        if (paragraphFormat != null)
        {
            // Starts at -1, so the first page number seen registers unless a page itself reports
            // -1.
            int previousPageNumber = -1;
            // register each page of the contained marked content once in a row
            Iterator iterator = collectMatching(MarkedContentRef.class, true).iterator();
            while (iterator.hasNext())
            {
                MarkedContentRef markedContentRef = (MarkedContentRef) iterator.next();
                // Registration happens only when the page differs from the previous registered
                // one. For example, pages 1, 1, 2, 1 register 1, then 2, then 1 again, because
                // only consecutive repeats are skipped. References without a page are ignored and
                // do not change the tracked number.
                if (markedContentRef.getPage() != null && markedContentRef.getPage().getNumber() != previousPageNumber)
                {
                    getTaggedContent().getBuilder().registerPage(markedContentRef.getPage(), this);
                    previousPageNumber = markedContentRef.getPage().getNumber();
                }
            }
        }

        // Base linking runs whether or not any pages were registered.
        super.linkListItems();
    }
}
