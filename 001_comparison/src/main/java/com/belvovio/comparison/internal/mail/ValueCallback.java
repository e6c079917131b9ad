/*
 * Callback that writes a ScheduleEntry through the owning ValueFormatter. It writes start, end and
 * time zone first, converting between UTC and local time when a zone id is set. Count and interval
 * follow when present, and last comes an array of the entry's values written by ItemsWriter. Its
 * three fields are reached by ItemsWriter and ItemWriter to share the formatter, entry and
 * builder.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.platform.text.ParamBuilder;
import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.mail.runtime.Callback;
import com.belvovio.comparison.internal.enumsupport.Flag;

class ValueCallback extends Callback {
	final ScheduleEntry value;
	final ParamBuilder builder;
	final ValueFormatter outer;

	ValueCallback(ValueFormatter outer, ScheduleEntry value, ParamBuilder builder) {
		this.outer = outer;
		this.value = value;
		this.builder = builder;
	}

	public void writeEntry(Integer level) {
		// With a zone id, the clock must be found by find or by findAlternative, because clock is
		// dereferenced in every branch below.
		if (!StringUtils.isNullOrEmpty(this.value.getTimeZoneId())) {
			Clock clock = ClockFactory.find(this.value.getTimeZoneId());
			if (clock == null) {
				clock = ClockFactory.findAlternative(this.value.getTimeZoneId());
			}

			// A start of kind 1 is used as UTC directly, and any other start is marked kind 2 and
			// converted to UTC through the clock.
			AddressList utcStart = this.value.getStart().getKind() == 1L ? this.value.getStart()
					: clock.toUtc(AddressList.specifyKind(this.value.getStart().copy(), 2L).copy()).copy();
			// This is the reverse of the line above: a kind-1 start is converted to local time,
			// and any other start is only relabelled as kind 2.
			AddressList localStart = this.value.getStart().getKind() == 1L ? clock.toLocal(this.value.getStart().copy())
					: AddressList.specifyKind(this.value.getStart().copy(), 2L).copy();
			// The end follows the same rule as the local start.
			AddressList localEnd = this.value.getEnd().getKind() == 1L ? clock.toLocal(this.value.getEnd().copy())
					: AddressList.specifyKind(this.value.getEnd().copy(), 2L).copy();
			// The offset is local start minus UTC start, so it is zero when both agree.
			Flag offset = AddressList.subtract(localStart, utcStart).toSpan();
			// A positive offset gets a plus sign and the first five characters of the span text,
			// so a text such as 02:00:00 gives +02:00, while zero or negative offsets keep six
			// characters.
			String offsetText = offset.getTotal() > 0.0D ? StringUtils.concat(new String[] { "+", StringUtils.substring(offset.toString(), 0, 5) })
					: StringUtils.substring(offset.toString(), 0, 6);
			// The first property is written without a leading separator, and the following ones
			// use writeNextProperty.
			this.outer.writeProperty(this.builder, level.intValue(), false,
					StringSwitchMap.decode(new byte[]{}),
					StringUtils.concat(new String[0]));
			this.outer.writeNextProperty(this.builder, level.intValue(), StringSwitchMap.decode(new byte[]{}),
					StringUtils.concat(new String[0]));
			this.outer.writeNextProperty(this.builder, level.intValue(),
					StringSwitchMap.decode(new byte[]{}), this.value.getTimeZoneId());
		} else {
			// Without a zone id, start and end are written as formatted text with no conversion.
			this.outer.writeProperty(this.builder, level.intValue(), false,
					StringSwitchMap.decode(new byte[]{}),
					this.value.getStart().toFormattable().toString(StringSwitchMap.decode(new byte[]{})));
			this.outer.writeNextProperty(this.builder, level.intValue(), StringSwitchMap.decode(new byte[]{}),
					this.value.getEnd().toFormattable().toString(StringSwitchMap.decode(new byte[]{})));
		}

		// Count is written only when it is non-null.
		if (this.value.getCount() != null) {
			this.outer.writeIntProperty(this.builder, level.intValue(),
					StringSwitchMap.decode(new byte[]{}),
					this.value.getCount().intValue());
		}

		// Interval is written only when it is non-null.
		if (this.value.getInterval() != null) {
			this.outer.writeIntProperty(this.builder, level.intValue(),
					StringSwitchMap.decode(new byte[]{}),
					this.value.getInterval().intValue());
		}

		// The values array is written last, its elements produced by an ItemsWriter that reads
		// this callback's fields.
		this.outer.writeArray(this.builder, level.intValue(), StringSwitchMap.decode(new byte[]{}), "]",
				new ItemsWriter(this));
	}

	@Override
	public void invoke(final Object value) {
		writeEntry((Integer) value);
	}
}
