// Short names of zip4j 1.3.3 (net.lingala.zip4j), handing on to the served library.
package a.a.a.e;

import net.lingala.zip4j.model.ZipParameters;

/**
 * ZipParameters: a(int) setCompressionMethod, c(int) setCompressionLevel, a(boolean)
 * setEncryptFiles, b(int) setEncryptionMethod, d(int) setAesKeyStrength, a(String) setPassword.
 */
public class m extends ZipParameters {

    public void a(int compressionMethod) {
        setCompressionMethod(compressionMethod);
    }

    public void c(int compressionLevel) {
        setCompressionLevel(compressionLevel);
    }

    public void a(boolean encryptFiles) {
        setEncryptFiles(encryptFiles);
    }

    public void b(int encryptionMethod) {
        setEncryptionMethod(encryptionMethod);
    }

    public void d(int aesKeyStrength) {
        setAesKeyStrength(aesKeyStrength);
    }

    public void a(String password) {
        setPassword(password);
    }
}
