/*
 * Empty class with no members; an instance carries only its type.
 */
package com.melnelix.qingqingyidu.library.event

class JoinBookEvent
