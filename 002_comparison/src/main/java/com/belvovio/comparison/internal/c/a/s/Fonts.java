/*
 * Keeps the Latin, East Asian and complex-script font choices of one text element as indices into
 * a shared FontContextSource, with slots 0, 1 and 2 passed to addFont. The constructor registers
 * Arial in all three slots, so each getter has an index from the start. Each setter adds the new
 * font to the table, stores the returned index and bumps a version counter that fires the change
 * handlers. A static table maps culture names to a script code and a slot number. copyFrom takes
 * over another instance's indices and parent state, and getVersion lets callers detect any change.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericDictionary;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.ChangeEvent;
import com.belvovio.comparison.internal.c.a.s.ms.System.Nullable;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringComparer;

public class Fonts implements IFonts {
    // Culture name -> script code and font slot (0 Latin, 1 East Asian, 2 complex script)
    static final IGenericDictionary<String, FontRecord> fontRecords;
    /**
     * Table supplied by the caller; the three index fields only make sense against it, and the
     * getters resolve them through getEntry.
     */
    private final FontContextSource fontTable;
    /**
     * Holds the value returned by fontTable.addFont for slot 0; only its low 16 bits are used when
     * reading, see getLatinFont.
     */
    private Nullable<Integer> latinFontIndex;
    private Nullable<Integer> eastAsianFontIndex;
    private Nullable<Integer> complexScriptFontIndex;
    /**
     * copyFrom sets the value inside this object instead of replacing the field.
     */
    private ParentState parentState;
    /**
     * Raised by one on every setter call and every copyFrom, even when the setter got null and
     * nothing else changed.
     */
    private long version;
    /**
     * Assigned from inside the listeners initializer in the constructor; it forwards one update to
     * every handler registered on listeners.
     */
    private ChangeHandler changeListener;
    /**
     * Registered handlers; notifyListeners skips the forwarding call while this is empty.
     */
    final ChangeEvent<ChangeHandler> listeners;

    /**
     * One row of the culture table: name is the dictionary key, script a four-letter script code,
     * and scriptType the slot number 0, 1 or 2 that fontTable.addFont also takes.
     */
    static class FontRecord {

        String name;
        String script;
        int scriptType;

        FontRecord(String name, String script, int scriptType) {
            this.name = name;
            this.script = script;
            this.scriptType = scriptType;
        }

    }

    Fonts(final FontContextSource fontsList) {
        // The anonymous subclass's instance initializer runs while listeners is being built, so
        // changeListener is set before any setter can reach notifyListeners; it loops over the
        // handlers collection kept by ChangeEvent.
        listeners = new ChangeEvent<ChangeHandler>() {
            {
                changeListener = new ChangeHandler() {
                    @Override
                    public void onUpdate() {
                        for (ChangeHandler changeHandler : handlers) {
                            changeHandler.onUpdate();
                        }
                    }
                };
            }
        };
        parentState = new ParentState();
        // The indices start empty and are overwritten once the table is stored; an empty index is
        // what the getters treat as no font.
        this.latinFontIndex = new Nullable<Integer>();
        this.eastAsianFontIndex = new Nullable<Integer>();
        this.complexScriptFontIndex = new Nullable<Integer>();
        this.fontTable = fontsList;
        // Each slot gets its own Arial entry registered under its slot number, so every index has
        // a value and the getters' null branch is not taken for a new instance.
        this.latinFontIndex = new Nullable<Integer>(Integer.valueOf(this.fontTable.addFont(0, new FontData("Arial"))));
        this.eastAsianFontIndex = new Nullable<Integer>(Integer.valueOf(this.fontTable.addFont(1, new FontData("Arial"))));
        this.complexScriptFontIndex = new Nullable<Integer>(Integer.valueOf(this.fontTable.addFont(2, new FontData("Arial"))));
    }

    final ParentState getParentState() {
        return this.parentState;
    }

    @Override
    public final IFontData getLatinFont() {
        // Null is returned only while the index holds no value.
        if (!this.latinFontIndex.hasValue()) {
            return null;
        }
        // The stored index is masked to its low 16 bits before lookup, so a value such as 65539
        // (0x10003) resolves to entry 3; any higher bits returned by addFont are ignored here.
        return this.fontTable.getEntry(this.latinFontIndex.getValue().intValue() & 65535).getFontData();
    }

    @Override
    public final void setLatinFont(IFontData value) {
        // A null value keeps the previous index, so a slot cannot be cleared through this setter,
        // yet the version still increases and listeners are still notified.
        if (value != null) {
            this.latinFontIndex = new Nullable<Integer>(Integer.valueOf(this.fontTable.addFont(0, value)));
        }
        incrementVersion();
    }

    @Override
    public final IFontData getEastAsianFont() {
        if (!this.eastAsianFontIndex.hasValue()) {
            return null;
        }
        // Same low-16-bit lookup as getLatinFont, using the East Asian index.
        return this.fontTable.getEntry(this.eastAsianFontIndex.getValue().intValue() & 65535).getFontData();
    }

    @Override
    public final void setEastAsianFont(IFontData value) {
        // Registers the font under slot 1; null is ignored as in setLatinFont.
        if (value != null) {
            this.eastAsianFontIndex = new Nullable<Integer>(Integer.valueOf(this.fontTable.addFont(1, value)));
        }
        incrementVersion();
    }

    @Override
    public final IFontData getComplexScriptFont() {
        if (!this.complexScriptFontIndex.hasValue()) {
            return null;
        }
        return this.fontTable.getEntry(this.complexScriptFontIndex.getValue().intValue() & 65535).getFontData();
    }

    @Override
    public final void setComplexScriptFont(IFontData value) {
        if (value != null) {
            // Slot 2 is the scriptType the culture table gives to Arabic, Hebrew, Thai and Indic
            // cultures such as ar-SA, he-IL, th-TH and hi-IN.
            this.complexScriptFontIndex = new Nullable<Integer>(Integer.valueOf(this.fontTable.addFont(2, value)));
        }
        incrementVersion();
    }

    /**
     * Builds the culture lookup with the default string comparer, adding each record under its
     * name in argument order.
     */
    private static IGenericDictionary<String, FontRecord> buildFontRecords(FontRecord... fontRecords) {
        Dictionary<String, FontRecord> fontsRecordsDictionary = new Dictionary(StringComparer.getDefault());
        for (int i = 0; i < fontRecords.length; i++) {
            fontsRecordsDictionary.addItem(fontRecords[i].name, fontRecords[i]);
        }
        return fontsRecordsDictionary;
    }

    /**
     * Copies indices, not fonts: the source's index values go to copyTo with this instance's
     * Nullable objects as targets and are not re-added to this.fontTable. The parent state is
     * taken over only when the source has one; otherwise this instance keeps its current value.
     * The version increases in both cases.
     */
    final void copyFrom(Fonts fonts) {
        fonts.latinFontIndex.copyTo(this.latinFontIndex);
        fonts.eastAsianFontIndex.copyTo(this.eastAsianFontIndex);
        fonts.complexScriptFontIndex.copyTo(this.complexScriptFontIndex);
        if (fonts.parentState.getValue() != null) {
            this.parentState.setValue(fonts.parentState.getValue().copy());
        }
        incrementVersion();
    }

    /**
     * Every mutator ends here, so the counter and the notification move together.
     */
    private void incrementVersion() {
        this.version++;
        notifyListeners();
    }

    private void notifyListeners() {
        // Read once into a local so the null check and the call use the same reference.
        ChangeHandler changeListener2 = this.changeListener;
        // With no registered handlers the forwarding handler is not called at all.
        if (changeListener2 != null && !this.listeners.isEmpty()) {
            changeListener2.onUpdate();
        }
    }

    final long getVersion() {
        return this.version;
    }

    static {
        // The table is built in full before being assigned to the static field. Looking up "he-IL"
        // gives script "Hebr" with slot 2, "ja-JP" gives "Jpan" with slot 1, and "en-US" gives
        // "Latn" with slot 0.
        IGenericDictionary<String, FontRecord> tmpDictionary = buildFontRecords(new FontRecord("ar-SA", "Arab", 2), new FontRecord("bg-BG", "Cyrl", 0), new FontRecord("ca-ES", "Latn", 0), new FontRecord("zh-TW", "Hant", 1), new FontRecord("cs-CZ", "Latn", 0), new FontRecord("da-DK", "Latn", 0), new FontRecord("de-DE", "Latn", 0), new FontRecord("el-GR", "Grek", 0), new FontRecord("en-US", "Latn", 0), new FontRecord("fi-FI", "Latn", 0), new FontRecord("fr-FR", "Latn", 0), new FontRecord("he-IL", "Hebr", 2), new FontRecord("hu-HU", "Latn", 0), new FontRecord("is-IS", "Latn", 0), new FontRecord("it-IT", "Latn", 0), new FontRecord("ja-JP", "Jpan", 1), new FontRecord("ko-KR", "Hang", 1), new FontRecord("nl-NL", "Latn", 0), new FontRecord("nb-NO", "Latn", 0), new FontRecord("pl-PL", "Latn", 0), new FontRecord("pt-BR", "Latn", 0), new FontRecord("ro-RO", "Latn", 0), new FontRecord("ru-RU", "Cyrl", 0), new FontRecord("hr-HR", "Latn", 0), new FontRecord("sk-SK", "Latn", 0), new FontRecord("sq-AL", "Latn", 0), new FontRecord("sv-SE", "Latn", 0), new FontRecord("th-TH", "Thai", 2), new FontRecord("tr-TR", "Latn", 0), new FontRecord("ur-PK", "Arab", 2), new FontRecord("id-ID", "Latn", 0), new FontRecord("uk-UA", "Cyrl", 0), new FontRecord("be-BY", "Cyrl", 0), new FontRecord("sl-SI", "Latn", 0), new FontRecord("et-EE", "Latn", 0), new FontRecord("lv-LV", "Latn", 0), new FontRecord("lt-LT", "Latn", 0), new FontRecord("fa-IR", "Arab", 2), new FontRecord("hy-AM", "Armn", 0), new FontRecord("az-Latn-AZ", "Latn", 0), new FontRecord("eu-ES", "Latn", 0), new FontRecord("mk-MK", "Cyrl", 0), new FontRecord("af-ZA", "Latn", 0), new FontRecord("ka-GE", "Geor", 0), new FontRecord("fo-FO", "Latn", 0), new FontRecord("hi-IN", "Deva", 2), new FontRecord("ms-MY", "Latn", 0), new FontRecord("kk-KZ", "Cyrl", 0), new FontRecord("ky-KG", "Cyrl", 0), new FontRecord("sw-KE", "Latn", 0), new FontRecord("uz-Latn-UZ", "Latn", 0), new FontRecord("tt-RU", "Cyrl", 0), new FontRecord("pa-IN", "Guru", 2), new FontRecord("gu-IN", "Gujr", 2), new FontRecord("ta-IN", "Taml", 2), new FontRecord("te-IN", "Telu", 2), new FontRecord("kn-IN", "Knda", 2), new FontRecord("mr-IN", "Deva", 2), new FontRecord("sa-IN", "Deva", 2), new FontRecord("mn-MN", "Cyrl", 0), new FontRecord("gl-ES", "Latn", 0), new FontRecord("kok-IN", "Deva", 2), new FontRecord("syr-SY", "Syrc", 2), new FontRecord("dv-MV", "Thaa", 2), new FontRecord("ar-IQ", "Arab", 2), new FontRecord("zh-CN", "Hans", 1), new FontRecord("de-CH", "Latn", 0), new FontRecord("en-GB", "Latn", 0), new FontRecord("es-MX", "Latn", 0), new FontRecord("fr-BE", "Latn", 0), new FontRecord("it-CH", "Latn", 0), new FontRecord("nl-BE", "Latn", 0), new FontRecord("nn-NO", "Latn", 0), new FontRecord("pt-PT", "Latn", 0), new FontRecord("sr-Latn-CS", "Latn", 0), new FontRecord("sv-FI", "Latn", 0), new FontRecord("az-Cyrl-AZ", "Cyrl", 0), new FontRecord("ms-BN", "Latn", 0), new FontRecord("uz-Cyrl-UZ", "Cyrl", 0), new FontRecord("ar-EG", "Arab", 2), new FontRecord("zh-HK", "Hant", 1), new FontRecord("de-AT", "Latn", 0), new FontRecord("en-AU", "Latn", 0), new FontRecord("es-ES", "Latn", 0), new FontRecord("fr-CA", "Latn", 0), new FontRecord("sr-Cyrl-CS", "Cyrl", 0), new FontRecord("ar-LY", "Arab", 2), new FontRecord("zh-SG", "Hans", 1), new FontRecord("de-LU", "Latn", 0), new FontRecord("en-CA", "Latn", 0), new FontRecord("es-GT", "Latn", 0), new FontRecord("fr-CH", "Latn", 0), new FontRecord("ar-DZ", "Arab", 2), new FontRecord("zh-MO", "Hant", 1), new FontRecord("de-LI", "Latn", 0), new FontRecord("en-NZ", "Latn", 0), new FontRecord("es-CR", "Latn", 0), new FontRecord("fr-LU", "Latn", 0), new FontRecord("ar-MA", "Arab", 2), new FontRecord("en-IE", "Latn", 0), new FontRecord("es-PA", "Latn", 0), new FontRecord("fr-MC", "Latn", 0), new FontRecord("ar-TN", "Arab", 2), new FontRecord("en-ZA", "Latn", 0), new FontRecord("es-DO", "Latn", 0), new FontRecord("ar-OM", "Arab", 2), new FontRecord("en-JM", "Latn", 0), new FontRecord("es-VE", "Latn", 0), new FontRecord("ar-YE", "Arab", 2), new FontRecord("en-029", "Latn", 0), new FontRecord("es-CO", "Latn", 0), new FontRecord("ar-SY", "Arab", 2), new FontRecord("en-BZ", "Latn", 0), new FontRecord("es-PE", "Latn", 0), new FontRecord("ar-JO", "Arab", 2), new FontRecord("en-TT", "Latn", 0), new FontRecord("es-AR", "Latn", 0), new FontRecord("ar-LB", "Arab", 2), new FontRecord("en-ZW", "Latn", 0), new FontRecord("es-EC", "Latn", 0), new FontRecord("ar-KW", "Arab", 2), new FontRecord("en-PH", "Latn", 0), new FontRecord("es-CL", "Latn", 0), new FontRecord("ar-AE", "Arab", 2), new FontRecord("es-UY", "Latn", 0), new FontRecord("ar-BH", "Arab", 2), new FontRecord("es-PY", "Latn", 0), new FontRecord("ar-QA", "Arab", 2), new FontRecord("es-BO", "Latn", 0), new FontRecord("es-SV", "Latn", 0), new FontRecord("es-HN", "Latn", 0), new FontRecord("es-NI", "Latn", 0), new FontRecord("es-PR", "Latn", 0), new FontRecord("am-ET", "Ethi", 0), new FontRecord("tzm-Latn-DZ", "Latn", 0), new FontRecord("iu-Latn-CA", "Latn", 0), new FontRecord("sma-NO", "Latn", 0), new FontRecord("mn-Mong-CN", "Mong", 2), new FontRecord("gd-GB", "Latn", 0), new FontRecord("en-MY", "Latn", 0), new FontRecord("prs-AF", "Arab", 2), new FontRecord("bn-BD", "Beng", 2), new FontRecord("wo-SN", "Latn", 0), new FontRecord("rw-RW", "Latn", 0), new FontRecord("qut-GT", "Latn", 0), new FontRecord("sah-RU", "Cyrl", 0), new FontRecord("gsw-FR", "Latn", 0), new FontRecord("co-FR", "Latn", 0), new FontRecord("oc-FR", "Latn", 0), new FontRecord("mi-NZ", "Latn", 0), new FontRecord("ga-IE", "Latn", 0), new FontRecord("se-SE", "Latn", 0), new FontRecord("br-FR", "Latn", 0), new FontRecord("smn-FI", "Latn", 0), new FontRecord("moh-CA", "Latn", 0), new FontRecord("arn-CL", "Latn", 0), new FontRecord("ii-CN", "Yiii", 1), new FontRecord("dsb-DE", "Latn", 0), new FontRecord("ig-NG", "Latn", 0), new FontRecord("kl-GL", "Latn", 0), new FontRecord("lb-LU", "Latn", 0), new FontRecord("ba-RU", "Cyrl", 0), new FontRecord("nso-ZA", "Latn", 0), new FontRecord("quz-BO", "Latn", 0), new FontRecord("yo-NG", "Latn", 0), new FontRecord("ha-Latn-NG", "Latn", 0), new FontRecord("fil-PH", "Latn", 0), new FontRecord("ps-AF", "Arab", 2), new FontRecord("fy-NL", "Latn", 0), new FontRecord("ne-NP", "Deva", 2), new FontRecord("se-NO", "Latn", 0), new FontRecord("iu-Cans-CA", "Cans", 0), new FontRecord("sr-Latn-RS", "Latn", 0), new FontRecord("si-LK", "Sinh", 2), new FontRecord("sr-Cyrl-RS", "Cyrl", 0), new FontRecord("lo-LA", "Laoo", 2), new FontRecord("km-KH", "Khmr", 2), new FontRecord("cy-GB", "Latn", 0), new FontRecord("bo-CN", "Tibt", 2), new FontRecord("sms-FI", "Latn", 0), new FontRecord("as-IN", "Beng", 2), new FontRecord("ml-IN", "Mlym", 2), new FontRecord("en-IN", "Latn", 0), new FontRecord("or-IN", "Orya", 2), new FontRecord("bn-IN", "Beng", 2), new FontRecord("tk-TM", "Latn", 0), new FontRecord("bs-Latn-BA", "Latn", 0), new FontRecord("mt-MT", "Latn", 0), new FontRecord("sr-Cyrl-ME", "Cyrl", 0), new FontRecord("se-FI", "Latn", 0), new FontRecord("zu-ZA", "Latn", 0), new FontRecord("xh-ZA", "Latn", 0), new FontRecord("tn-ZA", "Latn", 0), new FontRecord("hsb-DE", "Latn", 0), new FontRecord("bs-Cyrl-BA", "Cyrl", 0), new FontRecord("tg-Cyrl-TJ", "Cyrl", 0), new FontRecord("sr-Latn-BA", "Latn", 0), new FontRecord("smj-NO", "Latn", 0), new FontRecord("rm-CH", "Latn", 0), new FontRecord("smj-SE", "Latn", 0), new FontRecord("quz-EC", "Latn", 0), new FontRecord("quz-PE", "Latn", 0), new FontRecord("hr-BA", "Latn", 0), new FontRecord("sr-Latn-ME", "Latn", 0), new FontRecord("sma-SE", "Latn", 0), new FontRecord("en-SG", "Latn", 0), new FontRecord("sr-Cyrl-BA", "Cyrl", 0), new FontRecord("es-US", "Latn", 0));
        fontRecords = tmpDictionary;
    }
}
