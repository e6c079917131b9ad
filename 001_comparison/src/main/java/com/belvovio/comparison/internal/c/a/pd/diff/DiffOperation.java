/*
 * Represents one diff step as a DiffType plus the text it applies to, with value equality. equals
 * hands off to isSameAs, and hashCode mixes the same two fields so that equal operations hash
 * alike.
 */
package com.belvovio.comparison.internal.c.a.pd.diff;

import com.belvovio.comparison.internal.c.a.pd.internal.builders.TextBuilder;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Equatable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

public class DiffOperation implements Equatable<DiffOperation> {
    private DiffType type;

    public final DiffType getType() {
        return this.type;
    }

    private String text;

    public final String getText() {
        return this.text;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Null is rejected above, so the cast helper only ever receives a non-null object; the
        // comparison itself happens in isSameAs.
        return isSameAs(TypeHelper.cast(obj, DiffOperation.class));
    }

    public final boolean isSameAs(DiffOperation other) {
        if (other == null) {
            return false;
        }
        // Type is compared with ==, which is enough for enum constants; text goes through the
        // shared string helper.
        return StringFormatter.stringEquals(other.getText(), getText()) && other.getType() == getType();
    }

    @Override
    public String toString() {
        TextBuilder sb = new TextBuilder();
        sb.append("DiffOperation");
        sb.append(":");
        sb.append(' ');
        // The output is the label, the type, a comma and a space, then the quoted text; for
        // example, text "a\nb" prints as "a¶b".
        sb.append(getType()).append(',').append(' ');
        // line breaks are shown as pilcrow signs
        sb.append('"').append(StringFormatter.replace(getText(), '\n', '\u00b6')).append('"');
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals uses. 17 * 23 = 391 is the seed, and null text counts as
        // 0, as does a null type, so the result is (391 + textHash) * 23 + typeHash.
        return ((17 * 23) + (getText() != null ? getText().hashCode() : 0)) * 23 + (getType() != null ? getType().hashCode() : 0);
    }
}
