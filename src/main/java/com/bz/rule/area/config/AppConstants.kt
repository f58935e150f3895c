package com.bz.rule.area.config

object AppConstants {
    /** the app's id at its server */
    const val APP_ID = "ruler_area"

    /** whether the about page shows the customer-service lines */
    var showCustomerService = true

    var customerServiceQq = "123456789"

    /** where the server's web pages (m/<page>) are, such as the policy pages */
    var webPageBaseUrl = "http://203.0.113.10/"
}
