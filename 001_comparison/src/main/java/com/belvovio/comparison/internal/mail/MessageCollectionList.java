/*
 * A SynchronizedList specialized to MessageCollections elements, declaring nothing beyond its
 * element type.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.dotnet.mail.system.collections.objectmodel.SynchronizedList;

public final class MessageCollectionList extends SynchronizedList<MessageCollections> {
}
