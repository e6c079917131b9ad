/*
 * Appends a report of property changes to a document as a single bordered table. writeReport first
 * counts inserted, deleted and modified entries in the lists enabled by the options, then writes a
 * summary block. For each enabled group with at least one changed entry, it writes a title row, a
 * header row and one row per changed entry. formatTable then styles cells by matching their first
 * run's text against the fixed titles, header and status words, so those strings must stay in step
 * with what writeReport writes. The counters are fields that are never reset, so reusing an
 * instance adds to earlier totals.
 */
package com.belvovio.comparison.words.layout;

import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.internal.formatting.BooleanFormatter;
import com.belvovio.comparison.internal.c.a.b.a.geometry.ArgbColor;
import com.belvovio.comparison.internal.css.BlockNode2;
import com.belvovio.comparison.internal.css.ContentWriter;
import com.belvovio.comparison.internal.css.Document2;
import com.belvovio.comparison.internal.css.FieldNode;
import com.belvovio.comparison.internal.css.Paragraph;
import com.belvovio.comparison.internal.css.RenderContext;
import com.belvovio.comparison.internal.css.Section;
import com.belvovio.comparison.internal.css.TableStyleInfo;
import com.belvovio.comparison.internal.runtime.Predicate;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.WordCompareOptions;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.utils.common.CollectionUtils;
import com.belvovio.comparison.words.api.nodes.ChangeTracked;
import com.belvovio.comparison.words.model.MapEntryItem;
import com.belvovio.comparison.words.model.PropertyChange;

import java.awt.Color;
import java.util.Objects;

/**
 * Class PropertiesReportWriter used for creating reports on document properties
 *
 */
public class PropertiesReportWriter
{
    /**
     * Filled by countChanges before any text is written, since the summary rows read them.
     */
    private int insertedCount = 0;
    private int deletedCount = 0;
    private int modifiedCount = 0;

    public void writeReport(Document2 doc, CompareOptions options, NodeLists nodesList)
    {
        ComparisonLogger.trace("Calculating count of deleted, inserted and modify in properties components.");
        countChanges(options, nodesList);
        ComparisonLogger.trace("Count of deleted properties components was calculated." + deletedCount);
        ComparisonLogger.trace("Count of inserted properties components was calculated." + insertedCount);
        ComparisonLogger.trace("Count of inserted properties components was calculated." + modifiedCount);
        // The table is built separately and only attached to the paragraph, section and document
        // after formatting.
        Section section = new com.belvovio.comparison.internal.css.ll(doc);
        Paragraph paragraph = new com.belvovio.comparison.internal.css.E(doc);
        ContentWriter writer = new ContentWriter(doc);

        // This table is formatted and attached once writer.finish has run.
        FieldNode table = writer.createTable();
        writeSectionTitle(writer, "Properties Summary Page");
        // Style id 1 is used for title text and 2 after it, while table cells use 0.
        writer.getCurrentParagraph().getFormat().setStyleId(1);
        writer.writeLine("Count of deleted components: " + this.deletedCount);
        writer.writeLine("Count of inserted components: " + this.insertedCount);
        // colorStatusCell finds these rows with contains on their labels, so the label prefixes
        // must keep this exact wording.
        writer.write("Number of changed styles: " + this.modifiedCount);
        writer.getCurrentParagraph().getFormat().setStyleId(2);
        writer.getCurrentParagraph().getFormat().setStyleId(2);
        writer.endRow();
        // The group is written only if its option is on and findFirst finds an entry whose type is
        // not NOT_MODIFIED, so no title or header is written without rows beneath it.
        if (WordCompareOptions.compareVariablePropertyOf(options) && CollectionUtils.findFirst(nodesList.getSecondaryNodes(), new Predicate() {
            @Override
            public boolean invoke(Object arg)
            {
                return isChanged((ChangeTracked) arg);
            }

            public boolean isChanged(ChangeTracked change)
            {
                return change.getChangeType() != ChangeType.NOT_MODIFIED;
            }
        } ) != null)
        {
            writeSectionTitle(writer, "Variable properties");
            writeTableHeader(writer);
            for (ChangeTracked node : nodesList.getSecondaryNodes())
            {
                // Entries in this list are cast to MapEntryItem, so any other ChangeTracked type
                // would throw ClassCastException.
                MapEntryItem entry = (MapEntryItem) node;
                if (entry.getChangeType() != ChangeType.NOT_MODIFIED)
                {
                    writer.getCurrentParagraph().getFormat().setStyleId(0);
                    // colorStatusCell later compares cell text with "Modified", "Inserted" and
                    // "Deleted", so coloring depends on what this toString returns.
                    writer.write(entry.getChangeType().toString());
                    writer.getCurrentParagraph().getFormat().setStyleId(0);
                    writer.write(entry.getKey());
                    writer.getCurrentParagraph().getFormat().setStyleId(0);
                    writer.write(entry.getValue());
                    writer.endRow();
                }
            }
        }
        // Built-in and custom properties share one option, matching the checks in countChanges.
        if (WordCompareOptions.compareDocumentPropertyOf(options))
        {
            if (CollectionUtils.findFirst(nodesList.getTertiaryNodes(), new Predicate() {
                @Override
                public boolean invoke(Object arg)
                {
                    return isChanged((ChangeTracked) arg);
                }

                public boolean isChanged(ChangeTracked change)
                {
                    return change.getChangeType() != ChangeType.NOT_MODIFIED;
                }
            }) != null)
            {
                writeSectionTitle(writer, "Built properties");
                writeTableHeader(writer);
                for (ChangeTracked node : nodesList.getTertiaryNodes())
                {
                    // Entries here must be PropertyChange instances, or the cast fails.
                    PropertyChange entry = (PropertyChange) node;
                    if (entry.getChangeType() != ChangeType.NOT_MODIFIED)
                    {
                        writer.getCurrentParagraph().getFormat().setStyleId(0);
                        writer.write(entry.getChangeType().toString());
                        writer.getCurrentParagraph().getFormat().setStyleId(0);
                        writer.write(entry.getName());
                        writer.getCurrentParagraph().getFormat().setStyleId(0);
                        Object obj = entry.getValue();
                        // toString is called unconditionally, so a null property value throws
                        // NullPointerException.
                        String value = obj.toString();
                        // Text starting with "[L" and containing ";" and "@" is the default
                        // toString of an object array, such as "[Ljava.lang.String;@" followed by
                        // a hash, so the array's simple class name (for example String[]) is
                        // written instead.
                        if (value.startsWith("[L") && value.contains(";") && value.contains("@"))
                        {
                            writer.write(obj.getClass().getSimpleName());
                        }
                        else if (Boolean.TRUE.toString().equals(value) || Boolean.FALSE.toString().equals(value))
                        {
                            // Only the exact strings "true" and "false" go through
                            // BooleanFormatter.
                            writer.write(BooleanFormatter.formatBoolean(value));
                        }
                        else
                        {
                            writer.write(value);
                        }
                        writer.endRow();
                    }
                }
            }
            if (CollectionUtils.findFirst(nodesList.getQuaternaryNodes(), new Predicate() {
                @Override
                public boolean invoke(Object arg)
                {
                    return isChanged((ChangeTracked) arg);
                }

                public boolean isChanged(ChangeTracked change)
                {
                    return change.getChangeType() != ChangeType.NOT_MODIFIED;
                }
            }) != null)
            {
                writeSectionTitle(writer, "Custom properties");
                writeTableHeader(writer);
                for (ChangeTracked node : nodesList.getQuaternaryNodes())
                {
                    PropertyChange entry = (PropertyChange) node;
                    if (entry.getChangeType() != ChangeType.NOT_MODIFIED)
                    {
                        writer.getCurrentParagraph().getFormat().setStyleId(0);
                        writer.write(entry.getChangeType().toString());
                        writer.getCurrentParagraph().getFormat().setStyleId(0);
                        writer.write(entry.getName());
                        writer.getCurrentParagraph().getFormat().setStyleId(0);
                        Object obj = entry.getValue();
                        String value = obj.toString();
                        // Arrays and booleans are handled as in the built-in group above, and
                        // every other value is written through toString.
                        if (value.startsWith("[L") && value.contains(";") && value.contains("@"))
                        {
                            writer.write(obj.getClass().getSimpleName());
                        }
                        else if (Boolean.TRUE.toString().equals(value) || Boolean.FALSE.toString().equals(value))
                        {
                            writer.write(BooleanFormatter.formatBoolean(value));
                        }
                        else
                        {
                            writer.write(value);
                        }
                        writer.endRow();
                    }
                }
            }
        }

        //End table
        writer.finish();
        // Formatting runs on the finished table because formatTable reads the written text to
        // decide each cell's style.
        formatTable(table);
        paragraph.appendChild(table);
        section.appendChild(paragraph);
        doc.appendChild(section);
    }

    /**
     * Uses the same option checks as writeReport, so the counts cover the groups that can appear
     * in the report.
     */
    private void countChanges(CompareOptions options, NodeLists nodesList)
    {
        if(WordCompareOptions.compareVariablePropertyOf(options))
        {
            for (ChangeTracked node : nodesList.getSecondaryNodes())
            {
                countChange(node);
            }
        }
        if(WordCompareOptions.compareDocumentPropertyOf(options))
        {
            for (ChangeTracked node : nodesList.getTertiaryNodes())
            {
                countChange(node);
            }
            for (ChangeTracked node : nodesList.getQuaternaryNodes())
            {
                countChange(node);
            }
        }
    }

    private void countChange(ChangeTracked node)
    {
        ChangeType type = node.getChangeType();
        // NOT_MODIFIED and any value without a case leave the counts as they are; a null change
        // type throws NullPointerException at the switch.
        switch (type)
        {
            case INSERTED:
                insertedCount++;
                break;
            case DELETED:
                deletedCount++;
                break;
            case MODIFIED:
                modifiedCount++;
                break;
            case NOT_MODIFIED:
                break;
        }
    }

    private void writeSectionTitle(ContentWriter writer, String title)
    {
        // A title takes a row of its own, and formatTitleCell later finds it by its exact text.
        writer.getCurrentParagraph().getFormat().setStyleId(1);
        writer.write(title);
        writer.getCurrentParagraph().getFormat().setStyleId(2);
        writer.getCurrentParagraph().getFormat().setStyleId(2);
        writer.endRow();
    }

    private void writeTableHeader(ContentWriter writer)
    {
        // These three header texts form one row, and formatHeaderCell detects the row group by the
        // "Change type" text in its first cell.
        writer.getCurrentParagraph().getFormat().setStyleId(0);
        writer.write("Change type");
        writer.getCurrentParagraph().getFormat().setStyleId(0);
        writer.write("Property name");
        writer.getCurrentParagraph().getFormat().setStyleId(0);
        writer.write("Property value");
        writer.endRow();
    }

    private void formatTable(FieldNode table)
    {
        try
        {
            // If setting the border fails, the error is logged and wrapped before any cell is
            // formatted.
            table.setBorder(0, 1.0, Color.BLACK);
        }
        catch (Exception ex)
        {
            ComparisonLogger.error(ex,"5ce37474799d");
            throw new ComparisonException(ex);
        }
        for (TableStyleInfo rows : table.getRowGroups()) {
            for (RenderContext rowfor : rows.getRows()) {
                // Every row in every row group gets span 1.
                rowfor.getFormat().setSpan(1);
                for (BlockNode2 cell : rowfor.getCells()) {
                    //Reset paragraph spacing
                    cell.getParagraphFormatting().setSpaceBefore(0);
                    cell.getParagraphFormatting().setSpaceAfter(0);

                    //Format only cells that have a first run
                    if (cell.getParagraph().getRun(0) != null) {
                        // Order matters: the font is reset to defaults first, and the later steps
                        // set bold, size, alignment and color on top of it.
                        setDefaultFont(cell);
                        formatTitleCell(cell);
                        formatHeaderCell(rows, cell);
                        colorStatusCell(cell);
                    }
                }
            }
        }
    }
    
    private void setDefaultFont(BlockNode2 cell)
    {
        //Reset the font, then apply the default font settings
        cell.getParagraph().getRun(0).getFont().reset();
        // Default run font for every non-empty cell: Times New Roman, 12, black.
        cell.getParagraph().getRun(0).getFont().setName("Times New Roman");
        cell.getParagraph().getRun(0).getFont().setSize(12);
        cell.getParagraph().getRun(0).getFont().setColor(Color.BLACK);
    }

    private void formatTitleCell(BlockNode2 cell)
    {
        // A cell whose first run is one of the four titles gets alignment 1, bold and size 14;
        // only the summary title also gets spacing of 10 before and after, replacing the zero
        // spacing set in formatTable.
        if ("Properties Summary Page".equals(cell.getParagraph().getRun(0).getText()) ||
            "Variable properties".equals(cell.getParagraph().getRun(0).getText()) ||
            "Built properties".equals(cell.getParagraph().getRun(0).getText()) ||
            "Custom properties".equals(cell.getParagraph().getRun(0).getText()))
        {
            if ("Properties Summary Page".equals(cell.getParagraph().getRun(0).getText()))
            {
                cell.getParagraphFormatting().setSpaceBefore(10);
                cell.getParagraphFormatting().setSpaceAfter(10);
            }
            cell.getParagraphFormatting().setAlignment(1);
            cell.getParagraph().getRun(0).getFont().setBold(true);
            cell.getParagraph().getRun(0).getFont().setSize(14);
        }
    }

    private void formatHeaderCell(TableStyleInfo rows, BlockNode2 cell)
    {
        // This tests the first cell of the group's first row, not the current cell, so when that
        // text is "Change type", every non-empty cell in the group is made bold with alignment 1.
        if (Objects.equals(rows.getRows().getRow(0).getCells().getCell(0).getParagraph().getRun(0).getText(), "Change type"))
        {
            cell.getParagraphFormatting().setAlignment(1);
            cell.getParagraph().getRun(0).getFont().setBold(true);
        }
    }

    private void colorStatusCell(BlockNode2 cell)
    {
        // The three checks are independent; for example, "Count of deleted components: 3" matches
        // only the last one and gets the third color.
        if ("Modified".equals(cell.getParagraph().getRun(0).getText()) ||
            cell.getParagraph().getRun(0).getText().contains("Number of changed styles:"))
        {
            cell.getParagraph().getRun(0).getFont().
                    setColor(ArgbColor.getKnownColor79().toAwtColor());
        }
        if ("Inserted".equals(cell.getParagraph().getRun(0).getText()) ||
                cell.getParagraph().getRun(0).getText().contains("Count of inserted components:"))
        {
            cell.getParagraph().getRun(0).getFont().
                    setColor(ArgbColor.getKnownColor37().toAwtColor());
        }
        if ("Deleted".equals(cell.getParagraph().getRun(0).getText()) ||
                cell.getParagraph().getRun(0).getText().contains("Count of deleted components:"))
        {
            cell.getParagraph().getRun(0).getFont().
                    setColor(ArgbColor.getKnownColor141().toAwtColor());
        }
    }
}
