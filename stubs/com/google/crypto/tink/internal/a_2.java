// Stand-in for Play services' listener holder: the pending results (a) and task completers (b) of
// a connection, each with its auto-resolve flag, until they complete.
package com.google.crypto.tink.internal;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class a_2 {
    public final Map<Object, Boolean> a = Collections.synchronizedMap(new HashMap<>());
    public final Map<Object, Boolean> b = Collections.synchronizedMap(new HashMap<>());
}
