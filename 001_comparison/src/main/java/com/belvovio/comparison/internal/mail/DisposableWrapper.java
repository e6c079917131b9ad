/*
 * Holds a nested ByteStream subtype, Disposer, whose two dispose overrides both do nothing, so
 * disposing it releases nothing.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.enumsupport.io.ByteStream;

class DisposableWrapper implements Disposable2 {

	class Disposer extends ByteStream {

		@Override
		protected void dispose(boolean disposing) {
		}

		@Override
		public void dispose() {
		}

	}

}
