/*
 * Packs the files of one shapefile dataset into a zip archive named after the dataset, in the same
 * directory. run() walks the directory listing and keeps files whose name before the first dot
 * equals the dataset name, skipping .zip files. It copies each kept file into its own entry
 * through a 1 KB buffer. Any exception aborts the archive, deletes the partial zip and sets the
 * flag that hasErrorOccured() reports.
 */
package fr.lorlerex.oceanotron.frontdesk.shapefile.writer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ZIPPacker extends Thread{
	private static Log logger = LogFactory.getLog(ZIPPacker.class);

	private String datasetName ;
	private boolean hasErrorOccured  = false;
	
	private String shapefilesDir; 


	
	public ZIPPacker(String shapefilesDir,String datasetName) {
		super();
		this.datasetName = datasetName;
		this.shapefilesDir = shapefilesDir;
		
	}

	
	/**
	 * Create directory with given abstractPath
	 * 
	 * @param directory
	 * @return true if operation succeeded
	 */
	public static boolean createDirectory(String directory) {
		boolean ok = true;

		// Only a missing path is created, and only one level of it, since mkdir makes no parents.
		// An existing path returns true, even if it is a plain file.
		if (!new File(directory).exists()) {
			ok = new File(directory).mkdir();
			if (!ok) {
				logger.error("Can't create directory " + directory + " It is possible that you have not enough permissions");
			}
		}

		return ok;
	}
	
	public static String normalizeURI(String path) {
		// File.toURI yields an absolute path with '/' separators, and a trailing File.separator is
		// appended when the path lacks one.
		String newPath = new File(path).toURI().getPath();
		if (!newPath.endsWith(File.separator)) {
			newPath = newPath + File.separator;
		}
		return newPath;
	}


	/**
	 * Launch the thread
	 */
	public void run() {
		byte[] buf = new byte[1024];
		
		String outFilename = shapefilesDir+File.separator+datasetName + ".zip";
		ZipOutputStream out = null;
		
		try {
			out = new ZipOutputStream(new FileOutputStream(outFilename));
			File[] srcFilenames = new File(shapefilesDir).listFiles();
			// Compress the files
			for (int i = 0; i < srcFilenames.length; i++) {
				// Only the name up to the first dot is compared, so "ds1.shp" and "ds1.dbf" match
				// "ds1"; a name with no dot is no part of a shapefile.
				if(srcFilenames[i].getName().indexOf(".") < 0
						|| !srcFilenames[i].getName().substring(0, srcFilenames[i].getName().indexOf(".")).equals(datasetName)){
					continue;
				}
				// The archive being written lives in this same directory and starts with the
				// dataset name, so this check keeps it from being packed into itself.
				if(srcFilenames[i].getName().endsWith(".zip")){
					continue;
				}
				// Try-with-resources closes each input file once its entry is copied, and also
				// when copying fails.
				try (FileInputStream in = new FileInputStream(srcFilenames[i].getAbsolutePath())) {

					out.putNextEntry(new ZipEntry(srcFilenames[i].getName()));


					int len;
					try {
						while ((len = in.read(buf)) > 0) {
							out.write(buf, 0, len);
						}


					} catch (Exception e) {
						logger.error("error on " + srcFilenames[i] + " - " + e.getMessage());
						// The error is logged with the file's name, then rethrown so the outer
						// handler abandons the whole archive.
						in.close();
						throw e;
					}
					out.closeEntry();
				}
				

					
			}
		} catch (Exception e) {
			logger.error(e);
			// error occurred, abort
			hasErrorOccured = true;
			// delete zip file if exists
			if (new File(outFilename).exists()) {
				new File(outFilename).delete();
			}
		}finally{
			if(out!=null){
				try {
					// Closing writes the zip's central directory. A failure here is only printed
					// and does not set hasErrorOccured.
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
	}

	public boolean hasErrorOccured() {
		return hasErrorOccured;
	}
}
