package N;

// An error result.
public class e_2 extends f_2 {
    public final String message;

    public e_2(String message) {
        this.message = message;
    }
}
