package Y2;

public interface k extends channel.ResultCallback {
}
