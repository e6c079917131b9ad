/*
 * Serves as a DecryptorProvider by returning the Decryptor held in its descriptor field and adds
 * nothing else to the base node.
 */
package com.belvovio.comparison.internal.c.a.n.b.chunks;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Decryptor;
import com.belvovio.comparison.internal.document.render.engine.base.context.DecryptorProvider;

public class ChunkDescriptorNode extends BaseNode implements DecryptorProvider {
	private Decryptor descriptor;

	@Override
	public final Decryptor getDecryptor() {
		return descriptor;
	}
}
