/*
 * Holds server error codes and decides which of them should not produce a toast.
 */
package com.dorrerix.sksh.network;

public class NetWorkCode {

    /**
     * 登录状态过期
     */
    public static final int LOGIN_KEY_EXPIRE = 412;

    /**
     * 在其他设备上设备上登录过
     */
    public static final int EXIT_CODE_1 = 401;
    public static final int EXIT_CODE_2 = 451;
    public static final int ADDRESS_LIMIT = 25432; // 超过地址最大数量
    public static final int CODE_ID_INVALID = 25410;
    public static final int CODE_VIP = 25411;
    public static final int TARGET_FRIEND_COUNT_LIMIT = 25420; // 对方好友数量到达上限
    public static final int FRIEND_COUNT_LIMIT = 25419; // 好友数量到达上限


    public static final int ADD_BOOK_ERROR_CODE = 30001; // 没真实姓名没认证。



    /**
     * This array is public and not final, so changing it at runtime changes what showToast
     * returns.
     */
    public static int[] NOT_SHOW_TOAST_ERROR_CODE={CODE_VIP,CODE_ID_INVALID,EXIT_CODE_1,EXIT_CODE_2,FRIEND_COUNT_LIMIT,TARGET_FRIEND_COUNT_LIMIT};



    /**
     * Returns false only for codes in NOT_SHOW_TOAST_ERROR_CODE. For example, showToast(401) is
     * false, but showToast(412) is true because LOGIN_KEY_EXPIRE is not listed.
     */
    public static boolean showToast(int code){
        for (int erroCode:NOT_SHOW_TOAST_ERROR_CODE){
            if(code==erroCode){
                return false;
            }
        }
        return true;
    }
}
