/*
 * A text style with paragraph fields: a style id, a sort order and three optional indents. Each
 * new instance gets an id from a static counter (Style0, Style1, …). Equality compares the font,
 * colour, flag and position values together with the id, sort order and indents.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.document.core.render.base.model.NullableEquality;
import com.belvovio.comparison.internal.document.core.render.base.runtime.TypeCasts;
import com.belvovio.comparison.internal.document.core.render.base.util.Copyable;
import com.belvovio.comparison.internal.document.core.render.base.util.Equality;
import com.belvovio.comparison.internal.document.core.render.base.util.StringHelper;

public final class ParagraphStyle extends TextStyleBuilder<ParagraphStyle>

        implements Copyable<ParagraphStyle>,

        Cloneable

{

    /**
     * Shared by all instances and incremented once per construction; no code in this class resets
     * it.
     */
    private static int styleCounter = 0;

    private String styleId;

    private int sortOrder;

    private Float leftIndent;

    private Float rightIndent;

    private Float firstLineIndent;

    public ParagraphStyle() {

        setStyleId(String.format("Style%d", styleCounter++));

    }

    public static ParagraphStyle getDefault() {

        return DefaultStyles.createDefaultParagraph();

    }

    final String getStyleId() {

        return styleId;

    }

    final void setStyleId(String value) {

        // Null is rejected first and then empty, so an id set through here is always non-empty.
        if (value == null) {

            throw new IllegalArgumentException("StyleId MUST BE non-null");

        }

        if (StringHelper.isEmpty(value)) {

            throw new IllegalArgumentException("StyleId MUST BE non-empty");

        }

        styleId = value;

    }

    final int getSortOrder() {

        return sortOrder;

    }

    final void setSortOrder(int value) {

        sortOrder = value;

    }

    final Float getLeftIndent() {

        return leftIndent;

    }

    final void setLeftIndent(Float value) {

        leftIndent = value;

    }

    final Float getRightIndent() {

        return rightIndent;

    }

    final void setRightIndent(Float value) {

        rightIndent = value;

    }

    final Float getFirstLineIndent() {

        return firstLineIndent;

    }

    final void setFirstLineIndent(Float value) {

        firstLineIndent = value;

    }

    @Override

    public boolean equals(Object obj) {

        // Anything that is not a ParagraphStyle, including null, yields false.
        ParagraphStyle paragraphStyle = TypeCasts.castOrNull(obj, ParagraphStyle.class);

        if (paragraphStyle == null) {

            return false;

        }

        return this.isEqualTo(paragraphStyle);

    }

    public final boolean isEqualTo(ParagraphStyle other) {

        if (Equality.isSame(other, null)) {

            return false;

        }

        if (Equality.isSame(this, other)) {

            return true;

        }

        // The style id takes part, so two styles from the default constructor differ unless one is
        // given the other's id. Font size is compared approximately, and the nullable indents go
        // through NullableEquality.
        return getFontColorValue().equals(other.getFontColorValue().copy()) && StringHelper.sameString(getFontName(), other.getFontName()) && Equality.approxEquals(getFontSize(), other.getFontSize()) && (getStyleFlags()) == (other.getStyleFlags()) && getBackgroundColorValue().equals(other.getBackgroundColorValue()) && (getScriptPosition()) == (other.getScriptPosition()) && StringHelper.sameString(getStyleId(), other.getStyleId()) && (getSortOrder()) == (other.getSortOrder()) && NullableEquality.equalsNullable(getLeftIndent(), other.getLeftIndent()) && NullableEquality.equalsNullable(getRightIndent(), other.getRightIndent()) && NullableEquality.equalsNullable(getFirstLineIndent(), other.getFirstLineIndent());

    }

    @Override

    public int hashCode() {

        // Multiplication binds before XOR, so this is (super hash × 397) XOR the id hash, and a
        // null id contributes 0.
        return super.hashCode() * 397 ^ (getStyleId() != null ? getStyleId().hashCode() : 0);

    }

}
