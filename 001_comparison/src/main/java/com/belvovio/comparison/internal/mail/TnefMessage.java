/*
 * Converts between TNEF-style byte streams and the mail model. Such a stream holds a signature,
 * then version and settings records, then attribute records. Each record is tagged level 1 for the
 * message or level 2 for an attachment. readFrom files these records into the shared attributes
 * list, or into per-attachment CommandIndex groups in the attachments list. A record of type
 * 0x00069002 opens each group. Message records of type 0x00069003 and attachment records of type
 * 0x00069005 carry packed MAPI property lists, which parseProperties decodes with the code page
 * read from the header. collectItems and toMessage turn parsed records into attachment parts or a
 * MailItem. The MailItem and BlipFillElement constructors build records the other way, and save
 * writes the header, the message records and then each group's records.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.enumsupport.ArrayUtil;
import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.enumsupport.FunctionDelegate;
import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.collections.dictionary.IEnumerable;
import com.belvovio.comparison.internal.mail.system.collections.generic.ItemSequence;
import com.belvovio.comparison.internal.mail.system.collections.generic.MapEntry;
import com.belvovio.comparison.internal.mail.system.exceptions.ArgumentException;
import com.belvovio.comparison.internal.mail.system.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.mail.system.exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.mail.system.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.mail.system.io.MemoryStream;
import com.belvovio.comparison.internal.mail.system.io.RandomAccessSource;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ArrayCopier;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ByteKey;
import com.belvovio.comparison.internal.mail.util.common.CodeLookup;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.util.encoding.ByteEncodings;
import com.belvovio.comparison.internal.mail.util.io.BitReader;
import com.belvovio.comparison.internal.mail.util.io.ChunkWriter;
import com.belvovio.comparison.internal.mail.util.lang.EncodingSelector;
import com.belvovio.comparison.internal.mail.util.lang.TypeCast;
import com.belvovio.comparison.internal.mail.util.logging.ErrorLogger;

import java.util.Iterator;

final class TnefMessage
{
	/**
	 * Prefix that hasMediaType compares against the start of a part's media type, using comparison
	 * mode 5.
	 */
	public static final String mediaTypeMarker = StringDecoder.decode(new byte[]{});

	/**
	 * Holds the source attachment's file name when built from a MimeAttachment, and a fixed string
	 * when built from a MailItem or BlipFillElement; the stream constructor leaves it null.
	 */
	public String bodyText;

	/**
	 * Message-level (level 1) records in the order they were read or built. It is null after the
	 * private constructor or a failed parse, which is why isEmpty and toStoredMessage test for
	 * null.
	 */
	private EmptyList<DataRecord> attributes;
	/**
	 * One CommandIndex per attachment, each holding that attachment's level-2 records.
	 * collectItems stores a group's position as its index, and updateAttachments matches that
	 * index against a part's encodingIndex.
	 */
	private EmptyList<CommandIndex> attachments;

	/**
	 * Starts with null version and settings records, so writeHeader emits only the signature part
	 * until readHeader or createDefault fills them.
	 */
	private TnefHeader header = new TnefHeader();

	/**
	 * Set only by readFrom, from the first four bytes of the header settings data. Objects built
	 * from a MailItem or BlipFillElement leave it null, so updateAttachments falls back to other
	 * encodings when encoding titles.
	 */
	private ByteEncodings codePage;

	/**
	 * Only the accessor pair below reads or writes this flag.
	 */
	private boolean compressed;

	/**
	 * Fixed strings matched by select. collectItems switches on results 0 to 4 for lower-cased
	 * package entry names, and mapCharset switches on results 5 to 12. Any other result takes
	 * their default branch.
	 */
	private static final EncodingSelector keywordTable = new EncodingSelector(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}), "",
			"",
			StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}));

	/**
	 * Leaves both record lists null, so isEmpty reports true for such an instance.
	 */
	private TnefMessage()
	{
	}

	/**
	 * Buffers the attachment's content in memory and parses it from offset 0. Any RuntimeException
	 * from copying or parsing goes to ErrorLogger.generateException with its message. A null
	 * attachment is rejected by ArgumentGuard before anything is read.
	 */
	public TnefMessage(MimeAttachment attachment)
	{
		ArgumentGuard.checkNotNull(attachment, StringDecoder.decode(new byte[]{}));

		try {
			MemoryStream stream = new MemoryStream();
			try {
				// Copying into a MemoryStream gives readFrom a source it can seek to 0 and probe
				// at successive offsets while hunting for the signature.
				attachment.copyContentTo(stream);

				readFrom(stream, true);
				// Reached only after a successful parse, so bodyText stays null when readFrom
				// throws.
				bodyText = attachment.getFileName2();
			} finally {
				if (stream != null) stream.dispose();
			}
		} catch(RuntimeException ex) {
			ErrorLogger.generateException(ex.getMessage());
		}
	}

	/**
	 * headerExpected is true, so readFrom rewinds the stream to 0 first, whatever its current
	 * position. bodyText is not set here.
	 */
	public TnefMessage(RandomAccessSource stream)
	{
		try {
			readFrom(stream, true);
		} catch(RuntimeException ex) {
			ErrorLogger.generateException(ex.getMessage());
		}
	}

	/**
	 * Builds records from an existing message. writeAttributes must run first because it allocates
	 * and fills the message-level list; writeAttachments then adds one group per message element.
	 * The header keeps its null version and settings, because writeAttributes stores those two
	 * records among the attributes instead.
	 */
	public TnefMessage(MailItem message)
	{
		if (message == null)
			throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));

		this.writeAttributes(message);
		this.writeAttachments(message);

		this.bodyText = StringDecoder.decode(new byte[]{});
	}

	/**
	 * Wraps a single element as the only attachment group, with no message-level records.
	 * createAttachment gets a null state, so property encoding runs without a message context.
	 * createDefault gives the header settings whose first four bytes read back as code page 65001.
	 */
	public TnefMessage(BlipFillElement attachment)
	{
		this.header = TnefHeader.createDefault();

		this.attributes = new EmptyList<DataRecord>();
		this.attachments = new EmptyList<CommandIndex>();

		this.attachments.addItem(this.createAttachment(attachment, null));

		this.bodyText = StringDecoder.decode(new byte[]{});
	}

	public final boolean getCompressed()
	{
		return this.compressed;
	}

	public final void setCompressed(boolean value)
	{
		this.compressed = value;
	}

	/**
	 * Null-safe: returns false when the part, its content type or its media type is missing or
	 * empty. Otherwise it returns whether the media type starts with mediaTypeMarker.
	 */
	public static boolean hasMediaType(MimePart3 part)
	{
		return part != null && part.getContentType() != null && !StringUtils.isNullOrEmpty(part.getContentType().getMediaType()) ? StringUtils.startsWith(part.getContentType().getMediaType(), mediaTypeMarker, (short) 5) : false;
	}

	/**
	 * Turns each attachment group, in list order, into a MimeAttachment and adds it to items.
	 * Records of type 0x00018010 give the name, 0x0006800F gives raw data, and 0x00069005 gives
	 * MAPI properties that can rename the part or unpack an embedded message or package. deep
	 * decides whether a nested message is appended as serialized bytes or replaces the part with a
	 * reloaded one.
	 */
	public final void collectItems(ItemCollection items, boolean deep)
	{
		for (int i = 0; i < this.attachments.size(); i++)
		{
			CommandIndex attachment = this.attachments.get_Item(i);
			// Starts from an empty stream and name; later records in the group overwrite the name
			// or append to the stream.
			MimeAttachment part = new MimeAttachment(new MemoryStream(), "");

			for (DataRecord attribute: attachment)
			{
				switch (attribute.getType())
				{
					case 0x00018010: // attachment title
					{
						int len = attribute.getData().length;
						// Title records are null-terminated, so the last byte is dropped. A 6-byte
						// record decodes only its first 5 bytes. This is the inverse of
						// encodeString and of the extra zero byte that updateAttachments appends.
						part.setFileName2(this.codePage.decodeRange(attribute.getData(), 0, len - 1));
						break;
					}
					case 0x0006800F: // attachment data
					{
						part.getRawStream().write(attribute.getData(), 0, attribute.getData().length);
						// Rewinding after each write lets later readers, and later writes that
						// seek first, start from offset 0.
						part.getRawStream().setPosition(0L);
						break;
					}
					case 0x00069005: // MAPI properties
					{
						// Values of the 0x37050003 property that select the handling of the
						// embedded object bytes further down.
						final int tnefMessage = 5;
						final int packagedFile = 6;

						EmptyList<MapiProperty> properties = this.parseProperties(attribute.getData());
						byte[] binaryData = null;
						int method = 0;
						String longName = StringUtils.EMPTY;
						String mimeTag = StringUtils.EMPTY;
						for(MapiProperty property :  properties)
						{
							// Properties without values are skipped, so every case below can read
							// value 0 without a size check.
							if (property.getValues().size() <= 0)
								continue;

							// The low 16 bits of each tag match the type codes this class uses
							// elsewhere. 0x1e and 0x1f (30, 31) are the ANSI and Unicode strings
							// of writeValue, 0x0d (13) is the embedded object of writeAttachment,
							// 0x102 (258) is binary, 0x3 is a 32-bit integer and 0xb is a boolean.
							switch ((int)property.getTag())
							{
								case 0x3001001e:
								case 0x3001001f:
								{
									// Kept as a fallback file name, and passed to
									// resolveContentType as the file type of a package entry.
									mimeTag = (String)property.getValues().get_Item(0);
									break;
								}
								case 0x3701000d:
								{
									// Kept for the method switch below. Its first 16 bytes are a
									// class id, and the payload follows them.
									binaryData = (byte[])property.getValues().get_Item(0);
									break;
								}
								case 0x37010102:
								{
									byte[] data = (byte[])property.getValues().get_Item(0);
									// The binary form of the object is appended straight into the
									// part's stream and rewound, unlike the 0x0d form, which is
									// only stored.
									part.getRawStream().write(data, 0, ArrayUtils.wrap(data).getLength());
									part.getRawStream().setPosition(0L);
									break;
								}
								case 0x3704001e:
								case 0x3704001f:
								{
									longName = (String)property.getValues().get_Item(0);
									break;
								}
								case 0x37050003: // method
								{
									method = (Integer)property.getValues().get_Item(0);
									break;
								}
								case 0x3707001e:
								case 0x3707001f:
								{
									// A 0x3707 name overrides any name taken from the 0x00018010
									// title record earlier in the group.
									part.setFileName2((String)property.getValues().get_Item(0));
									break;
								}
								case 0x3712001f:
								{
									part.setContentId((String)property.getValues().get_Item(0));
									break;
								}
								case 0x7ffe000b:
								{
									part.setEmpty(TypeCast.unbox(property.getValues().get_Item(0), boolean.class).booleanValue());
									break;
								}
								default:
									break;
							}
						}

						// The part falls back to mimeTag when it has no usable name or its name
						// equals the fixed placeholder string.
						if ((StringUtils.isNullOrEmpty(part.getFileName2()) || StringDecoder.decode(new byte[]{}).equals(part.getFileName2())) && !StringUtils.isNullOrEmpty(mimeTag))
						{
							part.setFileName2(mimeTag);
						}

						// the payload starts after a 16-byte class id
						if (binaryData == null || binaryData.length <= 16)
							break;

						// Only method 5 (nested message) and method 6 (packaged file) change the
						// part. Any other value, including the default 0 when no method property
						// was seen, leaves it as built so far.
						switch (method)
						{
							case tnefMessage:
							{
								// The nested stream covers the bytes after the class id. A
								// 116-byte object gives a 100-byte stream starting at offset 16.
								// Passing false to buildMessage means the child's attachments and
								// bodies are not loaded from its own records.
								MailItem childMessage = this.buildMessage(new TnefMessage(new MemoryStream(binaryData, 16, binaryData.length - 16)), false);
								MemoryStream childStream = new MemoryStream();
								try {
									childMessage.writeTo(childStream);

									MemoryStream tempStream = new MemoryStream();
									// In deep mode the serialized child is appended to this part,
									// and the name gets a fixed suffix unless it already ends with
									// it. Otherwise the child is reloaded through MailMessage2 and
									// the part is replaced by a new MimeAttachment. That new part
									// carries only the old file name, so the content id and empty
									// flag set above are not kept.
									if (deep)
									{
										part.getRawStream().write(childStream.toArray(), 0, (int)childStream.getLength());
										if (!StringUtils.endsWith(part.getFileName2(), StringDecoder.decode(new byte[]{})))
											part.setFileName2(part.getFileName2() + StringDecoder.decode(new byte[]{}));
									}
									else
									{
										MailMessage2.load(childStream).save(tempStream);
										part = new MimeAttachment(tempStream, part.getFileName2(), StringDecoder.decode(new byte[]{}));
									}
								} finally {
									if (childStream != null) childStream.dispose();
								}
								break;
							}
							case packagedFile:
							{
								CompoundFileWriter packaged = null;
								try {
									packaged = new CompoundFileWriter(new MemoryStream(binaryData, 16, binaryData.length - 16));
								} catch(InvalidOperationException ex) {
									break;
								}

								// Entries with empty names, non-MemoryStream entries and
								// zero-length streams are skipped before the name lookup.
								for (String entryName: packaged.getRoot().getEntryNames())
								{
									if (StringUtils.isNullOrEmpty(entryName))
										continue;

									MemoryStream stream = TypeCast.as(packaged.getRoot().getEntry(entryName), MemoryStream.class);
									if (stream == null || stream.getLength() == 0L)
										continue;

									switch (keywordTable.select(StringUtils.toLower(entryName)))
									{
										case 0:
										{
											// With no long name, the current file name is used.
											// resolveContentType may append a charset to it
											// through the one-element array, which is read back
											// into name.
											if (StringUtils.isNullOrEmpty(longName))
											{
												longName = part.getFileName2();
											}

											String[] nameString = new String[]{longName};

											ContentType contentType = resolveContentType(mimeTag, stream, nameString);
											String name = nameString[0];

											part.setContentStream(stream);
											part.setContentType(contentType);
											part.setFileName2(name);
											break;
										}
										case 1:
										{
											// Cases 1 and 2 only set a media type. Like every
											// matched case, they then end the scan through the
											// break after the switch.
											part.getContentType().setMediaType(StringDecoder.decode(new byte[]{}));
											break;
										}
										case 2:
										{
											part.getContentType().setMediaType(StringDecoder.decode(new byte[]{}));
											break;
										}
										case 3:
										{
											// CodePageUtil.applyStream applies the entry's stream
											// to the part itself.
											CodePageUtil.applyStream(stream, part);
											break;
										}
										case 4:
										{
											// If the root also holds a non-empty stream under the
											// key checked here, this entry is passed over and the
											// scan continues with the next entry.
											if (packaged.getRoot().containsKey(""))
											{
												MemoryStream otherStream = TypeCast.as(packaged.getRoot().getEntry(""), MemoryStream.class);
												if (otherStream != null && otherStream.getLength() != 0L)
													continue;
											}

											if (!StringUtils.isNullOrEmpty(mimeTag) && StringUtils.isNullOrEmpty(part.getFileName2()))
											{
												part.setFileName2(mimeTag);
											}

											int bodySize = 0;
											int codePage = 0;
											String charset = StringUtils.EMPTY;

											// One-element arrays act as out-parameters for
											// extractBody. Only charset is used afterwards.
											int[] bodySizeRef = new int[]{bodySize};
											int[] codePageRef = new int[]{codePage};
											String[] charsetRef = new String[]{charset};

											byte[] body = CodePageUtil.extractBody(stream, bodySizeRef, codePageRef, charsetRef);
											bodySize = bodySizeRef[0];
											codePage = codePageRef[0];
											charset = charsetRef[0];

											// A null body leaves the part's media type, stream and
											// name unchanged.
											if (body != null)
											{
												part.getContentType().setMediaType(StringDecoder.decode(new byte[]{}));
												part.getRawStream().write(body, 0, body.length);
												part.getRawStream().seek(0L, 0);

												if (!StringUtils.isNullOrEmpty(charset) && !StringUtils.isNullOrEmpty(part.getFileName2()))
												{
													// The formatted charset is appended to the name only
													// when both the charset and the current name are
													// non-empty.
													part.setFileName2(StringUtils.concat(new String[] {part.getFileName2(), StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{charset})}));
												}
											}
											break;
										}
										default:
											// Unrecognised entry names continue the scan, unlike
											// the matched cases.
											continue;
									}
									// only the first recognised entry is used
									break;
								}

								// If no case wrote into the raw stream, the whole package root is
								// serialized into it and rewound, so the part carries the package
								// rather than nothing.
								if (part.getRawStream().getLength() < 1L)
								{
									new CompoundFileWriter(packaged.getRoot()).write(part.getRawStream());
									part.getRawStream().seek(0L, 0);
								}
								break;
							}
							default:
								break;
						}
						break;
					}
					default:
						break;
				}
			}

			// The same index goes on the final part, which may be the replacement built for method
			// 5, and on the group. updateAttachments relies on the two matching.
			part.encodingIndex = i;
			attachment.setIndex(i);
			items.addItem(part);
		}
	}

	/**
	 * True only when both lists are null or empty. An instance built from a stream that held just
	 * a header is therefore empty.
	 */
	public final boolean isEmpty()
	{
		return (attachments == null || attachments.size() == 0) && (attributes == null || attributes.size() == 0);
	}

	/**
	 * Returns the decompressed body from the first property with id 0x1009 in any 0x00069003
	 * record. The mask compares the id as an unsigned 32-bit value. A RuntimeException from
	 * decompression returns null at once rather than trying later records. With no such property,
	 * the result is also null.
	 */
	public final byte[] decompressRtf()
	{
		for (DataRecord entry: this.attributes)
		{
			if (entry.getType() != 0x00069003)
				continue;

			EmptyList<MapiProperty> properties = this.parseProperties(entry.getData());
			if (properties != null && properties.size() > 0)
			{
				for(MapiProperty property :  properties)
				{
					if ((property.getId() & 0xFFFFFFFFL) != 0x1009L || property.getValues().size() <= 0)
						continue;
					try
					{
						return new MarkupBuilder().decompress((byte[])property.getValues().get_Item(0));
					}
					catch(RuntimeException ignored)
					{
						return null;
					}
				}
			}
		}

		return null;
	}

	/**
	 * Examines only the first 0x00069003 record and returns after it, even when that record has no
	 * body property. bodyCodePageRef[0] receives the value of property 0x3fde when present and is
	 * otherwise left unchanged, so the caller must pass an array of at least one element. For id
	 * 0x1013, string types (30, 31) are encoded to bytes and binary (258) is taken as is. A later
	 * match overwrites an earlier one.
	 */
	public final byte[] getBodyBytes(int[] bodyCodePageRef)
	{
		for (DataRecord entry: this.attributes)
		{
			if (entry.getType() != 0x00069003)
				continue;

			EmptyList<MapiProperty> properties = this.parseProperties(entry.getData());
			byte[] bytes = null;
			for(MapiProperty property :  properties)
			{
				if ((property.getId() & 0xFFFFFFFFL) == 0x3fdeL && property.getValues().size() > 0)
				{
					bodyCodePageRef[0] = (Integer)property.getValues().get_Item(0);
				}

				if ((property.getId() & 0xFFFFFFFFL) != 0x1013L || property.getValues().size() <= 0)
					continue;

				switch (property.getType())
				{
					case 30:
					case 31: // string
					{
						String s = TypeCast.as(property.getValues().get_Item(0), String.class);
						if (s != null)
							bytes = ByteEncodings.textEncoding().encode(s);
						break;
					}
					case 258: // binary
					{
						bytes = TypeCast.as(property.getValues().get_Item(0), byte[].class);
						break;
					}
					default:
						break;
				}
			}

			return bytes;
		}

		return null;
	}

	/**
	 * Writes the header, then all message-level records, then each group's records in list order.
	 * A group's 0x00069002 opener comes first in that group, so readFrom's addAttribute rebuilds
	 * the same groups.
	 */
	public final void save(RandomAccessSource stream)
	{
		ChunkWriter writer = new ChunkWriter(stream, ByteEncodings.textEncoding());

		this.header.writeHeader(writer);

		for(DataRecord attr :  this.attributes)
			attr.writeTo(writer);

		for(EmptyList<DataRecord> item :  this.attachments)
			for(DataRecord attr :  item)
				attr.writeTo(writer);

		writer.flush();

		writer.writePair(0, 0);
	}

	/**
	 * Brings the attachment groups in line with parts. A null list throws, and an empty list
	 * removes every group. Otherwise, groups whose index matches no part's encodingIndex are
	 * removed. Parts with an index then have their group's records rewritten from the part, and
	 * parts with index -1 get a new group appended.
	 */
	public final void updateAttachments(EmptyList<MimePart2> parts)
	{
		if (parts == null)
			throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));

		if (parts.size() == 0)
		{
			this.attachments.clear();
			return;
		}

		// Removals are collected first and applied afterwards, so the attachments list is not
		// changed while it is being iterated.
		EmptyList<CommandIndex> disposed = new EmptyList<CommandIndex>();
		for (CommandIndex attachment: this.attachments)
		{
			// invoke casts each candidate to MimePart2 and compares its encodingIndex with the
			// group index captured from the loop.
			if (!parts.containsMatch(new FunctionDelegate()
			{
				public boolean matches(MimePart2 part)
				{
					return part.encodingIndex == attachment.getIndex();
				}

				@Override
				public boolean invoke(Object o)
				{
					return matches((MimePart2) o);
				}
			}))
			{
				disposed.addItem(attachment);
			}
		}

		for (int k = 0; k < disposed.size(); k++)
			this.attachments.removeItem(disposed.get_Item(k));

		for(MimePart2 part :  parts)
		{
			// -1 marks a part that has no group yet; it takes the append path after this block.
			if (part.encodingIndex != -1)
			{
				// Walks the records of the group whose index equals the part's encodingIndex and
				// rewrites the three record kinds that hold part data.
				for(DataRecord attribute :  this.attachments.findMatching(new FunctionDelegate()
				{
					public boolean matches(CommandIndex item)
					{
						return item.getIndex() == part.encodingIndex;
					}

					@Override
					public boolean invoke(Object o)
					{
						return matches((CommandIndex) o);
					}
				}))
				{
					switch (attribute.getType())
					{
						case 0x00018010:
						{
							MimeAttachment mimeAttachment = TypeCast.as(part, MimeAttachment.class);
							if (mimeAttachment != null && !StringUtils.isNullOrEmpty(mimeAttachment.getFileName2()))
							{
								// Encoding falls back from the part's charset to the parsed code
								// page, then to the default encoding. This is needed because
								// codePage is null when the object was not parsed.
								ByteEncodings charset = mimeAttachment.getCharset();
								charset = charset != null ? charset : this.codePage;
								charset = charset != null ? charset : CodePageUtils.getDefaultEncoding();

								byte[] temp = charset.encode(mimeAttachment.getFileName2());
								// The array is one byte longer than the encoded name, leaving a
								// trailing zero terminator. An 8-byte name becomes a 9-byte record
								// whose last byte is 0, which collectItems strips again.
								byte[] dest = new byte[temp.length + 1];

								ArrayCopier.copy(ArrayUtils.wrap(temp), 0, ArrayUtils.wrap(dest), 0, temp.length);

								attribute.setData(dest);
							}
							break;
						}
						case 0x0006800F: // attachment data
						{
							// The whole stream length is cast to int and read into a fresh array
							// that replaces the record's data.
							int length = (int)part.getRawStream().getLength();
							byte[] data = new byte[length];
							part.getRawStream().read(data, 0, length);

							attribute.setData(data);
							break;
						}
						case 0x00069005: // MAPI properties
						{
							MimeAttachment mimeAttachment = TypeCast.as(part, MimeAttachment.class);
							if (mimeAttachment != null)
							{
								EmptyList<MapiProperty> items = this.parseProperties(attribute.getData());
								boolean hasDisplayName = false;

								for(MapiProperty item :  items)
								{
									if ((item.getId() & 0xFFFFFFFFL) == 0x3001L)
										hasDisplayName = true;
								}

								// When no 0x3001 property exists and the name is usable, one is
								// added with an empty value, filled with the name in the loop
								// below. Its tag is 805371934 (0x3001001E), or 0x3001001F when
								// getBodyFormat returns 1.
								if (!hasDisplayName)
								{
									if (!StringUtils.isNullOrEmpty(mimeAttachment.getFileName2()) && !StringUtils.startsWith(mimeAttachment.getFileName2(), StringDecoder.decode(new byte[]{}), (short) 5))
										items.addItem(new MapiProperty(PropertyValue.fromBinary(805371934L + (this.getBodyFormat() == 1 ? 1 : 0), new byte[0]), null));
								}

								MemoryStream stream = new MemoryStream();
								try
								{
									ChunkWriter writer = new ChunkWriter(stream);
									try
									{
										// The count is written before the properties, matching the
										// count-prefixed layout that parseProperties reads back.
										writer.writeInt32(items.size());

										for(MapiProperty item :  items)
										{
											// Ids 0x3704, 0x3707 and 0x3001 all receive the part's
											// current file name as value 0.
											if ((item.getId() & 0xFFFFFFFFL) == 0x3704L || (item.getId() & 0xFFFFFFFFL) == 0x3707L || (item.getId() & 0xFFFFFFFFL) == 0x3001L)
											{
												item.getValues().set_Item(0, mimeAttachment.getFileName2());
											}

											// 922812429 is 0x3701000D, the embedded object tag.
											// Its stream is rewound before detection. Detection
											// results 1 and 2 choose the load options; any other
											// result leaves the value untouched.
											if ((item.getTag() & 0xFFFFFFFFL) == 922812429L) // object
											{
												OptionsBase options = null;

												mimeAttachment.getRawStream().setPosition(0L);

												IntHolder fileType = FileTypeDetector.detectInternal(mimeAttachment.getRawStream(), true);
												if (fileType.getValue() == 1)
													options = new ReportOptions();
												else if (fileType.getValue() == 2)
													options = new ManagedOptions();

												if (options != null)
												{
													MailItem message = MailItem.load(mimeAttachment.getRawStream(), options);
													MemoryStream tempStream = new MemoryStream();
													try
													{
														message.serialize(tempStream);
														byte[] data = new byte[]{};
														// The value becomes the re-serialized message
														// appended after the prefix array.
														item.getValues().set_Item(0, ByteOps.concat(data, tempStream.toArray()));
													} finally {
														if (tempStream != null) tempStream.dispose();
													}
												}
											}

											item.write(writer);
										}

										// Flushing before toArray makes sure every property
										// written so far is in the stream.
										writer.flush();
										attribute.setData(stream.toArray());
									} finally {
										if (writer != null) writer.dispose();
									}
								} finally {
									if (stream != null) stream.dispose();
								}
							}
							break;
						}
						default:
							break;
					}
				}
				continue;
			}

			// Chooses the value passed to toMapiPart as its code page. MailPart instances get the
			// current group count. Others get the first four bytes of the header settings, or the
			// ANSI code page when there are no settings.
			int codePage = part instanceof MailPart ? this.attachments.size()
					: this.header.getSettings() != null && this.header.getSettings().getData() != null ? ArrayUtil.readInt(this.header.getSettings().getData(), 0)
					: ByteEncodings.ansi().getCodePage();

			BlipFillElement temp = part.toMapiPart(this.getBodyFormat(), codePage, this.attachments.size(), true);

			this.attachments.addItem(this.createAttachment(temp, null));
			// The new part's index is the list size after the append. Appending to three groups
			// sets it to 4.
			part.encodingIndex = this.attachments.size();
		}
	}

	/**
	 * Takes the raw bytes of the last part whose media type equals a fixed string. If there is
	 * none, it returns without change. Otherwise it compresses those bytes into tag 269025538
	 * (0x10090102) of every 0x00069003 record, then re-encodes that record's property list.
	 * Elements of parts are cast to AttachmentFactory, so other element types fail the cast.
	 */
	public final void loadBody(ObservableFieldCollection parts)
	{
		if (parts == null)
			throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));

		byte[] bodyBytes = null;
		String mediaType = StringDecoder.decode(new byte[]{});
		for (Iterator iterator = parts.iterator(); iterator.hasNext();)
		{
			AttachmentFactory part = (AttachmentFactory) iterator.next();
			if (mediaType.equals(part.getContentType().getMediaType()))
			{
				bodyBytes = new byte[(int)part.getRawStream().getLength()];
				part.getRawStream().read(bodyBytes, 0, bodyBytes.length);
			}
		}

		if (bodyBytes == null)
			return;

		for(DataRecord attribute :  this.attributes)
		{
			switch (attribute.getType())
			{
				case 0x00069003:
				{
					EmptyList<MapiProperty> items = this.parseProperties(attribute.getData());
					MemoryStream stream = new MemoryStream();
					try
					{
						ChunkWriter writer = new ChunkWriter(stream);
						try
						{
							writer.writeInt32(items.size());

							for(MapiProperty item :  items)
							{
								// Only a tag that already has a value is replaced; a record
								// without the compressed body tag is rewritten unchanged.
								if (item.getTag() == 269025538L && item.getValues().size() > 0)
								{
									item.getValues().set_Item(0, new MarkupBuilder().compress(bodyBytes));
								}

								item.write(writer);
							}

							writer.flush();
							attribute.setData(stream.toArray());
						} finally {
							if (writer != null) writer.dispose();
						}
					} finally {
						if (stream != null) stream.dispose();
					}
					break;
				}
				default:
					break;
			}
		}
	}

	/**
	 * Loads attachments and bodies as well, unlike the nested-message path in collectItems, which
	 * passes false.
	 */
	final MailItem toMessage()
	{
		return this.buildMessage(this, true);
	}

	/**
	 * Returns 1 or 0 for the body string form. A set 0x00040000 bit in tag 873267203 (0x340D0003)
	 * returns 1 at once. Otherwise, counts of type 31 and type 30 properties, accumulated across
	 * records, decide after each record. Three of type 31 against one of type 30 gives 1, and the
	 * reverse gives 0. A tie, such as two and two or none of either, moves on, and ends in the
	 * default 1. toStoredMessage writes 265849 (0x40E79, bit set) or 134777 (0x20E79, bit clear)
	 * into this tag.
	 */
	final int getBodyFormat()
	{
		int space = 0x00040000;
		int binary = 0;
		int text = 0;

		for (DataRecord entry: this.attributes)
		{
			if (entry.getType() != 0x00069003)
				continue;

			EmptyList<MapiProperty> properties = this.parseProperties(entry.getData());
			if (properties == null || properties.size() <= 0)
				continue;

			for(MapiProperty property :  properties)
			{
				if (property.getTag() == 873267203L && (property.getValue().getInt64() & space) == space)
					return 1;

				if (property.getType() == 31)
					binary++;
				else if (property.getType() == 30)
					text++;
			}

			if (binary > 0 && text == 0 || binary > text)
				return 1;
			else if (binary == 0 && text > 0 || binary < text)
				return 0;
		}

		return 1;
	}

	/**
	 * Returns value 0 of the first property tagged 1703966 (0x001A001E) or 1703967 (0x001A001F),
	 * the tags toStoredMessage fills from the 0x00078008 record. Returns an empty string when no
	 * record has them.
	 */
	final String getBodyCharset()
	{
		for (DataRecord entry: this.attributes)
		{
			if (entry.getType() != 0x00069003)
				continue;

			EmptyList<MapiProperty> properties = this.parseProperties(entry.getData());
			if (properties == null || properties.size() <= 0)
				continue;

			for(MapiProperty property :  properties)
			{
				if (property.getTag() == 1703966L || property.getTag() == 1703967L)
					return (String)property.getValues().get_Item(0);
			}
		}

		return StringUtils.EMPTY;
	}

	/**
	 * Decodes one or more count-prefixed property blocks until the stream is exhausted. A property
	 * is kept when its named key is zero or no earlier property shares that key, so the first of
	 * several same-key named properties wins. On a RuntimeException the error is logged and the
	 * properties read so far are returned.
	 */
	private EmptyList<MapiProperty> parseProperties(byte[] data)
	{
		EmptyList<MapiProperty> result = new EmptyList<MapiProperty>();

		BitReader reader = new BitReader(new MemoryStream(data));
		try
		{
			while (reader.getStream().getPosition() < reader.getStream().getLength())
			{
				// The count is treated as unsigned 32-bit, so a count of 3 reads three properties
				// before the next block's count.
				for (long mapiCount = reader.readCount(); (mapiCount & 0xFFFFFFFFL) > 0L; mapiCount--)
				{
					MapiProperty property = new MapiProperty(reader, this.codePage, true);

					if ((property.getNamedKey() & 0xFFFFFFFFL) == 0L || !containsProperty(result, property))
						result.addItem(property);
				}
			}
		} catch (RuntimeException exception) {
			ErrorLogger.generateException(exception.getMessage());
			return result;
		} finally {
			reader.close();
		}

		return result;
	}

	/**
	 * Builds one BlipFillElement from one group's records and adds it to state's elements, tagging
	 * it with property 0x0E210003 set to loopIndex. Data records become property 922812674
	 * (0x37010102). Property records are copied over, except type 13 embedded objects, which are
	 * unpacked by their 16-byte class id.
	 */
	private void writeAttachment(IEnumerable<DataRecord> parts, MailItem state, int loopIndex)
	{
		ArgumentGuard.checkNotNull(state, StringDecoder.decode(new byte[]{}));

		if (parts == null)
			throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));

		BlipFillElement message = new BlipFillElement();
		message.setMessage(state);

		for(DataRecord part :  parts)
		{
			switch (part.getType())
			{
				case 0x0006800F:
				{
					message.addProperty(new PropertyValue(922812674L, 6L, part.getData()));
					break;
				}
				case 0x00069005:
				{
					for(MapiProperty mapi :  this.parseProperties(part.getData()))
					{
						PropertyValue property = mapi.getValue();

						// Custom-id properties are re-keyed through the message's name mapping and
						// registered by string name or, failing that, by nonzero numeric key.
						if (state != null && state.getNameMapping() != null && property.isCustomId())
						{
							property.setTypeCode(state.getNameMapping().resolveNameId(property.getDataType()));

							if (!StringUtils.isNullOrEmpty(mapi.getNamedString()))
								state.getNameMapping().setNamedString(property, mapi.getNamedString(), mapi.getCodec().toByteKey());
							else if (mapi.getNamedKey() != 0L)
								state.getNameMapping().setNamedId(property, mapi.getNamedKey(), mapi.getCodec().toByteKey());
						}

						switch (mapi.getType())
						{
							case 13: // embedded object
							{
								// Objects of 16 bytes or fewer are dropped, since they hold no
								// payload after the class id.
								if (property.getData().length > 16)
								{
									byte[] temp = new byte[16];

									ArrayCopier.copy(ArrayUtils.wrap(property.getData()), 0, ArrayUtils.wrap(temp), 0, temp.length);

									if (ByteKey.same(new ByteKey(temp), new ByteKey(StringDecoder.decode(new byte[]{}))))
									{
										// The bytes after the class id are parsed as a message and
										// added through addMessage, whose result becomes the
										// element being built.
										MailItem embeddedPart = MailItem.parse(new MemoryStream(property.getData(), 16, property.getData().length - 16));
										if (state != null)
											message = state.getElements().addMessage(StringUtils.EMPTY, embeddedPart, loopIndex);
										break;
									}

									if (ByteKey.same(new ByteKey(temp), new ByteKey(StringDecoder.decode(new byte[]{}))))
									{
										// The package payload is kept raw on the TagFlags, and
										// each stream entry is added as a property numbered 0, 1,
										// 2… in entry order.
										TagFlags oleObject = new TagFlags(mapi.getTag() & 0xFFFFFFFFL);
										temp = new byte[property.getData().length - 16];

										ArrayCopier.copy(ArrayUtils.wrap(property.getData()), 16, ArrayUtils.wrap(temp), 0, temp.length);
										oleObject.setRawData(temp);

										long entryIndex = 0L;

										CompoundFileWriter packaged = new CompoundFileWriter(new MemoryStream(temp));
										for (String entryName: packaged.getRoot().getEntryNames())
										{
											MemoryStream stream = TypeCast.as(packaged.getRoot().getEntry(entryName), MemoryStream.class);
											if (stream == null)
												continue;

											byte[] entryData = stream.toArray();

											PropertyValue entry = new PropertyValue(entryName, entryIndex, 6L, entryData);
											oleObject.getEntries().putEntry(entryIndex, entry);

											entryIndex++;
										}

										oleObject.setType(new PropertyValue2(packaged.getRoot().getCodePageValue().toByteKey()));
										message.addProperty(oleObject);

										// Ensures tag 923074563 (0x37050003) exists with value 6,
										// the method tag and packaged-file value that collectItems
										// checks.
										if (!message.getProperties().containsId(923074563L))
											message.addProperty(PropertyValue.fromInt64(923074563L, 6L));
									}
								}
								break;
							}
							default:
							{
								message.addProperty(property);
								break;
							}
						}
					}

					break;
				}
				default:
					break;
			}
		}

		message.getProperties().putEntry(237043715L, PropertyValue.fromInt64(237043715L, loopIndex));
		state.getElements().add(message);
	}

	/**
	 * Builds the stored message, then appends one element per attachment group, numbered from 0 in
	 * group order. finish runs after all elements are added.
	 */
	private MailItem buildMessage(TnefMessage tnefMessage, boolean loadAttachments)
	{
		if (tnefMessage == null)
			throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));

		MailItem msg = tnefMessage.toStoredMessage(loadAttachments);

		int attachmentIndex = 0;
		for(CommandIndex parts :  tnefMessage.attachments)
		{
			writeAttachment(parts, msg, attachmentIndex);
			attachmentIndex++;
		}

		msg.finish();

		return msg;
	}

	/**
	 * Picks a media type from three cases keyed on the lower-cased fileType, which is the caller's
	 * mimeTag. Only the second case inspects the stream's bytes. mimeTag[0] is an in/out name: a
	 * found charset is appended unless already contained, with comparison mode 5. The content type
	 * uses the media type alone when the name is empty, and a formatted media type plus name
	 * otherwise.
	 */
	private static ContentType resolveContentType(String fileType, MemoryStream embeddedStream, String[] mimeTag)
	{
		String mediaType;
		String charSet;

		if (StringUtils.areEqual(StringUtils.toLower(fileType), StringDecoder.decode(new byte[]{})))
		{
			mediaType = StringDecoder.decode(new byte[]{});
			charSet = StringDecoder.decode(new byte[]{});
		}
		else if (StringUtils.areEqual(StringUtils.toLower(fileType), StringDecoder.decode(new byte[]{})))
		{
			mediaType = CodePageUtil.detectCharset(embeddedStream.toArray());
			if (StringUtils.isNullOrEmpty(mediaType))
			{
				mediaType = StringDecoder.decode(new byte[]{});
				charSet = StringUtils.EMPTY;
			}
			else if (StringUtils.beginsWith(mediaType, StringDecoder.decode(new byte[]{})))
			{
				// The charset is formatted from the rest of the detected value after the fixed
				// prefix's length.
				charSet = StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{StringUtils.substring(mediaType, StringDecoder.decode(new byte[]{}).length())});
			}
			else
			{
				charSet = StringUtils.EMPTY;
			}
		}
		else
		{
			mediaType = StringDecoder.decode(new byte[]{});
			charSet = StringUtils.EMPTY;
		}

		if (!StringUtils.isNullOrEmpty(charSet) && !StringUtils.isNullOrEmpty(mimeTag[0]) && !StringUtils.contains(mimeTag[0], charSet, (short) 5))
		{
			mimeTag[0] = StringUtils.concatPair(mimeTag[0], charSet);
		}

		return new ContentType(StringUtils.isNullOrEmpty(mimeTag[0]) ? mediaType : StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{mediaType, mimeTag[0]}));
	}

	/**
	 * Builds a MailItem from the message-level records. An unparsed instance yields an empty
	 * MailItem(false). Later records of the same type overwrite the bytes taken from earlier ones.
	 * Bodies and the embedded-message bytes are applied only when loadAttachments is true.
	 */
	private MailItem toStoredMessage(boolean loadAttachments)
	{
		if (this.attributes == null)
			return new MailItem(false);

		Dictionary2 hiddenProps = new Dictionary2();
		ApiContext entries = new ApiContext();
		Iterable recipientTable = null;

		byte[] htmlBody = null;
		byte[] rtfBody = null;
		byte[] embeddedMessage = null;
		String bodyText = null;
		Boolean unicodeFlag = null;

		for(DataRecord entry :  this.attributes)
		{
			switch (entry.getType())
			{
				case 0x00018004:
				{
					htmlBody = entry.getData();
					break;
				}
				case 0x0002800C:
				{
					embeddedMessage = entry.getData();
					break;
				}
				case 0x00069003:
				{
					for(MapiProperty property :  this.parseProperties(entry.getData()))
					{
						// The first string-typed property fixes the flag: 31 or 4127 means
						// Unicode, 30 or 4126 means ANSI. These are the same codes writeValue
						// encodes that way.
						if (unicodeFlag == null)
						{
							if (property.getType() == 31 || property.getType() == 4127)
								unicodeFlag = true;
							if (property.getType() == 30 || property.getType() == 4126)
								unicodeFlag = false;
						}

						// In an ANSI list, type 31 properties are skipped entirely.
						if (unicodeFlag != null && !unicodeFlag && property.getType() == 31)
							continue;

						PropertyValue tempValue = property.getValue();
						if (tempValue != null)
						{
							// Custom-id values are held back in hiddenProps until the message
							// exists and can map their names. All others are stored by their
							// unsigned tag.
							if (tempValue.isCustomId())
								hiddenProps.addItem(property, tempValue);
							else
								entries.putEntry(property.getTag() & 0xFFFFFFFFL, tempValue);
						}

						// 269025538 is the compressed body tag 0x10090102. Its first value is
						// decompressed here.
						if (property.getTag() == 269025538L && property.getValues().size() > 0)
							rtfBody = new MarkupBuilder().decompress((byte[])property.getValues().get_Item(0));
					}

					// Written once per property record: 265849 (0x40E79) when Unicode, 134777
					// (0x20E79) otherwise. Only the first has bit 0x00040000 set, the bit
					// getBodyFormat checks.
					entries.putEntry(873267203L, PropertyValue.fromLongPair(873267203L, unicodeFlag != null && unicodeFlag.booleanValue() ? 265849 : 134777, 0L));
					break;
				}
				case 0x00069004: // recipient table
				{
					recipientTable = AddressParser.parse(entry.getData());
					break;
				}
				case 0x00078008:
				{
					// Decoded as ANSI with trailing NULs trimmed, then passed through mapCharset,
					// which returns null for unrecognised values.
					bodyText = mapCharset(StringUtils.trimEnd(ByteEncodings.ansi().decode(entry.getData()), new char[]{'\0'}));
					break;
				}
				default:
					break;
			}
		}
		if (loadAttachments && embeddedMessage != null && embeddedMessage.length > 0)
		{
			// Stored as 268435487 (0x1000001F) for Unicode lists and 268435486 (0x1000001E)
			// otherwise.
			if (unicodeFlag != null && unicodeFlag)
				entries.putEntry(268435487L, new PropertyValue(268435487L, embeddedMessage));
			else
				entries.putEntry(268435486L, new PropertyValue(268435486L, embeddedMessage));
		}

		if (!StringUtils.isNullOrEmpty(bodyText))
		{
			// The mapped value is written under 0x001A001F or 0x001A001E, matching the string
			// form, unless the property list already set it.
			if (unicodeFlag != null && unicodeFlag)
			{
				if (!entries.containsId(1703967L))
					entries.putEntry(1703967L, new PropertyValue(StringDecoder.decode(new byte[]{}), 1703967L, 6L, ByteEncodings.unicode().encode(bodyText)));
			}
			else if (!entries.containsId(1703966L))
			{
				entries.putEntry(1703966L, new PropertyValue(StringDecoder.decode(new byte[]{}), 1703966L, 6L, ByteEncodings.ansi().encode(bodyText)));
			}
		}

		MailItem message = MailItem.fromContext(entries, true);

		// Guarantees the message has the 0x001A001F or 0x001A001E entry that matches its own
		// Unicode mode, filled with a fixed string.
		if (message.usesUnicode() && !message.getProperties().containsId(1703967L))
		{
			message.addProperty(new PropertyValue(1703967L, ByteEncodings.unicode().encode(StringDecoder.decode(new byte[]{}))));
		}
		else if (!message.usesUnicode() && !message.getProperties().containsId(1703966L))
		{
			message.addProperty(new PropertyValue(1703966L, ByteEncodings.ansi().encode(StringDecoder.decode(new byte[]{}))));
		}

		// Named properties are restored only when the message has a name mapping. Entries with
		// empty data are skipped, and each restored entry is registered in namedPropertyMap under
		// its full type.
		if (message.getNameMapping() != null)
		{
			for(MapiProperty newMapi :  (Dictionary2.KeyCollection<MapiProperty, ?>) hiddenProps.getKeys())
			{
				PropertyValue temp = (PropertyValue)hiddenProps.get_Item(newMapi);

				if (temp.getData() == null || temp.getData().length <= 0)
					continue;

				if (!StringUtils.isNullOrEmpty(newMapi.getNamedString()))
				{
					MapiEntry mapiEntry = message.addBodyEntry(newMapi.getType(), temp.getData(), newMapi.getNamedString(), newMapi.getCodec().toByteKey());
					mapiEntry.setValues(temp.getValues());
					message.namedPropertyMap.putEntry(mapiEntry.getFullType(), mapiEntry);
				}
				else if (newMapi.getNamedKey() != 0L)
				{
					MapiEntry mapiEntry = message.addBodyEntryById(newMapi.getType(), temp.getData(), newMapi.getNamedKey() & 0xFFFFFFFFL, newMapi.getCodec().toByteKey());
					mapiEntry.setValues(temp.getValues());
					message.namedPropertyMap.putEntry(mapiEntry.getFullType(), mapiEntry);
				}
			}
		}

		if (recipientTable != null)
		{
			for(AddressSpec recipient :  (Iterable<AddressSpec>) recipientTable)
			{
				message.getRecipients().add(recipient);
			}
		}

		if (loadAttachments)
		{
			ByteEncodings encoding = ByteEncodings.ansi();

			// The encoding comes from the first four settings bytes only when there are at least
			// four. Out-of-range or unsupported code pages fall back to ANSI.
			if (this.header.getSettings() != null && this.header.getSettings().getData() != null && this.header.getSettings().getData().length > 3)
			{
				int codePage = ArrayUtil.readInt(this.header.getSettings().getData(), 0);
				try
				{
					encoding = CodePageUtils.getEncodingByCodePage(codePage);
				}
				catch(ArgumentOutOfRangeException error) { encoding = ByteEncodings.ansi(); }
				catch(ArgumentException | UnsupportedOperationException error) { encoding = ByteEncodings.ansi(); }
			}

			// The 0x00018004 bytes become the body text only when the message has none yet.
			if (StringUtils.isNullOrEmpty(message.getBodyText()) && htmlBody != null && htmlBody.length > 0)
			{
				message.setBodyText(encoding.decode(htmlBody));
			}

			if (rtfBody != null && rtfBody.length > 0)
			{
				message.setRtfBody(encoding.decode(rtfBody));
			}
		}

		return message;
	}

	/**
	 * Linear scan by named key, so parseProperties does quadratic work on long property lists.
	 */
	private static boolean containsProperty(EmptyList<MapiProperty> properties, MapiProperty property)
	{
		for(MapiProperty mapi :  properties)
		{
			if (mapi.getNamedKey() == property.getNamedKey())
				return true;
		}

		return false;
	}

	/**
	 * Maps select results 5 to 12 to fixed values. For any other input, it returns the input
	 * unchanged if it is non-empty and starts with a fixed prefix, and null otherwise.
	 */
	private String mapCharset(String charSet)
	{
		switch (keywordTable.select(charSet))
		{
			case 5:
				return StringDecoder.decode(new byte[]{});
			case 6:
				return StringDecoder.decode(new byte[]{});
			case 7:
				return StringDecoder.decode(new byte[]{});
			case 8:
				return StringDecoder.decode(new byte[]{});
			case 9:
				return StringDecoder.decode(new byte[]{});
			case 10:
				return StringDecoder.decode(new byte[]{});
			case 11:
				return StringDecoder.decode(new byte[]{});
			case 12:
				return StringDecoder.decode(new byte[]{});

			default:
				if (!StringUtils.isNullOrEmpty(charSet) && StringUtils.beginsWith(charSet, StringDecoder.decode(new byte[]{})))
				{
					return charSet;
				}

				return null;
		}
	}

	/**
	 * Level 1 goes to the message list and level 2 to the newest group. Records of any other level
	 * are dropped. A level-2 record is expected to follow a 0x00069002 opener; otherwise it
	 * indexes position -1 of an empty list.
	 */
	private void addAttribute(DataRecord attribute)
	{
		switch (attribute.getLevel())
		{
			case 1: // message level
			{
				this.attributes.addItem(attribute);
				break;
			}
			case 2: // attachment level
			{
				if (attribute.getType() == 0x00069002) // starts a new attachment
				{
					this.attachments.addItem(new CommandIndex());
				}

				this.attachments.get_Item(this.attachments.size() - 1).addItem(attribute);
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Writes message-level records in a fixed order. First come version 0x00010000 and the message
	 * code page as 8 bytes. Then subject, priority, body text and the time records. Last come the
	 * packed property list (0x00069003) and the recipient list (0x00069004) that toStoredMessage
	 * parses back.
	 */
	private void writeAttributes(MailItem message)
	{
		if (message == null)
			throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));

		this.attributes = new EmptyList<DataRecord>();

		this.attributes.addItem(new DataRecord(0x00089006, 1, ArrayUtil.toIntBytes(0x00010000)));
		this.attributes.addItem(new DataRecord(0x00069007, 1, ArrayUtil.toLongBytes(message.codePage)));

		if (StringDecoder.decode(new byte[]{}).equals(message.getSubjectText()))
		{
			this.attributes.addItem(new DataRecord(0x00078008, 1, this.encodeString(StringDecoder.decode(new byte[]{}))));
		}
		else
		{
			this.attributes.addItem(new DataRecord(0x00078008, 1, this.encodeString(message.getSubjectText())));
		}

		// With tag 1507331 (0x00170003) present, the stored short is 3 minus its value, and a null
		// value counts as 1: value 2 gives 1, value 0 gives 3. Without the tag the short is 2.
		byte[] bytes = message.getProperties().containsId(1507331L) ? ArrayUtil.toShortBytes((short) (3 - (message.getInteger(1507331L) == null ? 1 : message.getInteger(1507331L).intValue()))) : ArrayUtil.toShortBytes((short) 2);
		this.attributes.addItem(new DataRecord(0x0004800D, 1, bytes));

		if (!StringUtils.isNullOrEmpty(message.getBodyText()))
		{
			this.attributes.addItem(new DataRecord(0x00018004, 1, this.encodeString(message.getBodyText())));
		}

		if (AddressList.isSameAs(message.getTimeStamp(), AddressList.NONE))
		{
			this.attributes.addItem(new DataRecord(0x00038005, 1, this.encodeFontInfo(message.getTimeStamp().toAddressList())));
		}

		// 805830720 is 0x30080040; type 0x40 (64) is the time type that writeValue writes as a
		// file time.
		if (message.getProperties().containsId(805830720L))
		{
			AddressList submitTime = message.getDateTime(805830720L);
			submitTime = submitTime != null ? submitTime : AddressList.NONE;
			this.attributes.addItem(new DataRecord(0x00038020, 1, this.encodeFontInfo(submitTime.toAddressList())));
		}

		if (message.getProperties().containsId(806027522L))
		{
			// The binary property 806027522 (0x300B0102) is turned into a string and stored as a
			// null-terminated ANSI record.
			String tracking = this.decodeString(message.getRawBytes(806027522L));
			this.attributes.addItem(new DataRecord(0x00018009, 1, this.encodeString(tracking)));
		}

		this.attributes.addItem(new DataRecord(0x00069003, 1, this.encodeAttributeList(message)));
		this.attributes.addItem(new DataRecord(0x00069004, 1, this.encodeProperties(message)));
	}

	/**
	 * One group per message element, in element order, with the message as state for property
	 * encoding.
	 */
	private void writeAttachments(MailItem message)
	{
		if (message == null)
			throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));

		this.attachments = new EmptyList<CommandIndex>();

		for(BlipFillElement attachment :  message.getElements())
		{
			this.attachments.addItem(this.createAttachment(attachment, message));
		}
	}

	/**
	 * Builds one attachment group, starting with the 0x00069002 opener. readFrom's addAttribute
	 * opens a new group only on that type, so it must come first. Optional data, name, raw bytes,
	 * time and string records follow. The packed property record 0x00069005 is always last.
	 */
	private CommandIndex createAttachment(BlipFillElement part, BaseState state)
	{
		if (part == null)
			throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));

		CommandIndex attachment = new CommandIndex();

		// The 14-byte opener holds short 1 at offset 0, int -1 at offset 2, and zeros in bytes 6
		// to 13.
		byte[] data = new byte[14];
		ArrayUtils.wrap(ArrayUtil.toShortBytes((short) 1)).copyTo(ArrayUtils.wrap(data), 0);
		ArrayUtils.wrap(ArrayUtil.toIntBytes(-1)).copyTo(ArrayUtils.wrap(data), 2);

		attachment.addItem(new DataRecord(0x00069002, 2, data));
		if (part.getImageData() != null)
		{
			attachment.addItem(new DataRecord(0x0006800F, 2, part.getImageData()));
		}

		// The title wins; the description is used only when the title is empty. Neither gives no
		// 0x00018010 record.
		if (!StringUtils.isNullOrEmpty(part.getTitle()))
		{
			attachment.addItem(new DataRecord(0x00018010, 2, this.encodeString(part.getTitle())));
		}
		else if (!StringUtils.isNullOrEmpty(part.getDescription()))
		{
			attachment.addItem(new DataRecord(0x00018010, 2, this.encodeString(part.getDescription())));
		}

		if (part.getProperties().containsId(923336962L))
		{
			attachment.addItem(new DataRecord(0x00068011, 2, part.getRawBytes(923336962L)));
		}

		if (part.getProperties().containsId(805765184L))
		{
			AddressList creationTime = part.getDateTime(805765184L);
			creationTime = creationTime != null ? creationTime : AddressList.NONE;
			attachment.addItem(new DataRecord(0x00038012, 2, this.encodeFontInfo(creationTime.toAddressList())));
		}

		if (part.getProperties().containsId(805830720L))
		{
			AddressList modificationTime = part.getDateTime(805830720L);
			modificationTime = modificationTime != null ? modificationTime : AddressList.NONE;
			attachment.addItem(new DataRecord(0x00038013, 2, this.encodeFontInfo(modificationTime.toAddressList())));
		}

		if (part.getProperties().containsId(923533342L))
		{
			attachment.addItem(new DataRecord(0x00069001, 2, this.encodeString(part.getRawString(923533342L))));
		}

		attachment.addItem(new DataRecord(0x00069005, 2, this.encodeAttachmentProps(part, state)));

		return attachment;
	}

	/**
	 * Serializes one property, in the MapiProperty form that parseProperties reads, into a fresh
	 * byte array. A null property throws.
	 */
	private byte[] encodeProperty(PropertyValue mapi, BaseState state)
	{
		if (mapi == null)
			throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));

		MapiProperty property = new MapiProperty(mapi, state);

		MemoryStream stream = new MemoryStream();
		try
		{
			ChunkWriter writer = new ChunkWriter(stream);
			property.write(writer);
			writer.flush();
			return stream.toArray();
		} finally {
			if (stream != null) stream.dispose();
		}
	}

	/**
	 * Packs the element's properties as a 4-byte count followed by their encodings. Only ids below
	 * 32768 with non-empty data are included, excluding full type 922812674 (0x37010102). Two
	 * qualifying properties give count 2 followed by both encodings.
	 */
	private byte[] encodeAttachmentProps(BlipFillElement part, BaseState state)
	{
		byte[] buffer = null;
		int count = 0;

		for(PropertyValue mapi :  (ItemSequence<PropertyValue>) part.getProperties().getValueView())
		{
			if (mapi.getPropertyId() < 32768L && mapi.getData() != null && mapi.getData().length != 0 && mapi.getFullType() != 922812674L)
			{
				buffer = ByteOps.concat(buffer, this.encodeProperty(mapi, state));
				count++;
			}
		}

		return ByteOps.concat(ArrayUtil.toIntBytes(count), buffer);
	}

	/**
	 * Returns the recipient list encoding built by writePropertySet in a temporary memory stream.
	 */
	private byte[] encodeProperties(MailItem message)
	{
		MemoryStream tempStream = new MemoryStream();
		writePropertySet(tempStream, message);
		return tempStream.toArray();
	}

	/**
	 * Layout: an unsigned 32-bit recipient count, then each recipient's property set in iteration
	 * order.
	 */
	private void writePropertySet(RandomAccessSource target, MailItem message)
	{
		byte[] bytes = ArrayUtil.toUint32Bytes(message.getRecipients().size() & 0xFFFFFFFFL);
		target.write(bytes, 0, bytes.length);

		Iterator iterator = message.getRecipients().iterator();
		while (iterator.hasNext())
			this.writeProperties(target, (AddressSpec) iterator.next());
	}

	/**
	 * Layout: an unsigned 32-bit property count, then each property's header and value, taken from
	 * the map entries' values.
	 */
	private void writeProperties(RandomAccessSource target, PropertySet2 propertySet)
	{
		byte[] bytes = ArrayUtil.toUint32Bytes(propertySet.getProperties().size() & 0xFFFFFFFFL);
		target.write(bytes, 0, bytes.length);

		Iterator iterator = propertySet.getProperties().iterator();
		while (iterator.hasNext())
		{
			this.writeProperty(target, (PropertyValue)((MapEntry) iterator.next()).getValue());
		}
	}

	private void writeProperty(RandomAccessSource target, PropertyValue property)
	{
		this.writeHeader(target, property);
		this.writeValue(target, property);
	}

	/**
	 * Writes the 16-bit type and then the 16-bit id. Ids above 32768 must be MapiEntry instances,
	 * because their named key and name follow.
	 */
	private void writeHeader(RandomAccessSource target, PropertyValue property)
	{
		byte[] bytes = ArrayUtil.toUint16Bytes(property.getDataType() & 0x0000FFFF);
		target.write(bytes, 0, bytes.length);

		bytes = ArrayUtil.toUint16Bytes((int)property.getPropertyId());
		target.write(bytes, 0, bytes.length);

		if (property.getPropertyId() > 32768L)
			this.writeNamedProperty(target, (MapiEntry)property);
	}

	/**
	 * Named part: key bytes, kind as unsigned 32-bit, then a numeric code for kind 0 or a string
	 * name for any other kind.
	 */
	private void writeNamedProperty(RandomAccessSource target, MapiEntry property)
	{
		byte[] bytes = property.getKey().toBytes();
		target.write(bytes, 0, bytes.length);

		bytes = ArrayUtil.toUint32Bytes(property.getKind() & 0xFFFFFFFFL);
		target.write(bytes, 0, bytes.length);

		this.writeNamedValue(target, property);
	}

	private void writeNamedValue(RandomAccessSource target, MapiEntry property)
	{
		if (property.getKind() == 0)
			this.writeCodeValue(target, property);
		else
			this.writeStringValue(target, property);
	}

	private void writeCodeValue(RandomAccessSource target, MapiEntry value)
	{
		byte[] bytes = ArrayUtil.toUint32Bytes(CodeLookup.lookup(value.getName(), 515));
		target.write(bytes, 0, bytes.length);
	}

	/**
	 * Writes the byte length, the Unicode name, and two zero bytes when the length is not a
	 * multiple of 4. A 10-byte name gets two zero bytes and ends at 12.
	 */
	private void writeStringValue(RandomAccessSource target, MapiEntry value)
	{
		byte[] nameBytes = ByteEncodings.unicode().encode(value.getName());

		byte[] bytes = ArrayUtil.toUint32Bytes(nameBytes.length & 0xFFFFFFFFL);
		target.write(bytes, 0, bytes.length);

		target.write(nameBytes, 0, nameBytes.length);

		if (nameBytes.length % 4 != 0)
		{
			bytes = new byte[]{0, 0};
			target.write(bytes, 0, bytes.length);
		}
	}

	/**
	 * Writes each value in a slot format chosen by data type. Type 10 writes nothing, and an
	 * unlisted type throws ArgumentOutOfRangeException. Single strings and single binaries are
	 * wrapped in one-element lists, so they share the counted list layout: count 1, length, bytes,
	 * padding.
	 */
	private void writeValue(RandomAccessSource target, PropertyValue value)
	{
		switch (value.getDataType())
		{
			case 2:
			{
				this.writeInt16(target, value.getInt16());
				break;
			}
			case 3:
			{
				this.writeInt32(target, value.getInt32());
				break;
			}
			case 4:
			{
				this.writeFloat(target, value.getFloat());
				break;
			}
			case 5:
			{
				this.writeDouble(target, value.getDouble());
				break;
			}
			case 10:
				break;
			case 11:
			{
				this.writeBool(target, value.getBoolean());
				break;
			}
			case 20:
			{
				this.writeInt64(target, value.getInt64());
				break;
			}
			case 30:
			{
				EmptyList<String> values = new EmptyList<String>(ArrayUtils.toList(new String[] { value.getString() }));
				this.writeStringList(target, ByteEncodings.ansi(), values);
				break;
			}
			case 31:
			{
				EmptyList<String> values = new EmptyList<String>(ArrayUtils.toList(new String[] { value.getString() }));
				this.writeStringList(target, ByteEncodings.unicode(), values);
				break;
			}
			// Type 64 times are written as a 64-bit file time.
			case 64:
			{
				this.writeInt64(target, value.getTimeValue().toFileTime());
				break;
			}
			case 72:
			{
				this.writeKey(target, new ByteKey(value.getData()).toByteKey());
				break;
			}
			case 258:
			{
				EmptyList<byte[]> binaryValues = new EmptyList<byte[]>();
				binaryValues.addItem(value.getData());
				this.writeBinaryList(target, binaryValues);
				break;
			}
			case 4098:
			{
				EmptyList<Short> short16Values = new EmptyList<Short>();
				if (value.getData() != null)
				{
					// Data is read as 2-byte shorts, and an odd trailing byte is dropped: 5 bytes
					// give 2 shorts.
					int count = value.getData().length / 2;
					for (int k = 0; k < count; k++)
					{
						short16Values.addItem(ArrayUtil.readShort(value.getData(), (k * 2)));
					}
				}

				this.writeShortList(target, short16Values);
				break;
			}
			case 4126:
			{
				EmptyList<String> multiValues = new EmptyList<String>();
				Iterator iterator = value.getValues().iterator();
				while (iterator.hasNext())
				{
					multiValues.addItem((String) iterator.next());
				}

				this.writeStringList(target, ByteEncodings.ansi(), multiValues);
				break;
			}
			case 4127:
			{
				EmptyList<String> wideStrings = new EmptyList<String>();
				Iterator iterator = value.getValues().iterator();
				while (iterator.hasNext())
				{
					wideStrings.addItem((String) iterator.next());
				}

				this.writeStringList(target, ByteEncodings.unicode(), wideStrings);
				break;
			}
			case 4354:
			{
				EmptyList<byte[]> binaryValues = new EmptyList<byte[]>();
				Iterator iterator = value.getValues().iterator();
				while (iterator.hasNext())
				{
					binaryValues.addItem((byte[]) iterator.next());
				}

				this.writeBinaryList(target, binaryValues);
				break;
			}
			default:
				throw new ArgumentOutOfRangeException();
		}
	}

	/**
	 * Layout: count, then for each entry its length, its bytes, and zeros up to a multiple of 4.
	 * The pad loop starts at length mod 4 and counts up to 4, so a 5-byte entry gets 3 zeros and
	 * ends at 8. A 4- or 8-byte entry gets none.
	 */
	private void writeBinaryList(RandomAccessSource target, EmptyList<byte[]> values)
	{
		byte[] bytes = ArrayUtil.toIntBytes(values.size());
		target.write(bytes, 0, bytes.length);

		for(byte[] data :  values)
		{
			bytes = ArrayUtil.toIntBytes(data.length);
			target.write(bytes, 0, bytes.length);
			target.write(data, 0, data.length);

			int pad = data.length % 4;
			while (pad != 0 && pad < 4)
			{
				target.writeByte((byte)0);
				pad++;
			}
		}
	}

	/**
	 * Same padded layout as writeBinaryList. A null string is written as an empty one, with length
	 * 0 and no padding.
	 */
	private void writeStringList(RandomAccessSource target, ByteEncodings encoding, EmptyList<String> values)
	{
		byte[] bytes = ArrayUtil.toIntBytes(values.size());
		target.write(bytes, 0, bytes.length);

		for(String text :  values)
		{
			byte[] data = encoding.encode(text == null ? StringUtils.EMPTY : text);
			bytes = ArrayUtil.toIntBytes(data.length);
			target.write(bytes, 0, bytes.length);
			target.write(data, 0, data.length);

			int pad = data.length % 4;
			while (pad != 0 && pad < 4)
			{
				target.writeByte((byte)0);
				pad++;
			}
		}
	}

	private void writeKey(RandomAccessSource target, ByteKey value)
	{
		byte[] bytes = value.toBytes();
		target.write(bytes, 0, bytes.length);
	}

	/**
	 * The short is followed by two zero bytes, so each 16-bit value takes the same slot wherever
	 * writeInt16 is used.
	 */
	private void writeInt16(RandomAccessSource target, short value)
	{
		byte[] bytes = ArrayUtil.toShortBytes(value);
		target.write(bytes, 0, bytes.length);

		bytes = new byte[]{0, 0};
		target.write(bytes, 0, bytes.length);
	}

	private void writeInt32(RandomAccessSource target, int value)
	{
		byte[] bytes = ArrayUtil.toIntBytes(value);
		target.write(bytes, 0, bytes.length);
	}

	private void writeInt64(RandomAccessSource target, long value)
	{
		byte[] bytes = ArrayUtil.toLongBytes(value);
		target.write(bytes, 0, bytes.length);
	}

	private void writeDouble(RandomAccessSource target, double value)
	{
		byte[] bytes = ArrayUtil.toDoubleBytes(value);
		target.write(bytes, 0, bytes.length);
	}

	private void writeFloat(RandomAccessSource target, float value)
	{
		byte[] bytes = ArrayUtil.toFloatBytes(value);
		target.write(bytes, 0, bytes.length);
	}

	/**
	 * The boolean bytes are followed by three zero bytes.
	 */
	private void writeBool(RandomAccessSource target, boolean value)
	{
		byte[] bytes = ArrayUtil.toBoolBytes(value);
		target.write(bytes, 0, bytes.length);

		bytes = new byte[]{0, 0, 0};
		target.write(bytes, 0, bytes.length);
	}

	/**
	 * Writes a count, then each short through writeInt16, so each takes a short plus two zero
	 * bytes.
	 */
	private void writeShortList(RandomAccessSource target, EmptyList<Short> values)
	{
		byte[] bytes = ArrayUtil.toIntBytes(values.size());
		target.write(bytes, 0, bytes.length);

		for(Short value :  values)
			this.writeInt16(target, (short)value);
	}

	/**
	 * Packs the message properties as a 4-byte count plus encodings. Only ids below 32768 with
	 * non-empty data are included. When the compressed body 269025538 (0x10090102) exists,
	 * 0x10130102, 0x1000001F and 0x1000001E are left out. Extra named properties with data are
	 * appended after the regular ones, and each adds to the count.
	 */
	private byte[] encodeAttributeList(MailItem message)
	{
		byte[] buffer = null;
		int count = 0;

		for(PropertyValue mapi :  (ItemSequence<PropertyValue>) message.getProperties().getValueView())
		{
			if (mapi.getPropertyId() < 32768L && mapi.getData() != null && mapi.getData().length != 0 && (mapi.getFullType() != 269680898L && mapi.getFullType() != 268435487L && mapi.getFullType() != 268435486L || !message.getProperties().containsId(269025538L)))
			{
				if (mapi.getFullType() == 269025538L)
				{
					byte[] temp = null;

					// Bytes come from the CompressedRtf view first; raw data, when present, is
					// decompressed and takes precedence. The result is then recompressed into a
					// fresh property.
					PropertyValue bodyExt = message.getProperties().getEntry(269025538L);
					CompressedRtf compressedBody = TypeCast.as(bodyExt, CompressedRtf.class);
					if (compressedBody != null && compressedBody.getBytes() != null)
						temp = compressedBody.getBytes();

					if (bodyExt != null && bodyExt.getData() != null)
						temp = new MarkupBuilder().decompress(bodyExt.getData());

					if (temp != null)
					{
						temp = new MarkupBuilder().compress(temp);
						PropertyValue ext = new PropertyValue(mapi.getFullType());
						ext.setRawData(temp);
						buffer = ByteOps.concat(buffer, this.encodeProperty(ext, message));
					}
				}
				else
				{
					buffer = ByteOps.concat(buffer, this.encodeProperty(mapi, message));
				}

				count++;
			}
		}

		Iterator iterator = message.getExtraProps().getValueView().iterator();
		while (iterator.hasNext())
		{
			MapiEntry entry = (MapiEntry)(PropertyValue) iterator.next();

			if (entry.getData() == null || entry.getData().length == 0)
				continue;

			buffer = ByteOps.concat(buffer, this.encodeProperty(entry, message));
			count++;
		}

		return ByteOps.concat(ArrayUtil.toIntBytes(count), buffer);
	}

	/**
	 * Turns raw property bytes into a string so writeAttributes can store them through
	 * encodeString.
	 */
	private String decodeString(byte[] data)
	{
		return StringUtils.replace(ArrayUtil.bytesToString(data), "", StringUtils.EMPTY);
	}

	/**
	 * Appends a NUL character before ANSI encoding, so single-byte text "abc" gives 4 bytes.
	 * collectItems and updateAttachments rely on that trailing terminator byte.
	 */
	private byte[] encodeString(String value)
	{
		return ByteEncodings.ansi().encode(StringUtils.concatObjects(new Object[]{value, Character.valueOf('\0')}));
	}

	/**
	 * Packs seven values from the given object into 14 bytes, each truncated to a short, at
	 * offsets 0, 2, 4 and so on up to 12.
	 */
	private byte[] encodeFontInfo(AddressList addressList)
	{
		byte[] temp = new byte[14];
		ArrayUtils.wrap(ArrayUtil.toShortBytes((short)addressList.getHeight())).copyTo(ArrayUtils.wrap(temp), 0);
		ArrayUtils.wrap(ArrayUtil.toShortBytes((short)addressList.getWidth())).copyTo(ArrayUtils.wrap(temp), 2);
		ArrayUtils.wrap(ArrayUtil.toShortBytes((short)addressList.getEscapement())).copyTo(ArrayUtils.wrap(temp), 4);
		ArrayUtils.wrap(ArrayUtil.toShortBytes((short)addressList.getOrientation())).copyTo(ArrayUtils.wrap(temp), 6);
		ArrayUtils.wrap(ArrayUtil.toShortBytes((short)addressList.getWeight())).copyTo(ArrayUtils.wrap(temp), 8);
		ArrayUtils.wrap(ArrayUtil.toShortBytes((short)addressList.getOutPrecision())).copyTo(ArrayUtils.wrap(temp), 10);
		ArrayUtils.wrap(ArrayUtil.toShortBytes((short)addressList.getQuality())).copyTo(ArrayUtils.wrap(temp), 12);
		return temp;
	}

	/**
	 * Resets both lists, then parses the header. With a signature found, it sets codePage from the
	 * first four settings bytes and reads records until reader.readByte returns -1. Each record is
	 * filed by level through addAttribute. With no signature, it throws InvalidOperationException;
	 * code page lookup errors also propagate to the constructors' handlers.
	 */
	private void readFrom(RandomAccessSource stream, boolean headerExpected)
	{
		if (stream == null)
			throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));

		this.attributes = new EmptyList<DataRecord>();
		this.attachments = new EmptyList<CommandIndex>();

		BitReader reader = new BitReader(stream);

		long position = stream.getPosition();
		if (this.header.readHeader(reader, headerExpected))
		{
			this.codePage = CodePageUtils.getEncodingByCodePage(ArrayUtil.readInt(this.header.getSettings().getData(), 0));

			while (reader.readByte() != -1)
			{
				DataRecord attribute = new DataRecord(reader);
				this.addAttribute(attribute);
			}
			return;
		}

		throw new InvalidOperationException(StringDecoder.decode(new byte[]{}));
	}

	/**
	 * Holds the two records read right after the signature. The settings data's first four bytes
	 * are read as the code page by readFrom, updateAttachments and toStoredMessage.
	 */
	private static class TnefHeader
	{
		private DataRecord version;

		private DataRecord settings;

		final DataRecord getSettings()
		{
			return this.settings;
		}

		/**
		 * headerExpected only rewinds to 0 first. A false result leaves version and settings
		 * unchanged, and readFrom then throws.
		 */
		public final boolean readHeader(BitReader reader, boolean headerExpected)
		{
			if (headerExpected)
				reader.getStream().seek(0L, 0);

			if (!findSignature(reader))
				return false;

			reader.skipSignature();

			this.version = new DataRecord(reader);
			this.settings = new DataRecord(reader);

			return true;
		}

		// looks for the TNEF signature within the first 100 bytes
		private static boolean findSignature(BitReader reader)
		{
			// Each pass re-seeks to an absolute offset, so a signature at offset 3 is found on
			// pass 3. Hitting the end of the stream returns false early: a 40-byte stream stops at
			// offset 40.
			for (int i = 0; i < 100; i++)
			{
				reader.getStream().setPosition(i);
				if (reader.getStream().getPosition() == reader.getStream().getLength())
					return false;

				if (reader.readSignature() == 0x223E9F78)
					return true;
			}

			return false;
		}

		/**
		 * Writes a zero pair, the signature 0x223E9F78 that findSignature matches, and a zero
		 * word. The version and settings records follow only when both are set, which is never the
		 * case for the header left by the MailItem constructor.
		 */
		public final void writeHeader(ChunkWriter writer)
		{
			writer.writePair(0, 0);
			writer.writeInt32(0x223E9F78);
			writer.writeWord(0);
			if (this.version != null && this.settings != null)
			{
				this.version.writeTo(writer);
				this.settings.writeTo(writer);
			}
		}

		/**
		 * The settings int 65001 is what readFrom later reads back as the code page, through
		 * readInt at offset 0.
		 */
		public static TnefHeader createDefault()
		{
			TnefHeader header = new TnefHeader();
			header.version = new DataRecord(0x00089006, 1, ArrayUtil.toIntBytes(0x00010000));
			header.settings = new DataRecord(0x00069007, 1, ArrayUtil.toIntBytes(65001));

			return header;
		}
	}
}
