/*
 * Models one survey answer as one of five final subclasses, each carrying its answer in a public
 * final value field; callers tell them apart by their type.
 */
package com.brimelio.surveys;

import java.util.List;

// Sealed so Kotlin's `when` over the five kinds needs no else branch.
public abstract sealed class BrimeLioSurveyResponse permits BrimeLioSurveyResponse.Text, BrimeLioSurveyResponse.Link,
        BrimeLioSurveyResponse.Rating, BrimeLioSurveyResponse.SingleChoice, BrimeLioSurveyResponse.MultipleChoice {

    public static final class Text extends BrimeLioSurveyResponse {
        public final String value;

        public Text(String value) {
            this.value = value;
        }
    }

    /**
     * Holds a primitive boolean, so a link answer always has a true or false value.
     */
    public static final class Link extends BrimeLioSurveyResponse {
        public final boolean value;

        public Link(boolean value) {
            this.value = value;
        }
    }

    /**
     * Uses a boxed Integer, so a rating answer can carry null.
     */
    public static final class Rating extends BrimeLioSurveyResponse {
        public final Integer value;

        public Rating(Integer value) {
            this.value = value;
        }
    }

    public static final class SingleChoice extends BrimeLioSurveyResponse {
        public final String value;

        public SingleChoice(String value) {
            this.value = value;
        }
    }

    /**
     * Keeps the chosen options as the list given, without copying it.
     */
    public static final class MultipleChoice extends BrimeLioSurveyResponse {
        public final List<String> value;

        public MultipleChoice(List<String> value) {
            this.value = value;
        }
    }
}
