package com.zenmebex.internal

import C4.a_2

class MediaSetActionList : a_2<List<OzAction>>()
