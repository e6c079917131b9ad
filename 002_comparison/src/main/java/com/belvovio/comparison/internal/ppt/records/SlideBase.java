/*
 * Base for slide-like containers, with lookup helpers over the child records. DocumentInfo and
 * TabStop children are found once and cached in fields. When the container is expanded, a missing
 * one is created and added as a child. The other getters search the children on every call and may
 * return null.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.embedded.vendor.slides.system.helpers.BitOps;

public class SlideBase extends DeviceContext {
    private long position;
    private DocumentInfo documentInfo;
    private TabStop environment;

    public DocumentInfo getDocumentInfo() {
        // Returns the cached value even if that child was later removed from the list.
        if (documentInfo != null) {
            return documentInfo;
        }
        documentInfo = (DocumentInfo) findChildOfType(BitOps.shift(4057, 9));
        // When the child is absent and the container is not expanded, nothing is cached, so the
        // next call searches again.
        if ((documentInfo == null) && isExpanded()) {
            documentInfo = new DocumentInfo();
            documentInfo.setExpanded(true);
            addChild(documentInfo);
        }
        return documentInfo;
    }

    public TabStop getEnvironment() {
        if (environment != null) {
            return environment;
        }
        environment = (TabStop) findChildOfType(BitOps.shift(1017, 9));
        if ((environment == null) && isExpanded()) {
            // Unlike getDocumentInfo, this does not mark the new TabStop as expanded.
            environment = new TabStop();
            addChild(environment);
        }
        return environment;
    }

    public LongValueAtom getExtTimeline() {
        return (LongValueAtom) findChildOfType(BitOps.shift(11021, 9));
    }

    public FixedSizeRecord getExtAttributes() {
        return (FixedSizeRecord) findChildOfType(BitOps.shift(11019, 9));
    }

    public LongValueRecord getRevisionInfo() {
        return (LongValueRecord) findChildOfType(BitOps.shift(1052, 9));
    }

    public UInt32Atom getUserEdit() {
        return (UInt32Atom) findChildOfType(BitOps.shift(1053, 9));
    }

    public ExtendedData getExtendedData() {
        return (ExtendedData) getPenOrBrush(false);
    }

    public long getPosition3() {
        return position;
    }

    public void setPosition(long value) {
        // Stores the value that getPosition3 reads back.
        position = value;
    }

}
