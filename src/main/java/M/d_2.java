package M;

// Receives a provider result; a failure arrives as an N.e_2.
public interface d_2 {
    void i(N.f_2 result);
}
