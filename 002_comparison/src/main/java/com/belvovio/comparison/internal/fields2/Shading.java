/*
 * Describes shading by texture, foreground and background pattern colors, and six optional names.
 * An instance built with a parent is inherited: texture and color reads go to
 * parent.fetchInheritedShadingAttr(attrKey), and setters for those values first copy the resolved
 * values locally and drop the parent. Equality and hashing use the resolved texture and colors
 * together with the instance's own name fields.
 */
package com.belvovio.comparison.internal.fields2;

import java.awt.Color;

import com.belvovio.comparison.internal.datetime.CharUtil;
import com.belvovio.comparison.internal.datetime.ColorValue;
import com.belvovio.comparison.internal.datetime.StringCompare;

public class Shading implements IComplexAttr, Cloneable {
    /**
     * Non-null marks this shading as inherited; texture and color getters then delegate through it
     * instead of reading local fields.
     */
    private IRunFormat parent;
    /**
     * Key passed to the parent to look up the shading this instance inherits.
     */
    private int attrKey;
    private int texture;
    private ColorValue foregroundPattern;
    private ColorValue backgroundPattern;
    private String patternName;
    private String imageName;
    private String imageId;
    private String shadowName;
    private String effectName;
    private String glowName;

    /**
     * Yields a detached shading with texture 0, empty colors and null names.
     */
    Shading() {
        this.clearFormatting();
    }

    /**
     * Local values stay at Java defaults, with null colors, until a setter detaches; reads
     * delegate to the parent meanwhile.
     */
    Shading(IRunFormat parent, int attrKey) {
        this.parent = parent;
        this.attrKey = attrKey;
    }

    /**
     * Also clears parent, so this detaches without copying inherited values.
     */
    public void clearFormatting() {
        this.parent = null;
        this.texture = 0;
        this.foregroundPattern = ColorValue.EMPTY;
        this.backgroundPattern = ColorValue.EMPTY;
        this.patternName = null;
        this.imageName = null;
        this.imageId = null;
        this.shadowName = null;
        this.effectName = null;
        this.glowName = null;
    }

    /**
     * Texture and colors are compared through getters, so inherited values are resolved, while the
     * six names are compared from each object's own fields. Checked exceptions from the getters
     * are rethrown as RuntimeException.
     */
    final boolean sameAs(Shading shading) {
        try {
            if (CharUtil.referenceEquals((Object) null, shading)) return false;
            if (CharUtil.referenceEquals(this, shading)) return true;
            if (this.getTexture() != shading.getTexture())
                return false;
            return ColorValue.areEqual(this.getForegroundPattern(), shading.getForegroundPattern())
                    && ColorValue.areEqual(this.getBackgroundPattern(), shading.getBackgroundPattern())
                    && StringCompare.equals(this.patternName, shading.patternName)
                    && StringCompare.equals(this.imageName, shading.imageName)
                    && StringCompare.equals(this.imageId, shading.imageId)
                    && StringCompare.equals(this.shadowName, shading.shadowName)
                    && StringCompare.equals(this.effectName, shading.effectName)
                    && StringCompare.equals(this.glowName, shading.glowName);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (CharUtil.referenceEquals((Object) null, obj)) return false;
        if (CharUtil.referenceEquals(this, obj)) return true;
        // Requires the exact class, so no subclass instance is ever equal to a Shading.
        if (obj.getClass() != Shading.class) return false;
        return this.sameAs((Shading) obj);
    }

    @Override
    public int hashCode() {
        int hashCode;
        ColorValue foregroundPattern;
        ColorValue backgroundPattern;
        try {
            // Uses the same fields as sameAs, so equal shadings get equal hashes; inherited
            // texture and colors are resolved first.
            hashCode = this.getTexture();
            foregroundPattern = this.getForegroundPattern();
            backgroundPattern = this.getBackgroundPattern();
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        // Each step multiplies by 397 and XORs the next field's hash, a null field counting as 0;
        // texture 1 followed by a field hashing to 0 gives 397.
        hashCode = hashCode * 397 ^ (foregroundPattern != null ? foregroundPattern.hashCode() : 0);
        hashCode = hashCode * 397 ^ (backgroundPattern != null ? backgroundPattern.hashCode() : 0);
        hashCode = hashCode * 397 ^ (this.patternName != null ? this.patternName.hashCode() : 0);
        hashCode = hashCode * 397 ^ (this.imageName != null ? this.imageName.hashCode() : 0);
        hashCode = hashCode * 397 ^ (this.imageId != null ? this.imageId.hashCode() : 0);
        hashCode = hashCode * 397 ^ (this.shadowName != null ? this.shadowName.hashCode() : 0);
        hashCode = hashCode * 397 ^ (this.effectName != null ? this.effectName.hashCode() : 0);
        hashCode = hashCode * 397 ^ (this.glowName != null ? this.glowName.hashCode() : 0);
        return hashCode;
    }

    // Detaches from the inherited source by copying its values into this instance
    private void copyFromParent() throws Exception {
        // Does nothing on a direct instance. Values are read through the source's getters, so a
        // chain of inherited shadings is flattened, and parent is cleared at the end so later
        // reads use the copied fields.
        if (this.isInherited()) {
            Shading src = this.getInheritedShading();
            if (src == null) throw new NullPointerException("src");
            this.parent = src.parent;
            this.attrKey = src.attrKey;
            this.texture = src.getTexture();
            this.foregroundPattern = src.getForegroundPattern();
            this.backgroundPattern = src.getBackgroundPattern();
            this.patternName = src.patternName;
            this.imageName = src.imageName;
            this.imageId = src.imageId;
            this.shadowName = src.shadowName;
            this.effectName = src.effectName;
            this.glowName = src.glowName;
            this.parent = null;
        }
    }

    @Override
    @Deprecated
    public boolean isInheritedComplexAttr() {
        return this.isInherited();
    }

    @Override
    @Deprecated
    public IComplexAttr copyAttribute() {
        // Refuses inherited shadings; the clone is shallow, so ColorValue references are shared
        // with the original.
        if (this.isInherited()) throw new IllegalStateException("Cannot clone an inherited attribute.");
        return (Shading) this.memberwiseClone();
    }

    final boolean isInherited() {
        return this.parent != null;
    }

    public Color getBackgroundPatternColor() throws Exception {
        return this.getBackgroundPattern().toColor();
    }

    public void setBackgroundPatternColor(Color backgroundPatternColor) throws Exception {
        this.setBackgroundPatternValue(ColorValue.fromColor(backgroundPatternColor));
    }

    final ColorValue getBackgroundPattern() throws Exception {
        // The inherited shading may itself be inherited, so this resolves along the chain until a
        // direct instance is reached.
        if (!this.isInherited()) return this.backgroundPattern;
        return this.getInheritedShading().getBackgroundPattern();
    }

    final void setBackgroundPatternValue(ColorValue value) throws Exception {
        // Detaching must come first: while parent is set, the getter ignores the local field, so
        // the write would not be visible.
        this.copyFromParent();
        this.backgroundPattern = value;
    }

    public Color getForegroundPatternColor() throws Exception {
        return this.getForegroundPattern().toColor();
    }

    public void setForegroundPatternColor(Color foregroundPatternColor) throws Exception {
        this.setForegroundPatternValue(ColorValue.fromColor(foregroundPatternColor));
    }

    final ColorValue getForegroundPattern() throws Exception {
        if (!this.isInherited()) return this.foregroundPattern;
        return this.getInheritedShading().getForegroundPattern();
    }

    final void setForegroundPatternValue(ColorValue value) throws Exception {
        this.copyFromParent();
        this.foregroundPattern = value;
    }

    public int getTexture() throws Exception {
        if (!this.isInherited()) return this.texture;
        return this.getInheritedShading().getTexture();
    }

    public void setTexture(int value) throws Exception {
        this.copyFromParent();
        this.texture = value;
    }

    /**
     * The name accessors read and write only local fields, with no inheritance lookup and no
     * detaching.
     */
    final String getPatternName() {
        return this.patternName;
    }

    final void setPatternName(String value) {
        this.patternName = value;
    }

    final String getImageName() {
        return this.imageName;
    }

    final void setImageName(String value) {
        this.imageName = value;
    }

    final String getImageId() {
        return this.imageId;
    }

    final void setImageId(String value) {
        this.imageId = value;
    }

    final String getShadowName() {
        return this.shadowName;
    }

    final void setShadowName(String value) {
        this.shadowName = value;
    }

    final String getEffectName() {
        return this.effectName;
    }

    final void setEffectName(String value) {
        this.effectName = value;
    }

    final String getGlowName() {
        return this.glowName;
    }

    final void setGlowName(String value) {
        this.glowName = value;
    }

    final boolean isVisible() throws Exception {
        // Visible when the texture is neither 0 nor 65535 or the background is not empty; texture
        // 0 with an empty background gives false.
        return (this.getTexture() != 0 && this.getTexture() != 65535) || !this.getBackgroundPattern().isEmpty();
    }

    final Shading copyDirect() {
        if (this.isInherited()) throw new IllegalStateException("Cannot clone an inherited attribute.");
        return (Shading) this.memberwiseClone();
    }

    private Shading getInheritedShading() throws Exception {
        // Requires parent to be non-null, so only inherited instances may call this.
        return (Shading) this.parent.fetchInheritedShadingAttr(this.attrKey);
    }

    protected Object memberwiseClone() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
