/*
 * Models a working-time calendar: for any date it resolves the list of working intervals and does
 * working-time arithmetic over them. Day lookups go through groupsAt, which uses the per-date
 * result cache when one is active and otherwise calls resolveAt. resolveAt tries a matching
 * override (the overlay first, then this rule's overrides, then the parent's), then an exception
 * or week-day rule, and finally the parent chain. Span totals are computed here by walking days
 * with RangeIterator, while trim, extend, route and fill operations are handed to a
 * CalculationPath bound to this instance. setCaching calls must come in matched true/false pairs,
 * because a nesting counter decides when the shared cache is created and dropped.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.api.scheduling.base.collections.ItemCollection;
import com.belvovio.comparison.internal.core.api.scheduling.base.runtime.Base;
import com.belvovio.comparison.internal.core.api.scheduling.base.runtime.Iterables;
import com.belvovio.comparison.internal.core.api.scheduling.base.system.Bound;
import com.belvovio.comparison.internal.core.api.scheduling.base.system.CloseableIterator;
import com.belvovio.comparison.internal.core.api.scheduling.base.system.DateTime;
import com.belvovio.comparison.internal.core.api.scheduling.base.system.DoubleParser;
import com.belvovio.comparison.internal.core.api.scheduling.base.system.EmptyValues;
import com.belvovio.comparison.internal.core.api.scheduling.base.system.Formatter2;
import com.belvovio.comparison.internal.core.api.scheduling.base.system.Guid;
import com.belvovio.comparison.internal.core.api.scheduling.base.system.ItemList;
import com.belvovio.comparison.internal.core.api.scheduling.base.system.Services;
import com.belvovio.comparison.internal.parser.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.core.api.scheduling.errors.DataException;
import com.belvovio.comparison.internal.parser.errors.FormatArgumentException;
import com.belvovio.comparison.internal.parser.errors.LicenseException;

import java.util.Date;
import java.util.Iterator;

/**
 * Holds the week-day rules, exception periods and date overrides of one calendar, with an optional
 * parent that answers every lookup this rule cannot resolve itself.
 */
public class CalendarRule implements DateConverter {
    /**
     * Identity used by equals, hashCode and the parent checks in setParent.
     */
    private int id;
    private Guid settings = new Guid();
    private String name;
    private String label;
    /**
     * Date-specific overrides of this rule; they are consulted after the overlay and before any
     * week rule.
     */
    private final CandidateSelector overrides;
    /**
     * Pair of flags filled by copyFlags and read by hasBothFlags.
     */
    private BooleanPair flags = new BooleanPair(false, false);
    /**
     * Week-day rules looked up by day index; on a root rule an empty set means no working time is
     * defined at that level.
     */
    private NumberingInstances weekRules;
    private Document2 calcSettings;
    /**
     * Exception periods; for dates inside one of them, its own week-day rules replace the regular
     * ones.
     */
    private TimeEntryList exceptions;
    /**
     * When set, receives name changes and supplies the depth; a listener plus an existing parent
     * makes setParent register the parent change.
     */
    private PropertyBag listener;
    /**
     * Stays -1 until a listener supplies a depth value.
     */
    private int depth;

    private CalendarRule parentRule;

    /**
     * Performs the trim, extend, route and fill path calculations against this rule.
     */
    private final CalculationPath calculator;

    // Lets the deferred parent change reach this instance.
    private CalendarRule[] selfRef = new CalendarRule[]{this};

    /**
     * Memoised answer of isAllDaysSet; empty until the first root-level computation and not
     * cleared anywhere in this class.
     */
    private ItemList<Boolean> fullCycleCache;

    /**
     * Per-date memo for groupsAt; it exists only while cacheDepth is above zero.
     */
    private CandidateCache<DateTime, SortedItemList> resultCache;
    /**
     * Number of setCaching(true) calls not yet matched by setCaching(false).
     */
    private int cacheDepth;

    /**
     * Optional series of overrides checked before all others in time-based lookups; set by
     * createOverlay and shared by copyRule.
     */
    private DateSeriesCache overlay;

    /**
     * Lazily built shared rule returned by getDefault.
     */
    private static CalendarRule empty;

    /**
     * Plain flag behind isCaching and setCachingFlag; it does not create or drop resultCache.
     */
    private boolean enabled;

    /**
     * A new rule starts with empty week rules and exceptions, a random GUID as its name, a
     * separate random settings GUID and depth -1; overrides and calculator keep a reference back
     * to this instance.
     */
    CalendarRule() {
        this.fullCycleCache = new ItemList<Boolean>();
        this.setWeekRules(new NumberingInstances());
        this.overrides = new CandidateSelector(this);
        this.calculator = new CalculationPath(this);
        this.setExceptions(new TimeEntryList(this));
        this.setName(GuidUtils.formatValue(Guid.newGuid().cloneGuid()));
        this.setSettings(Guid.newGuid().cloneGuid());
        this.setDepth(-1);
    }

    CalendarRule(int id) {
        this();

        this.setId(id);
    }

    /**
     * Resolution order: an override for the date, then a week rule (exceptions first), then the
     * parent's groupsAt, and an empty list for a root where nothing matched. Delegating to the
     * parent's groupsAt lets the parent serve the result from its own cache.
     */
    SortedItemList resolveAt(DateTime time) {
        SortedItemList groups;
        CandidateItem override = this.findOverrideAt(time.cloneDate());
        NumberingInstance weekRule;
        if (override != null) {
            groups = this.applyOverride(override, time.cloneDate());
        } else {
            if ((weekRule = this.findWeekRuleAt(time.cloneDate())) != null) {
                groups = weekRule.getPairs();
            } else {
                groups = !this.isRoot() ? this.getParent().groupsAt(time.cloneDate()) : SortedItemList.emptyList();
            }
        }

        return groups;
    }

    boolean hasNoExceptions() {
        return this.getExceptions().size() == 0;
    }

    /**
     * Returns the week-day rule of the first exception, in list order, whose range holds the date
     * of time; the date is compared with the finish's date and with the start as stored. Later
     * exceptions that also cover the date are ignored.
     */
    private NumberingInstance findExceptionRule(DateTime time) {
        DateTime dt = time.getDate().cloneDate();
        int cnt = this.getExceptions().size();
        for (int i = 0; i < cnt; i++) {
            Priority exc = this.getExceptions().entryAt(i);
            if (DateTime.lessThanOrEqual(dt, exc.getFinish().getDate())
                    && DateTime.greaterThanOrEqual(dt, exc.getStart())) {
                // The weekday is mapped through dayIndexOf to the index used by the exception's
                // own day rules.
                return exc.getWeekDays().lookupByIndex(NumberingInstance.dayIndexOf(time.getDayOfWeek()));
            }
        }
        return null;
    }

    /**
     * Time-based form of findOverride, so the overlay is included.
     */
    final CandidateItem findOverrideAt(DateTime time) {
        return this.findOverride(time, true);
    }

    /**
     * Checks the overlay (only when timeBased), then this rule's overrides, then the parent. The
     * parent keeps the given timeBased flag only when this rule has overrides of its own;
     * otherwise it is asked through findOverrideAt, which is time-based.
     */
    final CandidateItem findOverride(DateTime time, boolean timeBased) {
        CandidateItem defined = null;
        if (this.overlay != null && timeBased && (defined = this.overlay.findOverride(time.cloneDate())) != null) {
            return defined;
        }
        if (this.overrides.size() > 0) {
            defined = null;

            // tryResolve reports its match through this one-element array, which is read back
            // right after the call.
            CandidateItem[] defined_ref = new CandidateItem[]{defined};
            boolean found = this.overrides.tryResolve(time.cloneDate(), defined_ref);
            defined = defined_ref[0];
            if (found) {
                return defined;
            }
            return this.getParent() != null ? this.getParent().findOverride(time.cloneDate(), timeBased) : null;
        }
        return this.getParent() != null ? this.getParent().findOverrideAt(time.cloneDate()) : null;
    }

    /**
     * Looks up the rule with this index here and then up the parent chain; null for a root without
     * rules or when no ancestor defines the index.
     */
    private NumberingInstance getWeekRule(int index) {
        if (this.getWeekRules().size() == 0 && this.isRoot()) {
            return null;
        }
        NumberingInstance result = this.getWeekRules().lookupByIndex(index);
        return result != null ? result : (!this.isRoot() ? this.getParent().getWeekRule(index) : null);
    }

    /**
     * Walks day by day from from to until, both inclusive, and returns false at the first day that
     * has an override; advanceWeeks uses it to confirm that a week follows the plain weekly
     * pattern.
     */
    private boolean isClearUntil(DateTime from, DateTime until) {
        DateTime tm = from.cloneDate();
        while (DateTime.lessThanOrEqual(tm, until)) {
            if (this.findOverrideAt(tm.cloneDate()) != null) {
                return false;
            }
            tm.addDays(1).copyTo(tm);
        }

        return true;
    }

    /**
     * Equality uses only the numeric id, so two rules with different contents but the same id are
     * equal, which matches hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        CalendarRule other = Iterables.as(obj, CalendarRule.class);
        if (other == null) {
            return false;
        }

        return this.getId() == other.getId();
    }


    /**
     * Built once as a rule with id -100 whose day types each hold one full 24-hour interval, then
     * reused by every later call.
     */
    static CalendarRule getDefault() {
        if (empty == null) {
            empty = CalendarRule.cloneRule(new CalendarRule(-100));
        }

        return empty;
    }

    public final CalendarRule getParent() {
        return parentRule;
    }

    /**
     * Rejects a parent with this rule's id and a parent whose own parent has this id, which
     * catches cycles of one or two levels. With a listener attached and a parent already set, a
     * copy carrying the new parent and an action that applies it are registered with RangeBuilder
     * before the field changes.
     */
    public final void setParent(CalendarRule value) {
        if (value != null && value.getId() == this.getId()) {
            throw new FormatArgumentException(
                    EmptyValues.format(StringDecoder2.decode(new byte[]{}), new Object[]{Integer.valueOf(value.getId()), Integer.valueOf(this.getId())}));
        }
        if (value != null && value.getParent() != null && value.getParent().getId() == this.getId()) {
            throw new FormatArgumentException(
                    EmptyValues.format(StringDecoder2.decode(new byte[]{}), new Object[]{Integer.valueOf(value.getId()), Integer.valueOf(this.getId())}));
        }
        if (this.getListener() != null && this.parentRule != null && value != null) {
            CalendarRule clone = this.copyRule();
            clone.parentRule = value;
            RuleChangeAction action = new RuleChangeAction() {
                @Override
                public String getDelegateId() {
                    // The delegate id is built from the identity hash of this instance rather than
                    // from getId.
                    return System.identityHashCode(CalendarRule.this.selfRef[0]) + StringDecoder2.decode(new byte[]{});
                }

                @Override
                public void invoke() {
                    // Writes through selfRef so the action reaches this instance when it is
                    // invoked later.
                    CalendarRule.this.selfRef[0].parentRule = value;
                }
            };
            RangeBuilder.register(this.getListener(), this, clone, action);
        }
        this.parentRule = value;
    }

    public final ElementList getOverrides() {
        return overrides;
    }


    /**
     * Unwraps the holder's span and passes clones on, so the calculator cannot change the caller's
     * values.
     */
    DateTime trimPath(DateTime time, SimpleDateValueHolder span) {
        return this.trimPath(time.cloneDate(), span.getTimeSpan().cloneSpan());
    }

    DateTime trimPath(DateTime time, Bound span) {
        return this.calculator.trimPath(time.cloneDate(), span.cloneSpan());
    }

    final DateTime extendPath(DateTime time, SimpleDateValueHolder span, boolean excludeEnd, boolean includeHolidays) {
        return this.extendPath(time.cloneDate(), span.getTimeSpan().cloneSpan(), excludeEnd, includeHolidays);
    }


    /**
     * Spans of 72 hours or more turn on the per-day cache for the duration of the call; for
     * example a 96-hour span enables it and a 48-hour span does not. Nesting is handled by
     * setCaching's counter, so an outer caller's cache survives.
     */
    final DateTime extendPath(DateTime time, Bound span, boolean excludeEnd, boolean includeHolidays) {
        DateTime result;

        // Long spans are computed with a temporary per-day result cache.
        boolean newCache = span.getTotalHours() >= (double) 3 * 24;
        if (newCache) {
            this.setCaching(true);
        }

        result = this.calculator.extendPath(time.cloneDate(), span.cloneSpan(), excludeEnd, includeHolidays).cloneDate();

        if (newCache) {
            this.setCaching(false);
        }

        return result;
    }

    /**
     * Delegates to the calculator; the holder's span is converted with toTimeSpan.
     */
    final DateTime routeThrough(LayoutNode node, DateTime time, SimpleDateValueHolder span) {
        return this.calculator.routeThrough(node, time.cloneDate(), span.toTimeSpan());
    }

    final DateTime routeThrough(LayoutNode node, DateTime time, Bound span) {
        return this.calculator.routeThrough(node, time.cloneDate(), span.cloneSpan());
    }

    public final String getName() {
        return name;
    }

    /**
     * Also pushes the new name to the listener under the NAME key.
     */
    final void setName(String value) {
        this.name = value;
        if (this.listener != null) {
            this.listener.setValue(PropertyKeys.NAME.getKey(), value);
        }
    }

    /**
     * True when the root's week rules, ignoring index 0, hold seven rules each totalling 24 hours.
     * A non-root rule answers from its parent unless it already holds a cached value. Counting
     * stops at the first rule that is not 24 hours, so six full days plus one 8-hour day give
     * false.
     */
    final boolean isAllDaysSet() {
        int cnt;

        if (fullCycleCache.hasValue()) {
            return fullCycleCache.getValue().booleanValue();
        }

        if (!this.isRoot()) {
            return this.getParent().isAllDaysSet();
        }

        if (this.getWeekRules() == null) {
            return false;
        }

        cnt = 0;

        Iterator cached = this.getWeekRules().iterator();
        try {
            while (cached.hasNext()) {
                NumberingInstance instance = (NumberingInstance) cached.next();
                if (instance.getIndex() == 0) {
                    continue;
                }
                // The Double.MIN_VALUE tolerance in effect requires the combined duration to be
                // exactly 24 hours.
                if (!(Formatter2.abs(instance.combine().getTotalHours() - (double) 24) < Double.MIN_VALUE)) {
                    break;
                }
                cnt++;
            }
        } finally {
            if (Iterables.as(cached, CloseableIterator.class)) {
                ((CloseableIterator) cached).dispose();
            }
        }

        // Only this root path stores a result; null week rules and non-root rules are recomputed
        // on every call.
        fullCycleCache = new ItemList<Boolean>(Boolean.valueOf(cnt == 7));
        return fullCycleCache.getValue().booleanValue();
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String value) {
        this.label = value;
    }

    /**
     * Keeps the time of day as a span and resolves it against the intervals of the following day.
     */
    final DateTime findNextStart(DateTime time) {
        Bound span = time.getTimeOfDay().cloneSpan();
        return this.rangeBefore(time.cloneDate(), span);
    }

    /**
     * Resolves span against the intervals of the day after time, using SortedItemList.resolvePoint
     * on that day's list.
     */
    final DateTime rangeBefore(DateTime time, Bound span) {
        DateTime prev = time.addDays(1).cloneDate();
        return this.groupsAt(prev.cloneDate()).resolvePoint(prev.cloneDate(), span.cloneSpan());
    }

    /**
     * Scans the 367 days after time (i runs 0 to 366) and returns the first day with intervals, at
     * the start time of its first interval. DateTime.MIN returns NONE at once, and NONE also comes
     * back when no day in the window has intervals. Example: from a Friday with the weekend off
     * and Monday starting 08:00, Monday 08:00 is returned.
     */
    DateTime findNextBoundary(DateTime time) {
        DateInterval ph;

        if (DateTime.areEqual(time, DateTime.MIN)) {
            return DateTime.NONE;
        }

        DateTime tm = time.cloneDate();

        for (int i = 0; i <= 366; i++) {
            // Moves to midnight of the next day, dropping the time of day before the interval
            // start is added back.
            tm.addDays(1).getDate().copyTo(tm);
            ph = this.groupsAt(tm.cloneDate()).first();
            if (ph != null) {
                return tm.getDate().addTicks(ph.getStart().getTimeOfDay().getTicks());
            }
        }

        return DateTime.NONE.cloneDate();
    }

    final void copyFlags(BooleanPair ffs) {
        ffs.copyTo(this.flags);
    }

    final Document2 getCalcSettings() {
        return calcSettings;
    }

    final void setCalcSettings(Document2 value) {
        calcSettings = value;
    }

    /**
     * Within the day, if time lies in interval i (start <= t < finish) for some i of at least 1,
     * the finish of interval i-1 on the same date is returned; interval 0 is never tested here.
     * Example: 08:00-12:00 and 13:00-17:00 with time 14:30 give 12:00 that day, while 09:00 falls
     * through to findPrevPoint.
     */
    final DateTime findPrevBoundary(DateTime time) {
        if (DateTime.areEqual(time, DateTime.MIN)) {
            throw new DataException(StringDecoder2.decode(
                    new byte[]{}), StringDecoder2.decode(new byte[]{}));
        }
        SortedItemList groups = this.groupsAt(time.cloneDate());
        if (groups.size() > 1) {
            groups.sortByDefault();
        }

        int i;
        DateTime range;
        // Only hour, minute and second of time are kept, on a fresh base date, so they compare
        // with the rebuilt interval times and sub-second parts are ignored.
        DateTime tm = (new DateTime()).addHours(time.getHour()).addMinutes(time.getMinute())
                .addSeconds(time.getSecond()).cloneDate();
        for (i = groups.size() - 1; i > 0; i--) {
            DateInterval closeRange = groups.itemAt(i);
            DateInterval nextRange = groups.itemAt(i - 1);

            range = (new DateTime()).addHours(closeRange.getFinish().getHour())
                    .addMinutes(closeRange.getFinish().getMinute()).addSeconds(closeRange.getFinish().getSecond()).cloneDate();
            DateTime offsetRange = (new DateTime()).addHours(closeRange.getStart().getHour())
                    .addMinutes(closeRange.getStart().getMinute()).addSeconds(closeRange.getStart().getSecond()).cloneDate();
            if (DateTime.greaterThan(range, tm) && DateTime.lessThanOrEqual(offsetRange, tm)) {
                return new DateTime(time.getYear(), time.getMonth(), time.getDay(), nextRange.getFinish().getHour(),
                        nextRange.getFinish().getMinute(), nextRange.getFinish().getSecond());
            }
        }

        return this.findPrevPoint(time.cloneDate());
    }

    /**
     * EdgeIterator, started at the date of time, yields the previous interval; its finish is
     * placed on the iterator's cursor date, and a missing interval raises LicenseException.
     */
    DateTime findPrevPoint(DateTime time) {
        if (DateTime.areEqual(time.getDate(), DateTime.MIN)) {
            throw new DataException(StringDecoder2.decode(
                    new byte[]{}), StringDecoder2.decode(new byte[]{}));
        }

        EdgeIterator iterator = new EdgeIterator(this, time.getDate().cloneDate());
        DateInterval prevBoundary = iterator.previous();

        if (prevBoundary == null) {
            throw new LicenseException(StringDecoder2.decode(new byte[]{}));
        }

        return prevBoundary.finishOn(iterator.getCursor().cloneDate());
    }

    /**
     * Takes the depth from the listener; a null listener leaves the depth as it was.
     */
    final void setListener(PropertyBag value) {
        this.listener = value;
        if (value != null) {
            this.setDepth(value.getValue(PropertyKeys.DEPTH.getKey()).intValue());
        }

    }

    final PropertyBag getListener() {
        return listener;
    }

    final int getDepth() {
        return depth;
    }

    final void setDepth(int value) {
        this.depth = value;
    }

    final DateTime routeTo(LayoutNode node, DateTime time, SimpleDateValueHolder span) {
        return this.calculator.routeTo(node, time.cloneDate(), span.toTimeSpan());
    }

    final DateTime routeTo(LayoutNode node, DateTime time, Bound span) {
        return this.calculator.routeTo(node, time.cloneDate(), span.cloneSpan());
    }

    DateTime rangeBeforeWithBound(DateTime time, SimpleDateValueHolder span) {
        return this.fillGap(time.cloneDate(), span.getTimeSpan().cloneSpan());
    }

    DateTime fillGap(DateTime time, Bound span) {
        return this.calculator.fillGap(time.cloneDate(), span.cloneSpan());
    }

    final DateTime routeSpan(LayoutNode node, SimpleDateValueHolder span) {
        return this.routeSpan(node, span.getTimeSpan().cloneSpan());
    }

    DateTime routeSpan(LayoutNode node, Bound span) {
        return this.calculator.routeSpan(node, span.cloneSpan());
    }

    public final int getId() {
        return id;
    }

    public final void setId(int value) {
        id = value;
    }

    /**
     * Stores a clone, so later changes to the passed GUID do not reach this rule.
     */
    final void setSettings(Guid value) {
        this.settings = value.cloneGuid();
    }

    /**
     * An exception covering the date wins over the regular rules. Regular rules are found by
     * getDayOfWeek()+1, not by dayIndexOf as in findExceptionRule, and the parent chain is tried
     * when this level has no match.
     */
    private NumberingInstance findWeekRuleAt(DateTime time) {
        if (this.getExceptions().size() > 0) {
            NumberingInstance found = this.findExceptionRule(time.cloneDate());
            if (found != null) {
                return found;
            }
        }

        if (this.isRoot() && this.getWeekRules().size() == 0) {
            return null;
        }

        NumberingInstance result = this.getWeekRules().findByIndex(time.getDayOfWeek() + 1);

        return result != null ? result : (!this.isRoot() ? this.getParent().findWeekRuleAt(time.cloneDate()) : null);
    }

    public final NumberingInstances getWeekRules() {
        return weekRules;
    }

    final void setWeekRules(NumberingInstances value) {
        weekRules = value;
    }

    /**
     * Sums the combined duration of rule indices 1 to 7, taking missing indices from ancestors;
     * five 8-hour days and two empty days give 40 hours. advanceWeeks adds this total for each
     * whole plain week.
     */
    private Bound buildWeekSum() {
        Bound result = Bound.ZERO.cloneSpan();
        for (int i = 1; i <= 7; i++) {
            NumberingInstance base = this.getWeekRule(i);
            if (base != null) {
                Bound.sum(result, base.combine()).assignTo(result);
            }
        }
        return result;
    }

    /**
     * With every day fully set, time already lies in working time and is returned unchanged.
     * Otherwise RangeIterator.next supplies the next interval, whose start on the cursor date is
     * returned, or NONE when there is none.
     */
    final DateTime findPrevRange(DateTime time) {
        if (this.isAllDaysSet()) {
            return time;
        }

        RangeIterator iterator = new RangeIterator(this, time.cloneDate());
        DateInterval boundary = iterator.next();
        if (boundary == null) {
            return DateTime.NONE;
        }

        return boundary.startOn(iterator.getCursor().cloneDate());
    }

    /**
     * Falls back to time itself when findPrevRange finds no range.
     */
    final DateTime findPrevPointOrSelf(DateTime time) {
        DateTime pt = this.findPrevRange(time.cloneDate());
        return DateTime.areEqual(pt, DateTime.NONE) ? time : pt;
    }


    /**
     * Working time between two moments on the same day, using the intervals of start's day; times
     * are projected onto DateTime.MIN so they compare with interval bounds. Intervals ending at or
     * before start are skipped, then each is counted whole or clipped, stopping at the first one
     * that runs past finish. Example: 08-12 and 13-17 with start 10:00 and finish 15:00 give 2h +
     * 2h = 4h.
     */
    private Bound computeDelta(DateTime start, DateTime finish) {

        SortedItemList gps = this.groupsAt(start.cloneDate());
        if (gps.size() == 0) {
            return Bound.ZERO;
        }

        DateTime dt = DateTime.add(DateTime.MIN, start.getTimeOfDay()).cloneDate();
        DateTime endDt = DateTime.add(DateTime.MIN, finish.getTimeOfDay()).cloneDate();

        int i = 0;
        while (i < gps.size() && (!DateTime.greaterThan(gps.itemAt(i).getFinish(), dt))) {
            i++;
        }

        Bound span = Bound.ZERO.cloneSpan();
        for (int j = i; j < gps.size(); j++) {
            DateInterval current = gps.itemAt(j);
            if (DateTime.greaterThan(current.getStart(), endDt)) {
                break;
            }

            boolean inclStart = DateTime.lessThanOrEqual(dt, current.getStart());
            boolean inclEnd = DateTime.greaterThanOrEqual(endDt, current.getFinish());
            if (inclStart && inclEnd) {

                Bound.sum(span, current.getDuration()).assignTo(span);
            } else {

                DateTime def = (inclStart ? current.getStart() : dt).cloneDate();
                Bound.sum(span, DateTime.subtract((inclEnd ? current.getFinish() : endDt).cloneDate(), def))
                        .assignTo(span);
                if (!inclEnd) {
                    break;
                }
            }
        }

        return span;
    }

    /**
     * Like computeSpan, but also reports where the counted working time starts and ends. finish <=
     * start gives zero at start, start at MIN gives zero at finish, a full calendar without
     * overrides gives the plain difference, and an empty calendar gives zero. When the total is
     * zero the original finish is reported instead of the cursor.
     */
    TimeRange computeGap(DateTime start, DateTime finish) {
        if (DateTime.lessThanOrEqual(finish, start)) {
            return new TimeRange(start.cloneDate(), start.cloneDate(), Bound.ZERO
                    .cloneSpan());
        }

        if (DateTime.areEqual(start, DateTime.MIN)) {
            return new TimeRange(finish.cloneDate(), finish.cloneDate(), Bound.ZERO
                    .cloneSpan());
        }

        if (this.isAllDaysSet() && this.getOverrides().size() == 0) {
            return new TimeRange(start.cloneDate(), finish.cloneDate(), DateTime.subtract(finish, start).cloneSpan());
        }

        if (this.isEmpty()) {
            return new TimeRange(start.cloneDate(), finish.cloneDate(), Bound.ZERO
                    .cloneSpan());
        }

        boolean found = false;
        DateInterval last = null;

        long res = 0L;
        DateTime cursor = DateTime.MIN.cloneDate();
        RangeIterator iterator = new RangeIterator(this, start.cloneDate(), finish.cloneDate());
        DateTime step = DateTime.MIN.cloneDate();
        while (DateTime.lessThanOrEqual(iterator.getCursor(), finish.getDate())) {
            DateInterval current = iterator.next();
            if (!found && current != null) {
                // The first interval found moves start, the caller's own object, onto that
                // interval's start.
                current.startOn(iterator.getCursor().cloneDate()).copyTo(start);
                found = true;
            }
            // On the finish date the walk stops: an interval containing finish's time of day is
            // clipped there, and a later interval ends the walk without being counted.
            if (DateTime.greaterThanOrEqual(iterator.getCursor(), finish.getDate())) {
                if (DateTime.greaterThan(iterator.getCursor(), finish)) {
                    (last != null ? last.finishOn(step.cloneDate()) : cursor).copyTo(cursor);
                    break;
                }
                DateTime edge = DateTime.add(DateTime.MIN, finish.getTimeOfDay()).cloneDate();
                if (DateTime.greaterThan(edge, current.getStart()) && DateTime.lessThanOrEqual(edge, current.getFinish())) {
                    if (DateTime.areEqual(current.getFinish(), edge)) {
                        res += current.getDuration().getTicks();
                        current.finishOn(iterator.getCursor().cloneDate()).copyTo(cursor);
                        break;
                    }

                    // Partial interval: counts from its start up to finish's time of day;
                    // 13:00-17:00 with finish 15:00 adds 2 hours and sets the cursor to 15:00 that
                    // day.
                    Bound diff = Bound.difference(finish.getTimeOfDay(), current.getStart().getTimeOfDay()).cloneSpan();
                    res += diff.getTicks();
                    DateTime.add(current.startOn(iterator.getCursor().cloneDate()), diff).copyTo(cursor);
                    break;
                } else if (DateTime.greaterThanOrEqual(current.getStart(), edge)) {
                    (last != null ? last.finishOn(step.cloneDate()) : cursor).copyTo(cursor);
                    break;
                }
            }

            // Remembered so that a later stop can report the end of the previous interval and the
            // day it belonged to.
            last = current;
            iterator.getCursor().copyTo(step);

            res += current.getDuration().getTicks();
        }

        return res == 0L ? new TimeRange(start.cloneDate(), finish.cloneDate(), Bound.ZERO.cloneSpan())
                : new TimeRange(start.cloneDate(), cursor.cloneDate(), new Bound(res));
    }

    /**
     * Total working time from start up to finish. Same-day requests go to computeDelta; longer
     * ones first jump whole plain weeks with advanceWeeks, then walk the remaining intervals with
     * RangeIterator and clip the one containing finish's time of day.
     */
    final Bound computeSpan(DateTime start, DateTime finish) {
        if (DateTime.lessThanOrEqual(finish.cloneDate(), start.cloneDate())) {
            return Bound.ZERO.cloneSpan();
        }

        if (DateTime.areEqual(start, DateTime.MIN)) {
            return Bound.ZERO.cloneSpan();
        }

        if (this.isAllDaysSet() && this.getOverrides().size() == 0) {
            return DateTime.subtract(finish, start);
        }

        if (this.isEmpty()) {
            return Bound.ZERO.cloneSpan();
        }

        if (DateTime.areEqual(start.getDate(), finish.getDate())) {
            return this.computeDelta(start.cloneDate(), finish.cloneDate());
        }

        long res = 0L;
        DateTime cursor = start.cloneDate();

        // advanceWeeks moves the cursor and adds to the total through one-element arrays, which
        // are copied back afterwards.
        DateTime[] cursor_ref = new DateTime[]{cursor};
        long[] res_ref = new long[]{res};
        this.advanceWeeks(cursor_ref, res_ref, finish.cloneDate());
        cursor_ref[0].copyTo(cursor);
        res = res_ref[0];

        RangeIterator iterator = new RangeIterator(this, cursor.cloneDate(), finish.cloneDate());
        while (DateTime.lessThanOrEqual(iterator.getCursor(), finish.getDate())) {
            DateInterval current = iterator.next();
            if (DateTime.greaterThanOrEqual(iterator.getCursor(), finish.getDate())) {
                if (DateTime.greaterThan(iterator.getCursor(), finish)) {
                    break;
                }

                DateTime edge = DateTime.add(DateTime.MIN, finish.getTimeOfDay())
                        .cloneDate();
                // An interval holding finish's time adds only its part before that time, e.g.
                // 13:00-17:00 with finish 15:00 adds 2 hours; one ending exactly at that time adds
                // its whole duration.
                if (DateTime.greaterThan(edge, current.getStart()) && DateTime.lessThanOrEqual(edge, current.getFinish())) {
                    if (DateTime.areEqual(current.getFinish(), edge)) {
                        res += current.getDuration().getTicks();
                        break;
                    }

                    res += Bound.difference(finish.getTimeOfDay(), current.getStart().getTimeOfDay()).cloneSpan().getTicks();
                    break;
                } else if (DateTime.greaterThanOrEqual(current.getStart(), edge)) {
                    break;
                }
            }

            // Intervals on earlier days, and those ending before finish's time on the finish day,
            // count in full.
            res += current.getDuration().getTicks();
        }

        return res == 0L ? Bound.ZERO.cloneSpan() : new Bound(res);

    }

    /**
     * Converts the Date and returns that day's intervals through groupsAt, so an active cache
     * applies.
     */
    @Override
    public final SortedItemList toDateValue(Date d) {
        return this.groupsAt(DateTime.fromDate(d));
    }

    /**
     * A dirty override is first merged with the regular intervals of its weekday and then marked
     * clean, so the merge runs once until the override is marked dirty again. A non-working
     * override yields an empty list.
     */
    private SortedItemList applyOverride(CandidateItem ci, DateTime when) {
        SortedItemList groups;

        if (ci.isDirty()) {
            this.mergeOverride(ci, when.cloneDate());
            ci.setDirty(false);
        }

        groups = ci.isWorking() ? ci.getIntervals() : SortedItemList.emptyList();

        return groups;
    }

    /**
     * Intervals of the week rule with this index, taken from ancestors when missing; null for a
     * root without rules or when no level defines it.
     */
    SortedItemList getWeekGroups(int idx) {
        if (this.getWeekRules().size() == 0 && this.isRoot()) {
            return null;
        }

        NumberingInstance base = this.getWeekRules().lookupByIndex(idx);

        return base != null ? base.getPairs() : (!this.isRoot() ? this.getParent().getWeekGroups(idx) : null);
    }

    /**
     * Non-time-based lookup: the overlay is skipped, and without an override the week rule idx is
     * used directly, so exceptions are not consulted.
     */
    final SortedItemList groupsFor(DateTime time, int idx) {
        CandidateItem ci = this.findOverride(time.cloneDate(), false);
        SortedItemList groups;
        if (ci != null) {
            groups = this.applyOverride(ci, time.cloneDate());
        } else {
            groups = this.getWeekGroups(idx);
        }
        return groups;
    }

    /**
     * Main per-date entry point. With a cache active, a hit returns the stored list and a miss
     * resolves the date and stores the result; without a cache every call resolves again.
     */
    final SortedItemList groupsAt(DateTime time) {
        SortedItemList groups;


        CandidateCache cache = this.resultCache;
        SortedItemList[] groups_ref = new SortedItemList[]{null};
        boolean found = cache != null && cache.tryGetValue(time.cloneDate(), groups_ref);
        groups = groups_ref[0];

        if (found) {
            return groups;
        }

        groups = this.resolveAt(time.cloneDate());

        if (cache != null) {
            cache.put(time.cloneDate(), groups);
        }
        return groups;
    }

    @Override
    public int hashCode() {
        return this.getId();
    }

    // Combines the regular intervals of the override's week day with the override's own intervals.
    private void mergeOverride(CandidateItem value, DateTime time) {
        int i;

        // Base intervals are those for the weekday of the override's start; when there are none,
        // the override keeps its own intervals unchanged.
        SortedItemList baseGroups = this.groupsFor(time.cloneDate(),
                NumberingInstance.dayIndexOf(value.getStart().getDayOfWeek()));
        if (baseGroups == null || baseGroups.size() == 0) {
            return;
        }

        // A new list is filled, so the base list itself is not modified by the merge below.
        SortedItemList bb = new SortedItemList();

        {
            Iterator cached = baseGroups.iterator();
            try {
                while (cached.hasNext()) {
                    DateInterval p2 = (DateInterval) cached.next();
                    bb.addAndRefresh(p2);
                }
            } finally {
                if (Iterables.as(cached, CloseableIterator.class)) {
                    ((CloseableIterator) cached).dispose();
                }
            }
        }

        {
            Iterator cached2 = value.getIntervals().iterator();
            try {
                while (cached2.hasNext()) {
                    DateInterval gp1 = (DateInterval) cached2.next();
                    boolean overlaps = false;
                    // Each override interval replaces the first base interval it overlaps with
                    // their merge; intervals overlapping nothing are added as they are.
                    for (i = 0; i < bb.size(); i++) {
                        DateInterval gp2 = bb.itemAt(i);
                        if (gp2.overlaps(gp1)) {
                            bb.setAt(i, gp2.merge(gp1));
                            overlaps = true;
                            break;
                        }
                    }
                    if (!overlaps) {
                        bb.addAndRefresh(gp1);
                    }
                }
            } finally {
                if (Iterables.as(cached2, CloseableIterator.class)) {
                    ((CloseableIterator) cached2).dispose();
                }
            }
        }

        // Sorted before being stored, so readers of the override see its intervals in order.
        bb.sortByDefault();
        value.setIntervals(bb);
    }

    public final boolean isRoot() {
        return this.getParent() == null;
    }

    public final boolean hasBothFlags() {
        return BooleanPair.isBoth(this.flags);
    }

    // Nested calls share one cache, created by the first and dropped by the last.
    final void setCaching(boolean value) {
        // Only the step from 0 to 1 creates the cache: SegmentTypeCache when canUseSimpleCache
        // holds, otherwise SimpleCache. Example: two nested calls raise the depth to 2, the inner
        // release brings it back to 1 and keeps the cache, the outer one reaches 0 and drops it.
        if (value) {
            this.cacheDepth += (value ? 1 : -1);
            if (this.cacheDepth != 1) {
                return;
            }
            if (this.canUseSimpleCache()) {
                this.resultCache = new SegmentTypeCache<>(SortedItemList.class);
            } else {
                this.resultCache = new SimpleCache<>(SortedItemList.class);
            }
        } else {
            this.cacheDepth += (value ? 1 : -1);
            if (this.cacheDepth == 0) {
                this.resultCache = null;
            }
        }
    }

    final boolean isNotMarked(DateTime time) {
        return !this.isMarked(time.cloneDate());
    }

    /**
     * A day counts as marked when it resolves to at least one interval.
     */
    boolean isMarked(DateTime time) {
        return this.groupsAt(time.cloneDate()).size() > 0;
    }

    /**
     * Any week rule at this level with intervals makes the answer false. Seven empty slots give
     * true without asking the parent; fewer rules defer to the parent chain, and a root with
     * nothing counts as empty.
     */
    @Override
    public boolean isEmpty() {
        if (this.getWeekRules() == null) {
            return this.isRoot() || this.getParent().isEmpty();
        }

        int emptySlots = 0;
        for (int i = 0; i < this.getWeekRules().size(); i++) {
            NumberingInstance wch = (NumberingInstance) this.getWeekRules().getAt(i);
            if (wch.getPairs().size() > 0) {
                return false;
            }
            emptySlots++;
        }

        if (emptySlots == 7) {
            return true;
        }

        return this.isRoot() || this.getParent().isEmpty();
    }

    /**
     * True when time's time of day is outside working time on that day: no intervals, before the
     * first start, at or after the last finish, or inside a gap between consecutive intervals. A
     * single full-day interval is never a boundary. Example: 08-12 and 13-17 give true at 12:30
     * and false at 09:00.
     */
    final boolean hasBoundaryAt(DateTime time) {
        SortedItemList gps = this.groupsAt(time.cloneDate());
        if (gps.size() == 0) {
            return true;
        }

        if (gps.size() == 1 && gps.itemAt(0).isFullDay()) {
            return false;
        }

        gps.sortByDefault();
        DateInterval cc = gps.itemAt(0);
        DateInterval ce = gps.itemAt(gps.size() - 1);

        // Whole days between the first start date and the last finish date, so a last interval
        // ending on the next day compares as later than the day's times.
        double shift = DateTime.subtract(ce.getFinish().getDate(), cc.getStart().getDate()).getTotalDays();

        DateTime st = (new DateTime()).addHours(cc.getStart().getHour()).addMinutes(cc.getStart().getMinute())
                .addSeconds(cc.getStart().getSecond()).cloneDate();
        DateTime en = (new DateTime()).addDays(shift).addHours(ce.getFinish().getHour())
                .addMinutes(ce.getFinish().getMinute()).addSeconds(ce.getFinish().getSecond()).cloneDate();
        DateTime dt = (new DateTime()).addHours(time.getHour()).addMinutes(time.getMinute())
                .addSeconds(time.getSecond()).cloneDate();

        if (DateTime.greaterThan(st, dt) || (DateTime.lessThanOrEqual(en, dt))) {
            return true;
        }

        for (int i = 0; i < gps.size() - 1; i++) {
            cc = gps.itemAt(i);
            DateInterval ne = gps.itemAt(i + 1);

            DateTime s1 = (new DateTime()).addHours(cc.getFinish().getHour())
                    .addMinutes(cc.getFinish().getMinute()).addSeconds(cc.getFinish().getSecond()).cloneDate();
            DateTime e2 = (new DateTime()).addHours(ne.getStart().getHour())
                    .addMinutes(ne.getStart().getMinute()).addSeconds(ne.getStart()
                            .getSecond()).cloneDate();

            if (DateTime.lessThanOrEqual(s1, dt) && (DateTime.greaterThan(e2, dt))) {
                return true;
            }
        }

        return false;
    }

    final boolean isCaching() {
        return this.enabled;
    }

    final void setCachingFlag(boolean value) {
        this.enabled = value;
    }

    /**
     * True when neither this rule nor its direct parent has overrides or exceptions and this
     * rule's overlay is absent or empty; rules above the parent are not checked.
     */
    boolean canUseSimpleCache() {
        boolean result = this.getOverrides().size() == 0
                && this.getExceptions().size() == 0 && (this.overlay == null || this.overlay.isEmpty());

        if (result && this.getParent() != null) {
            result = (this.getParent().getOverrides().size() == 0 && this
                    .getParent().getExceptions().size() == 0);
        }

        return result;
    }

    /**
     * At exactly midnight (other than MIN), the moment ends a range when the day does not begin
     * working at midnight and the previous day's last interval ends at hour 0 or 24. At other
     * times it ends a range when the day's last interval finishes at this hour and minute and does
     * not last 24 hours; e.g. 13:00-17:00 at 17:00 gives true.
     */
    final boolean isEndOfRange(DateTime time) {
        if (Bound.spansEqual(time.getTimeOfDay(), Bound.ZERO)
                && DateTime.greaterThan(time, DateTime.MIN)) {

            DateInterval interval = this.groupsAt(time.cloneDate()).first();
            if (interval != null && Bound.spansEqual(interval.getStart().getTimeOfDay(), Bound.ZERO)) {
                return false;
            }

            interval = this.groupsAt(time.addDays(-1).cloneDate()).last();
            return interval != null
                    && (interval.getFinish().getHour() == 0 || interval.getFinish().getHour() == 24);

        }

        DateInterval last = this.groupsAt(time.cloneDate()).last();

        return last != null && last.getFinish().getHour() == time.getHour()
                && last.getFinish().getMinute() == time.getMinute()
                && Formatter2.abs(DateTime.subtract(last.getFinish(), last.getStart()).getTotalHours()
                - (double) 24) > Double.MIN_VALUE;
    }

    /**
     * Compares only hour and minute with the day's first interval.
     */
    final boolean startsAt(DateTime time) {
        DateInterval item = this.groupsAt(time.cloneDate()).first();

        return item != null && item.getStart().getHour() == time.getHour()
                && item.getStart().getMinute() == time.getMinute();
    }

    final boolean containsPoint(DateTime time) {
        SortedItemList gps = this.groupsAt(time.cloneDate());
        for (int i = 0; i < gps.size(); i++) {
            DateInterval interval = gps.itemAt(i);
            if (interval.contains(time.cloneDate())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Like startsAt but tests every interval of the day; with 08-12 and 13-17, 13:00 matches
     * through the second interval.
     */
    final boolean hasGroupStartingAt(DateTime time) {
        SortedItemList groups = this.groupsAt(time.cloneDate());
        if (groups.size() <= 0) {
            return false;
        }

        if (groups.size() > 1) {
            groups.sortByDefault();
        }

        {
            Iterator cached = groups.iterator();
            try {

                while (cached.hasNext()) {
                    DateInterval gp = (DateInterval) cached.next();
                    if (gp.getStart().getHour() == time.getHour()
                            && gp.getStart().getMinute() == time.getMinute()) {
                        return true;
                    }
                }
            } finally {
                if (Iterables.as(cached, CloseableIterator.class)) {
                    ((CloseableIterator) cached).dispose();
                }
            }
        }

        return false;
    }

    /**
     * True only for a rule directly under the rule with id 1, at depth 0, whose label is null or
     * empty.
     */
    final boolean isFirstWeekOfPeriod() {
        return this.getParent() != null && this.getParent().getId() == 1
                && this.getDepth() == 0 && EmptyValues.isNullOrEmpty(this.getLabel());
    }

    /**
     * Does not make a copy: it clears source's week rules, refills them with full-day rules and
     * returns the same instance.
     */
    public static CalendarRule cloneRule(CalendarRule source) {
        if (source == null) {
            throw new ArgumentNullException2(StringDecoder2.decode(
                    new byte[]{}));
        }
        source.getWeekRules().clear();


        fillWeekRules(source);

        return source;
    }

    // Gives every day type except 0 a single interval covering the whole day.
    private static void fillWeekRules(CalendarRule rule) {
        {
            // Day types come from the values Services registers for NumberType.
            Iterator cached = Services.getValues(Iterables
                    .typeOf(NumberType.class)).iterate();
            try {
                while (cached.hasNext()) {
                    int day = Iterables.unbox(cached.next(), 11);
                    if (day == 0) {
                        continue;
                    }

                    NumberingInstance weekRule = new NumberingInstance(day);
                    weekRule.setActive(true);
                    // From midnight of 1 January to midnight of 2 January of year 1, i.e. one
                    // 24-hour interval, which lets isAllDaysSet count the day as full.
                    DateInterval p = new DateInterval(new DateTime(1, 1, 1, 0, 0, 0),
                            new DateTime(1, 1, 2, 0, 0, 0));
                    weekRule.getPairs().addAndRefresh(p);
                    rule.getWeekRules().addInstance(weekRule);
                }
            } finally {
                if (Iterables.as(cached, CloseableIterator.class)) {
                    ((CloseableIterator) cached).dispose();
                }
            }
        }
    }

    /**
     * Replaces the week rules with seven new instances, indices 2 to 6 from
     * NumberingInstance.create and 7 and 1 from the plain constructor; a label is filled in only
     * when none is set.
     */
    public static CalendarRule createWeekRules(CalendarRule rule) {
        if (rule == null) {
            throw new ArgumentNullException2(StringDecoder2.decode(
                    new byte[]{}));
        }
        ItemCollection<NumberingInstance> cws = new ItemCollection<NumberingInstance>(
                7);

        cws.addItem(NumberingInstance.create(2));
        cws.addItem(NumberingInstance.create(3));
        cws.addItem(NumberingInstance.create(4));
        cws.addItem(NumberingInstance.create(5));
        cws.addItem(NumberingInstance.create(6));
        cws.addItem(new NumberingInstance(7));
        cws.addItem(new NumberingInstance(1));
        if (rule.getLabel() == null) {
            rule.setLabel(StringDecoder2.decode(new byte[]{}));
        }

        rule.setWeekRules(new NumberingInstances(cws));

        return rule;
    }

    static CalendarRule createDefaultRule() {
        return CalendarRule.createWeekRules(new CalendarRule());
    }

    /**
     * Copy used by setParent: the week rules, exceptions, overlay and override items are shared
     * with this rule rather than duplicated, while the copy gets its own random name and settings
     * like any new instance.
     */
    private CalendarRule copyRule() {
        CalendarRule clone = new CalendarRule(this.getId());

        clone.setWeekRules(this.getWeekRules());
        clone.setExceptions(this.getExceptions());

        Iterator cached = this.overrides.iterator();
        try {
            while (cached.hasNext()) {
                CandidateItem ovr = (CandidateItem) cached.next();
                clone.overrides.addItem(ovr);
            }
        } finally {
            ((CloseableIterator) cached).dispose();
        }

        clone.parentRule = this.parentRule;
        clone.overlay = this.overlay;
        clone.setListener(this.getListener());
        clone.setLabel(this.getLabel());
        return clone;

    }

    /**
     * Has no effect.
     */
    final void reset() {

    }

    final void clearOverrides() {
        this.overrides.reset();
    }

    // Adds whole weeks at once while nothing inside them deviates from the weekly pattern.
    private void advanceWeeks(DateTime[] offset, long[] res, DateTime finish) {

        if (!this.hasNoExceptions()) {
            return;
        }

        DateTime wend = offset[0].addDays(7);
        if (DateTime.greaterThan(wend.cloneDate(), finish.cloneDate())) {
            return;
        }

        boolean cw = this.canUseSimpleCache();
        long weekTicks = this.buildWeekSum().getTicks();
        while (DateTime.lessThanOrEqual(wend, finish) && (cw || this.isClearUntil(offset[0].cloneDate(), wend.cloneDate()))) {
            res[0] += weekTicks;
            wend.copyTo(offset[0]);
            offset[0].addDays(7).copyTo(wend);
        }
    }

    /**
     * Wraps rule in a child with id -100 whose only own content is the overlay, so overlay
     * overrides are found first and everything else falls through to rule.
     */
    static CalendarRule createOverlay(CalendarRule rule, DateSeriesCache overlay) {
        CalendarRule cal = new CalendarRule(-100);
        cal.setParent(rule);
        cal.overlay = overlay;
        return cal;
    }

    /**
     * Value type holding a ratio, an index and two points; its hash is computed once at
     * construction and copied by copyInto, and equality compares the same fields.
     */
    static class Span extends Base {

        private double ratio;
        private int endIndex;
        private final DateTime startPoint = new DateTime();
        private final DateTime endPoint = new DateTime();

        private int hash;

        public Span() {
            this.ratio = 0F;
            this.endIndex = 0;
            this.hash = 0;
        }

        Span(int startIndex, DateTime startPoint, DateTime endPoint,
             double ratio) {
            this();

            this.ratio = ratio;
            this.endIndex = startIndex;

            startPoint.copyTo(this.endPoint);
            endPoint.copyTo(this.startPoint);

            // Combines the ratio, the index and both points with multiplier 397, the same fields
            // sameAs compares.
            this.hash = DoubleParser.hashOf(this.ratio);
            this.hash = (this.hash * 397) ^ this.endIndex;
            this.hash = (this.hash * 397)
                    ^ (this.endPoint.hashCode());
            this.hash = (this.hash * 397)
                    ^ (this.startPoint.hashCode());

        }

        public Span copySpan() {
            Span sp = new Span();
            this.copyInto(sp);
            return sp;
        }

        public void copyInto(Span span) {
            span.ratio = this.ratio;
            span.endIndex = this.endIndex;
            this.endPoint.copyTo(span.endPoint);
            this.startPoint.copyTo(span.startPoint);
            span.hash = this.hash;
        }

        @Override
        public Object clone() {
            return this.copySpan();
        }

        /**
         * Compares against a copy of the other span, so the other span is only read.
         */
        @Override
        public boolean equals(Object obj) {
            return Iterables.is(obj, Span.class)
                    && this.sameAs(Iterables.cast(obj, Span.class)
                    .copySpan());
        }

        public final boolean sameAs(Span other) {
            return DoubleParser.equal(this.ratio, other.ratio)
                    && this.endIndex == other.endIndex
                    && this.endPoint.equals(other.endPoint.cloneDate())
                    && this.startPoint.equals(other.startPoint.cloneDate());
        }

        @Override
        public int hashCode() {
            return this.hash;
        }

        /**
         * Same as clone: returns a copy made by copySpan.
         */
        @Override
        public Object Clone() {
            return this.copySpan();
        }
    }

    public final TimeEntryList getExceptions() {
        return this.exceptions;
    }

    private void setExceptions(TimeEntryList value) {
        this.exceptions = value;
    }

}
