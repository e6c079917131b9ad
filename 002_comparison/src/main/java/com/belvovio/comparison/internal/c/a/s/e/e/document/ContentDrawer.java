/*
 * Callback that writes the content of an artifact, given its parent artifact, through an object
 * writer.
 */
package com.belvovio.comparison.internal.c.a.s.e.e.document;

import com.belvovio.comparison.internal.core.lib.shared.collections.Artifact;

public interface ContentDrawer {
    void writeContent(ObjectWriter writer, Artifact artifact, Artifact parentArtifact);
}
