/*
 * Holds one culture's date and time names, separators and patterns, and turns them into a token
 * table that a date parser uses to recognise words at its current position. The constructors fill
 * the fields either from a CultureData or, for a Locale with no registry entry, from
 * DateFormatSymbols and JDK defaults, and then clear the caches. On first use, readToken builds a
 * 199-slot open-addressed table of TokenEntry items through buildTokenTable and addToken, keyed on
 * the lowercased first character, and probes it the same way. The public flags field is filled by
 * hasSpecialYearFlag and read by buildTokenTable and adjustYearMonth, so it has to be computed
 * before the first readToken for its month-name bits to reach the table. getFormatPatterns maps
 * standard format letters to arrays of these patterns.
 */
package com.belvovio.comparison.internal.datetime;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public final class DateFormatInfo {

    /**
     * Set to true by resetCache. It lets hasSpecialYearFlag compute flags and makes
     * buildTokenTable take its special words from FlagDetector.
     */
    private boolean readyToComputeFlags = false;

    /**
     * Words from FlagDetector that are cached until resetCache. The first character of an entry
     * selects how buildTokenTable adds it, so an empty entry would throw there.
     */
    private String[] specialTokens = null;

    private static boolean flagInitialized = false;

    private static boolean flagLoaded = false;

    private String timeSeparator;

    private String dateSeparator;

    private String amDesignator;

    private String pmDesignator;

    /**
     * Read by getEraAbbreviation with the argument used directly as the array index.
     */
    private static String[] eraAbbreviations = {"A.D.", "B.C", "AD", "BC"};

    /**
     * English era names, filled by the first Japanese table build and then shared by every
     * instance.
     */
    private static String[] englishEras;

    private String[] shortWeekdays;

    private String[] weekdays;

    private String[] shortMonths;

    private String[] months;

    private String[] eras;

    private Locale locale;

    private String languageCode;

    private String cultureName;

    private Calendar calendar;

    private DateFormatSymbols symbols;

    private String monthDayPattern;

    private String yearMonthPattern;

    private static final String EMPTY = "".intern();

    private String shortDatePattern;

    private String longDatePattern;

    private String shortTimePattern;

    private String longTimePattern;

    private CultureData cultureData;

    private String rfc1123Pattern;

    private String sortablePattern;

    private String universalPattern;

    private String fullDatePattern;

    private String fullDateTimePattern;

    /**
     * Bit set where bits 1 and 2 add extra month-name forms in buildTokenTable and bit 8 switches
     * on adjustYearMonth. It stays 0 until hasSpecialYearFlag fills it.
     */
    public int flags = 0;

    /**
     * Null until readToken first needs it. buildTokenTable assigns it only after every token has
     * been inserted.
     */
    private TokenEntry[] tokenTable;

    public DateFormatInfo() {
        this(CultureHolder.getDefault());
    }

    public DateFormatInfo(CultureData cultureData) {
        this.cultureName = cultureData.getName();
        this.languageCode = cultureData.getLocale().getLanguage();
        // The calendar and symbols come from the culture's locale, while separators, designators
        // and patterns come from applyCultureData below.
        this.calendar = Calendar.getInstance(cultureData.getLocale());
        this.symbols = new DateFormatSymbols(cultureData.getLocale());
        this.shortWeekdays = this.symbols.getShortWeekdays();
        this.weekdays = this.symbols.getWeekdays();
        this.shortMonths = this.symbols.getShortMonths();
        this.months = this.symbols.getMonths();
        this.eras = this.symbols.getEras();


        this.cultureData = cultureData;
        this.applyCultureData(this.cultureData);

        // Runs last so that the token table is rebuilt from the fields set above.
        this.resetCache(true);
    }

    private DateFormatInfo(Locale locale) {
        // For example, Locale("iw", "IL") gives "iw-IL", which is renamed "he-IL" so that the
        // registry lookup and isHebrew see the newer language code.
        this.cultureName = locale.getLanguage() + "-" + locale.getCountry();
        if ("iw-IL".equals(this.cultureName)) {
            this.cultureName = "he-IL";
        }
        this.languageCode = locale.getLanguage();
        this.locale = locale;
        this.calendar = Calendar.getInstance(locale);
        this.symbols = new DateFormatSymbols(locale);
        this.shortWeekdays = this.symbols.getShortWeekdays();
        this.weekdays = this.symbols.getWeekdays();
        this.shortMonths = this.symbols.getShortMonths();
        this.months = this.symbols.getMonths();
        this.eras = this.symbols.getEras();
        // A null result selects the fallback branch, which builds every value from the JDK
        // instead.
        this.cultureData = CultureRegistry.findCulture(this.cultureName);
        if (this.cultureData != null) {
            this.applyCultureData(this.cultureData);
        } else {
            Locale localeInfo = locale;
            DateFormatInfo dfinfo = this;
            dateSeparator = "/";
            timeSeparator = ":";
            dfinfo.monthDayPattern = null;
            dfinfo.yearMonthPattern = null;
            // The symbols object is changed before its am/pm strings are read below, so New
            // Zealand gets "a.m." and "p.m." as designators.
            if ("NZ".equals(localeInfo.getCountry())) {
                final String[] nzAmPmStrings = new String[]{"a.m.", "p.m."};
                dfinfo.symbols.setAmPmStrings(nzAmPmStrings);
            }
            // The empty defaults remain when the symbols give fewer than two am/pm strings.
            dfinfo.amDesignator = EMPTY;
            dfinfo.pmDesignator = EMPTY;

            String[] amPmStrings;
            if ((amPmStrings = dfinfo.symbols.getAmPmStrings()) != null && amPmStrings.length > 1) {
                dfinfo.amDesignator = amPmStrings[0];
                dfinfo.pmDesignator = amPmStrings[1];
            }
            // The casts require the JDK factories to return SimpleDateFormat instances; any other
            // DateFormat throws ClassCastException here.
            dfinfo.shortDatePattern = ((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT)).toPattern();
            dfinfo.longDatePattern = ((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.LONG)).toPattern();
            dfinfo.shortTimePattern = ((SimpleDateFormat) DateFormat.getTimeInstance(DateFormat.SHORT)).toPattern();
            dfinfo.longTimePattern = ((SimpleDateFormat) DateFormat.getTimeInstance(DateFormat.LONG)).toPattern();
            dfinfo.rfc1123Pattern = "EEE, dd MMM yyyy HH:mm:ss z";
            dfinfo.sortablePattern = "yyyy-MM-dd'T'HH:mm:ss";
            dfinfo.universalPattern = "yyyy-MM-dd HH:mm:ss'Z'";
            dfinfo.fullDatePattern = "EEEE, dd MMMM yyyy HH:mm:ss";
        }

        this.resetCache(true);
    }

    /**
     * Builds a new instance on every call, so each caller gets its own lazily built token table.
     */
    public static DateFormatInfo getDefaultInstance() {
        return new DateFormatInfo(CultureHolder.getDefault());
    }

    private String[] shortDatePatterns() {
        String[] res = new String[1];
        DateFormatInfo _this = this;
        res[0] = _this.shortDatePattern;
        return res;
    }

    /**
     * Tries to match the text at prs.index against the token table, keeping only entries whose
     * type bits overlap flags. On success it fills token and advances prs past the match; on
     * failure prs is not moved.
     */
    public final boolean readToken(int flags, Diagnostics.TokenResult token, Diagnostics prs) {
        // These defaults stay in token when nothing matches, except that the Hebrew branch may
        // leave value at -1.
        token.type = 11;
        token.value = 0;
        int i;
        char ch = prs.currentChar;
        // True for any letter, not only CJK ones. It enables both the Hebrew branch and the
        // word-boundary check further down.
        final boolean cjkChar = Character.isLetter(ch);
        if (cjkChar) {
            ch = Character.toLowerCase(ch);
            // A letter of the Hebrew block may start a Hebrew number.
            if (ch >= 0x0590 && ch <= 0x05ff && flags == 255) {
                token.value = -1;
                i = prs.index;
                boolean parsed = false;
                // Hebrew digits are parsed character by character: results 0 or 1 abort, 2
                // completes the number, and other results keep reading while input remains.
                if (CharParser.isHebrewDigit(prs.value.charAt(i))) {
                    final ParseState ps = new ParseState();
                    while (true) {
                        final int rc = CharParser.parseHebrewDigit(prs.value.charAt(i++), ps);
                        if (rc == 0 || rc == 1) {
                            break;
                        }
                        if (i < prs.value.length() && rc != 2) {
                            continue;
                        }
                        if (rc == 2) {
                            // Moves past exactly the characters consumed, from prs.index up to i.
                            prs.advance(i - prs.index);
                            token.value = ps.result;
                            parsed = true;
                        }
                        break;
                    }
                }
                if (parsed) {
                    token.type = 12;
                    return true;
                }
            }
        }

        // Uses the same hash and step as addToken on the lowercased character. For 'a' (97) the
        // probe starts at slot 97 with step 98, giving 97, 195, 94 and so on.
        i = ch % 199;
        logDebug(" START TO TOKENIZE ==" + ch + " with index=" + i, "tokenize");
        int n = 1 + ch % 197;
        // Entries longer than the remaining input are skipped without comparing.
        int c = prs.len - prs.index;
        int shl = 0;
        TokenEntry[] dhp = tokenTable;
        // The first call builds and publishes the table. Later calls reuse it until resetCache
        // clears it.
        if (dhp == null) {
            dhp = buildTokenTable();
        }
        // addToken places each token at or before the first empty slot of its probe chain, so an
        // empty slot means no further candidate exists.
        while (dhp[i] != null) {
            if ((dhp[i].typeFlags & flags) > 0 && dhp[i].text.length() <= c) {
                if (StringCompare.compare(prs.value, prs.index, dhp[i].text, 0,
                        dhp[i].text.length(), true) == 0) {
                    int tl = prs.index + dhp[i].text.length();
                    // Check for word boundary.
                    if (cjkChar && tl < prs.len) {
                        // A letter right after the match fails the whole read. No shorter entry
                        // further along the chain is tried.
                        ch = prs.value.charAt(tl);
                        if (Character.isLetter(ch)) {
                            return false;
                        }
                    }
                    // Masking by flags means an entry with merged kinds reports only the kinds the
                    // caller asked for.
                    token.type = dhp[i].typeFlags & flags;
                    token.value = dhp[i].tokenValue;
                    prs.advance(dhp[i].text.length());
                    return true;
                }
            }
            // Because 199 is prime and the step lies between 1 and 197, the sequence visits every
            // slot once before shl reaches 199.
            shl++;
            i += n;
            if (i >= 199) {
                i -= 199;
            }
            if (shl >= 199) {
                break;
            }
        }
        return false;
    }

    /**
     * Clearing both caches makes the next readToken rebuild from the current fields, so it must
     * run after those fields are set, as both constructors do.
     */
    private void resetCache(boolean ensureRecomputing) {
        this.tokenTable = null;
        this.specialTokens = null;
        this.readyToComputeFlags = true;
    }

    /**
     * Insertion order matters: a longer token pushes an earlier prefix of itself further along the
     * chain, and an equal string only merges type bits of a different high byte.
     */
    private TokenEntry[] buildTokenTable() {

        logDebug("== createTokenHashTable ===", "createTokenHashTable");

        TokenEntry[] dfit = null;

        boolean sepFound;
        int i;
        int j;
        String str;

        if ((dfit = tokenTable) == null) {
            // Create in local variable first; the table is published once complete.
            dfit = new TokenEntry[199];

            // Add tokens for cultures where "," and "." are date or
            // time separators.
            addToken(dfit, ",", 15, 0);
            addToken(dfit, ".", 15, 0);

            // Add time marker
            addToken(dfit, this.getTimeSeparator(), 1792, 0);
            // am is stored with value 0 and pm with value 1, so the parser tells them apart by
            // value.
            addToken(dfit, this.amDesignator, 1027, 0);
            addToken(dfit, this.pmDesignator, 1284, 1);
            // This culture also accepts the designators with a leading dot.
            if ("sq-AL".equals(this.cultureName)) {
                addToken(dfit, "." + this.amDesignator, 1027, 0);
                addToken(dfit, "." + this.pmDesignator, 1284, 1);
            }
            // Year, month, day, hour, minute and second markers of Chinese, Japanese and Korean dates
            addToken(dfit, "\u5e74", 2048, 0);
            addToken(dfit, "\ub144", 2048, 0);
            addToken(dfit, "\u6708", 2304, 0);
            addToken(dfit, "\uc6d4", 2304, 0);
            addToken(dfit, "\u65e5", 2560, 0);
            addToken(dfit, "\uc77c", 2560, 0);

            addToken(dfit, "\u6642", 2816, 0);
            addToken(dfit, "\u65f6", 2816, 0);

            addToken(dfit, "\u5206", 3072, 0);
            addToken(dfit, "\u79d2", 3328, 0);

            if ("ko".equals(this.languageCode)) {
                addToken(dfit, "\uc2dc", 2816, 0);     // hour
                addToken(dfit, "\ubd84", 3072, 0);     // minutes
                addToken(dfit, "\ucd08", 3328, 0);     // seconds
            }
            // For this culture "-" gets type 15, the same as "," and "."; all other cultures add
            // it with 3840.
            if ("ky-KG".equals(this.cultureName)) {
                addToken(dfit, "-", 15, 0);
            } else {
                addToken(dfit, "-", 3840, 0);
            }

            // Computed once per cache lifetime, and reused by later rebuilds until resetCache.
            if (this.specialTokens == null) {
                if (this.readyToComputeFlags) {
                    FlagDetector flagDetector = new FlagDetector();
                    this.specialTokens = flagDetector.getDateWords(this);
                } else {
                    this.specialTokens = this.longDatePatterns();
                }
            }
            sepFound = false;

            if (this.specialTokens != null) {
                for (i = 0; i < this.specialTokens.length; i++) {
                    // The first character marks a month-name suffix ('\ue000') or a date separator ('\ue001').
                    switch (this.specialTokens[i].charAt(0)) {
                        case '\ue000':
                            addSuffixedTokens(dfit, this.specialTokens[i].substring(1));
                            break;
                        case '\ue001':
                            str = this.specialTokens[i].substring(1);
                            // Compared with the trimmed date separator because addToken also trims
                            // before storing.
                            addToken(dfit, str, 15, 0);
                            if (this.getDateSeparator().trim().equals(str)) {
                                sepFound = true;
                            }
                            break;
                        default:
                            // Plain words get type 10, and this culture also adds a dotted form of
                            // each.
                            addToken(dfit, this.specialTokens[i], 10, 0);
                            if ("eu-ES".equals(this.cultureName)) {
                                addToken(dfit, "." + this.specialTokens[i], 10, 0);
                            }

                    }
                }
            }
            if (!sepFound) {
                // Make sure that we get the date separator
                addToken(dfit, this.getDateSeparator(), 1536, 0);
            }
            // Add tokens for month names
            addSuffixedTokens(dfit, null);

            // Repeats the abbreviated names already added above. Because the string and high byte
            // are the same, these adds leave the existing entries unchanged.
            for (i = 1; i <= 13; i++) {
                addToken(dfit, this.getAbbreviatedMonthName(i), 5, i);
            }
            // For example, the month name "xaneiro" also gets "xaneirode", with the same month
            // value.
            if ("gl-ES".equals(this.cultureName)) {
                for (i = 1; i <= 13; i++) {
                    str = getMonthName(i);
                    if (str.length() > 0) {
                        addToken(dfit, str + "de", 5, i);
                    }
                }
            }
            // getMonthNameStyled returns the plain month name, so these adds match the existing
            // type-5 entries and change nothing.
            if ((this.flags & 1) != 0) {
                for (i = 1; i <= 13; i++) {
                    addToken(dfit, getMonthNameStyled(i, 1, false), 5, i);
                }
            }
            if ((this.flags & 2) != 0) {
                for (i = 1; i <= 13; i++) {
                    addToken(dfit, getMonthNameStyled(i, 2, false), 5, i);
                }
            }
            /*  Add tokens for day of week names (in both abbreviated and non
                abbreviated forms). */
            for (i = 0; i < 7; i++) {
                // Weekday tokens carry the array index as their value.
                addToken(dfit, this.getWeekdayName(i), 7, i);
                addToken(dfit, this.getShortWeekdayName(i), 7, i);
            }
            // Add tokens for era names and abbreviations
            int[] order = new int[]{1, 0};
            // getEraName takes j as 1-based, while getEraAbbreviation uses j directly as an index,
            // so j = 1 pairs the first era name with the second abbreviation.
            for (j = 1; j <= 2; j++) {
                addToken(dfit, getEraName(j), 9, j);
                addToken(dfit, getEraAbbreviation(j), 9, j);
            }
            if ("ja".equals(this.languageCode)) {
                for (i = 0; i < 7; i++) {
                    addToken(dfit, "(" + getShortWeekdayName(i) + ")",
                            7, i);
                }
                // Add alternative calendar info.
                if (isJapanese()) {
                    // Era names come from the shared ja-JP instance and are added with type 13.
                    DateFormatInfo alt =
                            DateFormatInfo.getJapaneseInfo();

                    i = 1;
                    DateFormatSymbols jalSymbols = new DateFormatSymbols(Locale.JAPANESE);
                    // The loop count comes from the Japanese-locale era array, while englishEras
                    // is indexed with i - 1.
                    while (i <= jalSymbols.getEras().length) {
                        addToken(dfit, alt.getEraName(i),
                                13, i);
                        addToken(dfit, DateFormatInfo.getEraAbbreviation(i),
                                13, i);
                        // Allow English era names as well.
                        if (englishEras == null) {
                            DateFormatSymbols engSymbols = new DateFormatSymbols(Locale.ENGLISH);
                            englishEras = engSymbols.getEras();
                        }
                        addToken(dfit, englishEras[i - 1], 13, i);
                        i++;
                    }
                }
            } else if ("zh-TW".equals(this.cultureName)) {
                // Taiwan era names come from the shared zh-TW instance with type 14, and empty
                // names are skipped.
                DateFormatSymbols jalSymbols = new DateFormatSymbols(Locale.TAIWAN);
                DateFormatInfo alt = DateFormatInfo.getTaiwanInfo();
                for (int k = 1; k <= jalSymbols.getEras().length; k++) {
                    if (alt.getEraName(k).length() > 0) {
                        addToken(dfit, alt.getEraName(k), 14, k);
                    }
                }
            }


            // A second pass adds the designators, the twelve month names, the weekdays and every
            // era of the locale's symbols. Equal strings of the same high byte are left as they
            // were.
            addToken(dfit, this.amDesignator, 1027, 0);
            addToken(dfit, this.pmDesignator, 1284, 1);
            for (i = 1; i <= 12; i++) {
                addToken(dfit, this.getMonthName(i), 5, i);
                addToken(dfit, this.getAbbreviatedMonthName(i), 5, i);
            }
            for (i = 0; i < 7; i++) {
                addToken(dfit, this.getWeekdayName(i), 7, i);
                addToken(dfit, this.getShortWeekdayName(i), 7, i);
            }
            // Add tokens for era name and abbrev
            for (i = 0; i < this.eras.length; i++) {
                // The value i + 1 makes era values 1-based, matching getEraName.
                addToken(dfit, this.eras[i], 9, i + 1);

            }
            // Add time designator and time zone tokens
            addToken(dfit, "T", 3584, 0);

            // Time-zone markers get type 8 with value 0.
            addToken(dfit, "GMT", 8, 0);
            addToken(dfit, "Z", 8, 0);

            // These fallback separators come last. If the culture already stored the same string
            // with the same high byte, nothing changes.
            addToken(dfit, "/", 1536, 0);
            addToken(dfit, ":", 1792, 0);
            // Published only when complete, so readToken never sees a partly filled table.
            tokenTable = dfit;
        }

        return dfit;
    }

    /**
     * For months 1 to 13, adds each non-empty full name with suffix s appended, or bare when s is
     * null, plus the abbreviated name. The empty 13th entry of Gregorian symbols is skipped by
     * addToken.
     */
    private void addSuffixedTokens(TokenEntry[] table, String s) {
        for (int i = 1; i <= 13; i++) {
            final String mn = this.getMonthName(i);
            if (mn.length() > 0) {
                if (s != null) {
                    addToken(table, mn + s, 5, i);
                } else {
                    addToken(table, mn, 5, i);
                }
            }
            addToken(table, this.getAbbreviatedMonthName(i), 5, i);
        }
    }

    /**
     * Inserts one token into the open-addressed table. Null, empty and all-blank strings are
     * ignored, and outer whitespace is trimmed first.
     */
    private static void addToken(TokenEntry[] tkt, String tokenString, int tokenType, int tokenValue) {
        if (tokenString == null || tokenString.length() == 0) {
            return;
        }
        if (CharUtil.isWhiteSpace(tokenString.charAt(0))
                || CharUtil.isWhiteSpace(tokenString.charAt(tokenString.length() - 1))) {
            tokenString = tokenString.trim();
            if (tokenString.length() == 0) {
                return;
            }
        }
        int nb = 0;

        // Get the start char.
        char ch = Character.toLowerCase(tokenString.charAt(0));
        // Full key.
        int index = ch % 199;
        // The step is never 0 and is below the prime 199, so probing can reach every slot.
        int incr = 1 + ch % 197;

        do {
            if (tkt[index] == null) {
                tkt[index] = new TokenEntry(tokenString, tokenType, tokenValue);
                return;
            }

            // Compare the string with the string value in the hash table.
            int l1 = tokenString.length();
            int l2 = tkt[index].text.length();

            // The new token starts with the stored text and is at least as long. Shorter or
            // non-matching cases keep probing.
            if (l1 >= l2 && StringCompare.compare(tokenString, 0, tkt[index].text, 0, l2, true) == 0) {
                if (l1 > l2) {
                    // The token to be added is longer than the token in the hashtable:
                    // it takes this slot and the displaced entries move forward to the next
                    // slots that are free or start with the same character.
                    TokenEntry displaced = tkt[index];
                    tkt[index] = new TokenEntry(tokenString, tokenType, tokenValue);
                    // Example: with "may" at slot s, adding "mayo" puts "mayo" in s and moves
                    // "may" to the next slot that is empty or starts with 'm', so readToken tries
                    // the longer token first. Starting c at nb limits the total walk to 199 steps.
                    int c = nb;
                    while (++c < 199) {
                        index = index + incr;
                        if (index >= 199) {
                            index -= 199;
                        }
                        TokenEntry tmp = tkt[index];
                        // Slots holding tokens of another start character are stepped over, so
                        // they keep their place.
                        if (tmp != null &&
                                Character.toLowerCase(tmp.text.charAt(0)) != ch) {
                            continue;
                        }
                        tkt[index] = displaced;
                        if (tmp == null) {
                            break;
                        }
                        displaced = tmp;
                    }
                    return;
                }
                // The token to be added is an alias in the hashtable
                int itemType = tokenType & 0xFF00;
                // Example: when the time separator is ".", its type 1792 (0x0700) merges with the
                // earlier "." entry of type 15, giving 0x070F.
                if (itemType != (tkt[index].typeFlags & 0xFF00)) {
                    tkt[index].typeFlags |= tokenType;
                    if (tokenValue != 0) {
                        tkt[index].tokenValue = tokenValue;
                    }
                }
                return;
            }
            // Move to the next slot.
            nb++;
            index += incr;
            if (index >= 199) {
                index -= 199;
            }
        } while (nb < 199);
    }

    public final String[] getEras2() {
        return this.symbols.getEras();
    }

    /**
     * Takes a 1-based month; values above months.length raise IllegalArgumentException.
     */
    public final String getAbbreviatedMonthName(int month) {
        if (month >= 0 && month <= this.months.length) {
            return this.shortMonths[month - 1];
        }
        throw new IllegalArgumentException("Out of month range" + month);
    }

    public final String getMonthName(int month) {
        if (month >= 0 && month <= this.months.length) {
            return this.months[month - 1];
        }
        throw new IllegalArgumentException("Out of month range" + month);
    }

    /**
     * Uses the argument directly as the index, so era 1 returns "B.C".
     */
    public static String getEraAbbreviation(int era) {
        if (era >= 0 && era <= DateFormatInfo.eraAbbreviations.length) {
            return DateFormatInfo.eraAbbreviations[era];
        }
        throw new IllegalArgumentException("Out of range " + era);
    }

    /**
     * Takes a 1-based era, so era 1 returns the first entry of the symbols' era array.
     */
    public final String getEraName(int era) {
        if (era >= 0 && era <= this.eras.length) {
            return this.eras[era - 1];
        }
        throw new IllegalArgumentException("Out of range " + era);
    }

    /**
     * Takes a 0-based index into the DateFormatSymbols weekday arrays, where Calendar.SUNDAY is 1.
     */
    public final String getShortWeekdayName(int dayOfWeek) {
        if (dayOfWeek >= 0 && dayOfWeek <= this.weekdays.length - 1) {
            return this.shortWeekdays[dayOfWeek];
        }
        throw new IllegalArgumentException("Out of range " + dayOfWeek);
    }

    public final String getWeekdayName(int dayOfWeek) {
        if (dayOfWeek >= 0 && dayOfWeek <= this.weekdays.length - 1) {
            return this.weekdays[dayOfWeek];
        }
        throw new IllegalArgumentException("Out of range " + dayOfWeek);
    }

    /**
     * Null in the Locale fallback branch, so the 'm', 'M', 'y' and 'Y' patterns are null there
     * too.
     */
    public final String getMonthDayPattern() {
        return this.monthDayPattern;
    }

    public final String getYearMonthPattern() {
        return this.yearMonthPattern;
    }

    public final String getAmDesignator() {
        return this.amDesignator;
    }

    public final String getPmDesignator() {
        return this.pmDesignator;
    }

    public final String getTimeSeparator() {
        return this.timeSeparator;
    }

    public final String getDateSeparator() {
        return this.dateSeparator;
    }

    public final String getShortDatePattern() {
        return this.shortDatePattern;
    }

    public final String getLongDatePattern() {
        return this.longDatePattern;
    }

    public final String getLongTimePattern() {
        return longTimePattern;
    }

    public final String getShortTimePattern() {
        return this.shortTimePattern;
    }

    public final String getRfc1123Pattern() {
        return this.rfc1123Pattern;
    }

    public final String getSortablePattern() {
        return this.sortablePattern;
    }

    public final String getUniversalPattern() {
        return this.universalPattern;
    }

    public final String getFullDatePattern() {
        return this.fullDatePattern;
    }

    /**
     * Copies every separator, designator and pattern, along with the locale. The CultureData
     * constructor gets its locale field only from here.
     */
    private void applyCultureData(CultureData cultureData) {
        this.dateSeparator = cultureData.getDateSeparator();
        this.timeSeparator = cultureData.getTimeSeparator();
        this.monthDayPattern = cultureData.getMonthDayPattern();
        this.yearMonthPattern = cultureData.getYearMonthPattern();

        this.amDesignator = cultureData.getAmDesignator();
        this.pmDesignator = cultureData.getPmDesignator();

        this.shortDatePattern = cultureData.getShortDatePattern();
        this.longDatePattern = cultureData.getLongDatePattern();
        this.shortTimePattern = cultureData.getShortTimePattern();
        this.longTimePattern = cultureData.getLongTimePattern();

        this.rfc1123Pattern = cultureData.getRfc1123Pattern();
        this.sortablePattern = cultureData.getSortablePattern();
        this.universalPattern = cultureData.getUniversalPattern();

        this.fullDatePattern = cultureData.getFullDatePattern();
        this.locale = cultureData.getLocale();
    }

    /**
     * Returns a clone, so callers cannot change the calendar that isLeapYear uses.
     */
    public final Calendar getCalendar() {
        return (Calendar) this.calendar.clone();
    }


    /**
     * Uses endsWith on the literal, so it is true when cultureName is "zh-TW" or "ja-JP" or a
     * trailing part of either.
     */
    public final boolean hasForceTwoDigitYears() {
        logDebug("", "hasForceTwoDigitYears");
        return isJapanese() || "zh-TW".endsWith(this.cultureName);
    }

    public static boolean supportsCalendarCycles() {
        return true;
    }

    public final String getMonthNameStyled(int month, int scaldIStyle, boolean abbreviate) {
        logDebug("with styles", "getInternalGetMonthName", month, scaldIStyle, abbreviate);
        // The style is ignored; the plain month name is returned.
        return getMonthName(month);
    }

    /**
     * One table slot. typeFlags can gain bits through alias merging, and tokenValue can be
     * overwritten by a later non-zero value.
     */
    static final class TokenEntry {
        private String text;
        private int typeFlags;
        private int tokenValue;

        TokenEntry(String text, int typeFlags, int tokenValue) {
            this.text = text;
            this.typeFlags = typeFlags;
            this.tokenValue = tokenValue;
        }
    }

    public static DateFormatInfo getInvariantInfo() {
        logDebug("TODO", "getInvariantInfo");
        return CultureRegistry.getInvariantInfo();
    }

    /**
     * Computed once and cached, and not cleared by resetCache. With "M/d/yy" and "MMMM d, yyyy" it
     * yields "M/d/yy MMMM d, yyyy zzz".
     */
    public final String getFullDateTimePattern() {
        if (fullDateTimePattern == null) {
            StringBuilder format = new StringBuilder();

            format
                    .append(this.shortDatePattern).append(" ")
                    .append(this.longDatePattern)
                    .append(" zzz");

            this.fullDateTimePattern = format.toString();

        }
        return fullDateTimePattern;
    }

    /**
     * Maps a standard format letter to candidate patterns; combined letters join a date list and a
     * time list with a space. Any other letter throws Exception with
     * "Argument_BadFormatSpecifier".
     */
    public final String[] getFormatPatterns(char formatChar) throws Exception {
        String[] res = null;
        switch (formatChar) {
            case 'd':
                return shortDatePatterns();
            case 'D':
                return longDatePatterns();
            case 't':
                return shortTimePatterns();
            case 'T':
                return longTimePatterns();
            case 'O':
            case 'o':
                return new String[]{
                        "yyyy'-'MM'-'dd'T'HH':'mm':'ss.fffffffK"
                };
            case 'R':
            case 'r':
                res = new String[1];
                res[0] = this.rfc1123Pattern;
                return res;
            case 's':
                return new String[]{
                        this.sortablePattern
                };

            case 'u':
                return new String[]{
                        this.universalPattern
                };
            case 'U':
                // Gives the same result as 'F': long date with long time.
                res = crossJoin(longDatePatterns(), longTimePatterns(), " ");
                return res;
            case 'y':
            case 'Y':
                return new String[]{
                        this.yearMonthPattern
                };
            case 'f':
                res = crossJoin(longDatePatterns(), shortTimePatterns(), " ");
                return res;
            case 'F':
                res = crossJoin(longDatePatterns(), longTimePatterns(), " ");
                return res;
            case 'g':
                res = crossJoin(shortDatePatterns(), shortTimePatterns(), " ");
                return res;
            case 'G':
                res = crossJoin(shortDatePatterns(), longTimePatterns(), " ");
                return res;
            case 'm':
            case 'M':
                res = new String[1];
                res[0] = this.monthDayPattern;
                return res;
            default:
                throw new Exception("Argument_BadFormatSpecifier");
        }
    }

    public final Locale getLocale() {
        return locale;
    }

    /**
     * Changes yearMonth in place, with index 0 the year and index 1 the month, and only when flags
     * bit 8 is set. Year 80 becomes 5080 and returns false; year 2001 with adjustment and month 9
     * becomes month 8 and returns true, while month 7 returns false.
     */
    public final boolean adjustYearMonth(int[] yearMonth, boolean adjustTwoDigitYear) {
        logDebug("TODO", "yearMonthAdjustment");
        if ((this.flags & 8) != 0) {
            if (yearMonth[0] < 1000) {
                yearMonth[0] += 5000;
            }
            if (yearMonth[0] >= 0 && yearMonth[0] <= 2999) {
                if (adjustTwoDigitYear && !isLeapYear(yearMonth[0])) {
                    if (yearMonth[1] >= 8) {
                        yearMonth[1] -= 1;
                    } else if (yearMonth[1] == 7) {
                        return false;
                    }
                }
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Requires the locale's calendar to be a GregorianCalendar; any other Calendar makes the cast
     * throw ClassCastException.
     */
    public final boolean isLeapYear(int year) {
        GregorianCalendar calendar = (GregorianCalendar) this.calendar;
        return calendar.isLeapYear(year);
    }

    /**
     * Row-major product: {"a","b"} and {"x"} with " " give {"a x","b x"}. An empty input gives an
     * empty array.
     */
    private static String[] crossJoin(String[] g1, String[] g2, String separator) {
        String[] res = new String[g1.length * g2.length];
        for (int i = 0; i < g1.length; i++) {
            for (int j = 0; j < g2.length; j++) {
                res[i * g2.length + j] = g1[i] + separator + g2[j];
            }
        }
        return res;
    }

    private String[] longTimePatterns() {
        return new String[]{this.longTimePattern};
    }

    private String[] shortTimePatterns() {
        return new String[]{this.shortTimePattern};
    }

    private String[] longDatePatterns() {
        return new String[]{this.longDatePattern};
    }

    /**
     * Created on the first getJapaneseInfo call and reused afterwards by every instance.
     */
    private static DateFormatInfo japaneseInfo;

    public static DateFormatInfo getJapaneseInfo() {
        if (japaneseInfo == null) {
            japaneseInfo = new DateFormatInfo(CultureData.forName("ja-JP"));
        }
        return japaneseInfo;
    }

    private static DateFormatInfo taiwanInfo;

    public static DateFormatInfo getTaiwanInfo() {
        if (taiwanInfo == null) {
            taiwanInfo = new DateFormatInfo(CultureData.forName("zh-TW"));
        }
        return taiwanInfo;
    }

    /**
     * Fills flags from the four FlagDetector results the first time it is called after resetCache.
     * If they combine to 0, it recomputes on each call.
     */
    public final boolean hasSpecialYearFlag() {
        if (this.flags == 0 && this.readyToComputeFlags) {
            this.flags = 0;
            this.flags |= FlagDetector.getMonthFlags(this.symbols.getMonths(), this.getGenitiveMonths(false), this.symbols.getShortMonths(), this.getGenitiveMonths(true));

            this.flags |= FlagDetector.getMonthSuffixFlags(this.symbols.getMonths(), this.getGenitiveMonths(false), this.symbols.getShortMonths(), this.getGenitiveMonths(true));

            this.flags |= FlagDetector.getWeekdayFlags(this.weekdays, this.shortWeekdays) ;

            this.flags |= FlagDetector.getCultureFlags(this.cultureName);
        }

        return (this.flags & 8) != 0 ? true : false;
    }

    /**
     * Returns the abbreviated month array whatever the value of abbreviated.
     */
    private String[] getGenitiveMonths(boolean abbreviated) {
        logDebug("abr=" + abbreviated, "internalGetGenitiveMonthNames");
        return this.shortMonths;
    }

    /**
     * The Locale constructor maps "iw-IL" to "he-IL", so both codes pass this test.
     */
    public final boolean isHebrew() {
        return "he-IL".equals(this.cultureName);
    }

    /**
     * True when cultureName equals "ja-JP" or is a trailing part of it, since endsWith is called
     * on the literal.
     */
    private boolean isJapanese()
    {
        return "ja-JP".endsWith(this.cultureName);
    }

    /**
     * Ignores its arguments and only calls Diagnostics.trace. Callers still build their message
     * strings before calling.
     */
    public static void logDebug(String message, String methodName, Object... args) {
        Diagnostics.trace();
    }

}
