/*
 * Behaves like DefaultSolver except that its header reader is a RecordReader7.
 */
package com.belvovio.comparison.internal.layout5;

class DefaultFactory extends DefaultSolver {

    @Override
    protected RecordReader5 createHeaderReader() {
        return new RecordReader7();
    }

}
