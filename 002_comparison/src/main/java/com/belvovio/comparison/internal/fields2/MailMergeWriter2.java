/*
 * Serialises MailMergeSettings as a w:mailMerge element with a nested w:odso element, writing the
 * children in a fixed order. Format-specific output is delegated to the abstract hooks: the data
 * source and header source in the mailMerge body, the odso source, and content placed before and
 * after the field-map list. The odso section writes udl and table, then the source hook, colDelim
 * and the prefix hook, then one w:fieldMapData per mapping, and finally the suffix hook before
 * both elements are closed.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;

abstract class MailMergeWriter2 {
	private MailMergeSettings mailMerge;
	private WriterContext writerContext;

	protected abstract void writeDataSource(String dataSource) throws Exception;

	protected abstract void writeOdsoDataSource(String odsoDataSource) throws Exception;

	protected abstract void writeHeaderSource(String headerSource) throws Exception;

	protected abstract void writeOdsoSuffix(OdsoSettings odso) throws Exception;

	protected abstract void writeOdsoPrefix(OdsoSettings odso) throws Exception;

	protected final void writeMailMerge(MailMergeSettings mailMerge, WriterContext writerContext) throws Exception {
		// Empty settings produce no output at all, not even an empty mailMerge element.
		if (mailMerge.isEmpty()) {
			return;
		}

		this.mailMerge = mailMerge;
		this.writerContext = writerContext;

		// Start writing main node (mailMerge)
		XmlWriter w = this.writerContext.getWriter();
		// Closed by the final endElement, after the odso element has been closed; the two
		// endElement calls must stay in that order to keep the nesting balanced.
		w.startElement("w:mailMerge");

		// Write mailMerge child elements
		w.writeEnumValue("w:mainDocumentType",
				MailMergeValues.formatMainDocumentType(
						this.mailMerge.getMainDocumentType(), writerContext.isOoxml()));
		w.writeBooleanValue("w:linkToQuery", this.mailMerge.getLinkToQuery());
		w.writeEnumValue("w:dataType",
				MailMergeValues
						.formatDataSourceType(this.mailMerge.getDataType(), writerContext.isOoxml()));
		w.writeTextValue("w:connectString", this.mailMerge.getConnectString());
		w.writeStringValue("w:query", this.mailMerge.getQuery());
		this.writeDataSource(this.mailMerge.getDataSource());
		this.writeHeaderSource(this.mailMerge.getHeaderSource());
		w.writeBooleanValue("w:doNotSuppressBlankLines", this.mailMerge.getDoNotSupressBlankLines());
		w.writeStringValue("w:destination",
				MailMergeValues
						.formatDestinationType(mailMerge.getDestination(), this.writerContext.isOoxml()));
		w.writeStringValue("w:addressFieldName", this.mailMerge.getAddressFieldName());
		w.writeStringValue("w:mailSubject", this.mailMerge.getMailSubject());
		w.writeBooleanValue("w:mailAsAttachment", this.mailMerge.getMailAsAttachment());
		w.writeBooleanValue("w:viewMergedData", this.mailMerge.getViewMergedData());
		// Values equal to the given default are omitted: activeRecord 0 and checkErrors 2 are not
		// written, while checkErrors 3 is.
		w.writeIntValueIfNotDefault("w:activeRecord", this.mailMerge.getActiveRecord(), 0);
		w.writeIntValueIfNotDefault("w:checkErrors", this.mailMerge.getCheckErrors(), 2);

		// Write Odso element
		XmlWriter odsoWriter = this.writerContext.getWriter();
		odsoWriter.startElement("w:odso");

		// Write Odso child elements
		OdsoSettings odso = this.mailMerge.getOdso();

		odsoWriter.writeStringValue("w:udl", odso.getUdlConnectString());
		odsoWriter.writeStringValue("w:table", odso.getTableName());

		this.writeOdsoDataSource(odso.getDataSource());

		// The char delimiter is widened to its code, so ',' is written as 44 and a zero delimiter
		// is omitted.
		odsoWriter.writeIntValueIfNotDefault("w:colDelim", odso.getColumnDelimiter(), 0);
		// The prefix hook runs after colDelim and before any fieldMapData, so whatever it writes
		// sits ahead of the mappings inside w:odso.
		this.writeOdsoPrefix(odso);

		for (FieldMapping mapping : odso.getFieldMapDatas()) {
			odsoWriter.startElement("w:fieldMapData");

			odsoWriter.writeStringValue("w:type",
					MailMergeValues
							.formatFieldMappingType(mapping.getType(), this.writerContext.isOoxml()));
			odsoWriter.writeStringValue("w:name", mapping.getName());
			odsoWriter.writeStringValue("w:mappedName", mapping.getMappedName());
			// Non-OOXML output always writes the column; OOXML writes it only when the mapping's
			// name is null or empty.
			if (!this.writerContext.isOoxml() || StringUtil.isNullOrEmpty(mapping.getName())) {
				odsoWriter.writeIntValue("w:column", mapping.getColumn());
			}
			odsoWriter.writeStringValue("w:lid", BooleanConverter.formatLanguageId(mapping.getLanguageId(), this.writerContext.isOoxml()));
			odsoWriter.writeBooleanValue("w:dynamicAddress", mapping.getDynamicAddress());

			odsoWriter.endElement();
		}

		// The suffix hook writes after the last mapping but still inside w:odso, because odso is
		// closed only on the next line.
		this.writeOdsoSuffix(odso);
		odsoWriter.endElement();

		w.endElement();
	}
}
