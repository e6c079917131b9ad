/*
 * Holds the options shared by processing settings: a method number, the current step, file
 * options, a ready flag, bounds and a color value. The step is what ImageContext.apply reads and
 * replaces.
 */
package com.belvovio.comparison.internal.c.a.i.pipeline.settings;

import com.belvovio.comparison.internal.imaging2.ArgbColor;
import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.Rectangle2;

public class ProcessingOptions {
    /**
     * Bounds and the color value are final fields. Their setters hand them to value.copyTo instead
     * of replacing them, so the getters return the same instances for the object's life, and a
     * null argument throws.
     */
    private final Rectangle2 bounds = Rectangle2.getEmpty();
    private int method;
    private ProcessingStep step;
    private ImageOptionsBase fileOptions;
    private boolean ready;
    private final ArgbColor settings = ArgbColor.ofKnownIndex27();

    public final int getMethod() {
        return method;
    }

    public final void setMethod(int value) {
        method = value;
    }

    public final ProcessingStep getStep() {
        return step;
    }

    public final void setStep(ProcessingStep value) {
        step = value;
    }

    public final ImageOptionsBase getFileOptions() {
        return fileOptions;
    }

    public final void setFileOptions(ImageOptionsBase value) {
        fileOptions = value;
    }

    public final Rectangle2 getBounds() {
        return bounds;
    }

    public final void setBounds(Rectangle2 value) {
        value.copyTo(bounds);
    }

    public final boolean isReady() {
        return ready;
    }

    public final void setReady(boolean value) {
        ready = value;
    }

    public final ArgbColor getSettings() {
        return settings;
    }

    public final void setSettings(ArgbColor value) {
        value.copyTo(settings);
    }

    public ProcessingOptions() {
    }
}
