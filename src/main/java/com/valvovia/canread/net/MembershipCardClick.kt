package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Membership card tapped at a chapter end.
 */
@Track(isRealTime = false, md_eid = "yaread_app_membership_card_click", md_etype = LogType.Click)
class MembershipCardClick : ProguardDefense
