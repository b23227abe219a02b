package com.seldeto.getride.models

/**
 * A month header in the delivery history list: the month (Calendar.MONTH, 0-based) and its
 * display name.
 */
class HeaderDeliveryHistory(val month: Int, val name: String)
