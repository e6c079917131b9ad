/*
 * Pairs a name with a mutable, untyped list of children that starts empty.
 */
package com.belvovio.comparison.internal.fields2;

import java.util.ArrayList;

final class NameList
{
    String name;
    ArrayList children;
    
    NameList() {
        this.children = new ArrayList();
    }
}
