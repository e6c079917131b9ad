/*
 * Evaluates a formula call that takes a start date and a duration and combines them through a
 * calendar. The calendar comes from the item's settings when the item is a ComparisonElement, and
 * otherwise from the text run or its context. A third argument, when present, replaces it with a
 * calendar looked up by name. A RuntimeException raised anywhere in evaluation surfaces as a
 * ConversionException carrying the function name.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.LicenseException;
import com.belvovio.comparison.internal.layout5.runtime.defaults.Bound;
import com.belvovio.comparison.internal.layout5.runtime.defaults.DateTime;
import com.belvovio.comparison.internal.layout5.runtime.lang.Iterables;

/**
 * Formula function that evaluates a date argument and a duration argument
 * and combines them through a calendar. An optional third argument names
 * the calendar to use.
 */
class EvaluateFunction extends BaseFunction {

    public EvaluateFunction() {
        super(StringDecoder.decode(new byte[]{}));
    }

    @Override
    public Expression copy() {
        return new EvaluateFunction();
    }

    @Override
    protected int minArgs() {
        return 3;
    }

    @Override
    public Object evaluate(Object item) {
        try {
            DocumentContext context;
            CalendarRule format;
            // When Iterables.as yields null, the item is cast to TextRun; an item of any other
            // type fails that cast and ends in the catch below.
            ComparisonElement element = Iterables.as(item, ComparisonElement.class);
            if (element != null) {
                context = element.getContext();
                format = element.getSettings();
            } else {
                TextRun run = (TextRun) item;
                context = run.getContext();
                format = run.getValue(PropertyNames.calendar.getKey());
                // A text run without its own calendar property falls back to the calendar stored
                // on its context.
                if (format == null) {
                    format = context.getValue(TypeCodes.calendar.getKey());
                }
            }
            // Each argument node is evaluated against the same item, and the start date is copied
            // before it is adjusted below.
            DateTime start = toRef(new FormulaEvaluator(getArguments().elementAt(0).getNode()).evaluate(item)).copy();
            // A date without a time of day gets the context's default time.
            if (Bound.areEqual(start.getTimeOfDay(), Bound.ZERO)) {
                start = start.add(context.getDate(TypeCodes.defaultStartTime).getTimeOfDay().copy()).copy();
            }
            FormattedNumber range = convert(context, new FormulaEvaluator(getArguments().elementAt(1).getNode()).evaluate(item)).copy();
            // Whatever findByName returns replaces the calendar chosen above, with no fallback to
            // the item's own calendar.
            if (getArguments().size() > 2) {
                format = context.getCalendars().findByName(Iterables.as(
                        new FormulaEvaluator(getArguments().elementAt(2).getNode()).evaluate(item), String.class));
            }

            // Null here means no calendar was set on the element, run or context, or that the
            // named lookup gave null.
            if (format == null) {
                throw new LicenseException(StringDecoder.decode(new byte[]{}));

            }

            return format.combine(start.copy(), range.copy());
        } catch (RuntimeException ex) {
            throw new ConversionException(getFunctionName());
        }
    }

    @Override
    public int maxArgs() {
        return 2;
    }
}
