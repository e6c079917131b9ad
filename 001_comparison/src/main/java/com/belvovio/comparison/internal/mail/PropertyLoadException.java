/*
 * Declares a MailOperationException subclass whose constructor passes a fixed decoded string, the
 * definition and the message upward.
 */
package com.belvovio.comparison.internal.mail;

class PropertyLoadException extends MailOperationException
{
    public PropertyLoadException(Connection2 propertyDefinition, String message)
    {
        super(StringDecoder.decode(new byte[] {123, 18, -1, -66}), propertyDefinition, message);
    }
}
