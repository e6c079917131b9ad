/*
 * Converts mail folders and their messages into a document and translates folder and property
 * identifiers between their string, enum and structured forms. writeTo opens a DocumentSession
 * over a writable source and hands it to processItems. writeFolderRecursive places each folder
 * under a NodeTree path and pages its messages into that node. The FileInfo entries it walks are
 * built by toFolderEntry, which stores formatted addresses that parseAddress reads back.
 * readProperty and toPropertyRecord turn property paths into ValueType keys and back.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.enumsupport.collections.generic.KeyValuePair;
import com.belvovio.comparison.internal.exceptions.FormatException2;
import com.belvovio.comparison.internal.enumsupport.io.RandomAccessSource;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ByteKey;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BytesToString;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.IntFormatter;
import com.belvovio.comparison.internal.mail.util.lang.ObjectUtils;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.util.storage.PropertyTable;

abstract class AbstractElementConverter extends ResourceBase {
	/**
	 * Charset passed to convertValue when toFolderEntry decodes each extended property value.
	 */
	String defaultCharset;
	/**
	 * Also used as the lock object in getPathItems, so it must be assigned before that method
	 * runs.
	 */
	protected Dictionary2<String, String> overrides;
	/**
	 * Shared resolver: readProperty returns the key it resolves instead of the freshly built name
	 * object.
	 */
	static final PropertyKeys empty = PropertyKeys.getInstance();
	protected PropertyTable propertyTable;
	private int state;
	private static class Placeholder {
	}
	public void writeTo(FileInfoCollection folders, RandomAccessSource source, int flags) {
		if (folders == null)
			throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
		if (source == null)
			throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
		if (!source.canWrite())
			throw new FormatException2(StringDecoder.decode(new byte[] {}));
		// The session is disposed in the finally block even when processItems throws, so it is
		// never left open for the caller.
		DocumentSession session = DocumentSession.create(source, 0);
		try {
			processItems(folders, session, flags);
		} finally {
			if (!(session == null))
				session.dispose();
		}
	}
	// Pages through the folder's messages 100 at a time; bit 1 of flags
	// also descends into the subfolders once the last page is reached.
	private void writeFolderRecursive(FileInfo folder, DocumentSession session,
			NodeTree parentNode, int flags) {
		com.belvovio.comparison.internal.ported.dotnet.mail.system.collections.specialized.StringList hierarchy;
		NodeTree node;
		if (folder == null)
			throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
		if (session == null)
			throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
		hierarchy = new com.belvovio.comparison.internal.ported.dotnet.mail.system.collections.specialized.StringList();
		// With no parent node, the folder's full path is rebuilt from the cache root. With a
		// parent node, only one level is added under it.
		if (parentNode == null) {
			FileInfo child;
			String parent;
			String stubName;
			hierarchy.addItem(folder.getFormatName());
			child = folder;
			stubName = getSettings().getRootId();
			// Climbs parent addresses, kept in each entry's description, collecting names from the
			// folder upward. The walk stops at the root folder, at an entry that names itself as
			// parent, or when the parent does not change. The root's own name is never added.
			// Example: if C's parent is B and B's parent is the root, hierarchy holds [C, B].
			while (!StringUtils.isNullOrEmpty(child.getDescription())) {
				parent = child.getDescription();
				child = findItem(child.getDescription());
				if ((StringUtils.areEqual(stubName, child.getMimeType()))
						|| (StringUtils.areEqual(child.getMimeType(),
								child.getDescription()))
						|| (StringUtils.areEqual(parent, child.getDescription())))
					break;
				hierarchy.addItem(child.getFormatName());
			}
			node = session.getPageCache();
			// Walks the names in reverse, so the outermost folder comes first, reusing existing
			// nodes and adding missing ones. For [C, B] this gives cache → B → C.
			for (int i = hierarchy.size() - 1; i >= 0; i--) {
				NodeTree next = node.findChild(hierarchy.get_Item(i));
				if (next == null) {
					next = node.addChild(hierarchy.get_Item(i));
				}
				node = next;
			}
		} else {
			NodeTree item = parentNode.findChild(folder.getFormatName());
			if (item == null) {
				item = parentNode.addChild(folder.getFormatName());
			}
			node = item;
		}
		// Despite its name, this is the page size passed to each listing call, not a position.
		int offset = 100;
		ResultContainer items = listMessages(folder.getMimeType(), offset);
		while (true) {
			// A page may have null or empty results, and listing still continues until isComplete
			// reports the end.
			if ((items.getResults() != null)
					&& (items.getResults().size() > 0)) {
				for (DocumentState message : loadByIds(items.getResults())) {
					node.addMessage(MailItem.create(message, ConversionState.getDefault()));
				}
			}
			if (items.isComplete()) {
				if ((flags & 1) == 1) {
					for (FileInfo child : listSubfolders(folder.getMimeType()))
						writeFolderRecursive(child, session, node, flags);
				}
				return;
			}
			// The next page starts just after the last index the previous page returned.
			items = listMessagesAt(folder.getMimeType(), offset,
					items.getLastIndex() + 1);
		}
	}
	@Override
	protected void dispose(boolean disposing) {
		// The worker is released and the property table closed before the base class disposes.
		releaseWorker();
		propertyTable.close();
		super.dispose(disposing);
	}
	protected FileInfo toFolderEntry(
			com.belvovio.comparison.internal.mail.exchange.BaseFolder folder) {
		FileInfo ret;
		ret = new FileInfo();
		// The result is allocated before the null check, but it is discarded if either check
		// throws.
		if (folder == null)
			throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
		if (folder.getFolderId() == null)
			throw new IdentifierException(StringDecoder.decode(new byte[] {}));
		ret.setFormatName(folder.getDisplayName());
		// The class name is stored twice: parsed into flags and as the raw string via setPassword.
		ret.setFlags(parseFormat((folder.getClassName())));
		ret.setPassword((folder.getClassName()));
		ret.setMajorVersion(folder.getMajorVersion());
		ret.setMinorVersion(folder.getMinorVersion());
		// The mime type holds this folder's formatted address and the description holds its
		// parent's, or empty when there is no parent. writeFolderRecursive follows these links
		// upward.
		ret.setMimeType(formatAddress(folder.getFolderId()));
		ret.setDescription(folder.getParentFolderId() != null
				? formatAddress(folder.getParentFolderId()) : StringUtils.EMPTY);
		com.belvovio.comparison.internal.mail.exchange.PagedFolder caps = com.belvovio.comparison.internal.mail.util.interop.Operators
				.as(folder, com.belvovio.comparison.internal.mail.exchange.PagedFolder.class);
		// Only paged folders set a page count, and it is -1 when the folder reports none.
		if (caps != null)
			ret.setPageCount((caps.hasPageCount() ? caps.getPageCount().intValue() : -1));
		if (folder.getExtendedProperties() != null)
			for (com.belvovio.comparison.internal.mail.exchange.ExtendedProperty v : folder
					.getExtendedProperties()) {
				ValueType readValue = readProperty(v.getPath());
				Object decodedValue = convertValue(readValue, v.getItem(),
						defaultCharset);
				// Only the encrypted and version keys are copied to the entry. Every other
				// extended property is decoded and then ignored.
				if (ValueType.areEqual(readValue, PropertyKeys.encrypted))
					ret.setEncrypted(BytesToString.toBoolean(decodedValue));
				if (ValueType.areEqual(readValue, PropertyKeys.version))
					ret.setVersion(BytesToString.toInt(decodedValue));
			}
		return ret;
	}
	public EmptyList<KeyValuePair<String, String>> getPathItems() {
		EmptyList<KeyValuePair<String, String>> ret;
		// Copies the pairs while holding the lock on overrides, so callers get a snapshot they can
		// iterate without the lock.
		synchronized (overrides) {
			ret = new EmptyList<KeyValuePair<String, String>>();
			for (KeyValuePair<String, String> pair : overrides)
				ret.addItem(pair.copy());
		}
		return ret;
	}
	/**
	 * Returns the identifier through the one-element array. Only IdentifierException becomes false
	 * with a null entry. Any other exception still propagates.
	 */
	private boolean tryResolve(String address,
			com.belvovio.comparison.internal.mail.exchange.FolderIdBase[] identifier) {
		try {
			identifier[0] = resolve(address);
			return true;
		} catch (IdentifierException e) {
			identifier[0] = null;
			return false;
		}
	}
	protected com.belvovio.comparison.internal.mail.exchange.FolderIdBase resolve(
			String address) {
		// Parses without a source mailbox, so well-known ids get no mailbox.
		return parseAddress(null, address);
	}
	// Accepts the root folder, a well-known folder name, or "<hex length>:<id><key>".
	protected com.belvovio.comparison.internal.mail.exchange.FolderIdBase parseAddress(
			String sourceAddress, String targetAddress) {
		if (StringUtils.isNullOrEmpty(targetAddress))
			throw new IdentifierException(StringDecoder.decode(new byte[] {}));
		// All spaces are removed before any match, so an id or key containing spaces cannot
		// round-trip.
		String checkAddress = StringUtils.replace(targetAddress, " ", "");
		if (StringUtils.areEqual(
				StringUtils.normalize(checkAddress),
				StringDecoder.decode(new byte[] {}))) {
			com.belvovio.comparison.internal.mail.exchange.WellKnownFolderId smId = new com.belvovio.comparison.internal.mail.exchange.WellKnownFolderId();
			smId.setFolderName(com.belvovio.comparison.internal.mail.exchange.WellKnownFolderName.MSGFOLDERROOT);
			String localSourceAddress = sourceAddress;
			if (localSourceAddress == null)
				localSourceAddress = "";
			// A mailbox is attached only when the source address is non-blank. It is given the
			// untrimmed source address.
			if (StringUtils.trim(localSourceAddress).length() > 0) {
				smId.setMailbox(new com.belvovio.comparison.internal.mail.exchange.Mailbox());
				smId.getMailbox().setAddress((sourceAddress));
			}
			return smId;
		}
		if (com.belvovio.comparison.internal.mail.exchange.WellKnownFolderName
				.isDefined(StringUtils.normalize(checkAddress))) {
			com.belvovio.comparison.internal.mail.exchange.WellKnownFolderId smId = new com.belvovio.comparison.internal.mail.exchange.WellKnownFolderId();
			smId.setFolderName(com.belvovio.comparison.internal.mail.exchange.WellKnownFolderName.parse(checkAddress
					.toLowerCase()));
			String localSourceAddress = sourceAddress;
			if (localSourceAddress == null)
				localSourceAddress = "";
			if (StringUtils.trim(localSourceAddress).length() > 0) {
				smId.setMailbox(new com.belvovio.comparison.internal.mail.exchange.Mailbox());
				smId.getMailbox().setAddress((sourceAddress));
			}
			return smId;
		}
		com.belvovio.comparison.internal.mail.exchange.FolderId entryId = new com.belvovio.comparison.internal.mail.exchange.FolderId();
		// Entry ids need a length prefix before the first colon. Addresses with no colon are
		// rejected.
		int separatorIndex = StringUtils.indexOf(checkAddress, ':');
		if (separatorIndex < 0)
			throw new IdentifierException(StringDecoder.decode(new byte[] {}));
		int lo = 0;
		int[] hi = new int[] { 0 };
		boolean invalidLength = !IntFormatter
				.tryParse(
						StringUtils.substring(checkAddress, 0,
								separatorIndex), hi);
		int aHexInt = hi[0];
		if (invalidLength)
			throw new IdentifierException(StringDecoder.decode(new byte[] {}));
		// The prefix is the id's character count, matching formatAddress, which passes the id's
		// length as its first argument. The key is everything after the id. Example: "4:AB12xyz"
		// gives id "AB12" and key "xyz".
		entryId.setId(StringUtils.substring(checkAddress, separatorIndex
				+ 1, aHexInt));
		entryId.setKey(StringUtils.substring(checkAddress,
				(separatorIndex + 1) + aHexInt));
		return entryId;
	}
	protected String formatAddress(
			com.belvovio.comparison.internal.mail.exchange.FolderId identifier) {
		// Returns null when there is no identifier or its id is empty, so an entry built from such
		// an id has a null mime type.
		return identifier != null
				&& !StringUtils.isNullOrEmpty(identifier.getId())
						? StringUtils.format(StringDecoder.decode(new byte[] {}),
								new Object[] {
										com.belvovio.comparison.internal.mail.util.interop.Operators
												.box((identifier.getId()
														.length())),
										identifier.getId(),
										identifier.getKey() })
						: null;
	}
	static ValueType readProperty(
			com.belvovio.comparison.internal.mail.exchange.PropertyPath property) {
		// Builds one of three name kinds: a numeric id (LongName), a string name (StringName), or,
		// when neither is present, a tag number (IntName). It then resolves that name through the
		// shared key table.
		int code = getTypeCode(property.getPropertyType());
		ValueType signature = null;
		if (property.hasPropertyId()) {
			int id = property.getPropertyId().intValue();
			// A known property set maps to a fixed descriptor. Otherwise the raw property-set
			// bytes are wrapped and normalized.
			if (property.hasPropertySet()) {
				com.belvovio.comparison.internal.mail.exchange.PropertySet folder = property
						.getPropertySet();
				signature = new LongName(id, code, toWellKnownFolder(folder));
			} else {
				byte[] scope = (property.getPropertySetBytes());
				ByteKey folderScope = (new ByteKey(scope));
				signature = new LongName(id, code, folderScope.normalized());
			}
		} else if (!StringUtils.isNullOrEmpty(property.getPropertyName())) {
			String name = property.getPropertyName();
			if (property.hasPropertySet()) {
				com.belvovio.comparison.internal.mail.exchange.PropertySet folder = property
						.getPropertySet();
				signature = new StringName(name, code, toWellKnownFolder(folder));
			} else {
				byte[] scope = (property.getPropertySetBytes());
				ByteKey folderScope = (new ByteKey(scope));
				signature = new StringName(name, code, folderScope.normalized());
			}
		} else {
			String iSection = StringUtils
					.replace(StringUtils.normalize(property
							.getPropertyTag()), "", "");
			int section = (IntFormatter.parse(iSection,
					0x203));
			signature = new IntName(section, code);
		}
		return empty.resolve(signature);
	}
	static ByteKey toWellKnownFolder(
			com.belvovio.comparison.internal.mail.exchange.PropertySet folder) {
		// Each supported property set has its own descriptor. Any other constant throws rather
		// than returning a default.
		switch (folder) {
			case MEETING :
				return TypeDescriptors.descriptor01;
			case APPOINTMENT :
				return TypeDescriptors.descriptor02;
			case COMMON :
				return TypeDescriptors.descriptor03;
			case PUBLIC_STRINGS :
				return TypeDescriptors.descriptor04;
			case ADDRESS :
				return TypeDescriptors.descriptor05;
			case INTERNET_HEADERS :
				return TypeDescriptors.descriptor06;
			case CALENDAR_ASSISTANT :
				return TypeDescriptors.descriptor07;
			case UNIFIED_MESSAGING :
				return TypeDescriptors.descriptor08;
			case TASK :
				return TypeDescriptors.descriptor09;
			case SHARING :
				return TypeDescriptors.descriptor10;
			default :
				throw new UnexpectedValueException("Unexpected value is discovered: {0}",
						new Object[] {
								com.belvovio.comparison.internal.mail.util.interop.Operators.boxEnum(folder) });
		}
	}
	static com.belvovio.comparison.internal.mail.exchange.PropertyPath toPropertyRecord(
			ValueType value) {
		com.belvovio.comparison.internal.mail.exchange.PropertyPath prop = new com.belvovio.comparison.internal.mail.exchange.PropertyPath();
		// The property type is set before the kind is checked, so every returned record has it.
		prop.setPropertyType(toValueType(value.getEffectiveTypeCode()));
		LongName longName = com.belvovio.comparison.internal.mail.util.interop.Operators.as(value,
				LongName.class);
		if (longName != null) {
			prop.setPropertyId(com.belvovio.comparison.internal.mail.util.interop.Operators
					.convert(Long.valueOf((longName.getCode())), 11));
			// The property-set id is written as a formatted string, not as a known set, even when
			// the key came from one.
			prop.setPropertySetId(longName.getAttributes().format(""));
			return prop;
		} else {
			StringName strName = com.belvovio.comparison.internal.mail.util.interop.Operators.as(value,
					StringName.class);
			if (strName != null) {
				prop.setPropertyName((strName.getUri()));
				prop.setPropertySetId(strName.getAttributes().format(""));
				return prop;
			} else {
				IntName intName = com.belvovio.comparison.internal.mail.util.interop.Operators.as(value,
						IntName.class);
				if (intName != null) {
					String iSection = StringUtils
							.concat(new String[] {
									"",
									IntFormatter
											.format((intName.getSection()), "") });
					prop.setPropertyTag(iSection);
					return prop;
				} else {
					throw new IdentifierException(
							"Value '{0}' do not supported.", ObjectUtils
									.describe(value));
				}
			}
		}
	}
	static com.belvovio.comparison.internal.mail.exchange.PropertyList toPropertyList(
			com.belvovio.comparison.internal.mail.exchange.PropertyGroup props) {
		// Wraps the group in a new list without copying the properties.
		com.belvovio.comparison.internal.mail.exchange.PropertyList propertyList = new com.belvovio.comparison.internal.mail.exchange.PropertyList();
		propertyList.setProperties(props);
		return propertyList;
	}
	// Matches constant names case-insensitively, ignoring underscores.
	static <T extends Enum<?>> T parseEnum(Class<T> cls, String value) {
		for (T e : (cls.getEnumConstants())) {
			// Underscores are stripped only from the constant name, not from the input.
			// "MSG_FOLDER_ROOT" matches "msgfolderroot", but not "msg_folder_root". The first
			// constant that matches is returned.
			if (e.name().replace("_", "").compareToIgnoreCase(value) == 0)
				return e;
		}
		// When no constant matches, the exception includes the rejected value.
		throw new OperationException(
				StringUtils.format(StringDecoder.decode(new byte[] {}),
						new Object[] { value }));
	}
}
