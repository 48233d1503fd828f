/*
 * Maps file extensions to MIME type strings and changes file permissions on internal storage; the
 * two parts share no state. The static table is filled once when the class loads. getMimeType
 * takes the text after the last dot, lowercases it and looks it up, returning null when there is
 * no dot or no entry. setFilePermission reaches the platform class android.os.FileUtils by
 * reflection to read a file's owner and group, then sets the new mode while keeping that owner and
 * group. Paths under external storage are left alone.
 */
package General.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public final class ShareTag {
    /**
     * MIME类型列表
     */
    private static HashMap<String, String> MIME_MAP = new HashMap<String, String>();

    static {

        // Runs once at class load, before any getMimeType call can read the map. Order matters:
        // when a key is put twice, the later put replaces the earlier value.
        addMapping("stl", "application/SLA");
        addMapping("step", "application/STEP");
        addMapping("stp", "application/STEP");
        addMapping("dwg", "application/acad");
        addMapping("ez", "application/andrew-inset");
        addMapping("ccad", "application/clariscad");
        addMapping("drw", "application/drafting");
        addMapping("tsp", "application/dsptype");
        addMapping("dxf", "application/dxf");
        addMapping("xls", "application/excel");
        addMapping("unv", "application/i-deas");
        addMapping("jar", "application/java-archive");
        addMapping("hqx", "application/mac-binhex40");
        addMapping("cpt", "application/mac-compactpro");
        addMapping("pot", "application/vnd.ms-powerpoint");
        addMapping("pps", "application/vnd.ms-powerpoint");
        addMapping("ppt", "application/vnd.ms-powerpoint");
        addMapping("ppz", "application/vnd.ms-powerpoint");
        addMapping("doc", "application/msword");
        addMapping("bin", "application/octet-stream");
        addMapping("class", "application/octet-stream");
        addMapping("dms", "application/octet-stream");
        addMapping("exe", "application/octet-stream");
        addMapping("lha", "application/octet-stream");
        addMapping("lzh", "application/octet-stream");
        addMapping("oda", "application/oda");
        addMapping("ogg", "application/ogg");
        addMapping("ogm", "application/ogg");
        addMapping("pdf", "application/pdf");
        addMapping("pgp", "application/pgp");
        addMapping("ai", "application/postscript");
        addMapping("eps", "application/postscript");
        addMapping("ps", "application/postscript");
        addMapping("prt", "application/pro_eng");
        addMapping("rtf", "application/rtf");
        addMapping("set", "application/set");
        addMapping("smi", "application/smil");
        addMapping("smil", "application/smil");
        addMapping("sol", "application/solids");
        addMapping("vda", "application/vda");
        addMapping("mif", "application/vnd.mif");
        addMapping("xlc", "application/vnd.ms-excel");
        addMapping("xll", "application/vnd.ms-excel");
        addMapping("xlm", "application/vnd.ms-excel");
        // This is the second put for xls; it overwrites application/excel from above, so
        // getMimeType("a.xls") gives application/vnd.ms-excel.
        addMapping("xls", "application/vnd.ms-excel");
        addMapping("xlw", "application/vnd.ms-excel");
        addMapping("cod", "application/vnd.rim.cod");
        addMapping("arj", "application/x-arj-compressed");
        addMapping("bcpio", "application/x-bcpio");
        addMapping("vcd", "application/x-cdlink");
        addMapping("pgn", "application/x-chess-pgn");
        addMapping("cpio", "application/x-cpio");
        addMapping("csh", "application/x-csh");
        addMapping("deb", "application/x-debian-package");
        addMapping("dcr", "application/x-director");
        addMapping("dir", "application/x-director");
        addMapping("dxr", "application/x-director");
        addMapping("dvi", "application/x-dvi");
        addMapping("pre", "application/x-freelance");
        addMapping("spl", "application/x-futuresplash");
        addMapping("gtar", "application/x-gtar");
        addMapping("gz", "application/x-gunzip");
        // Overwrites the x-gunzip entry just above, so gz ends as application/x-gzip. A name like
        // "a.tar.gz" looks up only "gz", because the extension starts after the last dot.
        addMapping("gz", "application/x-gzip");
        addMapping("hdf", "application/x-hdf");
        addMapping("ipx", "application/x-ipix");
        addMapping("ips", "application/x-ipscript");
        addMapping("js", "application/x-javascript");
        addMapping("skd", "application/x-koan");
        addMapping("skm", "application/x-koan");
        addMapping("skp", "application/x-koan");
        addMapping("skt", "application/x-koan");
        addMapping("latex", "application/x-latex");
        addMapping("lsp", "application/x-lisp");
        addMapping("scm", "application/x-lotusscreencam");
        // mif was mapped earlier to application/vnd.mif; this later put wins.
        addMapping("mif", "application/x-mif");
        addMapping("bat", "application/x-msdos-program");
        addMapping("com", "application/x-msdos-program");
        // exe was put earlier as octet-stream; its final value is application/x-msdos-program.
        addMapping("exe", "application/x-msdos-program");
        addMapping("cdf", "application/x-netcdf");
        addMapping("nc", "application/x-netcdf");
        addMapping("pl", "application/x-perl");
        addMapping("pm", "application/x-perl");
        addMapping("rar", "application/x-rar-compressed");
        addMapping("sh", "application/x-sh");
        addMapping("shar", "application/x-shar");
        addMapping("swf", "application/x-shockwave-flash");
        addMapping("sit", "application/x-stuffit");
        addMapping("sv4cpio", "application/x-sv4cpio");
        addMapping("sv4crc", "application/x-sv4crc");
        addMapping("tar.gz", "application/x-tar-gz");
        addMapping("tgz", "application/x-tar-gz");
        addMapping("tar", "application/x-tar");
        addMapping("tcl", "application/x-tcl");
        addMapping("tex", "application/x-tex");
        addMapping("texi", "application/x-texinfo");
        addMapping("texinfo", "application/x-texinfo");
        addMapping("man", "application/x-troff-man");
        addMapping("me", "application/x-troff-me");
        addMapping("ms", "application/x-troff-ms");
        addMapping("roff", "application/x-troff");
        addMapping("t", "application/x-troff");
        addMapping("tr", "application/x-troff");
        addMapping("ustar", "application/x-ustar");
        addMapping("src", "application/x-wais-source");
        addMapping("zip", "application/x-zip-compressed");
        // zip ends as application/zip, replacing the x-zip-compressed value put one line earlier.
        addMapping("zip", "application/zip");
        addMapping("tsi", "audio/TSP-audio");
        addMapping("au", "audio/basic");
        addMapping("snd", "audio/basic");
        addMapping("kar", "audio/midi");
        addMapping("mid", "audio/midi");
        addMapping("midi", "audio/midi");
        addMapping("mp2", "audio/mpeg");
        addMapping("mp3", "audio/mpeg");
        addMapping("mpga", "audio/mpeg");
        // au becomes audio/ulaw, overwriting audio/basic; snd keeps audio/basic.
        addMapping("au", "audio/ulaw");
        addMapping("aif", "audio/x-aiff");
        addMapping("aifc", "audio/x-aiff");
        addMapping("aiff", "audio/x-aiff");
        addMapping("m3u", "audio/x-mpegurl");
        addMapping("wax", "audio/x-ms-wax");
        addMapping("wma", "audio/x-ms-wma");
        addMapping("rpm", "audio/x-pn-realaudio-plugin");
        addMapping("ram", "audio/x-pn-realaudio");
        addMapping("rm", "audio/x-pn-realaudio");
        addMapping("ra", "audio/x-realaudio");
        addMapping("wav", "audio/x-wav");
        addMapping("pdb", "chemical/x-pdb");
        addMapping("xyz", "chemical/x-pdb");
        addMapping("ras", "image/cmu-raster");
        addMapping("gif", "image/gif");
        addMapping("ief", "image/ief");
        addMapping("jpe", "image/jpeg");
        addMapping("jpeg", "image/jpeg");
        addMapping("jpg", "image/jpeg");
        addMapping("png", "image/png");
        // This key holds a space, so it matches only when the text after the last dot is literally
        // "tif tiff"; plain tif and tiff have their own entries below.
        addMapping("tif tiff", "image/tiff");
        addMapping("tif", "image/tiff");
        addMapping("tiff", "image/tiff");
        // ras ends as image/x-cmu-raster, replacing image/cmu-raster.
        addMapping("ras", "image/x-cmu-raster");
        addMapping("pnm", "image/x-portable-anymap");
        addMapping("pbm", "image/x-portable-bitmap");
        addMapping("pgm", "image/x-portable-graymap");
        addMapping("ppm", "image/x-portable-pixmap");
        addMapping("rgb", "image/x-rgb");
        addMapping("xbm", "image/x-xbitmap");
        addMapping("xpm", "image/x-xpixmap");
        addMapping("xwd", "image/x-xwindowdump");
        addMapping("iges", "model/iges");
        addMapping("igs", "model/iges");
        addMapping("mesh", "model/mesh");
        addMapping("msh", "model/mesh");
        addMapping("silo", "model/mesh");
        addMapping("vrml", "model/vrml");
        addMapping("wrl", "model/vrml");
        addMapping("css", "text/css");
        addMapping("htm", "text/html");
        addMapping("html htm", "text/html");
        addMapping("html", "text/html");
        addMapping("asc txt", "text/plain");
        addMapping("asc", "text/plain");
        addMapping("c", "text/plain");
        addMapping("cc", "text/plain");
        addMapping("f90", "text/plain");
        addMapping("f", "text/plain");
        addMapping("h", "text/plain");
        addMapping("hh", "text/plain");
        addMapping("m", "text/plain");
        addMapping("txt", "text/plain");
        addMapping("rtx", "text/richtext");
        // rtf ends as text/rtf, overwriting application/rtf from the application block.
        addMapping("rtf", "text/rtf");
        addMapping("sgm", "text/sgml");
        addMapping("sgml", "text/sgml");
        addMapping("tsv", "text/tab-separated-values");
        addMapping("jad", "text/vnd.sun.j2me.app-descriptor");
        addMapping("etx", "text/x-setext");
        addMapping("xml", "text/xml");

        addMapping("dl", "video/dl");
        addMapping("fli", "video/fli"); //fli animation  
        addMapping("flv", "video/flv"); //flv video
        addMapping("gl", "video/gl");  //gl animation  
        // mp2 was audio/mpeg above; after this put it resolves to video/mpeg.
        addMapping("mp2", "video/mpeg");
        addMapping("mp4", "video/mp4");
        addMapping("mpe", "video/mpeg");
        addMapping("mpeg", "video/mpeg");
        addMapping("mpg", "video/mpeg");
        addMapping("mov", "video/quicktime");
        addMapping("qt", "video/quicktime");
        addMapping("viv", "video/vnd.vivo");
        addMapping("vivo", "video/vnd.vivo");
        // fli ends as video/x-fli, replacing video/fli from a few lines up.
        addMapping("fli", "video/x-fli");
        addMapping("asf", "video/x-ms-asf");
        addMapping("asx", "video/x-ms-asx");
        addMapping("wmv", "video/x-ms-wmv");
        addMapping("wmx", "video/x-ms-wmx");
        addMapping("wvx", "video/x-ms-wvx");
        addMapping("avi", "video/x-msvideo");
        addMapping("movie", "video/x-sgi-movie");
        addMapping("mime", "www/mime");
        addMapping("ice", "x-conference/x-cooltalk");
        addMapping("vrm", "x-world/x-vrml");
        // vrml ends as x-world/x-vrml, replacing model/vrml.
        addMapping("vrml", "x-world/x-vrml");

    }

    /**
     * A plain HashMap.put: a repeated key overwrites the old value, and nulls are stored as given.
     */
    static void addMapping(String ext, String mimeType) {
        MIME_MAP.put(ext, mimeType);
    }

    /**
     * Precondition: fileName is non-null, or lastIndexOf throws NullPointerException. Example: for
     * "Photo.JPG" the last dot is at 5, so the extension "JPG" is lowercased to "jpg" and the
     * result is image/jpeg.
     */
    public static String getMimeType(String fileName) {
        int dotIndex = fileName.lastIndexOf(".");
        String type = null;
        // With no dot, null is returned without touching the map. A trailing dot gives an empty
        // extension, which has no entry, so that also yields null.
        if (dotIndex < 0) {
            return type;
        }
        // Unknown extensions return null from HashMap.get, so callers must handle null.
        return MIME_MAP.get(fileName.substring(dotIndex + 1).toLowerCase());
    }

    /**
     * 修改文件权限
     */
    public static void setFilePermission(String file) {
        // A null path does nothing.
        if (file != null) {//params check
            Log.d("setFilepermission", file);
            // A path whose text starts with the external storage root is only logged; its
            // permissions are not changed.
            if (file.startsWith(Environment.getExternalStorageDirectory().getPath())) {
                //external sdcard, do not change permission
                Log.d("setFilepermission", "ExternalStorageDirectory:" + Environment.getExternalStorageDirectory().getPath());
            } else {
                try {
                    File f = new File(file);
                    // Every step below is reflective. A missing class, method or field throws one
                    // of the exceptions caught at the end, and if that happens before
                    // setPermissions runs, the mode is not changed.
                    Class<?> cls = Class.forName("android.os.FileUtils");
                    // The nested classes of FileUtils are listed only for logging.
                    Class[] clazzs = cls.getClasses();
                    for (int i = 0; i < clazzs.length; i++) {
                        Log.d("setFilepermission", clazzs[i].getName());
                    }
                    Class<?> clazz1 = Class.forName("android.os.FileUtils$FileStatus");
                    // getFileStatus(path, status) fills the FileStatus instance created next. Its
                    // uid and gid are read below, so the file keeps its owner and group.
                    Method method1 = cls.getMethod("getFileStatus", new Class[]{String.class, clazz1});
                    // newInstance needs an accessible no-arg constructor on FileStatus; otherwise
                    // InstantiationException or IllegalAccessException is caught below.
                    Object obj = clazz1.newInstance();
                    // Static call with a null target; it fills obj in place.
                    method1.invoke(null, new Object[]{f.getAbsolutePath(), obj});

                    Method method = cls.getMethod("setPermissions", new Class[]{String.class, int.class, int.class, int.class});
                    // The permission bit masks are read from FileUtils as static int fields.
                    Field S_IRWXU = cls.getField("S_IRWXU");
                    int rwx_u = S_IRWXU.getInt(null);
                    Field S_IRWXG = cls.getField("S_IRWXG");
                    int rwx_g = S_IRWXG.getInt(null);
                    Field S_IRWXO = cls.getField("S_IRWXO");
                    int rwx_o = S_IRWXO.getInt(null);
                    Field fstatusuid = clazz1.getField("uid");
                    int fuid = fstatusuid.getInt(obj);
                    Field fstatusgid = clazz1.getField("gid");
                    int fgid = fstatusgid.getInt(obj);

                    Log.d("setFilepermission", "S_IRWXU:" + rwx_u + "S_IRWXG:" + rwx_g + "S_IRWXO:" + rwx_o);
                    Log.d("setFilepermission", "fstatusuid:" + fuid + "fstatusgid:" + fgid);

                    // With the standard octal values S_IRWXU 0700, S_IRWXG 070, S_IRWXO 07,
                    // S_IWGRP 020 and S_IWOTH 02, w_go is 022 and the mode passed is 0700 | (077 &
                    // ~022) = 0755.
                    int w_go = cls.getField("S_IWGRP").getInt(null) | cls.getField("S_IWOTH").getInt(null);
                    // Mode gives the owner read, write and execute; group and others get read and
                    // execute only.
                    method.invoke(null, new Object[]{f.getAbsolutePath(), (rwx_u | ((rwx_g | rwx_o) & ~w_go)), fuid, fgid});
                } catch (ClassNotFoundException e) {
                    // Each catch only prints the trace; the method returns normally and the caller
                    // is not told of the failure.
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
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
