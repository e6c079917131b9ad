/*
 * A typed list of detection containers that adds nothing to the generic list's behavior.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.vendor.lib.mail.runtime.collections.generic.GenericList;

public final class DetectionContainerCollection
        extends GenericList<DetectionContainer> {

}
