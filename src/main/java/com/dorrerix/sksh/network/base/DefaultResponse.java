/*
 * A BaseResponse with no payload of its own; getData stays null.
 */
package com.dorrerix.sksh.network.base;

public class DefaultResponse extends BaseResponse {
}
