/*
 * A Future of Object, the type that ListenableFutureImpl implements.
 */
package futures;

import java.util.concurrent.Future;

public interface FutureHandle extends Future<Object> {
}
