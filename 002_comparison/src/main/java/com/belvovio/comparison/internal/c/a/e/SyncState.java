package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.collections.generic.List;

/**
 Class is responsible for storing synchronization states
 */
public class SyncState
{
	private int retryLimit = 3;
	private final List<String> pendingItems = new List<String>();
}
