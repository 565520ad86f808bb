/*
 * Type reference for a single BrimeLioFlagsRequest, like EventListType.
 */
package api;

import com.brimelio.internal.BrimeLioFlagsRequest;

import reflection.TypeReference;

public final class FlagsRequestType extends TypeReference<BrimeLioFlagsRequest> {
}
