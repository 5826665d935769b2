package app.ads.placement

import com.valvovia.plugin.ads.AidType

abstract class AdPlacementBase <T>{
    abstract fun getAds(): Map<AidType, List<AdUnit<T>>>
    open fun getAdsFor(aidType: AidType): List<AdUnit<T>>? {
        return getAds()[aidType]
    }

    // Returns the unit after [last] among those matching [isBidding], or null when none is left.
    open fun nextPlacement(
        aidType: AidType,
        isBidding: Boolean? = null,
        last: AdUnit<T>? = null
    ): AdUnit<T>? {
        // A null isBidding keeps every unit; a type with no list yields null instead of a walk.
        val list = getAdsFor(aidType)?.filter {
            isBidding == null || it.isBidding == isBidding
        } ?: return null
        // indexOf gives -1 for a null or unknown last, so the walk starts at index 0.
        var index = list.indexOf(last)
        index += 1
        if (index >= list.size) return null
        return list[index]
    }


}
