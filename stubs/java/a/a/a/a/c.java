// Short names of zip4j 1.3.3 (net.lingala.zip4j), handing on to the served library.
package a.a.a.a;

import a.a.a.c.a_2;
import a.a.a.e.f;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;

/**
 * ZipFile: a(boolean) setRunInThread, b() isEncrypted, a(String) setPassword, a() getFileHeaders,
 * a(header, dir) extractFile, a(files, parameters) addFiles, c() getFile.
 */
public class c {
    final ZipFile zipFile;

    public c(String zipPath) throws a_2 {
        try {
            zipFile = new ZipFile(zipPath);
        } catch (ZipException e) {
            throw new a_2(e);
        }
    }

    public void a(boolean runInThread) {
        zipFile.setRunInThread(runInThread);
    }

    public boolean b() throws a_2 {
        try {
            return zipFile.isEncrypted();
        } catch (ZipException e) {
            throw new a_2(e);
        }
    }

    public void a(String password) throws a_2 {
        try {
            zipFile.setPassword(password);
        } catch (ZipException e) {
            throw new a_2(e);
        }
    }

    public List a() throws a_2 {
        try {
            List<f> headers = new ArrayList<f>();
            for (Object header : zipFile.getFileHeaders()) {
                headers.add(new f((FileHeader) header));
            }
            return headers;
        } catch (ZipException e) {
            throw new a_2(e);
        }
    }

    public void a(f header, String destPath) throws a_2 {
        try {
            zipFile.extractFile(header.header, destPath);
        } catch (ZipException e) {
            throw new a_2(e);
        }
    }

    public void a(ArrayList files, ZipParameters parameters) throws a_2 {
        try {
            zipFile.addFiles(files, parameters);
        } catch (ZipException e) {
            throw new a_2(e);
        }
    }

    public File c() {
        return zipFile.getFile();
    }
}
