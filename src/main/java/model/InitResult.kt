package model

/** What a successful SDK initialisation hands its callback: nothing beyond the success (LivenessSdk.initialize). */
typealias InitResult = Unit
