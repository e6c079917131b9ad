/*
 * Reads and watches a mail store through a service client and converts between its wire types and
 * local values. findFolders builds a shallow FindFolder request, optionally filtered by display
 * name, and can descend along a slash-separated path. fetchMessages is a polling loop: it waits on
 * propertyTable, asks for events after a watermark, merges changes per folder kind and raises one
 * handler per kind. stopListening ends that loop by cancelling, waking the wait and joining reader
 * under lock3. Static helpers turn an ItemId into a string and back, and move a DateTime into a
 * named time zone; nested classes hold filter conditions and column bindings.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.mail.core.DateTime;
import com.belvovio.comparison.internal.enumsupport.EnumBase;
import com.belvovio.comparison.internal.mail.core.EventArgs;
import com.belvovio.comparison.internal.mail.core.EventHandler;
import com.belvovio.comparison.internal.mail.core.collections.Dictionary;
import com.belvovio.comparison.internal.mail.core.collections.List;
import com.belvovio.comparison.internal.soap.messages.FindFolder;
import com.belvovio.comparison.internal.soap.messages.FindFolderResponseMessage;
import com.belvovio.comparison.internal.mail.ews.messages.GetEventsRequest;
import com.belvovio.comparison.internal.mail.ews.messages.GetEventsResponse;
import com.belvovio.comparison.internal.soap.messages.GetEventsResponseMessage;
import com.belvovio.comparison.internal.mail.ews.types.BaseFolder;
import com.belvovio.comparison.internal.mail.ews.types.BaseFolderId;
import com.belvovio.comparison.internal.mail.ews.types.BaseNotificationEvent;
import com.belvovio.comparison.internal.mail.ews.types.BaseObjectChangedEvent;
import com.belvovio.comparison.internal.mail.ews.types.ConstantValueType;
import com.belvovio.comparison.internal.mail.ews.types.FieldURIOrConstantType;
import com.belvovio.comparison.internal.mail.ews.types.FolderId;
import com.belvovio.comparison.internal.mail.ews.types.FolderShape;
import com.belvovio.comparison.internal.mail.ews.types.FolderTraversal;
import com.belvovio.comparison.internal.mail.ews.types.IsEqualTo;
import com.belvovio.comparison.internal.mail.ews.types.ItemId;
import com.belvovio.comparison.internal.mail.ews.types.PathToUnindexedField;
import com.belvovio.comparison.internal.mail.ews.types.PropertyDescriptor;
import com.belvovio.comparison.internal.mail.ews.types.ResponseClassType;
import com.belvovio.comparison.internal.mail.ews.types.Restriction;
import com.belvovio.comparison.internal.mail.ews.types.ShapeType;
import com.belvovio.comparison.internal.mail.ews.types.Status;
import com.belvovio.comparison.internal.mail.ews.types.UnindexedFieldUri;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BytesToString;
import com.belvovio.comparison.internal.mail.system.primitives.IntParser;
import com.belvovio.comparison.internal.mail.system.primitives.StringExtensions;
import com.belvovio.comparison.internal.mail.system.runtime.BitMask;
import com.belvovio.comparison.internal.mail.system.text.Encoding;
import com.belvovio.comparison.internal.mail.system.threading.WaitEvent;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.xml.bind.JAXBElement;

abstract class AbstractElementConverter extends ResourceBase {
	/**
	 * Sent as the subscription id on every GetEvents request in fetchMessages.
	 */
	protected String sessionId;
	/**
	 * Read once by fetchMessages as the starting watermark; the loop advances only its local copy,
	 * so this field keeps the original value.
	 */
	protected String bodyText;
	String defaultCharset;

	/**
	 * The poll loop waits on this with the polling interval as timeout; stopListening sets it so a
	 * waiting loop wakes at once instead of sleeping out the interval.
	 */
	protected WaitEvent propertyTable;
	private ServiceClient serviceClient;
	protected CancellationToken cancellation;
	/**
	 * The running listener; null means none is running, and stopListening only acts when it is
	 * non-null.
	 */
	protected AsyncResult reader;
	/**
	 * Guards reader so two concurrent stopListening calls cannot both cancel and join the same
	 * listener.
	 */
	protected Object lock3;
	/**
	 * Reset to false when fetchMessages starts; the poll loop runs only while it stays false.
	 */
	private AtomicBoolean closed;

	// Lists the subfolders of the given folder, optionally restricted to a display name;
	// when paths are supported, the part after the first "/" is resolved recursively.
	private FolderInfoCollection findFolders(BaseFolderId parentFolderId, String path) {
		// A null parent is rejected before any request is built.
		if (parentFolderId == null) {
			throw new ArgumentException(StringDecoder.decode(new byte[] {}));
		}
		FindFolder findFolderRequest = new FindFolder();
		// Shallow traversal returns only the direct children of the parent, which is why deeper
		// paths are walked one level at a time.
		findFolderRequest.setTraversal(FolderTraversal.SHALLOW);
		findFolderRequest.setParentFolderIds(new BaseFolderId[] { parentFolderId });
		findFolderRequest.setFolderShape(new FolderShape());
		findFolderRequest.getFolderShape().setBaseShape(ShapeType.ALL_PROPERTIES);
		List propertyList = new List<>();
		// Folder class and folder attributes are asked for on top of all properties, merged with
		// whatever additional properties the shape already carries.
		propertyList.addRange(ArrayUtils.asIterable(new ValueType[] { PropertyTags.FOLDER_CLASS, PropertyTags.FOLDER_ATTRIBUTES }));
		findFolderRequest.getFolderShape().setAdditionalProperties(buildAdditionalProperties(propertyList,
				extractPropertyTags(findFolderRequest.getFolderShape().getAdditionalProperties())));
		String folderName = null;
		String subPath = null;
		if (path != null) {
			// Without path support or without a slash, the whole path is the name and subPath
			// stays null; with support, "Inbox/Sub" gives name "Inbox" and subPath "Sub".
			int separator = StringExtensions.indexOf(path, "/", (short) 4);
			folderName = supportsFolderPaths() && separator > -1 ? StringExtensions.substring(path, 0, separator) : path;
			subPath = supportsFolderPaths() && separator > -1 ? StringExtensions.substringFrom(path, separator + 1) : null;
		}
		// A null or empty name adds no restriction, so every child of the parent is listed.
		if (!StringExtensions.isNullOrEmpty(folderName)) {
			IsEqualTo equalTo = new IsEqualTo();
			PathToUnindexedField fieldType = new PathToUnindexedField();
			fieldType.setFieldUri(UnindexedFieldUri.FOLDER_DISPLAY_NAME);
			equalTo.setItem(fieldType);
			equalTo.setFieldURIOrConstant(new FieldURIOrConstantType());
			ConstantValueType constant = new ConstantValueType();
			constant.setValue(folderName);
			equalTo.getFieldURIOrConstant().setItem(constant);
			findFolderRequest.setRestriction(new Restriction());
			findFolderRequest.getRestriction().setItem(equalTo);
		}
		// Only the first response message is read, since the request names a single parent folder.
		FindFolderResponseMessage response = (FindFolderResponseMessage) getServiceClient()
				.findFolder(findFolderRequest).getResponseMessages().getItems().get(0);
		FolderInfoCollection folders = new FolderInfoCollection();
		// A response that is not a success yields an empty collection rather than an exception.
		if (response.getResponseClass() == ResponseClassType.SUCCESS) {
			for (BaseFolder folder : response.getRootFolder().getFolders().getItems()) {
				FolderInfo folderInfo = toFolderInfo(folder);
				folders.addItem(folderInfo);
				// The first child whose normalized display name equals the requested name ends the
				// scan: the folders gathered so far are dropped and only the descent result is
				// returned.
				if (supportsFolderPaths() && !StringExtensions.isNullOrEmpty(subPath)
						&& !StringExtensions.isNullOrEmpty(folderName)
						&& StringExtensions.areEqual(StringExtensions.normalize(folderInfo.getDisplayName()),
						StringExtensions.normalize(folderName))) {
					return findSubfolders(folderInfo.getId(), subPath);
				}
			}
			return folders;
		}
		return folders;
	}

	private void stopListening() {
		// Cancellation is signalled before the wait event is set, so the woken loop sees it at its
		// check right after waitOne and returns, letting join finish.
		synchronized (lock3) {
			if (reader != null) {
				cancellation.cancel();
				propertyTable.set();
				reader.join();
				// Clearing reader makes a second call a no-op.
				reader = null;
			}
		}
	}

	// Polls the subscription for events and raises the handler of each folder kind that changed.
	private void fetchMessages(Object state) {
		Dictionary folderKinds = (Dictionary) state;
		// Each poll resumes after this watermark, so events already handled are not fetched again.
		String watermark = this.bodyText;
		closed.set(false);
		while (!closed.get()) {
			// Returns when the interval elapses or when stopListening sets the event; the
			// cancellation check right after tells the two apart.
			propertyTable.waitOne(getPollingInterval());
			if (cancellation.isCanceled()) {
				return;
			}
			Dictionary changes = new Dictionary<>();
			GetEventsRequest request = new GetEventsRequest();
			request.setSubscriptionId(sessionId);
			request.setWatermark(watermark);
			GetEventsResponse response = serviceClient.getEvents(request);
			// An error response ends the loop by throwing, with the response code and message text
			// in the exception.
			if (ResponseMessages.getMessage(response, 0).getResponseClass() == ResponseClassType.ERROR) {
				throw new EwsException(StringExtensions.format(StringDecoder.decode(new byte[] {}),
						new Object[] { BitMask.box(ResponseMessages.getMessage(response, 0).getResponseCode()),
								ResponseMessages.getMessage(response, 0).getMessageText() }));
			}
			GetEventsResponseMessage value = (GetEventsResponseMessage) ((JAXBElement) response.getResponseMessages()
					.getMessageElements().get(0)).getValue();
			for (int i = 0; i < value.getNotification().getEvents().size(); i++) {
				if (cancellation.isCanceled()) {
					return;
				}
				JAXBElement element = (JAXBElement) value.getNotification().getEvents().get(i);
				String eventName = element.getName().getLocalPart().replace(StringDecoder.decode(new byte[] {}), "");
				BaseNotificationEvent notificationEvent = (BaseNotificationEvent) element.getValue();
				int count = 0;
				// Every event advances the watermark, including kinds that raise no handler, so
				// the next request starts after the last event seen.
				watermark = notificationEvent.getWatermark();
				// Only object-changed events are mapped to a folder kind; the event type comes
				// from the XML element's local name parsed as an EventType.
				if (notificationEvent instanceof BaseObjectChangedEvent) {
					int eventType = (int) EnumBase.parse(EventType.class, eventName);
					FolderId folderId = ((BaseObjectChangedEvent) notificationEvent).getParentFolderId();
					// folderKinds maps a parent folder id to a kind; folders not in the map give 0
					// and are skipped.
					int kind = folderKinds.containsKey(folderId.getId()) ? ((Integer) folderKinds.get_Item(folderId.getId())).intValue() : 0;
					if (kind != 0) {
						// Several events for one kind merge into a single args object by OR-ing
						// their types, e.g. types 1 and 4 give 5, so each handler fires at most
						// once per poll.
						if (changes.containsKey(kind)) {
							((FolderChangedEventArgs) changes.get_Item(kind))
									.setEventTypes(((FolderChangedEventArgs) changes.get_Item(kind)).getEventTypes() | eventType);
						} else {
							changes.addItem(Integer.valueOf(kind), new FolderChangedEventArgs(kind, eventType));
						}
					}
				}
			}
			// Each collected kind from 1 to 11 is raised on its own handler field when one is
			// attached; any other kind is skipped, and cancellation is checked before each
			// dispatch.
			Iterator iterator = changes.getKeys().iterator();
			while (iterator.hasNext()) {
				int kind = (Integer) iterator.next();
				if (cancellation.isCanceled()) {
					return;
				}
				switch (kind) {
					case 1:
						if (kindOneChanged != null) {
							((EventHandler) kindOneChanged).invoke(this, (EventArgs) changes.get_Item(kind));
						}
						continue;
					case 2:
						if (kindTwoChanged != null) {
							((EventHandler) kindTwoChanged).invoke(this, (EventArgs) changes.get_Item(kind));
						}
						continue;
					case 3:
						if (kindThreeChanged != null) {
							((EventHandler) kindThreeChanged).invoke(this, (EventArgs) changes.get_Item(kind));
						}
						continue;
					case 4:
						if (kindFourChanged != null) {
							((EventHandler) kindFourChanged).invoke(this, (EventArgs) changes.get_Item(kind));
						}
						continue;
					case 5:
						if (kindFiveChanged != null) {
							((EventHandler) kindFiveChanged).invoke(this, (EventArgs) changes.get_Item(kind));
						}
						continue;
					case 6:
						if (kindSixChanged != null) {
							((EventHandler) kindSixChanged).invoke(this, (EventArgs) changes.get_Item(kind));
						}
						continue;
					case 7:
						if (kindSevenChanged != null) {
							((EventHandler) kindSevenChanged).invoke(this, (EventArgs) changes.get_Item(kind));
						}
						continue;
					case 8:
						if (kindEightChanged != null) {
							((EventHandler) kindEightChanged).invoke(this, (EventArgs) changes.get_Item(kind));
						}
						continue;
					case 9:
						if (kindNineChanged != null) {
							((EventHandler) kindNineChanged).invoke(this, (EventArgs) changes.get_Item(kind));
						}
						continue;
					case 10:
						if (kindTenChanged != null) {
							((EventHandler) kindTenChanged).invoke(this, (EventArgs) changes.get_Item(kind));
						}
						continue;
					case 11:
						if (kindElevenChanged != null) {
							((EventHandler) kindElevenChanged).invoke(this, (EventArgs) changes.get_Item(kind));
						}
						continue;
					default:
						continue;
				}
			}
		}
	}

	/**
	 * A null item or one with an empty id gives null; otherwise the id's length, the id and its
	 * change key are formatted into one string.
	 */
	static String formatItemId(ItemId itemId) {
		return itemId != null && !StringExtensions.isNullOrEmpty(itemId.getId())
				? StringExtensions.format(StringDecoder.decode(new byte[] {}),
				new Object[] { BitMask.boxInt(itemId.getId().length()), itemId.getId(),
						itemId.getChangeKey() }) : null;
	}

	// Expects either a bare id or the id length, a colon, the id and then the change key.
	static boolean tryParseItemId(String value, ItemId[] result) {
		// Cleared first so a null or empty value returns false with a null result.
		result[0] = null;
		if (StringExtensions.isNullOrEmpty(value)) {
			return false;
		}
		result[0] = new ItemId();
		// Only the first colon counts; with none, the whole value becomes the id and no change key
		// is set.
		int separator = StringExtensions.indexOfChar(value, ':');
		if (separator < 0) {
			result[0].setId(value);
		} else {
			int start = 0;
			int[] parsedLength = { 0 };
			// The text before the colon must parse as an int that is at least 0 and shorter than
			// the whole value, or the method returns false.
			int failed = IntParser.tryParse(StringExtensions.substring(value,
					0, separator), parsedLength) && parsedLength[0] >= 0 && parsedLength[0] < value.length() ? 0 : 1;
			int idLength = parsedLength[0];
			if (failed != 0) {
				return false;
			}
			// The id is the idLength characters after the colon and the change key is everything
			// after them: "3:abcKEY" gives id "abc" and change key "KEY".
			result[0].setId(StringExtensions.substring(value, separator + 1, idLength));
			result[0].setChangeKey(StringExtensions.substringFrom(value, separator + 1 + idLength));
		}
		return true;
	}

	/**
	 * Throws for empty input and for input tryParseItemId rejects, so a returned id is never null.
	 */
	static ItemId parseItemId(String value) {
		if (StringExtensions.isNullOrEmpty(value)) {
			throw new ArgumentException(StringDecoder.decode(new byte[] {}));
		}
		ItemId[] result = { null };
		int failed = !tryParseItemId(value, result) ? 1 : 0;
		ItemId itemId = result[0];
		if (failed != 0) {
			throw new ArgumentException(StringDecoder.decode(new byte[] {}));
		}
		return itemId;
	}

	static DateTime convertToTimeZone(DateTime value, String timeZoneId) {
		// The minimum value is passed through as a copy without any zone lookup.
		if (DateTime.areEqual(value, DateTime.MIN_VALUE)) {
			return DateTime.MIN_VALUE.copy();
		}
		DateTime utcValue = value.copy();
		// A kind-2 value is first moved from the local zone to UTC, unless no zone id is given, in
		// which case it is returned unchanged.
		if (value.getKind() == 2L) {
			if (StringExtensions.isNullOrEmpty(timeZoneId)) {
				return value;
			}
			TimeZones.getLocal().convertToUtc(value.copy()).copyTo(utcValue);
		}
		// Only kinds 1 and 2 are converted; any other kind is returned as it came in.
		if (value.getKind() != 2L && value.getKind() != 1L) {
			return value;
		}
		// With no zone id, a kind-1 value is moved to local time instead.
		if (StringExtensions.isNullOrEmpty(timeZoneId)) {
			return value.toLocalTime();
		}
		TimeZoneInfo timeZone = TimeZones.findTimeZone(timeZoneId);
		// If the id is not found directly, a fallback lookup is tried; if both fail, the original
		// value is returned.
		if (timeZone == null) {
			timeZone = TimeZones.findTimeZoneFallback(timeZoneId);
		}
		TimeZoneInfo targetZone = timeZone;
		DateTime utcTime = DateTime.specifyKind(utcValue, 1L);
		// The UTC copy is labelled kind 1 for the conversion, and the result is labelled kind 0.
		return targetZone == null ? value : DateTime.specifyKind(targetZone.convertFromUtc(utcTime).copy(), 0L);
	}

	private static class Placeholder {
	}

	private static class FilterCondition {
		private boolean inverted;
		private String name;
		private String operator;
		private String value;

		/**
		 * Only "=" and "!=" route the value through propertyDescriptor.select, where a result of
		 * 49 stores "1", 50 stores "0" and anything else keeps the value; other operators store it
		 * as given.
		 */
		public FilterCondition(String path, String operator, String value, boolean inverted) {
			setName(path);
			setOperator(operator);
			setInverted(inverted);
			if (!"=".equals(operator) && !"!=".equals(operator)) {
				setValue(value);
			} else {
				switch (AbstractElementConverter.propertyDescriptor.select(value)) {
					case 49:
						setValue("1");
						break;
					case 50:
						setValue("0");
						break;
					default:
						setValue(value);
						break;
				}
			}
		}

		/**
		 * Parses the value as a Priority name, maps that code to a Status and replaces the value
		 * with the status ordinal as a decimal string.
		 */
		public final void normalizeValue() {
			Status status = StatusCodes.codeToStatus(
					(int) EnumBase.parse(BitMask.asEnumType(Priority.class), this.getValue()));
			this.setValue("" + status.ordinal());
		}

		/**
		 * When the name begins with nameConstant, the rest is encoded, turned into bytes, decoded
		 * and parsed into keys[0], returning true; otherwise keys[0] stays null and the result is
		 * false.
		 */
		public final boolean tryParseKeys(ValueType[] keys) {
			keys[0] = null;
			if (StringExtensions.startsWith(this.getName(), ComparisonFieldBase.nameConstant)) {
				byte[] bytes = BytesToString.toBytes(
						StringEncoder.encode(StringExtensions.replace(this.getName(), ComparisonFieldBase.nameConstant, "")));
				keys[0] = ValueType.parse(Encoding.getEncoding().decode(bytes));
				return true;
			}
			return false;
		}

		public final boolean isInverted() {
			return this.inverted;
		}

		private void setInverted(boolean value) {
			this.inverted = value;
		}

		public final String getName() {
			return this.name;
		}

		private void setName(String value) {
			this.name = value;
		}

		public final String getOperator() {
			return this.operator;
		}

		private void setOperator(String value) {
			this.operator = value;
		}

		public final String getValue() {
			return this.value;
		}

		private void setValue(String value) {
			this.value = value;
		}
	}

	/**
	 * Pairs a MessageItem column with the PropertyDescriptor that belongs to it; both are fixed by
	 * the constructor.
	 */
	private static class ColumnBinding {
		private MessageItem column;
		private PropertyDescriptor descriptor;

		public final MessageItem getColumn() {
			return this.column;
		}

		private void setColumn(MessageItem value) {
			this.column = value;
		}

		private void setDescriptor(PropertyDescriptor value) {
			this.descriptor = value;
		}

		public ColumnBinding(MessageItem c, PropertyDescriptor p) {
			this.setColumn(c);
			this.setDescriptor(p);
		}
	}
}
