/*
 * Mutable set of conversion flags plus a kind number, an optional progress handler and a parent
 * TextRange. New instances start enabled and visible, not paused, with kind 0 unless a kind is
 * given. The two factories differ only in kind, 0 or 1. copy builds a new state that shares kind
 * and several flags, but not the handler or the parent.
 */
package com.belvovio.comparison.internal.mail;

public class ConversionState {
    private int kind = 0;
    private boolean enabled = true;
    private boolean ready;
    private boolean visible = true;
    private boolean paused = false;
    private boolean finished;
    private boolean stored;
    private boolean readOnly;
    private ConversionProgressEventHandler progressHandler;
    private boolean done;
    private TextRange parent;

    public ConversionState() {
    }

    /**
     * The argument is stored as kind; the other fields keep their declared defaults.
     */
    public ConversionState(int handler) {
        this.kind = handler;
    }

    public final void setProgressHandler(ConversionProgressEventHandler conversionProgressEventHandler) {
        progressHandler = conversionProgressEventHandler;
    }

    public final int getKind() {
        return kind;
    }

    public final void setKind(int value) {
        kind = value;
    }

    public final boolean isDone() {
        return done;
    }

    public final boolean isReady() {
        return ready;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final void setVisible(boolean value) {
        visible = value;
    }

    public final boolean isPaused() {
        return paused;
    }

    public final void setPaused(boolean value) {
        paused = value;
    }

    public final boolean isFinished() {
        return finished;
    }

    public final boolean isStored() {
        return stored;
    }

    public final void setStored(boolean value) {
        stored = value;
    }

    public static ConversionState createDefault()  {
        return new ConversionState(0);
    }

    public static ConversionState createAlternate() {
        return new ConversionState(1);
    }

    public final boolean isReadOnly() {
        return readOnly;
    }

    /**
     * Copies kind, enabled, ready, visible, finished and stored. paused, readOnly, done,
     * progressHandler and parent take a fresh instance's defaults, so a paused source gives an
     * unpaused copy with no handler or parent.
     */
    final ConversionState copy() {
        ConversionState cf = new ConversionState();
        cf.kind = this.kind;
        cf.enabled = this.enabled;
        cf.ready = this.ready;
        cf.visible = this.visible;
        cf.finished = this.finished;
        cf.stored = this.stored;
        return cf;
    }

    final TextRange getParent() {
        return parent;
    }

    final void setParent(TextRange value) {
        parent = value;
    }
}
