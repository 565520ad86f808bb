package M;

// A failure reported by the credential provider.
public class l_2 extends Exception {
    public l_2(String message) {
        super(message);
    }
}
