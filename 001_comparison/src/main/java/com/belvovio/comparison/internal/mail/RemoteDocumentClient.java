/*
 * Talks to a document server over HTTP by posting markup request bodies and parsing the markup
 * replies into entries, blocks and records. Listings run through queryEntries or fetchTree to
 * fetchEntries and parseEntries, and folder properties run through loadSections, sendRequest,
 * parseRecords and applyRecords. Document content comes from downloadTo, which readDocument
 * buffers so that loadDocument can parse a message. exportTree combines these: it recreates each
 * folder's ancestor path in a DocumentSession, downloads the listed documents into it and can
 * recurse into subfolders.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.mail.platform.io.ByteStream;
import com.belvovio.comparison.internal.mail.platform.io.RandomAccessSource;
import com.belvovio.comparison.internal.mail.platform.io.TextReader;
import com.belvovio.comparison.internal.mail.platform.io.TextWriter;
import com.belvovio.comparison.internal.mail.system.encoding.ByteEncodings;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.IntFormatter;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.system.xml.HtmlReader;
import com.belvovio.comparison.internal.mail.system.xml.HtmlWriter;

import java.util.Iterator;

/**
 * Client that sends XML request bodies to a document server over HTTP and reads back
 * folders, entries and messages.
 */
public final class RemoteDocumentClient extends AbstractSessionBase {

	private static final String templateTokens = StringUtils.concat(new String[] {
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
			StringDecoder.decode(new byte[] {}), " " });

	/**
	 * When true, fetchEntries also passes the encoded body to setBody, while sendRequest does this
	 * regardless of the flag.
	 */
	private boolean encodeRequests;
	private boolean cacheResponses;
	private ByteEncodings encoder;
	/**
	 * Holds only the most recently opened request, because sendRequest, fetchEntries and the
	 * property loop in queryEntries each overwrite it.
	 */
	private HttpRequest currentRequest;
	/**
	 * These flags and cacheResponses are copied onto every new request by createRequest.
	 */
	private boolean skipVerify;
	private boolean trustAll;
	private boolean useCompression;
	/**
	 * applyRecords calls indexOf with a normalized record name, and positions 0 to 5 choose which
	 * FileInfo property the record sets; any other position leaves the record unused.
	 */
	private static final com.belvovio.comparison.internal.mail.system.selectors.EncodingSelector commandTable = new com.belvovio.comparison.internal.mail.system.selectors.EncodingSelector(
			StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), "",
			StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}), "", StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}), "=", StringDecoder.decode(new byte[] {}), "!=", "<",
			">=", "", "", "", "", "", "", "", "", "", "", "");

	/**
	 * depth becomes queryEntries' flag word: bit 1 picks the parent-only listing and bit 2 adds
	 * per-entry properties.
	 */
	public final DocumentStateList listItemsAt(String path, int depth) {
		return queryEntries(path, -1, depth);
	}

	/**
	 * target stays open and owned by the caller, and only the response stream is closed here. A
	 * null or empty name, or a null target, throws ArgumentException before any request is made.
	 */
	public void downloadTo(String name, RandomAccessSource target) {
		if (StringUtils.isNullOrEmpty(name)) {
			throw new ArgumentException(StringDecoder.decode(new byte[] {}),
					StringDecoder.decode(new byte[] {}));
		}
		if (target == null) {
			throw new ArgumentException(StringDecoder.decode(new byte[] {}));
		}
		name = StringEncoder.encode(name);

		HttpRequest request = openRequest(StringDecoder.decode(new byte[] {}), name);
		request.getHeaders().put(StringDecoder.decode(new byte[] {}), "");
		RandomAccessSource inputStream;
		inputStream = request.getResponse().getStream();
		int read;
		// offset stays 0, so each read refills the buffer from its start and only the first read
		// bytes are written.
		byte[] buffer = new byte[1024];
		int len = buffer.length;
		int offset = 0;
		read = inputStream.checkResult(inputStream.read(buffer, offset, len, null, null));
		// Ends once a checked read yields zero or less; for example, a 2500-byte body read as
		// 1024, 1024 and 452 bytes ends on the fourth read.
		while (read > 0) {
			if (Logger2.isEnabled()) {
				MemoryUsage.reportBytes(read);
			}
			target.write(buffer, 0, read);
			read = inputStream.checkResult(inputStream.read(buffer, offset, len, null, null));
		}
		inputStream.close();
	}

	public final FileInfoCollection loadTree(String path) {
		return fetchTree(path, null);
	}

	/**
	 * A null name throws ArgumentException and an empty one throws IdentifierException; otherwise
	 * the whole content is downloaded and parsed as a message.
	 */
	public final MessageItem loadDocument(String name) {
		if (name == null) {
			throw new ArgumentException(StringDecoder.decode(new byte[] {}));
		}
		if (name.length() == 0) {
			throw new IdentifierException(StringDecoder.decode(new byte[] {}));
		}
		name = StringEncoder.encode(name);
		return readDocument(name);
	}

	/**
	 * type is a bit set: (type & 1) selects the parent-only template, and (type & 2) makes one
	 * further request per entry to attach its properties. Type 3 therefore uses the parent-only
	 * template and loads properties, while type 0 returns after the single listing request.
	 */
	public DocumentStateList queryEntries(String name, int pageSize, int type) {
		if (StringUtils.isNullOrEmpty(name)) {
			throw new IdentifierException(StringDecoder.decode(new byte[] {}));
		}
		name = StringEncoder.encode(name);
		String listCommand = StringUtils.concat(new String[] {});
		String listCommandOnlyParent = StringUtils.concat(new String[] {});
		String listCmd = StringUtils.format((type & 1) == 1 ? listCommandOnlyParent : listCommand,
				new Object[] { name });
		String sendToServer = listCmd;
		EntryGroup[] items = fetchEntries(name, sendToServer, pageSize);
		NodeCollection itemList = NodeCollection.wrap(items);

		if ((type & 2) != 2) {
			return itemList;
		}
		// load extra properties of every entry
		for (PageContext item : itemList) {
			currentRequest = openRequest(StringDecoder.decode(new byte[] {}), item.getTitle2());
			HttpResponse response;
			HtmlReader reader = null;
			response = currentRequest.getResponse();
			try {
				// The reader is disposed before the response, and the outer finally still disposes
				// the response if creating or reading the reader throws.
				try {
					reader = new HtmlReader(response.getStream());
					reader.advance();
					PropertyHolder3 entryParams = parseEntries(reader);
					EntryGroup[] entries = entryParams.getChildren();
					if (entries != null && entries.length > 0) {
						// extract additional properties into item
						for (EntryGroup entry : entries) {
							// The one-slot array acts as an out parameter: parseProperties fills
							// slot 0, and only items that report success are added to the entry's
							// states.
							ProfileData[] inoutSvcItem = { null };
							boolean parsed = ProfileData.parseProperties(entry, inoutSvcItem);
							ProfileData svcItem = inoutSvcItem[0];
							if (parsed) {
								item.getStates().addItem(svcItem);
							}
						}
					}
				} finally {
					if (reader != null) {
						reader.dispose();
					}
				}
			} finally {
				if (response != null)
					response.dispose();
			}
		}
		return itemList;
	}

	/**
	 * A null argument throws ArgumentException and a read-only target throws FormatException2
	 * before anything is written. Bit 1 of depth makes the export descend into subfolders.
	 */
	public void exportTree(FileInfoCollection tree, RandomAccessSource target, int depth) {
		if (tree == null) {
			throw new ArgumentException(StringDecoder.decode(new byte[] {}));
		}
		if (target == null) {
			throw new ArgumentException(StringDecoder.decode(new byte[] {}));
		}
		if (!target.canWrite()) {
			throw new com.belvovio.comparison.internal.exceptions.FormatException2(
					StringDecoder.decode(new byte[] {}));
		}

		DocumentSession _writer = DocumentSession.open(target, 0);
		try {
			exportAll(tree, _writer, depth);
		} finally {
			if (_writer != null) {
				_writer.dispose();
			}
		}
	}

	/**
	 * Sends a fixed set of six form fields for item and maps the returned records onto a new
	 * FileInfo. An empty or null reply throws DetectionException, which propagates to callers such
	 * as exportNode.
	 */
	public final FileInfo loadSections(String item) {
		if (StringUtils.isNullOrEmpty(item)) {
			throw new IdentifierException(StringDecoder.decode(new byte[] {}));
		}

		FormField[] fields = { new FormField(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {})),
				new FormField(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {})),
				new FormField(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {})),
				new FormField(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {})),
				new FormField(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {})),
				new FormField(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {})) };

		FileInfo result = new FileInfo();
		FormRecord[] items = sendRequest(item, fields);

		if (items != null && items.length >= 1) {
			applyRecords(result, items);
		} else {
			throw new DetectionException(StringDecoder.decode(new byte[] {}));
		}

		return result;
	}

	/**
	 * Applies each block whose label matches a fixed name ignoring case and whose row has records,
	 * so values from later matching blocks overwrite earlier ones.
	 */
	private void collectItems(FileInfo result, Block[] itemSvc) {
		if (itemSvc == null) {
			throw new ArgumentException(StringDecoder.decode(new byte[] {}));
		}
		for (Block item : itemSvc) {
			if (item.getLabel() != null && StringUtils.equalsIgnoreCase(item.getLabel(), StringDecoder.decode(new byte[] {}))
					&& item.getRow() != null && item.getRow().getRecords() != null && item.getRow().getRecords().length > 0) {
				applyRecords(result, item.getRow().getRecords());
			}
		}
	}

	/**
	 * Records with a null name are skipped, and for a repeated name the last record wins. The
	 * counts at positions 3 and 4 stay in local variables until the loop ends.
	 */
	private void applyRecords(FileInfo result, FormRecord[] items) {
		int totalCount = 0;
		int pageInfoRealTotal = 0;
		int index = 0;
		for (FormRecord item : items) {
			if (item.getName() != null) {
				switch (commandTable.indexOf(StringUtils.normalize(item.getName()))) {
				case 0: {
					result.setFormatName(item.getValue());
					break;
				}
				case 1: {
					result.setMimeType(item.getValue());
					break;
				}
				case 2: {
					// Seeds the slot with the current value, so whatever parseInto leaves in slot
					// 0 becomes the new value.
					int[] outValue = new int[] { index };
					IntFormatter.parseInto(item.getValue(), outValue);
					index = outValue[0];
					result.setMinorVersion(index);
					break;
				}
				case 3: {
					int[] outValue = new int[] { totalCount };
					IntFormatter.parseInto(item.getValue(), outValue);
					totalCount = outValue[0];
					break;
				}
				case 4: {
					int[] outValue = new int[] { pageInfoRealTotal };
					IntFormatter.parseInto(item.getValue(), outValue);
					pageInfoRealTotal = outValue[0];
					break;
				}
				case 5: {
					result.setDescription(item.getValue());
					break;
				}
				}
			}
		}
		// The major version is set only when the first count is positive: counts of 10 and 3 give
		// 7, 10 with no position-4 record gives 10, and a zero first count leaves it unset.
		if (totalCount > 0) {
			result.setMajorVersion(totalCount - pageInfoRealTotal);
		}
	}

	/**
	 * Releases the response in finally whether parsing succeeds or throws.
	 */
	final FormRecord[] sendRequest(String name, FormField[] data) {
		HttpResponse response = null;
		try {
			currentRequest = openRequest(StringDecoder.decode(new byte[] {}), name);
			String query = buildBatch(data);
			currentRequest.setContentType(StringDecoder.decode(new byte[] {}));
			currentRequest.getHeaders().put(StringDecoder.decode(new byte[] {}), "0");
			currentRequest.setBody(encoder.encode(query));
			RandomAccessSource stream = currentRequest.getRequestStream();
			TextWriter writer = new TextWriter(stream);
			writer.write(query);
			// Closing the writer before getResponse completes the request body before the reply is
			// requested.
			writer.close();
			response = currentRequest.getResponse();
			return parseRecords(response.getStream());
		} catch (RuntimeException rex) {
			throw rex;
		} finally {
			if (response != null) {
				response.release();
			}
		}
	}

	/**
	 * The buffer is disposed in finally after fromStream returns or throws.
	 */
	final MessageItem readDocument(String path) {
		ByteStream local = new ByteStream();
		try {
			this.downloadTo(path, local);
			// Rewinds so that fromStream starts at the first downloaded byte, not where the writes
			// ended.
			local.setPosition(0L);
			
			return MessageItem.fromStream(local);
		} finally {
			if (local != null) {
				local.dispose();
			}
		}
	}

	/**
	 * The first pass declares each distinct field name as an indexed attribute, and the second
	 * writes every field as raw index:value text. For example, fields a=x, b=y and a=z give
	 * indexes 0 and 1 and the entries 0:x, 1:y and 0:z.
	 */
	private static String buildBatch(FormField[] data) {
		boolean encoding = false;

		// Maps each name to its index string and is seeded with one fixed key, so a field with
		// that name keeps the seeded value instead of getting an index.
		Dictionary2 IsCdata = new Dictionary2();
		IsCdata.addItem(StringDecoder.decode(new byte[] {}), "");

		RandomAccessSource stream = new ByteStream();
		HtmlWriter writer = new HtmlWriter(stream, ByteEncodings.getUtf8());
		writer.startDocument();
		writer.writeDoctype("", StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {}));
		int idxKey = 0;
		// Prepare parameters
		for (int i = 0; i < data.length; i++) {
			String key = data[i].getName();
			// idxKey grows only for new names, so indexes run without gaps and duplicates keep
			// their first index.
			if (!IsCdata.containsKey(key)) {
				IsCdata.addItem(key, StringUtils.concat(new String[] { "", IntFormatter.format(idxKey) }));
				writer.addAttribute(StringUtils.concat(new String[] { StringDecoder.decode(new byte[] {}), IntFormatter.format(idxKey) }),
						key);
				idxKey++;
			}
		}
		writer.writeDoctype("", StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {}));
		for (int q = 0; q < data.length; q++) {
			String value = data[q].getValue();
			String key = data[q].getName();
			if (StringUtils.contains(value, "")) {
				value = StringUtils.replace(value, "", StringDecoder.decode(new byte[] {}));
				encoding = true;
			}
			writer.writeRaw(StringUtils.concat(new String[] { (String) IsCdata.get_Item(key), ":", value }));
			writer.endElement();
		}
		writer.endElement();
		writer.endDocument();
		writer.flush();
		// Rewinding after flush lets the reader return the whole document as UTF-8 text.
		stream.seek(0, 0);
		TextReader reader = new TextReader(stream, ByteEncodings.getUtf8());
		String result = reader.readToEnd();
		writer.close();
		reader.close();
		if (encoding) {
			result = StringUtils.replace(result, StringDecoder.decode(new byte[] {}), "");
		}
		return result;
	}

	/**
	 * The text element is always written. When command is non-null, a wrapper comes first with the
	 * command element, whose text is omitted if command is empty, plus one element per argument
	 * when args is non-null.
	 */
	private static String buildRequestBody(String text, String command, String[] args) {
		RandomAccessSource stream = new ByteStream();
		HtmlWriter writer = new HtmlWriter(stream, ByteEncodings.getUtf8());
		writer.startDocument();
		writer.writeDoctype("", StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {}));
		if (command != null) {
			writer.addAttribute(StringDecoder.decode(new byte[] {}),
					StringDecoder.decode(new byte[] {}));
			writer.startElement(StringDecoder.decode(new byte[] {}),
					StringDecoder.decode(new byte[] {}));
			writer.startElement(StringDecoder.decode(new byte[] {}),
					StringDecoder.decode(new byte[] {}));
			if (command.length() > 0) {
				writer.writeText(command);
			}
			writer.endElement();
			if (args != null) {
				writer.startElement(StringDecoder.decode(new byte[] {}),
						StringDecoder.decode(new byte[] {}));
				for (int i = 0; i < args.length; i++) {
					writer.startElement(StringDecoder.decode(new byte[] {}),
							StringDecoder.decode(new byte[] {}));
					writer.writeText(args[i]);
					writer.endElement();
				}
				writer.endElement();
			}
			writer.endElement();
		}
		writer.startElement(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
		writer.writeText(text);
		writer.endElement();
		writer.endDocument();
		writer.flush();
		stream.seek(0, 0);
		TextReader reader = new TextReader(stream, ByteEncodings.getUtf8());
		String result = reader.readToEnd();
		writer.close();
		reader.close();
		return result;
	}

	/**
	 * Only the first element matching a fixed name and kind is read: its children one level deeper
	 * become records, and break ignores later matches. With no match the result is an empty array.
	 */
	private FormRecord[] parseRecords(RandomAccessSource stream) {
		EmptyList<FormRecord> result = new EmptyList<FormRecord>();
		HtmlReader reader = new HtmlReader(stream);
		reader.setLevel(2);
		while (reader.advance()) {
			if (StringDecoder.decode(new byte[] {}).equals(reader.getName())
					&& StringDecoder.decode(new byte[] {}).equals(reader.getKind())) {
				int startLevel = reader.getDepth() + 1;
				if (!reader.advance()) {
					continue;
				}
				while (reader.getDepth() == startLevel) {
					FormRecord item = new FormRecord();
					item.setName(reader.getName());
					item.setKind(reader.getKind());
					item.setValue(reader.getValue());
					if (Logger2.isEnabled()) {
						MemoryUsage.reportMessage(ByteEncodings.getUtf8().encode(item.toString()));
					}
					result.addItem(item);
				}
				break;
			}
		}
		return result.toArray(new FormRecord[0]);
	}

	/**
	 * Both cleanup steps check for null because either object may not have been created when an
	 * earlier step throws.
	 */
	private EntryGroup[] fetchEntries(String name, String command, int limit) {
		HtmlReader reader = null;
		HttpResponse response = null;
		try {
			currentRequest = openRequest(StringDecoder.decode(new byte[] {}), name);
			String content = buildRequestBody(command, null, null);
			currentRequest.setContentType(StringDecoder.decode(new byte[] {}));
			if (encodeRequests) {
				currentRequest.setBody(encoder.encode(content));
			}

			RandomAccessSource stream = currentRequest.getRequestStream();
			TextWriter str = new TextWriter(stream);
			str.write(content);
			str.close();

			response = currentRequest.getResponse();
			reader = new HtmlReader(response.getStream());

			reader.advance();
			EntryGroup[] result;
			PropertyHolder3 entryParams = parseEntries(reader);
			result = entryParams.getChildren();
			return result;
		} finally {
			if (response != null)
				response.release();
			if (reader != null)
				reader.close();
		}
	}

	/**
	 * Walks the reply once, collecting a title, a subject and entry groups. Each open entry
	 * element holds blocks along with name, kind and value elements one level down. Each block
	 * holds a row of records along with label and note elements one level further down.
	 * Unrecognized elements are skipped, and an entry with no following node is added without
	 * setBlocks being called.
	 */
	private PropertyHolder3 parseEntries(HtmlReader reader) {
		EmptyList<EntryGroup> itemList = new EmptyList<EntryGroup>();
		PropertyHolder3 result = new PropertyHolder3();
		reader.setLevel(2);
		try {
			while (reader.advance()) {
				if (StringDecoder.decode(new byte[] {}).equals(reader.getName())
						&& StringDecoder.decode(new byte[] {}).equals(reader.getKind())
						&& reader.isOpen()) {
					if (reader.advance()) {
						if (StringDecoder.decode(new byte[] {}).equals(reader.getName())
								&& StringDecoder.decode(new byte[] {}).equals(reader.getKind())) {
							result.setSubject(reader.getContent());
							reader.skip();
						}
					}
				}

				if (StringDecoder.decode(new byte[] {}).equals(reader.getName())
						&& StringDecoder.decode(new byte[] {}).equals(reader.getKind()) && reader.isOpen()) {
					int currentLevel = reader.getDepth() + 1;
					EntryGroup itemSvc = new EntryGroup();
					EmptyList<Block> blocks = new EmptyList<Block>();

					if (reader.advance()) {
						while (reader.getDepth() == currentLevel) {
							if (StringDecoder.decode(new byte[] {}).equals(reader.getName())
									&& StringDecoder.decode(new byte[] {}).equals(reader.getKind())
									&& reader.isOpen()) {
								Block block = new Block();
								int startLevel = reader.getDepth() + 1;
								if (!reader.advance()) {
									continue;
								}
								while (reader.getDepth() == startLevel) {
									// Row children become records in document order, and a later
									// row in the same block replaces the earlier one.
									if (StringDecoder.decode(new byte[] {}).equals(reader.getName())
											&& StringDecoder.decode(new byte[] {}).equals(reader.getKind())
											&& reader.isOpen()) {
										Row row = new Row();
										EmptyList<FormRecord> rowItems = new EmptyList<FormRecord>();
										int startRowLevel = reader.getDepth() + 1;

										if (reader.advance()) {
											while (reader.getDepth() == startRowLevel) {
												FormRecord rec = new FormRecord();
												rec.setName(reader.getName());
												rec.setKind(reader.getKind());
												rec.setValue(reader.getValue());
												rowItems.addItem(rec);
											}
										}
										FormRecord[] resultRow = new FormRecord[rowItems.size()];
										for (int i = 0; i < rowItems.size(); i++) {
											resultRow[i] = rowItems.get_Item(i);
										}
										row.setRecords(resultRow);
										block.setRow(row);
									} else if (StringDecoder.decode(new byte[] {}).equals(reader.getName())
											&& StringDecoder.decode(new byte[] {}).equals(reader.getKind())) {
										block.setLabel(reader.getContent());
										reader.skip();
									} else if (StringDecoder.decode(new byte[] {}).equals(reader.getName())
											&& StringDecoder.decode(new byte[] {}).equals(reader.getKind())) {
										block.setNote(reader.getContent());
										reader.skip();
									} else {
										reader.skip();
									}
								}
								blocks.addItem(block);
							} else if (StringDecoder.decode(new byte[] {}).equals(reader.getName())
									&& StringDecoder.decode(new byte[] {}).equals(reader.getKind())) {
								itemSvc.setName(reader.getContent());
								reader.skip();
							} else if (StringDecoder.decode(new byte[] {}).equals(reader.getName())
									&& StringDecoder.decode(new byte[] {}).equals(reader.getKind())) {
								itemSvc.setKind(reader.getContent());
								reader.skip();
							} else if (StringDecoder.decode(new byte[] {}).equals(reader.getName())
									&& StringDecoder.decode(new byte[] {}).equals(reader.getKind())) {
								itemSvc.setValue(reader.getContent());
								reader.skip();
							} else if (StringDecoder.decode(new byte[] {}).equals(reader.getName())
									&& StringDecoder.decode(new byte[] {}).equals(reader.getKind())) {
								reader.skip();
							} else {
								reader.skip();
							}

						}
						Block[] resultBlock = new Block[blocks.size()];
						for (int i = 0; i < blocks.size(); i++) {
							resultBlock[i] = blocks.get_Item(i);
						}
						itemSvc.setBlocks(resultBlock);
					}
					itemList.addItem(itemSvc);
				} else if (StringDecoder.decode(new byte[] {}).equals(reader.getName())
						&& StringDecoder.decode(new byte[] {}).equals(reader.getKind())) {
					result.setTitle(reader.getContent());
				}
			}
			EntryGroup[] resultArr = new EntryGroup[itemList.size()];
			for (int i = 0; i < itemList.size(); i++) {
				resultArr[i] = itemList.get_Item(i);
			}
			result.setChildren(resultArr);
			return result;
		} catch (RuntimeException rex) {
			throw rex;
		}
	}

	/**
	 * Copies the instance flags and getTimeout, sets a fixed Accept value, and sets the store only
	 * when getPrimaryStore is non-null.
	 */
	private HttpRequest createRequest(String address) {
		try {
			HttpRequest request = new HttpRequest(address, getCurrentResult());
			request.setTrustAll(trustAll);
			request.setCacheResponses(cacheResponses);
			request.setUseCompression(useCompression);
			request.setSkipVerify(skipVerify);
			request.setTimeout(getTimeout());
			if (getPrimaryStore() != null) {
				request.setStore(getPrimaryStore());
			}
			request.setAccept(StringDecoder.decode(new byte[] {}));
			return request;
		} catch (RuntimeException rex) {
			throw rex;
		}
	}

	private HttpRequest openRequest(String method, String address) {
		HttpRequest request = createRequest(address);
		request.setMethod(method);
		return request;
	}

	/**
	 * A null or empty name throws IdentifierException, and an empty reply yields an empty
	 * collection.
	 */
	private FileInfoCollection fetchTree(String name, String command) {
		if (StringUtils.isNullOrEmpty(name)) {
			throw new IdentifierException(StringDecoder.decode(new byte[] {}));
		}
		String sendToServer;
		String listCmd = StringUtils.concat(new String[] {});
		String listCmdFilter = StringUtils.concat(new String[] {});

		name = StringEncoder.encode(name);
		if (StringUtils.isNullOrEmpty(command)) {
			sendToServer = StringUtils.format(listCmd, new Object[] { name });
		} else {
			sendToServer = StringUtils.format(listCmdFilter, new Object[] { name, command });
		}

		EntryGroup[] entries = fetchEntries(name, sendToServer, -1);

		FileInfoCollection result = new FileInfoCollection();
		if (entries == null || entries.length <= 0) {
			return result;
		}
		// Entries that are null or have no blocks are skipped, so the result can have fewer items
		// than the reply.
		for (EntryGroup entry : entries) {
			if (entry != null && entry.getBlocks() != null && entry.getBlocks().length > 0) {
				FileInfo item = new FileInfo();
				collectItems(item, entry.getBlocks());
				result.addItem(item);
			}
		}
		return result;
	}

	/**
	 * A null parent makes exportNode rebuild each top-level folder's ancestor path, and an empty
	 * tree writes nothing.
	 */
	private void exportAll(FileInfoCollection tree, DocumentSession writer, int depth) {
		if (tree == null) {
			throw new ArgumentException(StringDecoder.decode(new byte[] {}));
		}
		if (writer == null) {
			throw new ArgumentException(StringDecoder.decode(new byte[] {}));
		}
		if (tree.size() == 0) {
			return;
		}
		Iterator iterator = tree.iterator();
		while (iterator.hasNext()) {
			exportNode((FileInfo) iterator.next(), writer, null, depth);
		}
	}

	/**
	 * A subfolder gets a child of parentRootEntry, named by its format name and created only when
	 * absent, so repeated names merge. The MIME type value serves as the folder's address for
	 * listing.
	 */
	private void exportNode(FileInfo si, DocumentSession writer, NodeTree parentRootEntry, int depth) {
		if (si == null) {
			throw new ArgumentException(StringDecoder.decode(new byte[] {}));
		}
		if (writer == null) {
			throw new ArgumentException(StringDecoder.decode(new byte[] {}));
		}
		NodeTree rootTree;
		com.belvovio.comparison.internal.ported.dotnet.mail.system.collections.specialized.StringList path = new com.belvovio.comparison.internal.ported.dotnet.mail.system.collections.specialized.StringList();
		// Follows description values through loadSections until one is empty, and that last
		// ancestor is left out of the path. For example, if A points to B, B to C, and C has no
		// description, the path is A, B.
		if (parentRootEntry == null) {
			path.addItem(si.getFormatName());
			FileInfo fi = si;
			while (!StringUtils.isNullOrEmpty(fi.getDescription())) {
				fi = loadSections(fi.getDescription());
				if (!StringUtils.isNullOrEmpty(fi.getDescription())) {
					path.addItem(fi.getFormatName());
				}
			}
			rootTree = writer.getPageCache();
			// Walks the path outermost first, so for path A, B the result is node A under node B
			// under the cache root.
			for (int i = path.size() - 1; i >= 0; i--) {
				NodeTree pi = rootTree.getChild(path.get_Item(i));
				if (pi == null) {
					pi = rootTree.createChild(path.get_Item(i));
				}
				rootTree = pi;
			}
		} else {
			NodeTree item = parentRootEntry.getChild(si.getFormatName());
			if (item == null) {
				item = parentRootEntry.createChild(si.getFormatName());
			}
			rootTree = item;
		}
		// Flag 0 fetches only the plain listing, and each entry is downloaded and converted before
		// being added here.
		DocumentStateList files = listItems(si.getMimeType());
		Iterator fileIterator = files.iterator();
		while (fileIterator.hasNext()) {
			MessageItem item2 = loadDocument(((PageContext) fileIterator.next()).getTitle2());
			MailItem saveItem = MailItem.fromMessage(item2, ConversionState.createAlternate());
			rootTree.addItem(saveItem);
		}
		// depth is passed on unchanged, so every lower level is exported too.
		if ((depth & 1) == 1) {
			Iterator subFolders = loadTree(si.getMimeType()).iterator();
			while (subFolders.hasNext()) {
				exportNode((FileInfo) subFolders.next(), writer, rootTree, depth);
			}
		}
	}

	/**
	 * Flag 0 means the full-listing template with no property requests.
	 */
	public final DocumentStateList listItems(String name) {
		return listItemsAt(name, 0);

	}

}
