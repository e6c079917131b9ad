/*
 * Sends one tagged command line over the task's connection and marks the task completed.
 */
package com.belvovio.comparison.internal.mail;

class RecordWriter extends ResultTask {
    public RecordWriter(Connection2 cnn, String folder) {
        super(SmtpCommand.decode(new byte[]{}), cnn, folder);
    }

    @Override
    public void flushRecord() {
        // The line is built from the tag, a space, the command text and lineEnd.
        try {
            CommandBuilder builder = new CommandBuilder();
            builder.append(getTag());
            builder.appendChar('\u0020');
            builder.append(getCommandText());
            builder.appendRaw(lineEnd);

            getConnection().send(builder.build());
        } finally {
            setCompleted(true);
        }
    }
}
