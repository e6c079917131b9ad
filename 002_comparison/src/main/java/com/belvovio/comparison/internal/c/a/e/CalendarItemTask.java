/*
 * Sends a batch of calendar items, one per sendNext call, and collects numbers from the replies.
 * Items are pushed onto a stack in reverse, so pops return them in array order. The first
 * non-error item also writes a header of verb, target, optional name and parameter. When the stack
 * empties, the task is marked finished, and processResults parses integer rows from status-1
 * results into resultValues.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.support.lang.StringUtils;
import com.belvovio.comparison.internal.c.a.e.support.types.TypeUtils;

/**
 * Task that sends calendar items and collects the returned values.
 */
class CalendarItemTask extends CalendarTaskBase {
	private final com.belvovio.comparison.internal.c.a.e.support.collections.ItemStack<CalendarItem> pendingItems = new com.belvovio.comparison.internal.c.a.e.support.collections.ItemStack<CalendarItem>();
	private final com.belvovio.comparison.internal.c.a.e.platform.collections.generic.GenericList<Long> resultValues = new com.belvovio.comparison.internal.c.a.e.platform.collections.generic.GenericList<Long>();
	private volatile boolean headerWritten;

	public CalendarItemTask(TaskContext context, CalendarItem[] items) {
		super(StringDecoder.decode(new byte[]{}), context);

		// Pushing from the last index down means items[0] is popped first: for items {a, b} the
		// pushes are b then a.
		for (int i = items.length - 1; i >= 0; i--) {
			CalendarItem item = items[i];
			pendingItems.push(item);
		}
	}

	@Override
	public void awaitCompletion() {
		// Blocks until signalled, then resets the signal while more than one item remains, so the
		// next wait blocks again.
		completionSignal.waitOne();

		if (pendingItems.size() > 1) {
			completionSignal.reset();
		}

		if (TypeUtils.isInstanceOf(pendingItems.peek(), ErrorItem.class)) {
			TaskResult result = getResults()[0];
			if (result.getStatus() != 0) {
				throw new BatchException(result.getMessage());
			}
		}
	}

	@Override
	public void sendNext() {
		CalendarItem item = pendingItems.pop();
		TextBuilder builder = new TextBuilder();

		ErrorItem errorItem = TypeUtils.castOrNull(item, ErrorItem.class);
		if (errorItem != null) {
			builder.appendData(errorItem.getData());
			builder.appendData(lineEnd);
		} else {
			// headerWritten puts the verb and target prefix only before the first non-error item
			// sent.
			if (!headerWritten) {
				builder.appendText(getVerb());
				builder.appendChar(' ');
				builder.appendText(getTarget());
				builder.appendChar(' ');

				if (getContext().getSettings().getIncludeNames() != null && getContext().getSettings().getIncludeNames() && !StringUtils.isNullOrEmpty(item.getName())) {
					builder.appendFormat(StringDecoder.decode(new byte[]{}), item.getName());
				}

				if (item.getParameter() != null) {
					builder.appendText(StringDecoder.decode(new byte[]{}));
					builder.appendText(StringUtils.escape(ValueConverter.toText(item.getParameter())));
					builder.appendChar(' ');
				}

				headerWritten = true;
			}

			builder.appendText(item.getCommand().toString());
			builder.appendData(lineEnd);
		}

		getOutput().write(builder.build());

		if (pendingItems.size() == 0) {
			setFinished(true);
		}
	}

	public final com.belvovio.comparison.internal.c.a.e.platform.collections.generic.GenericList<Long> getResultValues() {
		return resultValues;
	}

	@Override
	public void processResults() {
		super.processResults();

		for (TaskResult result : getResults()) {
			switch (result.getStatus()) {
				case 1:
					ResultIterator iterator = result.getRows();
					// the first two rows are skipped
					iterator.hasNext();
					iterator.hasNext();

					// After the two skipped rows, each remaining row that parses as an int is
					// widened to long and kept, and rows that fail to parse are dropped.
					while (iterator.hasNext()) {
						int[] holder = new int[]{0};
						boolean flag = com.belvovio.comparison.internal.c.a.e.support.lang.IntegerParser.tryParse(iterator.getCurrentValue(), holder);
						int x = holder[0];
						if (flag) {
							resultValues.addItem((long) x);
						}
					}
					break;
			}
		}
	}
}
