/*
 * Maps each CodePage constant to two identifiers: getCharsetName gives a charset name string and
 * getCodePageNumber gives a numeric code page. Both switches list the same constants in the same
 * order, so one constant's name and number can be read side by side; for example, Cyrillic gives
 * "windows-1251" and 1251. A constant missing from a switch falls to the default branch and raises
 * ImagingException, so a new CodePage value has to be added to both methods. Several different
 * constants share a result, as noted where they occur.
 */
package com.belvovio.comparison.internal.imaging;

import com.belvovio.comparison.internal.imaging.exceptions.base.ImagingException;

public final class CodePages
{
    /**
     * Returns the charset name for codePage; a null argument fails with NullPointerException as
     * soon as the switch evaluates it, before any branch runs.
     */
    public static String getCharsetName(CodePage codePage)
    {
        switch (codePage)
        {
            // Default is an alias for plain ASCII: it returns the same name as UsAscii further
            // down, and getCodePageNumber gives 20127 for both.
            case Default:
            {
                return "us-ascii";
            }
            // Thai and the Windows entries through Vietnam carry their code page number in the
            // name; for example, Thai gives "windows-874" and 874, and Greek gives "windows-1253"
            // and 1253.
            case Thai:
            {
                return "windows-874";
            }
            case Japanese:
            {
                return "shift_jis";
            }
            case SimpChinese:
            {
                return "gb2312";
            }
            case Korean:
            {
                return "ks_c_5601-1987";
            }
            case TradChinese:
            {
                return "big5";
            }
            case CentralEurope:
            {
                return "windows-1250";
            }
            case Cyrillic:
            {
                return "windows-1251";
            }
            case English:
            {
                return "windows-1252";
            }
            case Greek:
            {
                return "windows-1253";
            }
            case Turkish:
            {
                return "windows-1254";
            }
            case Hebrew:
            {
                return "windows-1255";
            }
            case Arabic:
            {
                return "windows-1256";
            }
            case Baltic:
            {
                return "windows-1257";
            }
            case Vietnam:
            {
                return "windows-1258";
            }
            // The DOS entries use IBM or cp names whose digits equal the code page number; for
            // example, ArabicDos gives "IBM864" and 864, and CyrillicDos866 gives "cp866" and 866.
            // Letter case differs between these names, and each is returned exactly as written.
            case ArabicDos:
            {
                return "IBM864";
            }
            // The ISO entries map part n of iso-8859 to the number 28590 + n in getCodePageNumber;
            // for example, ArabicIso gives "iso-8859-6" and 28596, and BalticIso gives
            // "iso-8859-4" and 28594.
            case ArabicIso:
            {
                return "iso-8859-6";
            }
            case BalticIso:
            {
                return "iso-8859-4";
            }
            case CentralEuropeanDos:
            {
                return "ibm852";
            }
            case CentralEuropeanIso:
            {
                return "iso-8859-2";
            }
            case CyrillicDos:
            {
                return "ibm855";
            }
            case CyrillicDos866:
            {
                return "cp866";
            }
            case CyrillicIso:
            {
                return "iso-8859-5";
            }
            case FrenchCanadaDos:
            {
                return "IBM863";
            }
            case GreekIso:
            {
                return "iso-8859-7";
            }
            case GreekModernDos:
            {
                return "IBM869";
            }
            case HebrewIso:
            {
                return "iso-8859-8";
            }
            case IcelandicDos:
            {
                return "ibm861";
            }
            // JapaneseDos returns the same "shift_jis" as Japanese, and both map to 932, so
            // neither result tells the two constants apart.
            case JapaneseDos:
            {
                return "shift_jis";
            }
            // KoreanJohab and KoreanJohabWin both return "Johab" here and 1361 from
            // getCodePageNumber.
            case KoreanJohab:
            {
                return "Johab";
            }
            case KoreanJohabWin:
            {
                return "Johab";
            }
            // KoreanKsc5601 duplicates Korean: both give "ks_c_5601-1987" and 949.
            case KoreanKsc5601:
            {
                return "ks_c_5601-1987";
            }
            case Latin3Iso:
            {
                return "iso-8859-3";
            }
            case Latin5Iso:
            {
                return "iso-8859-9";
            }
            case MacintoshRoman:
            {
                return "macintosh";
            }
            case NordicDos:
            {
                return "IBM865";
            }
            case OemUs:
            {
                return "IBM437";
            }
            case PortugeseDos:
            {
                return "IBM860";
            }
            // SimpChineseOtherGb2312 differs from SimpChinese: it returns "x-cp20936" with number
            // 20936, while SimpChinese returns "gb2312" with 936.
            case SimpChineseOtherGb2312:
            {
                return "x-cp20936";
            }
            // TradChineseBig5 duplicates TradChinese: both give "big5" and 950.
            case TradChineseBig5:
            {
                return "big5";
            }
            case TurkishDos:
            {
                return "ibm857";
            }
            case UsAscii:
            {
                return "us-ascii";
            }
            // Utf16 returns "utf-16" and is numbered 1200; Utf8, the last listed case, returns
            // "utf-8" and is numbered 65001.
            case Utf16:
            {
                return "utf-16";
            }
            case WesternEuropeanDos:
            {
                return "ibm850";
            }
            case WesternEuropeanIso:
            {
                return "iso-8859-1";
            }
            case Utf8:
            {
                return "utf-8";
            }
            // Reached only by a CodePage constant not listed above; the message does not name the
            // constant, so every unlisted value produces the same text.
            default:
            {
                throw new ImagingException("Unknown code page");
            }
        }
    }

    /**
     * Returns the numeric code page for codePage, with the cases in the same order as
     * getCharsetName; a null argument again fails at the switch.
     */
    public static int getCodePageNumber(CodePage codePage)
    {
        switch (codePage)
        {
            case Default:
            {
                // Same value as UsAscii below, so the number alone cannot distinguish Default from
                // UsAscii.
                return 20127; //7-bit US-ASCII
            }
            case Thai:
            {
                return 874;
            }
            case Japanese:
            {
                return 932;
            }
            case SimpChinese:
            {
                return 936;
            }
            case Korean:
            {
                return 949;
            }
            case TradChinese:
            {
                return 950;
            }
            case CentralEurope:
            {
                return 1250;
            }
            case Cyrillic:
            {
                return 1251;
            }
            case English:
            {
                return 1252;
            }
            case Greek:
            {
                return 1253;
            }
            case Turkish:
            {
                return 1254;
            }
            case Hebrew:
            {
                return 1255;
            }
            case Arabic:
            {
                return 1256;
            }
            case Baltic:
            {
                return 1257;
            }
            case Vietnam:
            {
                return 1258;
            }
            case ArabicDos:
            {
                return 864;
            }
            case ArabicIso:
            {
                return 28596;
            }
            case BalticIso:
            {
                return 28594;
            }
            case CentralEuropeanDos:
            {
                return 852;
            }
            case CentralEuropeanIso:
            {
                return 28592;
            }
            case CyrillicDos:
            {
                return 855;
            }
            case CyrillicDos866:
            {
                return 866;
            }
            case CyrillicIso:
            {
                return 28595;
            }
            case FrenchCanadaDos:
            {
                return 863;
            }
            case GreekIso:
            {
                return 28597;
            }
            case GreekModernDos:
            {
                return 869;
            }
            case HebrewIso:
            {
                return 28598;
            }
            case IcelandicDos:
            {
                return 861;
            }
            case JapaneseDos:
            {
                return 932;
            }
            // Both Johab constants give 1361.
            case KoreanJohab:
            {
                return 1361;
            }
            case KoreanJohabWin:
            {
                return 1361;
            }
            case KoreanKsc5601:
            {
                return 949;
            }
            case Latin3Iso:
            {
                return 28593;
            }
            case Latin5Iso:
            {
                return 28599;
            }
            case MacintoshRoman:
            {
                return 10000;
            }
            case NordicDos:
            {
                return 865;
            }
            case OemUs:
            {
                return 437;
            }
            case PortugeseDos:
            {
                return 860;
            }
            case SimpChineseOtherGb2312:
            {
                return 20936;
            }
            case TradChineseBig5:
            {
                return 950;
            }
            case TurkishDos:
            {
                return 857;
            }
            case UsAscii:
            {
                return 20127;
            }
            case Utf16:
            {
                return 1200;
            }
            case WesternEuropeanDos:
            {
                return 850;
            }
            case WesternEuropeanIso:
            {
                return 28591;
            }
            case Utf8:
            {
                return 65001;
            }
            // Mirrors the default branch of getCharsetName, so an unlisted constant fails in both
            // methods, not just one.
            default:
            {
                throw new ImagingException("Unknown code page");
            }
        }
    }
}
