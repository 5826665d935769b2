package com.valvovia.readbook.ui.payment

/** Which product list a ProductAdapter shows: coin top-ups, memberships or limit subscriptions. */
enum class ProductType { TOPUP, MEMBERSHIP, LIMIT_SUBSCRIBE }
