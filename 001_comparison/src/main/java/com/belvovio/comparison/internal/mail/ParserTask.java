/*
 * Runs a RuleSetParser for the token synchronously and stores its parsed rules as this task's
 * result.
 */
package com.belvovio.comparison.internal.mail;

class ParserTask extends BaseCopyTask
{
    private String token;
    
    @Override
	void execute() {
        final RuleSetParser p = new RuleSetParser(this, this.token);
        p.runAndWait();
        this.setResult(p.getRules());
    }
}
