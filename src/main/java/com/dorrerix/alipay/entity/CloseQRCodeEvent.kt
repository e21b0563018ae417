/*
 * Carries no data; an instance is a bare marker object.
 */
package com.dorrerix.alipay.entity

class CloseQRCodeEvent()
