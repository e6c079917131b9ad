/*
 * Defines one capability value from a numeric flag and decoded text, registers it when the class
 * loads, and exposes its text through a static accessor.
 */
package com.belvovio.comparison.internal.mail;

class ImapCapability extends Capability
{
    public static final ImapCapability INSTANCE = new ImapCapability((long)268435456, StringDecoder.decode(new byte[]{}));

    static
    {
        registry.addItem(INSTANCE);
    }

    public static String getValue(ImapCapability t)
    {
        return t.getText();
    }

    private ImapCapability(long value, String text)
    {
        super(value, text);
    }
}
