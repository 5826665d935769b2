package startup

import startup.StartupTask

/**
 * 排序结果的封装
 */
data class StartupSortWrapper(
    val allTask:List<StartupTask<*>>,
    val allTaskMap:Map<String,StartupTask<*>>,
    val childrenTaskMap:Map<String,List<String>>
)
