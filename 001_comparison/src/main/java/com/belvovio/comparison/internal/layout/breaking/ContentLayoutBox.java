/*
 * Makes a block breaker for a content annotation that registers with its manager's line manager
 * when attached. When bounds are applied, it pins the block to the breaker's start and end
 * positions, fixes the block and sets its computed height.
 */
package com.belvovio.comparison.internal.layout.breaking;

import com.belvovio.comparison.internal.core.rendering.document.formatting.layout2.BlockBreaker;
import com.belvovio.comparison.internal.core.rendering.document.formatting.nodes.ContentAnnotation;

/**
 * Breaker node for a block of content.
 */
public class ContentLayoutBox extends BlockBreaker {
    private boolean laidOut;
    
    public ContentLayoutBox(ContentAnnotation contentAnnotation) {
        super(contentAnnotation);
        this.laidOut = false;
    }

    public boolean isLaidOut() {
        return this.laidOut;
    }

    @Override
    protected void attachSelf() {
        // Registration goes to the line manager of the manager that findManager resolves for this
        // node.
        findManager(this).getLineManager().register(this);
    }

    @Override
    protected void applyBounds() {
        getBlock().setStart(this.getStartPosition(), true, true);
        getBlock().setEnd(this.getEndPosition(), true, true);
        getBlock().setFixed(true);
        getBlock().setHeight(computeBlockHeight());
    }

    @Override
    protected void onCleanup() {
    }

    /**
     * For display kind 9 the height is the content height plus the line manager's measurement,
     * which is left out when collapsed. Any other kind uses the line layout height.
     */
    public int computeBlockHeight() {
        int contributions = 0;

        if (getDisplay().getKind() != 9) {
            contributions += getLineLayout().getHeight();
        } else {
            contributions += getContentHeight() + (collapsed
                    ? 0
                    : getLineManager().measure(this));
        }

        // Both extras are added whichever branch ran. For example, a line layout height of 40 with
        // 4 before and 6 after gives 50.
        return contributions + extraAfter + extraBefore;
    }
}
