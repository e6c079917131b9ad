/*
 * A RecordList of IntPair entries. addPair appends a new pair and returns its index, which is the
 * list size minus one.
 */
package com.belvovio.comparison.internal.chart.layout;

class IntPairList extends RecordList {
    int addPair(int first, int second){
        IntPair p = new IntPair();
        p.first = first;
        p.second = second;
        com.belvovio.comparison.internal.chart.layout.platform.system.collections.ListUtil.add(this.items, p);
        return this.items.size() - 1;
    }
}
