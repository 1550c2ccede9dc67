// Stand-in for the ad SDK's full-screen content callback (not served).
package w0;

public abstract class j_2 {
    /** The ad was dismissed. */
    public void b() {
    }

    /** The ad failed to show. */
    public void c(a_2 error) {
    }

    /** The ad was shown. */
    public void e() {
    }
}
