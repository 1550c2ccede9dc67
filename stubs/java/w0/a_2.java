// Stand-in for the ad SDK's ad error (not served).
package w0;

public class a_2 {
}
