/*
 * Performs the connect step over a given stream, choosing a handshake by the stored version byte.
 * The version-4 path runs one command carrying the port and address and requires the result 90.
 * The version-5 path first runs a command whose result selects authentication: 0 needs none, 2
 * runs a further command that must return true, and any other value fails. It then runs a status
 * command that must return 0. Each failure throws FormattedException, and failed connect requests
 * report the result's name and its unsigned value.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.enumsupport.EnumUtils;
import com.belvovio.comparison.internal.core.lib.mail.system.io.RandomAccessSource;

public class SocksProxyHandler extends ServerConnection
{
    private byte version;

    private byte authMethod;

    public final byte getVersion()
    {
        return this.version;
    }

    public final byte getAuthMethod()
    {
        return this.authMethod;
    }

    @Override
    public void connect(RandomAccessSource stream, String nextAddress, int nextPort)
    {
        Preconditions.checkNotNull(stream, StringDecoder.decode(new byte[] {}));
        // Only versions 4 and 5 are handled; any other version does nothing.
        switch (getVersion())
        {
            case 5:
                connectV5(stream, nextAddress, nextPort);
                break;
            case 4:
                connectV4(stream, nextAddress, nextPort);
                break;
        }
    }

    private void connectV4(RandomAccessSource stream, String nextAddress, int nextPort)
    {
        // Masking with 65535 keeps only the low 16 bits of the port; e.g. 65616 becomes 80, and -1
        // becomes 65535.
        IntCommand cmd = new IntCommand(this, stream, nextPort &  65535, nextAddress);
        cmd.run();
        if (cmd.getResult() != 90)
        {
            // The & 255 shows the result as an unsigned value, so a result of -1 prints as 255.
            throw new FormattedException(StringUtils.format("Connect request failed. Response status: {0}({1})", new Object[] { EnumUtils.toString(ErrorCodeTable.class, cmd.getResult()), cmd
                .getResult() & 255 }));
        }
    }

    private void connectV5(RandomAccessSource stream, String nextAddress, int nextPort)
    {
        FlagsCommand cmd = new FlagsCommand(this, stream);
        cmd.run();
        switch (cmd.getResult())
        {
            case 2:
                TwoStringCommand authCmd = new TwoStringCommand(this, stream);
                authCmd.run();
                if (!authCmd.getResult())
                {
                    throw new FormattedException("Authentication failed.");
                }
                break;
            case 0:
                break;
            default:
                throw new FormattedException("Authentication is not supported");
        }
        StatusCommand statusCmd = new StatusCommand(this, stream, nextPort & 65535, nextAddress);
        statusCmd.run();
        if (statusCmd.getResult() != 0)
        {
            throw new FormattedException(StringUtils.format("Connect request failed. Response status: {0}({1})", new Object[] { EnumUtils.toString(ByteTypeTable.class, statusCmd.getResult()), statusCmd.getResult() & 255
                }));
        }
    }
}
