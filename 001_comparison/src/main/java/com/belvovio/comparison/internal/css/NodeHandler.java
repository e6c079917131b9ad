/*
 * Callback contract used by the comparison code: visitRun and visitRowEnd receive run and row
 * information, and merge returns a ChartShape built from an initial node, a node kind, a merge
 * context and a byte source.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ByteSource;
import com.belvovio.comparison.internal.crypto.internal.ChartShape;
import com.belvovio.comparison.internal.css.internal.MergeContext;
import com.belvovio.comparison.internal.css.internal.NodeKind;
import com.belvovio.comparison.internal.css.internal.RowInfo;
import com.belvovio.comparison.internal.css.internal.RunInfo;

interface NodeHandler
{
    void visitRun(RunInfo run) throws Exception;

    void visitRowEnd(RowInfo row) throws Exception;

    ChartShape merge(ChartShape initialNode, NodeKind nodeType, MergeContext context, ByteSource handler) throws Exception;
}
