/*
 * Translates between DWG code page numbers and CodePage constants, with one switch for each
 * direction. For 0 through 44 the two switches are inverses, for example 29 gives Cyrillic and
 * Cyrillic gives 29 back. Numbers outside that range collapse to Default and come back as 0, so an
 * unknown value such as 99 is not kept on a round trip. Neither method throws for an unknown
 * number or an unlisted constant. A null CodePage, however, makes the enum switch in toCodeValue
 * throw NullPointerException.
 */
package com.belvovio.comparison.internal.cad.dwg.reader;

import com.belvovio.comparison.internal.imaging.CodePage;

/**
 * Converts between DWG code page numbers and {@link CodePage} values.
 */
public final class CodePageConverter {

	/**
	 * To the code page.
	 *
	 * @param codeValue the code value.
	 * @return the code page.
	 */
	public static CodePage toCodePage(short codeValue) {
		// Cases run 0 through 44 with no gaps. Each number maps to its own distinct constant, so
		// the reverse switch can restore it.
		switch (codeValue) {
		case 0:
			// Both 0 and the default branch give Default, and Default always converts back to 0.
			return CodePage.Default;
		case ((short) 1):
			return CodePage.UsAscii;
		case ((short) 2):
			return CodePage.WesternEuropeanIso;
		case ((short) 3):
			return CodePage.CentralEuropeanIso;
		case ((short) 4):
			return CodePage.Latin3Iso;
		case ((short) 5):
			return CodePage.BalticIso;
		case ((short) 6):
			return CodePage.CyrillicIso;
		case ((short) 7):
			return CodePage.ArabicIso;
		case ((short) 8):
			return CodePage.GreekIso;
		case ((short) 9):
			return CodePage.HebrewIso;
		case ((short) 10):
			return CodePage.Latin5Iso;
		case ((short) 11):
			return CodePage.OemUs;
		case ((short) 12):
			return CodePage.WesternEuropeanDos;
		case ((short) 13):
			return CodePage.CentralEuropeanDos;
		case ((short) 14):
			return CodePage.CyrillicDos;
		case ((short) 15):
			return CodePage.TurkishDos;
		case ((short) 16):
			return CodePage.PortugeseDos;
		case ((short) 17):
			return CodePage.IcelandicDos;
		case ((short) 18):
			return CodePage.FrenchCanadaDos;
		case ((short) 19):
			return CodePage.ArabicDos;
		case ((short) 20):
			return CodePage.NordicDos;
		case ((short) 21):
			return CodePage.GreekModernDos;
		case ((short) 22):
			return CodePage.JapaneseDos;
		case ((short) 23):
			return CodePage.MacintoshRoman;
		case ((short) 24):
			return CodePage.TradChineseBig5;
		case ((short) 25):
			return CodePage.KoreanKsc5601;
		case ((short) 26):
			return CodePage.KoreanJohab;
		case ((short) 27):
			// 27 is kept apart from 14, because CyrillicDos866 and CyrillicDos are distinct
			// constants with their own numbers.
			return CodePage.CyrillicDos866;
		case ((short) 28):
			return CodePage.CentralEurope;
		case ((short) 29):
			// 29 maps to Cyrillic, separate from 6 (CyrillicIso) and 14 (CyrillicDos). Each of the
			// three keeps its own number on the way back.
			return CodePage.Cyrillic;
		case ((short) 30):
			return CodePage.English;
		case ((short) 31):
			return CodePage.SimpChineseOtherGb2312;
		case ((short) 32):
			return CodePage.Greek;
		case ((short) 33):
			return CodePage.Turkish;
		case ((short) 34):
			return CodePage.Hebrew;
		case ((short) 35):
			return CodePage.Arabic;
		case ((short) 36):
			return CodePage.Baltic;
		case ((short) 37):
			return CodePage.Thai;
		case ((short) 38):
			return CodePage.Japanese;
		case ((short) 39):
			return CodePage.SimpChinese;
		case ((short) 40):
			return CodePage.Korean;
		case ((short) 41):
			return CodePage.TradChinese;
		case ((short) 42):
			return CodePage.KoreanJohabWin;
		case ((short) 43):
			// Utf16 has its own number, 43, and round-trips like the single-byte pages.
			return CodePage.Utf16;
		case ((short) 44):
			return CodePage.Vietnam;
		default:
			// Negative numbers and anything above 44 fall here as well.
			return CodePage.Default;
		}
	}

	/**
	 * To the code value.
	 *
	 * @param codePage the code page.
	 * @return the code value.
	 */
	public static short toCodeValue(CodePage codePage) {
		// The switch reads codePage without a null check, so a null argument throws
		// NullPointerException instead of reaching the default branch.
		switch (codePage) {
		case Default:
			return 0;
		case UsAscii:
			return 1;
		case WesternEuropeanIso:
			return 2;
		case CentralEuropeanIso:
			return 3;
		case Latin3Iso:
			return 4;
		case BalticIso:
			return 5;
		case CyrillicIso:
			return 6;
		case ArabicIso:
			return 7;
		case GreekIso:
			return 8;
		case HebrewIso:
			return 9;
		case Latin5Iso:
			return 10;
		case OemUs:
			return 11;
		case WesternEuropeanDos:
			return 12;
		case CentralEuropeanDos:
			return 13;
		case CyrillicDos:
			return 14;
		case TurkishDos:
			return 15;
		case PortugeseDos:
			return 16;
		case IcelandicDos:
			return 17;
		case FrenchCanadaDos:
			return 18;
		case ArabicDos:
			return 19;
		case NordicDos:
			return 20;
		case GreekModernDos:
			return 21;
		case JapaneseDos:
			return 22;
		case MacintoshRoman:
			return 23;
		case TradChineseBig5:
			return 24;
		case KoreanKsc5601:
			return 25;
		case KoreanJohab:
			return 26;
		case CyrillicDos866:
			return 27;
		case CentralEurope:
			return 28;
		case Cyrillic:
			return 29;
		case English:
			return 30;
		case SimpChineseOtherGb2312:
			return 31;
		case Greek:
			return 32;
		case Turkish:
			return 33;
		case Hebrew:
			return 34;
		case Arabic:
			return 35;
		case Baltic:
			return 36;
		case Thai:
			return 37;
		case Japanese:
			return 38;
		case SimpChinese:
			return 39;
		case Korean:
			return 40;
		case TradChinese:
			return 41;
		case KoreanJohabWin:
			return 42;
		case Utf16:
			return 43;
		case Vietnam:
			return 44;
		default:
			// Reached only by CodePage constants that have no case above. They are written as 0
			// and read back as Default.
			return 0;
		}
	}
}
