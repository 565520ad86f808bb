package api;

import com.brimelio.BrimeLioEvent;

import java.util.List;

import reflection.TypeReference;

// Gson type of an event batch.
public final class EventListType extends TypeReference<List<BrimeLioEvent>> {
}
