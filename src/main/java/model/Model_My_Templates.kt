/*
 * Three-string immutable record; data class equality compares all three fields.
 */
package model

data class Model_My_Templates( val recordPreAssestInvestTempUserIDP: String, val templateName: String, val primaryStatus: String)
