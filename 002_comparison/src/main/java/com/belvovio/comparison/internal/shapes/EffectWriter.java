/*
 * Reads one binary effect container into a common time node. The timing atoms are read first, then
 * the two child record groups become start and end conditions, and any remaining child records are
 * read last.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.CommonTimeNode;
import com.belvovio.comparison.internal.spreadsheet.model.ConditionList;
import com.belvovio.comparison.internal.ppt.records.ContainerRecord;

class EffectWriter {
    public static void writeEffect(CommonTimeNode h, ConditionList.ConditionListProvider startProvider, ConditionList.ConditionListProvider endProvider, ContainerRecord s, SlideContext3 c) {
        // A null container writes nothing, so the time node and both providers are left untouched.
        if (s == null) return; 
       
        NodeWriter.readTimeNodeAtom(h, s.getTimeNodeAtom(), c.getSlideSource()); 
        NodeWriter.readBehaviorAtom(h, s.getTimeBehaviorAtom(), c.getSlideSource()); 

        // Type 2 children feed the start conditions and type 3 children the end conditions.
        TimingNodeWriter.writeNodeArray(startProvider, s.getType2Children(), c); 
        TimingNodeWriter.writeNodeArray(endProvider, s.getType3Children(), c); 
        
        NodeWriter.readExtraRecords(h, s.getAllChildRecords()); 
    }
}
