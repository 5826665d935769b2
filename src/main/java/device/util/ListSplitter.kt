/*
 * Splits a list into consecutive chunks of at most splitItemNum items, with the last chunk holding
 * the remainder; null or empty input, or a non-positive size, gives an empty list.
 */
package device.util

fun <T> split(source: List<T>?, splitItemNum: Int): List<List<T>> {
    val result = ArrayList<List<T>>()
    if (source.isNullOrEmpty() || splitItemNum <= 0) return result
    if (source.size <= splitItemNum) {
        result.add(source)
        return result
    }
    // Ceiling division: 10 items in chunks of 3 give 4 blocks, [0,3), [3,6), [6,9) and [9,10).
    var undividedBlockCount = if (source.size % splitItemNum == 0) {
        source.size / splitItemNum
    } else {
        source.size / splitItemNum + 1
    }

    var index = 0
    while (index < undividedBlockCount) {
        val begin = index * splitItemNum
        if (index < undividedBlockCount - 1) {
            result.add(source.subList(begin, (index + 1) * splitItemNum))
        } else {
            result.add(source.subList(begin, source.size))
        }
        index += 1
    }

    return result
}
