/*
 * Maps a file name to a content type string from its last dot-separated part. The part is
 * lower-cased and its position in extensionMap is looked up. A switch then turns that position
 * into one of the constants in the three nested holder classes, with several positions sharing one
 * result. Empty names and unmatched extensions get BaseTypes.defaultType.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.runtime.helpers.EncodingSelector;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

public class MimeTypeResolver {

	public static final class BaseTypes {
		/**
		 * Returned for null or empty names and for any position without a case.
		 */
		public final static String defaultType = StringDecoder.decode(new byte[] {});

		public final static String firstType = StringDecoder.decode(new byte[] {});

		public final static String secondType = StringDecoder.decode(new byte[] {});

		public final static String thirdType = StringDecoder.decode(new byte[] {});

		public final static String fourthType = StringDecoder.decode(new byte[] {});

		private BaseTypes() {
		}
	}

	public static final class AdditionalTypes {
		public final static String firstType = StringDecoder.decode(new byte[] {});

		public final static String secondType = StringDecoder.decode(new byte[] {});

		public final static String thirdType = StringDecoder.decode(new byte[] {});

		public final static String fourthType = StringDecoder.decode(new byte[] {});

		private AdditionalTypes() {
		}
	}

	public static final class ExtendedTypes {
		public final static String firstType = StringDecoder.decode(new byte[] {});

		public final static String secondType = StringDecoder.decode(new byte[] {});

		public final static String thirdType = StringDecoder.decode(new byte[] {});

		public final static String fourthType = StringDecoder.decode(new byte[] {});

		public final static String fifthType = StringDecoder.decode(new byte[] {});

		public final static String sixthType = StringDecoder.decode(new byte[] {});

		private ExtendedTypes() {
		}
	}

	/**
	 * Entry order matters: the switch in resolveContentType keys on positions 0 to 16, so
	 * inserting or moving an entry shifts every mapping after it.
	 */
	private static final EncodingSelector extensionMap = new EncodingSelector(
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}));

	public static String resolveContentType(String fileName) {
		// Null or empty names return here, before any trimming or splitting.
		if (StringUtils.isNullOrEmpty(fileName)) {
			return BaseTypes.defaultType;
		}
		// The name is trimmed before splitting and the last piece is lower-cased, e.g. "
		// Report.PDF " gives "pdf".
		String[] parts = StringUtils.split(StringUtils.trim(fileName), '.');
		String extLastPart = parts[parts.length - 1];
		String ext = StringUtils.toLowerInvariant(extLastPart);
		// Positions do not follow the order of the constants: 1 maps to ExtendedTypes.fifthType
		// and 5 to thirdType. Positions 2 and 3, 11 and 12, and 13 to 15 share results.
		switch (extensionMap.indexOf(ext)) {
		case 0:
			return ExtendedTypes.firstType;
		case 1:
			return ExtendedTypes.fifthType;
		case 2:
		case 3:
			return ExtendedTypes.secondType;
		case 4:
			return ExtendedTypes.fourthType;
		case 5:
			return ExtendedTypes.thirdType;
		case 6:
			return ExtendedTypes.sixthType;
		case 7:
			return BaseTypes.firstType;
		case 8:
			return BaseTypes.secondType;
		case 9:
			return BaseTypes.thirdType;
		case 10:
			return BaseTypes.fourthType;
		case 11:
		case 12:
			return AdditionalTypes.firstType;
		case 13:
		case 14:
		case 15:
			return AdditionalTypes.secondType;
		case 16:
			return AdditionalTypes.fourthType;
		default:
			return BaseTypes.defaultType;
		}
	}
}
