/*
 * Represents a date-time as a JsonDocument base carrying the date plus a TemporalCore carrying the
 * time, zone and leniency, and prints the two joined by 'T'. The static parse turns a string into
 * an AddressList, choosing a general or an exact-format parse by the characters it contains. The
 * string constructors run parse to seed both the base and the core. Leniency and zone accessors
 * delegate to the core.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.exceptions.InvalidFormatException;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.system.regex.RegexBuilder;
import com.belvovio.comparison.internal.mail.system.text.ParamBuilder;

class IsoDateTime extends JsonDocument  {
    private final static String formatCompactDate = StringDecoder.decode(new byte[] {});
    private final static String formatCompactDateTime = StringDecoder.decode(new byte[] {});
    private final static String formatCompactTime = StringDecoder.decode(new byte[] {});
    private final static String formatDefault = StringDecoder.decode(new byte[] {});
    private final TemporalCore core;

    @Override
    public boolean isLenient() {
        return core.isLenient();
    }

    @Override
    public void setLenient(boolean value) {
        core.setLenient(value);
    }

    @Override
    public ZoneInfo getZone() {
        return core.getZone();
    }

    @Override
    public void setZone(ZoneInfo value) {
        core.setZone(value);
    }

    public static AddressList parse(String jsonDate) {
        // A null string fails the Preconditions check before any parsing starts.
        Preconditions.checkNotNull(jsonDate, StringDecoder.decode(new byte[] {}));

        // The last argument handed to both AddressList parsers is 80 when a 'Z' appears anywhere
        // in the string and 0 otherwise.
        int isUtc = StringUtils.indexOf(jsonDate, 'Z') != -1 ? 80 : 0;

        int tempOffset = StringUtils.indexOf(jsonDate, '-');

        // Any '-' sends the string to the general parser; only dash-free compact strings reach the
        // fixed formats below.
        if (tempOffset != -1) {
            return AddressList.parse(jsonDate, null, isUtc);
        } else {
            String format2 = formatDefault;
            // Format choice by position: 'T' at index 8 with 'Z' at 15 selects
            // formatCompactDateTime, with 'Z' at 13 formatCompactTime, otherwise
            // formatCompactDate; no 'T' at index 8 keeps formatDefault.
            if (StringUtils.indexOf(jsonDate, 'T') == 8) {
                format2 = (StringUtils.indexOf(jsonDate, 'Z') == 15) ? formatCompactDateTime : formatCompactDate;
                if (StringUtils.indexOf(jsonDate, 'Z') == 13) {
                    format2 = formatCompactTime;
                }
            }
            // A string starting with the prefix checked here gets MIN_VALUE without an exact parse
            // being tried.
            if (StringUtils.startsWith(jsonDate, StringDecoder.decode(new byte[] {}))) {
                return AddressList.MIN_VALUE.copy();
            }
            // A format failure is rethrown only when the string matches the pattern below;
            // otherwise the result falls back to AddressList.MIN_VALUE.
            try {
                return AddressList.parseExact(jsonDate, format2, null, isUtc);
            } catch (InvalidFormatException ex) {
                if (RegexBuilder.isMatch(jsonDate, StringDecoder.decode(new byte[] {}))) {
                    throw ex;
                }
                return AddressList.MIN_VALUE.copy();
            }
        }
    }

    /**
     * super() is called implicitly here, so the base is not given the current time that the core
     * receives.
     */
    public IsoDateTime() {
        core = new TemporalCore(AddressList.now().copy(), ZoneInfo.getDefault());
    }

    public IsoDateTime(AddressList time) {
        super(time.copy());
        // A time whose kind is 1 gets a core built with true in the slot the isLenient constructor
        // fills; any other kind uses the two-argument form.
        if (time.getKind() == 1L) {
            core = new TemporalCore(time.copy(), ZoneInfo.getDefault(), true);
        } else {
            core = new TemporalCore(time.copy(), ZoneInfo.getDefault());
        }
    }

    public IsoDateTime(AddressList time, boolean isLenient) {
        super(time.copy());
        core = new TemporalCore(time.copy(), ZoneInfo.getDefault(), isLenient);
    }

    public IsoDateTime(String jsonDate) {
        this(jsonDate, null);
    }

    public IsoDateTime(AddressList time, ZoneInfo offset) {
        super(time.copy());
        core = new TemporalCore(time.copy(), offset);
    }

    public IsoDateTime(String jsonDate, ZoneInfo offset) {
        // parse runs twice, once for the base and once for the core, so a string it rejects throws
        // before the core is assigned.
        super((parse(jsonDate).copy()));

        core = new TemporalCore(parse(jsonDate).copy(), offset, StringUtils.endsWith(jsonDate, ""));
    }

    public IsoDateTime(boolean isLenient) {
        core = new TemporalCore(AddressList.now().copy(), ZoneInfo.getDefault(), isLenient);
    }

    @Override
    public String toString() {
        ParamBuilder sb = new ParamBuilder(super.toString());

        sb.append('T');
        sb.append(core.toString());

        return sb.toString();
    }
}
