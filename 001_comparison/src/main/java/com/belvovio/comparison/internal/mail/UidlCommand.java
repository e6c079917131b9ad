/*
 * Parses the server's reply to the UIDL command into a UidlMap and passes the map to the handler.
 * A reply with missing or empty encoded values, or a line whose fields fail to parse, raises
 * ErrorCodeException.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.IntFormatter;

class UidlCommand extends Command2
{
    private boolean notified = false;

    private volatile UidlMap uidlMap;

    public UidlCommand(Connection2 connection)
    {
        super(StringDecoder.decode(new byte[]{}), false, connection);
    }

    public UidlMap getUidlMap()
    {
        return uidlMap;
    }

    @Override
    public void processResponse()
    {
        if (getEncodedValues() == null || getEncodedValues().length < 1)
            throw new ErrorCodeException("The server returned an invalid response to the UIDL command.");

        uidlMap = new UidlMap();
        // Lines are read only when the first value has kind 1. Otherwise the map stays empty but
        // is still handed to the handler.
        if (getEncodedValues()[0].getKind() == 1)
        {
            // With extended fields, a line needs three tokens and a first token equal to a decoded
            // marker; the id and value then come from the second and third tokens. Otherwise a
            // line needs two tokens, id then value, and is kept unless its first token equals the
            // marker. Lines with any other token count are skipped.
            int count = hasExtendedFields() ? 3 : 2;

            for (EncodedValue item : getEncodedValues())
            {
                String[] line = new String[3];
                TokenReader tk = new TokenReader(item.getText());
                if (count == tk.readTokens(line.length, line))
                {
                    try
                    {

                        switch (count)
                        {
                            case 2:
                                if (StringDecoder.decode(new byte[]{}).equals(line[0]) == false)
                                    uidlMap.add(IntFormatter.parse(line[0]), line[1]);
                                break;
                            case 3:
                                if (StringDecoder.decode(new byte[]{}).equals(line[0]))
                                    uidlMap.add(IntFormatter.parse(line[1]), line[2]);
                                break;
                        }
                    }
                    catch (RuntimeException exc)
                    {
                        // A parse failure, such as a non-numeric id, is reported as this protocol
                        // exception rather than the original error.
                        throw new ErrorCodeException("The server returned an invalid response to the UIDL command.");
                    }
                }
            }
        }

        if (notified == false)
        {
            getHandler().accept(uidlMap);
        }
    }

}
