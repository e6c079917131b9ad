/*
 * Drives a long-running connection command through an integer state that is guarded by stateLock.
 * In state 0 execute sends the opening command and moves to 1; in state 3 it sends a closing line
 * and moves to 4; in any other state it only pauses. processResponse judges the last response of
 * each batch. Status 1 with code 16 ends in state 6 with an IOException2, and status 2 with code 1
 * or 65536 ends in state 5. State 1 moves to 2 on status 0. In state 2 each batch is stored, the
 * event handler runs, and the reader event is signalled for waiters such as ImapSyncTask.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EmptyToken;
import com.belvovio.comparison.internal.enumsupport.ExecutableDelegate;
import com.belvovio.comparison.internal.exceptions.IOException2;
import com.belvovio.comparison.internal.mail.runtime.types.BitMask;
import com.belvovio.comparison.internal.mail.runtime.threading.SignalEvent;

class ImapConnection extends MemberBase
{
    private SignalEvent reader;
    /**
     * Read and written only through getState and setState, under stateLock.
     */
    private volatile int state;
    private Object stateLock;
    private volatile ServerResponse[] lastResponses;
    private volatile ItemList2 folderInfo;
    /**
     * Guards folderInfo, which ImapConnectTask sets and ImapSyncTask reads and replaces.
     */
    private Object folderLock;
    private volatile String tag;
    private volatile ResultCallback2 listener;
    private ExecutableDelegate eventHandler;

    @Override
    public int getTimeoutMillis()
    {
        // 86400 seconds times 1000 gives 86,400,000 ms, which is one day.
        return 86400 * 1000;
    }

    final int getState()
    {
        synchronized (this.stateLock)
        {
            return state;
        }
    }

    final void setState(int value)
    {
        synchronized (this.stateLock)
        {
            state = value;
        }
    }

    @Override
    public void awaitCompletion()
    {
        // Blocks until pause is signalled. States 0 to 3 then finish with false and states 4 and 5
        // with true; state 6 calls no finish here, because processResponse has already finished
        // the task.
        pause.waitOne();

        switch (this.getState())
        {
            case 0:
            case 1:
            case 2:
            case 3:
                this.finish(false);
                break;
            case 4:
            case 5:
                this.finish(true);
                break;
        }
    }

    @Override
    public void execute()
    {
        try
        {
            CommandBuilder builder = new CommandBuilder();
            switch (this.getState())
            {
                case 0:
                    builder.append(this.getCommandName());
                    builder.appendChar(' ');
                    builder.append(StringDecoder.decode(new byte[]{}));
                    builder.terminate(lineEnd);
                    this.getTask().send(builder.build());
                    this.setState(1);
                    // pause is reset after the opening command, so awaitCompletion blocks until
                    // pause is signalled again.
                    pause.reset();
                    break;
                case 3:
                    builder.append(StringDecoder.decode(new byte[]{}));
                    builder.terminate(lineEnd);
                    this.getTask().send(builder.build());
                    this.setState(4);
                    this.finish(true);
                    break;
                default:
                    // In states 1, 2 and 4 to 6 nothing is sent, so repeated execute calls only
                    // pause briefly.
                    ThreadSlot.await(100);
                    break;
            }
        }
        catch (RuntimeException exception)
        {
            // Any runtime failure while sending is rethrown as a MimeException, with the original
            // as its cause.
            throw new MimeException("An error has arisen while command is sent.", exception);
        }
    }

    @Override
    public void processResponse()
    {
        ServerResponse[] responses = BitMask.castTo(this.getResult(), ServerResponse[].class);
        // Only the last response of the batch decides the outcome; a null or empty batch is
        // rejected.
        final ServerResponse response = responses == null || responses.length <= 0 ? null : responses[responses.length - 1];
        if (response == null)
        {
            throw new MimeException("Imap server returned an invalid response.");
        }

        if (response.getStatus() == 1 && response.getCode() == 16)
        {
            // The state is set and the task finished before the throw, so awaitCompletion's state
            // check sees the final state.
            this.setState(6);
            this.finish(true);
            throw new IOException2(response.getMessage());
        }

        if (response.getStatus() == 2)
        {
            if (response.getCode() == 1 || response.getCode() == 65536)
            {
                this.setState(5);
                this.finish(true);
                return;
            }

            // Status 2 with any other code is an error that carries the response code.
            throw new MimeException(response.getCode(), response.toString());
        }

        switch (this.getState())
        {
            case 1:
            {
                // In state 1 only status 0 is accepted; it moves the connection to state 2, where
                // later batches are delivered.
                if (response.getStatus() != 0)
                {
                    throw new MimeException(response.getCode(), response.toString());
                }

                this.setState(2);
                break;
            }
            case 2:
            {
                this.lastResponses = responses;

                if (eventHandler != null)
                {
                    eventHandler.execute(this, new EmptyToken());
                }

                // Wakes the task waiting on the reader event; ImapSyncTask resets the event itself
                // after waking.
                reader.signal();
                break;
            }
        }
    }

    public final ItemList2 getFolderInfo()
    {
        synchronized (this.folderLock)
        {
            return folderInfo;
        }
    }

    public final void setFolderInfo(ItemList2 value)
    {
        synchronized (folderLock)
        {
            folderInfo = value;
        }
    }

    public final String getTag()
    {
        return tag;
    }

    public final SignalEvent getReader()
    {
        return reader;
    }

    public final ResultCallback2 getListener()
    {
        return listener;
    }

    @Override
    public void dispose()
    {
        super.dispose();

        reader.close();
    }
}
