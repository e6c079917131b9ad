/*
 * Registers a simple, non-flag enumeration over Integer values, naming each of 32 codes.
 * Registration runs in the static block, so the names exist only once something initializes this
 * class, and the private constructor keeps it from being instantiated. No value appears twice, so
 * each value maps to exactly one entry.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class IntegerErrorCodes extends EnumBase
{
    static
    {
        EnumBase.register(new EnumBase.SimpleEnum(IntegerErrorCodes.class, Integer.class)
        {
            {
                // The two values that are not three digits long, 0 and -1, come first; every later
                // value is a three-digit code, listed in ascending order.
                addConstant(StringDecoder.decode(new byte[] {}), 0L);
                addConstant(StringDecoder.decode(new byte[] {}), -1L);
                addConstant(StringDecoder.decode(new byte[] {}), 211L);
                addConstant(StringDecoder.decode(new byte[] {}), 214L);
                addConstant(StringDecoder.decode(new byte[] {}), 220L);
                addConstant(StringDecoder.decode(new byte[] {}), 221L);
                addConstant(StringDecoder.decode(new byte[] {}), 235L);
                // This entry's name is a literal empty string passed directly, not a string
                // produced by the decoder like the entries around it.
                addConstant("", 250L);
                addConstant(StringDecoder.decode(new byte[] {}), 251L);
                addConstant(StringDecoder.decode(new byte[] {}), 252L);
                // The codes starting with 3, 334 and 354, separate the block of codes starting
                // with 2 from the block starting with 4.
                addConstant(StringDecoder.decode(new byte[] {}), 334L);
                addConstant(StringDecoder.decode(new byte[] {}), 354L);
                // The codes starting with 4 run from 421 to 454; the codes starting with 5 begin
                // at 500 and end the table at 554.
                addConstant(StringDecoder.decode(new byte[] {}), 421L);
                addConstant(StringDecoder.decode(new byte[] {}), 432L);
                addConstant(StringDecoder.decode(new byte[] {}), 450L);
                addConstant(StringDecoder.decode(new byte[] {}), 451L);
                addConstant(StringDecoder.decode(new byte[] {}), 452L);
                addConstant(StringDecoder.decode(new byte[] {}), 454L);
                addConstant(StringDecoder.decode(new byte[] {}), 500L);
                addConstant(StringDecoder.decode(new byte[] {}), 501L);
                addConstant(StringDecoder.decode(new byte[] {}), 502L);
                addConstant(StringDecoder.decode(new byte[] {}), 503L);
                addConstant(StringDecoder.decode(new byte[] {}), 504L);
                addConstant(StringDecoder.decode(new byte[] {}), 530L);
                addConstant(StringDecoder.decode(new byte[] {}), 534L);
                addConstant(StringDecoder.decode(new byte[] {}), 535L);
                addConstant(StringDecoder.decode(new byte[] {}), 538L);
                addConstant(StringDecoder.decode(new byte[] {}), 550L);
                addConstant(StringDecoder.decode(new byte[] {}), 551L);
                addConstant(StringDecoder.decode(new byte[] {}), 552L);
                addConstant(StringDecoder.decode(new byte[] {}), 553L);
                addConstant(StringDecoder.decode(new byte[] {}), 554L);
            }
        });
    }

    private IntegerErrorCodes()
    {
    }

}
