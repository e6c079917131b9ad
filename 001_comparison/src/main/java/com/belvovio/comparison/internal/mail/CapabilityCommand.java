/*
 * Turns the server's reply to the capability request into flags on the task's capability object. A
 * first line whose code is not 1 leaves everything unchanged, and a reply of one line sets only
 * bit 32. A longer reply hands its remaining lines to the task, and applyCapabilities then maps
 * the first word of each line through a fixed keyword table to flags.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.core.api.mail.system.runtime.EncodingSelector;

/**
 * Sends CAPA command to the server.
 */
class CapabilityCommand extends Command2
{
    /**
     * Keyword table for the switch in applyCapabilities, which acts only on indexes 5 through 9,
     * so a keyword at any lower index is matched but changes nothing.
     */
    private static final EncodingSelector CAPABILITY_TABLE = new EncodingSelector(
        StringDecoder.decode(new byte[]{}),
        StringDecoder.decode(new byte[]{}),
        StringDecoder.decode(new byte[]{}),
        StringDecoder.decode(new byte[]{}),
        StringDecoder.decode(new byte[]{}),
        StringDecoder.decode(new byte[]{}),
        StringDecoder.decode(new byte[]{}),
        StringDecoder.decode(new byte[]{}),
        StringDecoder.decode(new byte[]{}),
        StringDecoder.decode(new byte[]{})
    );

    public CapabilityCommand(Connection2 parent)
    {
        super(StringDecoder.decode(new byte[]{}), parent);
    }

    @Override
    public void processResponse()
    {
        // A missing or empty reply throws, unlike a negative one, which is quietly accepted.
        if (getResponses() == null || getResponses().length < 1)
        {
            throw new ErrorCodeException("The server returned an invalid response to the CAPA command.");
        }

        if (getResponses()[0].getCode() != 1)
        {
            // Capabilities are not supported by the server.
            return;
        }

        if (getResponses().length > 1)
        {
            // Multiline response.
            String[] lines = new String[getResponses().length - 1];

            // Index 0 is the status line, so capability lines start at index 1 and land at i - 1
            // in the array.
            for (int i = 1 ; i < getResponses().length ; i++)
            {
                Response r = getResponses()[i];
                lines[i - 1] = r.getText();
            }

            super.getTask().setCapabilities(lines);
            applyCapabilities(lines);
        }
        else
        {
            // Single line response.
            getCapabilities().setFlags(1L << 32);
        }
    }

    private void applyCapabilities(String[] items)
    {
       // A null list leaves the capability object untouched, flags included.
       if (items == null)
       {
           return;
       }

        // Flags collect in a local mask and are written once at the end, replacing any flags set
        // before.
        long mask = 0;
        // Cleared first, so it ends up set only if a line in this reply turns it back on.
        getCapabilities().setOptionalCapability(false);

        for (String item : items)
        {
            // A null line is handled as empty text.
            if (item == null)
            {
                item = "";
            }

            item = StringUtils.trim(item);
            // The first token is the keyword and any others are its parameters.
            String[] params = StringUtils.split(item, new char[] {  }, (short) 1);
            if (params.length <= 0)
            {
                continue;
            }

            // The keyword is upper-cased before the lookup, so matching ignores case.
            switch (CAPABILITY_TABLE.indexOf(StringUtils.toUpper(params[0])))
            {
                case 5:
                    getCapabilities().setOptionalCapability(true);
                    break;
                case 6:
                    getCapabilities().setExtendedCapability(true);
                    break;
                // Indexes 7 and 8 set bits 33 and 32, the same bits as the two CapabilityFlag
                // constants.
                case 7:
                    mask |= 1L << 33;
                    break;
                case 8:
                    mask |= 1L << 32;
                    break;
                case 9:
                    // Index 9 takes parameters: each one that FlagBase.lookup knows adds its mask,
                    // unknown ones are skipped, and with no parameters nothing is added.
                    if (params.length > 1)
                    {
                        for (int i = 1 ; i < params.length ; i++)
                        {
                            FlagBase flag = FlagBase.lookup(StringUtils.toUpper(params[i]));
                            if (flag != null)
                            {
                                // The cast through int keeps only the low 32 bits of the flag's
                                // mask before it is widened back to long.
                                mask |= (long) (int) flag.getMask();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        getCapabilities().setFlags(mask);
    }
}
