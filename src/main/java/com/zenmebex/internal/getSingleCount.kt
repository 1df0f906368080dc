package com.zenmebex.internal

/** A value of the app-signature check's flow (written from its collector); what it holds is in no file. */
class getSingleCount
