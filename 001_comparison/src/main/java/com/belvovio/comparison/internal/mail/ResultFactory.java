/*
 * Builds AsyncResult objects from a RandomAccessSource addressed either by a positive index or by
 * a non-empty name, optionally tied to a PropertyKeys value, a continuation and state. Every
 * create overload forwards, filling in nulls, to one of two five-argument methods that validate
 * the input and wrap a StreamTask. The schedule methods create a result and then pass it to the
 * inherited appendResult queue. The callback classes in this package hold arguments until a source
 * arrives and then call these methods.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.AsyncResult;
import com.belvovio.comparison.internal.lib.core.mail.enumsupport.Continuation;
import com.belvovio.comparison.internal.lib.core.mail.enumsupport.io.RandomAccessSource;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

/// 
/// <summary>
/// helper class implementing various API to create {@link AsyncResult} instances.
/// </summary>
/// 
public final class ResultFactory extends HostConnection
{
    /**
     * Assigned only in initialize, so getConnectionInfo returns null until initialize has run.
     */
    private MailConnection builder;
    /**
     * Static, so it is decoded once at class load, in time for the constructor to pass it to the
     * superclass.
     */
    private static final String baseName = StringDecoder.decode(new byte[] {});
    
    public ResultFactory()
    {
        super(baseName);
    }

    @Override
    final void initialize()
    {
        builder = new MailConnection(this);
    }

    @Override
    final ConnectionInfo getConnectionInfo()
    {
        return builder;
    }

    /**
     * Has the same effect as queueResult: both only call appendResult.
     */
    public final void addResult(AsyncResult result)
    {
        appendResult(result);
    }

    @Override
    final void expand(ContextBase context, int index)
    {
        // The cast requires a ContextInfo, and any other ContextBase throws ClassCastException.
        // The index is set before begin so the task starts with it, and the result of begin is
        // queued.
        ExpandTask task = new ExpandTask((ContextInfo)context);
        task.setIndex(index);
        addResult(task.begin());
    }

    /**
     * Overloads without a continuation or state pass null for them.
     */
    final AsyncResult createResult(PropertyKeys propertyKey, int index, RandomAccessSource source)
    {
        return createResult(propertyKey, index, source, null, null);
    }

    final AsyncResult createResult(PropertyKeys propertyKey, int index, RandomAccessSource source, Continuation continuation)
    {
        return createResult(propertyKey, index, source, continuation, null);
    }

    /// <summary>
    /// creates a result for the given index; the index has to be larger than 0
    /// </summary>
    final AsyncResult createResult(PropertyKeys propertyKey, int index, RandomAccessSource source, Continuation continuation, Object state)
    {
        // Zero and negatives are rejected: an index of 1 passes, but 0 throws
        // ValueOutOfRangeException with the index as its argument. The index is tested before the
        // source, so index 0 with a null source reports the range error.
        if (index <= 0)
        {
            throw new ValueOutOfRangeException("Unexpected value is discovered: {0}", index);
        }
        if (source == null)
        {
            throw new NullArgumentException("Parameter '{0}' can not be null", StringDecoder.decode(new byte[] {}));
        }
        // A null key selects the StreamTask constructor that takes this factory; otherwise the key
        // is passed. Both build with false and convert through toResult with the given
        // continuation and state.
        return (propertyKey == null) 
            ? new StreamTask(this, index, source, false).toResult(continuation, state)
            : new StreamTask(propertyKey, index, source, false).toResult(continuation, state);
    }

    final AsyncResult createNamedResult(PropertyKeys propertyKey, String name, RandomAccessSource source)
    {
        return createNamedResult(propertyKey, name, source, null, null);
    }

    final AsyncResult createNamedResult(PropertyKeys propertyKey, String name, RandomAccessSource source, Continuation continuation)
    {
        return createNamedResult(propertyKey, name, source, continuation, null);
    }

    /// <summary>
    /// creates a result for the given name; the name must not be null or empty
    /// </summary>
    final AsyncResult createNamedResult(PropertyKeys propertyKey, String name, RandomAccessSource source, Continuation continuation, Object state)
    {
        // A null name and an empty name both throw IdentifierException, and this check runs before
        // the source check.
        if (StringUtils.isNullOrEmpty(name))
        {
            throw new IdentifierException(StringDecoder.decode(new byte[] {}));
        }
        if (source == null)
        {
            throw new NullArgumentException(StringDecoder.decode(new byte[] {}));
        }
        return (propertyKey == null) 
            ? new StreamTask(this, name, source, false).toResult(continuation, state)
            : new StreamTask(propertyKey, name, source, false).toResult(continuation, state);
    }

    /**
     * Unkeyed overloads pass a null key, so the five-argument method builds its StreamTask from
     * this factory.
     */
    final AsyncResult createResult(int index, RandomAccessSource source)
    {
        return createResult(null, index, source, null, null);
    }

    final AsyncResult createResult(int index, RandomAccessSource source, Continuation continuation)
    {
        return createResult(null, index, source, continuation, null);
    }

    final AsyncResult createResult(int index, RandomAccessSource source, Continuation continuation, Object state)
    {
        return createResult(null, index, source, continuation, state);
    }

    final AsyncResult createNamedResult(String name, RandomAccessSource source)
    {
        return createNamedResult(null, name, source, null, null);
    }

    final AsyncResult createNamedResult(String name, RandomAccessSource source, Continuation continuation)
    {
        return createNamedResult(null, name, source, continuation, null);
    }

    final AsyncResult createNamedResult(String name, RandomAccessSource source, Continuation continuation, Object state)
    {
        return createNamedResult(null, name, source, continuation, state);
    }

    public final void queueResult(AsyncResult result)
    {
        appendResult(result);
    }

    /// 
    /// <summary>
    /// constructs and schedules result for named property
    /// </summary>
    /// 
    final void scheduleNamedResult(PropertyKeys propertyKey, String name, RandomAccessSource source)
    {
        // The result is built before it is queued, so a validation exception propagates and
        // nothing is appended.
        queueResult(createNamedResult(propertyKey, name, source, null, null));
    }

    /// 
    /// <summary>
    /// constructs and schedules result for indexed property.
    /// </summary>
    /// 
    final void scheduleResult(PropertyKeys propertyKey, int index, RandomAccessSource source)
    {
        queueResult(createResult(propertyKey, index, source, null, null));
    }

    /// 
    /// <summary>
    /// constructs and schedules result for named item.
    /// </summary>
    /// 
    final void scheduleNamedItem(String name, RandomAccessSource source)
    {
        // Passing a null key routes through scheduleNamedResult to the StreamTask built from this
        // factory.
        scheduleNamedResult(null, name, source);
    }

    /// 
    /// <summary>
    /// constructs and schedules result for indexed item.
    /// </summary>
    /// 
    final void scheduleItem(int index, RandomAccessSource source)
    {
        // The index must be positive here too, because scheduleResult validates through
        // createResult.
        scheduleResult(null, index, source);
    }

};
