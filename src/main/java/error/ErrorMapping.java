/*
 * Builds a static lookup, once at class load, from each listed ErrorCode to an
 * exceptions.ErrorValue made with a fixed integer. Callers read errorMap to turn a code into that
 * value.
 */
package error;

import auth.ErrorCode;

import java.util.LinkedHashMap;

import kotlin.Pair;

import kotlin.collections.MapsKt;

public abstract class ErrorMapping {
    public static final LinkedHashMap errorMap;

    static {
        // The order of this array becomes the iteration order of errorMap, because the pairs are
        // copied into a LinkedHashMap.
        Pair[] pairs = {new Pair(ErrorCode.UNKNOWN_ERR, new exceptions.ErrorValue(26)), new Pair(ErrorCode.ABORT_ERR, new exceptions.ErrorValue(0)), new Pair(ErrorCode.ATTESTATION_NOT_PRIVATE_ERR, new exceptions.ErrorValue(16)), new Pair(ErrorCode.CONSTRAINT_ERR, new exceptions.ErrorValue(1)), new Pair(ErrorCode.DATA_ERR, new exceptions.ErrorValue(3)), new Pair(ErrorCode.INVALID_STATE_ERR, new exceptions.ErrorValue(10)), new Pair(ErrorCode.ENCODING_ERR, new exceptions.ErrorValue(4)), new Pair(ErrorCode.NETWORK_ERR, new exceptions.ErrorValue(12)), new Pair(ErrorCode.NOT_ALLOWED_ERR, new exceptions.ErrorValue(14)), new Pair(ErrorCode.NOT_SUPPORTED_ERR, new exceptions.ErrorValue(17)), new Pair(ErrorCode.SECURITY_ERR, new exceptions.ErrorValue(22)), new Pair(ErrorCode.TIMEOUT_ERR, new exceptions.ErrorValue(24))};
        // mapCapacity sizes the table for the twelve pairs above, so inserting them does not force
        // a resize.
        LinkedHashMap linkedHashMap = new LinkedHashMap(MapsKt.mapCapacity(12));
        MapsKt.putAll(linkedHashMap, pairs);
        errorMap = linkedHashMap;
    }
}
