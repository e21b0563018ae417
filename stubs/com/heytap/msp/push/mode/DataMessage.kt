// Stand-in for OPPO (HeyTap) push: a data message.
package com.heytap.msp.push.mode

class DataMessage(val content: String?)
