/*
 * Declares an empty class that has no members.
 */
package com.valvovia.canread.wallet

class WalletPlaceholder
