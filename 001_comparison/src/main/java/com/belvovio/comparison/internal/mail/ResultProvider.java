/*
 * Delegate type whose subclasses implement resolve, turning an ItemContext and a ChunkWriter into
 * an ItemRef.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.DelegateBase;

abstract class ResultProvider extends DelegateBase {

	public abstract ItemRef resolve(ItemContext defAt, ChunkWriter temp);

}
