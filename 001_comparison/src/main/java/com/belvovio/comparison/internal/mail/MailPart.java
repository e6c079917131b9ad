/*
 * Wraps a MIME body part and converts it into a MapiAttachment. toMapiPart serializes the part's
 * bytes through writeTo and settles a file name and a display name. It then adds the extension,
 * file name, charset, media type and size properties. getDisplayName and copy work on the same
 * data that getData2 returns.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.common.lang.TextEncoding;
import com.belvovio.comparison.internal.mail.common.text.StringSwitchMap;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.mail.runtime.io.ByteStream;
import com.belvovio.comparison.internal.mail.runtime.io.RandomAccessSource;

public class MailPart extends MimePart2 {
	/**
	 * Media types that toMapiPart looks up; the position of a match, 0 to 4, picks the extension
	 * for a generated file name, and any other result leaves the extension empty.
	 */
	private static final StringSwitchMap mediaTypeMap = new StringSwitchMap(
					StringDecoder.decode(new byte[] {}),
					StringDecoder.decode(new byte[] {}),
					StringDecoder.decode(new byte[] {}),
					StringDecoder.decode(new byte[] {}),
					StringDecoder.decode(new byte[] {}));

	public MailPart(String emptyReason) {
		super(emptyReason);
	}

	MailPart(RandomAccessSource data) {
		super(data);
	}

	MailPart(RandomAccessSource data, String emptyReason) {
		super(data, emptyReason);
	}

	MailPart(RandomAccessSource data, ContentType type) {
		super(data, type);
	}

	MailPart() {
	}

	MailPart(MimePart3 bp) {
		if (bp == null) {
			throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
		}

		setData(bp);
	}

	TextEncoding getBodyInfo() {
		return getEncoding();
	}

	void setBodyInfo(TextEncoding value) {
		setCharsetName(value);
	}

	/**
	 * Tries the content type's name parameter first, then the disposition file name, and returns
	 * an empty string, never null, when neither is set.
	 */
	final String getDisplayName() {
		if (getData2().getNameParam() != null && !StringUtils.isNullOrEmpty(getData2().getNameParam().getName())) {
			return getData2().getNameParam().getName();
		}

		if (getData2().getContentDisposition() != null && !StringUtils.isNullOrEmpty(getData2().getContentDisposition().getFileName())) {
			return getData2().getContentDisposition().getFileName();
		}

		return StringUtils.EMPTY;
	}

	@Override
	MapiAttachment toMapiPart(int codePage, int pageNumber, int childIndex,
			boolean isUnicode) {
		String mediaType = StringDecoder.decode(new byte[] {});
		String generatedName = null;
		String fileName = null;
		if (getData2().getContentDisposition() != null && !StringUtils.isNullOrEmpty(getData2().getContentDisposition().getFileName())) {
			fileName = getData2().getContentDisposition().getFileName();
		}

		String mimeType;
		// A name is generated only when three things hold: the media type starts with the
		// formatted prefix, a content id exists, and that id equals the content type name,
		// ignoring case.
		if (getContentType() != null && StringUtils.startsWith(getContentType().getMediaType(), StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { mediaType })) && getContentId() != null
				&& StringUtils.equalsIgnoreCase(getContentId(), getContentType().getName())) {
			String extension = StringUtils.EMPTY;
			mimeType = getContentType().getMediaType();
			switch (mediaTypeMap.indexOf(mimeType)) {
			case 0:
				extension = StringDecoder.decode(new byte[] {});
				break;

			case 1:
				extension = StringDecoder.decode(new byte[] {});
				break;

			case 2:
				extension = StringDecoder.decode(new byte[] {});
				break;

			case 3:
				extension = StringDecoder.decode(new byte[] {});
				break;

			case 4:
				extension = StringDecoder.decode(new byte[] {});
				break;
			}

			// A disposition file name wins here; otherwise the generated name also becomes
			// fileName, so the extension and file name properties below are still written.
			if (!StringUtils.isNullOrEmpty(fileName)) {
				generatedName = fileName;
			} else {
				generatedName = StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { mediaType, Integer.valueOf(pageNumber), extension });
				fileName = generatedName;
			}
		}

		ByteStream streamData = new ByteStream();
		byte[] buffer;
		// Serializes the whole part into memory; the stream is disposed even when writeTo throws,
		// and the exception then propagates.
		try {
			writeTo(streamData);
			buffer = streamData.toArray();
		} finally {
			if (streamData != null) {
				streamData.dispose();
			}
		}

		// The display name falls back from the generated name to the content type name, then to
		// the file name, and finally to an empty string, so the attachment constructor never
		// receives null.
		String displayName = generatedName;
		if (StringUtils.isNullOrEmpty(displayName) && getContentType() != null && !StringUtils.isNullOrEmpty(getContentType().getName()))
		{
			displayName = getContentType().getName();
		}

		if (StringUtils.isNullOrEmpty(displayName) && !StringUtils.isNullOrEmpty(fileName))
		{
			displayName = fileName;
		}

		if (displayName == null) {
			displayName = StringUtils.EMPTY;
		}

		MapiAttachment fun = new MapiAttachment(displayName, resolveContentId(), buffer, childIndex, codePage, isUnicode);
		if (!StringUtils.isNullOrEmpty(fileName)) {
			String extension = StringUtils.EMPTY;
			// Takes the text from the last '.' onward; an index of 0 is ignored, so "report.pdf"
			// gives ".pdf" while ".profile" gives no extension.
			int index = fileName.lastIndexOf(46);
			if (index > 0) {
				extension = fileName.substring(index);
			}

			if (extension.length() != 0) {
				fun.addString(922943518L, extension, codePage);
			}

			fun.addString(923009054L, fileName, codePage);
		}

		if (getEncoding() != null) {
			// A unicode encoding with a non-empty web name is recorded by that web name; otherwise
			// the plain name is used if it is non-empty, both under the same tag.
			if (getEncoding().isUnicode() && !StringUtils.isNullOrEmpty(getEncoding().getWebName())) {
				fun.addString(923992094L, getEncoding().getWebName(), codePage);
			} else if (!StringUtils.isNullOrEmpty(getEncoding().getName())) {
				fun.addString(923992094L, getEncoding().getName(), codePage);
			}
		}

		if (getContentType() != null && !StringUtils.isNullOrEmpty(getContentType().getMediaType())) {
			mimeType = getContentType().getMediaType();
			fun.addString(923664414L, mimeType, codePage);
			// The size is adjusted only if an int already exists under 236978179. It then grows by
			// the byte length of the media type property just added, read under tag 923664415 when
			// codePage is 1 and 923664414 otherwise. For example, 100 plus 12 bytes becomes 112.
			int[] refValue = new int[] { 0 };
			boolean refFlag = fun.tryGetInt(236978179L, refValue);
			int mimeSize = refValue[0];
			if (refFlag) {
				fun.setLong(236978179L, mimeSize + fun.getProperties().getProperty(923664414L + (codePage == 1 ? 1 : 0)).getData().length);
			}
		}

		fun.addProperty(PropertyValue.fromLongPair(924057603L, 4L, 0L));
		if (isEmpty()) {
			fun.setLong(2147352587L, 1L);
		}

		return fun;
	}

	// Derives the id from the encoding name when the encoding is unicode or no content id is set.
	private String resolveContentId() {
		if (getBodyInfo() != null && (getBodyInfo().isUnicode() || CodePageUtil.isNullOrEmpty(getContentId()))) {
			return getBodyInfo().getName() != null ? StringUtils.replace(getBodyInfo().getName(), StringDecoder.decode(new byte[] {}), StringUtils.EMPTY) : null;
		}

		return getContentId();
	}

	/**
	 * Copies the data through copyPart, along with encodingIndex and the empty flag; partIndex is
	 * not copied and is assigned again when the copy is added to a PartCollection.
	 */
	final MailPart copy() {
		MailPart part = new MailPart();
		part.setData(getData2().copyPart());
		part.encodingIndex = encodingIndex;
		part.setEmpty(isEmpty());
		return part;
	}
}
