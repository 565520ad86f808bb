package Z2;

public interface o_2 extends channel.ResultCallback {
}
