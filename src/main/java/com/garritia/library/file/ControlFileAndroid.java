/*
 * Copies one file to another through the stream copy, closing both files however the copy ends.
 */
package com.garritia.library.file;

import com.garritia.library.util.ControlUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ControlFileAndroid
{
	/**
	 * Copies the file's bytes over fileTo.
	 */
	public static void copy(final File fileFrom, final File fileTo) throws IOException
	{
		final InputStream inputStream = new FileInputStream(fileFrom);
		try
		{
			// Opened inside the outer try, so the input file still closes if the output cannot be
			// created.
			final OutputStream outputStream = new FileOutputStream(fileTo);
			try
			{
				ControlUtil.copy(inputStream, outputStream);
			}
			finally
			{
				outputStream.close();
			}
		}
		finally
		{
			inputStream.close();
		}
	}
}
