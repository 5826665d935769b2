package com.valvovia.tracker.model

import com.welbefen.util.ProguardDefense

/**
 * One tracking record as uploaded: the event's own fields in md_einfo, the rest filled in by
 * Trackers. Compared by identity, so the queue removes exactly the records it sent.
 */
class TrackerData : ProguardDefense {
    var md_eid: String = ""
    var md_etype: String = ""
    var md_etime: String = ""
    var md_userid: String = ""
    var md_mod: String = ""
    var md_session: String = ""
    var md_chk: String = ""
    var md_trackerid: String = ""
    var md_appname: String = ""
    var md_gaid: String = ""
    var md_brand: String = ""
    var md_einfo: Map<String, Any> = emptyMap()
    var md_atom: Map<String, String> = emptyMap()
}
