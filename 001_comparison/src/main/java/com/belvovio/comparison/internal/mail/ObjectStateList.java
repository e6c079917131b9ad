package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.dotnet.mail.system.collections.objectmodel.SynchronizedList;

/**
 * <p>Represents indexed list of object states.</p>
 */
public final class ObjectStateList extends SynchronizedList<BaseVersion> { }
