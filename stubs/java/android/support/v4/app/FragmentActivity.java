// Stand-in for the support library's FragmentActivity (android.support.v4.app.FragmentActivity); the work is in its short-named base ab.
package android.support.v4.app;

public class FragmentActivity extends ab {
}
