package collections;

import brimelio.surveys.mapping.SurveyFunctionAdapter;

import java.util.ArrayList;
import java.util.StringJoiner;

/** A list that may hold itself; it prints itself as "(this Collection)" instead of recursing. */
public final class SelfReferenceCollection extends ArrayList<Object> {
    @Override
    public String toString() {
        SurveyFunctionAdapter element = new SurveyFunctionAdapter(this, 5);
        // An empty list prints as "[]".
        StringJoiner joiner = new StringJoiner(", ", "[", "]");
        for (Object o : this) {
            // Each element's text comes from the adapter; a result that is not a String fails the
            // cast.
            joiner.add((String) element.invoke(o));
        }
        return joiner.toString();
    }
}
