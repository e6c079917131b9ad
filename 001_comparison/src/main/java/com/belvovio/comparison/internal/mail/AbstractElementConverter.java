/*
 * Abstract base that keeps the state of one mail resource connection and turns it into request
 * settings and loaded folder settings. Configuration such as options, extras, the enabled flag and
 * the item count is copied into one RequestSettings instance each time createRequest runs, so that
 * instance reflects the latest values rather than a snapshot. Settings are fetched on demand:
 * getSettings calls createSettings when none are held, which asks loadFolderInfo for a NamedValue
 * and stores it under syncRoot. The sealed flag, the options and the settings are read under
 * syncRoot, the lock shared with the inherited members.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.lib.email.mail.exchange.webservices.data.core.model.types.ItemDescriptor;
import com.belvovio.comparison.internal.lib.email.mail.exchange.webservices.data.core.model.types.MailContext;
import com.belvovio.comparison.internal.lib.email.mail.exchange.webservices.data.core.model.types.PropertyPath;
import com.belvovio.comparison.internal.lib.email.mail.exchange.webservices.data.core.model.types.PropertyUri;
import com.belvovio.comparison.internal.lib.email.mail.exchange.webservices.data.core.model.types.RequestExtras;
import com.belvovio.comparison.internal.lib.email.mail.exchange.webservices.data.core.model.types.RequestExtrasHolder;
import com.belvovio.comparison.internal.lib.email.mail.exchange.webservices.data.core.model.types.RequestOptions;
import com.belvovio.comparison.internal.lib.email.mail.support.extensions.Extension;
import com.belvovio.comparison.internal.lib.email.mail.support.query.QuerySyntax;
import com.belvovio.comparison.internal.lib.email.mail.system.collections.generic.InternalEmailMessageSummary;
import java.util.concurrent.atomic.AtomicBoolean;

abstract class AbstractElementConverter extends ResourceBase {

    /**
     * Pairs a MessageItem column with the ItemDescriptor it was bound to; both are set only
     * through the constructor, and only the column has a public getter.
     */
    private static class ColumnBinding {
        private MessageItem column;
        private ItemDescriptor descriptor;

        public final MessageItem getColumn() {
            return this.column;
        }

        private void setColumn(MessageItem value) {
            this.column = value;
        }

        private void setDescriptor(ItemDescriptor value) {
            this.descriptor = value;
        }

        public ColumnBinding(MessageItem column, ItemDescriptor descriptor) {
            this.setColumn(column);
            this.setDescriptor(descriptor);
        }
    }

    private static class Placeholder {

    }

    protected String sessionId;
    protected String bodyText;
    private AbstractNamedValue settings;
    protected MailContext context;
    private RequestOptions options;
    String defaultCharset;
    RequestExtras extras;
    private boolean enabled3;
    protected InternalEmailMessageSummary<String, String> paramsMap;
    /**
     * Shared instance from PropertyKeys.getInstance, obtained once when the class loads and common
     * to every converter.
     */
    static final PropertyKeys empty = PropertyKeys.getInstance();
    private boolean sealed;
    protected Extension extension;
    protected InternalEmailMessageSummary<String, Integer> fields;
    /**
     * Passed on to the request through getItemCount each time createRequest runs.
     */
    private int itemCount;
    private InternalEmailMessageSummary<String, PropertyUri> cc;
    /**
     * Each PropertyPath below is built once at class load from its PropertyUri by
     * createPropertyPath, so the paths are shared by all instances instead of being rebuilt per
     * request.
     */
    private static final PropertyPath messageIsRead = createPropertyPath(PropertyUri.MESSAGE_IS_READ);
    private static final PropertyPath itemIsDraft = createPropertyPath(PropertyUri.ITEM_IS_DRAFT);
    private static final PropertyPath itemIsFromMe = createPropertyPath(PropertyUri.ITEM_IS_FROM_ME);
    private static final PropertyPath itemDateTimeCreated = createPropertyPath(PropertyUri.ITEM_DATE_TIME_CREATED);
    private static final PropertyPath itemDateTimeReceived = createPropertyPath(PropertyUri.ITEM_DATE_TIME_RECEIVED);
    private static final PropertyPath itemDateTimeSent = createPropertyPath(PropertyUri.ITEM_DATE_TIME_SENT);
    private static final PropertyPath itemHasAttachments = createPropertyPath(PropertyUri.ITEM_HAS_ATTACHMENTS);
    private static final PropertyPath itemIsUnmodified = createPropertyPath(PropertyUri.ITEM_IS_UNMODIFIED);
    private static final PropertyPath itemItemClass = createPropertyPath(PropertyUri.ITEM_ITEM_CLASS);
    private static final PropertyPath itemIsSubmitted = createPropertyPath(PropertyUri.ITEM_IS_SUBMITTED);
    private static final PropertyPath itemIsResend = createPropertyPath(PropertyUri.ITEM_IS_RESEND);
    private static final PropertyPath messageInternetMessageId = createPropertyPath(PropertyUri.MESSAGE_INTERNET_MESSAGE_ID);
    private static final PropertyPath messageCcRecipients = createPropertyPath(PropertyUri.MESSAGE_CC_RECIPIENTS);
    private static final PropertyPath itemDisplayCc = createPropertyPath(PropertyUri.ITEM_DISPLAY_CC);
    private static final PropertyPath messageToRecipients = createPropertyPath(PropertyUri.MESSAGE_TO_RECIPIENTS);
    private static final PropertyPath itemDisplayTo = createPropertyPath(PropertyUri.ITEM_DISPLAY_TO);
    private static final PropertyPath messageBccRecipients = createPropertyPath(PropertyUri.MESSAGE_BCC_RECIPIENTS);
    private static final PropertyPath messageFrom = createPropertyPath(PropertyUri.MESSAGE_FROM);
    private static final PropertyPath itemLastModifiedTime = createPropertyPath(PropertyUri.ITEM_LAST_MODIFIED_TIME);
    private static final PropertyPath itemSize = createPropertyPath(PropertyUri.ITEM_SIZE);
    private static final PropertyPath itemSubject = createPropertyPath(PropertyUri.ITEM_SUBJECT);
    private static final PropertyPath itemInternetMessageHeaders = createPropertyPath(PropertyUri.ITEM_INTERNET_MESSAGE_HEADERS);
    private static final PropertyPath messageSender = createPropertyPath(PropertyUri.MESSAGE_SENDER);
    private static final PropertyPath itemAttachments = createPropertyPath(PropertyUri.ITEM_ATTACHMENTS);
    private RequestSettings serviceClient;
    protected MailCollection collection;
    protected AsyncResult reader;
    protected Object lock;
    private AtomicBoolean closed;
    /**
     * Query syntax table shared by all instances. The argument list carries the comparison
     * operator tokens for less-than, less-or-equal, greater-than, greater-or-equal, equal and
     * not-equal in that order. The QuerySyntax constructor reads its arguments by position, so
     * inserting or dropping one shifts the meaning of every argument after it.
     */
    private static final QuerySyntax converter = new QuerySyntax(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), "",
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), "", StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), "",
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), "<", "<=", ">", ">=", "=", "!=",
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}));

    /**
     * Read under syncRoot so a caller sees the value last written by a thread holding the same
     * lock.
     */
    public boolean getSealed() {
        synchronized (this.syncRoot) {
            return this.sealed;
        }
    }

    /**
     * Locked the same way as getSealed; createRequest copies this value into each request.
     */
    private RequestOptions getOptions() {
        synchronized (this.syncRoot) {
            return this.options;
        }
    }

    /**
     * Unlike the getters above, this returns the field without taking syncRoot. createRequest
     * passes the result to resolveExchangeVersion to pick the Exchange version.
     */
    protected MailContext getContext() {
        return this.context;
    }

    /**
     * Returns the held settings, loading them first when none are present.
     */
    public AbstractNamedValue getSettings() {
        Object local = null;
        AbstractNamedValue current;
        // Only the read of the field takes the lock; the null check and the call to createSettings
        // below run outside it.
        synchronized (this.syncRoot) {
            current = this.settings;
        }
        // Created lazily on first access
        if (current == null) {
            // createSettings already stores its result under the lock, and this assignment writes
            // the same returned value to the field again.
            this.settings = this.createSettings();
        }
        return this.settings;
    }

    /**
     * Builds the settings for one request. The RequestSettings instance is created on the first
     * call and reused afterwards, with its values overwritten each time. Changes to options,
     * timeout, credentials or proxy made between calls therefore show up in the next request.
     */
    protected RequestSettings createRequest() {
        if (this.requestSettings == null) {
            this.requestSettings = new RequestSettings();
        }
        this.requestSettings.setPathItems(this.getPathItems());
        this.requestSettings.setCredentials(this.getCredentials());
        this.requestSettings.setProxy(this.getProxy());
        this.requestSettings.setSourceUrl(this.sourceUrl);
        this.requestSettings.setTimeout(this.getTimeout());
        // The Exchange version is resolved from the current context on every call rather than
        // stored, so a changed context changes the version sent.
        this.requestSettings.setExchangeVersion(this.resolveExchangeVersion(this.getContext()));
        this.requestSettings.setOptions(this.getOptions());
        this.requestSettings.setEnabled(this.enabled3);
        this.requestSettings.setTraceListener(this.getTraceListener());
        // Extras are wrapped in a fresh RequestExtrasHolder only when set. When extras is null,
        // setExtras is not called, so whatever holder an earlier call placed on the reused
        // instance stays there.
        if (this.extras != null) {
            RequestExtrasHolder prop = new RequestExtrasHolder();
            prop.setExtras(this.extras);
            this.requestSettings.setExtras(prop);
        }
        this.requestSettings.setItemCount(this.getItemCount());
        return this.requestSettings;
    }


    /**
     * Loads the settings through loadFolderInfo and records them as the current settings.
     */
    public AbstractNamedValue createSettings() {
        NamedValue result = null;
        long initialRef = 0L;
        // Single-element arrays act as out-parameters: loadFolderInfo writes its NamedValue into
        // generatedResult[0] and a long into generatedRef[0], which start as null and 0.
        NamedValue[] generatedResult = new NamedValue[]{result};
        long[] generatedRef = new long[]{0L};
        loadFolderInfo(null, generatedResult, generatedRef);
        NamedValue loaded = generatedResult[0];
        long ref = generatedRef[0];
        AbstractNamedValue current;
        // The store and the read-back share one syncRoot block, so getSettings and other lock
        // holders see the new value, and the value read back is what gets returned.
        synchronized (this.syncRoot) {
            this.settings = loaded;
            current = this.settings;
        }
        return current;
    }


}
