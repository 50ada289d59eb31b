// Short names of zip4j 1.3.3 (net.lingala.zip4j), handing on to the served library.
package a.a.a.e;

import net.lingala.zip4j.model.FileHeader;

/** FileHeader: one entry of a zip file. */
public class f {
    public final FileHeader header;

    public f(FileHeader header) {
        this.header = header;
    }
}
