/*
 * Sends a list of messages and records each outcome in an ItemCollections report, which is the
 * task's result. With more than one message and a concurrency of 0, it borrows up to the client's
 * connection limit, gives each message to a one-message child MailSender on a free connection, and
 * waits for every connection to come back. Otherwise it sends the messages in order on this task.
 * There the mode picks between the sender, recipient and data commands and writing the message to
 * a file under a directory chosen once per run. Failures go into the report and end in an
 * SmtpException. Messages still queued at exit are cancelled on the report's listeners.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.components.email.mail.common.collections.generic.DictionaryEntry;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.enumsupport.AsyncResult;
import com.belvovio.comparison.internal.components.email.mail.common.CompletionCallback;
import com.belvovio.comparison.internal.components.email.mail.common.io.ByteStream;
import com.belvovio.comparison.internal.components.email.mail.common.io.RenderingSettings;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ByteKey;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.components.email.mail.platform.runtime.BitMask;
import com.belvovio.comparison.internal.components.email.mail.platform.io.PathHelper;
import com.belvovio.comparison.internal.components.email.mail.platform.threading.CleanupAction;
import com.belvovio.comparison.internal.components.email.mail.platform.threading.ContentSource;
import com.belvovio.comparison.internal.components.email.mail.platform.threading.TaskCleanup;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sends a collection of messages, in parallel over pooled connections or one at a time.
 */
class MailSender extends SmtpTask {
    /**
     * A queue consumed from the front. In parallel mode the completion callbacks touch it too, so
     * every such access holds its monitor.
     */
    private final EmptyList<MailMessage2> pending;
    /**
     * Child callbacks merge into this report under its monitor. Where both locks are taken,
     * pending is always locked before report.
     */
    private final ItemCollections report;
    /**
     * null means the client's default save-sent setting is used for each message.
     */
    private Boolean saveSent;
    /**
     * 1 and 2 select file writing in sendSequentially. Every other value uses sendMessage.
     */
    private int mode;
    /**
     * The directory that mode 1 writes under.
     */
    private String sessionName;

    /**
     * Creates a new task for sending a collection of messages.
     *
     * @param connection    bound host
     * @param messages      objects to send
     * @param storeSent     whether to store a sent mail
     * @param smtpMode      send mode
     * @param transportMode directory used by send mode 1
     */
    public MailSender(SmtpConnectJob connection, Iterable<MailMessage2> messages, Boolean storeSent, int smtpMode, String transportMode) {
        super(StringDecoder.decode(new byte[] {}), connection);
        this.pending = new EmptyList<MailMessage2>();
        this.report = new ItemCollections();
        this.mode = 0;
        // A null iterable is rejected. Null elements are accepted and later skipped by
        // sendSequentially.
        if (messages == null)
            throw new ArgumentException("Parameter '{0}' can not be null", StringDecoder.decode(new byte[] {}));
        // Elements are copied into pending here, so later changes to the caller's iterable are not
        // seen.
        for (MailMessage2 m : messages) {
            pending.add(m);
        }
        this.saveSent = storeSent;
        this.mode = smtpMode;
        this.sessionName = transportMode;
    }

    /**
     * Creates a new task for sending a collection of messages.
     *
     * @param connection    bound host
     * @param messages      objects to send
     * @param storeSent     whether to store a sent mail
     * @param smtpMode      send mode
     * @param transportMode directory used by send mode 1
     */
    public MailSender(Connection2 connection, Iterable<MailMessage2> messages, Boolean storeSent, int smtpMode, String transportMode) {
        // Same setup as the SmtpConnectJob overload, but bound to a Connection2.
        super(StringDecoder.decode(new byte[] {}), connection);
        this.pending = new EmptyList<MailMessage2>();
        this.report = new ItemCollections();
        this.mode = 0;
        if (messages == null)
            throw new ArgumentException("Parameter '{0}' can not be null", StringDecoder.decode(new byte[] {}));
        for (MailMessage2 m : messages) {
            pending.add(m);
        }
        this.saveSent = storeSent;
        this.mode = smtpMode;
        this.sessionName = transportMode;
    }

    /**
     * Creates a new task for sending a collection of messages.
     *
     * @param connection bound host
     * @param messages   objects to send
     * @param storeSent  whether to store a sent mail
     */
    public MailSender(SmtpConnectJob connection, Iterable<MailMessage2> messages, Boolean storeSent) {
        // Uses mode 0 with no directory, so each message goes through sendMessage.
        this(connection, messages, storeSent, 0, null);
    }

    /**
     * Creates a new task for sending a collection of messages.
     *
     * @param connection bound host
     * @param messages   objects to send
     * @param storeSent  whether to store a sent mail
     */
    public MailSender(Connection2 connection, Iterable<MailMessage2> messages, Boolean storeSent) {
        this(connection, messages, storeSent, 0, null);
    }

    @Override
    void execute() {
        // The report is set before the empty check, so an empty message list still yields an empty
        // report.
        setResult(report);
        if (pending.size() == 0)
            return;
        // A single message, or a non-zero concurrency, takes the sequential path.
        if (pending.size() > 1 && getConcurrency() == 0) {
            sendInParallel();
        } else {
            sendSequentially();
        }
    }

    private void sendInParallel() {
        // Pool size is the smaller of message count and the connection limit. Example: 3 messages
        // with a limit of 5 use 3 connections; 10 messages use 5.
        int poolSize = pending.size() < getClient().getMaxConnections() ? pending.size() : getClient().getMaxConnections();
        final Dictionary2<Integer, SmtpConnectJob> connectionsById = new Dictionary2<Integer, SmtpConnectJob>();
        final EmptyList<Integer> availableIds = new EmptyList<Integer>();
        final EmptyList<RuntimeException> failures = new EmptyList<RuntimeException>();
        final ContentSource signal = new ContentSource(false);
        try {
            for (int i = 0; i < poolSize; i++) {
                // All pooled connections are acquired up front. Each one's id keys connectionsById
                // and starts in the free list.
                SmtpConnectJob connection = BitMask.cast(getClient().acquire(false, null), SmtpConnectJob.class);
                connectionsById.addItem(connection.getId(), connection);
                availableIds.addItem(connection.getId());
            }
            while (true) {
                if (isCanceled() || isDisposed()) {
                    break;
                }
                MailMessage2 message = null;
                synchronized (pending) {
                    if (pending.size() <= 0)
                        break;
                    message = pending.get_Item(0);
                    pending.removeAt(0);
                }
                // 0 marks that no connection has been taken yet. The AtomicInteger gives the
                // callback below a final holder whose value it can read.
                AtomicInteger id = new AtomicInteger(0);
                // wait until a pooled connection is free
                while (id.get() == 0) {
                    synchronized (availableIds) {
                        if (availableIds.size() > 0) {
                            id.set(availableIds.get_Item(0));
                            availableIds.removeAt(0);
                        }
                    }
                    if (id.get() == 0) {
                        // The signal is reset and then awaited. A callback sets it when it returns
                        // an id. If no id comes back within getTimeoutMillis, the send ends with
                        // TimeoutException2.
                        signal.reset();
                        if (!signal.waitOne(getTimeoutMillis()))
                            throw new TimeoutException2("The operation '{0}' terminated. Timeout '{1}' has been reached.", getName(), getEffectiveTimeout());
                    }
                }
                final SmtpConnectJob client = connectionsById.get_Item(id.get());
                // Each child sends exactly one message on the borrowed connection, with
                // parallelism 1 and this task's timeout.
                final MailSender child = new MailSender(client, ArrayUtils.asList(new MailMessage2[] { message }), saveSent);
                child.setParallelism(1);
                child.setTimeoutOverride(getTimeoutMillis());
                // The callback merges the child's report, records any exception and, unless the
                // task is stopped, cancels and clears the remaining queue so dispatching ends. It
                // always returns the connection id and signals.
                child.beginWithState(new CompletionCallback() {

                    @Override
                    public void onCompleted(AsyncResult result) {
                        MailSender child1 = (MailSender) result;
                        ItemCollections localReport = (ItemCollections) child1.getResult();
                        synchronized (report) {
                            report.mergeFrom(localReport);
                        }
                        RuntimeException t = child1.getException();
                        if (t != null) {
                            synchronized (failures) {
                                failures.addItem(t);
                            }
                            if (!isStopped()) {
                                synchronized (pending) {
                                    synchronized (report) {
                                        // Lock order is pending then report, the same order the
                                        // finally block uses.
                                        report.getListeners().cancelAll(pending);
                                    }
                                    pending.clear();
                                }
                            }
                        }
                        synchronized (availableIds) {
                            availableIds.addItem(id.get());
                            signal.set();
                        }
                    }
                }, getAsyncState());
            }
            // wait until every pooled connection has been returned
            while (true) {
                if (isCanceled() || isDisposed()) {
                    break;
                }
                // All children are done once every pooled id is back in the free list. If any
                // failed and the task isn't stopped, an SmtpException carrying the report is
                // thrown.
                synchronized (availableIds) {
                    signal.reset();
                    if (availableIds.size() == connectionsById.size()) {
                        synchronized (failures) {
                            if (failures.size() > 0) {
                                if (!isStopped()) {
                                    SmtpException last = new SmtpException("Operation failed.");
                                    last.getExceptions().mergeFrom(report);
                                    last.setPayload(report);
                                    throw last;
                                }
                            }
                        }
                        break;
                    }
                }
                // If nothing returns within the timeout, a running task throws TimeoutException2
                // with the report. A stopped task just leaves the loop.
                if (!signal.waitOne(getTimeoutMillis())) {
                    if (!isStopped()) {
                        TimeoutException2 last = new TimeoutException2("The operation '{0}' terminated. Timeout '{1}' has been reached.", getName(), getEffectiveTimeout());
                        last.setPayload(report);
                        throw last;
                    }
                    break;
                }
            }
        } finally {
            // This runs on every exit path and cancels and clears whatever is still queued.
            synchronized (pending) {
                synchronized (report) {
                    report.getListeners().cancelAll(pending);
                }
                pending.clear();
            }
            // Cleanup is deferred through TaskCleanup. It closes the signal and releases each
            // pooled connection. Release errors are swallowed so one failure doesn't block the
            // rest.
            TaskCleanup.register(new CleanupAction() {

                @Override
                public void run(Object state) {
                    signal.close();
                    for (SmtpConnectJob connection : connectionsById.getValues()) {
                        try {
                            getClient().release(new int[] { connection.getId() });
                        } catch (RuntimeException ex) {
                        }
                    }
                }
            });
        }
    }

    private void sendSequentially() {
        // Declared outside the inner try so the catch can report the message that failed.
        MailMessage2 current = null;
        try {
            // Fixed by the first mode-1 or mode-2 message and reused for all later ones, so a run
            // writes to a single location.
            String sharedName = null;
            while (pending.size() > 0) {
                try {
                    current = pending.get_Item(0);
                    pending.removeAt(0);
                    if (current != null) {
                        MailMessage2 message = current;
                        // Each message gets the task's setting, or the client default when that
                        // setting is null.
                        message.setSaveSent(saveSent == null ? getClient().getDefaultSaveSent() : saveSent);
                        switch(mode) {
                            default:
                                sendMessage(message);
                                break;
                            case 1:
                                sharedName = sharedName == null ? sessionName : sharedName;
                                sendWithRetry(message, sharedName);
                                break;
                            case 2:
                                // Mode 2 asks MessageIds for a name only once per run.
                                sharedName = sharedName == null ? MessageIds.next() : sharedName;
                                sendWithRetry(message, sharedName);
                                break;
                        }
                        // On success the message is unqueued, reported to the client and added to
                        // the report's items.
                        current.setQueued(false);
                        getClient().markSent(current);
                        report.getItems().addItem(current);
                    }
                } catch (RuntimeException t) {
                    if (current != null) {
                        getClient().reportFailure(current, t);
                        report.getFailures().addItem(current, t);
                    }
                }
            }
            if (report.getFailures().size() > 0)
                throw new SmtpException("Failure sending mail.", report);
        } finally {
            // Runs even when the SmtpException above is thrown.
            report.getListeners().cancelAll(pending);
        }
    }

    private void sendMessage(MailMessage2 message) {
        if (message == null)
            throw new StreamReadException("Parameter can not be null");
        // To, Cc and Bcc are merged into one recipient list. The message's Bcc list is cleared
        // before writeTo runs.
        AddressList recipients = new AddressList();
        if (message.getTo() != null) {
            for (AddressEntry address : message.getTo()) {
                recipients.add(address);
            }
        }
        if (message.getCc() != null) {
            for (AddressEntry address : message.getCc()) {
                recipients.add(address);
            }
        }
        if (message.getBcc() != null) {
            for (AddressEntry bcc : message.getBcc()) {
                recipients.add(bcc);
            }
            message.getBcc().clear();
        }
        // The sender address is the first non-null of reply-to, sender and from.
        AddressEntry replyTo = message.getReplyTo();
        if (replyTo == null)
            replyTo = message.getSender();
        if (replyTo == null)
            replyTo = message.getFrom();
        AddressEntry from = replyTo;
        if (recipients.size() == 0)
            throw new StreamReadException("A recipient must be specified.");
        if (from == null)
            throw new StreamReadException("A from address must be specified.");
        EmptyList<SmtpRecipientException> errors = new EmptyList<SmtpRecipientException>();
        Dictionary2<RecipientCommand, AsyncResult> pendingRecipients = new Dictionary2<RecipientCommand, AsyncResult>();
        // The sender, recipient and data commands are all begun before any is awaited. They are
        // then awaited in that same order.
        ProtocolCommand session = new ProtocolCommand(this, from.getAddress());
        AsyncResult senderResult = session.begin();
        String subject = message != null ? message.getSubject() : StringUtils.EMPTY;
        for (AddressEntry emailAddress : recipients) {
            // When the client's encodeSubject is on, the subject is joined onto each recipient
            // address string.
            String address = getClient().isEncodeSubject() ? StringUtils.join(new String[] { emailAddress.getAddress(), subject }) : emailAddress.getAddress();
            RecipientCommand recipient = new RecipientCommand(this, address);
            pendingRecipients.addItem(recipient, recipient.begin());
        }
        ByteStream buffer = new ByteStream();
        MessageWriter info = new MessageWriter(buffer);
        info.setOptions(null);
        message.writeTo(info, null);
        byte[] data = buffer.toArray();
        CodeLookup writer = new CodeLookup(this, data);
        AsyncResult dataResult = writer.begin();
        session.awaitCompletion(senderResult);
        for (DictionaryEntry<RecipientCommand, AsyncResult> entry : pendingRecipients) {
            RecipientCommand recipientCommand = entry.getKey();
            recipientCommand.awaitCompletion(entry.getValue());
            // Any reply code other than 250 or 251 counts as a rejected recipient.
            if (recipientCommand.getCode() != 250 && recipientCommand.getCode() != 251)
                errors.addItem(new SmtpRecipientException(recipientCommand.getCode(), recipientCommand.getText(), recipientCommand.getDetail()));
            // An exception is thrown only once every recipient has been rejected. Example: with 3
            // recipients and 1 rejected, nothing is thrown and the data command is still awaited.
            // With all 3 rejected, it throws at the third check.
            if (errors.size() > 0) {
                SmtpRecipientException failure = errors.size() == 1 ? errors.get_Item(0) : new SmtpRecipientsException(errors, errors.size() == recipients.size());
                if (errors.size() == recipients.size()) {
                    failure.hasFailures = true;
                    throw new FormattedException(failure.getMessage(), failure);
                }
            }
        }
        writer.awaitCompletion(dataResult);
    }

    private void sendWithRetry(MailMessage2 message, String sessionName) {
        // Allows up to 20 attempts, pausing 100 ms after each failure.
        int attempts = 20;
        while (attempts > 0) {
            try {
                // Each attempt writes to a new file under the directory, named with a fresh
                // ByteKey id.
                String path = PathHelper.combine(sessionName, StringUtils.join(new String[] { ByteKey.newId().toString(), StringDecoder.decode(new byte[] {}) }));
                RenderingSettings fileStream = new RenderingSettings(path, 1, 2);
                MessageWriter messageWriter = new MessageWriter(fileStream);
                try {
                    // The sending flag is set only while writeTo runs. Both finally blocks run on
                    // failure, so the flag is cleared and the writer disposed before the retry.
                    message.setSending(true);
                    try {
                        message.writeTo(messageWriter, null);
                        message.setQueued(false);
                    } finally {
                        message.setSending(false);
                    }
                } finally {
                    if (messageWriter != null)
                        messageWriter.dispose();
                }
                return;
            } catch (RuntimeException t) {
                if (attempts > 0) {
                    ThreadSlot.await(100);
                    attempts--;
                } else {
                    throw new SmtpException(ErrorMessages.SEND_FAILURE, t);
                }
            }
        }
        // Reached only after all 20 attempts have thrown.
        throw new SmtpException();
    }
}
