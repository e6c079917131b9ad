/*
 * Parses a mail-merge settings element into MailMergeSettings by walking its child elements and
 * switching on each local name's position in one shared token table. The nested odso element and
 * its fieldMapData and recipientData children are read inline with the same XML reader, so each
 * inner loop must consume exactly its own element before the outer loop resumes. Data source and
 * header source references are resolved through relationship ids when the reader is OOXML and
 * taken from the val attribute otherwise. OOXML recipient data comes from a separate part that is
 * opened by id and always closed afterwards. Unrecognised children are skipped.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.ByteDecoder;
import com.belvovio.comparison.internal.datetime.StringCompare;
import com.belvovio.comparison.internal.datetime.TextEncoding;
import com.belvovio.comparison.internal.datetime.UriUtil;

final class MailMergeReader {
	/**
	 * The case labels in all three methods are positions in this list, so inserting or reordering
	 * an entry shifts every label. Top-level, odso, field-map and recipient names share the list,
	 * which is why index 23 ("type") means a field-mapping type inside fieldMapData but a data
	 * source type inside odso.
	 */
	private static final com.belvovio.comparison.internal.datetime.AttributeIndex tokens = new com.belvovio.comparison.internal.datetime.AttributeIndex("activeRecord", "addressFieldName", "checkErrors", "connectString", "dataSource", "dataType", "destination", "doNotSuppressBlankLines", "headerSource", "linkToQuery", "mailAsAttachment", "mailSubject", "mainDocumentType", "odso", "query", "viewMergedData", "defaultSQL", "colDelim", "fHdr", "fieldMapData", "recipientData", "src", "table", "type", "jdsoType", "udl", "filter", "sort", "column", "dynamicAddress", "lid", "mappedName", "name", "active", "uniqueTag", "hash");

	static void readMailMerge(ElementReader reader, MailMergeSettings mailMerge) throws Exception {
		XmlReader2 xml = reader.getXmlReader();
		// Set before the loop so that a mailMerge with no mainDocumentType child keeps 1; a
		// mainDocumentType child (index 12) later overwrites it.
		mailMerge.setMainDocumentType(1);

		while (xml.readChild("mailMerge")) {
			switch (tokens.indexOf(xml.getLocalName())) {
				case 0:
					mailMerge.setActiveRecord(xml.getIntValue());
					break;
				case 1:
					mailMerge.setAddressFieldName(xml.getAttribute("val", null));
					break;
				case 2:
					mailMerge.setCheckErrors(xml.getIntValue());
					break;
				// Index 16 (defaultSQL) is placed out of numeric order; its content is skipped and
				// not stored.
				case 16:
					xml.skip();
					break;
				case 3:
					mailMerge.setConnectString(xml.getAttribute("val", null));
					break;
				case 4:
					// In OOXML the id attribute is a relationship id that is resolved to its
					// target; other formats carry the value directly in val.
					mailMerge.setDataSource(reader.isOoxml() ? reader.getRelationshipTarget(xml.getAttribute("id", null)) : xml.getAttribute("val", null));
					break;
				case 5:
					mailMerge.setDataType(MailMergeValues.parseDataSourceType(xml.getAttribute("val", null)));
					break;
				case 6:
					mailMerge.setDestination(MailMergeValues.parseDestinationType(xml.getAttribute("val", null)));
					break;
				case 7:
					mailMerge.setDoNotSupressBlankLines(xml.getBooleanValue());
					break;
				case 8:
					mailMerge.setHeaderSource(reader.isOoxml() ? reader.getRelationshipTarget(xml.getAttribute("id", null)) : xml.getAttribute("val", null));
					break;
				case 9:
					mailMerge.setLinkToQuery(xml.getBooleanValue());
					break;
				case 10:
					mailMerge.setMailAsAttachment(xml.getBooleanValue());
					break;
				case 11:
					mailMerge.setMailSubject(xml.getAttribute("val", null));
					break;
				case 12:
					mailMerge.setMainDocumentType(MailMergeValues.parseMainDocumentType(xml.getAttribute("val", null)));
					break;
				case 13:
					// The odso child loop uses the same underlying reader as the outer loop;
					// readChild("odso") returns false at the end of odso, and the outer loop then
					// continues with the next mailMerge child.
					OdsoSettings odso = mailMerge.getOdso();
					ElementReader odsoReader = reader;

					XmlReader2 odsoXml = reader.getXmlReader();

					while (odsoXml.readChild("odso")) {
						switch (tokens.indexOf(odsoXml.getLocalName())) {
							case 17:
								// The integer is narrowed to a char code, so a value of 9 becomes
								// the tab character and 44 becomes ','.
								odso.setColumnDelimiter((char) odsoXml.getIntValue());
								break;
							case 18:
								odso.setFirstRowContainsColumnNames(odsoXml.getBooleanValue());
								break;
							case 19:
								OdsoSettings targetOdso = odso;
								ElementReader fieldReader = odsoReader;
								XmlReader2 fieldXml = odsoReader.getXmlReader();

								// Each fieldMapData element adds exactly one mapping once its
								// children have been read; an element with no children still adds
								// a mapping that keeps its default values.
								FieldMapping fieldMapping = new FieldMapping();

								while (fieldXml.readChild("fieldMapData")) {
									switch (tokens.indexOf(fieldXml.getLocalName())) {
										case 23:
											fieldMapping.setType(MailMergeValues.parseFieldMappingType(fieldXml.getAttribute("val", null)));
											break;
										case 28:
											fieldMapping.setColumnIndex(fieldXml.getIntValue());
											break;
										case 29:
											fieldMapping.setDynamicAddress(fieldXml.getBooleanValue());
											break;
										case 30:
											fieldMapping.setLanguageId(BooleanConverter.parseLanguageId(fieldXml.getAttribute("val", null), fieldReader.isOoxml()));
											break;
										case 31:
											fieldMapping.setMappedName(fieldXml.getAttribute("val", null));
											break;
										case 32:
											fieldMapping.setName(fieldXml.getAttribute("val", null));
											break;
										default:
											fieldXml.skip();
											break;
									}
								}

								targetOdso.getFieldMapDatas().add(fieldMapping);

								break;
							case 20:
								// OOXML keeps recipient data in a separate part that is reached
								// through the id attribute; other formats nest it inline under
								// odso.
								if (odsoReader.isOoxml()) {
									readRecipientsById(odsoXml.getAttribute("id", null), odsoReader, odso);
								} else {
									readRecipientData(odsoReader, odso);
								}
								break;
							case 21:
								// Unlike the top-level dataSource, the OOXML relationship target
								// here is also passed through UriUtil.toPath before it is stored.
								odso.setDataSource(odsoReader.isOoxml() ? UriUtil.toPath(odsoReader.getRelationshipTarget(odsoXml.getAttribute("id", null))) : odsoXml.getAttribute("val", null));
								break;
							case 22:
								odso.setTableName(odsoXml.getAttribute("val", null));
								break;
							// The filter (26) and sort (27) children are consumed without being
							// stored.
							case 26:
							case 27:
								odsoXml.skip();
								break;
							case 25:
								odso.setUdlConnectString(odsoXml.getAttribute("val", null));
								break;
							// Both "type" and "jdsoType" set the same property through
							// parseHeaderSourceType, so when both are present the one that comes
							// later wins.
							case 23:
							case 24:
								odso.setDataSourceType(MailMergeValues.parseHeaderSourceType(odsoXml.getAttribute("val", null)));
								break;
							default:
								odsoXml.skip();
								break;
						}
					}
					break;
				case 14:
					mailMerge.setQuery(xml.getAttribute("val", null));
					break;
				case 15:
					mailMerge.setViewMergedData(xml.getBooleanValue());
					break;
				default:
					xml.skip();
					break;
			}
		}
	}

	// Reads recipient data from the separate part referenced by the relationship id.
	private static void readRecipientsById(String id, ElementReader reader, OdsoSettings odso) throws Exception {
		// openPart moves the reader into the referenced part; closePart in the finally block
		// restores it even when reading throws.
		reader.openPart(id);
		try {
			XmlReader2 xmlReader = reader.getXmlReader();
			// Recipients are read only when the part's namespace matches the URI that
			// NamespaceUris gives for index 1 under the current namespace mode; with any other
			// namespace the part is left unread and no recipient is added.
			if (StringCompare.equals(xmlReader.getNamespaceURI(), NamespaceUris.getUri(1, reader.getContext().getNamespaceMode()))) {
				while (xmlReader.readChild("recipients")) {
					switch (tokens.indexOf(xmlReader.getLocalName())) {
						case 20:
							readRecipientData(reader, odso);
							break;
						default:
							xmlReader.skip();
							break;
					}
				}
			}
		} finally {
			reader.closePart();
		}
	}

	/**
	 * Each call appends exactly one recipient, even when the recipientData element has no
	 * children.
	 */
	private static void readRecipientData(ElementReader sub, OdsoSettings odso) {
		XmlReader2 xmlReader = sub.getXmlReader();
		DocumentVisitable recipient = new DocumentVisitable();

		while (xmlReader.readChild("recipientData")) {
			switch (tokens.indexOf(xmlReader.getLocalName())) {
				case 28:
					recipient.setColumn(xmlReader.getIntValue());
					break;
				case 33:
					recipient.setActive(xmlReader.getBooleanValue());
					break;
				case 34:
					// In OOXML the uniqueTag string goes through ByteDecoder; in other formats it
					// is converted to bytes with the default TextEncoding.
					if (sub.isOoxml()) {
						recipient.setUniqueTag(ByteDecoder.decode(xmlReader.getAttribute("val", null)));
					} else {
						recipient.setUniqueTag(TextEncoding.getDefault().getBytes(xmlReader.getAttribute("val", null)));
					}

					break;
				case 35:
					recipient.setHash(xmlReader.getIntValue());
					break;
				default:
					xmlReader.skip();
					break;
			}
		}

		odso.getRecipientDatas().add(recipient);
	}
}
