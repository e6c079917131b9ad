/*
 * Holds statistics collections keyed by integer risk item type; getRiskItems looks one up with
 * get_Item.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.lib.core.projects.private_.Collections.Generic.IGenericDictionary;

public class RiskAnalysisResult {

    private IGenericDictionary<Integer, RiskItemStatisticsCollection> riskItemsByType;

    public final RiskItemStatisticsCollection getRiskItems(int riskItemType) {
        return this.riskItemsByType.get_Item(riskItemType);
    }
}
