package com.valvovia.canread.read

import app.api.UserApi
import com.valvovia.canread.net.service.DelayUnLockCreateParam
import com.valvovia.readbook.data.entities.Book
import com.valvovia.readbook.model.TextChapter

/*
* 解锁章节,等待免费
* */
internal suspend fun UserApi.unlockWaitFree(novel: Book, textChapter: TextChapter) = createDelayUnlock(
    DelayUnLockCreateParam(
        novel.mId, novel.title, textChapter.title, textChapter.chapter.chapterId
    )
)
