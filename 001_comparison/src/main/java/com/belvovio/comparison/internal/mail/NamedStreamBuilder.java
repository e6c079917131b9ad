/*
 * Runs a ListCommand for the name given at construction, created with this task, waits for it to
 * finish and stores the command's result as this task's result.
 */
package com.belvovio.comparison.internal.mail;

class NamedStreamBuilder
        extends
        BaseFetchTask {
    private final String name8;

    public NamedStreamBuilder(Connection2 fetchExecutor, String name8) {
        super(StringDecoder.decode(new byte[]{}), fetchExecutor);
        this.name8 = name8;
    }

    @Override
    void execute() {
        ListCommand imapCommand = new ListCommand(this, name8);
        imapCommand.runAndWait();

        setResult(imapCommand.getResult2());
    }
}
