/*
 * Stand-in for LitePal's LitePalSupport (not served here): the base of a stored model. Nothing in
 * the program stores one, so it adds nothing.
 */
package org.litepal.crud

open class LitePalSupport
