package com.zenmebex.internal

import C4.a_2

class AnalysisRequestList : a_2<List<OzRule>>()
