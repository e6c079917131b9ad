package com.belvovio.comparison.internal.c.a.opentype;

/// <summary>
/// Represents a bezier path triple point.
/// </summary>
public class TriplePoint implements MoveablePath {
    /**
     * The three x/y pairs of one Bezier triple. Coordinates are independent doubles with no range
     * check.
     */
    private double x1;
    private double x2;
    private double x3;
    private double y1;
    private double y2;
    private double y3;

    /**
     * Back reference set by setOwner. Neither clone copies it, so clones start without an owner.
     */
    private Section owner;

    /// <summary>
    /// Initializes a new instance of the <see cref="TriplePoint"/> class.
    /// </summary>
    /// <param name="x1">The first X coord.</param>
    /// <param name="y1">The first Y coord.</param>
    /// <param name="x2">The second X coord.</param>
    /// <param name="y2">The second Y coord.</param>
    /// <param name="x3">The third X coord.</param>
    /// <param name="y3">The third Y coord.</param>
    public TriplePoint(double x1, double y1, double x2, double y2, double x3, double y3) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.x3 = x3;
        this.y3 = y3;
    }

    /// <summary>
    /// Gets or sets the X1 coord.
    /// </summary>
    public final double getX1() {
        return this.x1;
    }

    public final void setX1(double value) {
        this.x1 = value;
    }

    /// <summary>
    /// Gets or sets the Y1 coord.
    /// </summary>
    public final double getY1() {
        return this.y1;
    }

    public final void setY1(double value) {
        this.y1 = value;
    }

    /// <summary>
    /// Gets or sets the X2 coord.
    /// </summary>
    public final double getX2() {
        return this.x2;
    }

    public final void setX2(double value) {
        this.x2 = value;
    }

    /// <summary>
    /// Gets or sets the Y2 coord.
    /// </summary>
    public final double getY2() {
        return this.y2;
    }

    public final void setY2(double value) {
        this.y2 = value;
    }

    /// <summary>
    /// Gets or sets the X3 coord.
    /// </summary>
    public final double getX3() {
        return this.x3;
    }

    public final void setX3(double value) {
        this.x3 = value;
    }

    /// <summary>
    /// Gets or sets the Y3 coord.
    /// </summary>
    public final double getY3() {
        return this.y3;
    }

    public final void setY3(double value) {
        this.y3 = value;
    }

    @Override
    public final MoveablePath clonePath() {
        // Returns a new point with the same coordinates and no owner.
        return new TriplePoint(this.x1, this.y1, this.x2, this.y2, this.x3, this.y3);
    }

    /// <summary>
    /// Move the point by the x, y distance specified.
    /// </summary>
    /// <param name="x">The x distance to move the point.</param>
    /// <param name="y">The y distance to move the point.</param>
    @Override
    public final void move(double x, double y) {
        // All three points shift by the same amount, which keeps the segment's shape; moving by
        // (0, 0) changes nothing.
        this.x1 += x;
        this.y1 += y;
        this.x2 += x;
        this.y2 += y;
        this.x3 += x;
        this.y3 += y;
    }

    /// <summary>
    /// Sets the owner section of the point.
    /// </summary>
    /// <param name="value"></param>
    final void setOwner(Section value) {
        // Package-private, so only code in this package links a point to its section.
        this.owner = value;
    }

    /// <summary>
    /// Returns a deep clone of the moveable item.
    /// </summary>
    @Override
    public final Object deepClone() {
        // Gives the same result as clonePath. Only doubles are copied, so the copy shares no state
        // with this point.
        return new TriplePoint(this.x1, this.y1, this.x2, this.y2, this.x3, this.y3);
    }
}
