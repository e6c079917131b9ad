/*
 * Converts a ServiceItem into calendar and mail objects. When the inherited mode is 1, each
 * overridden getter decodes the item's encoded content into bytes, reads a CalendarComponent from
 * a ByteStream and builds its result from it, adding the item's extended properties, UID, flag,
 * item class or attachments as fits the result type. For any other mode it defers to
 * CalendarEventConverter. The three decoding paths throw DetectionException when the content is
 * absent or empty and dispose their stream in a finally block.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.enumsupport.io.ByteStream;
import com.belvovio.comparison.internal.mail.service.api.model.data.schema.types.AttachmentContent;
import com.belvovio.comparison.internal.mail.service.api.model.data.schema.types.AttachmentReference;
import com.belvovio.comparison.internal.mail.service.api.model.data.schema.types.ExtendedProperty;
import com.belvovio.comparison.internal.mail.service.api.model.data.schema.types.ServiceItem;
import com.belvovio.comparison.internal.mail.system.lang.ByteParser;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BytesToString;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.system.text.ByteEncodings;

class ObjectDecoder extends CalendarEventConverter {
    /**
     * Item whose encoded content, properties and attachments feed every mode-1 path.
     */
    private ServiceItem source;
    /**
     * Read through getMode, which drives the flag setup in createPrimaryEntry; the mode-1 dispatch
     * in the getters reads the inherited mode field instead.
     */
    private int mode2;

    final int getMode() {
        return mode2;
    }

    static String decodeString(byte[] bytes) {
        try {
            String result = PropertyType.decode(bytes);
            if (StringUtils.startsWith(result, "")
                    && StringUtils.endsWith(result, "")) {
                result = StringUtils.replace(StringUtils.remove(result, result.length() - 1, 1),
                        "", "");
            }
            return result;
        } catch (RuntimeException e) {
            return ByteEncodings.getDefault().getString(bytes);
        }
    }

    @Override
    CalendarEntry getComponent() {
        return (mode == 1) ? createPrimaryEntry() : super.getComponent();
    }

    private CalendarEntry createPrimaryEntry() {
        if (((source.getEncodedContent() == null)) || (StringUtils.isNullOrEmpty(source.getEncodedContent().getValue()))) {
            throw new DetectionException("Object(s) retrieving failed.");
        }

        byte[] bytes = BytesToString.toBytes(source.getEncodedContent().getValue());
        ByteStream mstream = new ByteStream(bytes);

		try {

            StateFlags flags = new StateFlags();

			// Modes 0 and 1 mark the flags active, while mode 3 and any other value leave them as
			// constructed; the read below then receives flags.isClosed().
			switch (getMode()) {
			case 1:
				flags.setActive(true);
                break;
			case 0:
				flags.setActive(true);
                break;
			case 3:
				break;
			}

            CalendarComponent caleventori = CalendarComponent.read(mstream, flags.isClosed());
            CalendarEntry entry = new CalendarEventConverter(caleventori, flags).getComponent();

			if (source.getExtendedProperties() != null) {
				if (source.getExtendedProperties().size() > 0) {
					// Each extended property is converted by its descriptor into a ValueType and a
					// value, and stored in the entry's property map under that type.
					for (ExtendedProperty fd : source.getExtendedProperties()) {
                        ValueType type = PropertyValueConverter.toValueType(fd.getPropertyDescriptor());
                        Object fvm = PropertyValueConverter.convertValue(type, fd.getItem(), null);
                        entry.getPropertyMap().addItem(type, fvm);
                    }
                }
            }

			if (!StringUtils.isNullOrEmpty(source.getUID())) {
				String sourceUID = "";

				// A UID of five dash-separated parts is used as-is; otherwise a UID passing
				// isNumericText is read two characters at a time into bytes and decoded.
				if (isFiveSegmentId(source.getUID())) {
					sourceUID = source.getUID();
				} else if (isNumericText(source.getUID())) {
					// Integer division sets the byte count: a 32-character UID gives 16 bytes, and
					// a 33-character one also gives 16, so the last character is never read.
					byte[] decodedData = new byte[source.getUID().length() / 2];
					for (int i=0;i<source.getUID().length() / 2;i++){
                        decodedData[i] = ByteParser.parse(StringUtils.substring(source.getUID(), i * 2, 2), 512);
                    }
					sourceUID = PropertyType.decode(decodedData);
				}

				if (!StringUtils.isNullOrEmpty(sourceUID)) {
					entry.setName(sourceUID);
				}
			}

			// The sort order is written only when the item reports a flag: 1 for true, 0 for
			// false.
			if (source.isFlagSet()) {
				entry.setSortOrder(source.getFlag().booleanValue() ? 1 : 0);
			}

			entry.getProperties().setItemClass(PropertyValueConverter.toText(source.getItemClass()));

			return entry;
		} finally {
			// Disposal runs whether building the entry succeeds or throws.
			if (mstream != null) {
				mstream.dispose();
			}
		}
    }

    /**
     * Returns false at the first character that is neither a digit nor one of the fixed strings
     * its upper-cased form is compared with; an empty UID never reaches here because the caller
     * checks isNullOrEmpty first.
     */
    private static boolean isNumericText(String sourceData) {
        for (char cha: sourceData.toCharArray()) {
            String str = String.valueOf(cha).toUpperCase();

            if (!Character.isDigit(cha) && !str.equals("")
                    && !str.equals("")
                    && !str.equals("")
                    && !str.equals("")
                    && !str.equals("")
                    && !str.equals("")) {
                return false;
            }
        }

        return true;
    }

    private boolean isFiveSegmentId(String value) {
        // String.split takes a regex and drops trailing empty parts, so a-b-c-d- splits into 4
        // parts, not 5.
        return value.split("-").length == 5;
    }

    @Override
    CalendarComponent getCalendar() {
        return (mode == 1) ? createDataSource() : super.getCalendar();
    }

    private CalendarComponent createDataSource() {
        if (((source.getEncodedContent() == null)) || (StringUtils.isNullOrEmpty(source.getEncodedContent().getValue()))) {
            throw new DetectionException("Object(s) retrieving failed.");
        }

        byte[] bytes = BytesToString.toBytes(source.getEncodedContent().getValue());
        ByteStream mstream = new ByteStream(bytes);

		try {
			// Unlike createPrimaryEntry, this path reads with a fixed false instead of a flag
			// value.
			return CalendarComponent.read(mstream, false);
		} finally {
			if (mstream != null) {
				mstream.dispose();
			}
		}
	}

    @Override
    MessageWrapper getSourceCalendar() {
        return (mode == 1) ? createTableEntry() : super.getSourceCalendar();
    }

    @Override
    final MailItem getBuilder() {
        // Outside mode 1 the mail item comes from the base class's source calendar rather than
        // from a base getBuilder.
        return (mode == 1) ? buildProperties2() : super.getSourceCalendar().getMailItem();
    }

    private MailItem buildProperties2() {
        MailItem properties = MessageConverter.buildMailItem(source);

        if (source.getAttachmentInfo() != null) {
            AttachmentContent blob = source.getAttachmentInfo().getAttachment();

            // The same attachment fills both the primary and the secondary key sets, and
            // serializeBlob runs once for each.
            properties.set(PropertyKeys.PRIMARY_ATTACHMENT_CONTENT, blob.getContent());
			properties.set(PropertyKeys.PRIMARY_ATTACHMENT_CONTENT_TYPE, blob.getContentType());
			properties.set(PropertyKeys.PRIMARY_ATTACHMENT_MIME_TYPE, blob.getContentType());
			properties.set(PropertyKeys.PRIMARY_ATTACHMENT_NAME, blob.getName());
			properties.set(PropertyKeys.PRIMARY_ATTACHMENT_DATA, MessageConverter.serializeBlob(blob));
			properties.set(PropertyKeys.SECONDARY_ATTACHMENT_CONTENT, blob.getContent());
			properties.set(PropertyKeys.SECONDARY_ATTACHMENT_CONTENT_TYPE, blob.getContentType());
			properties.set(PropertyKeys.SECONDARY_ATTACHMENT_MIME_TYPE, blob.getContentType());
			properties.set(PropertyKeys.SECONDARY_ATTACHMENT_NAME, blob.getName());
			properties.set(PropertyKeys.SECONDARY_ATTACHMENT_DATA, MessageConverter.serializeBlob(blob));
		}

        if (source.getAttachments() != null) {
            // Regular attachments are appended before embedded ones.
            addItems(source.getAttachments().getItems(), properties);
        }

		if (source.getEmbeddedAttachments() != null) {
            addItems(source.getEmbeddedAttachments().getItems(), properties);
        }

		return properties;
	}

    private void addItems(Iterable<AttachmentReference> attachmentRequests, MailItem mailItem){
        for (AttachmentReference blob : attachmentRequests) {
            AttachmentContent attachmentRequest = blob.getAttachment();

            // The current attachment count is passed before each add, so entries added to an empty
            // list receive 0, 1, 2 and so on.
            AddressSpec attachment = new AddressSpec(
                    attachmentRequest.getContentType(),
                    attachmentRequest.getContent(),
                    attachmentRequest.getName(),
                    -1,
                    mailItem.getAttachments().size(),
                    1,
                    mailItem.getContext());

            mailItem.getAttachments().add(attachment);
        }
    }

    private MessageWrapper createTableEntry() {
        if (((source.getEncodedContent() == null)) || (StringUtils.isNullOrEmpty(source.getEncodedContent().getValue()))) {
			throw new DetectionException("Object(s) retrieving failed.");
		}

		byte[] bytes = BytesToString.toBytes(source.getEncodedContent().getValue());
		ByteStream mstream = new ByteStream(bytes);

        try {
            // Reads with options.isClosed() and wraps the component in a MailItem before the
            // item's custom properties are applied to it.
            MailItem caleventori = MailItem.create(CalendarComponent.read(mstream, options.isClosed()), 1, StringUtils.EMPTY);
            MessageConverter.applyCustomProperties(source, caleventori);

            MessageWrapper entry = new MessageWrapper(caleventori);

			if (!StringUtils.isNullOrEmpty(source.getUID())) {
				// Here the UID is set verbatim, without the five-part check or the character-pair
				// decoding used in createPrimaryEntry.
				entry.setId(source.getUID());
			}

			String itemClass = PropertyValueConverter.toText(source.getItemClass());
			entry.set(PropertyKeys.ITEM_CLASS, itemClass);

			return entry;
		} finally {
			if (mstream != null) {
				mstream.dispose();
			}
		}
    }
}
