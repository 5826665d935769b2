/*
 * Fetches book details for a list of novel ids in one request and publishes them through books;
 * callers call requestData and observe books, while both failure handlers log and yield null.
 */
package com.valvovia.canread.main.mall.mall_tag

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.api.BookApi

import com.valvovia.readbook.data.entities.Book
import com.welbefen.network.BaseModel
import com.welbefen.network.RetrofitManager

import kotlinx.coroutines.launch

import logger.SwLogger

class FirstChapterViewModel : ViewModel(){
    private val _books : MutableLiveData<List<Book>> = MutableLiveData()
    val books : LiveData<List<Book>>
    get() = _books

    fun requestData(novelIds : List<Long>){
        val builder = StringBuilder()
        // Joins the ids with commas and no trailing separator, so [3, 7, 9] becomes "3,7,9" and an
        // empty list gives an empty string.
        novelIds.forEachIndexed { index, id ->
            builder.append(id)
            if (index < novelIds.size - 1){
                builder.append(",")
            }
        }
        // viewModelScope cancels the request when the ViewModel is cleared and runs on the main
        // dispatcher, which setting value requires.
        viewModelScope.launch {
            _books.value =
                RetrofitManager.request(BookApi::class.java,
                    { getBookDetail(builder.toString()) },
                    { it.data },{
                        SwLogger.error("TAG","batchNovelInfo error, errorCode:${it.code}, errorMsg:${it.msg}")
                        null
                    },onError = { e ->
                        SwLogger.error("TAG","batchNovelInfo error, $e")
                        null
                    }).await()
        }

    }
}
