/*
 * Static helpers that build NodeImpl errors, hand reference and formula text to ReferenceWriter,
 * store image bytes in an ImageStore and apply a chart layout through ImageResources. The methods
 * share no state, and their only work beyond delegating is shifting an image index and handling
 * exceptions.
 */
package com.belvovio.comparison.internal.chart.layout;

public class ErrorFactory {
    static int addImage(ImageStore imageStore, byte[] bArr) {
        try {
            // The int returned by add is raised by one, so a returned 0 becomes 1. Any failure is
            // rethrown as NodeImpl code 13, with the cause's message appended and the cause kept.
            return imageStore.getImages().add(bArr) + 1;
        } catch (Exception e) {
            throw new NodeImpl(13, "Adding Image Error. " + e.getMessage(), e);
        }
    }

    public static NodeImpl createError(int i, String str) {
        return new NodeImpl(i, str);
    }

    public static NodeImpl createErrorWithCause(int i, String str, Exception exc) {
        return new NodeImpl(i, str, exc);
    }

    public static void appendCellRef(int i, int i2, StringBuilder sb) {
        ReferenceWriter.append(i, i2, sb);
    }

    public static void appendFormulaA(CalendarDate calendarDate, StringBuilder sb) {
        ReferenceWriter.appendA(calendarDate, sb);
    }

    public static void appendFormulaB(CalendarDate calendarDate, StringBuilder sb) {
        ReferenceWriter.appendB(calendarDate, sb);
    }

    public static void tryApplyLayout(ChartLayout chartLayout, ChoiceItem choiceItem) {
        try {
            // Exceptions from apply are caught and dropped, so this method returns normally
            // whether or not the layout was applied.
            ImageResources.apply(chartLayout, choiceItem);
        } catch (Exception e) {
        }
    }
}
