/*
 * Represents a MIME alternate body part built from string content or from a stream, with a
 * linked-resource collection created on first use. Both public string factories route into create.
 * It checks its arguments, picks an encoding when none is given, and for one media type parses the
 * content as a calendar to rebuild the content type before storing the content. copy builds a new
 * view that holds its own linked-resource collection and its own content object. dispose releases
 * the linked resources before the base part.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.ae.LoadSettings;
import com.belvovio.comparison.internal.c.a.e.internal.b.ObjectComparer;
import com.belvovio.comparison.internal.c.a.e.internal.b.StringHelper;
import com.belvovio.comparison.internal.c.a.e.internal.hu.ObjectCasts;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.NotImplementedException;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ObjectDisposedException;
import com.belvovio.comparison.internal.c.a.e.system.io.MemoryStream;
import com.belvovio.comparison.internal.c.a.e.system.io.Stream;

public class AlternateView extends AttachmentBase {
	Object extra;

	AlternateView(Stream stream, String mediaType) {
		super(stream, mediaType);
	}

	AlternateView(Stream stream, ContentType contentType) {
		super(stream, contentType);
	}

	AlternateView() {
	}

	/**
	 * Constructs an AlternateView based on an existing MessagePart.
	 *
	 * @param part The existing MessagePart.
	 **/
	AlternateView(MessagePart part) {
		super(part);
	}

	private LinkedResourceCollection linkedResources;

	/**
	 * Gets the linked resource collection.
	 **/

	public final LinkedResourceCollection getLinkedResources() {
		// Access after disposal throws. A view that never calls this keeps linkedResources null,
		// which copy and dispose both check for.
		if (disposed)
			throw new ObjectDisposedException(ObjectComparer.typeOf(this).getName());
		if (linkedResources == null)
			linkedResources = new LinkedResourceCollection();
		return linkedResources;
	}

	final AlternateView copy() {
		// create the copy instance

		AlternateView alternateView = new AlternateView();

		// A missing collection stays missing in the copy. Otherwise each resource goes through
		// cloneResource and is added in the same order, so the copy gets a new collection object.
		if (linkedResources != null) {
			alternateView.linkedResources = new LinkedResourceCollection();
			for (int i = 0; i < linkedResources.size(); i++)
				alternateView.linkedResources.addItem(linkedResources.get_Item(i).cloneResource());
		}

		// Copy the attachment-specific info
		ContentInfoHolder ch = ObjectCasts.tryCast(content, ContentInfoHolder.class);
		// Content that casts to ContentInfoHolder is copied with deepClone; any other content
		// falls back to its own copy method.
		alternateView.content = ch != null ? ch.deepClone() : content.copy();

		return alternateView;
	}

	/**
	 * Creates a new {@link AlternateView} to represent a textual MIME body part
	 * with the given content and an empty string as the media type.
	 *
	 * @param content The string content used to create the AlternateView
	 **/

	public static AlternateView createAlternateViewFromString(String content) {
		// Passes a null encoding, so create picks one from the content. The empty media type is
		// then replaced by MediaTypeNames.Text.PLAIN in createFromString.
		return createFromString(content, null, "");
	}

	static AlternateView createFromString(String content, LoadSettings encoding, String mediaType) {
		// A null media type and an empty one both fall back to plain text.
		if (StringHelper.isNullOrEmpty(mediaType)) {
			mediaType = MediaTypeNames.Text.PLAIN;
		}

		return create(content, encoding, new ContentType(mediaType), 0);
	}

	public static AlternateView createAlternateViewFromString(String content, ContentType contentType) {
		return create(content, null, contentType, 0);
	}

	private static AlternateView create(String content, LoadSettings encoding, ContentType contentType, int refHash) {
		if (content == null) {
			throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
		}
		if (contentType == null) {
			throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
		}

		// An encoding is derived from the content and content type only when the caller gave none;
		// a caller-supplied encoding is used as is.
		if (encoding == null) {
			encoding = getEncoding(content, contentType);
		}

		// Check if it is a single meeting
		if (StringHelper.equalsWithComparison(contentType.getMediaType(), StringDecoder.decode(new byte[] {}),
				(short) 5)) {
			// The content is turned into bytes with the chosen encoding and parsed. If load
			// returns null, the caller's contentType is kept unchanged.
			CalendarReader invite = CalendarReader.load(new MemoryStream(encoding.getBytes(content)));
			if (invite != null) {
				// The encoding's charset name and the invite component's value go to formatText,
				// and the resulting string builds the content type that replaces the caller's.
				String headerEnc = DefaultEncoding.getCharsetName(encoding);
				String rn = Appointment.formatText(invite.getComponent().getValue(), headerEnc);
				contentType = new ContentType(rn);
			}
		}

		AlternateView av = new AlternateView();
		// Every caller shown passes 0 for refHash.
		av.setContentWithEncoding(content, encoding, contentType, refHash);

		return av;
	}

	@Override
	MapiAttachment createAttachment(int slot, int att, int bn, boolean blat) {
		throw new NotImplementedException();
	}

	@Override
	protected void dispose(boolean disposing) {
		// A second dispose call returns at once. Linked resources are disposed only on the
		// disposing path and only if they were ever created.
		if (disposed)
			return;
		if (disposing && linkedResources != null)
			linkedResources.dispose();

		super.dispose(disposing);
	}
}
