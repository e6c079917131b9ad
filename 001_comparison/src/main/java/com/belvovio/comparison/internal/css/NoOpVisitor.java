/*
 * Implements the model tracker contract with empty event methods, so a traversal can call every
 * enter, exit, add and state method without anything being recorded. Each settings getter
 * constructs a new DefaultSettingsProvider on every call and returns its settings. isEnabled
 * reports false, and getResult and getItems return null, so a caller that uses either result
 * without checking gets a null.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.core.engine.document.internal.LayoutLine;
import com.belvovio.comparison.internal.core.engine.document.internal.LayoutSpan;
import com.belvovio.comparison.internal.core.engine.document.internal.LayoutItem;
import com.belvovio.comparison.internal.crypto.internal.Settings;
import com.belvovio.comparison.internal.core.engine.document.internal.LayoutBox;
import com.belvovio.comparison.internal.css.HandleList;
import com.belvovio.comparison.internal.core.engine.document.internal.LayoutResult;
import com.belvovio.comparison.internal.crypto.internal.Shape2;
import com.belvovio.comparison.internal.core.engine.document.internal.LayoutFrame;

// Tracker that ignores every event and hands out default settings.
final class NoOpVisitor implements ModelTracker
{
    /**
     * Position updates are discarded; the class has no fields, so nothing carries over between
     * calls.
     */
    @Override
    public final void setPosition(final long n, final TrackPosition position) {
    }
    
    @Override
    public final void start() {
    }
    
    @Override
    public final void finish() {
    }
    
    @Override
    public final void enterSpan(final SpanNode spanNode) {
    }
    
    @Override
    public final void exitSpan(final SpanNode spanNode) {
    }
    
    @Override
    public final void enterDrawing(final DrawingNode drawingNode) {
    }
    
    @Override
    public final void exitDrawing(final DrawingNode drawingNode) {
    }
    
    /**
     * A new provider is built on each call; the source argument is not consulted.
     */
    @Override
    public final SettingsProvider getSettingsProvider(final SettingsSource settingsSource) {
        return new DefaultSettingsProvider();
    }
    
    /**
     * Applying settings to a shape does nothing, so the shape is left as it was.
     */
    @Override
    public final void applySettings(final Shape2 shape2, final SettingsProvider settingsProvider) {
    }
    
    @Override
    public final void track(final TrackedItem trackedItem) {
    }
    
    @Override
    public final void flush() {
    }
    
    @Override
    public final void enterRun(final RunWrapper runWrapper) {
    }
    
    @Override
    public final void exitRun(final RunWrapper runWrapper) {
    }
    
    @Override
    public final void enterBlock(final BlockWrapper blockWrapper) {
    }
    
    @Override
    public final void exitBlock(final BlockWrapper blockWrapper) {
    }
    
    @Override
    public final void enterParagraph(final ParagraphNode2 paragraphNode2) {
    }
    
    @Override
    public final void exitParagraph(final ParagraphNode2 paragraphNode2) {
    }
    
    @Override
    public final void enterRender(final RenderNode renderNode) {
    }
    
    @Override
    public final void exitRender(final RenderNode renderNode) {
    }
    
    @Override
    public final void addBox(final LayoutBox layoutBox) {
    }
    
    /**
     * beginLines, addLine and endLines keep no count, so they may be called in any order or left
     * unbalanced.
     */
    @Override
    public final void beginLines() {
    }
    
    @Override
    public final void addLine(final LayoutLine layoutLine) {
    }
    
    @Override
    public final void endLines() {
    }
    
    @Override
    public final void openRenderNode(final RenderNode renderNode) {
    }
    
    @Override
    public final void closeRenderNode(final RenderNode renderNode) {
    }
    
    @Override
    public final void pushRenderNode(final RenderNode renderNode) {
    }
    
    @Override
    public final void popRenderNode(final RenderNode renderNode) {
    }
    
    @Override
    public final void addFrame(final LayoutFrame layoutFrame) {
    }
    
    @Override
    public final Settings getDefaultSettings() {
        return new DefaultSettingsProvider().getSettings();
    }
    
    @Override
    public final Settings getCurrentSettings() {
        return new DefaultSettingsProvider().getSettings();
    }
    
    /**
     * pushState and popState are not paired against any stack here, so an unmatched pop does not
     * fail.
     */
    @Override
    public final void pushState() {
    }
    
    @Override
    public final void popState() {
    }
    
    /**
     * The style source is ignored; the result is built the same way as in getDefaultSettings and
     * getCurrentSettings.
     */
    @Override
    public final Settings getSettingsFor(final StyleSource styleSource) {
        return new DefaultSettingsProvider().getSettings();
    }
    
    @Override
    public final void addSpan(final LayoutSpan layoutSpan) {
    }
    
    /**
     * No layout is produced, so the result is null rather than an empty object.
     */
    @Override
    public final LayoutResult getResult() {
        return null;
    }
    
    /**
     * Reports false on every call; nothing in this class changes it.
     */
    @Override
    public final boolean isEnabled() {
        return false;
    }
    
    /**
     * Null, not an empty list.
     */
    @Override
    public final HandleList<LayoutItem> getItems() {
        return null;
    }
}
