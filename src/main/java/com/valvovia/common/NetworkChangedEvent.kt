/*
 * Empty marker event that NetStateReceiver posts on EventBus when a network connects.
 */
package com.valvovia.common

class NetworkChangedEvent
