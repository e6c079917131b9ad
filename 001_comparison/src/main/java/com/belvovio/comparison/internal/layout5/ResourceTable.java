/*
 * Holds one process-wide CacheMap from integer keys to strings made by StringDecoder.decode,
 * filled on the first call to getTable. A single static ReentrantLock wraps every call, so the
 * null check and the whole fill happen as one step, and a second thread waits instead of seeing a
 * half-built table or building its own. Later calls still take the lock, find the field set, and
 * return that same instance.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.collections.CacheMap;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

class ResourceTable {
	/**
	 * Stays null until the first getTable call and is written only while the lock is held. The map
	 * itself is handed out to every caller, so a change one caller makes to it is seen by all
	 * later callers.
	 */
	private static CacheMap<Integer, String> table;
	/**
	 * This one lock guards the table for the whole class, and nothing here ever reassigns it.
	 */
	private static Lock lock = new ReentrantLock();

	// Builds the shared table of decoded strings on first use, guarded by the lock.
	public static CacheMap<Integer, String> getTable() {
		// The lock is taken before the null check, because checking first would let two first
		// callers both see null and both build a table.
		lock.lock();
		try {
			// Only the first call gets past this check, so each byte array is decoded once for the
			// life of the class, not on every lookup.
			if (table == null) {
				table = new CacheMap<Integer, String>();
				table.addItem(0, StringDecoder.decode(new byte[] { }));
				table.addItem(1, StringDecoder.decode(new byte[] { }));
				table.addItem(2, StringDecoder.decode(new byte[] { }));
				table.addItem(3, StringDecoder.decode(new byte[] { }));
				table.addItem(4, StringDecoder.decode(new byte[] { }));
				table.addItem(5, StringDecoder.decode(new byte[] { }));
				table.addItem(6, StringDecoder.decode(new byte[] { }));
				table.addItem(7, StringDecoder.decode(new byte[] { }));
				table.addItem(8, StringDecoder.decode(new byte[] { }));
				table.addItem(9, StringDecoder.decode(new byte[] { }));
				table.addItem(10, StringDecoder.decode(new byte[] { }));
				table.addItem(11, StringDecoder.decode(new byte[] { }));
				table.addItem(12, StringDecoder.decode(new byte[] { }));
				table.addItem(13, StringDecoder.decode(new byte[] { }));
				table.addItem(14, StringDecoder.decode(new byte[] { }));
				table.addItem(15, StringDecoder.decode(new byte[] { }));
				table.addItem(16, StringDecoder.decode(new byte[] { }));
				table.addItem(17, StringDecoder.decode(new byte[] { }));
				table.addItem(18, StringDecoder.decode(new byte[] { }));
				table.addItem(19, StringDecoder.decode(new byte[] { }));
				table.addItem(20, StringDecoder.decode(new byte[] { }));
				table.addItem(21, StringDecoder.decode(new byte[] { }));
				table.addItem(22, StringDecoder.decode(new byte[] { }));
				table.addItem(23, StringDecoder.decode(new byte[] { }));
				table.addItem(24, StringDecoder.decode(new byte[] { }));
				table.addItem(25, StringDecoder.decode(new byte[] { }));
				table.addItem(26, StringDecoder.decode(new byte[] { }));
				table.addItem(27, StringDecoder.decode(new byte[] { }));
				table.addItem(28, StringDecoder.decode(new byte[] { }));
				// Key 29 is skipped at this point and added further down, after 61.
				table.addItem(30, StringDecoder.decode(new byte[] { }));
				table.addItem(31, StringDecoder.decode(new byte[] { }));
				table.addItem(32, StringDecoder.decode(new byte[] { }));
				table.addItem(33, StringDecoder.decode(new byte[] { }));
				table.addItem(34, StringDecoder.decode(new byte[] { }));
				table.addItem(35, StringDecoder.decode(new byte[] { }));
				table.addItem(36, StringDecoder.decode(new byte[] { }));
				table.addItem(37, StringDecoder.decode(new byte[] { }));
				table.addItem(38, StringDecoder.decode(new byte[] { }));
				table.addItem(39, StringDecoder.decode(new byte[] { }));
				table.addItem(40, StringDecoder.decode(new byte[] { }));
				table.addItem(41, StringDecoder.decode(new byte[] { }));
				table.addItem(42, StringDecoder.decode(new byte[] { }));
				table.addItem(43, StringDecoder.decode(new byte[] { }));
				table.addItem(44, StringDecoder.decode(new byte[] { }));
				table.addItem(45, StringDecoder.decode(new byte[] { }));
				table.addItem(46, StringDecoder.decode(new byte[] { }));
				table.addItem(47, StringDecoder.decode(new byte[] { }));
				table.addItem(48, StringDecoder.decode(new byte[] { }));
				table.addItem(49, StringDecoder.decode(new byte[] { }));
				table.addItem(50, StringDecoder.decode(new byte[] { }));
				table.addItem(51, StringDecoder.decode(new byte[] { }));
				table.addItem(52, StringDecoder.decode(new byte[] { }));
				table.addItem(53, StringDecoder.decode(new byte[] { }));
				table.addItem(54, StringDecoder.decode(new byte[] { }));
				table.addItem(55, StringDecoder.decode(new byte[] { }));
				table.addItem(56, StringDecoder.decode(new byte[] { }));
				table.addItem(57, StringDecoder.decode(new byte[] { }));
				table.addItem(58, StringDecoder.decode(new byte[] { }));
				table.addItem(59, StringDecoder.decode(new byte[] { }));
				table.addItem(60, StringDecoder.decode(new byte[] { }));
				// Key 64 goes in before 61, 29, 62 and 63; once the block ends, every key from 0
				// to 64 has been added exactly once, 65 entries in all.
				table.addItem(64, StringDecoder.decode(new byte[] { }));
				table.addItem(61, StringDecoder.decode(new byte[] { }));
				table.addItem(29, StringDecoder.decode(new byte[] { }));
				table.addItem(62, StringDecoder.decode(new byte[] { }));
				table.addItem(63, StringDecoder.decode(new byte[] { }));
			}
		} finally {
			// Unlocking in finally releases the lock even if a decode call throws partway through
			// the fill.
			lock.unlock();
		}
		// The field is read after the unlock, and by this point this thread has either seen it set
		// or set it itself while holding the lock.
		return table;
	}
}
