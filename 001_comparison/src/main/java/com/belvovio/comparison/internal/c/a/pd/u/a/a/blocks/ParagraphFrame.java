/*
 * Row-level element of a paragraph table. On save it locates a Paragraph through
 * StructTreeHelper.findOrCreateElement, appends a new row to that paragraph's table and copies its
 * own formatting fields onto the row. If no Paragraph or no table is found, as when the paragraph
 * wraps an existing PDF object, no row is made and only the base save runs.
 */
package com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks;

import com.belvovio.comparison.internal.pdf.BorderSides;
import com.belvovio.comparison.internal.pdf.BoxInsets;
import com.belvovio.comparison.internal.pdf.Color;
import com.belvovio.comparison.internal.pdf.Row;
import com.belvovio.comparison.internal.pdf.Table;
import com.belvovio.comparison.internal.pdf.TextPortion;
import com.belvovio.comparison.internal.pdf.VerticalAlignment;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.tagging.StructTreeHelper;
import com.belvovio.comparison.internal.c.a.pd.tagged.AccessorAnnotation;
import com.belvovio.comparison.internal.c.a.pd.tagged.structure.StyleNode;

/**
 * <p>Block element that adds a {@link Row} to the table of its {@link Paragraph}
 * and passes its settings to it on save.</p>
 */
public final class ParagraphFrame extends BlockElement
{
    /**
     * Null until preSave adds a row. Each preSave call adds another row and replaces this
     * reference.
     */
    private Row frameFormat;

    /**
     * Package-private accessor; it returns null before the first save and when no table was
     * available.
     */
    final Row getFrameFormat()
    {
        return frameFormat;
    }

    public ParagraphFrame(AccessorAnnotation accessorAnnotation, PdfObject pdfObject)
    {
        super(accessorAnnotation, StyleNode.PARAGRAPH_FRAME, pdfObject);
    }
    

    /**
     * Row background; TRANSPARENT skips the setter.
     */
    private Color alignment = Color.TRANSPARENT;
    
    private BorderSides indentation;
    
    private BorderSides spacing;
    
    /**
     * width goes to the minimum row height and height to the fixed row height. Both are written
     * even when they are 0.0.
     */
    private double width;
    
    private double height;
    
    /**
     * keepInPage sets the row's in-new-page flag and keepWithNext sets its row-broken flag.
     */
    private boolean keepInPage;
    
    private boolean keepWithNext;
    
    private TextPortion borders;
    
    private BoxInsets shading;
    
    /**
     * Written to the row on every save; the default is None.
     */
    private VerticalAlignment verticalAlignment = VerticalAlignment.None;

    /**
     * {@inheritDoc}
     */
    @Override
    public void preSave()
    {
        Table table = null;

        Paragraph lParagraph = StructTreeHelper.<Paragraph>findOrCreateElement(Paragraph.class, this);
        if (lParagraph != null)
            table = lParagraph.getParagraphFormat();
        if (table != null)
        {
            // The row is added before any setting is applied, so it exists even when all fields
            // keep their defaults.
            frameFormat = table.getRows().add();
            if (Color.areNotEqual(alignment, Color.TRANSPARENT))
            {
                frameFormat.setBackgroundColor(alignment);
            }

            if (indentation != null)
            {
                frameFormat.setBorder(indentation);
            }
            if (spacing != null)
                frameFormat.setDefaultCellBorder(spacing);
            frameFormat.setMinRowHeight(width);
            frameFormat.setFixedRowHeight(height);
            frameFormat.setInNewPage(keepInPage);
            frameFormat.setRowBroken(keepWithNext);
            if (borders != null)
                frameFormat.setDefaultCellTextState(borders);
            if (shading != null)
                frameFormat.setDefaultCellPadding(shading);
            frameFormat.setVerticalAlignment(verticalAlignment);
        }

        // The base save runs whether or not a row was added.
        super.preSave();
    }
}
