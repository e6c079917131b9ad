/*
 * Computes where form fields and their choice options sit on a page, sizes auto-width text fields,
 * and counts fields by name across nested content. The first layoutFormField resolves each
 * option's coordinates, using FontState's ascent and descent as scratch x and y before copying
 * them into the option's absolute position. The countMatchingFields overloads recurse through
 * tables, box elements and paragraphs, adding matchFieldNames's 0-or-1 result for each field
 * reached, so every field with that name counts once, including the given field if it lies in the
 * searched tree. The second layoutFormField measures the field value through the document's
 * metaDocument, which PdfExporter.export assigns.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.document.Annotation;
import com.belvovio.comparison.internal.document.render.BoxElement;
import com.belvovio.comparison.internal.document.ChoiceOption;
import com.belvovio.comparison.internal.document.Container2;
import com.belvovio.comparison.internal.document.Element2;
import com.belvovio.comparison.internal.document.FormField;
import com.belvovio.comparison.internal.document.ImageElement;
import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.document.Paragraph;
import com.belvovio.comparison.internal.document.Section2;
import com.belvovio.comparison.internal.document.Shape2;
import com.belvovio.comparison.internal.document.Table;
import com.belvovio.comparison.internal.document.TableCell;
import com.belvovio.comparison.internal.document.TableRow;
import com.belvovio.comparison.internal.document.TextRun;
import com.belvovio.comparison.internal.document.TextStyle;
import com.belvovio.comparison.internal.css.parser.CssParser;
import com.belvovio.comparison.internal.pdf.engine.pd.runtime.core.util.StringUtils;
import com.belvovio.comparison.internal.pdf.engine.pd.runtime.interop.CssUtils;

/**
 * Layout helpers for form fields: positions choice options, sizes text fields
 * and counts form fields that share a name.
 */
final class FieldLayoutHelper {

    /**
     * Positions the options of the given form field based on their positioning type and reference paragraph.
     * Stores the computed position in the font state and in the absolute position of each
     * choice option.
     */
    static void layoutFormField(PdfDocument document, Section2 section, Container2 container, TableCell cell, FormField formField, FontState fontState, int containerType) {
        // Each option is placed on its own, and fontState is overwritten on every pass, so the
        // last option's coordinates remain in fontState after the loop.
        for (ChoiceOption option : (Iterable<ChoiceOption>) formField.getOptions()) {
            ChoiceOption choiceItem = option;
            // Holds an element found by ID; it stays null when the option already carries a direct
            // referenceElement, because then no lookup is made.
            Object referenceElement = null;
            // Type 2 places the option relative to the page margins, turning its distance below
            // the top margin into a distance from the page bottom: page height 842, top margin 36,
            // top 100 and verticalOffset 0 give descent 706, and left 50 with left margin 40 gives
            // ascent 90.
            if (choiceItem.getPositioningType() == 2) {
                fontState.descent = section.getPageInfo().getPageHeight() - section.getPageInfo().getMargins().getTop() - choiceItem.getTop() - choiceItem.verticalOffset;
                fontState.ascent = choiceItem.getLeft() + section.getPageInfo().getMargins().getLeft();
            } else if (choiceItem.getPositioningType() == 3) {
                // Type 3 needs either an ID to look up or a reference element already attached;
                // with neither there is nothing to measure from.
                if (choiceItem.getReferenceParagraphID() == null && choiceItem.referenceElement == null) {
                    throw new IllegalStateException("The ReferenceParagraphID must be set when using "
                        + "ParagraphRelative positioning.");
                }

                if (choiceItem.getReferenceParagraphID() != null && choiceItem.referenceElement == null) {
                    // The lookup starts in the nearest container the caller names: the cell for
                    // container types 2 and 3, the container for type 1, otherwise the section.
                    // For those types the matching cell or container argument must be non-null.
                    if (containerType == 2 || containerType == 3) {
                        referenceElement = cell.getChildren().findById(choiceItem.getReferenceParagraphID());
                    } else if (containerType == 1) {
                        referenceElement = container.getChildren().findById(choiceItem.getReferenceParagraphID());
                    } else {
                        referenceElement = section.getChildren().findById(choiceItem.getReferenceParagraphID());
                    }

                    // If the local scope has no element with that ID, the search widens to the
                    // whole document.
                    if (referenceElement == null) {
                        referenceElement = document.getObjectByID(choiceItem.getReferenceParagraphID());
                    }
                }

                // A directly attached reference element takes precedence over the ID lookup; its
                // bounds are used without adding the option's own left and top, and only the
                // reference's vertical offset is subtracted.
                if (choiceItem.referenceElement != null) {
                    float[] referenceBbox = ElementLayout.getBounds(choiceItem.referenceElement);
                    fontState.ascent = referenceBbox[0];
                    fontState.descent = referenceBbox[1] - choiceItem.referenceElement.verticalOffset;
                } else if (referenceElement != null) {
                    // Bounds index 0 serves as x and index 1 as y; the option's left is added and
                    // its top subtracted, so a top of 20 below a reference at y 500 gives 480.
                    float[] referenceBbox = ElementLayout.getBounds(referenceElement);
                    fontState.ascent = referenceBbox[0] + choiceItem.getLeft();
                    fontState.descent = referenceBbox[1] - choiceItem.getTop();

                    // For these element kinds the reference's vertical offset is added back onto
                    // the y value.
                    if (referenceElement instanceof ImageElement || referenceElement instanceof Shape2 || referenceElement instanceof Annotation || referenceElement instanceof FormField) {
                        fontState.descent += ((Element2) referenceElement).verticalOffset;
                    }

                    // The field takes on the reference element's style as CSS text; the object
                    // found by ID must be an Element2 for this cast to succeed.
                    formField.styleString = CssParser.format(((Element2) referenceElement).getStyle());
                } else {
                    throw new IllegalStateException("The reference paragraph for ParagraphRelative positioning is not found.");
                }
            } else {
                // Any other positioning type treats left and top as page coordinates and turns top
                // into a distance from the bottom: page height 842 and top 100 give 742.
                fontState.ascent = choiceItem.getLeft();
                fontState.descent = section.getPageInfo().getPageHeight() - choiceItem.getTop();
            }

            choiceItem.absoluteLeft = fontState.ascent;
            choiceItem.absoluteTop = fontState.descent;
        }
    }

    /**
     * Returns 1 if the two form fields share the same field name, 0 otherwise.
     */
    static int matchFieldNames(FormField formField1, FormField formField2) {
        int matchesCount = 0;

        if (StringUtils.areEqual(formField1.getFieldName(), formField2.getFieldName())) {
            matchesCount++;
        }

        return matchesCount;
    }

    /**
     * Counts how many text runs in the paragraph contain a form field with the same name
     * as the provided form field.
     */
    static int countMatchingFields(Paragraph paragraph, FormField formField) {
        int matchingFields = 0;

        // A paragraph with no run list, or an empty one, contributes nothing.
        if (paragraph.getRuns() == null || paragraph.getRuns().size() == 0) {
            return 0;
        }

        for (TextRun textRun : (Iterable<TextRun>) paragraph.getRuns()) {
            // Only runs that wrap a FormField are compared; text and other inline elements are
            // skipped. Two runs holding fields with the same name add 2.
            if (textRun.getElement() != null && textRun.getElement() instanceof FormField) {
                FormField field = CssUtils.cast(textRun.getElement(), FormField.class);

                if (StringUtils.areEqual(field.getFieldName(), formField.getFieldName())) {
                    matchingFields++;
                }
            }
        }

        return matchingFields;
    }

    /**
     * Counts how many cells in the table contain a form field with the same name
     * as the provided form field. Recursively searches nested containers.
     */
    static int countMatchingFields(Table table, FormField formField) {
        int matchingFields = 0;

        // Absent or empty rows, cells and child lists are skipped rather than treated as errors.
        if (table.getRows() == null || table.getRows().size() == 0) {
            return 0;
        }

        for (TableRow row : (Iterable<TableRow>) table.getRows()) {
            if (row.getCells() == null || row.getCells().size() == 0) {
                continue;
            }

            for (TableCell cell : (Iterable<TableCell>) row.getCells()) {
                if (cell.getChildren() == null || cell.getChildren().size() == 0) {
                    continue;
                }

                // Children are dispatched by type, and nested tables and box elements recurse, so
                // a field inside a paragraph inside a nested table is still found. Children of any
                // other type add nothing.
                for (Element2 child : (Iterable<Element2>) cell.getChildren()) {
                    if (child instanceof FormField) {
                        matchingFields += matchFieldNames(CssUtils.cast(child, FormField.class), formField);
                    } else if (child instanceof Paragraph) {
                        matchingFields += countMatchingFields(CssUtils.cast(child, Paragraph.class), formField);
                    } else if (child instanceof Table) {
                        matchingFields += countMatchingFields(CssUtils.cast(child, Table.class), formField);
                    } else if (child instanceof BoxElement) {
                        matchingFields += countMatchingFields(CssUtils.cast(child, BoxElement.class), formField);
                    }
                }
            }
        }

        return matchingFields;
    }

    /**
     * Counts how many form fields in the box element share the same name
     * as the provided form field. Recursively searches nested containers.
     */
    static int countMatchingFields(BoxElement boxElement, FormField formField) {
        int matchingFields = 0;

        if (boxElement.getChildren() == null || boxElement.getChildren().size() == 0) {
            return 0;
        }

        // Same dispatch as the table overload; the two call each other for tables inside boxes and
        // boxes inside tables.
        for (Element2 child : (Iterable<Element2>) boxElement.getChildren()) {
            if (child instanceof FormField) {
                matchingFields += matchFieldNames(CssUtils.cast(child, FormField.class), formField);
            } else if (child instanceof Paragraph) {
                matchingFields += countMatchingFields(CssUtils.cast(child, Paragraph.class), formField);
            } else if (child instanceof Table) {
                matchingFields += countMatchingFields(CssUtils.cast(child, Table.class), formField);
            } else if (child instanceof BoxElement) {
                matchingFields += countMatchingFields(CssUtils.cast(child, BoxElement.class), formField);
            }
        }

        return matchingFields;
    }

    /**
     * Calculates the dimensions of a form field based on its text content and available width.
     * Sets the form width (and height for multi-line fields) if the field is not fixed-size.
     */
    static void layoutFormField(PdfDocument document, FormField formField, Section2 section, FontState fontState) {
        // Only type 4 fields that are not fixed-size and have positioning type 0 get automatic
        // sizing; all others keep the dimensions already set.
        if (formField.getFormFieldType() == 4
                && !formField.fixedSize
                && formField.getPositioningType() == 0) {

            float currentWidth;

            // With several columns the field is limited to the current column's width; otherwise
            // the width is fontState.size less the left and right amounts of fillStyle and
            // strokeStyle.
            if (section.getColumns().getColumnCount() > 1) {
                currentWidth = section.getColumns().columnWidths[section.getColumns().currentColumn];
            } else {
                currentWidth = fontState.size
                        - fontState.fillStyle.getLeft()
                        - fontState.fillStyle.getRight()
                        - fontState.strokeStyle.getLeft()
                        - fontState.strokeStyle.getRight();
            }

            // A null or empty value has nothing to measure, so the field spans the available width
            // and its height is left unchanged.
            if (formField.getFieldValue() == null || formField.getFieldValue().length() == 0) {
                formField.setFormWidth(currentWidth);
                return;
            }

            TextStyle textStyle = new TextStyle();
            textStyle.setFontName(formField.getTextFontName());
            textStyle.setFontSize(formField.getTextFontSize());

            // The measured width of the value plus 6 gives the width the text needs.
            float fieldWidth = document.metaDocument.measureText(formField.getFieldValue(), textStyle) + 6;

            // Integer division plus one gives the line count: with currentWidth 200, a needed
            // width of 156 gives 1 line and 400 gives 3, since an exact multiple still adds a
            // line.
            int lineCount = (int) (fieldWidth / currentWidth) + 1;

            // A value that fits on one line sizes the field to the text; the height is set to 1.35
            // times the font size only when multiLineFlag is clear, e.g. 12 gives 16.2.
            if (lineCount == 1) {
                formField.setFormWidth(fieldWidth);

                if (!formField.multiLineFlag) {
                    formField.setFormHeight(formField.getTextFontSize() * 1.35f);
                }
            } else {
                // A value that wraps fills the available width, and the height grows with the line
                // count only when the text is marked multi-line, e.g. 3 lines at size 10 give
                // 40.5.
                formField.setFormWidth(currentWidth);

                if (formField.getTextIsMultiLine()) {
                    formField.setFormHeight(formField.getTextFontSize() * lineCount * 1.35f);
                }
            }
        }
    }
}
