/*
 * Thread that, when run, deletes the file named by fileName if it exists.
 */
package com.belvovio.comparison.internal.c.a.pd;

import java.io.File;

final class FileDeleteThread extends Thread {
	String fileName;
	
	@Override
	public void run(){
		File file = new File(fileName);
		if (file.exists())
			file.delete();
	}
}
