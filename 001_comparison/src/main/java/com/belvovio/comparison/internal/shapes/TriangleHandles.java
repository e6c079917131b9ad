package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.common.geometry.ContainerBounds;
import com.belvovio.comparison.internal.core.api.shapes.common.geometry.Vector3;
import com.belvovio.comparison.internal.system.array.MathUtil;

/**
 * Represents a structure to hold three points that form a triangular shape.
 */
class TriangleHandles {
    private TriangleVertex firstHandle;
    private TriangleVertex secondHandle;
    private TriangleVertex thirdHandle;

    /**
     * Initializes a new instance of the TriangleHandles
     * class.
     *
     * @param first  The first vertex of the triangle.
     * @param second The second vertex of the triangle.
     * @param third  The third vertex of the triangle.
     */
    public TriangleHandles(final TriangleVertex first, final TriangleVertex second, final TriangleVertex third) {
        // No null checks are made here; a null vertex fails later, when a getter dereferences it.
        // The setters are private, so the vertices are fixed after construction.
        this.setFirstHandle(first);
        this.setSecondHandle(second);
        this.setThirdHandle(third);
    }

    /**
     * Computes the screen points given the bounds of the container which contains the triangle.
     *
     * @param containerSize The bounds of the container which contains the triangle.
     * @return Array of three points.
     */
    public final Vector3[] computeScreenPoints(final ContainerBounds containerSize) {
        // Positions are copied, so building screen points never changes the vertices.
        final Vector3 first = this.getFirstHandle().getPosition().copy();
        final Vector3 second = this.getSecondHandle().getPosition().copy();
        final Vector3 third = this.getThirdHandle().getPosition().copy();
        // X is shifted by the container's left edge and Y is flipped against its height; Z is
        // kept. With left 10 and height 100, (15, 30, 2) becomes (5, 70, 2). The container's top
        // is not used.
        final Vector3[] screenPoints = {new Vector3(first.getX() - containerSize.getLeft(), containerSize.getHeight() - first.getY(), first.getZ()), new Vector3(second.getX() - containerSize.getLeft(), containerSize.getHeight() - second.getY(), second.getZ()), new Vector3(third.getX() - containerSize.getLeft(), containerSize.getHeight() - third.getY(), third.getZ())};
        return screenPoints;
    }

    /**
     * Gets the first vertex of the triangle.
     *
     * @return The first vertex of the triangle.
     */
    public final TriangleVertex getFirstHandle() {
        return this.firstHandle;
    }

    /**
     * Sets the first vertex of the triangle.
     *
     * @param value The first vertex of the triangle.
     */
    private void setFirstHandle(final TriangleVertex value) {
        this.firstHandle = value;
    }

    /**
     * Gets the second vertex of the triangle.
     *
     * @return The second vertex of the triangle.
     */
    public final TriangleVertex getSecondHandle() {
        return this.secondHandle;
    }

    /**
     * Sets the second vertex of the triangle.
     *
     * @param value The second vertex of the triangle.
     */
    private void setSecondHandle(final TriangleVertex value) {
        this.secondHandle = value;
    }

    /**
     * Gets the third vertex of the triangle.
     *
     * @return The third vertex of the triangle.
     */
    public final TriangleVertex getThirdHandle() {
        return this.thirdHandle;
    }

    /**
     * Sets the third vertex of the triangle.
     *
     * @param value The third vertex of the triangle.
     */
    private void setThirdHandle(final TriangleVertex value) {
        this.thirdHandle = value;
    }

    /**
     * Gets the x coordinate of the first vertex of the triangle.
     *
     * @return The x coordinate of the first vertex of the triangle.
     */
    public final float getFirstX() {
        return this.getFirstHandle().getX();
    }

    /**
     * Gets the x coordinate of the second vertex of the triangle.
     *
     * @return The x coordinate of the second vertex of the triangle.
     */
    public final float getSecondX() {
        return this.getSecondHandle().getX();
    }

    /**
     * Gets the x coordinate of the third vertex of the triangle.
     *
     * @return The x coordinate of the third vertex of the triangle.
     */
    public final float getThirdX() {
        return this.getThirdHandle().getX();
    }

    /**
     * Gets the vertex indexes of the triangle.
     *
     * @return The zero-based indexes of the first, second and third vertices.
     */
    public final int[] getVertexIndices() {
        // A new array is built on each call, so callers may modify it.
        final int[] indexes = {0, 1, 2};
        return indexes;
    }

    /**
     * Gets the normal vector of the triangle.
     *
     * @return The normal vector to the triangular shape.
     */
    public final Vector3 getNormal() {
        final Vector3 first = this.getFirstHandle().getPosition().copy();
        final Vector3 second = this.getSecondHandle().getPosition().copy();
        final Vector3 third = this.getThirdHandle().getPosition().copy();
        // Both sides end at the third vertex. Swapping the first and second vertices reverses the
        // normal's direction, and collinear vertices give a zero cross product before normalizing.
        final Vector3 side1 = Vector3.subtract(third, first).copy();
        final Vector3 side2 = Vector3.subtract(third, second).copy();
        return Vector3.cross(side1, side2).normalize();
    }

    /**
     * Gets the triangle maximum x value.
     *
     * @return The triangle maximum x value.
     */
    public final float getMaxValue() {
        // Only X coordinates are considered here, using the vertex getters rather than the copied
        // positions.
        return MathUtil.max(this.getFirstX(), MathUtil.max(this.getSecondX(), this.getThirdX()));
    }

    /**
     * Gets the triangle minimum x value.
     *
     * @return The triangle minimum x value.
     */
    public final float getMinValue() {
        return MathUtil.min(this.getFirstX(), MathUtil.min(this.getSecondX(), this.getThirdX()));
    }
}
