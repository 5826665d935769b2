package com.valvovia.canread.author

/**
 * Two instances with identical fields still differ, so an equal-looking copy is never dropped as a
 * duplicate.
 */
internal data class NovelItemsUiState(
    val throwable: Throwable? = null,
    val data: List<NovelItemUiModel>? = null,
    val isLoadMoreEnable: Boolean = true
) {
    // Compared by identity: every new instance counts as a different state
    override fun equals(other: Any?): Boolean {
        return this === other
    }

    // Uses the list size instead of the list contents
    override fun hashCode(): Int {
        var result = throwable?.hashCode() ?: 0
        // For example, any two lists of 3 items add the same value here.
        result = 31 * result + (data?.size ?: 0)
        result = 31 * result + isLoadMoreEnable.hashCode()
        return result
    }

    companion object {
        fun createDefault(): NovelItemsUiState = NovelItemsUiState()
    }
}
