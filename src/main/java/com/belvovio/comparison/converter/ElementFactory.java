/*
 * Builds render-model objects for a comparison result from comparison nodes, copying formatting
 * from each node's source object when that source has the expected render type. Colours, bold,
 * italic, strikethrough and underline for inserted, deleted and style-changed content come from
 * the CompareOptions given at construction. Marker labels are added to outlines and pages.
 * buildTextStyle copies a run's existing style through cloneTextStyle before laying change
 * formatting over it, and buildPage uses buildColorStyle for its labels. The options are the only
 * state the factory keeps.
 */
package com.belvovio.comparison.converter;

import com.belvovio.comparison.changes2.nodes.Cell;
import com.belvovio.comparison.changes2.nodes.OdfParseException;
import com.belvovio.comparison.changes2.nodes.ParagraphNode;
import com.belvovio.comparison.changes2.nodes.RunNode;
import com.belvovio.comparison.changes2.nodes.SectionNode;
import com.belvovio.comparison.changes2.nodes.TableNode;
import com.belvovio.comparison.changes2.nodes.TextRunNode;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.c.a.b.d.e;
import com.belvovio.comparison.internal.document.render.Image;
import com.belvovio.comparison.internal.document.render.Outline;
import com.belvovio.comparison.internal.document.render.OutlineElement;
import com.belvovio.comparison.internal.document.render.Page;
import com.belvovio.comparison.internal.document.render.aO;
import com.belvovio.comparison.internal.document.render.RichText;
import com.belvovio.comparison.internal.document.render.NoteTable;
import com.belvovio.comparison.internal.document.render.bg;
import com.belvovio.comparison.internal.document.render.bl;
import com.belvovio.comparison.internal.document.render.PageTitle;
import com.belvovio.comparison.internal.document.render.n;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.result.ChangeType;

import java.awt.geom.Dimension2D;
import java.io.ByteArrayInputStream;

/**
 * The element factory class.
 */
public class ElementFactory {
    /**
     * This must be non-null whenever a styling method meets a matching change type, since each of
     * those branches dereferences it.
     */
    private final CompareOptions options;

    public ElementFactory(CompareOptions options) {
        this.options = options;
    }

    /**
     * Build the text run
     *
     * @param context The context
     * @param run     The source run
     * @return The text run created
     */
    public final RichText buildTextRun(n context, TextRunNode run) {
        RichText textRun = new RichText();
        textRun.aic(StringHelper.uNY);
        // A source of any other type, or null, leaves the run with the value from aO.kwT() instead
        // of copied values. Its alignment and kxm value are then left as the new RichText has
        // them.
        RichText textRunSource = run.getSource() instanceof RichText ? (RichText) run.getSource() : null;
        if (textRunSource != null) {
            textRun.b(textRunSource.kxj());
            textRun.setAlignment(textRunSource.getAlignment());
            textRun.T(textRunSource.kxm());

        } else {
            textRun.b(aO.kwT());
        }
        return textRun;
    }

    /**
     * Build shape
     *
     * @param context The context
     * @param shape   The source shape
     * @return The shape created
     */
    public final Outline buildShape(n context, ParagraphNode shape) {
        // Position and size are copied for every change type. Only inserted, deleted and
        // style-changed shapes also get a labelled text element; any other change type returns a
        // bare outline.
        Outline shapeResult = new Outline();
        shapeResult.iL(shape.getX());
        shapeResult.iM(shape.getY());
        shapeResult.iK(shape.getHeight());
        shapeResult.iJ(shape.getWidth());
        if (shape.getChangeType() == ChangeType.INSERTED || shape.getChangeType() == ChangeType.DELETED || shape.getChangeType() == ChangeType.STYLE_CHANGED) {
            RichText paragraph = new RichText();
            // The label starts from a fresh format with bv set to 11, before the per-change
            // styling is applied to the paragraph's kxj() object.
            aO format = aO.kwT();
            format.bv(11);
            paragraph.b(format);
            if (shape.getChangeType() == ChangeType.INSERTED) {
                paragraph.aic("[Outline: Inserted]");
                // The colour goes through Utils.executeIfVisible with a callback that sets it on
                // kxj(), while bold, italic, strikethrough and underline are copied without
                // condition. The deleted and style-changed branches follow the same steps with
                // their own styles.
                com.belvovio.comparison.common.Utils.executeIfVisible(options.getInsertedItemStyle().getFontColor(), color ->
                {
                    paragraph.kxj().G(color);

                });
                paragraph.kxj().AS(options.getInsertedItemStyle().isBold());
                paragraph.kxj().AT(options.getInsertedItemStyle().isItalic());
                paragraph.kxj().AV(options.getInsertedItemStyle().isStrikethrough());
                paragraph.kxj().AU(options.getInsertedItemStyle().isUnderline());
            } else if (shape.getChangeType() == ChangeType.DELETED) {
                paragraph.aic("[Outline: Deleted]");
                com.belvovio.comparison.common.Utils.executeIfVisible(options.getDeletedItemStyle().getFontColor(), color ->
                {
                    paragraph.kxj().G(color);
                });
                paragraph.kxj().AS(options.getDeletedItemStyle().isBold());
                paragraph.kxj().AT(options.getDeletedItemStyle().isItalic());
                paragraph.kxj().AV(options.getDeletedItemStyle().isStrikethrough());
                paragraph.kxj().AU(options.getDeletedItemStyle().isUnderline());
            } else if (shape.getChangeType() == ChangeType.STYLE_CHANGED) {
                paragraph.aic("[Outline: Style Changed]");
                com.belvovio.comparison.common.Utils.executeIfVisible(options.getChangedItemStyle().getFontColor(), color ->
                {
                    paragraph.kxj().G(color);
                });
                paragraph.kxj().AS(options.getChangedItemStyle().isBold());
                paragraph.kxj().AT(options.getChangedItemStyle().isItalic());
                paragraph.kxj().AV(options.getChangedItemStyle().isStrikethrough());
                paragraph.kxj().AU(options.getChangedItemStyle().isUnderline());
            }
            OutlineElement textElement = new OutlineElement();
            textElement.c(paragraph);
            shapeResult.c(textElement);
        }
        return shapeResult;
    }

    /**
     * Build table
     *
     * @param context The context
     * @param table   The source table
     * @return The table created
     */
    public final NoteTable buildTable(n context, TableNode table) {
        NoteTable textBox = new NoteTable();
        // Only a NoteTable source contributes its kxQ value; otherwise just the column items are
        // added.
        NoteTable textBoxSource = table.getSource() instanceof NoteTable ? (NoteTable) table.getSource() : null;
        // One bg item is added per getMaxColumns; a value of zero or less adds none.
        for (int i1 = 0; i1 < table.getMaxColumns(); i1++) {
            textBox.kxR().addItem(new bg());
        }
        if (textBoxSource != null) {
            textBox.AY(textBoxSource.kxQ());
        }
        return textBox;
    }

    /**
     * Build background
     *
     * @param context    The context
     * @param background The source background
     * @return The background created
     */
    public final com.belvovio.comparison.internal.document.render.NoteTableCell buildBackground(n context, Cell background) {
        com.belvovio.comparison.internal.document.render.NoteTableCell backgroundResult = new com.belvovio.comparison.internal.document.render.NoteTableCell();

        //table cell.
        com.belvovio.comparison.internal.document.render.NoteTableCell cellSource = (com.belvovio.comparison.internal.document.render.NoteTableCell) ((background.getSource() instanceof com.belvovio.comparison.internal.document.render.NoteTableCell) ? background.getSource() : null);
        //set background for table cell.
        if (cellSource != null) {
            java.awt.Color backgroundColor = cellSource.getBackgroundColor();
            //Assign the background with color if background color not transparent & black
            if (backgroundColor != null &&
                    !((backgroundColor.getAlpha() == 0 &&
                            backgroundColor.getRed() == 0 &&
                            backgroundColor.getGreen() == 0 &&
                            backgroundColor.getBlue() == 0))) {
                backgroundResult.setBackgroundColor(backgroundColor);
            }
        }
        //table cell's return result.
        return backgroundResult;
    }

    /**
     * Build image
     *
     * @param context The context
     * @param image   The source image
     * @return The image created
     */
    public final Image buildImage(n context, OdfParseException image) {
        // Returns null when e.j yields no Image for the node's source. Otherwise it returns a new
        // Image built from the source's file name and bytes, with alignment, size and the other
        // shown properties carried over.
        Image imageResult = null;
        Image imageSource = e.j(image.getSource(), Image.class);
        if (imageSource != null) {
            // The new Image reads its content from a ByteArrayInputStream over the array returned
            // by getBytes.
            imageResult = new Image(imageSource.getFileName(), new ByteArrayInputStream(imageSource.getBytes()));
            imageResult.setAlignment(imageSource.getAlignment());
            imageResult.iM(imageSource.kuw());
            imageResult.iL(imageSource.kuv());
            imageResult.setHeight(imageSource.getHeight());
            imageResult.setWidth(imageSource.getWidth());
            imageResult.ahU(imageSource.kvr());
            imageResult.ahV(imageSource.kvs());
        }
        return imageResult;
    }

    /**
     * Clone image
     *
     * @param context The context
     * @param image   The source image
     * @return The image created
     */
    public final Image cloneImage(n context, Image image) {
        // Performs the same property copy as buildImage but takes an Image directly; a null
        // argument returns null.
        Image modifiedImage = null;
        if (image != null) {
            modifiedImage = new Image(image.getFileName(), new ByteArrayInputStream(image.getBytes()));
            modifiedImage.setAlignment(image.getAlignment());
            modifiedImage.iM(image.kuw());
            modifiedImage.iL(image.kuv());
            modifiedImage.setHeight(image.getHeight());
            modifiedImage.setWidth(image.getWidth());
            modifiedImage.ahU(image.kvr());
            modifiedImage.ahV(image.kvs());
        }
        return modifiedImage;
    }

    /**
     * Build text style
     *
     * @param run The source run
     * @return The text style created
     */
    public final bl buildTextStyle(RunNode run) {
        // Never returns null: a bl source is copied through cloneTextStyle, and any other source
        // starts from an empty bl.
        bl textStyleResult = null;
        bl textRunSource = run.getSource() instanceof bl ? (bl) run.getSource() : null;
        if (textRunSource != null) {
            textStyleResult = cloneTextStyle(textRunSource);
        } else {
            textStyleResult = new bl();
        }
        // Change formatting overwrites the copied values. Font and highlight colours both pass
        // through Utils.executeIfVisible, and the four flags come from the matching style. Any
        // other change type keeps the source's formatting as copied.
        if (run.getChangeType() == ChangeType.INSERTED) {
            com.belvovio.comparison.common.Utils.executeIfVisible(options.getInsertedItemStyle().getFontColor(), textStyleResult::G);
            com.belvovio.comparison.common.Utils.executeIfVisible(options.getInsertedItemStyle().getHighlightColor(), textStyleResult::H);
            textStyleResult.AS(options.getInsertedItemStyle().isBold());
            textStyleResult.AT(options.getInsertedItemStyle().isItalic());
            textStyleResult.AV(options.getInsertedItemStyle().isStrikethrough());
            textStyleResult.AU(options.getInsertedItemStyle().isUnderline());
        } else if (run.getChangeType() == ChangeType.DELETED) {
            com.belvovio.comparison.common.Utils.executeIfVisible(options.getDeletedItemStyle().getFontColor(), textStyleResult::G);
            com.belvovio.comparison.common.Utils.executeIfVisible(options.getDeletedItemStyle().getHighlightColor(), textStyleResult::H);
            textStyleResult.AS(options.getDeletedItemStyle().isBold());
            textStyleResult.AT(options.getDeletedItemStyle().isItalic());
            textStyleResult.AV(options.getDeletedItemStyle().isStrikethrough());
            textStyleResult.AU(options.getDeletedItemStyle().isUnderline());
        } else if (run.getChangeType() == ChangeType.STYLE_CHANGED) {
            com.belvovio.comparison.common.Utils.executeIfVisible(options.getChangedItemStyle().getFontColor(), textStyleResult::G);
            com.belvovio.comparison.common.Utils.executeIfVisible(options.getChangedItemStyle().getHighlightColor(), textStyleResult::H);
            textStyleResult.AS(options.getChangedItemStyle().isBold());
            textStyleResult.AT(options.getChangedItemStyle().isItalic());
            textStyleResult.AV(options.getChangedItemStyle().isStrikethrough());
            textStyleResult.AU(options.getChangedItemStyle().isUnderline());
        }
        return textStyleResult;
    }

    /**
     * Build page
     *
     * @param context   The context
     * @param section   The section
     * @param foundDiff 'true' if the content has differences
     * @return The page created
     */
    public final Page buildPage(n context, SectionNode section, boolean[] foundDiff) {
        // Every page gets a title holding one paragraph, whether or not a change label is added
        // below.
        Page pageResult = new Page();
        PageTitle header = new PageTitle();
        RichText paragraph = new RichText();
        header.e(paragraph);
        pageResult.c(header);
        paragraph.aic(StringHelper.uNY);
        paragraph.b(aO.kwT());

        // For a Page source, its kwG() value is cloned and cast to Dimension2D, so the new page
        // holds a separate object rather than the source's.
        Page currentPage = section.getSource() instanceof Page ? (Page) section.getSource() : null;
        if (currentPage != null) {
            pageResult.b((Dimension2D) currentPage.kwG().clone());
        }
        // Only inserted and deleted sections get a label and flag a difference. foundDiff needs at
        // least one element and is never set to false here, so a true from an earlier call stays
        // true.
        if (section.getChangeType() == ChangeType.INSERTED) {
            paragraph.a("[Page: INSERTED] ", buildColorStyle(options.getInsertedItemStyle().getFontColor()));
            paragraph.kxj().bv(11);
            foundDiff[0] =  true;
        } else if (section.getChangeType() == ChangeType.DELETED) {
            paragraph.a("[Page: DELETED] ", buildColorStyle(options.getDeletedItemStyle().getFontColor()));
            paragraph.kxj().bv(11);
            foundDiff[0] =  true;
        }
        return pageResult;
    }

    /**
     * Copies a style field by field into a new bl, passing both colours through
     * Utils.executeIfVisible. A null source returns null, though buildTextStyle only calls this
     * with a non-null one.
     */
    private bl cloneTextStyle(bl source)
    {
        bl textStyleSource = null;
        if(source != null)
        {
            textStyleSource = new bl();
            com.belvovio.comparison.common.Utils.executeIfVisible(source.kxL(), textStyleSource::G);
            textStyleSource.AS(source.kxB());
            textStyleSource.Bc(source.isHidden());
            textStyleSource.AT(source.kxC());
            textStyleSource.Bb(source.kyc());
            textStyleSource.aii(source.kyd());
            textStyleSource.Ba(source.kyb());
            textStyleSource.AV(source.kxE());
            textStyleSource.AX(source.kxG());
            textStyleSource.AW(source.kxF());
            textStyleSource.AU(source.kxD());
            com.belvovio.comparison.common.Utils.executeIfVisible(source.kxM(), textStyleSource::H);
            textStyleSource.aig(source.kxH());
            textStyleSource.bv(source.kxI());
        }
        return textStyleSource;
    }

    /**
     * Returns a bl that carries only the given font colour, passed through Utils.executeIfVisible;
     * nothing else is set.
     */
    private bl buildColorStyle(java.awt.Color fontColor) {
        bl style = new bl();
        com.belvovio.comparison.common.Utils.executeIfVisible(fontColor, style::G);
        return style;
    }
}
