/*
 * Runs a greeting request bound to this command and waits for it to finish.
 */
package com.belvovio.comparison.internal.mail;

class GreetingCommand extends ImapCommandBase
{

    @Override
    void execute()
    {
    	GreetingRequest greetingRequest = new GreetingRequest(this);
    	greetingRequest.runAndWait();
    }
}
