package com.belvovio.comparison.internal.c.a.cd.f.tree;

import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipNodeVisitor;
import com.belvovio.comparison.internal.bundled.engine.drawing.core.dwfwhip.WhipUnitSettings;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipVisitor;
import com.belvovio.comparison.internal.bundled.engine.drawing.core.globalization.Calendar2;
import com.belvovio.comparison.internal.bundled.engine.drawing.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.imaging.core.metadata.Bound;
import com.belvovio.comparison.internal.imaging.core.metadata.Hashed;
import com.belvovio.comparison.internal.imaging.core.metadata.Managed;
import com.belvovio.comparison.internal.imaging.core.metadata.Noted;
import com.belvovio.comparison.internal.imaging.core.metadata.Remarked;
import com.belvovio.comparison.internal.imaging.core.metadata.Shaded;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

/// <summary>
/// Holds the title, unit name, size and format texts; the depth defaults to "mm".
/// </summary>
public class UnitSettings implements WhipUnitSettings {

    /**
     * Width and height are kept as text; getWidthValue and getHeightValue parse them again on
     * every call.
     */
    private String title;
    private String unitName;
    private String width;
    private String height;
    private String depth;
    private String format;


    /**
     * Depth starts as "mm", so in the default state isEmpty depends only on width and height.
     */
    public UnitSettings() {
        this.setDepth("mm");
    }

    /// <summary>
    /// Gets the title.
    /// </summary>
    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final void setTitle(String value) {
        title = value;
    }

    /// <summary>
    /// Gets the unit name.
    /// </summary>
    @Override
    public final String getUnitName() {
        return unitName;
    }

    @Override
    public final void setUnitName(String value) {
        unitName = value;
    }

    /// <summary>
    /// Gets the width text.
    /// </summary>
    @Override
    public final String getWidth() {
        return width;
    }

    @Override
    public final void setWidth(String value) {
        width = value;
    }

    /// <summary>
    /// Gets the height text.
    /// </summary>
    @Override
    public final String getHeight() {
        return height;
    }

    @Override
    public final void setHeight(String value) {
        height = value;
    }

    /// <summary>
    /// Gets the depth.
    /// </summary>
    @Override
    public final String getDepth() {
        return depth;
    }

    @Override
    public final void setDepth(String value) {
        depth = value;
    }

    /// <summary>
    /// Gets the format text.
    /// </summary>
    @Override
    public final String getFormat() {
        return format;
    }

    @Override
    public final void setFormat(String value) {
        format = value;
    }

    /// <summary>
    /// Gets a value indicating whether this <see cref="UnitSettings"/> is empty.
    /// </summary>
    /// <value><c>true</c> if the depth, height or width is missing; otherwise, <c>false</c>.</value>
    @Override
    public final boolean isEmpty() {
        // If StringUtils.getTypeName reports true for any one of depth, height or width, the whole
        // settings count as empty; title, unit name and format play no part.
        return StringUtils.getTypeName(this.getDepth()) || StringUtils.getTypeName(this.getHeight()) || StringUtils.getTypeName(this.getWidth());
    }

    /// <summary>
    /// Gets the width value.
    /// </summary>
    /// <value>The parsed width, or NaN when the text is not a number.</value>
    @Override
    public final double getWidthValue() {
        // A failed parse returns NaN, not whatever tryParse left in parsed[0]. Callers must test
        // with Double.isNaN, because NaN compares unequal to everything, itself included.
        double[] parsed = {0.0};
        // 167: number style flags for floating-point input
        boolean failed = !NumberUtils.tryParse(this.getWidth(), 167, Calendar2.getCulture(), parsed);
        double width = parsed[0];
        if (failed) {
            return Double.NaN;
        }
        return width;
    }

    /// <summary>
    /// Gets the height value.
    /// </summary>
    /// <value>The parsed height, or NaN when the text is not a number.</value>
    @Override
    public final double getHeightValue() {
        // Same rules as getWidthValue: a failed parse yields NaN, never a partial value.
        double[] parsed = {0.0};
        // 167: number style flags for floating-point input
        boolean failed = !NumberUtils.tryParse(this.getHeight(), 167, Calendar2.getCulture(), parsed);
        double height = parsed[0];
        if (failed) {
            return Double.NaN;
        }
        return height;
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
        // The leaf is reported before its properties. The properties follow in this fixed order,
        // and each one is offered regardless of what the visitor did with the others.
        visitor.visitLeaf(this);
        visitor.visitProperty((Remarked) TypeUtils.tryCast(this, Remarked.class));
        visitor.visitProperty((Noted) TypeUtils.tryCast(this, Noted.class));
        visitor.visit((Managed) TypeUtils.tryCast(this, Managed.class));
        visitor.visit((Bound) TypeUtils.tryCast(this, Bound.class));
        visitor.visitProperty((Hashed) TypeUtils.tryCast(this, Hashed.class));
        visitor.visitProperty((Shaded) TypeUtils.tryCast(this, Shaded.class));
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
        // Each of the first four calls is a gate: a false result stops every remaining step. The
        // Remarked, Noted and Shaded results are ignored, so all three are offered once Hashed
        // passes.
        if (!visitor.enter(this)) {
            return;
        }
        if (!visitor.enter((Managed) TypeUtils.tryCast(this, Managed.class))) {
            return;
        }
        if (!visitor.enter((Bound) TypeUtils.tryCast(this, Bound.class))) {
            return;
        }
        if (!visitor.visit((Hashed) TypeUtils.tryCast(this, Hashed.class))) {
            return;
        }
        visitor.visit((Remarked) TypeUtils.tryCast(this, Remarked.class));
        visitor.visit((Noted) TypeUtils.tryCast(this, Noted.class));
        visitor.visit((Shaded) TypeUtils.tryCast(this, Shaded.class));
    }

}
