/*
 * Task that hashes its key with its hasher and passes the hash to pushResult.
 */
package com.belvovio.comparison.internal.layout5;

class ArrayCache$1 extends com.belvovio.comparison.internal.layout5.shared.tasks.Task {
	@Override
	public void run() {
		int hash = this.hasher.hash(this.key);
		this.hasher.pushResult((hash));
	}

	Object key;

	ArrayCache.KeyHasher hasher;
}
