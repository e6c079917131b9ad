/*
 * Turns a record read through a Reader into a ChartSeries annotation on a comparison session when
 * the record carries a start date and a bounded duration. The constructor registers the entity
 * type as the id table and lets an enabled StyleRecordWriter host write records for it.
 * createHelper supplies a SheetRecordAppender on the shared context. tryWriteFrame takes field
 * positions from the frame settings and rejects the record if a required value is missing or
 * unset. It then fills optional start dates and a ratio, passes the chart to PendingFlusher and
 * adds it to the session.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.reflection.TypeHelper;
import com.belvovio.comparison.internal.layout5.runtime.system.Bound;
import com.belvovio.comparison.internal.layout5.runtime.system.DateTime;
import com.belvovio.comparison.internal.layout5.runtime.system.ItemList;

	class EntityHandler<T extends PropertyMap> extends ShapeExporter
	{
		private Class<T> entityClass;
		/** 
		 Initializes a new instance of the EntityHandler class.
		 
		 @param entityClass The entity class.
		 @param handlerContext The handler context.
		*/
		public EntityHandler(Class<T> entityClass, DocumentContext handlerContext)
		{
			super(handlerContext);
			this.entityClass = entityClass;
            // The id table must be set before the writer call below, which reads it back.
            setIdTable(TypeHelper.getType(entityClass));
			StyleRecordWriter painter = TypeHelper.safeCast(getContext().getHost(), StyleRecordWriter.class);
			// A null or disabled painter skips writing records.
			if (painter != null && painter.isEnabled())
			{
				painter.writeRecords(getIdTable(), null);
			}
		}

		/** 
		 Creates the helper.
		 
		 @return SheetRecordAppender instance.
		*/
		@Override
		protected NodeProcessor createHelper()
		{
			return new SheetRecordAppender(getContext());
		}

		/** 
		 Tries to write the frame.
		 
		 @param reader The reader.
		 @return True if frame written, false otherwise.
		*/
		@Override
		protected boolean tryWriteFrame(ComparisonSession session, ByteSlice configBytes, Reader<ByteSlice> reader)
		{
			if (reader == null)
			{
				return false;
			}

			// Both start as unset, so the check below fails unless the header and footer fields
			// are parsed.
			ItemList<DateTime> dt = new ItemList<DateTime>(DateTime.UNSET.asValue());
			Bound timespan = Bound.UNBOUNDED.get();

			FrameProperties props = getSettings().getFrame();
			ByteSlice startDate = reader.at(props.getHeaderBorder().getIndex()).copy();
			ByteSlice duration = reader.at(props.getFooterBorder().getIndex()).copy();

			// Both slices must be non-empty; with only one present, nothing is parsed and the
			// method returns false.
			if (startDate.size() > 0 && duration.size() > 0)
			{
				BinaryValueConverter.readOptionalDate(startDate.copy(), 0).copyTo(dt);
				BinaryValueConverter.readTimeSpanFromDouble(duration.copy(), 0).setBound(timespan);
			}

			// Rejects the record when the date is missing or equals UNSET, or when the timespan
			// stayed unbounded.
			if (!dt.hasValue() || dt.hasValue() && DateTime.isSameDate((DateTime)dt.getAs(DateTime.class), DateTime.UNSET) || Bound.isSame(timespan, Bound.UNBOUNDED))
			{
				return false;
			}

			ChartSeries chart = new ChartSeries();
			chart.setDocument(session);
			chart.setPosition(0);
			chart.setEndDates(dt.getEndDates());
			chart.setDocument(getContext().contextFor(timespan.get()).getDocument());

			ByteSlice buf = new ByteSlice();
			// The one-element array lets reader.read hand back a slice; its result is copied into
			// buf, and buf is put back before each later read.
			ByteSlice[] buffer = new ByteSlice[]{ buf };

			boolean hasBottom = reader.read(props.getBottomBorder().getIndex(), buffer);
			buffer[0].copyInto(buf);
			if (hasBottom)
			{
				chart.setStartDates(new ItemList<DateTime>(BinaryValueConverter.readDateTime(buf.copy(), 0).asValue()));
			}

			buffer[0] = buf;
			boolean hasLeft = reader.read(props.getLeftBorder().getIndex(), buffer);
			buffer[0].copyInto(buf);
			if (hasLeft)
			{
				// This runs after the bottom-border read, so when both fields are present the
				// left-border dates are set last.
				chart.setStartDates(BinaryValueConverter.readCurrency(buf.copy(), 0).getEndDates());
			}

			buffer[0] = buf;
			boolean hasRight = reader.read(props.getRightBorder().getIndex(), buffer);
			buffer[0].copyInto(buf);
			if (hasRight)
			{
				// Stored as a fraction: 25 becomes 0.25.
				chart.setRatio(BinaryValueConverter.readDouble(buf.copy(), 0) / 100.0);
			}

			PendingFlusher.applyEnd(chart, reader, props.getColumnCount());
			PendingFlusher.applyStart(chart, reader, props.getGutterWidth());

			// The chart is added, and true returned, only when the record passes the checks above.
			session.getAnnotations().add(chart);
			return true;
		}
	}
