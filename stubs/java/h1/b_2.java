// Stand-in for the ad SDK's interstitial load callback (not served).
package h1;

import w0.k_2;

public abstract class b_2 {
    public abstract void a(k_2 error);

    /** Receives the loaded h1.a_2. */
    public abstract void b(Object ad);
}
