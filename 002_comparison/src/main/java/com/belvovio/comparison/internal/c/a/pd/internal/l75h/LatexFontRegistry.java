/*
 * Keeps a static registry of TrueType fonts packaged as classpath resources, and answers lookups
 * by font name, size and style. On first use, ensureInitialized describes each bundled file in
 * fontFiles and matches those descriptions against the names listed for the font directory. It
 * then loads every listed .ttf and stores it in fontEntries under the hash from computeKey. Each
 * lookup runs ensureInitialized first, then falls back step by step from an exact key to a
 * resolved name, a family match, the size-10 variant and finally a font obtained by name through
 * l29h.lk. All maps are static and shared, and building them, building fontNames and filling
 * fontCache all happen under the one lock object.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.l75h;

import com.belvovio.comparison.internal.c.a.pd.internal.l107if.lk;
import com.belvovio.comparison.internal.c.a.pd.internal.l23k.l15n;
import com.belvovio.comparison.internal.c.a.pd.internal.l23k.l16if;
import com.belvovio.comparison.internal.c.a.pd.internal.l23k.l16y;
import com.belvovio.comparison.internal.c.a.pd.internal.l23k.l18f;
import com.belvovio.comparison.internal.c.a.pd.internal.l23k.l19k;
import com.belvovio.comparison.internal.c.a.pd.internal.l23k.l21v;
import com.belvovio.comparison.internal.c.a.pd.internal.l24v.l0f;
import com.belvovio.comparison.internal.c.a.pd.internal.l25k.l0l;
import com.belvovio.comparison.internal.c.a.pd.internal.l25k.l0p;
import com.belvovio.comparison.internal.c.a.pd.internal.l29h.l1j;
import com.belvovio.comparison.internal.c.a.pd.internal.l29h.l1t;
import com.belvovio.comparison.internal.c.a.pd.internal.l29h.l2if;
import com.belvovio.comparison.internal.c.a.pd.internal.l75p.l0y;
import com.belvovio.comparison.internal.c.a.pd.internal.l75p.l1if;
import com.belvovio.comparison.internal.c.a.pd.internal.wrappers.l0t;
import com.belvovio.comparison.internal.c.a.pd.internal.wrappers.l14p;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l1p;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l10l;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l1y;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l6u;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.lh;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every member is static, so fonts loaded once stay held by the class and are handed to every
 * later caller.
 */
class LatexFontRegistry {
    /**
     * Resource prefix that collectTtfFiles lists and prepends to each file name, giving the same
     * strings that registerFonts stores in each description's lb field.
     */
    private static final String FONT_DIRECTORY = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/";
    /**
     * Maps a computeKey hash to a small map that holds the resource path under
     * "FONT_FILE_NAME_KEY" and the loaded font under "FONT_KEY". That font may be null when
     * loading failed. Only registerFontFiles writes to this map.
     */
    private static final HashMap<Integer, HashMap<String, Object>> fontEntries = new HashMap<>();
    /**
     * Maps a bare file name such as "cmr10.ttf" to its description; registerFonts fills it, and
     * every search that walks descriptions reads it.
     */
    private static final HashMap<String, lt> fontFiles = new HashMap<>();
    /**
     * Holds fonts obtained outside the bundled set, keyed by computeKey with the size fixed at 10,
     * so every requested size of one name and style shares one entry.
     */
    private static final HashMap<Integer, l15n> fontCache = new HashMap<>();
    private static final String FAMILY_KEY = "FONT_FAMILY_KEY";
    /**
     * The literals "FONT_KEY" and "FONT_FILE_NAME_KEY" used on fontEntries maps carry the same
     * text as FONT_KEY_NAME and FILE_NAME_KEY, so changing a constant alone does not change the
     * keys that are stored or read.
     */
    private static final String FONT_KEY_NAME = "FONT_KEY";
    private static final String SIZE_KEY = "FONT_SIZE";
    private static final String STYLE_KEY = "FONT_STYLE";
    private static final String NAME_KEY = "FONT_NAME_KEY";
    private static final String FILE_NAME_KEY = "FONT_FILE_NAME_KEY";
    private static final String PATH_KEY = "FONT_PATH_KEY";
    private static final String CUSTOM_FONTS_CONFIG_PATH = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/custom_fonts_parameters.xml";
    private static boolean initialized = false;
    /**
     * Null until buildFontNames first runs; after that it holds installed font names plus the
     * names of the bundled fonts that loaded, and it is never rebuilt.
     */
    private static List<String> fontNames;
    /**
     * Volatile, so that the unsynchronized first check in ensureInitialized sees true only after
     * the map writes made before it are visible.
     */
    private static volatile boolean ready = false;
    /**
     * Shared monitor for initialization, for building fontNames and for filling fontCache, so
     * these three critical sections exclude one another.
     */
    private static Object lock = new Object();
    private static final l0l assemblyUtils = new l0l();
    /**
     * Style names that getStyleCode accepts; registerFonts only passes names that appear in this
     * list.
     */
    private static final lk STYLE_NAMES = new lk("Regular", "Bold", "Italic", "Bold|Italic", "Italic|Bold");

    /**
     * Double-checked initialization. The fast path returns without locking once ready is set, and
     * the second check inside the lock stops a thread that waited on the lock from loading every
     * font a second time.
     */
    private static void ensureInitialized() {
        if (ready) {
            return;
        }
        synchronized (lock) {
            if (ready) {
                return;
            }
            // registerFonts must run first, because collectTtfFiles looks each listed file up in
            // the fontFiles map it fills; in the reverse order every description would be null.
            registerFonts();
            registerFontFiles(collectTtfFiles());
            initialized = true;
            // ready is written last, so other threads skip the lock only once both maps are
            // complete.
            ready = true;
        }
    }

    /**
     * Exact lookup that returns the stored font for the hashed name, size and style. It returns
     * null when no bundled file was registered under that key. The name must be non-null, because
     * computeKey calls hashCode on it.
     */
    static l15n findFont(final String fontName, final int fontSize, final int fontStyle) {
        ensureInitialized();
        final int key = computeKey(fontName, fontSize, fontStyle);
        final Map<String, Object> entry = LatexFontRegistry.fontEntries.get(key);
        if (entry == null) {
            return null;
        }
        // This is also null when loadFontFromPath caught an l1p while the entry was being
        // registered.
        return (l15n) entry.get("FONT_KEY");
    }

    /**
     * Builds the name list once, under the lock, so concurrent first callers of resolveFontName do
     * not both fill it. It reads fontEntries, which resolveFontName fills by calling
     * ensureInitialized before this.
     */
    private static void buildFontNames() {
        synchronized (LatexFontRegistry.lock) {
            if (LatexFontRegistry.fontNames != null) {
                return;
            }
            // collectFontNames returns a new ArrayList, so the additions below change no other
            // list.
            LatexFontRegistry.fontNames = collectFontNames();
            for (final HashMap<String, Object> entry : LatexFontRegistry.fontEntries.values()) {
                final l15n font = (l15n) entry.get("FONT_KEY");
                // Entries whose load failed hold null and add no name.
                if (font != null) {
                    LatexFontRegistry.fontNames.add(font.lb());
                }
            }
        }
    }

    /**
     * Trims trailing characters accepted by l1y.lb from the name and appends the size, then
     * returns that joined string if it appears in fontNames. Otherwise it returns the original,
     * untrimmed name. For example, "abc" with size 12 is looked up as "abc12".
     */
    static String resolveFontName(final String fontName, final int fontSize) {
        ensureInitialized();
        buildFontNames();
        final String lookup = trimTrailingWhitespace(fontName) + fontSize;
        // Linear scan with an exact, case-sensitive equals; on a hit the candidate equals lookup,
        // so returning either one gives the same text.
        for (final String candidate : LatexFontRegistry.fontNames) {
            if (candidate.equals(lookup)) {
                return candidate;
            }
        }
        return fontName;
    }

    /**
     * Collects the lI() value of each l0t returned by a new l79if.l0l instance's lf(); an empty
     * array gives an empty list.
     */
    private static List<String> collectFontNames() {
        final List<String> names = new ArrayList<String>();
        final l0t[] installedFonts = new com.belvovio.comparison.internal.c.a.pd.internal.l79if.l0l().lf();
        for (final l0t font : installedFonts) {
            names.add(font.lI());
        }
        return names;
    }

    /**
     * Scans from the last character backwards to the first one that l1y.lb rejects, and keeps
     * everything up to and including that character. If the string is empty or every character is
     * accepted, the loop ends without a cut and the input comes back unchanged.
     */
    private static String trimTrailingWhitespace(final String input) {
        final int length = input.length();
        String result = input;
        for (int index = length - 1; index >= 0; --index) {
            if (!l1y.lb(input.charAt(index))) {
                result = l10l.lf(input, 0, index + 1 - 0);
                break;
            }
        }
        return result;
    }

    /**
     * Width is the sum of each character's lf() and height is the largest lj(), both taken from
     * measureChar. For an empty string the loop never runs, so the result holds width 0 and the
     * starting height of -1. For example, two characters measuring lf 5, lj 7 and lf 6, lj 9 give
     * width 11 and height 9.
     */
    static l1if measureString(final String text, final l0y context) {
        ensureInitialized();
        float totalWidth = 0.0f;
        float maxHeight = -1.0f;
        // Characters are read one at a time through charAt, so a surrogate pair is measured as two
        // separate chars.
        for (int i = 0; i < text.length(); ++i) {
            final l14p glyphSize = measureChar(text.charAt(i), context);
            maxHeight = Math.max(maxHeight, glyphSize.lj());
            totalWidth += glyphSize.lf();
        }
        return new l1if(totalWidth, maxHeight);
    }

    /**
     * Finds the glyph for the char through the context and fetches metrics for a key built from
     * the glyph's lf(). It then scales two values by the same ratio, context.lh().ly() over
     * metrics.ly(): the glyph's lj() and the bounding box's lt(). With a ratio of 12 over 1000, a
     * value of 500 becomes 6.
     */
    private static l14p measureChar(final char cha, final l0y context) {
        final l2if glyph = context.lh().ld().le().lf(cha);
        final l19k metrics = context.le().lI(new l21v(glyph.lf()));
        final l16if boundingBox = metrics.l0if();
        // The bounding-box value is cast to float before the multiply, so its scaling is done in
        // floating point.
        return new l14p(glyph.lj() * context.lh().ly() / metrics.ly(),
                (float) boundingBox.lt() * context.lh().ly() / metrics.ly());
    }

    // Describes each bundled font file by family, size, style, font name and resource path, keyed by file name.
    private static void registerFonts() {
        // Each block builds a new description object, because the map keeps the reference; reusing
        // one object would leave every key pointing at the last values set.
        lt info = new lt("Computer Modern Roman");
        info.lI = 10;
        info.lf = getStyleCode("Regular");
        info.lt = "cmr10";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/cmr10.ttf";
        // Keys are bare file names that collectTtfFiles matches against the directory listing, so
        // a file registered under a different spelling would not be found.
        LatexFontRegistry.fontFiles.put("cmr10.ttf", info);
        info = new lt("Computer Modern Roman");
        info.lI = 5;
        info.lf = getStyleCode("Regular");
        info.lt = "cmr5";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/cmr5.ttf";
        LatexFontRegistry.fontFiles.put("cmr5.ttf", info);
        info = new lt("Computer Modern Roman");
        info.lI = 6;
        info.lf = getStyleCode("Regular");
        info.lt = "cmr6";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/cmr6.ttf";
        LatexFontRegistry.fontFiles.put("cmr6.ttf", info);
        info = new lt("Computer Modern Roman");
        info.lI = 7;
        info.lf = getStyleCode("Regular");
        info.lt = "cmr7";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/cmr7.ttf";
        LatexFontRegistry.fontFiles.put("cmr7.ttf", info);
        info = new lt("Computer Modern Roman");
        info.lI = 8;
        info.lf = getStyleCode("Regular");
        info.lt = "cmr8";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/cmr8.ttf";
        LatexFontRegistry.fontFiles.put("cmr8.ttf", info);
        info = new lt("Computer Modern Roman");
        info.lI = 9;
        info.lf = getStyleCode("Regular");
        info.lt = "cmr9";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/cmr9.ttf";
        LatexFontRegistry.fontFiles.put("cmr9.ttf", info);
        info = new lt("Computer Modern Roman");
        info.lI = 12;
        info.lf = getStyleCode("Regular");
        info.lt = "cmr12";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/cmr12.ttf";
        LatexFontRegistry.fontFiles.put("cmr12.ttf", info);
        info = new lt("Computer Modern Roman");
        info.lI = 17;
        info.lf = getStyleCode("Regular");
        info.lt = "cmr17";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/cmr17.ttf";
        LatexFontRegistry.fontFiles.put("cmr17.ttf", info);
        info = new lt("Computer Modern Roman");
        info.lI = 10;
        info.lf = getStyleCode("Bold");
        info.lt = "cmb10";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/cmb10.ttf";
        LatexFontRegistry.fontFiles.put("cmb10.ttf", info);
        info = new lt("Computer Modern Roman");
        info.lI = 5;
        info.lf = getStyleCode("Bold");
        info.lt = "cmb5";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/cmb5.ttf";
        LatexFontRegistry.fontFiles.put("cmb5.ttf", info);
        info = new lt("Computer Modern Roman");
        info.lI = 6;
        info.lf = getStyleCode("Bold");
        info.lt = "cmb6";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/cmb6.ttf";
        LatexFontRegistry.fontFiles.put("cmb6.ttf", info);
        info = new lt("Computer Modern Roman");
        info.lI = 7;
        info.lf = getStyleCode("Bold");
        info.lt = "cmb7";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/cmb7.ttf";
        LatexFontRegistry.fontFiles.put("cmb7.ttf", info);
        info = new lt("Computer Modern Roman");
        info.lI = 8;
        info.lf = getStyleCode("Bold");
        info.lt = "cmb8";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/cmb8.ttf";
        LatexFontRegistry.fontFiles.put("cmb8.ttf", info);
        info = new lt("Computer Modern Roman");
        info.lI = 9;
        info.lf = getStyleCode("Bold");
        info.lt = "cmb9";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/cmb9.ttf";
        LatexFontRegistry.fontFiles.put("cmb9.ttf", info);
        info = new lt("Computer Modern Roman");
        info.lI = 12;
        info.lf = getStyleCode("Bold");
        info.lt = "cmb12";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/cmb12.ttf";
        LatexFontRegistry.fontFiles.put("cmb12.ttf", info);
        info = new lt("Computer Modern Roman");
        info.lI = 17;
        info.lf = getStyleCode("Bold");
        info.lt = "cmb17";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/cmb17.ttf";
        LatexFontRegistry.fontFiles.put("cmb17.ttf", info);
        // The sans-serif and typewriter entries exist only at size 10, so requests at other sizes
        // depend on the size-10 fallback paths.
        info = new lt("Computer Modern Sans Serif");
        info.lI = 10;
        info.lf = getStyleCode("Regular");
        info.lt = "CMU Sans Serif";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/CMUSansSerif.ttf";
        LatexFontRegistry.fontFiles.put("CMUSansSerif.ttf", info);
        info = new lt("Computer Modern Typewriter");
        info.lI = 10;
        info.lf = getStyleCode("Bold");
        info.lt = "CMU Typewriter Text";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/CMUTypewriter-Bold.ttf";
        LatexFontRegistry.fontFiles.put("CMUTypewriter-Bold.ttf", info);
        info = new lt("Computer Modern Typewriter");
        info.lI = 10;
        info.lf = getStyleCode("Bold|Italic");
        info.lt = "CMU Typewriter Text";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/CMUTypewriter-BoldItalic.ttf";
        LatexFontRegistry.fontFiles.put("CMUTypewriter-BoldItalic.ttf", info);
        info = new lt("Computer Modern Typewriter");
        info.lI = 10;
        info.lf = getStyleCode("Italic");
        info.lt = "CMU Typewriter Text";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/CMUTypewriter-Italic.ttf";
        LatexFontRegistry.fontFiles.put("CMUTypewriter-Italic.ttf", info);
        info = new lt("Computer Modern Typewriter");
        info.lI = 10;
        info.lf = getStyleCode("Regular");
        info.lt = "CMU Typewriter Text";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/CMUTypewriter-Regular.ttf";
        LatexFontRegistry.fontFiles.put("CMUTypewriter-Regular.ttf", info);
        info = new lt("Computer Modern math symbols");
        info.lI = 10;
        info.lf = getStyleCode("Regular");
        info.lt = "cmsy10";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/cmsy10.ttf";
        LatexFontRegistry.fontFiles.put("cmsy10.ttf", info);
        info = new lt("Computer Modern math symbols");
        info.lI = 5;
        info.lf = getStyleCode("Regular");
        info.lt = "cmsy5";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/cmsy5.ttf";
        LatexFontRegistry.fontFiles.put("cmsy5.ttf", info);
        info = new lt("Computer Modern math symbols");
        info.lI = 6;
        info.lf = getStyleCode("Regular");
        info.lt = "cmsy6";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/cmsy6.ttf";
        LatexFontRegistry.fontFiles.put("cmsy6.ttf", info);
        info = new lt("Computer Modern math symbols");
        info.lI = 7;
        info.lf = getStyleCode("Regular");
        info.lt = "cmsy7";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/cmsy7.ttf";
        LatexFontRegistry.fontFiles.put("cmsy7.ttf", info);
        info = new lt("Computer Modern math symbols");
        info.lI = 8;
        info.lf = getStyleCode("Regular");
        info.lt = "cmsy8";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/cmsy8.ttf";
        LatexFontRegistry.fontFiles.put("cmsy8.ttf", info);
        info = new lt("Computer Modern math symbols");
        info.lI = 9;
        info.lf = getStyleCode("Regular");
        info.lt = "cmsy9";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/cmsy9.ttf";
        LatexFontRegistry.fontFiles.put("cmsy9.ttf", info);
        // Eufrak files come in Bold and Regular sets at sizes 5 to 10; style is part of
        // computeKey, so the two sets are stored under different keys.
        info = new lt("Eufrak");
        info.lI = 10;
        info.lf = getStyleCode("Bold");
        info.lt = "eufb10";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/eufb10.ttf";
        LatexFontRegistry.fontFiles.put("eufb10.ttf", info);
        info = new lt("Eufrak");
        info.lI = 5;
        info.lf = getStyleCode("Bold");
        info.lt = "eufb5";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/eufb5.ttf";
        LatexFontRegistry.fontFiles.put("eufb5.ttf", info);
        info = new lt("Eufrak");
        info.lI = 6;
        info.lf = getStyleCode("Bold");
        info.lt = "eufb6";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/eufb6.ttf";
        LatexFontRegistry.fontFiles.put("eufb6.ttf", info);
        info = new lt("Eufrak");
        info.lI = 7;
        info.lf = getStyleCode("Bold");
        info.lt = "eufb7";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/eufb7.ttf";
        LatexFontRegistry.fontFiles.put("eufb7.ttf", info);
        info = new lt("Eufrak");
        info.lI = 8;
        info.lf = getStyleCode("Bold");
        info.lt = "eufb8";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/eufb8.ttf";
        LatexFontRegistry.fontFiles.put("eufb8.ttf", info);
        info = new lt("Eufrak");
        info.lI = 9;
        info.lf = getStyleCode("Bold");
        info.lt = "eufb9";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/eufb9.ttf";
        LatexFontRegistry.fontFiles.put("eufb9.ttf", info);
        info = new lt("Eufrak");
        info.lI = 10;
        info.lf = getStyleCode("Regular");
        info.lt = "eufm10";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/eufm10.ttf";
        LatexFontRegistry.fontFiles.put("eufm10.ttf", info);
        info = new lt("Eufrak");
        info.lI = 5;
        info.lf = getStyleCode("Regular");
        info.lt = "eufm5";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/eufm5.ttf";
        LatexFontRegistry.fontFiles.put("eufm5.ttf", info);
        info = new lt("Eufrak");
        info.lI = 6;
        info.lf = getStyleCode("Regular");
        info.lt = "eufm6";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/eufm6.ttf";
        LatexFontRegistry.fontFiles.put("eufm6.ttf", info);
        info = new lt("Eufrak");
        info.lI = 7;
        info.lf = getStyleCode("Regular");
        info.lt = "eufm7";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/eufm7.ttf";
        LatexFontRegistry.fontFiles.put("eufm7.ttf", info);
        info = new lt("Eufrak");
        info.lI = 8;
        info.lf = getStyleCode("Regular");
        info.lt = "eufm8";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/eufm8.ttf";
        LatexFontRegistry.fontFiles.put("eufm8.ttf", info);
        info = new lt("Eufrak");
        info.lI = 9;
        info.lf = getStyleCode("Regular");
        info.lt = "eufm9";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/eufm9.ttf";
        LatexFontRegistry.fontFiles.put("eufm9.ttf", info);
        // Latin Modern Roman italic exists at 7, 8, 9, 10 and 12, and bold-italic only at 10, so
        // findFontFiles falls back to style 0 or size 10 for the other combinations.
        info = new lt("Latin Modern Roman");
        info.lI = 10;
        info.lf = getStyleCode("Bold");
        info.lt = "LM Roman 10";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/LMRoman10-Bold.ttf";
        LatexFontRegistry.fontFiles.put("LMRoman10-Bold.ttf", info);
        info = new lt("Latin Modern Roman");
        info.lI = 5;
        info.lf = getStyleCode("Bold");
        info.lt = "LM Roman 5";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/LMRoman5-Bold.ttf";
        LatexFontRegistry.fontFiles.put("LMRoman5-Bold.ttf", info);
        info = new lt("Latin Modern Roman");
        info.lI = 6;
        info.lf = getStyleCode("Bold");
        info.lt = "LM Roman 6";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/LMRoman6-Bold.ttf";
        LatexFontRegistry.fontFiles.put("LMRoman6-Bold.ttf", info);
        info = new lt("Latin Modern Roman");
        info.lI = 7;
        info.lf = getStyleCode("Bold");
        info.lt = "LM Roman 7";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/LMRoman7-Bold.ttf";
        LatexFontRegistry.fontFiles.put("LMRoman7-Bold.ttf", info);
        info = new lt("Latin Modern Roman");
        info.lI = 8;
        info.lf = getStyleCode("Bold");
        info.lt = "LM Roman 8";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/LMRoman8-Bold.ttf";
        LatexFontRegistry.fontFiles.put("LMRoman8-Bold.ttf", info);
        info = new lt("Latin Modern Roman");
        info.lI = 9;
        info.lf = getStyleCode("Bold");
        info.lt = "LM Roman 9";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/LMRoman9-Bold.ttf";
        LatexFontRegistry.fontFiles.put("LMRoman9-Bold.ttf", info);
        info = new lt("Latin Modern Roman");
        info.lI = 12;
        info.lf = getStyleCode("Bold");
        info.lt = "LM Roman 12";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/LMRoman12-Bold.ttf";
        LatexFontRegistry.fontFiles.put("LMRoman12-Bold.ttf", info);
        info = new lt("Latin Modern Roman");
        info.lI = 10;
        info.lf = getStyleCode("Italic");
        info.lt = "LM Roman 10";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/LMRoman10-Italic.ttf";
        LatexFontRegistry.fontFiles.put("LMRoman10-Italic.ttf", info);
        info = new lt("Latin Modern Roman");
        info.lI = 7;
        info.lf = getStyleCode("Italic");
        info.lt = "LM Roman 7";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/LMRoman7-Italic.ttf";
        LatexFontRegistry.fontFiles.put("LMRoman7-Italic.ttf", info);
        info = new lt("Latin Modern Roman");
        info.lI = 8;
        info.lf = getStyleCode("Italic");
        info.lt = "LM Roman 8";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/LMRoman8-Italic.ttf";
        LatexFontRegistry.fontFiles.put("LMRoman8-Italic.ttf", info);
        info = new lt("Latin Modern Roman");
        info.lI = 9;
        info.lf = getStyleCode("Italic");
        info.lt = "LM Roman 9";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/LMRoman9-Italic.ttf";
        LatexFontRegistry.fontFiles.put("LMRoman9-Italic.ttf", info);
        info = new lt("Latin Modern Roman");
        info.lI = 12;
        info.lf = getStyleCode("Italic");
        info.lt = "LM Roman 12";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/LMRoman12-Italic.ttf";
        LatexFontRegistry.fontFiles.put("LMRoman12-Italic.ttf", info);
        info = new lt("Latin Modern Roman");
        info.lI = 10;
        info.lf = getStyleCode("Bold|Italic");
        info.lt = "LM Roman 10";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/LMRoman10-BoldItalic.ttf";
        LatexFontRegistry.fontFiles.put("LMRoman10-BoldItalic.ttf", info);
        info = new lt("Latin Modern Roman");
        info.lI = 10;
        info.lf = getStyleCode("Regular");
        info.lt = "LM Roman 10";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/LMRoman10-Regular.ttf";
        LatexFontRegistry.fontFiles.put("LMRoman10-Regular.ttf", info);
        info = new lt("Latin Modern Roman");
        info.lI = 5;
        info.lf = getStyleCode("Regular");
        info.lt = "LM Roman 5";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/LMRoman5-Regular.ttf";
        LatexFontRegistry.fontFiles.put("LMRoman5-Regular.ttf", info);
        info = new lt("Latin Modern Roman");
        info.lI = 6;
        info.lf = getStyleCode("Regular");
        info.lt = "LM Roman 6";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/LMRoman6-Regular.ttf";
        LatexFontRegistry.fontFiles.put("LMRoman6-Regular.ttf", info);
        info = new lt("Latin Modern Roman");
        info.lI = 7;
        info.lf = getStyleCode("Regular");
        info.lt = "LM Roman 7";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/LMRoman7-Regular.ttf";
        LatexFontRegistry.fontFiles.put("LMRoman7-Regular.ttf", info);
        info = new lt("Latin Modern Roman");
        info.lI = 8;
        info.lf = getStyleCode("Regular");
        info.lt = "LM Roman 8";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/LMRoman8-Regular.ttf";
        LatexFontRegistry.fontFiles.put("LMRoman8-Regular.ttf", info);
        info = new lt("Latin Modern Roman");
        info.lI = 9;
        info.lf = getStyleCode("Regular");
        info.lt = "LM Roman 9";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/LMRoman9-Regular.ttf";
        LatexFontRegistry.fontFiles.put("LMRoman9-Regular.ttf", info);
        info = new lt("Latin Modern Roman");
        info.lI = 12;
        info.lf = getStyleCode("Regular");
        info.lt = "LM Roman 12";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/LMRoman12-Regular.ttf";
        LatexFontRegistry.fontFiles.put("LMRoman12-Regular.ttf", info);
        info = new lt("Latin Modern Roman");
        info.lI = 17;
        info.lf = getStyleCode("Regular");
        info.lt = "LM Roman 17";
        info.lb = "/com/belvovio/comparison/internal/c/a/pd/internal/latex/dependencies/fonts/LMRoman17-Regular.ttf";
        LatexFontRegistry.fontFiles.put("LMRoman17-Regular.ttf", info);
    }

    /**
     * Turns a style name into the code used in descriptions and keys. The lookup results 0, 1 and
     * 2 pass through unchanged, and 3 and 4 both become 3. Any other result throws lh with a
     * message quoting the name.
     */
    private static int getStyleCode(final String styleName) {
        switch (LatexFontRegistry.STYLE_NAMES.lI(styleName)) {
            case 0: {
                return 0;
            }
            case 1: {
                return 1;
            }
            case 2: {
                return 2;
            }
            case 3:
            case 4: {
                return 3;
            }
            default: {
                throw new lh(l10l.lI(new String[]{"Specified fonts style '", styleName,
                        "' can not be interpreted as FontStyle object"}));
            }
        }
    }

    /**
     * Walks the names that lf.lf returns for FONT_DIRECTORY and keeps those ending in ".ttf",
     * compared case-sensitively. Each kept name is stored under its full resource path, with its
     * description fetched from fontFiles by bare name. Described files that are absent from the
     * listing are never loaded.
     */
    private static HashMap<String, lt> collectTtfFiles() {
        final HashMap<String, lt> result = new HashMap<String, lt>();
        for (final String fileName : lf.lf(LatexFontRegistry.FONT_DIRECTORY)) {
            if (fileName.endsWith(".ttf")) {
                final lt info = LatexFontRegistry.fontFiles.get(fileName);
                result.put(LatexFontRegistry.FONT_DIRECTORY + fileName, info);
            }
        }
        return result;
    }

    private static void registerFontFiles(final Map<String, lt> files) {
        for (final String filePath : files.keySet()) {
            final lt info = files.get(filePath);
            // The description's lj, lI and lf are the values computeKey takes as name, size and
            // style.
            final int key = computeKey(info.lj, info.lI, info.lf);
            final HashMap<String, Object> entry = new HashMap<String, Object>();
            entry.put("FONT_FILE_NAME_KEY", filePath);
            entry.put("FONT_KEY", loadFontFromPath(filePath));
            // If two descriptions hash to the same key, only the one put last remains, and HashMap
            // iteration order decides which one that is.
            LatexFontRegistry.fontEntries.put(key, entry);
        }
    }

    /**
     * Tries five sources in order and returns the first non-null result. These are the exact key,
     * the key for the name from resolveFontName, the key for the name from findFontFamily, the
     * size-10 entry for the resolved name, and last loadFontCached with the original name.
     */
    static l15n loadFont(final String fontName, final int fontSize, final int fontStyle) {
        ensureInitialized();
        l15n cached = findFont(fontName, fontSize, fontStyle);
        if (cached != null) {
            return cached;
        }
        final String resolvedName = resolveFontName(fontName, fontSize);
        cached = findFont(resolvedName, fontSize, fontStyle);
        if (cached != null) {
            return cached;
        }
        cached = findFontByFamily(resolvedName, fontSize, fontStyle);
        if (cached != null) {
            return cached;
        }
        cached = findFontBySize(resolvedName, fontSize, fontStyle);
        if (cached != null) {
            return cached;
        }
        // This last step uses the name as given rather than the resolved one, and does not pass
        // fontSize.
        return loadFontCached(fontName, fontStyle);
    }

    /**
     * Check, lock, check again: the unlocked get serves repeat calls without locking, and the
     * second get under the lock keeps two threads that missed together from both loading the font.
     * The key always uses size 10.
     */
    private static l15n loadFontCached(final String fontName, final int fontStyle) {
        final int key = computeKey(fontName, 10, fontStyle);
        l15n result = LatexFontRegistry.fontCache.get(key);
        if (result != null) {
            return result;
        }
        synchronized (LatexFontRegistry.lock) {
            result = LatexFontRegistry.fontCache.get(key);
            if (result != null) {
                return result;
            }
            // The font bytes come from the stream produced by l29h.lk.ld() and the chained calls
            // on the name and style; readFont parses them.
            final Stream stream = com.belvovio.comparison.internal.c.a.pd.internal.l29h.lk.ld()
                    .lI(fontName, fontStyle, l10l.lI).l1j().lj();
            result = readFont(stream);
            LatexFontRegistry.fontCache.put(key, result);
        }
        return result;
    }

    /**
     * Searches descriptions whose lt equals the given name, in three passes that grow less strict:
     * first matching size and style, then style alone, then style code 0. It returns that
     * description's lj, or the input unchanged when no pass matches. When several descriptions
     * satisfy a pass, HashMap iteration order decides which one is returned. For example, "CMU
     * Typewriter Text" at size 12, style 1 fails the first pass, since all four are size 10, and
     * the second pass answers with the Bold description.
     */
    static String findFontFamily(final String family, final int size, final int style) {
        ensureInitialized();
        for (final lt info : LatexFontRegistry.fontFiles.values()) {
            if (info.lt.equals(family) && info.lI == size && info.lf == style) {
                return info.lj;
            }
        }
        for (final lt info : LatexFontRegistry.fontFiles.values()) {
            if (info.lt.equals(family) && info.lf == style) {
                return info.lj;
            }
        }
        for (final lt info : LatexFontRegistry.fontFiles.values()) {
            // Code 0 is the value getStyleCode gives for "Regular".
            if (info.lt.equals(family) && info.lf == 0) {
                return info.lj;
            }
        }
        return family;
    }

    /**
     * Maps the name through findFontFamily and looks up that key. It then reads the file again
     * from its stored path instead of returning the font loaded during initialization, so each hit
     * is a newly read font, or null if reading fails.
     */
    private static l15n findFontByFamily(final String fontName, final int fontSize, final int fontStyle) {
        final String family = findFontFamily(fontName, fontSize, fontStyle);
        final int key = computeKey(family, fontSize, fontStyle);
        final Map<String, Object> entry = LatexFontRegistry.fontEntries.get(key);
        if (entry == null) {
            return null;
        }
        return loadFontFromPath((String) entry.get("FONT_FILE_NAME_KEY"));
    }

    private static l15n findFontBySize(final String fontName, final int requestedSize, final int fontStyle) {
        // Both lookups use size 10, first with the requested style and then with style 0; on a hit
        // the file is read again from its stored path.
        Map<String, Object> entry = LatexFontRegistry.fontEntries.get(computeKey(fontName,
                10, fontStyle));
        if (entry == null) {
            entry = LatexFontRegistry.fontEntries.get(computeKey(fontName, 10, 0));
            if (entry == null) {
                return null;
            }
        }
        return loadFontFromPath((String) entry.get("FONT_FILE_NAME_KEY"));
    }

    /**
     * Returns a two-element array holding the bare file name and the resource path. It tries the
     * requested style and size, then style 0 at that size, then the requested style at size 10,
     * then style 0 at size 10, and returns null if all four miss. For example, style 2 at size 6
     * with no such description falls through to style 0 at size 6.
     */
    static String[] findFontFiles(final String family, final int style, final float size) {
        ensureInitialized();
        String[] match = matchFontFile(family, style, size);
        if (match != null) {
            return match;
        }
        match = matchFontFile(family, 0, size);
        if (match != null) {
            return match;
        }
        match = matchFontFile(family, style, 10.0f);
        if (match != null) {
            return match;
        }
        return matchFontFile(family, 0, 10.0f);
    }

    /**
     * Compares the name with each description's lj and requires an exact style and size. The int
     * lI is widened to float, so a fractional size such as 10.5 never matches. The loop stops at
     * the first hit in HashMap iteration order.
     */
    private static String[] matchFontFile(final String fontName, final int style, final float size) {
        String[] search = null;
        for (final Map.Entry<String, lt> entry : LatexFontRegistry.fontFiles.entrySet()) {
            final lt info = entry.getValue();
            if (info.lj.equals(fontName) && info.lf == style && size == info.lI) {
                search = new String[] { entry.getKey(), info.lb };
                break;
            }
        }
        return search;
    }

    /**
     * Opens the resource with l0p.lI, reads all of it into a byte array through l0f.lf, and passes
     * the bytes and the path to a new l29h.l1y. The finally block disposes the stream whether
     * parsing succeeds or throws, and skips disposal when the stream is null.
     */
    static l1j loadFontProgram(final String path) {
        final Stream stream = l0p.lI(path);
        try {
            final byte[] fontData = l0f.lf(stream);
            return new com.belvovio.comparison.internal.c.a.pd.internal.l29h.l1y().lI(new l1t(fontData), path);
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }

    /**
     * Opens, reads and disposes the resource. An l1p thrown while opening or reading yields null,
     * which registerFontFiles stores as it is; other exceptions propagate to the caller.
     */
    static l15n loadFontFromPath(final String path) {
        try {
            final Stream stream = l0p.lI(path);
            try {
                return readFont(stream);
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }
        } catch (l1p e) {
            return null;
        }
    }

    /**
     * Reads getLength() bytes, cast to int, through a reader wrapping the stream, wraps them in an
     * l16y tagged l18f.TTF, and converts that with l15n.lI. This method does not dispose the
     * stream.
     */
    static l15n readFont(final Stream stream) {
        final l16y font = new l16y(l18f.TTF, new com.belvovio.comparison.internal.c.a.pd.internal.l23k.l1y(
                new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.lI(stream)
                        .lh((int) stream.getLength())));
        return l15n.lI(font);
    }

    // Combines name, size and style into a single hash used as the lookup key.
    static int computeKey(final String fontName, final int size, final int style) {
        // The usual 17 and 37 combination: 17 * 37 = 629, plus the name's hashCode, then each step
        // multiplies by 37 and adds l6u.lI of the size and then of the style. Int overflow wraps
        // silently, and distinct triples can produce the same result.
        int hash = 17;
        int hash2 = hash * 37 + fontName.hashCode();
        hash2 = hash2 * 37 + l6u.lI(size);
        hash2 = hash2 * 37 + l6u.lI(style);
        return hash2;
    }
}
