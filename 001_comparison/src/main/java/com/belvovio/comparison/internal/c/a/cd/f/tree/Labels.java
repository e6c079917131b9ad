package com.belvovio.comparison.internal.c.a.cd.f.tree;

import com.belvovio.comparison.internal.bundled.engine.drawing.core.dwfwhip.FormatException2;
import com.belvovio.comparison.internal.bundled.engine.drawing.core.dwfwhip.KeyKind;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipSectionSource;
import com.belvovio.comparison.internal.bundled.engine.drawing.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.imaging.core.metadata.Owned;
import com.belvovio.comparison.internal.imaging.core.metadata.Stamped;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

/// <summary>
/// Holds the author, stamp and last author texts.
/// </summary>
class Labels implements WhipSectionSource {
    /// <summary>
    /// The author field.
    /// </summary>
    private String first;

    /// <summary>
    /// The stamp field.
    /// </summary>
    private String second;

    /// <summary>
    /// The last author field.
    /// </summary>
    private String third;

    /// <summary>
    /// Gets a value indicating whether this <see cref="Labels"/> is empty.
    /// </summary>
    /// <value><c>true</c> if the author or the stamp is missing; otherwise, <c>false</c>.</value>
    @Override
    public final boolean isEmpty() {
        // The last author is not part of this test, so labels that hold only a last author still
        // count as empty.
        return StringUtils.getTypeName(this.getAuthor()) || StringUtils.getTypeName(this.getStamp());
    }

    /// <summary>
    /// Gets the author field.
    /// </summary>
    @Override
    public final String getAuthor() {
        return first;
    }

    @Override
    public final void setAuthor(String value) {
        first = value;
    }

    /// <summary>
    /// Gets the stamp field.
    /// </summary>
    @Override
    public final String getStamp() {
        return second;
    }

    @Override
    public final void setStamp(String value) {
        second = value;
    }

    /// <summary>
    /// Gets the last author field.
    /// </summary>
    @Override
    public final String getLastAuthor() {
        return third;
    }

    @Override
    public final void setLastAuthor(String value) {
        third = value;
    }

    /// <summary>
    /// Visits this instance.
    /// </summary>
    /// <param name="visitor">The visitor.</param>
    @Override
    public final void visit(FormatException2 visitor) {
        if (visitor == null) {
            return;
        }
        // The labels object is reported first, then its Owned and Stamped views, whatever the
        // visitor returns or does with each.
        visitor.visit(this);
        visitor.visitProperty((Owned) TypeUtils.tryCast(this, Owned.class));
        visitor.visitProperty((Stamped) TypeUtils.tryCast(this, Stamped.class));
    }

    /// <summary>
    /// Visits this instance.
    /// </summary>
    /// <param name="visitor">The visitor.</param>
    @Override
    public final void visit(KeyKind visitor) {
        if (visitor == null) {
            return;
        }
        // Stamped is offered only when the visitor returns true for Owned; the Stamped result
        // itself is not used.
        if (!visitor.visit((Owned) TypeUtils.tryCast(this, Owned.class))) {
            return;
        }
        visitor.visit((Stamped) TypeUtils.tryCast(this, Stamped.class));
    }


}
