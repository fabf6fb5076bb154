/*
 * Extracts a zip archive from disk into a folder, streaming each entry through one shared 4 KB
 * buffer and recording every file it writes in a list the caller supplies.
 */
package com.zenvevan.update;

import com.app.kaoi.tool.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Zip {

	/**
	 * Writes every entry of the zip under outDir, making the folders, and adds each file written
	 * to files.
	 */
	public static void UnZipFolder(String zipFile, String outDir, List<File> files) throws IOException
	{
		ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile));
		try {
			byte[] buffer = new byte[1024 * 4];
			ZipEntry entry;
			while ((entry = in.getNextEntry()) != null)
			{
				File file = new File(outDir, entry.getName());
				if (entry.isDirectory())
				{
					file.mkdirs();
					continue;
				}
				// Parent folders are made even when the archive has no directory entries for them.
				file.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(file);
				int len;
				// ZipInputStream.read returns -1 at the end of the current entry, not of the
				// archive, so this loop copies exactly one file.
				while ((len = in.read(buffer)) != -1)
				{
					out.write(buffer, 0, len);
				}
				out.close();
				files.add(file);
				LogUtil.log("解压文件:" + file.getAbsolutePath());
			}
		} finally {
			in.close();
		}
	}
}
