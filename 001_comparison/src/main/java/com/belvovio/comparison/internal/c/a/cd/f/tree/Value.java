package com.belvovio.comparison.internal.c.a.cd.f.tree;

import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipNodeVisitor;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipStyle;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipVisitor;
import com.belvovio.comparison.internal.bundled.engine.drawing.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.imaging.core.metadata.Stamped;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

/// <summary>
/// Represents a single stamp text value.
/// </summary>
public class Value implements WhipStyle {
    /// <summary>
    /// The stamp text.
    /// </summary>
    private String text;

    /// <summary>
    /// Gets or attaches the stamp text of this instance.
    /// </summary>
    /// <value>The stamp text.</value>
    @Override
    public final String getStamp() {
        return text;
    }

    @Override
    public final void setStamp(String value) {
        text = value;
    }

    /// <summary>
    /// Gets a value indicating whether this <see cref="Value"/> is empty.
    /// </summary>
    /// <value><c>true</c> if this instance is empty; otherwise, <c>false</c>.</value>
    @Override
    public final boolean isEmpty() {
        // Emptiness depends only on the stamp text.
        return StringUtils.getTypeName(this.getStamp());
    }

    /// <summary>
    /// Visits this instance.
    /// </summary>
    /// <param name="visitor">The visitor.</param>
    @Override
    public final void visit(WhipVisitor visitor) {
        if (visitor == null) {
            return;
        }
        // A false result from enter skips the Stamped step; the Stamped result itself is not used.
        if (!visitor.enter(this)) {
            return;
        }
        visitor.visit((Stamped) TypeUtils.tryCast(this, Stamped.class));
    }

    /// <summary>
    /// Visits this instance.
    /// </summary>
    /// <param name="visitor">The visitor.</param>
    @Override
    public final void visitChildren(WhipNodeVisitor visitor) {
        if (visitor == null) {
            return;
        }
        // The leaf and its Stamped view are always both reported, with no gate in between, unlike
        // visit.
        visitor.visitLeaf(this);
        visitor.visitProperty((Stamped) TypeUtils.tryCast(this, Stamped.class));
    }

}
