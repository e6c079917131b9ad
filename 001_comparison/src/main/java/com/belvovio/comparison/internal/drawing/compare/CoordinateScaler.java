/*
 * Feeds the coordinates of one point through a parser state machine and rewrites the matching
 * coordinates of a second point, one axis at a time. configure handles X, Y and then Z, with Z
 * only when the dimension flag is set. Each axis computes a check character from the original
 * value, passes it to the current state and queues it, then formats the current value with the
 * oldest queued character. Starting from DimensionsState, the scaler is active once the state is
 * terminal and the queue is empty, after which axes are left unchanged.
 */
package com.belvovio.comparison.internal.drawing.compare;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.components.imaging.cad.engine.collections.PsObjectDeque;
import com.belvovio.comparison.internal.watermark.encoding.NumberCodec;
import com.belvovio.comparison.internal.c.a.cd.f.watermarkparsing.CompletedState;
import com.belvovio.comparison.internal.c.a.cd.f.watermarkparsing.DimensionsState;
import com.belvovio.comparison.internal.c.a.cd.f.watermarkparsing.ParserState;
import com.belvovio.comparison.internal.c.a.cd.f.watermarktransfer.HeaderReader;
import com.belvovio.comparison.internal.c.a.cd.f.watermarktransfer.WatermarkTransmitter;

public class CoordinateScaler implements WatermarkTransmitter {
    private ParserState state;
    private boolean enabled;
    private HeaderReader listener;
    protected PsObjectDeque<Character> buffer;

    public CoordinateScaler() {
        setState(new DimensionsState(this));
        buffer = new PsObjectDeque<Character>();
    }

    @Override
    public final boolean isActive() {
        // Both conditions are needed, because queued characters must still be applied after the
        // state turns terminal.
        return getState().isTerminal() && getBuffer().size() == 0;
    }

    public final ParserState getState() {
        return state;
    }

    @Override
    public final void setState(ParserState value) {
        state = value;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public final void setDimensionFlag(boolean value) {
        enabled = value;
    }

    @Override
    public final HeaderReader getHeaderReader() {
        return listener;
    }

    @Override
    public final void setHeaderReader(HeaderReader value) {
        listener = value;
    }

    protected final PsObjectDeque<Character> getBuffer() {
        return buffer;
    }

    @Override
    public void configure(final Vector3D original, final Vector3D[] current) {
        scaleX(original, current);
        scaleY(original, current);
        scaleZ(original, current);
    }

    protected void scaleX(final Vector3D original, final Vector3D[] current) {
        if (isActive()) {
            return;
        }

        recordStep(original.getX());
        current[0].setX(scaleValue(current[0].getX()));
    }

    protected void scaleY(final Vector3D original, final Vector3D[] current) {
        if (isActive()) {
            return;
        }

        recordStep(original.getY());
        current[0].setY(scaleValue(current[0].getY()));
    }

    protected void scaleZ(final Vector3D original, final Vector3D[] current) {
        if (!isEnabled()) {
            return;
        }

        if (isActive()) {
            return;
        }

        recordStep(original.getZ());
        current[0].setZ(scaleValue(current[0].getZ()));
    }

    protected void recordStep(double normalized) {
        if (getState().isTerminal()) {
            return;
        }

        char digit = NumberCodec.computeCheckChar(normalized);

        // A state that rejects the character with a RuntimeException ends parsing by switching to
        // CompletedState; the character is still queued and applied.
        try {
            getState().consume(digit);
        } catch (RuntimeException ex) {
            setState(new CompletedState(this));
        }

        getBuffer().enqueue(Character.valueOf(digit));
    }

    /**
     * Returns the value unchanged when nothing is queued; otherwise removes the oldest character
     * first-in first-out, which within one axis step is normally the one recordStep just added.
     */
    protected final double scaleValue(double target) {
        if (getBuffer().size() == 0) {
            return target;
        }

        return NumberCodec.formatNumber(target, getBuffer().dequeue());
    }
}
