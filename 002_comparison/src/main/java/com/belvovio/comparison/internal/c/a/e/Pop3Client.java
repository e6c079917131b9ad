package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.text.StringHelper;
import com.belvovio.comparison.internal.c.a.e.system.AsyncCallback;
import com.belvovio.comparison.internal.c.a.e.system.IAsyncResult;
import com.belvovio.comparison.internal.c.a.e.system.io.Stream;

/**
 * Represents a POP3 mail service client.
 */
public final class Pop3Client extends EmailClient
{
    private static final String protocolName = StringDecoder.decode(new byte[]{});

    public Pop3Client()
    {
        super(protocolName);
    }

    @Override
    void initialize()
    {
        noopCommand = new Pop3Commands(this);
    }

    private Pop3Commands noopCommand;

    @Override
    MailSession getCommands()
    {
        return noopCommand;
    }

    /**
     *  Ends a pending asynchronous request to NOOP.
     *
     *  @param asyncResult An IAsyncResult that stores state information and any user defined data for this asynchronous operation.
     */
    public final void endNoop(IAsyncResult asyncResult)
    {
        endRequest(asyncResult);
    }

    @Override
    void runNoop(ImapRequestBase pop3RequestBase, int cookie)
    {
        Pop3NoopRequest result = new Pop3NoopRequest((Pop3RequestBase)pop3RequestBase);
        result.setCookie(cookie);
        endNoop(result.start());
    }

    /**
     * Starts an asynchronous request to save a message from a POP3 server.
     * @param uniqueId The unique ID of the message.
     * @param destStream A Stream of data to write the message to.
     * @return Returns an IAsyncResult object, which is used to track this request's progress.
     */
    IAsyncResult beginSaveMessage(IConnection connection, String uniqueId, Stream destStream)
    {
        return beginSaveMessage(connection, uniqueId, destStream, null, null);
    }

    /**
     * Starts an asynchronous request to save a message from a POP3 server.
     * @param uniqueId The unique ID of the message.
     * @param destStream A Stream of data to write the message to.
     * @param callback The callback is an AsyncCaller that is finally called after the execution of the request.
     * @return Returns an IAsyncResult object, which is used to track this request's progress.
     */
    IAsyncResult beginSaveMessage(IConnection connection, String uniqueId, Stream destStream, AsyncCallback callback)
    {
        return beginSaveMessage(connection, uniqueId, destStream, callback, null);
    }

    /**
     * Starts an asynchronous request to save a message from a POP3 server.
     * @param uniqueId The unique ID of the message.
     * @param destStream A Stream of data to write the message to.
     * @param callback The callback is an AsyncCaller that is finally called after the execution of the request.
     * @param asyncState A user defined object that qualifies or contains information about an asynchronous operation.
     * @return Returns an IAsyncResult object, which is used to track this request's progress.
     */
    IAsyncResult beginSaveMessage(IConnection connection, String uniqueId, Stream destStream, AsyncCallback callback, Object asyncState)
    {
        if (StringHelper.isNullOrEmpty(uniqueId))
        {
            throw new AsposeArgumentException(StringDecoder.decode(new byte[]{}));
        }

        if (destStream == null)
        {
            throw new AsposeArgumentNullException(StringDecoder.decode(new byte[]{}));
        }

        Pop3SaveRequest result = (connection == null) ? new Pop3SaveRequest(this, uniqueId, destStream, false) : new Pop3SaveRequest(connection, uniqueId, destStream, false);
        return result.begin(callback, asyncState);
    }


    /**
     * Starts an asynchronous request to save a message from a POP3 server.
     * @param messageIndex The message index in the POP3 server.
     * @param destStream A Stream of data to write the message to.
     * @return Returns an IAsyncResult object, which is used to track this request's progress.
     */
    IAsyncResult beginSaveMessage(IConnection connection, int messageIndex, Stream destStream)
    {
        return beginSaveMessage(connection, messageIndex, destStream, null, null);
    }

    /**
     * Starts an asynchronous request to save a message from a POP3 server.
     * @param messageIndex The message index in the POP3 server.
     * @param destStream A Stream of data to write the message to.
     * @param callback The callback is an AsyncCaller that is finally called after the execution of the request.
     * @return Returns an IAsyncResult object, which is used to track this request's progress.
     */
    IAsyncResult beginSaveMessage(IConnection connection, int messageIndex, Stream destStream, AsyncCallback callback)
    {
        return beginSaveMessage(connection, messageIndex, destStream, callback, null);
    }

    /**
     * Starts an asynchronous request to save a message from a POP3 server.
     * @param messageIndex The message index in the POP3 server; must be positive.
     * @param destStream A Stream of data to write the message to.
     * @param callback The callback is an AsyncCaller that is finally called after the execution of the request.
     * @param asyncState A user defined object that qualifies or contains information about an asynchronous operation.
     * @return Returns an IAsyncResult object, which is used to track this request's progress.
     */
    IAsyncResult beginSaveMessage(IConnection connection, int messageIndex, Stream destStream, AsyncCallback callback, Object asyncState)
    {
        if (messageIndex <= 0)
        {
            throw new AsposeArgumentOutOfRangeException("Unexpected value is discovered: {0}", messageIndex);
        }

        if (destStream == null)
        {
            throw new AsposeArgumentNullException("Parameter '{0}' can not be null",
                    StringDecoder.decode(new byte[]{}));
        }

        Pop3SaveRequest result = (connection == null) ? new Pop3SaveRequest(this, messageIndex, destStream, false) : new Pop3SaveRequest(connection, messageIndex, destStream, false);
        return result.begin(callback, asyncState);

    }

    /**
     * Starts an asynchronous request to save a message from a POP3 server.
     * @param messageIndex The message index in the POP3 server.
     * @param destStream A Stream of data to write the message to.
     * @return Returns an IAsyncResult object, which is used to track this request's progress.
     */
    IAsyncResult beginSaveMessage(int messageIndex, Stream destStream)
    {
        return beginSaveMessage(null, messageIndex, destStream, null, null);
    }

    /**
     * Starts an asynchronous request to save a message from a POP3 server.
     * @param messageIndex The message index in the POP3 server.
     * @param destStream A Stream of data to write the message to.
     * @param callback The callback is an AsyncCaller that is finally called after the execution of the request.
     * @return Returns an IAsyncResult object, which is used to track this request's progress.
     */
    IAsyncResult beginSaveMessage(int messageIndex, Stream destStream, AsyncCallback callback)
    {
        return beginSaveMessage(null, messageIndex, destStream, callback, null);
    }

    /**
     * Starts an asynchronous request to save a message from a POP3 server.
     * @param messageIndex The message index in the POP3 server.
     * @param destStream A Stream of data to write the message to.
     * @param callback The callback is an AsyncCaller that is finally called after the execution of the request.
     * @param asyncState A user defined object that qualifies or contains information about an asynchronous operation.
     * @return Returns an IAsyncResult object, which is used to track this request's progress.
     */
    IAsyncResult beginSaveMessage(int messageIndex, Stream destStream, AsyncCallback callback, Object asyncState)
    {
        return beginSaveMessage(null, messageIndex, destStream, callback, asyncState);
    }

    /**
     * Starts an asynchronous request to save a message from a POP3 server.
     * @param uniqueId The unique ID of the message.
     * @param destStream A Stream of data to write the message to.
     * @return Returns an IAsyncResult object, which is used to track this request's progress.
     */
    IAsyncResult beginSaveMessage(String uniqueId, Stream destStream)
    {
        return beginSaveMessage(null, uniqueId, destStream, null, null);
    }

    /**
     * Starts an asynchronous request to save a message from a POP3 server.
     * @param uniqueId The unique ID of the message.
     * @param destStream A Stream of data to write the message to.
     * @param callback The callback is an AsyncCaller that is finally called after the execution of the request.
     * @return Returns an IAsyncResult object, which is used to track this request's progress.
     */
    IAsyncResult beginSaveMessage(String uniqueId, Stream destStream, AsyncCallback callback)
    {
        return beginSaveMessage(null, uniqueId, destStream, callback, null);
    }

    /**
     * Starts an asynchronous request to save a message from a POP3 server.
     * @param uniqueId The unique ID of the message.
     * @param destStream A Stream of data to write the message to.
     * @param callback The callback is an AsyncCaller that is finally called after the execution of the request.
     * @param asyncState A user defined object that qualifies or contains information about an asynchronous operation.
     * @return Returns an IAsyncResult object, which is used to track this request's progress.
     */
    IAsyncResult beginSaveMessage(String uniqueId, Stream destStream, AsyncCallback callback, Object asyncState)
    {
        return beginSaveMessage(null, uniqueId, destStream, callback, asyncState);
    }

    /**
     * Ends a pending asynchronous request to save a message from a POP3 server.
     * @param asyncResult An IAsyncResult that stores state information and any user defined data for this asynchronous operation.
     */
    public final void endSaveMessage(IAsyncResult asyncResult)
    {
        endRequest(asyncResult);
    }


    /**
     * Saves a specified message from a POP3 server identified by its unique ID to the given Stream.
     * @param uniqueId The unique ID of the message.
     * @param destStream Destination data stream.
     */
    void saveMessage(String uniqueId, Stream destStream)
    {
        saveMessage(null, uniqueId, destStream);
    }

    /**
     * Saves a specified message from a POP3 server identified by its index to the given Stream.
     * @param messageIndex The message index in the POP3 server.
     * @param destStream Destination data stream.
     */
    void saveMessage(int messageIndex, Stream destStream)
    {
        saveMessage(null, messageIndex, destStream);
    }


    /**
     * Saves a specified message from a POP3 server identified by its unique ID to the given Stream.
     * @param uniqueId The unique ID of the message.
     * @param destStream Destination data stream.
     */
    void saveMessage(IConnection connection, String uniqueId, Stream destStream)
    {
        endSaveMessage(beginSaveMessage(connection, uniqueId, destStream, null, null));
    }

    /**
     * Saves a specified message from a POP3 server identified by its index to the given Stream.
     * @param messageIndex The message index in the POP3 server.
     * @param destStream Destination data stream.
     */
    void saveMessage(IConnection connection, int messageIndex, Stream destStream)
    {
        endSaveMessage(beginSaveMessage(connection, messageIndex, destStream, null, null));
    }
}
