/*
 * Adds nothing to the generic Collection; it only fixes the element type to Pop3MessageInfo.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.collections.objectmodel.Collection;

@Deprecated
public class Pop3MessageInfoCollectionBase extends Collection<Pop3MessageInfo> {
}
