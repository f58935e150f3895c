/*
 * Empty class; instances carry no data, only their type.
 */
package com.bz.rule.area.loginAndVip.model

class UserEvent
