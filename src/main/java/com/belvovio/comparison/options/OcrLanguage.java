package com.belvovio.comparison.options;

/**
 * OCR language codes.
 */
public enum OcrLanguage
{

    /**
     * European scripts including extensions
     */
    EXT_LATIN,

    /**
     * European scripts
     */
    LATIN,

    /**
     * Cyrillic script
     */
    CYRILLIC,

    /**
     * English
     */
    ENG,

    /**
     * German
     */
    DEU,

    /**
     * Portuguese
     */
    POR,

    /**
     * Spanish
     */
    SPA,

    /**
     * French
     */
    FRA,

    /**
     * Italian
     */
    ITA,

    /**
     * Czech
     */
    CES,

    /**
     * Danish
     */
    DAN,

    /**
     * Dutch
     */
    NLD,

    /**
     * Estonian
     */
    EST,

    /**
     * Finnish
     */
    FIN,

    /**
     * Latvian
     */
    LAV,

    /**
     * Lithuanian
     */
    LIT,

    /**
     * Norwegian
     */
    NOR,

    /**
     * Polish
     */
    POL,

    /**
     * Romanian
     */
    RON,

    /**
     * Serbo-Croatian
     */
    HBS,

    /**
     * Slovak
     */
    SLK,

    /**
     * Slovenian
     */
    SLV,

    /**
     * Swedish
     */
    SWE,

    /**
     * Chinese
     */
    CHINESE,

    /**
     * Belarusian
     */
    BEL,

    /**
     * Bulgarian
     */
    BUL,

    /**
     * Kazakh
     */
    KAZ,

    /**
     * Russian
     */
    RUS,

    /**
     * Serbian
     */
    SRP,

    /**
     * Ukrainian
     */
    UKR,

    /**
     * Hindi
     */
    HIN,

    /**
     * Mandarin
     */
    CMN,

    /**
     * Indonesian
     */
    IND,

    /**
     * Wu
     */
    WUU,

    /**
     * Vietnamese
     */
    VIE,

    /**
     * Marathi
     */
    MAR,

    /**
     * Turkish
     */
    TUR,

    /**
     * Yue
     */
    YUE,

    /**
     * Min Nan
     */
    NAN,

    /**
     * Malay
     */
    MLY,

    /**
     * Hausa
     */
    HAU,

    /**
     * Xiang
     */
    HSN,

    /**
     * Sundanese
     */
    SUN,

    /**
     * Swahili
     */
    SWH,

    /**
     * Hakka
     */
    HAK,

    /**
     * Bhojpuri
     */
    BHO,

    /**
     * Maithili
     */
    MAI,

    /**
     * Tagalog
     */
    TGL,

    /**
     * Yoruba
     */
    YOR,

    /**
     * Entries without a description are still valid choices. Enum.valueOf matches the exact,
     * case-sensitive constant name, so keep each name spelled as written.
     */
    GAX,

    /**
     * Cebuano
     */
    CEB,

    /**
     * Awadhi
     */
    AWA,

    /**
     * South Azerbaijani
     */
    AZB,

    /**
     * Gan
     */
    GAN,

    /**
     * Kurmanji
     */
    KMR,

    /**
     * Bosnian
     */
    BOS,

    /**
     * Croatian
     */
    HRV,

    /**
     * Declaration order fixes ordinal() and compareTo. Inserting a code above existing ones shifts
     * the ordinal of every later constant, which breaks any stored or compared ordinals.
     */
    BHR,

    /**
     * Nepali
     */
    NEP,

    CCX,

    /**
     * Turkmen
     */
    TUK,

    /**
     * Somali
     */
    SOM,

    /**
     * Rajasthani
     */
    RWR,

    /**
     * Magahi
     */
    MAG,

    /**
     * Haryanvi
     */
    BGC,

    /**
     * Hungarian
     */
    HUN,

    /**
     * Chhattisgarhi
     */
    HNE,

    /**
     * Chewa
     */
    NYA,

    /**
     * Kinyarwanda
     */
    KIN,

    /**
     * Min Bei Chinese
     */
    MNP,

    /**
     * Zulu
     */
    ZUL,

    /**
     * Renaming a constant changes its name() and toString(), so any text that maps to it through
     * valueOf stops resolving and throws IllegalArgumentException.
     */
    DHD,

    /**
     * Iloko
     */
    ILO,

    /**
     * Min Dong Chinese
     */
    CDO,

    QXA,

    /**
     * Hiligaynon
     */
    HIL,

    /**
     * Hmong
     */
    HMN,

    /**
     * Shona
     */
    SNA,

    KNN,

    /**
     * Xhosa
     */
    XHO,

    /**
     * Betawi
     */
    BEW,

    BJJ,

    /**
     * Gheg Albanian
     */
    ALN,

    /**
     * Catalan
     */
    CAT,

    /**
     * Afrikaans
     */
    AFR,

    /**
     * Minangkabau
     */
    MIN,

    /**
     * Sotho
     */
    SOT,

    /**
     * Central Bikol
     */
    BCL,

    WTM,

    /**
     * Makhuwa
     */
    VMW,

    /**
     * Kanuri
     */
    KNC,

    /**
     * Tswana
     */
    TSN,

    /**
     * Kongo
     */
    KON,

    /**
     * Dholuo
     */
    LUO,

    /**
     * Sukuma
     */
    SUK,

    /**
     * Xitsonga
     */
    TSO,

    /**
     * Bemba
     */
    BEM,

    KLN,

    PLM,

    /**
     * Umbundu
     */
    UMB,

    /**
     * Northern Sotho
     */
    NSO,

    /**
     * Some names here match ordinary words (WAR, DOC, CHE, NAN, SUN). They are still only enum
     * names: valueOf("WAR") resolves to this constant, and they carry no other meaning in Java.
     */
    WAR,

    RJB,

    GBM,

    LMN,

    NDS,

    GLK,

    MUI,

    CPX,

    /**
     * Kapampangan
     */
    PAM,

    PCC,

    KFY,

    /**
     * Galician
     */
    GLG,

    /**
     * Southern Ndebele
     */
    NBL,

    /**
     * Yao
     */
    YAO,

    SAS,

    /**
     * Siswati
     */
    SSW,

    /**
     * Gusii
     */
    GUZ,

    /**
     * Meru
     */
    MER,

    WBR,

    /**
     * Walamo
     */
    WAL,

    DOC,

    /**
     * Pangasinan
     */
    PAG,

    /**
     * Dimli (individual language)
     */
    DIQ,

    /**
     * Makasar
     */
    MAK,

    /**
     * Tumbuka
     */
    TUM,

    SRR,

    LNC,

    CHE,

    TOI,

    MTQ,

    QUC,

    MUP,

    /**
     * Mewari
     */
    MTR,

    /**
     * Kabardinian
     */
    KBD,

    /**
     * The single-language codes stop just below the group values (EUROPEAN through UNIVERSAL). A
     * switch over OcrLanguage has to handle both kinds, or fall through to a default for the
     * groups.
     */
    RUF,

    /**
     * Arabic
     */
    ARA,

    /**
     * Persian
     */
    PES,

    /**
     * Urdu
     */
    URD,

    /**
     * Uighur
     */
    UIG,

    /**
     * Korean
     */
    KOR,

    /**
     * Japanese
     */
    JPN,

    /**
     * Tamil
     */
    TAM,

    /**
     * Telugu
     */
    TEL,

    /**
     * Kannada
     */
    KAN,

    /**
     * European group
     */
    EUROPEAN,

    /**
     * Indic group
     */
    INDIC,

    /**
     * Devanagari group
     */
    DEVANAGARI,

    /**
     * Mongol group
     */
    MON,

    /**
     * Perso-Arabic group
     */
    PERSO_ARABIC,

    /**
     * Islamic group
     */
    ISLAMIC,

    /**
     * Multi-language group
     */
    MULTILANGUAGE,

    /**
     * Auto language group. This option enables the recognition of all languages automatically.
     */
    AUTO,

    /**
     * Universal settings into one group
     */
    UNIVERSAL
}
