package com.dorrerix.base.ad

/**
 * Ad events sent to the server; value is the report's action code (0 exposure, 1 click, 2 close, as in
 * AdvReportUtil; 3 request).
 */
enum class AdReportAction(val value: Int) {
    SUCCESS(0),
    CLICK(1),
    CLOSE(2),
    REQUEST(3)
}
