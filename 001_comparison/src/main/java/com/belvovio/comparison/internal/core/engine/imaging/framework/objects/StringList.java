/*
 * CadCollection of strings that declares no members of its own.
 */
package com.belvovio.comparison.internal.core.engine.imaging.framework.objects;

import com.belvovio.comparison.internal.collections3.CadCollection;

public interface StringList extends CadCollection<String> {

}
