/*
 * Run-level formatting stored as integer-keyed entries in the inherited property bag, with typed
 * getters and setters each fixed to one key. Getters read through getValueOrDefault and cast the
 * result, so a key must hold the type its getter expects. The static block fills one shared
 * instance with fallback values, which getDefaultValue, getDefaultAttribute and newInstance
 * expose. resolveStyleRun chooses between this object, a deep copy and the parent sheet's run
 * properties according to mode bits.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.ColorValue;
import com.belvovio.comparison.internal.common.StringHelper;

final class RunProperties extends CellAttrs implements ElementContext, AttributeSource
{
    static int[] scriptCodes;
    /**
     * Shared by every instance: newInstance returns this object instead of building a new one, so
     * anything done to that result changes the defaults for all runs.
     */
    private static RunProperties defaultInstance;
    /**
     * Keys written by setBold, setItalic, setTabs, setSuperscript, setSubscript and setCaps.
     */
    static int[] sectionKeys;
    private static int[] defaultKeys;
    /**
     * The same four keys as defaultKeys, plus the ascii and other font-name keys 230 and 240.
     */
    private static int[] extendedKeys;
    private static BorderNone emptyBorder;

    @Override
    final void resetDefaults() throws Exception {
        this.applyListKeys(false);
    }

    final void applyListKeys(final boolean b) throws Exception {
        // Stores the chosen key array under key 50 through assignIfChanged; true selects the
        // six-key list, and false selects the four-key list that resetDefaults uses.
        this.assignIfChanged(50, b ? RunProperties.extendedKeys : RunProperties.defaultKeys);
    }

    /**
     * The interface methods below delegate straight to the inherited bag operations, so they see
     * exactly the entries that the typed accessors use.
     */
    @Override
    public final Object getDirectRunAttr(final int key) {
        return this.get(key);
    }

    @Override
    public final Object fetchInheritedRunAttr(final int key) {
        return this.fetchInheritedAttr(key);
    }

    @Override
    public final void setRunAttr(final int key, final Object value) {
        this.set(key, value);
    }

    @Override
    public final void removeRunAttr(final int key) {
        this.remove(key);
    }

    @Override
    public final void clearRunAttrs() {
        this.clear();
    }

    static Object getDefaultValue(final int key) {
        return RunProperties.defaultInstance.getValueOrDefault(key);
    }

    /**
     * Unlike getDefaultValue, reads the shared defaults with a plain get instead of
     * getValueOrDefault.
     */
    static Object getDefaultAttribute(final int key) {
        return RunProperties.defaultInstance.get(key);
    }

    final void normalizeText(final PropertyBag props) {
        // When this set holds a fore colour (key 160) but has no entry for 500, key 500 is removed
        // from the given bag. If this set also holds 500, or has no fore colour, props is left
        // unchanged.
        if (this.contains(160) && !this.contains(500)) {
            props.remove(500);
        }
    }

    @Override
    protected final PropertyBag newInstance() {
        return RunProperties.defaultInstance;
    }

    @Override
    public final boolean isReadOnly() {
        return false;
    }

    final ColorValue getHighlightColor() {
        // Each getter casts the stored object, so an entry of another type under its key throws
        // ClassCastException. Unset keys fall back to the static defaults; for example, getSize
        // reads 20 and getCharSpacing reads 0.
        return (ColorValue) this.getValueOrDefault(20);
    }

    final int getCharSpacing() {
        return (int) this.getValueOrDefault(45);
    }

    final int getIndentLevel() {
        return (int) this.getValueOrDefault(50);
    }

    final void setIndentLevel(final int value) {
        this.set(50, value);
    }

    final BooleanAttr getBorderTop() {
        return (BooleanAttr) this.getValueOrDefault(60);
    }

    final BooleanAttr getBorderBottom() {
        return (BooleanAttr) this.getValueOrDefault(70);
    }

    final BooleanAttr getShadow() {
        return (BooleanAttr) this.getValueOrDefault(130);
    }

    final void setShadow(final BooleanAttr value) {
        this.set(130, value);
    }

    final int getUnderline() {
        return (int) this.getValueOrDefault(140);
    }

    final void setUnderline(final int value) {
        this.set(140, value);
    }

    final int getKerning() {
        return (int) this.getValueOrDefault(150);
    }

    final ColorValue getForeColor() {
        return (ColorValue) this.getValueOrDefault(160);
    }

    final void setForeColor(final ColorValue value) {
        this.set(160, value);
    }

    final int getSize() {
        return (int) this.getValueOrDefault(190);
    }

    final void setSize(final int value) {
        this.set(190, value);
    }

    final void setName(final String name) {
        // Writes the same name to all four font slots (ascii 230, bi 270, far-east 235, other
        // 240), each wrapped by FontNameHelper.fromName.
        this.setNameAscii(name);
        this.setNameBi(name);
        this.setNameFarEast(name);
        this.setNameOther(name);
    }

    final String getNameAscii() {
        // Unwraps the FontNameHelper entry; when no value is set, it gives the default name
        // registered under 230.
        return ((FontNameHelper) this.getValueOrDefault(230)).getName();
    }

    final void setNameAscii(final String value) {
        // Each font-name setter stores whatever FontNameHelper.fromName returns for the given
        // name.
        final FontNameHelper name = FontNameHelper.fromName(value);
        this.set(230, name);
    }

    final void setNameFarEast(final String name) {
        final FontNameHelper fontName = FontNameHelper.fromName(name);
        this.set(235, fontName);
    }

    final String getNameOther() {
        return ((FontNameHelper) this.getValueOrDefault(240)).getName();
    }

    final void setNameOther(final String value) {
        final FontNameHelper name = FontNameHelper.fromName(value);
        this.set(240, name);
    }

    final void setNameBi(final String nameBi) {
        final FontNameHelper name = FontNameHelper.fromName(nameBi);
        this.set(270, name);
    }

    final FontNameHelper getAsciiFont() {
        return (FontNameHelper) this.getValueOrDefault(230);
    }

    final FontNameHelper getFarEastFont() {
        return (FontNameHelper) this.getValueOrDefault(235);
    }

    final FontNameHelper getOtherFont() {
        return (FontNameHelper) this.getValueOrDefault(240);
    }

    final FontNameHelper getBiFont() {
        return (FontNameHelper) this.getValueOrDefault(270);
    }

    final BooleanAttr getBorderLeft() {
        return (BooleanAttr) this.getValueOrDefault(250);
    }

    final void setBorderLeft(final BooleanAttr value) {
        this.set(250, value);
    }

    final BooleanAttr getBorderRight() {
        return (BooleanAttr) this.getValueOrDefault(260);
    }

    final void setBorderRight(final BooleanAttr value) {
        this.set(260, value);
    }

    final BooleanAttr getBorderInside() {
        return (BooleanAttr) this.getValueOrDefault(265);
    }

    final BooleanAttr getBorderOutside() {
        return (BooleanAttr) this.getValueOrDefault(268);
    }

    final void setCellShading(final BooleanAttr value) {
        this.set(300, value);
    }

    final int getLocaleIdBi() {
        return (int) this.getValueOrDefault(340);
    }

    final void setLocaleIdBi(final int value) {
        this.set(340, value);
    }

    final int getDefaultLocale() {
        return (int) this.getValueOrDefault(350);
    }

    final void setDefaultLocale(final int value) {
        this.set(350, value);
    }

    final int getLocaleId() {
        return (int) this.getValueOrDefault(380);
    }

    final int getLocaleIdFarEast() {
        return (int) this.getValueOrDefault(390);
    }

    final int getLanguageCode() {
        return (int) this.getValueOrDefault(400);
    }

    final void setBackColor(final ColorValue value) {
        this.set(450, value);
    }

    final void setBold(final boolean value) {
        // The third argument of assignOrRemove is true exactly when the value differs from the
        // default registered in the static block: false for bold, italic, caps and small caps, 0
        // for superscript and 2 for subscript. So setSubscript(2) passes false and setSubscript(1)
        // passes true; setTabs instead tests for null.
        this.assignOrRemove(700, value, value);
    }

    final boolean isItalic() {
        return (boolean) this.getValueOrDefault(710);
    }

    final void setItalic(final boolean value) {
        this.assignOrRemove(710, value, value);
    }

    final int getSuperscript() {
        return (int) this.getValueOrDefault(720);
    }

    final void setSuperscript(final int value) {
        this.assignOrRemove(720, value, value != 0);
    }

    final int getSubscript() {
        return (int) this.getValueOrDefault(730);
    }

    final void setSubscript(final int value) {
        this.assignOrRemove(730, value, value != 2);
    }

    final TabList getTabs() {
        // Uses a plain get, and no default is registered for key 740, unlike the getters above.
        return (TabList) this.get(740);
    }

    final void setTabs(final TabList value) {
        this.assignOrRemove(740, value, value != null);
    }

    final void setCaps(final boolean value) {
        this.assignOrRemove(750, value, value);
    }

    final void setSmallCaps(final boolean value) {
        this.assignOrRemove(760, value, value);
    }

    final void setPositionFrame(final Borders value) {
        this.set(780, value);
    }

    final StateHolder getLineSpacing() {
        // Also read with a plain get; key 790 has no registered default.
        return (StateHolder) this.get(790);
    }

    final void setLineSpacing(final StateHolder value) {
        this.set(790, value);
    }

    final void setFontNameIfValid(final String name) {
        // A null or blank name leaves the run untouched; otherwise only the ascii and other slots
        // change, while the far-east and bi names keep their values.
        if (StringHelper.hasText(name)) {
            this.setNameOther(name);
            this.setNameAscii(name);
        }
    }

    final RunProperties resolveStyleRun(final int mode) throws Exception {
        // Returns this object unchanged when there is no parent sheet or neither mode bit is set.
        // With a parent, bit 0x8 wins over 0x10: mode 0x18 or 0x8 yields a deep copy reset to the
        // four-key list, and mode 0x10 yields the parent sheet's run properties. Callers may
        // therefore receive this very object, or the parent's, and cannot assume they own the
        // result.
        RunProperties runProperties = this;
        if (this.getParentSheet() != null) {
            if ((mode & 0x8) != 0x0) {
                (runProperties = (RunProperties) this.deepCopy()).applyListKeys(false);
            }
            else if ((mode & 0x10) != 0x0) {
                runProperties = (RunProperties) this.getParentSheet().getRunProperties();
            }
        }
        return runProperties;
    }

    static String getDefaultNameAscii() {
        return ((FontNameHelper) RunProperties.defaultInstance.getValueOrDefault(230)).getName();
    }

    static String getDefaultNameBi() {
        return ((FontNameHelper) RunProperties.defaultInstance.getValueOrDefault(270)).getName();
    }

    private static BorderNone getSharedEmptyBorder() {
        // Lazily creates one BorderNone; because the static block makes the first call, every
        // border key from 810 to 840 shares that single object.
        if (RunProperties.emptyBorder == null) {
            RunProperties.emptyBorder = new BorderNone();
        }
        return RunProperties.emptyBorder;
    }

    static {
        RunProperties.scriptCodes = new int[] {131073, 131076, 131075, 131074, 65537, 65540, 65539, 65538};
        RunProperties.sectionKeys = new int[] { 700, 710, 740, 720, 730, 750 };
        RunProperties.defaultKeys = new int[] { 13, 15, 14, 12 };
        RunProperties.extendedKeys = new int[] { 13, 15, 14, 12, 230, 240 };
        // Default values used when an attribute is not set directly.
        (RunProperties.defaultInstance = new RunProperties()).add(230, FontNameHelper.fromName("Times New Roman"));
        RunProperties.defaultInstance.add(270, FontNameHelper.fromName("Times New Roman"));
        RunProperties.defaultInstance.add(235, FontNameHelper.fromName("Times New Roman"));
        RunProperties.defaultInstance.add(240, FontNameHelper.fromName("Times New Roman"));
        RunProperties.defaultInstance.add(45, 0);
        // getSize returns 20 for an unset size; key 350, read by getDefaultLocale, also defaults
        // to 20.
        RunProperties.defaultInstance.add(190, 20);
        RunProperties.defaultInstance.add(350, 20);
        RunProperties.defaultInstance.add(60, BooleanAttr.DEFAULT);
        RunProperties.defaultInstance.add(250, BooleanAttr.DEFAULT);
        RunProperties.defaultInstance.add(70, BooleanAttr.DEFAULT);
        RunProperties.defaultInstance.add(260, BooleanAttr.DEFAULT);
        RunProperties.defaultInstance.add(160, ColorValue.AUTO_COLOR);
        // getIndentLevel falls back to 10.
        RunProperties.defaultInstance.add(50, 10);
        RunProperties.defaultInstance.add(360, new Border3());
        RunProperties.defaultInstance.add(370, new HtmlPart());
        RunProperties.defaultInstance.add(80, BooleanAttr.DEFAULT);
        RunProperties.defaultInstance.add(300, BooleanAttr.DEFAULT);
        RunProperties.defaultInstance.add(100, BooleanAttr.DEFAULT);
        RunProperties.defaultInstance.add(90, BooleanAttr.DEFAULT);
        RunProperties.defaultInstance.add(170, BooleanAttr.DEFAULT);
        RunProperties.defaultInstance.add(180, BooleanAttr.DEFAULT);
        RunProperties.defaultInstance.add(210, 0);
        RunProperties.defaultInstance.add(110, BooleanAttr.DEFAULT);
        RunProperties.defaultInstance.add(120, BooleanAttr.DEFAULT);
        RunProperties.defaultInstance.add(130, BooleanAttr.DEFAULT);
        RunProperties.defaultInstance.add(132, BooleanAttr.DEFAULT);
        RunProperties.defaultInstance.add(10, BooleanAttr.DEFAULT);
        // Underline (140) and kerning (150) both read 0 when unset.
        RunProperties.defaultInstance.add(140, 0);
        RunProperties.defaultInstance.add(450, ColorValue.AUTO_COLOR);
        RunProperties.defaultInstance.add(290, 100);
        RunProperties.defaultInstance.add(150, 0);
        RunProperties.defaultInstance.add(200, 0);
        RunProperties.defaultInstance.add(220, 0);
        RunProperties.defaultInstance.add(20, ColorValue.AUTO_COLOR);
        RunProperties.defaultInstance.add(310, 0);
        RunProperties.defaultInstance.add(440, BooleanAttr.DEFAULT);
        RunProperties.defaultInstance.add(265, BooleanAttr.DEFAULT);
        RunProperties.defaultInstance.add(268, BooleanAttr.DEFAULT);
        RunProperties.defaultInstance.add(330, BooleanAttr.DEFAULT);
        // getLocaleId, getLocaleIdBi and getLocaleIdFarEast all fall back to 1024, and
        // getLanguageCode falls back to 0.
        RunProperties.defaultInstance.add(380, 1024);
        RunProperties.defaultInstance.add(340, 1024);
        RunProperties.defaultInstance.add(390, 1024);
        RunProperties.defaultInstance.add(400, 0);
        RunProperties.defaultInstance.add(460, 1);
        RunProperties.defaultInstance.add(470, 0);
        RunProperties.defaultInstance.add(500, "");
        RunProperties.defaultInstance.add(510, "");
        RunProperties.defaultInstance.add(520, "");
        RunProperties.defaultInstance.add(521, "");
        RunProperties.defaultInstance.add(522, "");
        RunProperties.defaultInstance.add(523, "");
        // These six values are the ones that the assignOrRemove setters compare against.
        RunProperties.defaultInstance.add(700, false);
        RunProperties.defaultInstance.add(710, false);
        RunProperties.defaultInstance.add(720, 0);
        RunProperties.defaultInstance.add(730, 2);
        RunProperties.defaultInstance.add(750, false);
        RunProperties.defaultInstance.add(760, false);
        RunProperties.defaultInstance.add(770, 0);
        // The same shared BorderNone goes into each of these seven border keys.
        RunProperties.defaultInstance.add(810, getSharedEmptyBorder());
        RunProperties.defaultInstance.add(815, getSharedEmptyBorder());
        RunProperties.defaultInstance.add(820, getSharedEmptyBorder());
        RunProperties.defaultInstance.add(825, getSharedEmptyBorder());
        RunProperties.defaultInstance.add(830, getSharedEmptyBorder());
        RunProperties.defaultInstance.add(835, getSharedEmptyBorder());
        RunProperties.defaultInstance.add(840, getSharedEmptyBorder());
        RunProperties.defaultInstance.add(850, 0);
        RunProperties.defaultInstance.add(855, 0);
        RunProperties.defaultInstance.add(860, 0);
        RunProperties.defaultInstance.add(865, "");
        RunProperties.defaultInstance.add(870, false);
        RunProperties.defaultInstance.add(30, 0);
        RunProperties.defaultInstance.add(40, 0);
    }
}
