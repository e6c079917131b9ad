/*
 * Walks a DocumentContext and passes the date values it holds through normalizeDate.
 * setProperties, or apply with a DocumentContext, must run first, because syncProperties reads the
 * stored context. syncProperties handles the document's keyed dates, its header, every session
 * with its annotations, and every text run with its lines. Annotations and lines both lead to
 * syncChildren, which handles path data and line tables.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.c.a.t.b.as.Iterables;
import com.belvovio.comparison.internal.c.a.t.b.fA.DateTime;
import com.belvovio.comparison.internal.c.a.t.b.fA.Disposable;
import com.belvovio.comparison.internal.c.a.t.b.fA.ItemList;
import java.util.Date;
import java.util.Iterator;

class DocumentPropertySyncer implements PropertySync {
	private DocumentContext properties;

	@Override
	public final void syncProperties() {
		// The guard is closed when the block ends, also when a sync step throws.
		try (CloseableGuard guard = new CloseableGuard(properties)) {
			syncDocumentFields();
			syncHeader(properties.getHeader());
			for (ComparisonSession session : properties.getSessions()) {
				syncEntry(session);
			}
			for (TextRun textRun : properties.getTextRuns()) {
				syncGroup(textRun);
			}
		}
	}

	// Dates outside the accepted range keep their month, day and time but get the year 2000.
	private DateTime normalizeDate(DateTime dateTime) {
		return DateTime.isInRange(dateTime, DateTime.MIN_DATE) ? dateTime
				: new DateTime(2000, dateTime.getMonth(), dateTime.getDay(), dateTime.getHour(), dateTime.getMinute(),
						dateTime.getSecond(), dateTime.getMillisecond());
	}

	public final void setProperties(DocumentContext value) {
		properties = value;
	}

	/**
	 * Normalizes the seven keyed dates of a session, then each annotation. An annotation's end and
	 * start dates are normalized only when they hold a value, and each is replaced by a new
	 * single-item ItemList. Last comes the annotation's path data and line table.
	 */
	private void syncEntry(ComparisonSession session) {
		syncField(session, FieldTags.field1.copy());
		syncField(session, FieldTags.field2.copy());
		syncField(session, FieldTags.field3.copy());
		syncField(session, FieldTags.field4.copy());
		syncField(session, FieldTags.field5.copy());
		syncField(session, FieldTags.field6.copy());
		syncField(session, FieldTags.field7.copy());
		Iterator iterator = session.getAnnotations().iterator();
		try {
			while (iterator.hasNext()) {
				ChartSeries annotation = (ChartSeries) iterator.next();
				if (annotation.getEndDates().hasValue()) {
					annotation.setEndDates(new ItemList<DateTime>(normalizeDate(
							((DateTime) annotation.getEndDates().getRaw()).getValue()).getValue()));
				}
				if (annotation.getStartDates().hasValue()) {
					annotation.setStartDates(new ItemList<DateTime>(normalizeDate(
							((DateTime) annotation.getStartDates().getRaw()).getValue()).getValue()));
				}
				syncChildren(annotation);
			}
		} finally {
			if (Iterables.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).close();
			}
		}
	}

	/**
	 * The null checks let a record lack path data or a line table; only the parts that are present
	 * get normalized.
	 */
	private void syncChildren(ShapeRecord item) {
		if (item.getPathData() != null) {
			syncHeader(item.getPathData());
		}
		if (item.getLineTable() != null) {
			syncList(item.getLineTable());
		}
	}

	/**
	 * Document-level dates go through the same syncField rule as session and text-run fields.
	 */
	private void syncDocumentFields() {
		syncField(properties, TypeCodes.keyA.copy());
		syncField(properties, TypeCodes.keyB.copy());
		syncField(properties, TypeCodes.keyC.copy());
		syncField(properties, TypeCodes.keyD.copy());
		syncField(properties, TypeCodes.keyE.copy());
	}

	private void syncGroup(TextRun textRun) {
		syncField(textRun, PropertyNames.nameA.copy());
		syncField(textRun, PropertyNames.nameB.copy());
		syncField(textRun, PropertyNames.nameC.copy());
		syncField(textRun, PropertyNames.nameD.copy());
		syncField(textRun, PropertyNames.nameE.copy());
		Iterator iterator = textRun.getLines().iterator();
		try {
			while (iterator.hasNext()) {
				syncChildren((ShapeRecord) iterator.next());
			}
		} finally {
			if (Iterables.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).close();
			}
		}
	}

	/**
	 * Overwrites the layout node's position and bounds with their normalized dates before
	 * descending into its path data and line table.
	 */
	private void syncItem(ComparisonNode segment) {
		segment.setPosition(normalizeDate(segment.getPosition5().getValue()).getValue());
		segment.setBounds(normalizeDate(segment.getBounds().getValue()).getValue());
		syncChildren(segment);
	}

	/**
	 * Normalizes the listed date tags of an element, then every layout node, then recurses into
	 * each child element, so a whole subtree is handled depth first.
	 */
	private void syncTree(ComparisonElement node) {
		syncField(node, TypeTags.dateTag5.copy());
		syncField(node, TypeTags.dateTag12.copy());
		syncField(node, TypeTags.dateTag13.copy());
		syncField(node, TypeTags.dateTag54.copy());
		syncField(node, TypeTags.dateTag55.copy());
		syncField(node, TypeTags.dateTag17.copy());
		syncField(node, TypeTags.dateTag18.copy());
		syncField(node, TypeTags.dateTag36.copy());
		syncField(node, TypeTags.dateTag37.copy());
		syncField(node, TypeTags.dateTag38.copy());
		syncField(node, TypeTags.dateTag39.copy());
		syncField(node, TypeTags.dateTag73.copy());
		syncField(node, TypeTags.dateTag74.copy());
		syncField(node, TypeTags.dateTag78.copy());
		syncField(node, TypeTags.dateTag79.copy());
		syncField(node, TypeTags.dateTag95.copy());
		syncField(node, TypeTags.dateTag96.copy());
		syncField(node, TypeTags.dateTag103.copy());
		syncField(node, TypeTags.dateTag104.copy());
		Iterator iterator = node.getLayout().iterator();
		try {
			while (iterator.hasNext()) {
				syncItem((ComparisonNode) iterator.next());
			}
		} finally {
			if (Iterables.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).close();
			}
		}
		Iterator childIterator = node.getChildren4().iterator();
		try {
			while (childIterator.hasNext()) {
				syncTree((ComparisonElement) childIterator.next());
			}
		} finally {
			if (Iterables.isInstanceOf(childIterator, Disposable.class)) {
				((Disposable) childIterator).close();
			}
		}
	}

	/**
	 * The container's own value gets its fill brush from its normalized bounds date once, before
	 * the loop; the loop then does the same for children at indices 0 to childCount() - 1.
	 */
	private <T extends StyledPage> void syncList(ChildContainer<T> container) {
		container.getValue().setFillBrush(normalizeDate(container.getValue().getBounds().getValue()).getValue());
		for (int i = 0; i < container.childCount(); i++) {
			StyledPage thrLine = (StyledPage) container.getChildren().get(i);
			thrLine.setFillBrush(normalizeDate(thrLine.getBounds().getValue()).getValue());
		}
	}

	/**
	 * Normalizes the bottom-items date, then writes each child span's normalized range back as
	 * that span's start. ensureChildren is called again for every index and for the loop bound.
	 */
	private void syncHeader(LayoutState values) {
		values.setBottomItems(normalizeDate(values.getBottomItems()));
		for (int i = 0; i < values.ensureChildren().size(); i++) {
			SpanRange attr = (SpanRange) values.ensureChildren().get(i);
			attr.setStart(normalizeDate(attr.getRange()));
		}
	}

	/**
	 * Reads the date stored under the key's date form and writes back normalizeDate of it only
	 * when it is the same as DateTime.MIN_DATE. Any other stored date is left untouched.
	 */
	private <K, C extends ValueAccessor<K>> void syncField(C ctx, TypedKey<Date, K> key) {
		TypeKey dateName = key.asDate();
		DateTime value = ((DateTime) ctx.read(dateName)).getValue();
		if (DateTime.isSameAs(value, DateTime.MIN_DATE)) {
			ctx.write(dateName, normalizeDate(value));
		}
	}

	/**
	 * Lets the syncer be configured through PropertySync; a non-null object that is not a
	 * DocumentContext makes the cast throw ClassCastException.
	 */
	@Override
	public void apply(Object object) {
		setProperties((DocumentContext) object);
	}
}
