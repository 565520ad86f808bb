/*
 * Converts survey responses to and from a flat record whose kind string picks which optional field
 * holds the value. from and toResponse share the kind constants, so a converted response reads
 * back as the same subtype.
 */
package com.brimelio.android.surveys

import com.brimelio.surveys.BrimeLioSurveyResponse

/**
 * Changing any of these tags makes records saved under the old value come back as null from
 * toResponse.
 */
private const val KIND_TEXT = "text"
private const val KIND_LINK = "link"
private const val KIND_RATING = "rating"
private const val KIND_SINGLE = "single"
private const val KIND_MULTIPLE = "multiple"

internal data class StoredSurveyResponse(
    val kind: String,
    val text: String? = null,
    val rating: Int? = null,
    val choices: List<String>? = null,
    val clicked: Boolean = false
) {
    /**
     * An unknown kind yields null instead of throwing; single-choice answers share the text field
     * with free-text ones.
     */
    fun toResponse(): BrimeLioSurveyResponse? = when (kind) {
        KIND_TEXT -> BrimeLioSurveyResponse.Text(text)
        KIND_LINK -> BrimeLioSurveyResponse.Link(clicked)
        KIND_RATING -> BrimeLioSurveyResponse.Rating(rating)
        KIND_SINGLE -> BrimeLioSurveyResponse.SingleChoice(text)
        KIND_MULTIPLE -> BrimeLioSurveyResponse.MultipleChoice(choices)
        else -> null
    }

    companion object {
        /**
         * Unused fields keep defaults, e.g. a rating of 4 stores kind rating, rating 4, text null,
         * clicked false.
         */
        fun from(response: BrimeLioSurveyResponse): StoredSurveyResponse = when (response) {
            is BrimeLioSurveyResponse.Text -> StoredSurveyResponse(kind = KIND_TEXT, text = response.value)
            is BrimeLioSurveyResponse.Link -> StoredSurveyResponse(kind = KIND_LINK, clicked = response.value)
            is BrimeLioSurveyResponse.Rating -> StoredSurveyResponse(kind = KIND_RATING, rating = response.value)
            is BrimeLioSurveyResponse.SingleChoice -> StoredSurveyResponse(kind = KIND_SINGLE, text = response.value)
            is BrimeLioSurveyResponse.MultipleChoice -> StoredSurveyResponse(kind = KIND_MULTIPLE, choices = response.value)
        }
    }
}
