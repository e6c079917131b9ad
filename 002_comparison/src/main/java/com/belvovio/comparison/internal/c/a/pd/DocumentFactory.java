/*
 * Holds an EngineFactory that package code sets through setEngineFactory; it stays null until
 * then.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.factory.EngineFactory;

public class DocumentFactory {

    private EngineFactory engineFactory = null;

    void setEngineFactory(EngineFactory engineFactory) {
        this.engineFactory = engineFactory;
    }

}
