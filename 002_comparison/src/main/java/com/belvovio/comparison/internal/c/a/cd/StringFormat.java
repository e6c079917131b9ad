package com.belvovio.comparison.internal.c.a.cd;

import com.belvovio.comparison.internal.engines.core.drawing.internal.system.ManagedType;
import com.belvovio.comparison.internal.engines.core.drawing.internal.system.StringHelper;
import com.belvovio.comparison.internal.engines.core.drawing.internal.text.StringFormatState;

/**
 * Encapsulates text layout information (such as alignment and wrapping
 * as well as OpenType features) and display manipulations (such as
 * trimming, right-to-left display, and strikethrough text) that can be
 * applied to a graphics object.
 *
 */
@ManagedType
public final class StringFormat extends DisposableObject {

    /**
     * Each instance owns its own state object, created once and never replaced.
     */
    private final StringFormatState formatState = new StringFormatState();

    private int lineAlignment;

    private int hotkeyPrefix;

    private int alignment;

    private int formatFlags;

    private int trimming;

    private int digitSubstitutionMethod;

    private int digitSubstitutionLanguage;

    public StringFormat() {
        // The no-argument form starts with no format flags set.
        this(0);
    }

    public StringFormat(int formatFlags) {
        this.formatFlags = formatFlags;
        this.lineAlignment = 0;
        this.hotkeyPrefix = 0;
        // Trimming is the only setting that defaults to 1; every other one starts at 0.
        this.trimming = 1;
        this.alignment = 0;
        this.digitSubstitutionMethod = 0;
        this.digitSubstitutionLanguage = 0;
    }

    public int getFormatFlags() {
        return this.formatFlags;
    }
    
    @Override
    public String toString() {
        // Only the format flags appear in the text; the other settings are left out.
        return StringHelper.concat(new String[]{"[StringFormat, FormatFlags=", StringFormatFlags.toString(StringFormatFlags.class, getFormatFlags()), "]"});
    }

}
