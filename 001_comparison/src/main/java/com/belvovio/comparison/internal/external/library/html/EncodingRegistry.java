/*
 * Resolves encoding labels, language codes and charset names to EncodingHelper instances or
 * canonical names, using three static lookup tables that are built on first use. Each table getter
 * checks its field, then builds the table under the shared LOCK and checks again, so each table is
 * built at most once and later calls read the field directly. The label table is the hub:
 * getEncoding, lookup, getEncodingOrUtf8 and containsLabel query it, and getEncodingForLanguage
 * turns a language code into a label and then resolves that label through it. Individual helpers
 * come from Lazy fields, and many labels share one helper. A label that cannot be resolved falls
 * back to UTF-8 unless lookup is given another default.
 */
package com.belvovio.comparison.internal.external.library.html;

import com.belvovio.comparison.internal.external.library.html.runtime.platform.system.collections.generic.ItemMap;
import com.belvovio.comparison.internal.external.library.html.runtime.platform.system.text.EncodingHelper;
import com.belvovio.comparison.internal.external.library.html.runtime.platform.system.text.Utf16Encoding;
import com.belvovio.comparison.internal.external.library.html.runtime.platform.system.text.Utf8Encoding;
import com.belvovio.comparison.internal.external.library.html.runtime.platform.system.ValueSink;
import com.belvovio.comparison.internal.collections4.StringDictionary;
import com.belvovio.comparison.internal.delegates.Lazy;
import com.belvovio.comparison.internal.external.library.html.runtime.delegates.ValueFactory;

/**
 * Maintains a directory of the character encodings and associates aliases to
 * their appropriate encoding.
 */
public class EncodingRegistry {
    /**
     * Single monitor shared by labelEncodings, charsetNames and languageEncodings, so while one
     * table is being built, a thread that needs to build either of the others waits until that
     * build finishes.
     */
    private static final Object LOCK = new Object();
    /**
     * The anonymous ValueFactory's invoke just forwards to create, so Lazy receives the
     * Utf8Encoding built here with the argument false. Every Lazy field below repeats this
     * invoke-to-create pattern.
     */
    private static final Lazy<EncodingHelper> UTF8 = new Lazy<EncodingHelper>(new ValueFactory() {
        public EncodingHelper create() {
            return new Utf8Encoding(false);
        }

        @Override
        public Object invoke() {
            return create();
        }
    });
    /**
     * Differs from UTF16LE below only in its first constructor argument, true here. normalize
     * compares helpers against this value to redirect UTF-16 to UTF-8.
     */
    private static final Lazy<EncodingHelper> UTF16BE = new Lazy<EncodingHelper>(new ValueFactory() {
        public EncodingHelper create() {
            return new Utf16Encoding(true, false);
        }

        @Override
        public Object invoke() {
            return create();
        }
    });
    /**
     * Same constructor as UTF16BE, with false as the first argument. The label table maps
     * "unicode", "utf-16" and "utf-16le" to this helper.
     */
    private static final Lazy<EncodingHelper> UTF16LE = new Lazy<EncodingHelper>(new ValueFactory() {
        public EncodingHelper create() {
            return new Utf16Encoding(false, false);
        }

        @Override
        public Object invoke() {
            return create();
        }
    });
    private static final Lazy<EncodingHelper> UTF32LE = new Lazy<EncodingHelper>(new ValueFactory() {
        public EncodingHelper create() {
            return forName("UTF-32LE");
        }

        @Override
        public Object invoke() {
            return create();
        }
    });
    private static final Lazy<EncodingHelper> UTF32BE = new Lazy<EncodingHelper>(new ValueFactory() {
        public EncodingHelper create() {
            return forName("UTF-32BE");
        }

        @Override
        public Object invoke() {
            return create();
        }
    });
    /**
     * Unlike the UTF fields, this field and those after it obtain their helper by name through
     * forName. Each therefore holds whatever EncodingHelper.getEncoding returns for that name.
     */
    private static final Lazy<EncodingHelper> GB18030 = new Lazy<EncodingHelper>(new ValueFactory() {
        public EncodingHelper create() {
            return forName("GB18030");
        }

        @Override
        public Object invoke() {
            return create();
        }
    });
    private static final Lazy<EncodingHelper> BIG5 = new Lazy<EncodingHelper>(new ValueFactory() {
        public EncodingHelper create() {
            return forName("big5");
        }

        @Override
        public Object invoke() {
            return create();
        }
    });
    private static final Lazy<EncodingHelper> WINDOWS_874 = new Lazy<EncodingHelper>(new ValueFactory() {
        public EncodingHelper create() {
            return forName("windows-874");
        }

        @Override
        public Object invoke() {
            return create();
        }
    });
    /**
     * Reached through the labels "cp1250", "windows-1250" and "x-cp1250", and through the language
     * codes "cs", "hr" and "sk" in getEncodingForLanguage.
     */
    private static final Lazy<EncodingHelper> WINDOWS_1250 = new Lazy<EncodingHelper>(new ValueFactory() {
        public EncodingHelper create() {
            return forName("windows-1250");
        }

        @Override
        public Object invoke() {
            return create();
        }
    });
    /**
     * Reached from more language codes in buildLanguageEncodings than any other encoding, for
     * example "ru", "uk" and "kk".
     */
    private static final Lazy<EncodingHelper> WINDOWS_1251 = new Lazy<EncodingHelper>(new ValueFactory() {
        public EncodingHelper create() {
            return forName("windows-1251");
        }

        @Override
        public Object invoke() {
            return create();
        }
    });
    /**
     * Backs every Latin-1 and ASCII style label in the label table, including "us-ascii",
     * "iso-8859-1" and "x-user-defined", not only "windows-1252".
     */
    private static final Lazy<EncodingHelper> WINDOWS_1252 = new Lazy<EncodingHelper>(new ValueFactory() {
        public EncodingHelper create() {
            return forName("windows-1252");
        }

        @Override
        public Object invoke() {
            return create();
        }
    });
    private static final Lazy<EncodingHelper> WINDOWS_1253 = new Lazy<EncodingHelper>(new ValueFactory() {
        public EncodingHelper create() {
            return forName("windows-1253");
        }

        @Override
        public Object invoke() {
            return create();
        }
    });
    private static final Lazy<EncodingHelper> WINDOWS_1254 = new Lazy<EncodingHelper>(new ValueFactory() {
        public EncodingHelper create() {
            return forName("windows-1254");
        }

        @Override
        public Object invoke() {
            return create();
        }
    });
    private static final Lazy<EncodingHelper> WINDOWS_1255 = new Lazy<EncodingHelper>(new ValueFactory() {
        public EncodingHelper create() {
            return forName("windows-1255");
        }

        @Override
        public Object invoke() {
            return create();
        }
    });
    private static final Lazy<EncodingHelper> WINDOWS_1256 = new Lazy<EncodingHelper>(new ValueFactory() {
        public EncodingHelper create() {
            return forName("windows-1256");
        }

        @Override
        public Object invoke() {
            return create();
        }
    });
    private static final Lazy<EncodingHelper> WINDOWS_1257 = new Lazy<EncodingHelper>(new ValueFactory() {
        public EncodingHelper create() {
            return forName("windows-1257");
        }

        @Override
        public Object invoke() {
            return create();
        }
    });
    private static final Lazy<EncodingHelper> WINDOWS_1258 = new Lazy<EncodingHelper>(new ValueFactory() {
        public EncodingHelper create() {
            return forName("windows-1258");
        }

        @Override
        public Object invoke() {
            return create();
        }
    });
    /**
     * Also the target of the language codes "hu", "pl" and "sl". Their label is written
     * "ISO-8859-2", so it resolves only if the label table's comparer matches it to the lowercase
     * entries.
     */
    private static final Lazy<EncodingHelper> ISO_8859_2 = new Lazy<EncodingHelper>(new ValueFactory() {
        public EncodingHelper create() {
            return forName("iso-8859-2");
        }

        @Override
        public Object invoke() {
            return create();
        }
    });
    private static final Lazy<EncodingHelper> ISO_8859_3 = new Lazy<EncodingHelper>(new ValueFactory() {
        public EncodingHelper create() {
            return forName("iso-8859-3");
        }

        @Override
        public Object invoke() {
            return create();
        }
    });
    private static final Lazy<EncodingHelper> ISO_8859_4 = new Lazy<EncodingHelper>(new ValueFactory() {
        public EncodingHelper create() {
            return forName("iso-8859-4");
        }

        @Override
        public Object invoke() {
            return create();
        }
    });
    private static final Lazy<EncodingHelper> ISO_8859_5 = new Lazy<EncodingHelper>(new ValueFactory() {
        public EncodingHelper create() {
            return forName("iso-8859-5");
        }

        @Override
        public Object invoke() {
            return create();
        }
    });
    private static final Lazy<EncodingHelper> ISO_8859_13 = new Lazy<EncodingHelper>(new ValueFactory() {
        public EncodingHelper create() {
            return forName("iso-8859-13");
        }

        @Override
        public Object invoke() {
            return create();
        }
    });
    private static final Lazy<EncodingHelper> US_ASCII = new Lazy<EncodingHelper>(new ValueFactory() {
        public EncodingHelper create() {
            return forName("us-ascii");
        }

        @Override
        public Object invoke() {
            return create();
        }
    });
    /**
     * Has no public getter. buildLabelEncodings reads its value directly for every Korean label,
     * including "euc-kr" and "windows-949".
     */
    private static final Lazy<EncodingHelper> KS_C_5601_1987 = new Lazy<EncodingHelper>(new ValueFactory() {
        public EncodingHelper create() {
            return forName("ks_c_5601-1987");
        }

        @Override
        public Object invoke() {
            return create();
        }
    });
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
            '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    /**
     * Label-to-helper table. It stays null until labelEncodings first builds it and is read only
     * through that method.
     */
    private static ItemMap<String, EncodingHelper> labelEncodingMap;
    /**
     * Maps lowercase labels to canonical charset spellings. It stays null until charsetNames
     * builds it.
     */
    private static StringDictionary charsetNameMap;
    /**
     * Maps language codes to encoding labels, which are strings rather than helpers. It stays null
     * until languageEncodings builds it.
     */
    private static StringDictionary languageEncodingMap;

    /**
     * Double-checked creation. The unsynchronized null test skips the lock once the table exists.
     * The second test inside the lock stops a thread that waited on LOCK from building the table
     * again. buildLabelEncodings runs while LOCK is held and performs many forName lookups, so the
     * first caller pays for the whole table.
     */
    private static ItemMap<String, EncodingHelper> labelEncodings() {
        if (labelEncodingMap == null) {
            synchronized (LOCK) {
                if (labelEncodingMap == null) {
                    labelEncodingMap = buildLabelEncodings();
                }
            }
        }

        return labelEncodingMap;
    }

    /**
     * Same double-checked pattern as labelEncodings, here building the small canonical-name table
     * under the shared LOCK.
     */
    private static StringDictionary charsetNames() {
        if (charsetNameMap == null) {
            synchronized (LOCK) {
                if (charsetNameMap == null) {
                    charsetNameMap = buildCharsetNames();
                }
            }
        }

        return charsetNameMap;
    }

    /**
     * Same pattern again. Only the language-code table is built here; the label table it refers to
     * is built separately when getEncodingForLanguage resolves a label.
     */
    private static StringDictionary languageEncodings() {
        if (languageEncodingMap == null) {
            synchronized (LOCK) {
                if (languageEncodingMap == null) {
                    languageEncodingMap = buildLanguageEncodings();
                }
            }
        }

        return languageEncodingMap;
    }

    /**
     * Gets the UTF8.
     */
    public static EncodingHelper getUtf8() {
        // This helper is also the common fallback: getEncodingOrUtf8, getEncoding,
        // getEncodingForLanguage and normalize return it when nothing else is found.
        return UTF8.getValue();
    }

    /**
     * Gets the UTF 16 BE.
     */
    public static EncodingHelper getUtf16Be() {
        return UTF16BE.getValue();
    }

    /**
     * Gets the UTF 16 LE.
     */
    public static EncodingHelper getUtf16Le() {
        return UTF16LE.getValue();
    }

    /**
     * Gets the gb 18030.
     */
    public static EncodingHelper getGb18030() {
        return GB18030.getValue();
    }

    /**
     * Gets the big 5.
     */
    public static EncodingHelper getBig5() {
        return BIG5.getValue();
    }

    /**
     * Gets the windows 874.
     */
    public static EncodingHelper getWindows874() {
        // Backs the Thai labels, including "iso-8859-11", "tis-620" and "dos-874", as well as the
        // language code "th".
        return WINDOWS_874.getValue();
    }

    /**
     * Gets the windows 1250.
     */
    public static EncodingHelper getWindows1250() {
        return WINDOWS_1250.getValue();
    }

    /**
     * Gets the windows 1251.
     */
    public static EncodingHelper getWindows1251() {
        return WINDOWS_1251.getValue();
    }

    /**
     * Gets the windows 1252.
     */
    public static EncodingHelper getWindows1252() {
        return WINDOWS_1252.getValue();
    }

    /**
     * Gets the windows 1253.
     */
    public static EncodingHelper getWindows1253() {
        return WINDOWS_1253.getValue();
    }

    /**
     * Gets the windows 1254.
     */
    public static EncodingHelper getWindows1254() {
        // Backs the ISO-8859-9 and Latin-5 labels as well as the windows-1254 ones.
        return WINDOWS_1254.getValue();
    }

    /**
     * Gets the windows 1255.
     */
    public static EncodingHelper getWindows1255() {
        return WINDOWS_1255.getValue();
    }

    /**
     * Gets the windows 1256.
     */
    public static EncodingHelper getWindows1256() {
        return WINDOWS_1256.getValue();
    }

    /**
     * Gets the windows 1257.
     */
    public static EncodingHelper getWindows1257() {
        return WINDOWS_1257.getValue();
    }

    /**
     * Gets the windows 1258.
     */
    public static EncodingHelper getWindows1258() {
        return WINDOWS_1258.getValue();
    }

    /**
     * Gets the iso 88592.
     */
    public static EncodingHelper getIso88592() {
        return ISO_8859_2.getValue();
    }

    /**
     * Gets the iso 88593.
     */
    public static EncodingHelper getIso88593() {
        return ISO_8859_3.getValue();
    }

    /**
     * Gets the iso 88594.
     */
    public static EncodingHelper getIso88594() {
        return ISO_8859_4.getValue();
    }

    /**
     * Gets the iso 88595.
     */
    public static EncodingHelper getIso88595() {
        return ISO_8859_5.getValue();
    }


    /**
     * Normalizes the specified encoding helper: UTF-16 encodings are replaced
     * by UTF-8.
     */
    public static EncodingHelper normalize(EncodingHelper encoding) {
        // The argument is compared by equals against the two UTF-16 helpers, so only a helper
        // equal to one of them is replaced. Anything else, including null (which fails both tests
        // under the Object.equals contract), is returned unchanged. For example, the helper found
        // for label "utf-16" yields getUtf8(), while the helper for "koi8-r" comes back as is.
        if (getUtf16Be().equals(encoding) || getUtf16Le().equals(encoding)) {
            return getUtf8();
        }

        return encoding;
    }

    /**
     * Indicates whether the given label has a mapped encoding.
     */
    public static boolean containsLabel(String label) {
        // Whether a label matches depends on the comparer from ValueSink.keyComparer that
        // buildLabelEncodings gives the map. Calling this method builds the label table if it does
        // not exist yet.
        return labelEncodings().containsKey(label);
    }

    /**
     * The label is checked first, the fallback label second. If neither is
     * known, UTF-8 is returned.
     */
    public static EncodingHelper getEncoding(String label, String fallbackLabel) {
        // The one-element array acts as an out parameter: tryGetValue writes the found helper into
        // slot 0 and reports success, which the next line turns into 1 or 0.
        EncodingHelper[] encodingHelper1 = {null};
        // A null label short-circuits before the table is touched, so no lookup happens and the
        // fallback path runs instead.
        int result = ((label != null && labelEncodings().tryGetValue(label, encodingHelper1))) ? 1 : 0;
        EncodingHelper encoding = encodingHelper1[0];
        // The fallback label goes through getEncodingOrUtf8, so a null or unknown fallback still
        // yields UTF-8. Example: ("latin1", "utf-8") returns the windows-1252 helper from the
        // first lookup. ("nonsense", "koi8") misses the first lookup and returns the koi8-r
        // helper. (null, null) returns UTF-8.
        return result != 0 ? encoding : getEncodingOrUtf8(fallbackLabel);
    }

    /**
     * Looks up the encoding for the given label or returns the default encoding
     * if the label is not known.
     */
    public static EncodingHelper lookup(String label,
                                        EncodingHelper defaultEncoding) {
        // Same out-parameter lookup as getEncoding. Slot 0 is used only when tryGetValue reported
        // success.
        EncodingHelper[] encodingHelper1 = {null};
        int result = ((label != null && labelEncodings().tryGetValue(label, encodingHelper1))) ? 1 : 0;
        EncodingHelper encoding = encodingHelper1[0];
        // defaultEncoding is returned as given, so a caller passing null gets null back for a null
        // or unknown label instead of UTF-8.
        return result != 0 ? encoding : defaultEncoding;
    }

    /**
     * Looks up the encoding for the given label or returns UTF-8.
     */
    public static EncodingHelper getEncodingOrUtf8(String label) {
        // UTF-8 is passed as the default, so a null or unknown label yields UTF-8 here rather than
        // null.
        return lookup(label, getUtf8());
    }

    /**
     * Determines the encoding by the specified language, or returns UTF-8 if
     * the language is not known.
     */
    public static EncodingHelper getEncodingForLanguage(String language) {
        // Two-step resolution: the language table yields a label string, which is then resolved
        // through the label table with UTF-8 as the default. Example: "ru" gives "windows-1251",
        // which resolves to getWindows1251(). "ja" gives "Shift_JIS", which resolves only if the
        // label comparer matches the lowercase "shift_jis" entry; otherwise UTF-8 comes back. An
        // unknown code such as "en" returns getUtf8() without the label table being consulted.
        return languageEncodings().containsKey(language)
                ? getEncodingOrUtf8(languageEncodings().get_Item(language))
                : getUtf8();
    }

    /**
     * Gets the canonical name of the specified charset label, or the label
     * itself if it is not known.
     */
    public static String getCharsetName(String label) {
        // Only the labels listed in buildCharsetNames are renamed, each to its canonical spelling;
        // for example, "shift_jis" becomes "Shift_JIS". Aliases such as "latin1" are not in this
        // table and are returned exactly as passed. The table is consulted twice, once by
        // containsKey and once by get_Item.
        return (charsetNames().containsKey(label))
                ? charsetNames().get_Item(label)
                : label;
    }

    /**
     * Every Lazy field except the UTF-8 and UTF-16 ones, and many label-table entries, obtain
     * their helper here. What they hold is whatever EncodingHelper.getEncoding returns for the
     * given name.
     */
    private static EncodingHelper forName(String name) {
        return EncodingHelper.getEncoding(name);
    }

    /**
     * Keys are lowercase labels and values are the spellings getCharsetName returns. The table
     * holds 25 entries covering primary names only, not aliases such as "utf8" or "latin1".
     */
    private static StringDictionary buildCharsetNames() {
        StringDictionary names = new StringDictionary();
        names.add("utf-8", "UTF-8");
        names.add("ibm866", "IBM866");
        names.add("iso-8859-2", "ISO-8859-2");
        names.add("iso-8859-3", "ISO-8859-3");
        names.add("iso-8859-4", "ISO-8859-4");
        names.add("iso-8859-5", "ISO-8859-5");
        names.add("iso-8859-6", "ISO-8859-6");
        names.add("iso-8859-7", "ISO-8859-7");
        names.add("iso-8859-8", "ISO-8859-8");
        names.add("iso-8859-8-i", "ISO-8859-8-I");
        names.add("iso-8859-10", "ISO-8859-10");
        names.add("iso-8859-13", "ISO-8859-13");
        names.add("iso-8859-14", "ISO-8859-14");
        names.add("iso-8859-15", "ISO-8859-15");
        names.add("iso-8859-16", "ISO-8859-16");
        names.add("koi8-r", "KOI8-R");
        names.add("koi8-u", "KOI8-U");
        names.add("gbk", "GBK");
        names.add("big5", "Big5");
        names.add("euc-jp", "EUC-JP");
        names.add("iso-2022-jp", "ISO-2022-JP");
        names.add("shift_jis", "Shift_JIS");
        names.add("euc-kr", "EUC-KR");
        names.add("utf-16be", "UTF-16BE");
        names.add("utf-16le", "UTF-16LE");
        return names;
    }

    /**
     * Values are encoding labels rather than helpers and are resolved later through the label
     * table. Several use uppercase or mixed case ("ISO-8859-7", "Shift_JIS", "Big5", "GB18030"),
     * so they resolve only as far as the label table's comparer matches them. Keys are mostly
     * two-letter codes, plus "sah" and the region forms "zh-CN" and "zh-TW".
     */
    private static StringDictionary buildLanguageEncodings() {
        StringDictionary names = new StringDictionary();
        names.add("ar", "windows-1256");
        names.add("ba", "windows-1251");
        names.add("be", "windows-1251");
        names.add("bg", "windows-1251");
        names.add("cs", "windows-1250");
        names.add("el", "ISO-8859-7");
        names.add("et", "windows-1257");
        names.add("fa", "windows-1256");
        names.add("he", "windows-1255");
        names.add("hr", "windows-1250");
        names.add("hu", "ISO-8859-2");
        names.add("ja", "Shift_JIS");
        names.add("kk", "windows-1251");
        names.add("ko", "euc-kr");
        names.add("ku", "windows-1254");
        names.add("ky", "windows-1251");
        names.add("lt", "windows-1257");
        names.add("lv", "windows-1257");
        names.add("mk", "windows-1251");
        names.add("pl", "ISO-8859-2");
        names.add("ru", "windows-1251");
        names.add("sah", "windows-1251");
        names.add("sk", "windows-1250");
        names.add("sl", "ISO-8859-2");
        names.add("sr", "windows-1251");
        names.add("tg", "windows-1251");
        names.add("th", "windows-874");
        names.add("tr", "windows-1254");
        names.add("tt", "windows-1251");
        names.add("uk", "windows-1251");
        names.add("vi", "windows-1258");
        names.add("zh-CN", "GB18030");
        names.add("zh-TW", "Big5");
        return names;
    }

    /**
     * Every key is a lowercase label and each value is the helper used for it. Many labels share
     * one helper, and several labels map to an encoding with a different name, such as the Latin-1
     * labels to windows-1252.
     */
    private static ItemMap<String, EncodingHelper> buildLabelEncodings() {
        // The comparer from ValueSink.keyComparer decides how lookup keys match these lowercase
        // labels, which affects every lookup in this class that goes through the label table.
        ItemMap<String, EncodingHelper> map = new ItemMap<String, EncodingHelper>(
                ValueSink.keyComparer());
        //
        // Unicode encoding schemes
        //
        map.addItem("unicode-1-1-utf-8", getUtf8());
        map.addItem("utf-8", getUtf8());
        map.addItem("utf8", getUtf8());
        // "unicode" and "utf-16" name no byte order and are mapped to the UTF16LE helper, while
        // "utf-16be" alone reaches UTF16BE.
        map.addItem("unicode", getUtf16Le());
        map.addItem("utf-16be", getUtf16Be());
        map.addItem("utf-16", getUtf16Le());
        map.addItem("utf-16le", getUtf16Le());

        //
        // Windows encoding schemes
        //
        // Thai
        map.addItem("dos-874", getWindows874());
        map.addItem("iso-8859-11", getWindows874());
        map.addItem("iso8859-11", getWindows874());
        map.addItem("iso885911", getWindows874());
        map.addItem("tis-620", getWindows874());
        map.addItem("windows-874", getWindows874());

        // Central European
        map.addItem("cp1250", getWindows1250());
        map.addItem("windows-1250", getWindows1250());
        map.addItem("x-cp1250", getWindows1250());

        // Cyrillic
        map.addItem("cp1251", getWindows1251());
        map.addItem("windows-1251", getWindows1251());
        map.addItem("x-cp1251", getWindows1251());

        // Western European
        map.addItem("x-user-defined", getWindows1252());
        map.addItem("ansi_x3.4-1968", getWindows1252());
        map.addItem("ascii", getWindows1252());
        map.addItem("cp1252", getWindows1252());
        map.addItem("cp819", getWindows1252());
        map.addItem("csisolatin1", getWindows1252());
        map.addItem("ibm819", getWindows1252());
        map.addItem("iso-8859-1", getWindows1252());
        map.addItem("iso-ir-100", getWindows1252());
        map.addItem("iso8859-1", getWindows1252());
        map.addItem("iso88591", getWindows1252());
        map.addItem("iso_8859-1", getWindows1252());
        map.addItem("iso_8859-1:1987", getWindows1252());
        map.addItem("l1", getWindows1252());
        map.addItem("latin1", getWindows1252());
        map.addItem("us-ascii", getWindows1252());
        map.addItem("windows-1252", getWindows1252());
        map.addItem("x-cp1252", getWindows1252());

        // Greek
        map.addItem("cp1253", getWindows1253());
        map.addItem("windows-1253", getWindows1253());
        map.addItem("x-cp1253", getWindows1253());

        // Turkish
        map.addItem("cp1254", getWindows1254());
        // The ISO-8859-9 and Latin-5 labels resolve to windows-1254 rather than to a helper of
        // their own.
        map.addItem("csisolatin5", getWindows1254());
        map.addItem("iso-8859-9", getWindows1254());
        map.addItem("iso-ir-148", getWindows1254());
        map.addItem("iso8859-9", getWindows1254());
        map.addItem("iso88599", getWindows1254());
        map.addItem("iso_8859-9", getWindows1254());
        map.addItem("iso_8859-9:1989", getWindows1254());
        map.addItem("l5", getWindows1254());
        map.addItem("latin5", getWindows1254());
        map.addItem("windows-1254", getWindows1254());
        map.addItem("x-cp1254", getWindows1254());

        // Hebrew
        map.addItem("cp1255", getWindows1255());
        map.addItem("windows-1255", getWindows1255());
        map.addItem("x-cp1255", getWindows1255());

        // Arabic
        map.addItem("cp1256", getWindows1256());
        map.addItem("windows-1256", getWindows1256());
        map.addItem("x-cp1256", getWindows1256());

        // Baltic
        map.addItem("cp1257", getWindows1257());
        map.addItem("windows-1257", getWindows1257());
        map.addItem("x-cp1257", getWindows1257());

        // Vietnamese
        map.addItem("cp1258", getWindows1258());
        map.addItem("windows-1258", getWindows1258());
        map.addItem("x-cp1258", getWindows1258());
        //
        // Macintosh encoding schemes
        //
        EncodingHelper encodingHelper = forName("macintosh");
        map.addItem("csmacintosh", encodingHelper);
        map.addItem("mac", encodingHelper);
        map.addItem("macintosh", encodingHelper);
        map.addItem("x-mac-roman", encodingHelper);
        encodingHelper = forName("x-mac-cyrillic");
        map.addItem("x-mac-cyrillic", encodingHelper);
        map.addItem("x-mac-ukrainian", encodingHelper);

        //
        // DOS encoding schemes
        //
        encodingHelper = forName("cp866");
        // One cp866 helper is shared by all four IBM866 labels, including the bare "866".
        map.addItem("866", encodingHelper);
        map.addItem("cp866", encodingHelper);
        map.addItem("csibm866", encodingHelper);
        map.addItem("ibm866", encodingHelper);

        //
        // ISO-8859 encoding schemes
        //
        map.addItem("csisolatin2", getIso88592());
        map.addItem("iso-8859-2", getIso88592());
        map.addItem("iso-ir-101", getIso88592());
        map.addItem("iso8859-2", getIso88592());
        map.addItem("iso88592", getIso88592());
        map.addItem("iso_8859-2", getIso88592());
        map.addItem("iso_8859-2:1987", getIso88592());
        map.addItem("l2", getIso88592());
        map.addItem("latin2", getIso88592());
        map.addItem("csisolatin3", getIso88593());
        map.addItem("iso-8859-3", getIso88593());
        map.addItem("iso-ir-109", getIso88593());
        map.addItem("iso8859-3", getIso88593());
        map.addItem("iso88593", getIso88593());
        map.addItem("iso_8859-3", getIso88593());
        map.addItem("iso_8859-3:1988", getIso88593());
        map.addItem("l3", getIso88593());
        map.addItem("latin3", getIso88593());
        map.addItem("csisolatin4", getIso88594());
        map.addItem("iso-8859-4", getIso88594());
        map.addItem("iso-ir-110", getIso88594());
        map.addItem("iso8859-4", getIso88594());
        map.addItem("iso88594", getIso88594());
        map.addItem("iso_8859-4", getIso88594());
        map.addItem("iso_8859-4:1988", getIso88594());
        map.addItem("l4", getIso88594());
        map.addItem("latin4", getIso88594());
        map.addItem("csisolatincyrillic", getIso88595());
        map.addItem("cyrillic", getIso88595());
        map.addItem("iso-8859-5", getIso88595());
        map.addItem("iso-ir-144", getIso88595());
        map.addItem("iso8859-5", getIso88595());
        map.addItem("iso88595", getIso88595());
        map.addItem("iso_8859-5", getIso88595());
        map.addItem("iso_8859-5:1988", getIso88595());

        encodingHelper = forName("iso-8859-6");
        // The Arabic labels, including the "-e" and "-i" variants of ISO-8859-6, all share the
        // single helper assigned just above.
        map.addItem("arabic", encodingHelper);
        map.addItem("asmo-708", encodingHelper);
        map.addItem("csiso88596e", encodingHelper);
        map.addItem("csiso88596i", encodingHelper);
        map.addItem("csisolatinarabic", encodingHelper);
        map.addItem("ecma-114", encodingHelper);
        map.addItem("iso-8859-6", encodingHelper);
        map.addItem("iso-8859-6-e", encodingHelper);
        map.addItem("iso-8859-6-i", encodingHelper);
        map.addItem("iso-ir-127", encodingHelper);
        map.addItem("iso8859-6", encodingHelper);
        map.addItem("iso88596", encodingHelper);
        map.addItem("iso_8859-6", encodingHelper);
        map.addItem("iso_8859-6:1987", encodingHelper);

        encodingHelper = forName("iso-8859-7");
        map.addItem("csisolatingreek", encodingHelper);
        map.addItem("ecma-118", encodingHelper);
        map.addItem("elot_928", encodingHelper);
        map.addItem("greek", encodingHelper);
        map.addItem("greek8", encodingHelper);
        map.addItem("iso-8859-7", encodingHelper);
        map.addItem("iso-ir-126", encodingHelper);
        map.addItem("iso8859-7", encodingHelper);
        map.addItem("iso88597", encodingHelper);
        map.addItem("iso_8859-7", encodingHelper);
        map.addItem("iso_8859-7:1987", encodingHelper);
        map.addItem("sun_eu_greek", encodingHelper);

        encodingHelper = forName("iso-8859-8");
        // The visual Hebrew labels, including "visual" and "iso-8859-8-e", share the iso-8859-8
        // helper assigned just above.
        map.addItem("csiso88598e", encodingHelper);
        map.addItem("csisolatinhebrew", encodingHelper);
        map.addItem("hebrew", encodingHelper);
        map.addItem("iso-8859-8", encodingHelper);
        map.addItem("iso-8859-8-e", encodingHelper);
        map.addItem("iso-ir-138", encodingHelper);
        map.addItem("iso8859-8", encodingHelper);
        map.addItem("iso88598", encodingHelper);
        map.addItem("iso_8859-8", encodingHelper);
        map.addItem("iso_8859-8:1988", encodingHelper);
        map.addItem("visual", encodingHelper);

        encodingHelper = forName("iso-8859-8-i");
        // "iso-8859-8-i" and "logical" get their own forName lookup rather than sharing the
        // iso-8859-8 helper.
        map.addItem("csiso88598i", encodingHelper);
        map.addItem("iso-8859-8-i", encodingHelper);
        map.addItem("logical", encodingHelper);
        encodingHelper = forName("iso-8859-13");
        map.addItem("iso-8859-13", encodingHelper);
        map.addItem("iso8859-13", encodingHelper);
        map.addItem("iso885913", encodingHelper);

        encodingHelper = forName("iso-8859-15");
        map.addItem("csisolatin9", encodingHelper);
        map.addItem("iso-8859-15", encodingHelper);
        map.addItem("iso8859-15", encodingHelper);
        map.addItem("iso885915", encodingHelper);
        map.addItem("iso_8859-15", encodingHelper);
        map.addItem("l9", encodingHelper);

        encodingHelper = forName("koi8-r");
        map.addItem("cskoi8r", encodingHelper);
        map.addItem("koi", encodingHelper);
        map.addItem("koi8", encodingHelper);
        map.addItem("koi8-r", encodingHelper);
        map.addItem("koi8_r", encodingHelper);
        // koi8-u gets its own inline lookup rather than the koi8-r helper held in encodingHelper.
        map.addItem("koi8-u", forName("koi8-u"));
        //
        // Chinese encoding schemes
        //
        encodingHelper = forName("x-cp20936");
        // The GB2312 and GBK labels all resolve to the "x-cp20936" helper, while "gb18030" uses
        // the GB18030 Lazy field and "hz-gb-2312" has its own lookup.
        map.addItem("chinese", encodingHelper);
        map.addItem("csgb2312", encodingHelper);
        map.addItem("csiso58gb231280", encodingHelper);
        map.addItem("gb2312", encodingHelper);
        map.addItem("gb_2312", encodingHelper);
        map.addItem("gb_2312-80", encodingHelper);
        map.addItem("gbk", encodingHelper);
        map.addItem("iso-ir-58", encodingHelper);
        map.addItem("x-gbk", encodingHelper);
        map.addItem("hz-gb-2312", forName("hz-gb-2312"));
        map.addItem("gb18030", getGb18030());

        // All five Big5 aliases, including "big5-hkscs", share the BIG5 helper.
        map.addItem("big5", getBig5());
        map.addItem("big5-hkscs", getBig5());
        map.addItem("cn-big5", getBig5());
        map.addItem("csbig5", getBig5());
        map.addItem("x-x-big5", getBig5());
        //
        // ISO-2022 encoding schemes
        //
        encodingHelper = forName("iso-2022-jp");
        map.addItem("csiso2022jp", encodingHelper);
        map.addItem("iso-2022-jp", encodingHelper);

        encodingHelper = forName("iso-2022-kr");
        map.addItem("csiso2022kr", encodingHelper);
        map.addItem("iso-2022-kr", encodingHelper);
        // iso-2022-cn labels are mapped to UTF-8
        encodingHelper = getUtf8();
        // Because encodingHelper was just reassigned from getUtf8, these two labels resolve to the
        // value getUtf8 supplied while the table was built.
        map.addItem("iso-2022-cn", encodingHelper);
        map.addItem("iso-2022-cn-ext", encodingHelper);

        //
        // Korean encoding schemes
        //
        map.addItem("cseuckr", KS_C_5601_1987.getValue());
        map.addItem("csksc56011987", KS_C_5601_1987.getValue());
        map.addItem("euc-kr", KS_C_5601_1987.getValue());
        map.addItem("iso-ir-149", KS_C_5601_1987.getValue());
        map.addItem("korean", KS_C_5601_1987.getValue());
        map.addItem("ks_c_5601-1987", KS_C_5601_1987.getValue());
        map.addItem("ks_c_5601-1989", KS_C_5601_1987.getValue());
        map.addItem("ksc5601", KS_C_5601_1987.getValue());
        map.addItem("ksc_5601", KS_C_5601_1987.getValue());
        map.addItem("windows-949", KS_C_5601_1987.getValue());

        //
        // Japanese encoding schemes
        //
        map.addItem("shift_jis", forName("shift_jis"));
        map.addItem("euc-jp", forName("euc-jp"));
        // The finished map goes back to labelEncodings, which stores it while still holding LOCK.
        return map;
    }
}
