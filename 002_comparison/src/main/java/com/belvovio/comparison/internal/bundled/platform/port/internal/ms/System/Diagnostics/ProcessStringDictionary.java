/*
 * Subclasses StringDictionary without adding members, so it behaves exactly like its base.
 */
package com.belvovio.comparison.internal.bundled.platform.port.internal.ms.System.Diagnostics;

import com.belvovio.comparison.internal.bundled.platform.port.internal.ms.System.Collections.Specialized.StringDictionary;

public class ProcessStringDictionary extends StringDictionary {
}
