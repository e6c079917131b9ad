/*
 * Copies every item of an Iterable into a new EmptyList, keeping iteration order and duplicates.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;

class CollectionUtils {

    static <T> EmptyList<T> copyToList(Iterable<T> source) {
        EmptyList<T> list = new EmptyList<T>();

        for (T sourceItem : source) {
            list.add(sourceItem);
        }

        return list;
    }

}
