/*
 * Static helpers that read a whole file or raw resource into a byte array and write a byte array
 * to app-private storage. Failures are logged rather than thrown.
 */
package General.DownLoad.My;

import General.util.Logger;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件辅助类
 */
public class FileUtils {

	/**
	 * 从文件中读数据
	 * 
	 * @param filePath
	 *            文件路径
	 */
	public static byte[] readFileBytes(String filePath) {
		// Copies one byte at a time into a growing buffer; the result is null if the file cannot
		// be opened or a read fails.
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte b[] = null;
		Logger.logClass(FileUtils.class, filePath);
		try {
			File file = new File(filePath);
			FileInputStream fis = new FileInputStream(file);
			int i = -1;
			try {
				while ((i = fis.read()) != -1) {
					output.write(i);
				}
				b = output.toByteArray();
				Logger.logClass(FileUtils.class, b.length + "bytes ");
			} catch (Exception e) {
				Logger.logClass(FileUtils.class, e.getMessage());
			}
		} catch (Exception e) {
			Logger.logClass(FileUtils.class, "file error:" + e.getMessage());
		}
		return b;
	}
	
	/**
	 * model is the mode given to openFileOutput, such as Context.MODE_PRIVATE, and fileName must
	 * be a plain name inside the app's files directory.
	 */
	public static void writeFileBytes(String fileName,int model,byte b[],Context context) {
		try {
			FileOutputStream out = context.openFileOutput(fileName,
					model);
			try {
				out.write(b);
				out.flush();
			} catch (IOException e) {
				Logger.logClass(FileUtils.class, e.getMessage());
			}finally{
				Logger.logClass(FileUtils.class, b.length + "bytes");
			}
		} catch (FileNotFoundException e) {
			Logger.logClass(FileUtils.class, e.getMessage());
		}
	}
	/**
	 * 读取Raw资源
	 */
	public static byte[] readRawResource(int id,Context context) {
		// Uses the same byte-by-byte copy as readFileBytes and returns null if the resource is
		// missing or cannot be read.
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte b[] = null;
		try {
			InputStream fis = context.getResources().openRawResource(id);
			int i = -1;
			while ((i = fis.read()) != -1) {
				output.write(i);
			}
			b = output.toByteArray();
		} catch (Exception e) {
			Logger.logClass(FileUtils.class, e.getMessage());
		}
		return b;
	}
}
