package com.belvovio.comparison.common.changes;

import com.belvovio.comparison.internal.utils.common.Public;

/**
 *	Interface provide methods for work with comparison result.
 */
public interface ICompareResult {

    /**
     *  Gets an information about changes in source document.
     *
     * @return Changes list.
     */
		@Public	 
    ChangeInfo[] getChanges() throws Exception;

    /**
     * Updates changes.
     *
     * @param changes Changes for update.
     */
		@Public	 
    void updateChanges(ChangeInfo[] changes) throws Exception;
}
