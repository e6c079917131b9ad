/*
 * Keeps per-presentation view and document state: display flags with fixed defaults, a zoom value
 * checked against a range, and references to master, layout, theme, font and metadata objects. It
 * also runs two counters that hand out shape ids and slide ids. Callers can raise either counter
 * above an id already in use through setMinShapeId or setMinSlideId. Three collection objects are
 * created with the instance and exposed only through getters, so callers fill them in place.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.thirdparty.office.shapes.runtime.util.BitOps;
import com.belvovio.comparison.internal.spreadsheet.model.DefaultSlideElement;
import com.belvovio.comparison.internal.spreadsheet.model.EmptyElement2;
import com.belvovio.comparison.internal.spreadsheet.model.PlainElement2;

class ViewSettings extends AbstractMarker {

    /**
     * styleCache, commentAuthors and slideList are created eagerly and have no setters, so their
     * getters never return null.
     */
    private StyleStore styleCache = new StyleStore();
    /**
     * Starts at 0. setActiveSlide stores any int without a range check, and no getter is shown.
     */
    private int activeSlide = 0;
    private com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF renderState = new com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF();
    private PlainElement2 slideMaster;
    private DefaultSlideElement layout;
    private EmptyElement2 theme;
    private com.belvovio.comparison.internal.spreadsheet.model.EffectContainer fontTable;
    /**
     * The default of 0.5 lies inside the range that setServerZoom enforces.
     */
    private float serverZoom = 0.5f;
    private boolean showRuler = true; //Default: true
    private boolean showGuides = false; //Default: false
    private boolean showComments = false; //Default: false
    private boolean showNotes = false; //Default: false
    private boolean fitToWindow = true; //Default: true
    private boolean loopSlides = false; //Default: false
    private boolean printHandout = false; //Default: false
    private boolean showSlideNumbers = true; //Default: true
    private int displayMode = 1;
    private byte[] thumbnailData;
    private ViewState handoutOptions;
    private ResourceCache commentAuthors = new ResourceCache();
    private com.belvovio.comparison.internal.thirdparty.office.shapes.common.collections.ItemList<SlideRef> slideList = new com.belvovio.comparison.internal.thirdparty.office.shapes.common.collections.ItemList<SlideRef>();
    private PresentationInfo presentationInfo;
    /**
     * The first nextShapeId() call returns 0x100 (256), and the next returns 257.
     */
    private long nextShapeId = 0x100;
    /**
     * 0x80000000L is 2147483648, one past Integer.MAX_VALUE. The L suffix and the long type keep
     * it positive; an int literal 0x80000000 would be negative.
     */
    private long nextSlideId = 0x80000000L;
    private byte[] binaryData;
    private byte[] fontData;
    private DocumentMeta documentMeta;
    private ItemListHolder documentProps;

    public StyleStore getStyleCache() {
        return styleCache;
    }

    public void setActiveSlide(int value) {
        activeSlide = value;
    }

    public PlainElement2 getSlideMaster() {
        return slideMaster;
    }

    public void setSlideMaster(PlainElement2 value) {
        slideMaster = value;
    }

    public final ItemListHolder getDocumentProps() {
        return documentProps;
    }

    public final void setDocumentProps(ItemListHolder value) {
        documentProps = value;
    }

    public DefaultSlideElement getLayout() {
        return layout;
    }

    public void setLayout(DefaultSlideElement value) {
        layout = value;
    }

    public EmptyElement2 getTheme() {
        return theme;
    }

    public void setTheme(EmptyElement2 value) {
        theme = value;
    }

    public com.belvovio.comparison.internal.spreadsheet.model.EffectContainer getFontTable() {
        return fontTable;
    }

    public void setFontTable(com.belvovio.comparison.internal.spreadsheet.model.EffectContainer value) {
        fontTable = value;
    }

    public float getServerZoom() {
        return serverZoom;
    }

    public void setServerZoom(float value) {
        // Both ends are inclusive, so 0 and 100 are accepted. NaN fails both comparisons, so it is
        // stored rather than rejected.
        if (value < 0 || value > 100) {
            throw new com.belvovio.comparison.internal.thirdparty.office.shapes.runtime.system.ArgumentOutOfRangeException("ServerZoom must be in range [0;100]");
        }

        serverZoom = value;
    }

    public boolean getShowRuler() {
        return showRuler;
    }

    public void setShowRuler(boolean value) {
        showRuler = value;
    }

    public boolean getShowGuides() {
        return showGuides;
    }

    public void setShowGuides(boolean value) {
        showGuides = value;
    }

    public boolean getShowComments() {
        return showComments;
    }

    public void setShowComments(boolean value) {
        showComments = value;
    }

    public boolean getShowNotes() {
        return showNotes;
    }

    public void setShowNotes(boolean value) {
        showNotes = value;
    }

    public boolean getFitToWindow() {
        return fitToWindow;
    }

    public void setFitToWindow(boolean value) {
        fitToWindow = value;
    }

    public boolean getLoopSlides() {
        return loopSlides;
    }

    public void setLoopSlides(boolean value) {
        loopSlides = value;
    }

    public boolean getPrintHandout() {
        return printHandout;
    }

    public void setPrintHandout(boolean value) {
        printHandout = value;
    }

    public boolean getShowSlideNumbers() {
        return showSlideNumbers;
    }

    public void setShowSlideNumbers(boolean value) {
        showSlideNumbers = value;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    /**
     * Stores any int as given; unlike setServerZoom, there is no range check.
     */
    public void setDisplayMode(int value) {
        displayMode = value;
    }

    public byte[] getThumbnailData() {
        return thumbnailData;
    }

    public void setThumbnailData(byte[] value) {
        thumbnailData = value;
    }

    public ViewState getHandoutOptions() {
        return handoutOptions;
    }

    public void setHandoutOptions(ViewState value) {
        handoutOptions = value;
    }

    public ResourceCache getCommentAuthors() {
        return commentAuthors;
    }

    public final com.belvovio.comparison.internal.thirdparty.office.shapes.common.collections.ItemList<SlideRef> getSlideList() {
        return slideList;
    }

    public PresentationInfo getPresentationInfo() {
        return presentationInfo;
    }

    public void setPresentationInfo(PresentationInfo value) {
        presentationInfo = value;
    }

    public final byte[] getBinaryData() {
        return binaryData;
    }

    public final void setBinaryData(byte[] value) {
        binaryData = value;
    }

    public final DocumentMeta getDocumentMeta() {
        return documentMeta;
    }

    public final void setDocumentMeta(DocumentMeta value) {
        documentMeta = value;
    }

    public final byte[] getFontData() {
        return fontData;
    }

    public final void setFontData(byte[] value) {
        fontData = value;
    }

    /**
     * Post-increment returns the current value and then advances the counter, so consecutive calls
     * yield distinct ascending ids until the long wraps.
     */
    public long nextShapeId() {
        return nextShapeId++;
    }

    /**
     * Compares both values after BitOps.mask with 10. Only when the counter's masked value is not
     * above the given value's masked value is the counter replaced with mask(mask(value, 10) + 1,
     * 10). Otherwise the counter is left untouched.
     */
    public void setMinShapeId(long value) {
        if (BitOps.mask(nextShapeId, 10) <= BitOps.mask(value, 10)) {
            nextShapeId = BitOps.mask(BitOps.mask(value, 10) + 1, 10);
        }
    }

    /**
     * Same post-increment pattern as nextShapeId, starting from 0x80000000L.
     */
    public long nextSlideId() {
        return nextSlideId++;
    }

    /**
     * Applies the same masked comparison and replacement as setMinShapeId, but to the slide-id
     * counter. Because only masked forms are compared, the raw starting value affects the outcome
     * only through its masked form.
     */
    public void setMinSlideId(long value) {
        if (BitOps.mask(nextSlideId, 10) <= BitOps.mask(value, 10)) {
            nextSlideId = BitOps.mask(BitOps.mask(value, 10) + 1, 10);
        }
    }

}
