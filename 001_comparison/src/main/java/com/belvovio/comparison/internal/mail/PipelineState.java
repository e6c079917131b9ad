/*
 * Holds five integer settings and a date source for a mail item, and converts them to and from a
 * MailItem. The public constructor fills defaults and current dates, while the package constructor
 * reads the same settings back from an item whose class matches. createState writes the settings
 * under named tags 35584 and 35586 to 35589, the same tags readInt reads, so the two directions
 * match. writeTo serializes the result of createState, and PipelineWriter calls it with a stored
 * format.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.exceptions.FormatException2;
import com.belvovio.comparison.internal.exceptions.InvalidOperationException2;
import com.belvovio.comparison.internal.shaded.lib.mail.system.io.RandomAccessSource;

public final class PipelineState extends BaseState {
    private static final String defaultName = StringDecoder.decode(new byte []{});

    private int format;
    /**
     * Receives a copy of the current AddressList or of an item's time stamp; createState takes all
     * three date properties from it.
     */
    private AddressList pool = new AddressList();
    private int capacity;
    private int limit;
    private int threshold;
    private int offset;

    public PipelineState() {
        AddressList.getCurrent().copyTo(pool);

        format = 3;

        // capacity goes through the setter, which rejects negatives; limit has no setter and is
        // assigned directly.
        setCapacity(200);

        limit = 166;

        setThreshold(500);

        setOffset(300);

        // createState sets the two date tags 805765184 and 805830720 again, from pool.
        addProperty(PropertyValue.fromInt64(873267203L, 265849L));
        addProperty(PropertyValue.fromInt64(235339779L, 9L));
        addProperty(PropertyValue.fromDateTime(805765184L, AddressList.getCurrent().getDateTime()));
        addProperty(PropertyValue.fromDateTime(805830720L, AddressList.getCurrent().getDateTime()));
        setNames(defaultName, StringUtils.EMPTY, StringUtils.EMPTY);

        if (Logger2.isEnabled()) {
            MemoryUsage.reportOnce();
        }
    }

    PipelineState(MailItem properties) {
        // The null test sits inside the super call because Java requires that call first; the
        // check on the next line then handles a null item.
        super((properties == null) ? null : properties.getProperties());

        Preconditions.checkNotNull(properties , StringDecoder.decode(new byte []{}));

        // Only an item whose class equals the expected string is read; any other class throws
        // InvalidOperationException2.
        if (StringUtils.areEqual(properties.getItemClass() , StringDecoder.decode(new byte []{}))) {
            setBaseData(properties.getBaseData());

            properties.getTimeStamp().copyTo(pool);
            // Tag 35585 is skipped here and in createState.
            format = readInt(35584 , properties);
            capacity = readInt(35586 , properties);
            limit = readInt(35587 , properties);
            threshold = readInt(35588 , properties);
            offset = readInt(35589 , properties);

            setExtraData(properties.getExtraData());
        } else {
            throw new InvalidOperationException2(StringDecoder.decode(new byte []{}));
        }
    }

    public final void setCapacity(int value) {
        if (value < 0) {
            throw new ArgumentOutOfRangeException2(StringDecoder.decode(new byte []{}) ,
                StringDecoder.decode(new byte []{}));
        }

        this.capacity = value;
    }

    public final void setThreshold(int value) {
        threshold = value;
    }

    public final void setOffset(int value) {
        offset = value;
    }

    /**
     * Returns 0 when the lookup leaves the one-slot array untouched, since the slot starts at 0.
     */
    private int readInt(int MapiTag, MailItem properties) {
        int[] scheme = null;

        int scheme2 = (scheme = new int[]{0})[0];

        properties.tryGetValue(properties.findProperty(MapiTag), scheme);

        scheme2 = scheme[0];
        return scheme2;
    }

    /**
     * The format parameter shadows the field; only 0 saves a fresh createState result, and any
     * other value, or a stream that cannot be written, throws FormatException2.
     */
    void writeTo(RandomAccessSource output, int format) {
        if (output == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte []{}));
        }

        if (output.canWrite() == false) {
            throw new FormatException2(StringDecoder.decode(new byte []{}));
        }

        switch (format) {
            case 0: {
                createState().save(output);

                break;
            }

            default: {
                throw new FormatException2(StringDecoder.decode(new byte []{}));
            }
        }

    }

    @Override
    MailItem createState() {
        MailItem state = super.createState();

        state.setDateTimeProperty(3735616L, pool.getDateTime());
        state.setDateTimeProperty(805765184L, pool.getDateTime());
        state.setDateTimeProperty(805830720L, pool.getDateTime());

        state.setNamedIntProperty(format, 35584, StoreOptions.DEFAULT_KEY.copy());
        state.setNamedIntProperty(capacity, 35586, StoreOptions.DEFAULT_KEY.copy());
        state.setNamedIntProperty(limit, 35587, StoreOptions.DEFAULT_KEY.copy());
        state.setNamedIntProperty(threshold, 35588, StoreOptions.DEFAULT_KEY.copy());
        state.setNamedIntProperty(offset, 35589, StoreOptions.DEFAULT_KEY.copy());

        return state;
    }
}
