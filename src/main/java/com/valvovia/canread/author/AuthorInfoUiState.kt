/*
 * Holds the display state of an author's profile, with counters kept as preformatted strings that
 * start at "0".
 */
package com.valvovia.canread.author

internal data class AuthorInfoUiState(
    val isLoading: Boolean,
    val name: String = "",
    val isSigned: Boolean = false,
    val portraitUrl: String = "",
    val follower: String = "0",
    val words: String = "0",
    val stories: String = "0",
    val isFollowing: Boolean = false,
    //初始值是true
    val isFollowGone: Boolean = true,
    val viewUv: String = "0",
    val userTag: String = ""
) {
    companion object {
        /**
         * The default state is not loading, and every other field keeps its constructor default.
         */
        fun createDefault(): AuthorInfoUiState = AuthorInfoUiState(isLoading = false)
    }

}
