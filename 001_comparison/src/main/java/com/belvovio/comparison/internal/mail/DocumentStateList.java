/*
 * A SynchronizedList of DocumentState entries; ResultContainer keeps its comparison results in
 * one.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.dotnet.mail.system.collections.objectmodel.SynchronizedList;

public class DocumentStateList extends SynchronizedList<DocumentState> { }
