package com.belvovio.comparison.internal.core.lib.shared.impl.xmldiff;

import com.belvovio.comparison.internal.core.lib.shared.runtime.BaseRecord;

/**
 * Holds two private nested types with no members; one of them extends BaseRecord.
 */
public class XmlDiffHelpers {
    private static class XmlDiffPlaceholder {}
    private static class XmlDiffHelperBase extends BaseRecord {}
}
