// Stand-in for the ad SDK's load error (not served).
package w0;

public class k_2 extends a_2 {
    private final String message;

    public k_2(String message) {
        this.message = message;
    }

    public String c() {
        return message;
    }
}
