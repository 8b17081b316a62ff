/*
 * Extracts zip archives to disk. An instance unpacks every entry of one archive into a fixed
 * directory, while unzipOne copies a single named entry to a given path. Instance entries are
 * checked against the target directory before writing, and errors are logged, not thrown.
 */
package us.alvolin.efb.download;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.IOUtils;

import us.alvolin.efb.common.Logger;

public class UnzipUtil {
	private String zipFile;
	private String location;

	/**
	 * Entry names are appended to location as plain strings, so location should end with a
	 * separator; the constructor creates that directory.
	 */
	public UnzipUtil(String zipFile, String location) {
		this.zipFile = zipFile;
		this.location = location;

		dirChecker("");
	}

	public void unzip() {
		try  {
			FileInputStream fis = new FileInputStream(zipFile);
			ZipInputStream zis = new ZipInputStream(fis);
			ZipEntry ze = null;

			// entryFile also runs for directory entries, so any entry that resolves outside
			// location throws, and the catch ends the whole extraction.
			while ((ze = zis.getNextEntry()) != null) {
				File target = entryFile(ze.getName());
				if(ze.isDirectory()) {
					dirChecker(ze.getName());
				} else {

					FileOutputStream fout = new FileOutputStream(target);
					BufferedOutputStream bufout = new BufferedOutputStream(fout);
					byte[] buffer = new byte[8192];
					int read = 0;
					while ((read = zis.read(buffer)) != -1) {
						bufout.write(buffer, 0, read);
					}

					bufout.flush();
					bufout.close();
					zis.closeEntry();
				}				
			}
			zis.close(); 
		} catch(Exception e)  {
			Logger.e("Decompress", "unzip", e);
		}

	}

	public static void unzipOne(String zipfileName, String fileNameInZip, String dest) {
		try {
			ZipFile zipFile = new ZipFile(new File(zipfileName));
			ZipEntry zipEntry = zipFile.getEntry(fileNameInZip);
			InputStream inputStream = zipFile.getInputStream(zipEntry);
			OutputStream output = new FileOutputStream(dest);
			IOUtils.copy(inputStream, output);
			inputStream.close();	
			output.close();
		} catch (Exception e) {
			Logger.e("unzipOne", "Failed unpack of " + fileNameInZip + " from " + zipfileName, e);
		}
	}

	/**
	 * Both paths are made canonical, resolving .. segments, and the target must equal the base or
	 * start with the base plus a separator. With base /d, entry ../e resolves to /e, which lacks
	 * the prefix /d/ and is rejected.
	 */
	private File entryFile(String name) throws IOException {
		File base = new File(location).getCanonicalFile();
		File target = new File(location + name).getCanonicalFile();
		String basePath = base.getPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if (!target.equals(base) && !target.getPath().startsWith(prefix)) {
			throw new IOException("Zip entry outside target directory: " + name);
		}
		return target;
	}

	private void dirChecker(String dir) {
		File f = new File(location + dir);

		if(!f.isDirectory()) {
			f.mkdirs();
		}
	}
}
