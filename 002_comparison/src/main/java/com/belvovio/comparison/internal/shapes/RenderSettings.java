/*
 * Holds a large set of record references, three flags, a render-hints object and a byte array for
 * the shape code in this package. Most values come in only through package-private setters. Among
 * the shown methods, only the hidden flag, the shadow-format record and the data array can be read
 * back. The render hints leave only by being handed to a caller's object in applyRenderHints.
 * Every setter stores what it is given as is, with no validation.
 */
package com.belvovio.comparison.internal.shapes;

class RenderSettings extends AbstractLockHolder {

    /**
     * Like most record fields below, this one is written only by its own setter here. The setter
     * has no null check, so passing null empties the slot.
     */
    private com.belvovio.comparison.internal.ppt.records.ShapeOptionList pageSetup;
    /**
     * Created together with the holder; no method here replaces it, and no method returns it
     * directly.
     */
    private com.belvovio.comparison.internal.thirdparty.office.shapes.runtime.system.layout.RenderHints renderHints = new com.belvovio.comparison.internal.thirdparty.office.shapes.runtime.system.layout.RenderHints();
    /**
     * autoFit and embedFonts start as false and can be set but not read through the methods shown
     * here.
     */
    private boolean autoFit;
    private boolean embedFonts;
    /**
     * Starts as false; one of the few values in this class with a getter.
     */
    private boolean hidden;
    private com.belvovio.comparison.internal.ppt.records.EmbedContainer fillFormat;
    private com.belvovio.comparison.internal.ppt.records.ExMediaContainer lineFormat;
    private com.belvovio.comparison.internal.ppt.records.DocumentContainer3 shadowFormat;
    /**
     * Array fields such as this one, gradientStops, geometry and columns keep the caller's array
     * reference, not a copy. Later changes to that array by the caller show through here.
     */
    private com.belvovio.comparison.internal.thirdparty.office.shapes.records.EffectEntry[] effectList;
    private com.belvovio.comparison.internal.ppt.records.ColorSchemeAtom textFrame;
    private com.belvovio.comparison.internal.ppt.records.EffectState paragraphFormat;
    private com.belvovio.comparison.internal.thirdparty.office.shapes.records.BulletFormatRecord bulletFormat;
    private com.belvovio.comparison.internal.thirdparty.office.shapes.records.HyperlinkRecord hyperlink;
    private com.belvovio.comparison.internal.ppt.records.ColorProperty tabStops;
    private com.belvovio.comparison.internal.thirdparty.office.shapes.records.FontFormatRecord fontFormat;
    private com.belvovio.comparison.internal.thirdparty.office.shapes.records.GlowEffectRecord glowEffect;
    private com.belvovio.comparison.internal.thirdparty.office.shapes.records.ReflectionRecord reflection;
    private com.belvovio.comparison.internal.thirdparty.office.shapes.records.SoftEdgeRecord softEdge;
    private com.belvovio.comparison.internal.ppt.records.TimingRecord6011 blurEffect;
    private com.belvovio.comparison.internal.ppt.records.TimingRecord6013 outline;
    private com.belvovio.comparison.internal.ppt.records.SpacingRecord[] gradientStops;
    private com.belvovio.comparison.internal.ppt.records.TimingRecord2006 pattern;
    private com.belvovio.comparison.internal.ppt.records.BorderProperty[] geometry;
    private com.belvovio.comparison.internal.ppt.records.SpacingProperty transform;
    private com.belvovio.comparison.internal.ppt.records.PairRecord1037 cropping;
    private com.belvovio.comparison.internal.ppt.records.TimingRecord13000 alignment;
    /**
     * leftMargin and rightMargin share one record type, so the compiler cannot catch their setters
     * being swapped at a call site; the same holds for startArrow and endArrow.
     */
    private com.belvovio.comparison.internal.ppt.records.StringRecord2 leftMargin;
    private com.belvovio.comparison.internal.ppt.records.StringRecord2 rightMargin;
    private com.belvovio.comparison.internal.ppt.records.TimingRecord14000 spacing;
    private com.belvovio.comparison.internal.ppt.records.ImageRecord indent;
    private com.belvovio.comparison.internal.ppt.records.PersistPtrAtom border;
    private com.belvovio.comparison.internal.thirdparty.office.shapes.records.FillPatternRecord fillPattern;
    private com.belvovio.comparison.internal.ppt.records.DocumentInfoContainer[] columns;
    private com.belvovio.comparison.internal.ppt.records.GuideContainer autoShape;
    private com.belvovio.comparison.internal.thirdparty.office.shapes.records.ConnectorRecord connector;
    private com.belvovio.comparison.internal.ppt.records.ChartRecord picture;
    private com.belvovio.comparison.internal.ppt.records.ByteAtom group;
    private com.belvovio.comparison.internal.ppt.records.TransitionContainer table;
    private com.belvovio.comparison.internal.thirdparty.office.shapes.records.ChartContainer chart;
    private com.belvovio.comparison.internal.ppt.records.TextRecord smartArt;
    private com.belvovio.comparison.internal.thirdparty.office.shapes.records.ArrowRecord startArrow;
    private com.belvovio.comparison.internal.thirdparty.office.shapes.records.ArrowRecord endArrow;
    private com.belvovio.comparison.internal.thirdparty.office.shapes.records.CommentRecord comment;
    private com.belvovio.comparison.internal.thirdparty.office.shapes.records.MediaRecord media;
    private com.belvovio.comparison.internal.ppt.records.TabStopsRecord ole;
    private com.belvovio.comparison.internal.ppt.records.EnvironmentContainer3 embed;
    private com.belvovio.comparison.internal.thirdparty.office.shapes.records.NotesRecord notes;
    /**
     * Holds the caller's array itself; the public final accessors below read and replace it.
     */
    private byte[] data;

    void setPageSetup(com.belvovio.comparison.internal.ppt.records.ShapeOptionList value) {
        pageSetup = value;
    }

    /**
     * Calls target.copyFrom with this holder's own hints object, so the caller's object receives
     * the state and the internal instance stays private. A null target throws NullPointerException
     * before anything changes.
     */
    void applyRenderHints(com.belvovio.comparison.internal.thirdparty.office.shapes.runtime.system.layout.RenderHints target) {
        target.copyFrom(renderHints);
    }

    void setAutoFit(boolean value) {
        autoFit = value;
    }

    void setEmbedFonts(boolean value) {
        embedFonts = value;
    }

    /**
     * Returns false until setHidden(true) is called.
     */
    boolean getHidden() {
        return hidden;
    }

    void setHidden(boolean value) {
        hidden = value;
    }

    void setFillFormat(com.belvovio.comparison.internal.ppt.records.EmbedContainer value) {
        fillFormat = value;
    }

    void setLineFormat(com.belvovio.comparison.internal.ppt.records.ExMediaContainer value) {
        lineFormat = value;
    }

    /**
     * Returns null until setShadowFormat has been called, and returns the same reference that was
     * stored.
     */
    com.belvovio.comparison.internal.ppt.records.DocumentContainer3 getShadowFormat() {
        return shadowFormat;
    }

    void setShadowFormat(com.belvovio.comparison.internal.ppt.records.DocumentContainer3 value) {
        shadowFormat = value;
    }

    /**
     * No copy or null check is made; the stored array is exactly the one passed in.
     */
    void setEffectList(com.belvovio.comparison.internal.thirdparty.office.shapes.records.EffectEntry[] value) {
        effectList = value;
    }

    void setTextFrame(com.belvovio.comparison.internal.ppt.records.ColorSchemeAtom value) {
        textFrame = value;
    }

    void setParagraphFormat(com.belvovio.comparison.internal.ppt.records.EffectState value) {
        paragraphFormat = value;
    }

    void setBulletFormat(com.belvovio.comparison.internal.thirdparty.office.shapes.records.BulletFormatRecord value) {
        bulletFormat = value;
    }

    void setHyperlink(com.belvovio.comparison.internal.thirdparty.office.shapes.records.HyperlinkRecord value) {
        hyperlink = value;
    }

    void setTabStops(com.belvovio.comparison.internal.ppt.records.ColorProperty value) {
        tabStops = value;
    }

    void setFontFormat(com.belvovio.comparison.internal.thirdparty.office.shapes.records.FontFormatRecord value) {
        fontFormat = value;
    }

    void setGlowEffect(com.belvovio.comparison.internal.thirdparty.office.shapes.records.GlowEffectRecord value) {
        glowEffect = value;
    }

    void setReflection(com.belvovio.comparison.internal.thirdparty.office.shapes.records.ReflectionRecord value) {
        reflection = value;
    }

    void setSoftEdge(com.belvovio.comparison.internal.thirdparty.office.shapes.records.SoftEdgeRecord value) {
        softEdge = value;
    }

    void setBlurEffect(com.belvovio.comparison.internal.ppt.records.TimingRecord6011 value) {
        blurEffect = value;
    }

    void setOutline(com.belvovio.comparison.internal.ppt.records.TimingRecord6013 value) {
        outline = value;
    }

    void setGradientStops(com.belvovio.comparison.internal.ppt.records.SpacingRecord[] value) {
        gradientStops = value;
    }

    void setPattern(com.belvovio.comparison.internal.ppt.records.TimingRecord2006 value) {
        pattern = value;
    }

    void setGeometry(com.belvovio.comparison.internal.ppt.records.BorderProperty[] value) {
        geometry = value;
    }

    void setTransform(com.belvovio.comparison.internal.ppt.records.SpacingProperty value) {
        transform = value;
    }

    void setCropping(com.belvovio.comparison.internal.ppt.records.PairRecord1037 value) {
        cropping = value;
    }

    void setAlignment(com.belvovio.comparison.internal.ppt.records.TimingRecord13000 value) {
        alignment = value;
    }

    void setLeftMargin(com.belvovio.comparison.internal.ppt.records.StringRecord2 value) {
        leftMargin = value;
    }

    void setRightMargin(com.belvovio.comparison.internal.ppt.records.StringRecord2 value) {
        rightMargin = value;
    }

    void setSpacing(com.belvovio.comparison.internal.ppt.records.TimingRecord14000 value) {
        spacing = value;
    }

    void setIndent(com.belvovio.comparison.internal.ppt.records.ImageRecord value) {
        indent = value;
    }

    void setBorder(com.belvovio.comparison.internal.ppt.records.PersistPtrAtom value) {
        border = value;
    }

    void setFillPattern(com.belvovio.comparison.internal.thirdparty.office.shapes.records.FillPatternRecord value) {
        fillPattern = value;
    }

    void setColumns(com.belvovio.comparison.internal.ppt.records.DocumentInfoContainer[] value) {
        columns = value;
    }

    void setAutoShape(com.belvovio.comparison.internal.ppt.records.GuideContainer value) {
        autoShape = value;
    }

    void setConnector(com.belvovio.comparison.internal.thirdparty.office.shapes.records.ConnectorRecord value) {
        connector = value;
    }

    void setPicture(com.belvovio.comparison.internal.ppt.records.ChartRecord value) {
        picture = value;
    }

    void setGroup(com.belvovio.comparison.internal.ppt.records.ByteAtom value) {
        group = value;
    }

    void setTable(com.belvovio.comparison.internal.ppt.records.TransitionContainer value) {
        table = value;
    }

    void setChart(com.belvovio.comparison.internal.thirdparty.office.shapes.records.ChartContainer value) {
        chart = value;
    }

    void setSmartArt(com.belvovio.comparison.internal.ppt.records.TextRecord value) {
        smartArt = value;
    }

    void setStartArrow(com.belvovio.comparison.internal.thirdparty.office.shapes.records.ArrowRecord value) {
        startArrow = value;
    }

    void setEndArrow(com.belvovio.comparison.internal.thirdparty.office.shapes.records.ArrowRecord value) {
        endArrow = value;
    }

    void setComment(com.belvovio.comparison.internal.thirdparty.office.shapes.records.CommentRecord value) {
        comment = value;
    }

    void setMedia(com.belvovio.comparison.internal.thirdparty.office.shapes.records.MediaRecord value) {
        media = value;
    }

    void setOle(com.belvovio.comparison.internal.ppt.records.TabStopsRecord value) {
        ole = value;
    }

    void setEmbed(com.belvovio.comparison.internal.ppt.records.EnvironmentContainer3 value) {
        embed = value;
    }

    void setNotes(com.belvovio.comparison.internal.thirdparty.office.shapes.records.NotesRecord value) {
        notes = value;
    }

    /**
     * Returns the stored array itself, so writes into it change this holder's data. Returns null
     * until setData is called. Declared public final, unlike the package-private setters above.
     */
    public final byte[] getData() {
        return data;
    }

    /**
     * Replaces the reference only; the previous array is not cleared or copied.
     */
    public final void setData(byte[] value) {
        data = value;
    }

}
