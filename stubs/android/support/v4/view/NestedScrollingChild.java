// Support-library shim for SmartRefreshLayout 2.1.0 (its AAR is built against android.support, which is not on the class path):
// marker type the kernel checks with instanceof.
package android.support.v4.view;

public interface NestedScrollingChild {
}
