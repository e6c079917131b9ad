/*
 * Reads a text field annotation. newAnnotation supplies an empty TextField, and applyProperties
 * copies up to nine optional properties onto it: IsRichText, MaxLength, FontColor, IsMultiline,
 * LineHeight, Size, Value, PlainText and DefaultFont. Each property is read separately, and its
 * setter runs only when that read succeeds. A missing property therefore leaves the field's own
 * value in place, and no property depends on another. Value and PlainText are read through
 * tryGetText; the rest use tryGetValue.
 */
package com.belvovio.comparison.internal.c.a.n.b.annotation;

import com.belvovio.comparison.internal.core.engine.document.layout.geometry.Size2;
import com.belvovio.comparison.internal.core.engine.document.layout.graphics.ColorValue;
import com.belvovio.comparison.internal.core.engine.document.layout.graphics.FontValue;
import com.belvovio.comparison.internal.core.engine.document.layout.model.Palette;
import com.belvovio.comparison.internal.core.engine.document.layout.model.TextField;
import com.belvovio.comparison.internal.core.engine.document.layout.runtime.MathUtil;

/**
 * The text field annotation reader.
 */
public class TextFieldReader extends FormFieldReader {
    /**
     * Gets the annotation type.
     *
     * @return The annotation type.
     */
    @Override
    protected String getAnnotationType() {
        // The base matchesName compares annotation names against this string.
        return "TextField";
    }

    /**
     * Creates form field required for widget annotation.
     *
     * @return New form field annotation.
     */
    @Override
    protected Palette newAnnotation() {
        // This returns a new, empty TextField each time, which applyProperties then fills in.
        return new TextField();
    }

    /**
     * Applies data properties to annotation.
     *
     * @param annotation Annotation to use all appliable properties.
     * @param helper     Annotation data helper.
     */
    @Override
    protected void applyProperties(Palette annotation, TopologyRasterizer helper) {
        // The cast depends on the annotation being a TextField, such as the one newAnnotation
        // creates.
        TextField field = MathUtil.castTo(annotation, TextField.class);

        // IsRichText.
        boolean[] tempVar = new boolean[]{false};
        // The slot starts as false, but the have flag keeps that placeholder from overwriting the
        // field when IsRichText is absent.
        boolean haveIsRichText = helper.tryGetValue("IsRichText", tempVar);
        boolean isRichText = tempVar[0];

        if (haveIsRichText) {
            field.setRichText(isRichText);
        }

        // MaxLength.
        int[] tempVar2 = new int[]{0};
        // MaxLength is passed on as read, with no range check, so zero or a negative number
        // reaches setMaxLength unchanged.
        boolean haveMaxLength = helper.tryGetValue("MaxLength", tempVar2);
        int maxLength = tempVar2[0];

        if (haveMaxLength) {
            field.setMaxLength(maxLength);
        }

        // FontColor.
        ColorValue[] tempVar3 = new ColorValue[]{null};
        // FontColor is applied only when present; its slot otherwise stays null.
        boolean haveFontColor = helper.tryGetValue("FontColor", tempVar3);
        ColorValue fontColor = tempVar3[0];

        if (haveFontColor) {
            field.setFontColor(fontColor);
        }

        // IsMultiline.
        boolean[] tempVar4 = new boolean[]{false};
        boolean haveIsMultiline = helper.tryGetValue("IsMultiline", tempVar4);
        boolean isMultiline = tempVar4[0];

        if (haveIsMultiline) {
            field.setMultiline(isMultiline);
        }

        // LineHeight.
        float[] tempVar5 = new float[]{0f};
        // The 0f placeholder is never applied on its own, so an absent LineHeight does not set the
        // height to zero.
        boolean haveLineHeight = helper.tryGetValue("LineHeight", tempVar5);
        float lineHeight = tempVar5[0];

        if (haveLineHeight) {
            field.setLineHeight(lineHeight);
        }

        // Size.
        Size2 size = new Size2();
        Size2[] tempVar6 = new Size2[]{size};
        boolean haveSize = helper.tryGetValue("Size", tempVar6);
        // The value read is copied out of the slot into size before the have check.
        tempVar6[0].copyTo(size);

        if (haveSize) {
            // The setter is given size.copy() rather than the local size instance.
            field.setSize(size.copy());
        }

        // Value.
        String[] tempVar7 = new String[]{null};
        // Value is read with tryGetText, unlike the typed properties above.
        boolean haveValue = helper.tryGetText("Value", tempVar7);
        String value = tempVar7[0];

        if (haveValue) {
            field.setValue(value);
        }

        // PlainText.
        String[] tempVar8 = new String[]{null};
        // PlainText is read the same way as Value and applied on its own, so either one can be
        // present without the other.
        boolean havePlainText = helper.tryGetText("PlainText", tempVar8);
        String plainText = tempVar8[0];

        if (havePlainText) {
            field.setPlainText(plainText);
        }

        // DefaultFont.
        FontValue[] tempVar9 = new FontValue[]{null};
        // DefaultFont is the last property read. Like the others, it is set only when the read
        // succeeds.
        boolean haveDefaultFont = helper.tryGetValue("DefaultFont", tempVar9);
        FontValue defaultFont = tempVar9[0];

        if (haveDefaultFont) {
            field.setDefaultFont(defaultFont);
        }
    }
}
