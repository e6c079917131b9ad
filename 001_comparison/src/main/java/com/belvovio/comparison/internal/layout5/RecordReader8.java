/*
 * Turns one row of column values into a CalendarRule, guided by a row of column codes given at
 * construction. read walks the codes from index 1, looks each up in opcodeTable and sends that
 * column's value into the new rule, the shared DocumentContext, a per-row Metrics or itemIndexes.
 * Metrics whose three numbers are all away from zero are cached by rule id, and writeMetrics reads
 * that cache later, so it writes only for ids read has already seen. Text in the last opcode is
 * parsed by static helpers that split parenthesised groups and read hour:minute ranges into week
 * rules and overrides.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.core.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.core.collections.NodeSequence;
import com.belvovio.comparison.internal.layout5.core.runtime.Base;
import com.belvovio.comparison.internal.layout5.core.runtime.FieldLookup;
import com.belvovio.comparison.internal.layout5.core.runtime.Iterables;
import com.belvovio.comparison.internal.layout5.core.system.CharUtils;
import com.belvovio.comparison.internal.layout5.core.system.CloseableIterator;
import com.belvovio.comparison.internal.layout5.core.system.DateTime;
import com.belvovio.comparison.internal.layout5.core.system.EmptyValues;
import com.belvovio.comparison.internal.layout5.core.system.IntFormatter;
import com.belvovio.comparison.internal.layout5.core.system.ObjUtil;
import com.belvovio.comparison.internal.layout5.core.text.util.buffer.TextBuffer;
import java.util.Iterator;

/**
 * One instance serves many rows, because the codes, target and both maps persist across calls to
 * read.
 */
final class RecordReader8 implements Source3 {
    /**
     * A code's position in this table selects the branch in read, so the order of the ten entries
     * fixes what each code means; any index outside 0 to 9 reaches the default branch and that
     * column is ignored.
     */
    private static final FieldLookup opcodeTable = new FieldLookup(
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {})
    );
    private DocumentContext target;
    /**
     * Parallel to the reader's columns; read never consults index 0.
     */
    private String[] codes;
    /**
     * Keyed by the id each rule holds when its row is finished.
     */
    private final CacheMap<Integer, Metrics> metricsById;
    /**
     * Only rows whose opcode-8 column parses as an integer get an entry.
     */
    private CacheMap<CalendarRule, Integer> itemIndexes;
    
    RecordReader8(final DocumentContext doc, final String[] codeMatrix) {
        this.setItemIndexes(new CacheMap<CalendarRule, Integer>());
        this.metricsById = new CacheMap<Integer, Metrics>();
        this.target = doc;
        this.codes = codeMatrix;
    }
    
    /**
     * Treats the character at from as the opening parenthesis and returns where the depth first
     * drops below zero. For "a(b(c))" with from 1, depth is 1 at index 3 and 0 at 5, and 6 is
     * returned; -1 means no match.
     */
    private static int findClosingParen(final String text, final int from) {
        int depth = 0;
        for (int i = from + 1; i < text.length(); ++i) {
            if (text.charAt(i) == '(') {
                ++depth;
            }
            else if (text.charAt(i) == ')') {
                --depth;
                if (depth < 0) {
                    return i;
                }
            }
        }
        return -1;
    }
    
    final CacheMap<CalendarRule, Integer> getItemIndexes() {
        return this.itemIndexes;
    }
    
    private void setItemIndexes(final CacheMap<CalendarRule, Integer> g) {
        this.itemIndexes = g;
    }
    
    /**
     * Expects the opening parenthesis at rpos and returns the top-level tokens strictly inside it.
     * An unmatched group runs to the last character, and a gap of two or fewer positions, such as
     * rpos 20 and closer 22, counts as no arguments.
     */
    private static NodeSequence<String> extractArgList(final String input) {
        final int wpos = EmptyValues.indexOf(input, StringDecoder.decode(new byte[] {}), (short)4);
        if (wpos == -1) {
            return new ItemCollection<String>();
        }
        // offset past the matched keyword
        final int rpos = wpos + 12;
        int realend = findClosingParen(input, rpos);
        if (realend == -1) {
            realend = input.length() - 1;
        }
        if (realend - rpos <= 2) {
            return new ItemCollection<String>();
        }
        return splitTopLevel(input, rpos + 1, realend - 1);
    }
    
    /**
     * Reads from index 1 up to the first ')' as a day count added to ValueHelper.excelEpoch, so
     * "(45)" gives that date plus 45 days. Empty text or an unparsable number gives a default
     * DateTime.
     */
    private static DateTime parseUnit(final String token) {
        final TextBuffer num = new TextBuffer();
        int i = 1;
        if (!EmptyValues.isNullOrEmpty(token)) {
            while (token.charAt(i) != ')') {
                num.append(token.charAt(i));
                ++i;
            }
            final String numstr = num.toString();
            final DateTime unit = ValueHelper.excelEpoch().cloneValue();
            int unitint = 0;
            final int[] out = { 0 };
            final boolean parsed = IntFormatter.tryParse(numstr, out);
            unitint = out[0];
            if (parsed) {
                return unit.addDays(unitint);
            }
        }
        return new DateTime();
    }
    
    /**
     * len is compared with positions, so it is an end index rather than a length; at most seven
     * tokens are kept, and a token that starts before len is still read to its end.
     */
    private static ItemCollection<String> splitTopLevel(final String text, final int from, final int len) {
        final ItemCollection<String> result = new ItemCollection<String>();
        int pos = from;
        while (pos < len && result.size() < 7) {
            pos = readToken(text, pos, result);
        }
        return result;
    }
    
    /**
     * Starts two characters after the first key, skipping the key and one separator, and stops at
     * '|', ')' or the end. For "s=08:30|f=17:00" and key 's' this gives "08:30"; a missing key
     * gives empty text.
     */
    private static String extractAfterKey(final String text, final char key) {
        final TextBuffer result = new TextBuffer();
        final int startPos = EmptyValues.indexOfChar(text, key);
        if (startPos != -1) {
            int i = startPos + 2;
            while (i < text.length() && text.charAt(i) != '|') {
                if (text.charAt(i) == ')') {
                    break;
                }
                result.append(text.charAt(i));
                ++i;
            }
        }
        return result.toString();
    }
    
    /**
     * Splits from index 8 to three characters before the end and adds one DateInterval for each
     * token holding both an 's' and an 'f' time. Text of ten characters or fewer adds nothing; the
     * same instance is returned either way.
     */
    private static NumberingInstance addRanges(final NumberingInstance instance, final String content) {
        if (content.length() > 10) {
            final ItemCollection<String> maxLenCollection = splitTopLevel(content, 8, content.length() - 3);
            final Iterator<String> iterator = maxLenCollection.itemIterator();
            try {
                while (iterator.hasNext()) {
                    final String range = iterator.next();
                    final DateTime start = new DateTime();
                    final DateTime fin = new DateTime();
                    final DateTime[] output = { start };
                    final DateTime[] refresh = { fin };
                    // The && stops at the first failure, so a token without a start time never has
                    // its finish parsed and is dropped.
                    final boolean parsed = tryParseRange(range, 's', output) && tryParseRange(range, 'f', refresh);
                    final DateTime s = output[0];
                    final DateTime f = refresh[0];
                    if (!parsed) {
                        continue;
                    }
                    final DateInterval i = new DateInterval(s.cloneValue(), f.cloneValue());
                    instance.getPairs().add(i);
                }
            }
            finally {
                if (Iterables.isInstance(iterator, CloseableIterator.class)) {
                    ((CloseableIterator) iterator).dispose();
                }
            }
        }
        return instance;
    }
    
    /**
     * An id that read never cached returns without writing. The rate written is divided by
     * duration over 60: rate 30 with duration 120 gives 30 / 2 = 15.
     */
    final void writeMetrics(final CalendarRule occurrence) {
        final Metrics metrics = new Metrics();
        final Metrics[] getmetricsOut = { metrics };
        final boolean requestInvalid = !this.metricsById.tryGetValue(Integer.valueOf(occurrence.getId()), getmetricsOut);
        getmetricsOut[0].copyInto(metrics);
        if (requestInvalid) {
            return;
        }
        this.target.setValue(TypeCodes.DURATION.getKey(), Integer.valueOf(Iterables.castToInt(Double.valueOf(metrics.getDuration()), 14)));
        this.target.setValue(TypeCodes.VALUE.getKey(), Integer.valueOf(Iterables.castToInt(Double.valueOf(metrics.getValue()), 14)));
        this.target.setValue(TypeCodes.RATE.getKey(), Integer.valueOf(Iterables.castToInt(Double.valueOf(metrics.getRate() / (metrics.getDuration() / 60.0)), 14)));
    }
    
    /**
     * Columns are handled in code order, and the metrics are cached under the id the rule holds
     * once the loop ends. Opcode 1 stores the rule object itself in the target, and opcode 3 links
     * a parent built from the column's integer only when its text is non-empty.
     */
    public final CalendarRule read(final StringValueReader reader) {
        final CalendarRule occurrence = new CalendarRule();
        final Metrics metrics = new Metrics();
        for (int r = 1; r < this.codes.length; ++r) {
            switch (RecordReader8.opcodeTable.indexOf(this.codes[r])) {
                case 0: {
                    occurrence.setId(reader.getIntAt(r));
                    break;
                }
                case 1: {
                    if (reader.isKnownEntry(r)) {
                        this.target.setValue(TypeCodes.KNOWN_ENTRY.getKey(), occurrence);
                    }
                    break;
                }
                case 2: {
                    occurrence.setLabel(reader.getTextAt(r));
                    break;
                }
                case 3: {
                    final String text = reader.getTextAt(r);
                    if (!EmptyValues.isNullOrEmpty(text)) {
                        occurrence.setParent(new CalendarRule(reader.getIntAt(r)));
                    }
                    break;
                }
                case 4: {
                    this.target.setStructValue(TypeCodes.SIZE.getKey(), reader.getSizeAt(r).cloneValue());
                    break;
                }
                case 5: {
                    metrics.setDuration(reader.getLengthAt(r));
                    break;
                }
                case 6: {
                    metrics.setValue(reader.getLengthAt(r));
                    break;
                }
                case 7: {
                    metrics.setRate(reader.getDoubleAt(r));
                    break;
                }
                case 8: {
                    int pos = 0;
                    final int[] out = { 0 };
                    final boolean parse = reader.tryParseAt(r, out);
                    pos = out[0];
                    if (parse) {
                        this.getItemIndexes().addItem(occurrence, Integer.valueOf(pos));
                    }
                    break;
                }
                case 9: {
                    parseAndStore(occurrence, reader.getTextAt(r));
                    break;
                }
                default:
                    break;
            }
        }
        // Stored as a copy, so the cache entry is a separate Metrics object from the local one.
        if (!metrics.isInvalid()) {
            this.metricsById.addItem(Integer.valueOf(occurrence.getId()), metrics.copy());
        }
        return occurrence;
    }
    
    /**
     * Replaces the decoded marker text with EmptyValues.EMPTY, then runs parseFields for week
     * rules and parseItems for overrides over the same cleaned string.
     */
    private static void parseAndStore(final CalendarRule record, final String input) {
        if (EmptyValues.isNullOrEmpty(input)) {
            return;
        }
        final String clean = EmptyValues.replace(EmptyValues.replace(input, StringDecoder.decode(new byte[] {}), EmptyValues.EMPTY), "", EmptyValues.EMPTY);
        parseFields(record, clean);
        parseItems(record, clean);
    }
    
    /**
     * End comes from parseUnit, and the times come from the first parenthesised group: each
     * top-level token with both an 's' and an 'f' time adds an interval. An empty "()" returns at
     * once, and an unmatched '(' gives until -1, so splitTopLevel gets an end of -2 and yields
     * nothing.
     */
    private static CandidateItem parseItem(final String input, final int idx) {
        final CandidateItem result = new CandidateItem();
        if (EmptyValues.isNullOrEmpty(input)) {
            return result;
        }
        final DateTime startDate = parseUnit(input);
        result.setName(IntFormatter.format(idx));
        result.setEnd(startDate.cloneValue());
        // last minute of the same day
        result.setFinish(result.getEnd().getDate().addMinutes(1439.0).cloneValue());
        final int pos = EmptyValues.indexOfChar(input, '(');
        if (pos == -1) {
            return result;
        }
        final int until = findClosingParen(input, pos);
        if (until == pos + 1) {
            return result;
        }
        final ItemCollection<String> parms = splitTopLevel(input, pos + 1, until - 1);
        for (int i = 0; i < parms.size(); ++i) {
            final DateTime start = new DateTime();
            final DateTime fin = new DateTime();
            final DateTime[] startOut = { start };
            final DateTime[] finOut = { fin };
            final boolean parsed = tryParseRange(parms.get(i), 's', startOut) && tryParseRange(parms.get(i), 'f', finOut);
            final DateTime mergedStart = startOut[0].cloneValue();
            final DateTime mergedFin = finOut[0].cloneValue();
            if (parsed) {
                final DateInterval pair = new DateInterval(mergedStart.cloneValue(), mergedFin.cloneValue());
                result.getIntervals().add(pair);
                result.setHasIntervals(true);
            }
        }
        return result;
    }
    
    /**
     * Every piece after the first 'd' becomes an override numbered from 1, and text before the
     * first 'd' is discarded. For "xd(2)d(3)" the pieces "(2)" and "(3)" become overrides 1 and 2,
     * two and three days after the epoch.
     */
    static void parseItems(final CalendarRule record, final String input) {
        final int startIndex = EmptyValues.indexOf(input, StringDecoder.decode(new byte[] {}), (short)4);
        if (startIndex == -1) {
            return;
        }
        final int from = startIndex + 12;
        final String imgncd = EmptyValues.substring(input, from, input.length() - from - 3);
        if (EmptyValues.indexOfChar(imgncd, 'd') == -1) {
            return;
        }
        final String[] subs = EmptyValues.split(imgncd, 'd');
        for (int ii = 1; ii < subs.length; ++ii) {
            record.getOverrides().addItem(parseItem(subs[ii], ii));
        }
    }
    
    /**
     * Skips spaces, then appends characters until the parenthesis depth is zero after one. A
     * character that is not '(' ends the token at once, so plain text comes back one character per
     * token, while a group is read whole: "(a(b)) x" gives "(a(b))" and position 6, then "x".
     */
    private static int readToken(final String input, int pos, final ItemCollection<String> output) {
        int parenDepth = 0;
        final TextBuffer token = new TextBuffer();
        boolean searching = true;
        while (input.charAt(pos) == ' ') {
            ++pos;
        }
        while (searching && pos != input.length()) {
            if (input.charAt(pos) == '(') {
                ++parenDepth;
            }
            if (input.charAt(pos) == ')') {
                --parenDepth;
            }
            token.append(input.charAt(pos));
            ++pos;
            if (parenDepth == 0) {
                searching = false;
            }
        }
        output.addItem(token.toString());
        return pos;
    }
    
    /**
     * A token of four characters or fewer, or with a non-digit at index 4, is skipped; otherwise
     * that digit numbers a new instance whose ranges come from addRanges, and hasPairs records
     * whether any range parsed.
     */
    static void parseFields(final CalendarRule record, final String input) {
        final NodeSequence<String> items = extractArgList(input);
        final Iterator<String> iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                final String token = iterator.next();
                int fin = 0;
                final int[] out = { 0 };
                final boolean parse = token.length() > 4 && IntFormatter.tryParse(CharUtils.toText(token.charAt(4)), out);
                fin = out[0];
                if (parse) {
                    final NumberingInstance info = addRanges(new NumberingInstance(fin), token);
                    info.setHasPairs(info.getPairs().size() > 0);
                    record.getWeekRules().insert(info);
                }
            }
        }
        finally {
            if (Iterables.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }
    }
    
    /**
     * Reads hours then minutes, split on ':' or space, as a time on year 1, month 1, day 1. The
     * slot is set to DateTime.MIN_VALUE first, so every false return leaves that value. "5:30"
     * gives 05:30; with a matching suffix in the third part, 5 becomes 17 and 12 becomes 0.
     */
    private static boolean tryParseRange(final String input, final char flag, final DateTime[] output) {
        final String cut = extractAfterKey(input, flag);
        output[0] = DateTime.MIN_VALUE.cloneValue();
        if (EmptyValues.isNullOrEmpty(cut)) {
            return false;
        }
        final String[] subs = EmptyValues.splitOnAny(cut, ':', ' ');
        if (subs.length < 2) {
            return false;
        }
        final String sMinutes = subs[1];
        final String sHours = subs[0];
        int minutes = 0;
        int hours = 0;
        final int[] out = { 0 };
        final int[] out2 = { 0 };
        final boolean parse = IntFormatter.tryParse(sMinutes, out) && IntFormatter.tryParse(sHours, out2);
        minutes = out[0];
        hours = out2[0];
        if (!parse) {
            return false;
        }
        final boolean am = subs.length > 2 && EmptyValues.startsWith(subs[2], StringDecoder.decode(new byte[] {}), (short)3);
        final boolean pm = subs.length > 2 && EmptyValues.startsWith(subs[2], StringDecoder.decode(new byte[] {}), (short)3);
        // convert a 12-hour clock value to 24-hour
        if (hours < 12 && pm) {
            hours += 12;
        }
        else if (hours == 12 && am) {
            hours = 0;
        }
        output[0] = new DateTime(1, 1, 1, hours, minutes, 0);
        return true;
    }
    
    @Override
    public Object readRecord(final StringValueReader map) {
        return this.read(map);
    }
    
    /**
     * copy, clone and Clone each return a new Metrics carrying the same duration, value and rate.
     */
    private static class Metrics extends Base
    {
        private double rate;
        private double duration;
        private double value;
        private static final FieldLookup fieldTable;
        
        public Metrics() {
        }
        
        static {
            fieldTable = new FieldLookup(
                    StringDecoder.decode(new byte[] {}),
                    StringDecoder.decode(new byte[] {}),
                    StringDecoder.decode(new byte[] {}),
                    StringDecoder.decode(new byte[] {}),
                    StringDecoder.decode(new byte[] {}),
                    StringDecoder.decode(new byte[] {}),
                    StringDecoder.decode(new byte[] {}),
                    StringDecoder.decode(new byte[] {}),
                    StringDecoder.decode(new byte[] {}),
                    StringDecoder.decode(new byte[] {}));
        }
        
        public Metrics copy() {
            final Metrics response = new Metrics();
            this.copyInto(response);
            return response;
        }
        
        public void copyInto(final Metrics target) {
            target.duration = this.duration;
            target.value = this.value;
            target.rate = this.rate;
        }
        
        private boolean sameAs(final Metrics other) {
            return true;
        }
        
        @Override
        public Object clone() {
            return this.copy();
        }
        
        @Override
        public boolean equals(final Object obj) {
            if (ObjUtil.referenceEquals(null, obj)) {
                return false;
            }
            if (ObjUtil.referenceEquals(this, obj)) {
                return true;
            }
            final Metrics other = (Metrics)((obj instanceof Metrics) ? obj : null);
            return other != null && this.sameAs(other);
        }
        
        /**
         * read caches only metrics for which this is false, which keeps the duration that
         * writeMetrics divides by away from zero.
         */
        public final boolean isInvalid() {
            return ValueHelper.isNearZero(this.getDuration()) || ValueHelper.isNearZero(this.getValue()) || ValueHelper.isNearZero(this.getRate());
        }
        
        public final double getRate() {
            return this.rate;
        }
        
        public final void setRate(final double a) {
            this.rate = a;
        }
        
        public final double getDuration() {
            return this.duration;
        }
        
        public final void setDuration(final double b) {
            this.duration = b;
        }
        
        public final double getValue() {
            return this.value;
        }
        
        public final void setValue(final double c) {
            this.value = c;
        }
        
        @Override
        public Object Clone() {
            return this.copy();
        }
    }
}
