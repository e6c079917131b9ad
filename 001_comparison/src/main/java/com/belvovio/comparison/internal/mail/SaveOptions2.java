/*
 * Abstract base for option objects that holds a StateSet format and a progress handler, with
 * static factories that return its subclasses. setFormat checks the value against the concrete
 * type: a FormatSelector accepts only light, medium or full, a LoadOptions2 only empty or other,
 * and other types are not checked. create maps the string form of a format to a subclass by its
 * position in an EncodingSelector.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.shaded.lib.mail.runtime.lang.BitMask;
import com.belvovio.comparison.internal.shaded.lib.mail.runtime.lang.EncodingSelector;
import com.belvovio.comparison.internal.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.shaded.lib.mail.system.exceptions.FormatException2;

public abstract class SaveOptions2
{
    /**
     * Starts as StateSet.getEmpty(), one of the two values setFormat accepts for a LoadOptions2.
     */
    private StateSet format = StateSet.getEmpty();
    private ConversionProgressEventHandler progressHandler;

    protected SaveOptions2()
    {
    }

    public final ConversionProgressEventHandler getProgressHandler()
    {
        return progressHandler;
    }

    public final void setProgressHandler(ConversionProgressEventHandler value)
    {
        progressHandler = value;
    }

    public final StateSet getFormat()
    {
        return format;
    }

    public final void setFormat(StateSet value)
    {
        // The comparisons use != and so test identity: only the exact instances returned by the
        // StateSet getters pass. Example: on a FormatSelector, setFormat(StateSet.getEmpty())
        // matches none of light, medium or full, so the first test is true and ArgumentException2
        // is thrown before format changes.
        if ((BitMask.isInstance(this, FormatSelector.class) && value != StateSet.getLight() && value != StateSet.getMedium() && value != StateSet.getFull())
            || (BitMask.isInstance(this, LoadOptions2.class) && value != StateSet.getEmpty() && value != StateSet.getOther()))
        {
            throw new ArgumentException2(StringDecoder.decode(new byte[] {}));
        }

        this.format = value;
    }

    public static LoadOptions2 createDefault()
    {
        return new LoadOptions2(StateSet.getEmpty());
    }

    public static FormatSelector createFlagged()
    {
        return new FormatSelector(StateSet.getLight());
    }

    public static FormatSelector createHighlighted()
    {
        return new FormatSelector(StateSet.getMedium());
    }

    public static RenderOptions2 createJson()
    {
        return new RenderOptions2();
    }

    public static SaveOptions2 create(StateSet format)
    {
        // A null format throws NullPointerException here; two StateSet objects with the same
        // toString select the same class.
        String outFormat = format.toString();

        // Picks the options class by the position of the format name.
        switch (formatSwitch.indexOf(outFormat))
        {
            case 0:
            case 1:
                // Positions 0 and 1 give a LoadOptions2 and positions 2 and 3 a FormatSelector,
                // each built with the given format; positions 4 and 5 build objects that do not
                // receive it.
                return new LoadOptions2(format);
            case 2:
            case 3:
                return new FormatSelector(format);
            case 4:
                return new RenderOptions2();
            case 5:
                return new ParseOptions();
            default:
                // Any position other than 0 to 5 returned by indexOf ends here.
                throw new FormatException2(StringDecoder.decode(new byte[] {}));
        }
    }

    /**
     * Though declared after the methods, this static final field is initialized when the class
     * loads, so it is set before create can run.
     */
    private static final EncodingSelector formatSwitch = new EncodingSelector(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
}
