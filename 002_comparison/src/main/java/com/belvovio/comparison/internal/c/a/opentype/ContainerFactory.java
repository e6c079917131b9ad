/*
 * Returns a new Container2, each with its own empty CpList.
 */
package com.belvovio.comparison.internal.c.a.opentype;

class ContainerFactory {
    public Container2 createContainer() {
        return new Container2();
    }
}
