package p3;

/** Context of a slot cancellation; segments do not read it. */
public class h_2 {
}
