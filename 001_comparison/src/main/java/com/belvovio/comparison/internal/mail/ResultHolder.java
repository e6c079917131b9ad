package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.system.ObjectStore;

/**
 * Holds an object store.
 */
final class ResultHolder 
{
    /**
	 * Object storage.
	 */
	private ObjectStore store = new ObjectStore();

}
