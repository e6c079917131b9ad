/*
 * Base for autodiscover services holding per-instance settings with defaults (requested server
 * version 5, timeout 15000, tracing, redirection and enableScp on), header dictionaries, a
 * serializer and a replaceable logger. initializeLogger disposes the current logger, removes any
 * LoggerManager entry of the same name and registers a new one. Both initializeLogger and
 * setLogger change the logger field only under loggerLock.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.shaded.library.mail.internal.serialization.ServiceSerializer;
import com.belvovio.comparison.internal.shaded.library.mail.internal.util.StringHelper;
import com.belvovio.comparison.internal.shaded.library.mail.system.Event;
import com.belvovio.comparison.internal.shaded.library.mail.system.MulticastDelegate;
import com.belvovio.comparison.internal.shaded.library.mail.system.collections.generic.Dictionary;
import com.belvovio.comparison.internal.shaded.library.mail.system.collections.generic.IGenericDictionary;

public abstract class AutodiscoverServiceBase
{
    private static final Object lock = new Object();
    private final ServiceContext context;
    private int requestedServerVersion = 5;
    private final Object loggerLock = new Object();
    private Logger logger;
    private String logFileName;
    private boolean useDateInLogFileName;
    private int timeout = 15000;
    private boolean useTrace = true;
    private String userAgent = StringDecoder.decode(new byte[] {});
    private boolean enableRedirection = true;
    private boolean enableScp = true;
    private ServiceSerializer serializer = new ServiceSerializer();
    private final IGenericDictionary<String, String> httpHeaders = new Dictionary<String, String>();

    private final IGenericDictionary<String, String> requestHeaders = new Dictionary<String, String>();

    /**
     * Unlike the Integer constructor, this one does not call initializeLogger, so the logger stays
     * null.
     */
    protected AutodiscoverServiceBase()
    {
        this.context = ServiceContextFactory.create();
    }

    /**
     * A null argument keeps the default version of 5.
     */
    protected AutodiscoverServiceBase(Integer requestedServerVersion)
    {
        this.context = ServiceContextFactory.create();
        if (requestedServerVersion != null)
        {
            this.requestedServerVersion = requestedServerVersion;
        }

        initializeLogger();
    }

    final void initializeLogger()
    {
        String headerPart = StringDecoder.decode(new byte[] {});
        synchronized (this.loggerLock)
        {
            if (this.logger != null)
            {
                this.logger.dispose();
                this.logger = null;
            }
        }

        // Removing an existing entry first means each createLogger call below starts with no
        // logger registered under this name.
        String loggerName = StringHelper.concat(new String[] {});
        if (LoggerManager.containsLogger(loggerName))
        {
            LoggerManager.removeLogger(loggerName);
        }

        // A null or empty file name takes the NullAppender branch. Otherwise a FileAppender writes
        // to that file, with the date flag and a header layout formatted from the product name, a
        // fixed string and headerPart.
        if (!StringHelper.isNullOrEmpty(this.getLogFileName()))
        {
            LogLayout layout = new LogLayout(
                StringHelper.format(
                    StringDecoder.decode(new byte[] {}),
                    new Object[] {BuildConstants.PRODUCT, "21.1", headerPart}
                ));
            this.setLogger(
                LoggerManager.createLogger(
                    loggerName,
                    new FileAppender(this.getLogFileName(), this.getUseDateInLogFileName(), layout)
                )
            );
        }
        else
        {
            this.setLogger(
                LoggerManager.createLogger(
                    loggerName,
                    new NullAppender()));
        }
    }

    public final String getLogFileName()
    {
        return logFileName;
    }

    public final boolean getUseDateInLogFileName()
    {
        return useDateInLogFileName;
    }

    /**
     * Disposes any logger still held before storing value, under the same lock initializeLogger
     * uses to clear the field.
     */
    private void setLogger(Logger value)
    {
        synchronized (this.loggerLock)
        {
            if (this.logger != null)
            {
                this.logger.dispose();
            }

            this.logger = value;
        }
    }

    /**
     * The double-brace initializer runs as each instance is created, before any constructor body,
     * and sets serializeCustomSoapHeaders to a delegate wrapping this Event.
     */
    public final Event<SerializeCustomSoapHeadersDelegate> OnSerializeCustomSoapHeaders =
        new Event<SerializeCustomSoapHeadersDelegate>()
        {{
            serializeCustomSoapHeaders = new SerializeCustomSoapHeadersEventDelegate(this);
        }};

    SerializeCustomSoapHeadersDelegate serializeCustomSoapHeaders;

    abstract static class SerializeCustomSoapHeadersDelegate extends MulticastDelegate
    {
    }
}
