package com.belvovio.comparison.internal.common.engine.pdf.rendering;

/**
 * Rendering limits. Every field is private and has no setter here, so it keeps its constructor
 * value.
 */
public class RenderLimits {
    /**
     Whether rendering is currently active.
     @return currently active state.
     */
    public final boolean isActive() {
        return active;
    }
    
    private boolean active;
    /**
     Get limits enabled.
     @return enabled
     */
    public final boolean isEnabled() {
        return enabled;
    }   
    private boolean enabled;
    /**
     Maximum operation count.
     */
    public final int getMaxCount() {
        return maxCount;
    }
    
    private int maxCount;
    
    /**
     * Milliseconds; the default of 6000 is 6 seconds.
     */
    private int timeoutMs;
    /**
     Maximum time(in milliseconds) for processing.
     */
    public final int getTimeoutMs() {
        return timeoutMs;
    }
    
    private int currentDepth;
    /**
     Get nesting depth
     */
    public final int getCurrentDepth() {
        return currentDepth;
    }
    /**
     Get count of rendering retrials.
     */
    public final int getRetryCount() {
        return retryCount;
    }    
    private int retryCount;
    /**
     * Defaults: limits off and inactive, at most 100 operations, a 6000 ms timeout, depth and
     * retries at 0.
     */
    public RenderLimits() {
        enabled = false;
        maxCount = 100;
        timeoutMs = 6000;
        currentDepth = 0;
        retryCount = 0;
        active = false;
    }
}
