/*
 * Runs one PSD resource conversion as an async action. Both fields must be set before execute,
 * which converts the block and hands the node to pushResult.
 */
package com.belvovio.comparison.internal.thirdparty.imaging.cad.core.conversion;

import com.belvovio.comparison.internal.network.asyncops.AsyncAction;
import com.belvovio.comparison.internal.common.api.imaging.fileformats.psd.ResourceBlock;

class ConversionTask extends AsyncAction
{
	ResourceBlock block;
	PsdResourceMapper.ResourceConverter converter;

	@Override
	public void execute()
	{
		converter.pushResult(converter.convert(block));
	}
}
