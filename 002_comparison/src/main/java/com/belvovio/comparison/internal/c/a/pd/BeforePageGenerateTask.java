/*
 * Task whose run passes its page field to the generate delegate's invoke method.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.tasks.Task;

class BeforePageGenerateTask extends Task
{
	Page page;

	Page.BeforePageGenerate generate;

	@Override
	public void run()
	{
		generate.invoke(page);
	}
}
