package com.brimelio.android.surveys

/**
 * Stored in each progress record; the default applies only when a record is created without an
 * explicit version.
 */
private const val CURRENT_VERSION = 1

/**
 * The saved progress of an in-flight multi-question survey session.
 */
internal data class SurveyProgress(
    val submissionId: String,
    val questionOrder: List<String>,
    val version: Int = CURRENT_VERSION,
    val questionIndex: Int = 0,
    val responses: Map<String, StoredSurveyResponse> = emptyMap(),
    val questionText: Map<Int, String> = emptyMap(),
    val language: String? = null
)
