/*
 * Mutable record of one text difference: an id, a ChangeType, the text on each side and the
 * rectangles on each side. The box lists are returned live, so callers fill them through the
 * getters. OcrComparisonResult reports a change on the source side whenever its source box list is
 * not empty.
 */
package com.belvovio.comparison.ocr;

import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.Rectangle;

import java.util.ArrayList;
import java.util.List;

/**
 * A single text difference between the recognized versions of the documents.
 */
public final class TextChange {

    private int id;

    private ChangeType type;

    private String sourceText;

    private String targetText;

    private final List<Rectangle> sourceBoxes = new ArrayList<>();

    private final List<Rectangle> targetBoxes = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int value) {
        id = value;
    }

    public ChangeType getType() {
        return type;
    }

    public void setType(ChangeType value) {
        type = value;
    }

    public String getSourceText() {
        return sourceText;
    }

    public void setSourceText(String value) {
        sourceText = value;
    }

    public String getTargetText() {
        return targetText;
    }

    public void setTargetText(String value) {
        targetText = value;
    }

    public List<Rectangle> getSourceBoxes() {
        return sourceBoxes;
    }

    public List<Rectangle> getTargetBoxes() {
        return targetBoxes;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("#").append(id).append(" ").append(type);
        // Null texts are left out. Example: id 3 of an insertion with target text 'x' prints '#3',
        // the type, then " +'x'".
        if (sourceText != null) {
            sb.append(" -'").append(sourceText).append("'");
        }
        if (targetText != null) {
            sb.append(" +'").append(targetText).append("'");
        }
        return sb.toString();
    }
}
