/*
 * Contract for the outcome of a cells comparison. It adds to ICompareResult node lists split into
 * deleted, inserted, not modified and modified, plus all components and a workbook.
 */
package com.belvovio.comparison.cells.contracts;

import com.belvovio.comparison.cells.contracts.nodes.ComparisonNodeBase;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonWorkbookBase;
import com.belvovio.comparison.common.ICompareResult;
import com.belvovio.comparison.internal.core.shared.foundation.utils.common.Public;

import java.util.List;

@Deprecated
public interface ICellsCompareResult extends ICompareResult {

    @Public
    List<ComparisonNodeBase> getDeleted();

    @Public
    List<ComparisonNodeBase> getInserted();

    @Public
    List<ComparisonNodeBase> getNotModified();

    @Public
    List<ComparisonNodeBase> getModified();

    /**
     * This is the only getter here that declares a checked Exception.
     */
    @Public
    ComparisonWorkbookBase getWorkbook() throws Exception;

    @Public
    List<ComparisonNodeBase> getComponents();
}
