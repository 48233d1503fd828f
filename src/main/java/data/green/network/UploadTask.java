/*
 * Uploads files plus title and mark fields as one multipart/form-data POST, blocking the calling
 * thread. upload builds the whole body in memory first: a part for each file (myFile1, myFile2,
 * and so on), then the text fields, then the closing boundary. It then connects, through the
 * system proxy on some network types, writes the body, and returns RESULT_SUCCESS only for HTTP
 * 200. Any exception gives RESULT_FAILURE.
 */
package data.green.network;

import General.DownLoad.My.FileUtils;
import General.connectivity.NetworkUtil;
import General.util.Logger;

import android.content.Context;

import data.green.base.my.UploadBase;
import data.green.request2.R;
import data.green.upload.my.UploadSession;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;

public class UploadTask {

	public static final int RESULT_SUCCESS = 0,RESULT_FAILURE = 1; 
	
	/**
	 * Ten minutes, used for both connecting and reading.
	 */
	private static final int TIMEOUT_MS = 600000;//connect and read timeout in milliseconds
	
	/**
	 * Must match the boundary sent in the Content-Type header, and must not occur inside any
	 * file's bytes.
	 */
	private static final String BOUNDARY = "----------kkA3Za5m4NHYpnjfzDs0fG";
	
	private UploadBase uploadInfo;
	private Context context;
	
	public UploadTask(Context context,UploadBase upInfo){
		
		this.context = context;
		this.uploadInfo = upInfo;
	}
	
	
	public int upload() {

		try {
			String[] upNames = { "act", "title", "mark" };
			String[] upData = { "up",uploadInfo.mTitle,
					uploadInfo.mMark + "" };

			// 开始构造数据 
			StringBuffer strBuf = new StringBuffer();
			int i;
			ArrayList<byte[]> uploadFiles = new ArrayList<byte[]>();
			int totalLength = 0;
			// Each file's header and bytes go into one array. strBuf is then reset to just CRLF,
			// which becomes the start of the next part's header or of the fields section, so every
			// file's data ends with its line break.
			for (i = 0; i < uploadInfo.mFile.size(); i++) {
				String filepath = uploadInfo.mFile.get(i);
				
				Logger.logClass(UploadTask.class,"filepath:" + filepath);
				Logger.logClass(UploadTask.class,"filename:" + UploadSession.lastSegment(filepath));
				
				strBuf.append("--").append(BOUNDARY).append("\r\n");
				strBuf.append("Content-Disposition: form-data; name=\"" + "myFile"+(i+1)
						+ "\"; filename=\"" +  UploadSession.lastSegment(filepath)
						+ "\"\r\n");
				strBuf.append("Content-Type: application/octet-stream");
				strBuf.append("\r\n\r\n");

				byte[] head = strBuf.toString().getBytes("UTF-8");
				// Each whole file is read into memory, so memory use grows with the total size of
				// the files.
				byte[] fileBytes = FileUtils.readFileBytes(filepath);
				Logger.logClass(UploadTask.class,"zip_date:" + fileBytes.length);
				byte[] part = new byte[head.length + fileBytes.length];
				System.arraycopy(head, 0, part, 0, head.length);
				System.arraycopy(fileBytes, 0, part, head.length,
						fileBytes.length);
				uploadFiles.add(part);
				totalLength += part.length;
				// the line break after the file data starts the next part
				strBuf.delete(0, strBuf.length());
				strBuf.append("\r\n");
			}

			// plain form fields
			for (i = 0; i < upNames.length; i++) {
				strBuf.append("--").append(BOUNDARY).append("\r\n");
				strBuf.append("Content-Disposition: form-data; name=\""
						+ upNames[i] + "\"");
				strBuf.append("\r\n\r\n");
				strBuf.append(upData[i]).append("\r\n");
			}
			
			strBuf.append("--").append(BOUNDARY).append("--").append("\r\n");
			byte[] bottom = strBuf.toString().getBytes("UTF-8");
			
			// The file parts come first, then the bottom bytes. For example, parts of 120 and 80
			// bytes make totalLength 200, so the bottom is copied at offset 200.
			byte[] enddata = new byte[bottom.length+totalLength];
			int off = 0;
			for (i = 0;i < uploadFiles.size();i++){
				byte[] tmp = uploadFiles.get(i);
				
				System.arraycopy(tmp, 0, enddata, off, tmp.length);
				
				off += tmp.length;
			}
			
			System.arraycopy(bottom, 0, enddata, totalLength, bottom.length);
			
			Logger.logClass(UploadTask.class,"MULTIPART_FORM_DATA");

			final String MULTIPART_FORM_DATA = "multipart/form-data";

			String murl = uploadInfo.mUrl + LoginRequest.loadCode(context);
			if (murl.toLowerCase().indexOf("http://") == -1 && murl.toLowerCase().indexOf("https://") == -1){
				murl = context.getString(R.string.url_game_host) + murl;
			}
			int type = NetworkUtil.getNetworkType(context);
			//set proxy
			URL url = new URL(murl);
			HttpURLConnection connection;
			// Network types 1 and 4 connect through android.net.Proxy's default host and port; all
			// other types connect directly.
			if (type == 1
					|| type == 4) {
				connection = (HttpURLConnection) url
						.openConnection(new java.net.Proxy(
								Proxy.Type.HTTP, new InetSocketAddress(
										android.net.Proxy.getDefaultHost(),
										android.net.Proxy.getDefaultPort())));
			} else {
				connection = (HttpURLConnection) url
						.openConnection();
			}
			connection.setRequestProperty("X-Online-Host", url.getHost());
			
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			connection.setDoInput(true);// 允许输入流
			connection.setDoOutput(true);// 允许输出流
			connection.setUseCaches(false);// 不允许使用缓存
			connection.setRequestMethod("POST");// 请求方式
			connection.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
			connection.setRequestProperty("Charset", "UTF-8");
			connection
					.setRequestProperty("Content-Type", MULTIPART_FORM_DATA
							+ "; boundary=" + BOUNDARY);

			DataOutputStream outStream = new DataOutputStream(connection
					.getOutputStream());
			// Every header is set before getOutputStream, which HttpURLConnection requires; the
			// body is then written in a single call.
			outStream.write(enddata);
			outStream.flush();
			outStream.close();

			Class callingClass = UploadTask.class;
			int code = connection.getResponseCode();
			Logger.logClass(callingClass,"getResponseCode:" + code);
			// For a 200 response, the body is read byte by byte and only logged, so its content
			// never changes the result.
			if (code == 200) {
				InputStream inputStream = connection.getInputStream();

				ByteArrayOutputStream outputstream = new ByteArrayOutputStream();

				BufferedInputStream in = new BufferedInputStream(
						inputStream);

				int temp;
				while ((temp = in.read()) != -1) {
					outputstream.write(temp);
				}
				in.close();

				inputStream.close();
				Logger.logClass(UploadTask.class,"temp " + new String(outputstream.toByteArray(),"UTF-8"));
				
			}

			// Any code other than 200, including other 2xx codes, maps to RESULT_FAILURE.
			return code == 200 ? RESULT_SUCCESS : RESULT_FAILURE;
		} catch (Exception e) {
			Logger.logClass(UploadTask.class,"Exception " + e.getMessage());
			e.printStackTrace();
			return RESULT_FAILURE;
		}
	}

	

	/**
	 * 读取给定流里面的数据
	 * 
	 * @param inputStream
	 *            给定的输入流
	 * @return 读取到的数据字符串
	 */
	public static String readAll(InputStream inputStream) {
		// Decodes with the platform default charset and adds a newline after every line, including
		// the last. The stream is always closed, and a read error returns whatever was read before
		// it.
		BufferedReader in = new BufferedReader(
				new InputStreamReader(inputStream));
		StringBuilder s = new StringBuilder();
		try {
			String str = "";
			while ((str = in.readLine()) != null) {
				s.append(str + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return s.toString();
	}
}
