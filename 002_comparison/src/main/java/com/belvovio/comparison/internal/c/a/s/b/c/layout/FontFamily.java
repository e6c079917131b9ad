/*
 * Wraps one resolved AWT font family and holds the static tables that text layout uses to pick
 * fonts for each Unicode script. A constructor turns a name into a Font through a resolver,
 * applying the alias map only when the default resolver is used, and the instance then serves
 * metrics scaled to a fixed em size plus localized family names. On the static side, candidate
 * font names are listed per script and preloaded at class load. findFallbackFontFrom uses them
 * with getUnicodeRanges to choose a font able to show text the current style cannot. The adjust
 * methods shift baselines or positions for particular name and script pairs, and the static block
 * must finish before the three generic families are built.
 */
package com.belvovio.comparison.internal.c.a.s.b.c.layout;

import com.belvovio.comparison.internal.core.api.shapes.compat.system.ArgumentValueException;
import com.belvovio.comparison.internal.core.api.shapes.compat.system.NullArgumentException;
import com.belvovio.comparison.internal.core.api.shapes.compat.system.StringComparators;
import com.belvovio.comparison.internal.core.api.shapes.compat.system.StringUtil;
import com.belvovio.comparison.internal.core.api.shapes.compat.system.layout.fonts.FontFamilyRegistry;
import com.belvovio.comparison.internal.core.api.shapes.compat.system.layout.fonts.FontResolver;
import com.belvovio.comparison.internal.core.api.shapes.compat.system.globalization.CultureProvider;

import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public final class FontFamily implements Cloneable {
	/**
	 * Assigned at the end of the static block, once the resolver and alias map they depend on
	 * exist.
	 */
	static final FontFamily MONOSPACE;
	static final FontFamily SANS_SERIF;
	static final FontFamily SERIF;
	static final FontResolver defaultResolver;
	/**
	 * Used only to obtain FontMetrics for derived fonts in getMetrics.
	 */
	static final Container measurementContainer;

	/**
	 * Taken from the created Font's own family, so getName can differ from the name passed to the
	 * constructor.
	 */
	private String family;
	/**
	 * Cache for plain-style metrics only; a clone made by cloneInstance shares this reference.
	 */
	private FontMetrics metrics = null;
	private final int offset = 0;
	/**
	 * Set once by initialize; every metric, localization and italic check is derived from it.
	 */
	private Font font;

	/**
	 * mapSymbolCharacters compares names against this list, ignoring case.
	 */
	private static final String[] symbolFonts = {"Wingdings", "Webdings", "Wingdings 2", "Wingdings 3", "Symbol"};

	// Header: fonts used for Chinese/Japanese
	private static final String[] cjkFonts = {"MS UI Gothic", "MS Gothic", "SimSun", "MingLiU"};
	// Header: fonts used for Arabic
	private static final String[] arabicFonts = {"Microsoft Sans Serif", "Arial", "Simplified Arabic", "Traditional Arabic", "Microsoft Uighur", "Arabic Typesetting", "Urdu Typessetting", "Tahoma", "Aldhabi", "Andalus", "Times New Roman"};
	// Header: fonts used for Thai
	private static final String[] thaiFonts = {"Microsoft Sans Serif", "Tahoma", "Leelawadee", "Cordia New", "Browallia New", "Angsana New"};
	private static final String[] genericFonts = {"SansSerif", "Serif", "Monospaced", "DialogInput", "Dialog"};
	// Header: fonts used for Devanagari
	private static final String[] devanagariFonts = {"Mangal", "Aparajita", "Nirmala UI", "Utsaah"};
	private static final String[] tamilFonts = {"Latha"};
	private static final String[] gautamiFonts = {"Gautami"};
	private static final String[] tibetanFonts = {"Microsoft Himalaya"};
	private static final String[] mongolianFonts = {"Mongolian Baiti"};
	private static final String[] ethiopicFonts = {"Nyala"};
	private static final String[] syriacFonts = {"Estrangelo Edessa"};
	private static final String[] thaanaFonts = {"MV Boli"};
	private static final String[] sylfaenFonts = {"Sylfaen"};
	private static final String[] georgianFonts = {"Sylfaen"};
	private static final String[] latinFonts = {"Segoe UI", "Calibri", "Consolas", "Cambria", "Cambria Math"};
	private static final String[] commonFonts = {"Calibri", "Dialog", "Microsoft Sans Serif", "Cambria Math", "Segoe UI Light", "Segoe UI", "Serif", "SansSerif", "Cambria", "Monospaced"};
	private static final String[] laoFonts = {"DokChampa"};
	private static final String[] khmerFonts = {"DaunPenh", "MoolBoran", "Khmer UI"};
	private static final String[] eastAsianFonts = {"MS UI Gothic", "MS Gothic", "Meiryo UI", "Arial Unicode MS", "Microsoft YaHei", "SimHei", "MingLiU"};
	private static final String[] japaneseFallbackFonts = {"MS UI Gothic", "Meiryo UI", "Arial Unicode MS", "Microsoft YaHei", "SimHei"};
	// Header: fonts used for Yi
	private static final String[] yiFonts = {"Microsoft Yi Baiti"};
	private static final String[] cherokeeFonts = {"Plantagenet Cherokee"};
	private static final String[] canadianFonts = {"Euphemia"};
	private static final String[] koreanFonts = {"SansSerif", "Monospaced", "Dialog", "Gulim"};
	private static final String[] japaneseFonts = {"MS Gothic", "MS UI Gothic", "MS PGothic", "Arial Unicode MS", "Times New Roman"};
	private static final String[] bengaliFonts = {"Vrinda"};
	private static final String[] gujaratiFonts = {"Shruti"};
	private static final String[] kannadaFonts = {"Tunga"};
	private static final String[] malayalamFonts = {"Kartika"};
	private static final String[] oriyaFonts = {"Kalinga"};
	private static final String[] sinhalaFonts = {"Iskoola Pota"};
	private static final String[] hangulFonts = {"SansSerif", "Monospaced", "Gulim", "Dialog"};
	private static final String[] extBFonts = {"PMingLiU-ExtB", "SimSun-ExtB", "Serif", "SansSerif", "DialogInput", "Monospaced"};
	/**
	 * findFallbackFontFrom returns the style untouched when it already uses a name in this list;
	 * it is also the final row of fontNamesByScript, the row used when no script is given.
	 */
	private static final String[] unicodeFallbackFonts = {"Arial Unicode MS"};

	// Indexed by Script ordinal; the last row is used when no script is given
	private static String[][] fontNamesByScript = {getCjkFonts(),
			getArabicFonts(),
			getThaiFonts(),
			getDevanagariFonts(),
			getTamilFonts(),
			getGautamiFonts(),
			getTibetanFonts(),
			getMongolianFonts(),
			getEthiopicFonts(),
			getSyriacFonts(),
			getThaanaFonts(),
			getSylfaenFonts(),
			getGeorgianFonts(),
			getLatinFonts(),
			getCommonFonts(),
			getLaoFonts(),
			getKhmerFonts(),
			getGenericFonts(),
			getEastAsianFonts(),
			getJapaneseFallbackFonts(),
			getYiFonts(),
			getCherokeeFonts(),
			getCanadianFonts(),
			getKoreanFonts(),
			getJapaneseFonts(),
			getBengaliFonts(),
			getGujaratiFonts(),
			getKannadaFonts(),
			getMalayalamFonts(),
			getOriyaFonts(),
			getSinhalaFonts(),
			getHangulFonts(),
			getExtBFonts(),
			getUnicodeFallbackFonts(),
	};

	/**
	 * Built at class load, one row per Script plus a final row for null, so the row index lines up
	 * with fontNamesByScript. It must be declared after fontNamesByScript, because
	 * loadFallbackFonts reads that table and static fields initialize in textual order.
	 */
	private static Font[][] fallbackFontsByScript = {
			loadFallbackFonts(Script.CJK),
			loadFallbackFonts(Script.ARABIC),
			loadFallbackFonts(Script.THAI),
			loadFallbackFonts(Script.HINDI),
			loadFallbackFonts(Script.TAMIL),
			loadFallbackFonts(Script.TELUGU),
			loadFallbackFonts(Script.TIBET),
			loadFallbackFonts(Script.MONGOL),
			loadFallbackFonts(Script.ETHIOPIC),
			loadFallbackFonts(Script.SYRIAC),
			loadFallbackFonts(Script.THAANA),
			loadFallbackFonts(Script.ARMENIAN),
			loadFallbackFonts(Script.GEORGIAN),
			loadFallbackFonts(Script.SUPERSCRIPT),
			loadFallbackFonts(Script.SUBSCRIPT),
			loadFallbackFonts(Script.LAO),
			loadFallbackFonts(Script.KHMER),
			loadFallbackFonts(Script.THAI_EXTRA),
			loadFallbackFonts(Script.HIRAGANA),
			loadFallbackFonts(Script.KATAKANA),
			loadFallbackFonts(Script.YI_SYLLABLES),
			loadFallbackFonts(Script.CHEROKEE),
			loadFallbackFonts(Script.CANADIAN_ABORIGINAL),
			loadFallbackFonts(Script.HANGUL_JAMO),
			loadFallbackFonts(Script.FULLWIDTH),
			loadFallbackFonts(Script.BENGALI),
			loadFallbackFonts(Script.GUJARATI),
			loadFallbackFonts(Script.KANNADA),
			loadFallbackFonts(Script.MALAYALAM),
			loadFallbackFonts(Script.ORIYA),
			loadFallbackFonts(Script.SINHALA),
			loadFallbackFonts(Script.HANGUL_SYLLABLES),
			loadFallbackFonts(Script.HIGH_AND_LOW_SURROGATES),
			loadFallbackFonts(null),
	};

	/**
	 * Size multipliers applied to a fallback font chosen for a script; any script missing here
	 * scales by 1.0.
	 */
	private static Map<Script, Float> scriptScales = new HashMap<>();

	/**
	 * The TreeMap uses the comparator from StringComparators, so lookups follow that comparator's
	 * notion of equality rather than equals.
	 */
	private static Map<String, String> fontAliases = new TreeMap<String, String>(StringComparators.getComparator());

	static {
		fontAliases.put("Arabic Transparent", "Arial");
		fontAliases.put("Arabic Transparent Bold", "Arial Bold");
		fontAliases.put("Arial Baltic", "Arial");
		fontAliases.put("Arial CE", "Arial");
		fontAliases.put("Arial Cyr", "Arial");
		fontAliases.put("Arial Greek1", "Arial");
		fontAliases.put("Arial TUR", "Arial");
		fontAliases.put("Courier New Baltic", "Courier New");
		fontAliases.put("Courier New CE", "Courier New");
		fontAliases.put("Courier New Cyr", "Courier New");
		fontAliases.put("Courier New Greek", "Courier New");
		fontAliases.put("Courier New TUR", "Courier New");
		fontAliases.put("Courier", "Courier New");
		fontAliases.put("David Transparent", "David");
		fontAliases.put("FangSong_GB2312", "FangSong");
		fontAliases.put("Fixed Miriam Transparent", "Miriam Fixed");
		fontAliases.put("Helv", "MS Sans Serif");
		fontAliases.put("Helvetica", "Arial");
		fontAliases.put("KaiTi_GB2312", "KaiTi");
		fontAliases.put("Miriam Transparent", "Miriam");
		fontAliases.put("MS Shell Dlg", "Microsoft Sans Serif");
		fontAliases.put("MS Shell Dlg 2", "Tahoma");
		fontAliases.put("Rod Transparent", "Rod");
		fontAliases.put("Tahoma Armenian", "Tahoma");
		fontAliases.put("Times", "Times New Roman");
		fontAliases.put("Times New Roman Baltic", "Times New Roman");
		fontAliases.put("Times New Roman CE", "Times New Roman");
		fontAliases.put("Times New Roman Cyr", "Times New Roman");
		fontAliases.put("Times New Roman Greek", "Times New Roman");
		fontAliases.put("Times New Roman TUR", "Times New Roman");
		fontAliases.put("Tms Rmn", "MS Serif");

		// Example: a 12-point style that falls back for a CJK script becomes 12 × 1.1 = 13.2
		// points.
		scriptScales.put(Script.HANGUL_SYLLABLES, 1.111f);
		scriptScales.put(Script.HIGH_AND_LOW_SURROGATES, 1.11f);
		scriptScales.put(Script.CJK, 1.1f);
		scriptScales.put(Script.KATAKANA, 1.1f);

		measurementContainer = new Container();
		defaultResolver = new FontFamilyRegistry();

		// These constructions come last because initialize reads defaultResolver and fontAliases,
		// both filled above; the argument selects the generic family (2 monospace, 1 sans-serif, 0
		// serif).
		MONOSPACE = new FontFamily(2);
		SANS_SERIF = new FontFamily(1);
		SERIF = new FontFamily(0);
	}

	FontFamily() {
	}

	/**
	 * Maps 0 and 1 to specific names; every other value, including negatives, falls into the
	 * monospace default.
	 */
	static String defaultFamilyName(int genericFamilyIndex) {
		switch (genericFamilyIndex) {
			case 0:
				return "Times New Roman";
			case 1:
				return "Microsoft Sans Serif";
			default:
				return "Courier New";
		}
	}

	/**
	 * Same index rule as defaultFamilyName but yields the logical names, which the int constructor
	 * tries when the specific name is not found.
	 */
	static String genericFamilyName(int genericFamilyIndex) {
		switch (genericFamilyIndex) {
			case 0:
				return "Serif";
			case 1:
				return "SansSerif";
			default:
				return "Monospaced";
		}
	}

	public FontFamily(String name) {
		this(name, null);
	}

	public FontFamily(String name, FontResolver resolver) {
		this.initialize(name, resolver);
	}

	/**
	 * Throws NullArgumentException for a null name and ArgumentValueException when the resolver
	 * lacks the family. Aliases are resolved only when no resolver was passed, so a
	 * caller-supplied resolver sees the name exactly as given.
	 */
	private void initialize(String name, FontResolver resolver) {
		if (name == null) {
			throw new NullArgumentException("name");
		}

		boolean invokedDefault = resolver == null;
		if (invokedDefault) {
			resolver = defaultResolver;
		}
		if (invokedDefault) {
			name = this.resolveAlias(name);
		}
		if (!resolver.hasFamily(name)) {
			throw new ArgumentValueException(StringUtil.format("FontFamily '{0}' not found", name), name);
		}

		this.font = resolver.createFont(name);
		this.family = this.font.getFamily();
	}

	/**
	 * An unknown name passes through unchanged, so names without an alias resolve as themselves.
	 */
	private String resolveAlias(String name) {
		String actualName = fontAliases.get(name);
		if (actualName == null) {
			actualName = name;
		}

		return actualName;
	}

	/**
	 * If the specific default name is unavailable, the logical generic name is tried instead; a
	 * failure there propagates to the caller.
	 */
	public FontFamily(int genericFamilyIndex) {
		try {
			this.initialize(defaultFamilyName(genericFamilyIndex), null);
		} catch (ArgumentValueException e) {
			this.initialize(genericFamilyName(genericFamilyIndex), null);
		}

	}

	public String getName() {
		return family;
	}

	/**
	 * A null script or any script without an entry yields 1.0, since containsKey finds no mapping
	 * for it.
	 */
	public static float getScriptScale(Script script) {
		if (scriptScales.containsKey(script)) {
			return scriptScales.get(script);
		} else {
			return 1.0f;
		}
	}

	/**
	 * Each getter returns a fresh array copy, so callers cannot alter the shared tables.
	 */
	public static String[] getSymbolFonts() {
		return symbolFonts.clone();
	}

	public static String[] getCjkFonts() {
		return cjkFonts.clone();
	}

	public static String[] getArabicFonts() {
		return arabicFonts.clone();
	}

	public static String[] getThaiFonts() {
		return thaiFonts.clone();
	}

	public static String[] getDevanagariFonts() {
		return devanagariFonts.clone();
	}

	public static String[] getTamilFonts() {
		return tamilFonts.clone();
	}

	public static String[] getGautamiFonts() {
		return gautamiFonts.clone();
	}

	public static String[] getTibetanFonts() {
		return tibetanFonts.clone();
	}

	public static String[] getMongolianFonts() {
		return mongolianFonts.clone();
	}

	public static String[] getEthiopicFonts() {
		return ethiopicFonts.clone();
	}

	public static String[] getSyriacFonts() {
		return syriacFonts.clone();
	}

	public static String[] getThaanaFonts() {
		return thaanaFonts.clone();
	}

	public static String[] getSylfaenFonts() {
		return sylfaenFonts.clone();
	}

	public static String[] getGeorgianFonts() {
		return georgianFonts.clone();
	}

	public static String[] getLatinFonts() {
		return latinFonts.clone();
	}

	public static String[] getCommonFonts() {
		return commonFonts.clone();
	}

	public static String[] getLaoFonts() {
		return laoFonts.clone();
	}

	public static String[] getKhmerFonts() {
		return khmerFonts.clone();
	}

	public static String[] getGenericFonts() {
		return genericFonts.clone();
	}

	public static String[] getEastAsianFonts() {
		return eastAsianFonts.clone();
	}

	public static String[] getJapaneseFallbackFonts() {
		return japaneseFallbackFonts.clone();
	}

	public static String[] getYiFonts() {
		return yiFonts.clone();
	}

	public static String[] getCherokeeFonts() {
		return cherokeeFonts.clone();
	}

	public static String[] getCanadianFonts() {
		return canadianFonts.clone();
	}

	public static String[] getKoreanFonts() {
		return koreanFonts.clone();
	}

	public static String[] getJapaneseFonts() {
		return japaneseFonts.clone();
	}

	public static String[] getBengaliFonts() {
		return bengaliFonts.clone();
	}

	public static String[] getGujaratiFonts() {
		return gujaratiFonts.clone();
	}

	public static String[] getKannadaFonts() {
		return kannadaFonts.clone();
	}

	public static String[] getMalayalamFonts() {
		return malayalamFonts.clone();
	}

	public static String[] getOriyaFonts() {
		return oriyaFonts.clone();
	}

	public static String[] getSinhalaFonts() {
		return sinhalaFonts.clone();
	}

	public static String[] getExtBFonts() {
		return extBFonts.clone();
	}

	public static String[] getHangulFonts() {
		return hangulFonts.clone();
	}

	public static String[] getUnicodeFallbackFonts() {
		return unicodeFallbackFonts.clone();
	}

	/**
	 * A null script selects the final row; otherwise the row is chosen by ordinal. Each name is
	 * loaded at 10 points through a fresh registry, and the result array has the same length as
	 * the name row, so indices match between the two tables.
	 */
	private static Font[] loadFallbackFonts(Script script) {
		String[] fontNames;
		if (script == null) {
			fontNames = fontNamesByScript[fontNamesByScript.length - 1];
		} else {
			fontNames = fontNamesByScript[script.ordinal()];
		}

		Font[] fonts = new Font[fontNames.length];
		FontFamilyRegistry registry = new FontFamilyRegistry();

		for (int i = 0; i < fonts.length; ++i) {
			fonts[i] = StyledFont.loadFont(fontNames[i], 10.0F, registry);
		}

		return fonts;
	}

	/**
	 * Each pair is an inclusive [low, high] range of UTF-16 code units. Thai is split so that
	 * 0xE31–0xE4E belongs only to THAI_EXTRA. A null or unlisted script returns null, which
	 * callers treat as covering nothing.
	 */
	public static int[][] getUnicodeRanges(Script script) {
		if (script == Script.CJK) {
			return new int[][]{{0x4E00, 0x9FCF}, {0xF900, 0xFAFF}};
		}

		if (script == Script.ARABIC) {
			return new int[][]{{0x0600, 0x06FF}, {0xfb50, 0xfdff}, {0xfe70, 0xfeff}};
		}

		if (script == Script.THAI) {
			return new int[][]{{0x0E00, 0x0E30}, {0x0E4F, 0xe7f}};
		}

		if (script == Script.THAI_EXTRA) {
			return new int[][]{{0xE31, 0xE4E}};
		}

		if (script == Script.HINDI) {
			return new int[][]{{0x900, 0x97f}, {0xA8E0, 0xA8ff}};
		}

		if (script == Script.TAMIL) {
			return new int[][]{{0xB80, 0xBFF}};
		}

		if (script == Script.TELUGU) {
			return new int[][]{{0xc00, 0xc7f}};
		}

		if (script == Script.TIBET) {
			return new int[][]{{0x0F00, 0x0FFF}};
		}

		if (script == Script.MONGOL) {
			return new int[][]{{0x1800, 0x18AF}};
		}

		if (script == Script.ETHIOPIC) {
			return new int[][]{{0x1200, 0x137F}};
		}

		if (script == Script.SYRIAC) {
			return new int[][]{{0x0700, 0x074F}};
		}

		if (script == Script.THAANA) {
			return new int[][]{{0x0780, 0x07BF}};
		}

		if (script == Script.ARMENIAN) {
			return new int[][]{{0x0530, 0x058F}, {0xfb13, 0xfb17}};
		}

		if (script == Script.GEORGIAN) {
			return new int[][]{{0x10A0, 0x10FF}};
		}

		if (script == Script.SUPERSCRIPT) {
			return new int[][]{{0x2070, 0x2071}, {0x2074, 0x207F}};
		}

		if (script == Script.SUBSCRIPT) {
			return new int[][]{{0x2080, 0x209F}};
		}

		if (script == Script.LAO) {
			return new int[][]{{0x0E80, 0x0EFF}};
		}

		if (script == Script.KHMER) {
			return new int[][]{{0x1780, 0x17FF}};
		}

		if (script == Script.HIRAGANA) {
			return new int[][]{{0x3040, 0x309F}};
		}

		if (script == Script.KATAKANA) {
			return new int[][]{{0x30A0, 0x30FF}};
		}

		if (script == Script.YI_SYLLABLES) {
			return new int[][]{{0xA000, 0xA48F}};
		}

		if (script == Script.CHEROKEE) {
			return new int[][]{{0x13A0, 0x13FF}};
		}

		if (script == Script.CANADIAN_ABORIGINAL) {
			return new int[][]{{0x1400, 0x167F}};
		}

		if (script == Script.HANGUL_JAMO) {
			return new int[][]{{0x1100, 0x11FF}, {0x3130, 0x318E}};
		}

		if (script == Script.FULLWIDTH) {
			return new int[][]{{0xFF01, 0xFF5E}, {0xFFE0, 0xFFE6}};
		}

		if (script == Script.BENGALI) {
			return new int[][]{{0x0981, 0x09FA}};
		}

		if (script == Script.GUJARATI) {
			return new int[][]{{0x0A81, 0xAF1}};
		}

		if (script == Script.KANNADA) {
			return new int[][]{{0xC82, 0xCF2}};
		}

		if (script == Script.MALAYALAM) {
			return new int[][]{{0xD00, 0xD7f}};
		}

		if (script == Script.ORIYA) {
			return new int[][]{{0xB00, 0xB7F}};
		}

		if (script == Script.SINHALA) {
			return new int[][]{{0xD80, 0xDFF}};
		}

		if (script == Script.HANGUL_SYLLABLES) {
			return new int[][]{{0xAC00, 0xD7A3}};
		}

		if (script == Script.HIGH_AND_LOW_SURROGATES) {
			return new int[][]{{0xD800, 0xDFFF}};
		}

		return null;
	}

	/**
	 * Checks only the first 100 chars, and each one must fall inside some range of the script or
	 * be a space. Empty text therefore returns true when the script has ranges. Example: text "ア
	 * イ" with KATAKANA gives true, because both kana lie in 0x30A0–0x30FF and the space is
	 * accepted.
	 */
	public static boolean coversScript(String text, Script script) {
		if (script == null) {
			return true;
		}

		char[] characters = text.toCharArray();
		int limit = Math.min(characters.length, 100);
		int[][] intervals = getUnicodeRanges(script);
		if (intervals == null) {
			return false;
		}

		for (int i = 0; i < limit; i++) {
			boolean scriptWasFound = false;
			for (int j = 0; j < intervals.length; j++) {
				// spaces count as belonging to any script
				if ((characters[i] >= intervals[j][0] && characters[i] <= intervals[j][1]) || characters[i] == ' ') {
					scriptWasFound = true;
					break;
				}
			}
			if (!scriptWasFound) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The three tables are parallel: names[i] pairs with the scripts in scripts[i], and each
	 * script with the offset at the same position. The first script that coversScript accepts
	 * wins, and a null entry always matches, so it acts as the default for that name.
	 */
	public static float adjustBaseline(StyledFont style, String name, String text, float baseline) {
		if (text == null || text.length() == 0) {
			return baseline;
		}

		String[] names = {"Courier New",
				"MingLiU",
				"SimSun",
				"Monospaced",
				"SansSerif",
				"Serif",
				"Arial",
				"Times New Roman",
				"Calibri",
				"Corbel"};
		Script[][] scripts = {{Script.CJK},
				{Script.CJK},
				{Script.CJK},
				{null},
				{null},
				{null},
				{Script.HINDI, Script.TAMIL, Script.TELUGU, Script.HIGH_AND_LOW_SURROGATES},
				{null},
				{Script.CJK, null},
				{null}};

		float[][] offsets = {{-0.11f},
				{-0.11f},
				{-0.11f},
				{-0.12f},
				{-0.055f},
				{-0.075f},
				{-0.18f, -0.05f, -0.05f, -0.11f},
				{-0.0025f},
				{0, 0.068f},
				{0.09f}};

		// Example: the Arial row with Devanagari text takes −0.18 × line spacing, so a line
		// spacing of 20 moves the baseline by −3.6. With Latin text none of that row's scripts
		// match and the baseline is returned unchanged.
		for (int i = 0; i < names.length; i++) {
			if (names[i].equalsIgnoreCase(name)) {
				for (int j = 0; j < scripts[i].length; j++) {
					if (FontFamily.coversScript(text, scripts[i][j])) {
						baseline += offsets[i][j] * style.getLineSpacing();
						return baseline;
					}
				}
			}
		}

		return baseline;
	}

	/**
	 * Uses the same table scheme as adjustBaseline but with only two name rows and no null
	 * default, so unmatched text leaves the baseline as it is.
	 */
	public static float adjustBaselineSimple(StyledFont style, String name, String text, float baseline) {
		if (text == null || text.length() == 0) {
			return baseline;
		}

		String[] names = {"SimSun",
				"Arial"};
		Script[][] scripts = {{Script.CJK},
				{Script.HIGH_AND_LOW_SURROGATES}};

		float[][] offsets = {{-0.05f},
				{-0.11f}};

		for (int i = 0; i < names.length; i++) {
			if (names[i].equalsIgnoreCase(name)) {
				for (int j = 0; j < scripts[i].length; j++) {
					if (FontFamily.coversScript(text, scripts[i][j])) {
						baseline += offsets[i][j] * style.getLineSpacing();
						return baseline;
					}
				}
			}
		}

		return baseline;
	}

	/**
	 * Scales both components of the matching offset by line spacing. Example: coordinates (10, 5),
	 * line spacing 20 and CJK text give (10 − 1.2, 5 + 1.2) = (8.8, 6.2).
	 */
	public static SizeF adjustPosition(StyledFont style, String name, String text, SizeF coordinates) {
		if (text == null || text.length() == 0) {
			return coordinates;
		}

		String[] names = {"Microsoft Sans Serif"};
		Script[][] scripts = {{Script.CJK, Script.KATAKANA}};

		SizeF[][] offsets = {{new SizeF(-0.06f, 0.06f),
				new SizeF(-0.05f, 0.06f)}};

		for (int i = 0; i < names.length; i++) {
			if (names[i].equalsIgnoreCase(name)) {
				for (int j = 0; j < scripts[i].length; j++) {
					if (FontFamily.coversScript(text, scripts[i][j])) {
						SizeF offset = offsets[i][j];
						coordinates = new SizeF(coordinates.getWidth() + offset.getWidth() * style.getLineSpacing(),
								coordinates.getHeight() + offset.getHeight() * style.getLineSpacing());
						return coordinates;
					}
				}
			}
		}

		return coordinates;
	}

	/**
	 * Each ellipsis character is swapped for three periods only when the original text is not
	 * fully displayable and the swapped text is; otherwise the input is returned as is.
	 */
	public static String replaceEllipsis(StyledFont style, String text) {
		if (style.getFont().canDisplayUpTo(text) == -1) {
			return text;
		}

		String replaced = text.replaceAll("…", "...");
		if (style.getFont().canDisplayUpTo(replaced) == -1) {
			text = replaced;
		}

		return text;
	}

	public static StyledFont findFallbackFont(StyledFont style, String text) {
		return findFallbackFontFrom(style, text, 0);
	}

	/**
	 * Marks every script that has a character between the first undisplayable index and the
	 * 100-char limit. It then walks the candidate table row by row and returns the first candidate
	 * that displays the whole text and whose row script was marked. The final row qualifies when
	 * any script was marked. The first `offset` qualifying candidates are skipped, but the last
	 * entry of a row is returned regardless.
	 */
	public static StyledFont findFallbackFontFrom(StyledFont style, String text, int offset) {
		String[] unicodeFallbacks = FontFamily.getUnicodeFallbackFonts();
		Script[] allScripts = Script.allScripts();

		for (String fallback : unicodeFallbacks) {
			if (fallback.equalsIgnoreCase(style.getFontName())) {
				return style;
			}
		}

		int uncoveredIndex = StyledFont.toAwtFont(style).canDisplayUpTo(text);
		if (uncoveredIndex == -1) {
			return style;
		}

		// Indexed by ordinal, which is why the table rows must follow Script's declaration order.
		boolean[] coversRange = new boolean[allScripts.length];

		for (Script script : allScripts) {
			coversRange[script.ordinal()] = false;
		}

		int matches = 0;
		char[] characters = text.toCharArray();
		int limit = Math.min(characters.length, 100);

		// Stops early once every script is marked, since further characters cannot change the
		// result.
		for (int i = uncoveredIndex; i < limit && matches < coversRange.length; i++) {
			for (Script script : allScripts) {
				if (coversRange[script.ordinal()]) {
					continue;
				}

				int[][] intervals = getUnicodeRanges(script);
				if (intervals == null) {
					continue;
				}

				for (int j = 0; j < intervals.length; j++) {
					if (characters[i] >= intervals[j][0] && characters[i] <= intervals[j][1]) {
						coversRange[script.ordinal()] = true;
						matches++;
						break;
					}
				}
			}
		}

		StyledFont sansSerif = new StyledFont(FontFamily.copySansSerif(), 10f);

		int base = 0;
		for (int i = 0; i < allScripts.length + 1; i++) {
			for (int j = 0; j < fontNamesByScript[i].length; j++) {
				// Skips a candidate whose loaded font reports the sans-serif family's name, unless
				// that name is exactly the one listed in the table.
				if (!sansSerif.getFontName().equalsIgnoreCase(fallbackFontsByScript[i][j].getName()) || sansSerif.getFontName().equalsIgnoreCase(fontNamesByScript[i][j])) {
					if (fallbackFontsByScript[i][j].canDisplayUpTo(text) == -1 && ((i < allScripts.length && coversRange[i]) || (i >= allScripts.length && matches > 0))) {
						// Example: with offset 1, the first qualifying candidate only raises base
						// to 1, and the next qualifying one is returned.
						if (offset <= base || j >= fontNamesByScript[i].length - 1) {
							// the last row belongs to no script
							Script script = i < allScripts.length ? allScripts[i] : null;
							return new StyledFont(fontNamesByScript[i][j], style.getSize() * getScriptScale(script), style.getStyle(), style.getUnits(), style.getMode(), style.isHinted());
						}

						base++;
					}
				}
			}
		}

		// Reached when no candidate qualifies, so the caller keeps its original style.
		return style;
	}

	/**
	 * For names in the symbol list, ORs each char with 0xF000, so 0x41 becomes 0xF041; other names
	 * get the text back unchanged.
	 */
	public static String mapSymbolCharacters(String name, String text) {
		String[] symbolFonts = FontFamily.getSymbolFonts();
		for (String symbolFont : symbolFonts) {
			if (symbolFont.equalsIgnoreCase(name)) {
				char[] characters = text.toCharArray();
				for (int i = 0; i < characters.length; i++) {
					characters[i] = (char)(characters[i] | 0xF000);
				}

				return new String(characters);
			}
		}

		return text;
	}

	/**
	 * Returns a constant and ignores the style argument.
	 */
	public int getLineGap(int fontStyle) {
		return 0x23B;
	}

	/**
	 * The font is derived at twice the em size and every caller halves the metric it reads, which
	 * puts results on the getEmSize scale. Example: a max ascent of 3800 at size 4096 is reported
	 * by getAscent as 1900.
	 */
	private FontMetrics getMetrics(int fontStyle) {
		// Metrics are recomputed for every nonzero style; only the plain style is cached.
		if (0 != fontStyle || metrics == null) {
			int emSize = 0x800;
			Map<TextAttribute, Object> attributes = StyledFont.applyStyleFlags(this.getFont().getAttributes(), fontStyle, true);
			attributes.put(TextAttribute.SIZE, new Float(emSize * 2f));

			FontMetrics result = measurementContainer.getFontMetrics(this.getFont().deriveFont(attributes));
			if (0 == fontStyle) {
				metrics = result;
			}
			return result;
		}

		return metrics;
	}

	public int getAscent(int fontStyle) {
		return getMetrics(fontStyle).getMaxAscent() >> 1;
	}

	public int getDescent(int fontStyle) {
		return getMetrics(fontStyle).getMaxDescent() >> 1;
	}

	/**
	 * Matches the emSize used in getMetrics, so ascent, descent and line height are expressed in
	 * these units.
	 */
	public int getEmSize(int fontStyle) {
		return 0x800;
	}

	public int getLineHeight(int fontStyle) {
		return getMetrics(fontStyle).getHeight() >> 1;
	}

	/**
	 * Any exception while building the culture or the locale falls back to the unlocalized name.
	 */
	public String getLocalizedFamily(int lid) {
		try {
			CultureProvider culture = new CultureProvider(lid);
			Locale locale = CultureProvider.toLocale(culture);
			return this.getFont().getFamily(locale);
		} catch (Exception e) {
			return this.getName();
		}
	}

	/**
	 * Only fonts without the italic flag are checked. The method returns false when the given font
	 * is not italic in style but has a nonzero italic angle, and the same font rederived with
	 * regular posture and weight has an angle strictly between 0.2 and 0.27.
	 */
	public static boolean isItalicAngleValid(String fontName, Font font, int styleFlags) {
		// 2 is the italic style flag
		if ((styleFlags & 2) == 0) {

			Map<TextAttribute, Object> attributes = new HashMap<TextAttribute, Object>();
			attributes.put(TextAttribute.FAMILY, fontName);
			attributes.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
			attributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_REGULAR);
			StyledFont.applyStyleFlags(attributes, styleFlags, false);

			Font underlyingItalicFont = font;
			Font untouchedFont = underlyingItalicFont.deriveFont(attributes);

			if (!underlyingItalicFont.isItalic() && underlyingItalicFont.getItalicAngle() != 0 && untouchedFont.getItalicAngle() > 0.2 && untouchedFont.getItalicAngle() < 0.27) {
				return false;
			}
		}

		return true;
	}

	public boolean hasValidItalicAngle(int styleFlags) {
		return isItalicAngleValid(this.getName(), this.font, styleFlags);
	}

	/**
	 * Returns a shallow Object.clone copy, which shares the Font and the cached metrics with
	 * SANS_SERIF.
	 */
	public static FontFamily copySansSerif() {
		return (FontFamily)SANS_SERIF.cloneInstance();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (!(obj instanceof FontFamily)) {
			return false;
		}

		// The hash below lowercases the name, so names that differ only in case produce the same
		// hash.
		return StringUtil.compare(this.getName(), ((FontFamily)obj).getName(), true) == 0;
	}

	@Override
	public int hashCode() {
		return this.getName().toLowerCase().hashCode();
	}

	@Override
	public String toString() {
		return StringUtil.format("[{0}: Name={1}]", this.getClass().getName(), this.getName());
	}

	public void warmUp() {
		// do nothing
	}

	Font getFont() {
		return this.font;
	}

	/**
	 * Wraps the checked exception in IllegalStateException; the class implements Cloneable, so
	 * clone is permitted.
	 */
	protected Object cloneInstance() {
		try {
			return this.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Declaration order matters: ordinals index fontNamesByScript, fallbackFontsByScript and the
	 * coversRange array in findFallbackFontFrom.
	 */
	enum Script {

		CJK,
		ARABIC,
		THAI,
		HINDI,
		TAMIL,
		TELUGU,
		TIBET,
		MONGOL,
		ETHIOPIC,
		SYRIAC,
		THAANA,
		ARMENIAN,
		GEORGIAN,
		SUPERSCRIPT,
		SUBSCRIPT,
		LAO,
		KHMER,
		THAI_EXTRA,
		HIRAGANA,
		KATAKANA,
		YI_SYLLABLES,
		CHEROKEE,
		CANADIAN_ABORIGINAL,
		HANGUL_JAMO,
		FULLWIDTH,
		BENGALI,
		GUJARATI,
		KANNADA,
		MALAYALAM,
		ORIYA,
		SINHALA,
		HANGUL_SYLLABLES,
		HIGH_AND_LOW_SURROGATES;

		/**
		 * Returns a copy of values(), so callers may change the array without affecting the enum.
		 */
		public static Script[] allScripts() {
			return values().clone();
		}
	}
}
