/*
 * Loads an author's profile and their paged list of novels from AuthorApi, and exposes each as a
 * read-only StateFlow for the UI. The profile request first emits a loading state, then either a
 * filled state with compact counts or a state with loading cleared when the request fails. Novel
 * pages build up in a private list: a request with id 0 starts over, and later pages use the
 * nextId cursor from the previous response. authorId must be set before any fetch, reload or
 * loadMore call, since every request reads it.
 */
package com.valvovia.canread.author

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.api.AuthorApi
import com.valvovia.canread.base.BaseViewModel
import com.valvovia.readbook.data.entities.Book
import com.valvovia.util.formatCompactNumber
import com.welbefen.network.RetrofitManager
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.Format
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import logger.SwLogger

class AuthorInfoModel(application: Application) : BaseViewModel(application) {

    /**
     * The backing flows stay private so only this model can emit to them, and the internal getters
     * below hand out the same instances typed as StateFlow.
     */
    private val uiState = MutableStateFlow(AuthorInfoUiState.createDefault())
    private val novelListState = MutableStateFlow(NovelItemsUiState.createDefault())

    internal val authorInfoState: StateFlow<AuthorInfoUiState>
        get() = uiState

    internal val novelItemsState: StateFlow<NovelItemsUiState>
        get() = novelListState

    var authorId = 0L
    /**
     * Holds every page received since the last id-0 request, in the order they arrived, and the
     * whole list is mapped again on each success.
     */
    private val novels = mutableListOf<Book>()
    /**
     * This is the cursor for the next page, and it is reset to 0 when a response has no data, so a
     * later loadMore then asks for the first page again and clears the list.
     */
    private var nextId = 0

    fun refresh() {
        reload()
    }

    fun fetchAuthorInfo() {
        execute {
            // Loading is signalled before the request, and both failure callbacks return null, so
            // await yields null and the fallback state below clears loading.
            uiState.emit(AuthorInfoUiState(true))
            RetrofitManager.request(
                AuthorApi::class.java,
                { getAuthorInfo(authorId) },
                onSuccess = { it.data },
                onFailed = {
                    logger.SwLogger.errorCaller("fetchAuthorInfo:$authorId fail, $it")
                    null
                },
                onError = {
                    logger.SwLogger.errorCaller("fetchAuthorInfo:$authorId error, $it")
                    null
                },
                scope = viewModelScope
            ).await()?.let { data ->
                uiState.emit(
                    AuthorInfoUiState(
                        isLoading = false,
                        name = data.penName.orEmpty(),
                        portraitUrl = data.avatar.orEmpty(),
                        words = formatCount(data.totalWords),
                        stories = formatCount(data.novelNum),
                        viewUv = data.totalBookViews.toInt().formatCompactNumber()
                    )
                )
            } ?: run {
                uiState.emit(AuthorInfoUiState(false))
            }
        }
    }

    fun reload() {
        fetchNovels(0)
        fetchAuthorInfo()
    }

    fun formatCount(count: Long): String {
        // Locale.US keeps the decimal separator a dot, and the ".0" pattern prints exactly one
        // fractional digit.
        val formater: Format = DecimalFormat("########.0", DecimalFormatSymbols(Locale.US))
        var out = count.toString()
        var unit = ""
        // For example, 2,500,000 gives 2.5M, 15,300 gives 15.3K, and 9,999 matches neither branch
        // and comes back as 9999.
        when {
            count > 1000000 -> {
                out = formater.format(count * 1f / 1000000)
                unit = "M"
            }
            count > 10000 -> {
                out = formater.format(count * 1f / 1000)
                unit = "K"
            }
        }
        return out + unit
    }

    fun loadMore() {
        fetchNovels(nextId)
    }

    /**
     * An id of 0 requests the first page and replaces the list, while any other id adds the
     * returned page to the end.
     */
    fun fetchNovels(id: Int) {
        RetrofitManager.request(
            AuthorApi::class.java,
            { getAuthorNovels(authorId, id) },
            onSuccess = {
                nextId = it.data?.nextId ?: 0
                if (id == 0) {
                    novels.clear()
                }
                it.data?.novels?.let { data ->
                    novels.addAll(
                        data
                    )
                }

                execute {
                    val oldValue = novelListState.value
                    val newItems = novels.toNovelItemUiModels()
                    // copy keeps any other fields of the current state, and the null first
                    // argument clears the slot that the failure paths fill with a Throwable.
                    val newValue = oldValue.copy(
                        null,
                        data = newItems,
                        isLoadMoreEnable = it.data?.hasMore == 1
                    )
                    novelListState.emit(newValue)
                }
            },
            onFailed = {
                logger.SwLogger.errorCaller("fetchAuthorNovels:$authorId fail, $it")
                execute {
                    // API failures carry a code and msg, which are put into a Throwable so the UI
                    // gets the same error shape as thrown errors, and the state is rebuilt from
                    // the error rather than copied.
                    novelListState.emit(NovelItemsUiState(Throwable("${it.code},${it.msg}")))
                }
            },
            onError = {
                logger.SwLogger.errorCaller("fetchAuthorNovels:$authorId error, $it")
                execute {
                    novelListState.emit(NovelItemsUiState(it))
                }
            },
            scope = viewModelScope
        )
    }

}
