package com.belvovio.comparison.internal.imaging.cad.core.watermark;

import com.belvovio.comparison.internal.imaging.cad.CadPoint;
import com.belvovio.comparison.internal.imaging.cad.core.transforms.DefaultTransform;
import com.belvovio.comparison.internal.imaging.cad.core.transforms.TransformState;
import com.belvovio.comparison.internal.imaging.cad.core.quantizing.Listener;
import com.belvovio.comparison.internal.imaging.cad.core.quantizing.Quantizer;
import com.belvovio.comparison.internal.imaging.cad.core.utils.QuantizeUtils;
import com.belvovio.comparison.internal.imaging.cad.core.collections.PrecisionStack;

/**
 * Coordinate quantization transform. Handles X, Y, and, when depth is enabled, Z coordinates.
 */
public class CoordinateQuantizer implements Quantizer {
    /**
     * The transform state.
     */
    private TransformState transform;

    /**
     * Whether the Z coordinate is handled too.
     */
    private boolean depthEnabled;

    /**
     * The listener.
     */
    private Listener listener;

    /**
     * The keys pushed while recording and popped while quantizing.
     */
    protected PrecisionStack<Character> precisions;


    // ---- Constructors ----

    /**
     * Initializes a new instance of the CoordinateQuantizer class.
     */
    public CoordinateQuantizer() {
        setTransform(new DefaultTransform(this));
        precisions = new PrecisionStack<Character>();
    }

    // ---- Properties ----

    /**
     * Gets a value indicating whether the transform state is empty and no keys are pending.
     *
     * @return True if both the transform state and the key stack are empty.
     */
    @Override
    public final boolean isEmpty() {
        // Quantizing continues while keys are pending, even after the transform state is empty.
        return getTransform().isEmpty() && getPrecisions().size() == 0;
    }

    /**
     * Gets the transform state.
     */
    public final TransformState getTransform() {
        return transform;
    }

    /**
     * Sets the transform state.
     */
    @Override
    public final void setTransform(TransformState value) {
        transform = value;
    }

    /**
     * Gets a value indicating whether the Z coordinate is handled too.
     */
    public final boolean isDepthEnabled() {
        return depthEnabled;
    }

    /**
     * Sets a value indicating whether the Z coordinate is handled too.
     */
    @Override
    public final void setDepthEnabled(boolean value) {
        depthEnabled = value;
    }

    /**
     * Gets the listener.
     */
    @Override
    public final Listener getListener() {
        return listener;
    }

    /**
     * Sets the listener.
     */
    @Override
    public final void setListener(Listener value) {
        listener = value;
    }

    /**
     * Gets the key stack.
     */
    protected final PrecisionStack<Character> getPrecisions() {
        return precisions;
    }

    // ---- Transform methods ----

    /**
     * The vertex transform handler.
     *
     * @param point The point whose coordinates are recorded.
     * @param index Holds, at index 0, the point whose coordinates are quantized.
     */
    @Override
    public void transform(CadPoint point, CadPoint[] index) {
        // Transform each dimension (order must be X, Y, then optionally Z)
        transformX(point, index);
        // Order matters. Each step pushes a key and quantize pops the most recent one. When
        // recording is skipped, a step pops a leftover key instead, so the order decides which
        // coordinate takes which key.
        transformY(point, index);
        transformZ(point, index);
    }

    /**
     * The vertex transform handler for the X coordinate.
     *
     * @param point The point whose coordinates are recorded.
     * @param index Holds, at index 0, the point whose coordinates are quantized.
     */
    protected void transformX(CadPoint point, CadPoint[] index) {
        // Skip if there is nothing to do
        if (isEmpty()) {
            return;
        }

        // Record the key of the original coordinate
        recordCoordinate(point.getX());

        // Apply quantization to the X coordinate
        index[0].setX(quantize(index[0].getX()));
    }

    /**
     * The vertex transform handler for the Y coordinate.
     *
     * @param point The point whose coordinates are recorded.
     * @param index Holds, at index 0, the point whose coordinates are quantized.
     */
    protected void transformY(CadPoint point, CadPoint[] index) {
        // Skip if there is nothing to do
        if (isEmpty()) {
            return;
        }

        // Record the key of the original coordinate
        recordCoordinate(point.getY());

        // Apply quantization to the Y coordinate
        index[0].setY(quantize(index[0].getY()));
    }

    /**
     * The vertex transform handler for the Z coordinate.
     *
     * @param point The point whose coordinates are recorded.
     * @param index Holds, at index 0, the point whose coordinates are quantized.
     */
    protected void transformZ(CadPoint point, CadPoint[] index) {
        // Skip if depth is not enabled
        if (!isDepthEnabled()) {
            // With depth disabled, Z neither records nor consumes a key.
            return;
        }

        // Skip if there is nothing to do
        if (isEmpty()) {
            return;
        }

        // Record the key of the original coordinate
        recordCoordinate(point.getZ());

        // Apply quantization to the Z coordinate
        index[0].setZ(quantize(index[0].getZ()));
    }

    /**
     * Computes the key of a coordinate, records it with the transform state and pushes it onto the key stack.
     *
     * @param coord The coordinate to inspect.
     */
    protected void recordCoordinate(double coord) {
        // Skip if the transform state is empty
        if (getTransform().isEmpty()) {
            // Nothing is pushed here, so the following quantize uses an older pending key, if any.
            return;
        }

        char segWeight = QuantizeUtils.toPrecisionKey(coord);

        // The key comes from the recorded point, but quantize applies it to index[0].
        getTransform().record(segWeight);

        getPrecisions().push(segWeight);
    }

    /**
     * Applies quantization to a coordinate.
     *
     * @param coord The coordinate to quantize.
     * @return The quantized coordinate value.
     */
    protected final double quantize(double coord) {
        // If no key is pending, the coordinate is returned unchanged
        if (getPrecisions().size() == 0) {
            // With no key pending, the coordinate is returned unchanged.
            return coord;
        }

        // Quantize with the most recently pushed key
        return QuantizeUtils.quantize(coord, getPrecisions().pop());
    }
}
