package com.elvonex.core.base.http

/** The one base URL setting. */
typealias HttpConfig = com.elvonex.core.common.url.Base
