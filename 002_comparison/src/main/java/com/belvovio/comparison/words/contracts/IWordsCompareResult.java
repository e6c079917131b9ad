package com.belvovio.comparison.words.contracts;

import com.belvovio.comparison.common.ICompareResult;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.words.contracts.nodes.IComparisonDocument;
import com.belvovio.comparison.words.contracts.nodes.IComparisonNode;

import java.util.List;

/**
 * Public interface representing words comparison result.
 */
@Deprecated
public interface IWordsCompareResult extends ICompareResult {
    /**
     * Retrieves list of changes from one document to another
     *
     * @return the list of changes
     */
    @Public
    List<IComparisonNode> getNodes();
    
    /**
     * Retrieves the DOCX-based merged document which contains changes (differences) between two documents:
     * <p>Merged document is equivalent of calculated differences between two documents (original and revised)
     * 
     * To get document's version generated with the old way (using "{", "}" signs instead of current changes view),
     * please use method: documentMulti
     *
     * @return the DOCX-based merged document (see details above)
     */
    @Public
    IComparisonDocument getDocument() throws Exception;

    /**
     * Retrieves the DOCX-based merged document which contains changes (differences) between two documents,
     * generated with the old way (using "{", "}" signs instead of current changes view).
     *
     * @return the DOCX-based merged document (see details above)
     */
    @Public
    IComparisonDocument getDocumentMulti() throws Exception;

    /**
     * Gets or sets the save format of the generated document.
     */
    @Public
    int getSaveFormat();

    /**
     * Any int compiles here. The named save formats are the int constants of ComparisonSaveFormat,
     * for example Docx = 20 and Pdf = 40. Those constants are inlined at compile time, so a
     * changed value reaches a caller only when that caller is recompiled.
     */
    @Public
    void setSaveFormat(int value);
}
