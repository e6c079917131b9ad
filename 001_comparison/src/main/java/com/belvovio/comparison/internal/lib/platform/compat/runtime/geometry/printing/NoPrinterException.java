package com.belvovio.comparison.internal.lib.platform.compat.runtime.geometry.printing;

import com.belvovio.comparison.internal.ported.platform.framework.system.PublicApi;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.internal.ported.platform.framework.system.SystemException;

/**
 * Thrown when trying to access a nonexistent printer.
 * <p>
 */
@PublicApi
public class NoPrinterException extends SystemException {
	/**
	 * Initializes a new instance of the {@link NoPrinterException} class, that uses
	 * the associated printer settings to indicate the error.
	 * <p>
	 * 
	 * @param printSettings A {@link PrinterSettings} that contains associated
	 *                      printer settings.
	 * 
	 */
	public NoPrinterException(PrinterSettings printSettings) {
		super(describeError(printSettings));
	}

	/**
	 * A null or empty printer name yields "No Printers Installed"; null printSettings throws
	 * NullPointerException.
	 */
	private static String describeError(PrinterSettings printSettings) {
		if (printSettings.getPrinterName() != null && !StringUtil.areEqual(printSettings.getPrinterName(), StringUtil.EMPTY))
			return StringUtil.format("Tried to access printer '{0}' with invalid settings.", printSettings.getPrinterName());
		else
			return "No Printers Installed";
	}
}
