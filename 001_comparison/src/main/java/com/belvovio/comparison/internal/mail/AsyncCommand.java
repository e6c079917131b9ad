/*
 * Fetches one message as a MessageItem: a non-blank name is first resolved to an index through
 * IndexLookupTask, then FtpRetrCommand for that index writes into an in-memory ByteStream, which
 * is rewound and parsed.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.external.client.mail.core.io.ByteStream;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.external.client.mail.runtime.util.BitMask;

class AsyncCommand extends ImapCommandBase {
    private int index;
    private String name;

    public AsyncCommand(PropertyKeys keys, String name) {
        super(StringDecoder.decode(new byte[]{}), keys);
        this.name = name;
    }

    @Override
    void execute() {
        // A null or blank name skips the lookup, so index keeps its previous value, initially 0.
        String value = this.name == null ? "" : this.name;
        if (!"".equals(StringUtils.trim(value))) {
            IndexLookupTask task = new IndexLookupTask(this, this.name);
            task.run();
            this.index = BitMask.cast(task.getResult(), Integer.TYPE).intValue();
        }

        ByteStream stream = new ByteStream();
        (new FtpRetrCommand(this, this.index, stream)).run();
        stream.seek(0L, 0);
        this.setResult(MessageItem.fromStream(stream));
    }
}
