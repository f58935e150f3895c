package com.bz.rule.area.config

object AppConstants {
    /** whether the about page shows the customer-service lines */
    var showCustomerService = true

    var customerServiceQq = "123456789"
}
