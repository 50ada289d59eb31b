// Short names of zip4j 1.3.3 (net.lingala.zip4j), handing on to the served library.
package a.a.a.c;

/** ZipException. */
public class a_2 extends Exception {
    public a_2(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
