/*
 * Performs a copy between a source and a target name with flags. It builds an OperationMessage
 * from the three fields, blocks until that message finishes, then publishes its functions as this
 * task's result.
 */
package com.belvovio.comparison.internal.mail;

class CopyTask extends BaseFetchTask {

    private String sourceName;

    private String targetName;

    private int flags;

    @Override
    void run() {

        com.belvovio.comparison.internal.mail.OperationMessage operation = new OperationMessage(this, sourceName, targetName, flags);
        operation.runAndWait();
        setResult(operation.getFunctions());

    }

}
