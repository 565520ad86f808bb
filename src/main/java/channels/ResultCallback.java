package channels;

public interface ResultCallback extends Y2.k {
}
