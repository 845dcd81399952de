/*
 * Prints the session and token strings MyMD5Util derives from the same two fixed arguments,
 * upper-cased and separated by a blank line.
 */
package edu.dormeza.project.Test;

import edu.dormeza.project.util.MyMD5Util;

public class TestMD5 {
    public static void main(String[] args) {
        MyMD5Util md5Util = new MyMD5Util();
        System.out.println(md5Util.encryptUserSession("dsa","123").toUpperCase());
        System.out.println();
        System.out.println(md5Util.encryptUserToken("dsa","123").toUpperCase());
    }
}
