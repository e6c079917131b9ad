/*
 * Mutable settings object passed to image loading. ImageLoaderRegistry reads
 * getConcurrentImageProcessing to decide whether format detection locks on the stream. The
 * constructor sets a background color from ArgbColor.ofKnownIndex164, a recovery mode of 1 and ICC
 * conversion on, and leaves first-frame preference and concurrent processing off. The custom font
 * list is created only on first use.
 */
package com.belvovio.comparison.internal.imaging2;

import com.belvovio.comparison.internal.imaging2.internal.fonts.ImageArea;
import com.belvovio.comparison.internal.c.a.i.internal.kU.BufferSizeHint;
import com.belvovio.comparison.internal.imaging2.internal.progress.ProgressEventSource;

import java.util.LinkedList;
import java.util.List;

public class LoadOptions2 implements ProgressEventSource {

    /**
     * Final, so setDataBackgroundColor copies into this same object and any reference obtained
     * from the getter sees later changes.
     */
    private final ArgbColor dataBackgroundColor;
    private int dataRecoveryMode;
    private boolean useIccProfileConversion;
    private int dataFormatHint;
    private boolean preferFirstFrame;
    private int bufferSizeHint;
    private Object customData;
    private boolean useFallbackLoader;
    private boolean strictMode;
    private List<ImageArea> customFontSources;
    private BufferSizeHint fontCache;
    private ProgressEventHandler progressEventHandler;
    private boolean concurrentImageProcessing;

    public LoadOptions2() {
        dataBackgroundColor = ArgbColor.ofKnownIndex164();
        dataRecoveryMode = 1;
        useIccProfileConversion = true;
        preferFirstFrame = false;
        concurrentImageProcessing = false;
    }

    public int getDataRecoveryMode() {
        return dataRecoveryMode;
    }

    public void setDataRecoveryMode(int value) {
        dataRecoveryMode = value;
    }

    public ArgbColor getDataBackgroundColor() {
        return dataBackgroundColor;
    }

    /**
     * The caller's object is not kept; its values are copied into the existing color.
     */
    public void setDataBackgroundColor(ArgbColor value) {
        value.copyTo(dataBackgroundColor);
    }

    @Deprecated
    public boolean getUseIccProfileConversion() {
        return useIccProfileConversion;
    }

    @Deprecated
    public void setUseIccProfileConversion(boolean value) {
        useIccProfileConversion = value;
    }

    /**
     * Each call appends one ImageArea holding the factory and its arguments, in call order.
     */
    public final void addCustomFontSource(StrokeFactory factory, Object... argv) {
        if (customFontSources == null) {
            customFontSources = new LinkedList<ImageArea>();
        }
        customFontSources.add(new ImageArea(factory, argv));
    }

    public final int getBufferSizeHint() {
        return bufferSizeHint;
    }

    public final void setBufferSizeHint(int value) {
        bufferSizeHint = value;
    }

    /**
     * Takes effect only when these options are passed to detection; ImageLoaderRegistry then
     * serializes probing per stream.
     */
    public final boolean getConcurrentImageProcessing() {
        return concurrentImageProcessing;
    }

    public final void setConcurrentImageProcessing(boolean value) {
        concurrentImageProcessing = value;
    }

    public Object getCustomData() {
        return customData;
    }

    public void setCustomData(Object value) {
        customData = value;
    }

    public final int getDataFormatHint() {
        return dataFormatHint;
    }

    public final void setDataFormatHint(int value) {
        dataFormatHint = value;
    }

    public boolean isUseFallbackLoader() {
        return useFallbackLoader;
    }

    public void setUseFallbackLoader(boolean value) {
        useFallbackLoader = value;
    }

    public final boolean isPreferFirstFrame() {
        return preferFirstFrame;
    }

    public final void setPreferFirstFrame(boolean value) {
        preferFirstFrame = value;
    }

    public final boolean isStrictMode() {
        return strictMode;
    }

    public final void setStrictMode(boolean value) {
        strictMode = value;
    }

    /**
     * Returns the internal list itself, or null if no custom font source was ever added.
     */
    public List<ImageArea> getCustomFontSources() {
        return customFontSources;
    }

    public final BufferSizeHint getFontCache() {
        return fontCache;
    }

    public final void setFontCache(BufferSizeHint value) {
        fontCache = value;
    }

    @Override
    public ProgressEventHandler getIProgressEventHandler() {
        return progressEventHandler;
    }

    /**
     * Not part of ProgressEventSource; only the getter above overrides it.
     */
    public void setIProgressEventHandler(ProgressEventHandler eventHandler) {
        progressEventHandler = eventHandler;
    }
}
