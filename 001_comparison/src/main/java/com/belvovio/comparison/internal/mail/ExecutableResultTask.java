/*
 * Runs the owner's execute on args and passes the result to owner.pushResult; both fields must be
 * set before run.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.common.db.ContentSource;

class ExecutableResultTask extends ContentSource
{

    Object[] args;
    ExecutableResult owner;

    @Override
    public void run()
    {
        owner.pushResult(owner.execute(args));
    }

}
