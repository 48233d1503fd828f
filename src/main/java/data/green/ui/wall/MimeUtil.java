/*
 * Maps file extensions to MIME type strings through a static table filled once when the class
 * loads, and changes a file's mode bits by reflection on the platform class android.os.FileUtils.
 * getMimeType takes the text after the last dot, lowercases it and looks it up, giving null when
 * there is no dot or no entry. setFilePermission leaves paths under external storage alone; for
 * others it reads the file's owner and group first, then writes a new mode with that same owner
 * and group.
 */
package data.green.ui.wall;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * help method for mime
 */
public final class MimeUtil {

	// mime
	private static java.util.HashMap<String, String> mimeTypes = new java.util.HashMap<String, String>();

	static {
		// Entries are put in order and a HashMap put replaces the value of an existing key, so an
		// extension listed twice ends with its later type: xls becomes application/vnd.ms-excel,
		// not application/excel.
		addMimeType("stl", "application/SLA");
		addMimeType("step", "application/STEP");
		addMimeType("stp", "application/STEP");
		addMimeType("dwg", "application/acad");
		addMimeType("ez", "application/andrew-inset");
		addMimeType("ccad", "application/clariscad");
		addMimeType("drw", "application/drafting");
		addMimeType("tsp", "application/dsptype");
		addMimeType("dxf", "application/dxf");
		addMimeType("xls", "application/excel");
		addMimeType("unv", "application/i-deas");
		addMimeType("jar", "application/java-archive");
		addMimeType("hqx", "application/mac-binhex40");
		addMimeType("cpt", "application/mac-compactpro");
		addMimeType("pot", "application/vnd.ms-powerpoint");
		addMimeType("pps", "application/vnd.ms-powerpoint");
		addMimeType("ppt", "application/vnd.ms-powerpoint");
		addMimeType("ppz", "application/vnd.ms-powerpoint");
		addMimeType("doc", "application/msword");
		addMimeType("bin", "application/octet-stream");
		addMimeType("class", "application/octet-stream");
		addMimeType("dms", "application/octet-stream");
		addMimeType("exe", "application/octet-stream");
		addMimeType("lha", "application/octet-stream");
		addMimeType("lzh", "application/octet-stream");
		addMimeType("oda", "application/oda");
		addMimeType("ogg", "application/ogg");
		addMimeType("ogm", "application/ogg");
		addMimeType("pdf", "application/pdf");
		addMimeType("pgp", "application/pgp");
		addMimeType("ai", "application/postscript");
		addMimeType("eps", "application/postscript");
		addMimeType("ps", "application/postscript");
		addMimeType("prt", "application/pro_eng");
		addMimeType("rtf", "application/rtf");
		addMimeType("set", "application/set");
		addMimeType("smi", "application/smil");
		addMimeType("smil", "application/smil");
		addMimeType("sol", "application/solids");
		addMimeType("vda", "application/vda");
		addMimeType("mif", "application/vnd.mif");
		addMimeType("xlc", "application/vnd.ms-excel");
		addMimeType("xll", "application/vnd.ms-excel");
		addMimeType("xlm", "application/vnd.ms-excel");
		addMimeType("xls", "application/vnd.ms-excel");
		addMimeType("xlw", "application/vnd.ms-excel");
		addMimeType("cod", "application/vnd.rim.cod");
		addMimeType("arj", "application/x-arj-compressed");
		addMimeType("bcpio", "application/x-bcpio");
		addMimeType("vcd", "application/x-cdlink");
		addMimeType("pgn", "application/x-chess-pgn");
		addMimeType("cpio", "application/x-cpio");
		addMimeType("csh", "application/x-csh");
		addMimeType("deb", "application/x-debian-package");
		addMimeType("dcr", "application/x-director");
		addMimeType("dir", "application/x-director");
		addMimeType("dxr", "application/x-director");
		addMimeType("dvi", "application/x-dvi");
		addMimeType("pre", "application/x-freelance");
		addMimeType("spl", "application/x-futuresplash");
		addMimeType("gtar", "application/x-gtar");
		// gz is put twice; the second line wins, so gz resolves to application/x-gzip.
		addMimeType("gz", "application/x-gunzip");
		addMimeType("gz", "application/x-gzip");
		addMimeType("hdf", "application/x-hdf");
		addMimeType("ipx", "application/x-ipix");
		addMimeType("ips", "application/x-ipscript");
		addMimeType("js", "application/x-javascript");
		addMimeType("skd", "application/x-koan");
		addMimeType("skm", "application/x-koan");
		addMimeType("skp", "application/x-koan");
		addMimeType("skt", "application/x-koan");
		addMimeType("latex", "application/x-latex");
		addMimeType("lsp", "application/x-lisp");
		addMimeType("scm", "application/x-lotusscreencam");
		// Replaces the earlier mif entry, so mif resolves to application/x-mif.
		addMimeType("mif", "application/x-mif");
		addMimeType("bat", "application/x-msdos-program");
		addMimeType("com", "application/x-msdos-program");
		// Replaces the earlier exe entry of application/octet-stream, so exe resolves to
		// application/x-msdos-program.
		addMimeType("exe", "application/x-msdos-program");
		addMimeType("cdf", "application/x-netcdf");
		addMimeType("nc", "application/x-netcdf");
		addMimeType("pl", "application/x-perl");
		addMimeType("pm", "application/x-perl");
		addMimeType("rar", "application/x-rar-compressed");
		addMimeType("sh", "application/x-sh");
		addMimeType("shar", "application/x-shar");
		addMimeType("swf", "application/x-shockwave-flash");
		addMimeType("sit", "application/x-stuffit");
		addMimeType("sv4cpio", "application/x-sv4cpio");
		addMimeType("sv4crc", "application/x-sv4crc");
		addMimeType("tar.gz", "application/x-tar-gz");
		addMimeType("tgz", "application/x-tar-gz");
		addMimeType("tar", "application/x-tar");
		addMimeType("tcl", "application/x-tcl");
		addMimeType("tex", "application/x-tex");
		addMimeType("texi", "application/x-texinfo");
		addMimeType("texinfo", "application/x-texinfo");
		addMimeType("man", "application/x-troff-man");
		addMimeType("me", "application/x-troff-me");
		addMimeType("ms", "application/x-troff-ms");
		addMimeType("roff", "application/x-troff");
		addMimeType("t", "application/x-troff");
		addMimeType("tr", "application/x-troff");
		addMimeType("ustar", "application/x-ustar");
		addMimeType("src", "application/x-wais-source");
		addMimeType("zip", "application/x-zip-compressed");
		// Second zip entry, so zip resolves to application/zip.
		addMimeType("zip", "application/zip");
		addMimeType("tsi", "audio/TSP-audio");
		addMimeType("au", "audio/basic");
		addMimeType("snd", "audio/basic");
		addMimeType("kar", "audio/midi");
		addMimeType("mid", "audio/midi");
		addMimeType("midi", "audio/midi");
		addMimeType("mp2", "audio/mpeg");
		addMimeType("mp3", "audio/mpeg");
		addMimeType("mpga", "audio/mpeg");
		// Replaces audio/basic for au; snd keeps audio/basic.
		addMimeType("au", "audio/ulaw");
		addMimeType("aif", "audio/x-aiff");
		addMimeType("aifc", "audio/x-aiff");
		addMimeType("aiff", "audio/x-aiff");
		addMimeType("m3u", "audio/x-mpegurl");
		addMimeType("wax", "audio/x-ms-wax");
		addMimeType("wma", "audio/x-ms-wma");
		addMimeType("rpm", "audio/x-pn-realaudio-plugin");
		addMimeType("ram", "audio/x-pn-realaudio");
		addMimeType("rm", "audio/x-pn-realaudio");
		addMimeType("ra", "audio/x-realaudio");
		addMimeType("wav", "audio/x-wav");
		addMimeType("pdb", "chemical/x-pdb");
		addMimeType("xyz", "chemical/x-pdb");
		addMimeType("ras", "image/cmu-raster");
		addMimeType("gif", "image/gif");
		addMimeType("ief", "image/ief");
		addMimeType("jpe", "image/jpeg");
		addMimeType("jpeg", "image/jpeg");
		addMimeType("jpg", "image/jpeg");
		addMimeType("png", "image/png");
		addMimeType("tif tiff", "image/tiff");
		addMimeType("tif", "image/tiff");
		addMimeType("tiff", "image/tiff");
		// Replaces image/cmu-raster, so ras resolves to image/x-cmu-raster.
		addMimeType("ras", "image/x-cmu-raster");
		addMimeType("pnm", "image/x-portable-anymap");
		addMimeType("pbm", "image/x-portable-bitmap");
		addMimeType("pgm", "image/x-portable-graymap");
		addMimeType("ppm", "image/x-portable-pixmap");
		addMimeType("rgb", "image/x-rgb");
		addMimeType("xbm", "image/x-xbitmap");
		addMimeType("xpm", "image/x-xpixmap");
		addMimeType("xwd", "image/x-xwindowdump");
		addMimeType("iges", "model/iges");
		addMimeType("igs", "model/iges");
		addMimeType("mesh", "model/mesh");
		addMimeType("msh", "model/mesh");
		addMimeType("silo", "model/mesh");
		addMimeType("vrml", "model/vrml");
		addMimeType("wrl", "model/vrml");
		addMimeType("css", "text/css");
		addMimeType("htm", "text/html");
		addMimeType("html htm", "text/html");
		addMimeType("html", "text/html");
		addMimeType("asc txt", "text/plain");
		addMimeType("asc", "text/plain");
		addMimeType("c", "text/plain");
		addMimeType("cc", "text/plain");
		addMimeType("f90", "text/plain");
		addMimeType("f", "text/plain");
		addMimeType("h", "text/plain");
		addMimeType("hh", "text/plain");
		addMimeType("m", "text/plain");
		addMimeType("txt", "text/plain");
		addMimeType("rtx", "text/richtext");
		// Replaces the earlier application/rtf entry, so rtf resolves to text/rtf.
		addMimeType("rtf", "text/rtf");
		addMimeType("sgm", "text/sgml");
		addMimeType("sgml", "text/sgml");
		addMimeType("tsv", "text/tab-separated-values");
		addMimeType("jad", "text/vnd.sun.j2me.app-descriptor");
		addMimeType("etx", "text/x-setext");
		addMimeType("xml", "text/xml");
		addMimeType("dl", "video/dl");
		addMimeType("fli", "video/fli");
		addMimeType("flv", "video/flv");
		addMimeType("gl", "video/gl");
		// Replaces the audio/mpeg entry for mp2, so an .mp2 file is reported as video/mpeg.
		addMimeType("mp2", "video/mpeg");
		addMimeType("mp4", "video/mp4");
		addMimeType("mpe", "video/mpeg");
		addMimeType("mpeg", "video/mpeg");
		addMimeType("mpg", "video/mpeg");
		addMimeType("mov", "video/quicktime");
		addMimeType("qt", "video/quicktime");
		addMimeType("viv", "video/vnd.vivo");
		addMimeType("vivo", "video/vnd.vivo");
		// Replaces video/fli, so fli resolves to video/x-fli.
		addMimeType("fli", "video/x-fli");
		addMimeType("asf", "video/x-ms-asf");
		addMimeType("asx", "video/x-ms-asx");
		addMimeType("wmv", "video/x-ms-wmv");
		addMimeType("wmx", "video/x-ms-wmx");
		addMimeType("wvx", "video/x-ms-wvx");
		addMimeType("avi", "video/x-msvideo");
		addMimeType("movie", "video/x-sgi-movie");
		addMimeType("mime", "www/mime");
		addMimeType("ice", "x-conference/x-cooltalk");
		addMimeType("vrm", "x-world/x-vrml");
		// Replaces model/vrml, so vrml resolves to x-world/x-vrml.
		addMimeType("vrml", "x-world/x-vrml");
	}

	/**
	 * Package-private, so other classes in this package can add or overwrite entries after class
	 * load. getMimeType lowercases the extension before lookup, so a key only matches when it is
	 * stored in lower case.
	 */
	static void addMimeType(String ext, String mimeType) {
		mimeTypes.put(ext, mimeType);
	}

	/**
	 * get mime type by file url
	 * @param filename 路径
	 */
	public static String getMimeType(String filename) {
		// lastIndexOf keeps only the final suffix: "photo.backup.JPG" gives "JPG", lowercased to
		// "jpg" and mapped to image/jpeg. A null filename throws NullPointerException here.
		int dot = filename.lastIndexOf(".");
		String mimeType = null;
		if (dot < 0) {
			mimeType = null;
		} else {
			// A dot inside a directory name is also taken: "/sdcard/a.b/file" gives "b/file",
			// which has no entry, so the result is null.
			String extension = filename.substring(dot + 1).toLowerCase();
			mimeType = mimeTypes.get(extension);
		}
		return mimeType;
	}
    /**
     * Does nothing for a null path. Every reflection failure is printed and swallowed, so the
     * caller gets no signal whether the mode changed.
     */
    public  static  void  setFilePermission( String Path){

    	if(Path!=null){
            Log.d("setFilepermission",Path);
        	// The test is a plain string prefix on the external storage root; matching paths are
        	// only logged and their mode is left as it was, while any other spelling of a path
        	// goes to the else branch.
        	if(Path.startsWith(Environment.getExternalStorageDirectory().getPath())){
        		Log.d("setFilepermission","ExternalStorageDirectory:"+Environment.getExternalStorageDirectory().getPath());
        	}else{
	        	try {
	        		File file = new File(Path);
	        		Class fileutilsclass =Class.forName("android.os.FileUtils"); 
	        		// The nested class names are only written to the log; the FileStatus lookup
	        		// below is by name and does not use this array.
	        		java.lang.Class[] cls = fileutilsclass.getClasses();
	        		for(int i=0;i<cls.length;i++){
	        			Log.d("setFilepermission",cls[i].getName());
	        		}
	        		// The $ form names the nested FileStatus class, which getFileStatus needs both
	        		// as a parameter type and as the object it fills in.
	        		Class fileStatusClass=Class.forName("android.os.FileUtils$FileStatus"); 
	        		
	        		Method getfileStatus=fileutilsclass.getMethod("getFileStatus", String.class,fileStatusClass );
	        		
	        		
	        		// newInstance needs an accessible no-argument constructor; if that fails,
	        		// InstantiationException or IllegalAccessException is caught below before any
	        		// mode is written.
	        		Object obj = fileStatusClass.newInstance();
	        		
	        		// Static call, so the receiver is null; it fills obj with the file's status,
	        		// whose uid and gid are read back below.
	        		getfileStatus.invoke(null,file.getAbsolutePath(),obj);
	        		
	        		// The signature is path, mode, uid, gid; passing the uid and gid just read
	        		// keeps owner and group as they were, so only the mode changes.
	        		Method setPermissions=fileutilsclass.getMethod("setPermissions",String.class,int.class,int.class,int.class);
	        		// Mode constants are read from the platform class at run time rather than
	        		// written as numbers here, so the mask below uses whatever values that class
	        		// holds.
	        		int S_IRWXUField = fileutilsclass.getField("S_IRWXU").getInt(null);
	        		int S_IRWXGField = fileutilsclass.getField("S_IRWXG").getInt(null);
	        		int S_IRWXOField = fileutilsclass.getField("S_IRWXO").getInt(null);
	        		 int fstatusuid = fileStatusClass.getField("uid").getInt(obj);
	        		 int fstatusgid = fileStatusClass.getField("gid").getInt(obj);
	        		Log.d("setFilepermission","S_IRWXU:"+S_IRWXUField+"S_IRWXG:"+S_IRWXGField+"S_IRWXO:"+S_IRWXOField);
	        		Log.d("setFilepermission","fstatusuid:"+fstatusuid+"fstatusgid:"+fstatusgid);
	        		// With the usual POSIX values (S_IRWXU 0700, S_IRWXG 0070, S_IRWXO 0007,
	        		// S_IWGRP 0020, S_IWOTH 0002) the mode below works out to 0700 | (0077 &
	        		// ~0022) = 0700 | 0055 = 0755.
	        		int S_IWGRPField = fileutilsclass.getField("S_IWGRP").getInt(null);
	        		int S_IWOTHField = fileutilsclass.getField("S_IWOTH").getInt(null);
	        		// Gives read, write and execute for the owner, and read and execute only for
	        		// group and others.
	        		setPermissions.invoke(null,file.getAbsolutePath(), S_IRWXUField|((S_IRWXGField|S_IRWXOField)&~(S_IWGRPField|S_IWOTHField)),fstatusuid,fstatusgid);
	        		
				} catch (ClassNotFoundException e) {
					// The only write is the final setPermissions call, so any failure caught here
					// that happens before it leaves the file's mode unchanged; the method then
					// returns normally.
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					// Wraps an exception thrown inside getFileStatus or setPermissions themselves
					// rather than by the reflection lookup.
					e.printStackTrace();
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				}
        	}
    	}
    }
};
