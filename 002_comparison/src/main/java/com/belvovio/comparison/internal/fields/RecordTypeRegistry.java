/*
 * Registers the readers used for decoding: five record handlers, two block layouts built from
 * fields of the field and list sections, a summary-section layout registered as secondary, and a
 * ShortFieldTable. The three handlers that take a context all receive the object returned by
 * getTaskList().
 */
package com.belvovio.comparison.internal.fields;

class RecordTypeRegistry extends PngDecoder {

	@Override
	protected void registerReaders() {
		register(new StaticRecordHandler());
		register(new ContextRecordHandler(getTaskList()));
		register(new PropertyFormatHandler(getTaskList()));
		register(new ListRecordHandler(getTaskList()));
		register(new TrailerRecordHandler());
		// This layout takes four fields created in the field section and four integers; the list
		// layout below takes two fields and three integers.
		register(new FieldBlockLayout(this.createField(this.getFieldSection(), StringDecoder.decode(new byte[] {  })), this.createField(this.getFieldSection(), StringDecoder.decode(new byte[] {  })), this.createField(this.getFieldSection(), StringDecoder.decode(new byte[] {  })), this.createField(this.getFieldSection(), StringDecoder.decode(new byte[] {  })), 47, 93, 202, 4));
		register(new ListBlockLayout(this.createField(this.getListSection(), StringDecoder.decode(new byte[] {  })), this.createField(this.getListSection(), StringDecoder.decode(new byte[] {  })), 10, 12, 8));
		// This layout goes through registerSecondary and mixes createSummary and createField
		// results from the summary section.
		registerSecondary(new FieldBlockLayout(this.createSummary(this.getSummarySection(), StringDecoder.decode(new byte[] {  })), this.createField(this.getSummarySection(), StringDecoder.decode(new byte[] {  })), this.createSummary(this.getSummarySection(), StringDecoder.decode(new byte[] {  })), this.createField(this.getSummarySection(), StringDecoder.decode(new byte[] {  })), 37, 50, 172, 4));
		register(new ShortFieldTable());
	}
}
