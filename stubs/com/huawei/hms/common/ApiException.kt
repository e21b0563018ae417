// Stand-in for Huawei HMS Core: the error an HMS call throws.
package com.huawei.hms.common

class ApiException(val statusCode: Int, message: String) : Exception(message)
