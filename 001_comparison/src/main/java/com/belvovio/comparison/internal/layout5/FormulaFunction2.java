/*
 * A formula function that evaluates its first argument as a date and its second as a duration,
 * then adds the duration to the date through a calendar. For a ComparisonElement target the
 * calendar comes from the element's settings. For any other target, which is cast to TextRun, it
 * comes from the run's own calendar or else the context's default. An optional third argument
 * names a context calendar that replaces either choice. Any RuntimeException inside evaluate is
 * rethrown as a ConversionException built from getDefinition.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.adapters.scheduling.base.casting.Iterables;
import com.belvovio.comparison.internal.core.adapters.scheduling.base.system.Bound;
import com.belvovio.comparison.internal.core.adapters.scheduling.base.system.DateTime;
import com.belvovio.comparison.internal.parser.errors.LicenseException;

class FormulaFunction2 extends BaseFunction {
    public FormulaFunction2() {
        super(StringDecoder.decode(new byte[]{}));
    }

    @Override
    public Expression copy() {
        return new FormulaFunction2();
    }

    @Override
    public Object evaluate(Object target) {
        try {
            ComparisonElement element = Iterables.asType(target, ComparisonElement.class);
            DocumentContext context;
            CalendarRule calendar;

            if (element != null) {
                context = element.getContext();
                calendar = element.getSettings();
            } else {
                // A target that is neither a ComparisonElement nor a TextRun fails this cast, and
                // the catch below turns that failure into a ConversionException.
                TextRun run = (TextRun) target;
                context = run.getContext();
                CalendarRule runCalendar = run.get(PropertyNames.calendar.toKey());
                if (runCalendar == null) {
                    runCalendar = context.get(TypeCodes.calendar.toKey());
                }
                calendar = runCalendar;
            }

            DateTime date = toDate(new FormulaEvaluator(getArguments().get(0).getText()).evaluate(target)).copy();
            // A date without a time of day gets the default start time.
            if (Bound.areEqual(date.getTimeOfDay(), Bound.ZERO)) {
                // Example: a date at midnight with a default start time of 8:00 becomes 8:00 on
                // that day; a date that already has any time of day is left unchanged.
                date.add(context.getDate(TypeCodes.defaultStartTime).getTimeOfDay().copy()).copyTo(date);
            }

            FormattedNumber duration = convert(context,
                    new FormulaEvaluator(getArguments().get(1).getText()).evaluate(target)).copy();
            // A third argument overrides the calendar chosen above; if the lookup by name yields
            // null, the check below rejects it.
            if (getArguments().size() > 2) {
                calendar = context.getCalendars()
                        .findByName(Iterables.asType(
                                new FormulaEvaluator(getArguments().get(2).getText()).evaluate(target),
                                String.class));
            }

            if (calendar == null) {
                throw new LicenseException(StringDecoder.decode(new byte[]{}));
            }

            return calendar.addDuration(date.copy(), duration.copy());
        } catch (RuntimeException e) {
            throw new ConversionException(getDefinition());
        }
    }

    @Override
    protected int minArgCount() {
        return 3;
    }

    @Override
    public int maxArgCount() {
        return 2;
    }
}
