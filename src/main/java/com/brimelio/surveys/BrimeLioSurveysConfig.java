/*
 * Holds the delegate that is asked to draw surveys.
 */
package com.brimelio.surveys;

public class BrimeLioSurveysConfig {
    public final BrimeLioSurveysDelegate delegate;

    public BrimeLioSurveysConfig(BrimeLioSurveysDelegate delegate) {
        this.delegate = delegate;
    }
}
