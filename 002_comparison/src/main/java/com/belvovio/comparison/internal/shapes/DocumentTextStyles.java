/*
 * Groups the paragraph, font and tab style objects of a chart axis owner into one style host. Each
 * of the three is built with this object as its back-reference. The host reports a combined
 * version so that callers can notice a change in any of the three.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.lang.BitOps;

public class DocumentTextStyles implements StyleHost, Versioned {
    
    private ChartFormatHolder stylesMap = new ChartFormatHolder();
    private ChartAxis owner;
    private NodeListener paragraphStyles;
    private ElementListener fontStyles;
    private ShapeEffects tabStyles;
    
    DocumentTextStyles(ChartAxis owner) {
        this.owner = owner;
        this.paragraphStyles= new NodeListener(this);
        this.fontStyles = new ElementListener(this);
        // The font styles' default level starts with colour type 0. This is set in the
        // constructor, right after the object is built, so every reader sees it.
        this.fontStyles.getLevels().getDefaults().setColorType(0);
        this.tabStyles = new ShapeEffects(this);
    }
    ChartFormatHolder getStylesMap() {
        return this.stylesMap;
    }
    @Override
    public IFill getParagraphStyles() {
        return paragraphStyles;
    }
    @Override
    public LineFormat3 getFontStyles() {
        return this.fontStyles;
    }
    @Override
    public EffectProperties getTabStyles() {
        return this.tabStyles;
    }
    @Override
    public Nestable getParent() {
        return this.owner;
    }
    @Override
     public long getVersion() {
         // Reduces the paragraph and font versions with BitOps.mod by 10, adds them and reduces
         // the sum. It then adds the reduced tab version and reduces once more, so the result
         // draws on all three children.
         return BitOps.mod(
               BitOps.mod(
                     BitOps.mod(paragraphStyles.getVersion(), 10) + 
                     BitOps.mod(fontStyles.getVersion(), 10), 10) + 
               BitOps.mod(tabStyles.getVersion(),10), 10);
     }
}
