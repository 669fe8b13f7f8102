/*
 * Stream helpers: unzipFile walks a zip entry by entry and writes each one through copy, which
 * moves bytes until the input ends.
 */
package com.garritia.library.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ControlUtil
{
	/**
	 * Writes every file of the zip stream into dir (created when missing), keeping the entries'
	 * folders, and closes the stream.
	 */
	public static void unzipFile(final InputStream inputStream, final String dir) throws IOException
	{
		final File folder = new File(dir);
		final ZipInputStream zipInputStream = new ZipInputStream(inputStream);
		try
		{
			ZipEntry zipEntry;
			while ((zipEntry = zipInputStream.getNextEntry()) != null)
			{
				// Entry names are taken as paths under folder, so "a/b.txt" lands in dir/a/b.txt.
				final File file = new File(folder, zipEntry.getName());
				if (zipEntry.isDirectory())
				{
					file.mkdirs();
					continue;
				}
				// A zip may list a file without its folder entry, so the parent folders are made
				// here.
				file.getParentFile().mkdirs();
				final OutputStream outputStream = new FileOutputStream(file);
				try
				{
					// The zip stream reports end of input at the end of the current entry, so copy
					// writes just this file.
					copy(zipInputStream, outputStream);
				}
				finally
				{
					outputStream.close();
				}
			}
		}
		finally
		{
			zipInputStream.close();
		}
	}
	//--------------------------------------------------------------------------
	public static void copy(final InputStream inputStream, final OutputStream outputStream) throws IOException
	{
		final byte[] buffer = new byte[8192];
		int length;
		// read gives -1 at end of input, which ends the loop; neither stream is closed here.
		while ((length = inputStream.read(buffer)) > 0)
		{
			outputStream.write(buffer, 0, length);
		}
	}
}
