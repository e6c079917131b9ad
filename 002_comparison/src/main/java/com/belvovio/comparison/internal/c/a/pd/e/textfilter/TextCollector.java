/*
 * Gathers the characters shown with one font, through font references found in a document
 * context's resource tree. Each reference's text is scanned: chars are added to a text buffer,
 * private-use chars are routed by the PUA strategy, and, for some strategies, font-specific
 * handlers are created lazily and fed the references. The resolved text and its text-info
 * reference are built on first request and cached until reset, while the buffer keeps growing
 * across calls.
 */
package com.belvovio.comparison.internal.c.a.pd.e.textfilter;

import com.belvovio.comparison.internal.pdf.annotation2.PdfPage;
import com.belvovio.comparison.internal.c.a.pd.e.resources.ResourceEntry;
import com.belvovio.comparison.internal.c.a.pd.e.fontmaps.FontScope;
import com.belvovio.comparison.internal.c.a.pd.e.fontmaps.PuaMapping;
import com.belvovio.comparison.internal.c.a.pd.e.fonts.CidFontHandler;
import com.belvovio.comparison.internal.c.a.pd.e.fonts.CidHandler;
import com.belvovio.comparison.internal.c.a.pd.e.fonts.CompositeFont;
import com.belvovio.comparison.internal.c.a.pd.e.fonts.GlyphHandler;
import com.belvovio.comparison.internal.c.a.pd.e.fonts.PdfFont;
import com.belvovio.comparison.internal.c.a.pd.e.fonts.TrueTypeFont;
import com.belvovio.comparison.internal.c.a.pd.e.fonts.Type0Font;
import com.belvovio.comparison.internal.c.a.pd.e.fonts.Type1Font;
import com.belvovio.comparison.internal.c.a.pd.e.fonts.Type2Handler;
import com.belvovio.comparison.internal.c.a.pd.e.strings.StringBuilder;
import com.belvovio.comparison.internal.c.a.pd.e.collections.ArrayList2;
import com.belvovio.comparison.internal.c.a.pd.e.context.DocumentContext;
import com.belvovio.comparison.internal.c.a.pd.e.objects.PdfFontRef;
import com.belvovio.comparison.internal.c.a.pd.e.objects.PdfObjectRef;
import com.belvovio.comparison.internal.c.a.pd.e.utils.CssUtils;

public class TextCollector {
    private PdfFont font;
    private boolean vertical;
    private ArrayList2<Integer> codes = new ArrayList2<>();
    private StringBuilder textBuilder = new StringBuilder();
    /**
     * Has one slot for every char value, so indexing by a char can never go out of bounds.
     */
    private byte[] seenChars = new byte[65536];
    /**
     * Largest char appended to textBuilder so far; stays 0 if nothing was appended.
     */
    private int maxChar = 0;
    private String text;
    private PdfFontRef textInfo;
    private CidHandler cidHandler = null;
    private Type2Handler type2Handler = null;
    private CidFontHandler cidFontHandler = null;
    private GlyphHandler glyphHandler = null;

    private TextCharHandler context;
    private ArrayList2<Character> privateUseChars;
    /**
     * Turns true on the first private-use char even when options are disabled, in which case
     * privateUseChars exists but stays empty.
     */
    private boolean hasPrivateUse = false;
    private boolean hasSpecialFont = false;

    TextCollector(PdfFont font, boolean vertical, TextCharHandler context) {
        this.font = font;
        this.vertical = vertical;
        this.context = context;
        // Only clears the cached text and text info; the char buffer and the seen table are left
        // as they are.
        reset();
    }

    public PdfFont getFont() {
        return font;
    }

    /**
     * Returns a fresh array of distinct codes in the order they were first added.
     */
    public Integer[] getCodes() {
        return codes.toArray(new Integer[0]);
    }

    /**
     * Builds on demand; after reset, the next call rebuilds from everything collected so far.
     */
    public String getText() {
        if (text == null)
            buildText();
        return text;
    }

    PdfFontRef getTextInfo() {
        if (text == null)
            buildText();
        return textInfo;
    }

    CidHandler getCidHandler() {
        return cidHandler;
    }

    Type2Handler getType2Handler() {
        return type2Handler;
    }

    CidFontHandler getCidFontHandler() {
        return cidFontHandler;
    }

    GlyphHandler getGlyphHandler() {
        return glyphHandler;
    }


    public void setGlyphHandler(GlyphHandler glyphHandler) {
        this.glyphHandler = glyphHandler;
    }

    boolean hasCidHandler() {
        return cidHandler != null;
    }

    boolean hasType2Handler() {
        return type2Handler != null;
    }

    boolean hasCidFontHandler() {
        return cidFontHandler != null;
    }

    boolean hasPrivateUseChars() {
        return hasPrivateUse;
    }

    ArrayList2<Character> getPrivateUseChars() {
        return privateUseChars;
    }

    boolean hasSpecialFontChars() {
        return hasSpecialFont;
    }

    void collect(DocumentContext document, PdfPage page) {
        collectPages(document, page);
    }

    private void collectPages(DocumentContext document, PdfPage page) {
        // Each resource entry is either an array, whose reference elements are each collected
        // while other elements are skipped, or a single reference collected directly.
        for (ResourceEntry entry : (Iterable<ResourceEntry>) document.root.kids.children()) {
            PdfObjectRef ref = (PdfObjectRef) entry.getValue();
            if (ref.isArray()) {
                for (PdfObjectRef ref2 : (Iterable<PdfObjectRef>) ref.asArray())
                    if (ref2.isReference())
                        collectFont(ref2.getFontRef(), document, page);
            } else
                collectFont(((PdfObjectRef) entry.getValue()).getFontRef(), document, page);
        }
    }

    private void collectFont(PdfFontRef fontRef, DocumentContext document, PdfPage page) {
        // Handler setup is skipped for strategies 2, 3, 4 and 5; every other value, 0 included,
        // gets it.
        if (context.getOptions().getStrategy() != 4
                && context.getOptions().getStrategy() != 2
                && context.getOptions().getStrategy() != 5
                && context.getOptions().getStrategy() != 3) {
            if (font.isComposite()
                    && !CssUtils.hasInstance(font, Type0Font.class)
                    && !CssUtils.hasInstance(font, Type1Font.class)) {
                TrueTypeFont trueType = CssUtils.findInstance(font, TrueTypeFont.class);
                GlyphHandler glyphCandidate = CssUtils.findInstance(font, GlyphHandler.class);
                // When no GlyphHandler is found directly, a CompositeFont's descendant is cast and
                // used instead.
                if (glyphCandidate == null && CssUtils.hasInstance(font, CompositeFont.class)) {
                    glyphCandidate = (GlyphHandler) ((CompositeFont) font).getDescendant();
                }
                // A TrueType font with an encoding takes priority; the Type2 path is used only
                // when that test fails.
                if (trueType != null && trueType.getEncoding() != null) {
                    addToCidHandler(fontRef, trueType);
                } else if (glyphCandidate != null && glyphCandidate.getCompositeFont().getEncoding() != null) {
                    addToType2Handler(fontRef, glyphCandidate);
                }
            }
        }
        // Runs for every strategy: only a glyph handler whose composite font has an encoding and
        // the subtype CIDFontType2 is fed here.
        GlyphHandler glyph = CssUtils.findInstance(font, GlyphHandler.class);
        if (glyph != null && glyph.getCompositeFont().getEncoding() != null
                && "CIDFontType2".equals(glyph.getCompositeFont().getSubtype().getName()))
            addToCidFontHandler(fontRef, glyph);
        String value = fontRef.getText();
        for (int i = 0; i < value.length(); i++) {
            char charAt = value.charAt(i);
            // A char is appended only when bitsAt reports 0 for its seenChars slot; that slot is
            // then set to 1, and maxChar is raised if needed.
            if (CssUtils.bitsAt(Byte.valueOf(seenChars[charAt]), 6) == 0) {
                seenChars[charAt] = 1;
                textBuilder.appendChar(charAt);
                if (maxChar < charAt)
                    maxChar = charAt;
            }
            // PUA handling is off when the strategy is 0; i is the char's position in this
            // reference's text, not in the whole buffer.
            boolean puaCondition = context.getOptions().getPuaSettings().getPuaTextProcessingStrategy() != 0;
            if (puaCondition) {
                if (isPrivateUse(charAt)) {
                    addPrivateUseChar(charAt, document, i, page);
                } else if (PuaMapping.mapping().containsKey(charAt)
                        && context.getOptions().getPuaSettings().getPuaTextProcessingStrategy() == 2
                        && isPrivateUse((Character) PuaMapping.mapping().get_Item(charAt))) {
                    // Under strategy 2, a char that is not private-use but maps through PuaMapping
                    // to a private-use char only sets this flag and is not collected.
                    hasSpecialFont = true;
                }
            }
        }
    }

    private void addToCidHandler(PdfFontRef fontRef, TrueTypeFont trueType) {
        // The handler is built from the first TrueType font seen; later calls only add references
        // to it.
        if (cidHandler == null)
            cidHandler = new CidHandler(trueType);
        cidHandler.add(fontRef);
    }

    private void addToType2Handler(PdfFontRef fontRef, GlyphHandler glyph) {
        if (type2Handler == null)
            type2Handler = new Type2Handler((CompositeFont) glyph.getCompositeFont());
        type2Handler.add(fontRef);
    }

    private void addToCidFontHandler(PdfFontRef fontRef, GlyphHandler glyph) {
        if (cidFontHandler == null)
            cidFontHandler = new CidFontHandler((CompositeFont) glyph.getCompositeFont());
        // When accepts returns true, nothing more is done for this reference.
        if (cidFontHandler.accepts(fontRef))
            return;
        // The descriptor's FontScope, if there is one, is opened around processing and closed in
        // finally even when process throws.
        FontScope scope = CssUtils.findInstance(glyph.getCompositeFont().getDescriptor(), FontScope.class);
        if (scope != null) {
            scope.open();
        }
        try {
            cidFontHandler.process(fontRef);
        } finally {
            if (scope != null)
                scope.close();
        }
    }

    /**
     * Keeps codes distinct, so adding 65 twice stores it once.
     */
    void addCode(int code) {
        if (!codes.containsItem(code))
            codes.addItem(code);
    }

    void reset() {
        text = null;
        textInfo = null;
    }

    private void buildText() {
        text = textBuilder.toString();
        // A one-slot array serves as an out parameter: resolve may replace element 0, which then
        // becomes textInfo.
        PdfFontRef[] refs = {textInfo};
        font.resolve(text, refs);
        textInfo = refs[0];
    }


    // checks whether the character lies in one of the private use ranges
    public boolean isPrivateUse(char c) {
        // Both bounds are exclusive, so 57344 passes the first test while 63742 fails it.
        return (c > 57343 && c < 63742)
                || (c > 983039 && c < 1048572)
                || (c > 1048575 && c < 1114108);
    }

    private void addPrivateUseChar(char ch, DocumentContext document, int index, PdfPage page) {
        // Strategy 1 passes every occurrence to the callback without removing duplicates; any
        // other strategy records the char itself.
        if (context.getOptions().getPuaSettings().getPuaTextProcessingStrategy() == 1) {
            context.handle(document, ch, index, page, this);
        } else {
            if (!hasPrivateUse) {
                hasPrivateUse = true;
                privateUseChars = new ArrayList2<>();
            }
            // The list is created before this check, so disabled options still leave hasPrivateUse
            // true.
            if (!context.getOptions().isEnabled())
                return;
            if (!privateUseChars.containsItem(ch))
                privateUseChars.addItem(ch);
        }
    }

}
