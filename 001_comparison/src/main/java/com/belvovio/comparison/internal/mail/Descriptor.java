/*
 * Holds a mode index from 0 to 4, a non-negative max age, optional bounds and window durations,
 * prefix and suffix text, and lists of text rules and binary extras. It converts them to and from
 * a PropertyContainer. The package constructor copies each part of a container only when that part
 * is present. toMessage writes the parts back as a PropertyCollection, always starting with the
 * mode token and adding the others only when set. toModeEnum and modeIndex map the mode between
 * index and NamedToken, and both throw ArgumentException2 on unknown values.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.exceptions.InvalidOperationException2;
import com.belvovio.comparison.internal.mail.util.reflect.EncodingSelector;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

import java.util.Iterator;

public class Descriptor
{
    private int maxAge;
    /**
     * Each rule is written out through toStringValue by toMessage, after all single-valued parts.
     */
    private final TextValueConverter rules = new TextValueConverter();
    /**
     * The container constructor adds one entry from getSettings2 when present; toMessage writes
     * each entry back through copyValue.
     */
    private final BinaryValueConverter extras = new BinaryValueConverter();
    private int mode;
    private OptionalDuration bounds;
    private String prefix;
    private String suffix;
    private SignedDuration window;
    /**
     * modeIndex looks up a lowercased token value here and accepts only results 0 to 4, rejecting
     * anything else.
     */
    private static final EncodingSelector MODE_NAMES = new EncodingSelector(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));

    public Descriptor()
    {
    }

    Descriptor(PropertyContainer pkg)
    {
        this();
        // Fails on a null container before any part of it is read.
        Preconditions.checkNotNull(pkg, StringDecoder.decode(new byte[] {}));
        if (pkg.getSettings2() != null)
        {
            this.extras.addItem(new BinaryValue(pkg.getSettings2()));
        }
        if (pkg.getMainBlock() != null)
        {
            // The main block token is mapped to an index, so an unrecognised name throws here and
            // the constructor does not finish.
            this.setMode(modeIndex(pkg.getMainBlock()));
        }
        if (pkg.getHeader() != null)
        {
            this.setBounds(new OptionalDuration(pkg.getHeader()));
        }
        if (pkg.getContent() != null)
        {
            this.setPrefix(pkg.getContent().getValue());
        }
        if (pkg.getMetadata() != null)
        {
            this.setSuffix(pkg.getMetadata().getValue());
        }
        // The footer must also carry time components; a footer without them leaves window null.
        if (pkg.getFooter() != null && pkg.getFooter().getTimeComponents() != null)
        {
            this.setWindow(new SignedDuration(pkg.getFooter().getTimeComponents()));
        }
        if (pkg.getStyles() != null)
        {
            // Goes through setMaxAge, so a negative value from the container throws
            // InvalidOperationException2.
            this.setMaxAge(pkg.getStyles().getIntValue());
        }
    }

    public final int getMode()
    {
        return this.mode;
    }

    public final void setMode(int value)
    {
        this.mode = value;
    }

    public final OptionalDuration getBounds()
    {
        return this.bounds;
    }

    public final void setBounds(OptionalDuration value)
    {
        this.bounds = value;
    }

    public final String getPrefix()
    {
        return this.prefix;
    }

    public final void setPrefix(String value)
    {
        this.prefix = value;
    }

    public final String getSuffix()
    {
        return this.suffix;
    }

    public final void setSuffix(String value)
    {
        this.suffix = value;
    }

    public final SignedDuration getWindow()
    {
        return this.window;
    }

    public final void setWindow(SignedDuration value)
    {
        this.window = value;
    }

    public final void setMaxAge(int value)
    {
        // Zero is accepted, and toMessage then writes no max-age entry because it adds one only
        // when the value is above 0.
        if (value < 0)
        {
            throw new InvalidOperationException2(StringDecoder.decode(new byte[] {}));
        }

        this.maxAge = value;
    }

    final PropertyContainer toMessage()
    {
        PropertyCollection pkg = new PropertyCollection();
        // The mode token is always the first entry; a mode outside 0 to 4 throws before anything
        // is added. With the field default of 0 this adds NamedToken.DEFAULT.
        pkg.add(toModeEnum(this.getMode()));
        if (this.maxAge > 0)
        {
            pkg.add(new NumberProperty(this.maxAge));
        }
        if (this.getWindow() != null)
        {
            pkg.add(new TimeComponentsProperty(this.getWindow().toTimeComponents()));
        }
        // Null and empty prefix are both left out, and the same holds for the suffix below.
        if (!StringUtils.isNullOrEmpty(this.getPrefix()))
        {
            pkg.add(new ValueHolder2(this.getPrefix()));
        }
        if (!StringUtils.isNullOrEmpty(this.getSuffix()))
        {
            pkg.add(new TextProperty2(this.getSuffix()));
        }
        if (this.getBounds() != null)
        {
            pkg.add(this.getBounds().toValueHolder());
        }
        // Raw iterators need the casts below; rules are written before extras, both after the
        // single-valued parts.
        Iterator ruleIterator = this.rules.iterator();
        while (ruleIterator.hasNext())
        {
            pkg.add(((TextValue) ruleIterator.next()).toStringValue());
        }
        Iterator extraIterator = this.extras.iterator();
        while (extraIterator.hasNext())
        {
            pkg.add(((BinaryValue) extraIterator.next()).copyValue());
        }
        return new PropertyContainer(pkg);
    }

    private NamedToken toModeEnum(int mode)
    {
        switch (mode)
        {
            case 0:
                return NamedToken.DEFAULT;
            case 1:
                return NamedToken.SHORT;
            case 2:
                return NamedToken.LONG;
            case 3:
                return NamedToken.FULL;
            case 4:
                return NamedToken.ALTERNATE;
            default:
                throw new ArgumentException2(StringUtils.concat(new String[] {}));
        }

    }

    private int modeIndex(NamedToken token)
    {
        if (token == null || StringUtils.isNullOrEmpty(token.getValue()))
        {
            // A missing token, or one with a null or empty value, maps to 4, the same index as
            // ALTERNATE, instead of throwing.
            return 4;
        }

        // Lowercasing with the invariant locale keeps case differences in the token from changing
        // the lookup.
        switch (MODE_NAMES.lookup(StringUtils.toLowerInvariant(token.getValue())))
        {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            default:
                throw new ArgumentException2(StringUtils.concat(new String[] {}));
        }

    }

}
