/*
 * A survey's id, name and display type, fixed at construction; getId returns the id.
 */
package com.brimelio.surveys;

public class Survey {
    public final String id;
    public final String name;
    public final SurveyType type;

    public Survey(String id, String name, SurveyType type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public String getId() {
        return id;
    }
}
