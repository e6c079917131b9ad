package com.belvovio.comparison.internal.css;

interface IndexedValueStore {
    /**
     * All three getters read separate values stored under the same index.
     */
    Object getFirstValue(int index);

    Object getSecondValue(int index);

    Object getThirdValue(int index);

    void  setValue(int index, Object value);

    void  removeValue(int index);
}
