/*
 * Holds per-slide notes settings, a text style and two follow-master flags; NotesPageElement fills
 * them when reading and reads them back when writing.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.EffectContainer;

class NotesProperties extends ElementStateBase
{
    /**
     * Both flags start true, so a host whose notes page was never read reports them as true;
     * textStyle starts null.
     */
    private boolean followMasterObjects = true;
    private boolean followMasterBackground = true;
    private EffectContainer textStyle;
    
    public boolean getFollowMasterObjects() {
        return this.followMasterObjects;
    }
    
    public void setFollowMasterObjects(final boolean value) {
        this.followMasterObjects = value;
    }
    
    public boolean getFollowMasterBackground() {
        return this.followMasterBackground;
    }
    
    public void setFollowMasterBackground(final boolean value) {
        this.followMasterBackground = value;
    }
    
    public EffectContainer getTextStyle() {
        return this.textStyle;
    }
    
    public void setTextStyle(final EffectContainer value) {
        this.textStyle = value;
    }
}
