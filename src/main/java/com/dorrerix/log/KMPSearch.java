/*
 * Finds where a byte pattern first occurs in a byte array using Knuth-Morris-Pratt. A prefix table
 * built from the pattern lets the scan of src move forward without stepping back. A null pattern
 * also returns 0, because it is checked before src, and a null src returns -1.
 */
package com.dorrerix.log;

class KMPSearch {
    /**
     * KMP查找temp在src中首次出现的位置，-1则不存在；temp为空时返回0
     */
    public static int indexOf(byte[] src, byte[] temp) {
        if (null == temp || 0 == temp.length) {
            return 0;
        }
        if (null == src || temp.length > src.length) {
            return -1;
        }

        // k[i] is the end index of the longest proper prefix of temp that is also a suffix of
        // temp[0..i], or -1 if there is none; for "abab", k is {-1, -1, 0, 1}.
        int[] k = new int[temp.length];
        int i = 1;
        int j = 0;
        k[0] = -1;
        while (i < k.length) {
            if (temp[i] == temp[k[i - 1] + 1]) {
                k[i] = k[i - 1] + 1;
            } else {
                if (k[i - 1] < 0) {
                    k[i] = -1;
                } else {
                    j = k[i - 1];
                    while (true) {
                        if (temp[i] == temp[k[j] + 1]) {
                            k[i] = k[j] + 1;
                            break;
                        }
                        if (k[j] < 0) {
                            k[i] = -1;
                            break;
                        }
                        j = k[j];
                    }
                }
            }
            i++;
        }

        int t = temp.length;
        int s = src.length;
        i = 0;
        j = 0;
        while (i < s && j < t) {
            if (src[i] == temp[j]) {
                i++;
                j++;
            } else {
                if (0 == j) {
                    i++;
                } else {
                    // i stays where it is; j resumes just after the longest border of the bytes
                    // matched so far, so those bytes are not compared again.
                    j = k[j - 1] + 1;
                }
            }
        }
        return j == t ? i - t : -1;
    }
}
